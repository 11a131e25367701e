/*
 * Reports the outcomes of collecting and of removing a collect, each as a status plus a
 * statusChild.
 */
package com.mivebex.openhr.mvp.listener;

public interface CollectResultInterface {

    void onCollectListener(boolean status, String statusChild);
    void onDelCollectListener(boolean status, String statusChild);
}
