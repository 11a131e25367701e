/*
 * Reports the outcomes of adding and deleting a friend, each as a boolean status plus a String
 * statusChild.
 */
package com.mivebex.openhr.mvp.listener;

public interface AttFriendResultInterface {

    void onAttentFriendListener(boolean status, String statusChild);
    void onDelFriendListener(boolean status, String statusChild);
}
