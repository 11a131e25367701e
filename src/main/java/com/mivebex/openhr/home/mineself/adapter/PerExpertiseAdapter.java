/*
 * Binds a two-type list whose view types are layout ids: expertise rows, which get a clickable
 * delete icon, and an add row, which gets clickable add-expertise text.
 */
package com.mivebex.openhr.home.mineself.adapter;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerExpertiseAdapter extends BaseMultiAdapter {

    @Override
    public void bind(BaseViewHolder holder, int viewType) {
        switch (viewType){
            case R.layout.item_per_expertise:
                holder.setClickable(R.id.iv_delete, true);
                break;
            case R.layout.item_per_add_exper:
                holder.setClickable(R.id.tv_add_expertise, true);
                break;
        }
    }
}
