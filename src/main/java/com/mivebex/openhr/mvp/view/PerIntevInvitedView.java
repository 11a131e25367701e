/*
 * One result method delivers ItemPostContent entries with an int displayType, the same shape
 * PerPostAppliedView and PerOfferReceivedView use.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

public interface PerIntevInvitedView extends View{

    void getPostInvitedResult(boolean success, String msg, List<ItemPostContent> dataList, int displayType);

}
