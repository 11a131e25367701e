package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

public interface PerPostAppliedView extends View{

    /**
     * Ends in int displayType, the same shape as PerOfferReceivedView.
     */
    void getPostAppliedResult(boolean success, String msg, List<ItemPostContent> dataList, int displayType);

}
