/*
 * A bottom bar with two buttons: the caller supplies both click listeners, and convert attaches
 * them to btn_vinculum and btn_attention on each bind, so all click handling stays with the
 * caller.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import android.view.View;
import android.widget.Button;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * Enter_Detail
 * 企业首页 ———— 查看者按钮
 */
public class ItemEEPViewerBottom implements IMultiItem {

    private View.OnClickListener mVinculumListener;
    private View.OnClickListener mAttentionListener;

    public ItemEEPViewerBottom(View.OnClickListener vinculumListener,View.OnClickListener attentionListener){
        this.mVinculumListener = vinculumListener;
        this.mAttentionListener = attentionListener;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Both ids are looked up on every bind, and setting the listeners again replaces whatever
        // a recycled row had.
        Button btn_vinculum = holder.find(R.id.btn_vinculum);
        Button btn_attention = holder.find(R.id.btn_attention);

        btn_vinculum.setOnClickListener(mVinculumListener);
        btn_attention.setOnClickListener(mAttentionListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enter_page_viewer_bottom;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
