/*
 * Member-center results: one delivers ItemMemberCenInfo, and one delivers ItemEnterPriseCurrent,
 * the item type HomeView's current-enterprise result also carries.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemMemberCenInfo;

public interface MineMemberCenView extends View {

    void reqMineMemberCenterResult(boolean success, String msg, ItemMemberCenInfo data);
    void reqGetCurrentEnterDataResult(boolean success, String msg, ItemEnterPriseCurrent data);
}
