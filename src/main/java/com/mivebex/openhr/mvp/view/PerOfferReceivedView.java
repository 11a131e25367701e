package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

public interface PerOfferReceivedView extends View{

    /**
     * Same shape as PerPostAppliedView's callback: an ItemPostContent list plus int displayType.
     */
    void getOfferReceivedResult(boolean success, String msg, List<ItemPostContent> dataList, int displayType);

}
