/*
 * A row for adding an entry: convert labels it from sceneId alone, and nothing else is bound.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import android.content.Context;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * Enter_Detail
 * 企业首页 ———— 添加业务 / 产品条目样式
 */
public class ItemEnpBusinessAdd implements IMultiItem {

    private Context context;
    private int sceneId;

    public ItemEnpBusinessAdd(Context context,int sceneId){
        this.context = context;
        this.sceneId = sceneId;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Only sceneId 7 gives the add-business label. Every other value gives the add-product
        // label, including 6, which ItemEnpAdd pairs with products.
        if (sceneId == 7) {
            holder.setText(R.id.tv_add_business, "添加业务");
        }else {
            holder.setText(R.id.tv_add_business, "添加产品");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_business_add;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }
}
