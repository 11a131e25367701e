/*
 * Multi-type adapter whose view types are layout ids; on bind it marks the delete icon of business
 * rows and the add label of add rows as clickable.
 */
package com.mivebex.openhr.home.minenter.adapter;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpImultiAdapter extends BaseMultiAdapter {

    @Override
    public void bind(BaseViewHolder holder, int viewType) {
        // Any layout other than these two gets no clickable setup.
        switch (viewType) {
            case R.layout.item_enp_business:
                holder.setClickable(R.id.iv_delete, true);
                break;
            case R.layout.item_enp_business_add:
                holder.setClickable(R.id.tv_add_business, true);
                break;
        }
    }
}
