/*
 * Multi-layout adapter with an empty bind hook; it declares no layouts or row binding of its own.
 */
package com.mivebex.openhr.home.mine.adapter;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MyApplyAdapter extends BaseMultiAdapter {
    @Override
    public void bind(BaseViewHolder holder, int layoutId) {
        
    }
}
