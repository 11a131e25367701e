/*
 * Receives enterprise workplace results: a hide status change, plus main info, not-joined and
 * invited-to-join figures. The last three each arrive in an ItemWpEnterMainInfo. All callbacks
 * begin with status and statusChild.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;

public interface EnpWpListener {

    void onModifyHideStatus(boolean status, String statusChild);
    void onGetWpMainInfo(boolean status, String statusChild, ItemWpEnterMainInfo wpEnterMainInfo);
    void onGetNotJoinNumber(boolean status, String statusChild, ItemWpEnterMainInfo wpEnterMainInfo);
    void onGetInvitedToJoinNumber(boolean status, String statusChild, ItemWpEnterMainInfo wpEnterMainInfo);
}
