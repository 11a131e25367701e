/* Stand-in for the vivo push SDK (com.vivo.push), not served by Maven Central: no push service on this device. */
package com.vivo.push;

public interface IPushActionListener {
    /** state 0 means success. */
    void onStateChanged(int state);
}
