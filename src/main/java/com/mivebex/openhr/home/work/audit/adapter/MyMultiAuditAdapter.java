/*
 * Multi-type adapter subclass whose only addition is an empty bind override.
 */
package com.mivebex.openhr.home.work.audit.adapter;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MyMultiAuditAdapter extends BaseMultiAdapter{
    @Override
    public void bind(BaseViewHolder baseViewHolder, int i) {

    }
}
