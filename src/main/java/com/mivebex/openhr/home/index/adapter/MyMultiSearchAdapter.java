/*
 * Concrete multi-type adapter with an empty bind hook, adding no setup for any view type.
 */
package com.mivebex.openhr.home.index.adapter;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MyMultiSearchAdapter extends BaseMultiAdapter{
    @Override
    public void bind(BaseViewHolder holder, int viewType) {
    }
}
