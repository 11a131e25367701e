/*
 * Multi-type adapter that makes the rl_zccx view clickable for the ac_rec_head layout type; error
 * and empty views keep the base binding.
 */
package com.mivebex.openhr.home.index.adapter;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MyMultiRecAdapter extends BaseMultiAdapter {
    private View.OnClickListener errorLisnter, noneLisnter;

    @Override
    public void bind(BaseViewHolder holder, int viewType) {
        // View types are layout resource ids here, so the header is matched by its layout.
        if (viewType == R.layout.ac_rec_head) {
            holder.setClickable(R.id.rl_zccx, true);
        }
    }

    @Override
    protected void bindError(BaseViewHolder holder) {
        super.bindError(holder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        super.bindEmpty(holder);
    }

    public void setBtnRefreshListener(View.OnClickListener error, View.OnClickListener none) {
        this.errorLisnter = error;
        this.noneLisnter = none;
    }
}
