/*
 * Multi-layout adapter for the personal home page: binding a holder for the item_per_work layout
 * marks rel_apply_join clickable, and other layouts get no extra setup.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Description: 个人首页多布局adapter
 */
public class PageHomeMultiAdapter extends BaseMultiAdapter {
    private ImageView iv_personal_details;


    @Override
    public void bind(BaseViewHolder holder, @LayoutRes int viewType) {

        switch (viewType){
            case R.layout.item_per_work:
                holder.setClickable(R.id.rel_apply_join,true);
                break;
        }

    }
}
