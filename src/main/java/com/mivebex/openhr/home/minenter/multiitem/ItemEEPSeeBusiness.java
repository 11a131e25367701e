/*
 * A fixed row with no data: convert binds nothing, so the row shows only what its layout holds,
 * and its span size is 0.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * Enter_Detail
 * 企业首页 ———— 更多业务条目样式
 */
public class ItemEEPSeeBusiness implements IMultiItem {

    @Override
    public void convert(BaseViewHolder holder) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enter_page_see_business;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }
}
