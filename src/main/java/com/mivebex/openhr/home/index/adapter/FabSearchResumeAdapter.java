/*
 * Shows ShrPosition names in a resume search list and colours the first case-sensitive match of
 * the current search text in each name. setSearchContent stores the text and rebinds every row,
 * and convert passes it to setTvHighLight on each bind.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrPosition;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 本类功能描述:搜索简历列表
 */
public class FabSearchResumeAdapter extends BaseAdapter<ShrPosition> {

    private Context context;
    private String searchContent;

    public FabSearchResumeAdapter(Context context) {
        this.context = context;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        // Rebinds the visible rows right away so they recolour with the new text.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, ShrPosition data, int position) {
        TextView tvResumeName = (TextView) holder.find(R.id.tv_resume_name);
        // The search text is passed through unchecked. An empty key matches at index 0 with length
        // 0, so no character is coloured.
        setTvHighLight(tvResumeName, searchContent, data.getName());
    }

    @Override
    public void bind(final BaseViewHolder holder, final int pos) {

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_resume_search;
    }


    /**
     * 此方法功能描述: 设置文字高亮
     */
    private void setTvHighLight(TextView textView, String highLightKey, String sourceText) {
        int color;
        // Context.getColor needs API 23 (M); earlier versions use the Resources lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(sourceText);
        // Only the first case-sensitive occurrence is coloured, and a name without a match is
        // shown plain.
        int startIndex = sourceText.indexOf(highLightKey);
        if (startIndex != -1) {
            spanBuilder.setSpan(colorSpan, startIndex, (startIndex + highLightKey.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanBuilder);

    }
}
