/*
 * Single no-argument callback method for implementers to react to an event.
 */
package com.mivebex.openhr.home.index.interfaces;

public interface OkClickListener {

    void onOkClickListener();

}
