/*
 * Multi-type list adapter whose only custom behaviour is the empty-state prompt. setStrNullPrompt
 * stores the text, and convertEmpty applies it when the empty view is built. Either can run first,
 * because each one pushes the text if the other side already exists.
 */
package com.mivebex.openhr.home.work.checkin.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerMulWorkRecordsAdapter extends BaseMultiAdapter {

    private String strNullPrompt;
    /**
     * Cached from the empty holder; it stays null until convertEmpty has run.
     */
    private TextView tvNull;

    public void setStrNullPrompt(String prompt) {
        this.strNullPrompt = prompt;
        // An empty prompt is stored but not applied, so the view keeps its previous text.
        if (tvNull != null && !TextUtils.isEmpty(prompt)) {
            this.tvNull.setText(prompt);
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    protected void bindError(BaseViewHolder errorHolder) {
        super.bindError(errorHolder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder emptyHolder) {
        super.bindEmpty(emptyHolder);
    }

    @Override
    public void convertEmpty(BaseViewHolder emptyHolder) {
        super.convertEmpty(emptyHolder);
        tvNull = (TextView) emptyHolder.find(R.id.tv_null);
        if (!TextUtils.isEmpty(strNullPrompt)) {
            tvNull.setText(strNullPrompt);
        }
    }

}
