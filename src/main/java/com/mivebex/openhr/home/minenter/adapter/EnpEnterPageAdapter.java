/*
 * Multi-type list adapter whose bind hook does nothing, leaving all setup to the base class.
 */
package com.mivebex.openhr.home.minenter.adapter;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpEnterPageAdapter extends BaseMultiAdapter {

    @Override
    public void bind(BaseViewHolder holder, int viewType) {
    }
}
