/*
 * Binds each offsite check-in record to one row of the item_checkin_out layout, showing its punch
 * time, address and either a photo preview or a remark. The base adapter calls convert once per
 * position with that position's item. The stored context supplies the fallback strings and the
 * Glide image load.
 */
package com.mivebex.openhr.home.work.checkin.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.work.checkin.bean.OffsiteBean;
import com.mivebex.openhr.utils.CalendarUtil;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Description: 外出打卡adapter
 */
public class PerRecordOutInfoAdapter extends BaseAdapter<OffsiteBean> {

    /**
     * Used on every convert for placeholder strings and as the Glide context.
     */
    private Context context;

    public PerRecordOutInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, OffsiteBean bean, int position) {
        // The divider view is hidden only on the first row, so separators appear between rows and
        // never above the list.
        holder.setVisibility(R.id.view, position == 0 ? View.GONE : View.VISIBLE);
        // TextUtils.isEmpty covers both null and "", so a missing punch time shows the placeholder
        // instead of being passed to the formatter.
        if (!TextUtils.isEmpty(bean.getPunchTime())) {
            holder.setText(R.id.tv_day,
                    CalendarUtil.genCustomTimeFormat2(bean.getPunchTime()));
        } else {
            holder.setText(R.id.tv_day, context.getString(R.string.str_null_string));
        }
        TextView mTvAddress = (TextView) holder.find(R.id.tv_address);
        if (!TextUtils.isEmpty(bean.getAddress())) {
            mTvAddress.setText(bean.getAddress());
        } else {
            mTvAddress.setText(context.getString(R.string.str_null_string));
        }
        TextView mTvImgCount = (TextView) holder.find(R.id.tv_image_count);
        ImageView mIvNotes = (ImageView) holder.find(R.id.iv_notes);
        TextView mTvRemarks = (TextView) holder.find(R.id.tv_remarks);
        // With at least one picture, the remark is hidden and only the first picture is loaded as
        // a thumbnail, with the total count beside it; e.g. three pictures show the first image
        // and the text 3.
        if (bean.getPicArray() != null && !bean.getPicArray().isEmpty()) {
            mIvNotes.setVisibility(View.VISIBLE);
            mTvImgCount.setVisibility(View.VISIBLE);
            mTvRemarks.setVisibility(View.GONE);
            Glide.with(context).load(bean.getPicArray().get(0)).into(mIvNotes);
            mTvImgCount.setText(String.valueOf(bean.getPicArray().size()));
        } else {
            // Every branch sets each view's visibility explicitly, because recycled rows would
            // otherwise keep the state left by an earlier item.
            mIvNotes.setVisibility(View.GONE);
            mTvImgCount.setVisibility(View.GONE);
            // Without pictures, the remark is shown only when it has text, so a row can end up
            // with neither image nor remark.
            if (!TextUtils.isEmpty(bean.getRemark())) {
                mTvRemarks.setText(bean.getRemark());
                mTvRemarks.setVisibility(View.VISIBLE);
            } else {
                mTvRemarks.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_checkin_out;
    }

    private void setTextHighLight(TextView tv, String target, String str) {
        int color = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ? context.getColor(R.color.clr_orange)
                : context.getResources().getColor(R.color.clr_orange);
        ForegroundColorSpan stateColor = new ForegroundColorSpan(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        int start = str.indexOf(target);
        if (start != -1) {
            ssb.setSpan(stateColor, start, start + target.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssb);
    }
}
