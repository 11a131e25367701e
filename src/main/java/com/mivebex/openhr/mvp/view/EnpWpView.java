/*
 * Callbacks for the enterprise workplace main screen: main info, a hide-status change, and the
 * not-joined and invited-to-join counts. All three data results are typed ItemWpEnterMainInfo.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;

public interface EnpWpView extends View {

    void onGetWpMainInfoResult(boolean flag, String err, ItemWpEnterMainInfo mainInfo);
    void onModifyHideStatusResult(boolean flag, String err);
    void onGetNotJoinNumberResult(boolean flag, String err, ItemWpEnterMainInfo bean);
    void onGetInvitedToJoinNumberResult(boolean flag, String err, ItemWpEnterMainInfo bean);
}
