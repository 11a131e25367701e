/*
 * Multi-layout adapter for contact search results that adds only an empty bind hook.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class ContactSearchMultiAdapter extends BaseMultiAdapter {
    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
}
