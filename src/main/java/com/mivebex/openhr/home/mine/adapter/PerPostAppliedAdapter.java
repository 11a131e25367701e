/*
 * Lists the posts a person has applied to in item_emit_invite rows. Each row has a date, job
 * title, name, full-time or part-time tag, circular head picture and salary text. Whether the date
 * header shows is decided at bind time by comparing this row's formatted modify time with that of
 * the item before it in getData(). The result therefore depends only on list order, not on which
 * rows were bound earlier.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Applied posts grouped by date; a row shows the date header only when its date differs from the
 * previous row in the list.
 */
public class PerPostAppliedAdapter extends BaseAdapter<ItemPostContent> {

    /**
     * Date of the last converted row that showed its header.
     */
    private String oldTimeStr = "";
    private Context context;


    public PerPostAppliedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutId) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemPostContent data, int position) {
        // Both this row and its neighbour go through the same CalendarUtil formatting, so rows
        // match when their formatted dates are equal.
        String timeStr = CalendarUtil.genTimeStrToSureTimeStr(data.getModifyTime());

        //与上一条item时间相同则隐藏时间栏，否则显示并保存本条时间
        int index = getData().indexOf(data);
        // The index is looked up in getData() rather than taken from position; 0 (first item) or
        // -1 (not found) always shows the header. E.g. items dated D1, D1, D2 show headers on the
        // first and third rows.
        if (index > 0 && CalendarUtil.genTimeStrToSureTimeStr(getData().get(index - 1).getModifyTime()).equals(timeStr)) {
                holder.setVisibility(R.id.rel_top, View.GONE);
        }else {
            holder.setVisibility(R.id.rel_top, View.VISIBLE);
            oldTimeStr = timeStr;
        }

        // The date text is set on every row, even where the header is hidden, so a reused view
        // never keeps a stale date.
        holder.setText(R.id.tv_apply_time, timeStr);
        holder.setText(R.id.tv_post, data.getJobTitle());//显示岗位
        holder.setText(R.id.tv_name, data.getRealname());//显示姓名

        // Job type 1 shows only the full-time tag, 2 shows only the part-time tag, and any other
        // value hides both.
        if (data.getJobType() == 1) {
            holder.setVisibility(R.id.half_career, View.GONE);//隐藏兼职
            holder.setVisibility(R.id.full_career, View.VISIBLE);//显示全职
        }else if (data.getJobType() == 2) {
            holder.setVisibility(R.id.half_career, View.VISIBLE);//显示兼职
            holder.setVisibility(R.id.full_career, View.GONE);//隐藏全职
        }else {
            holder.setVisibility(R.id.half_career, View.GONE);
            holder.setVisibility(R.id.full_career, View.GONE);
        }

        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.circleImageView);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_enterprise_icon)
                .error(R.drawable.default_enterprise_icon);

        Glide.with(context)
                .load(data.getHeadPic())
                .apply(options)
                .into(circleImageView);

        holder.setText(R.id.tv_money, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(data.getSalary())));
    }


    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_emit_invite;
    }

    /**
     * Resets the remembered date to the string resource value; call before refilling the list.
     */
    public void setOldTimeStr() {
        this.oldTimeStr = context.getString(R.string.str_null_string);
    }

}
