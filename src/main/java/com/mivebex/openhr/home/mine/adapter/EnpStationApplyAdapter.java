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
 * Lists applications to posts under date headers, where a header shows only when the date changes
 * from the row before.
 */
public class EnpStationApplyAdapter extends BaseAdapter<ItemPostContent> {
    private Context context;

    /**
     * Date of the last bound row that showed its header.
     */
    private String oldTimeStr="";

    public EnpStationApplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemPostContent data, int position) {


        CircleImageView imageView = (CircleImageView) holder.find(R.id.circleImageView);
        Glide.with(context).load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(imageView);

        // The comparison is with the previous list item, so the order of binding does not matter.
        String timeStr = CalendarUtil.genTimeStrToSureTimeStr(data.getModifyTime());

        // Only show the date header for the first item of each date
        if (position > 0 && timeStr.equals(CalendarUtil.genTimeStrToSureTimeStr(getData().get(position - 1).getModifyTime()))) {
            holder.setVisibility(R.id.rel_top, View.GONE);
        }else{
            holder.setVisibility(R.id.rel_top, View.VISIBLE);
            // Remember this date as the last one that showed a header.
            oldTimeStr = timeStr;
        }
        
        holder.setText(R.id.tv_apply_time,timeStr);
        holder.setText(R.id.tv_post, data.getJobTitle());
        switch (data.getJobType()) {
            case 1:
                holder.setVisibility(R.id.full_career, View.VISIBLE);
                holder.setVisibility(R.id.half_career, View.GONE);
                break;
            case 2:
                holder.setVisibility(R.id.full_career, View.GONE);
                holder.setVisibility(R.id.half_career, View.VISIBLE);
                break;
            default:
                holder.setVisibility(R.id.full_career, View.GONE);
                holder.setVisibility(R.id.half_career, View.GONE);
                break;
        }
        holder.setText(R.id.tv_money, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(data.getSalary())));

        holder.setText(R.id.tv_name, data.getRealname());
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_emit_invite;
    }


    @Override
    public void bind(BaseViewHolder finder, int id) {
    }

    @Override
    protected void bindError(BaseViewHolder finder) {
        super.bindError(finder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder finder) {
        super.bindEmpty(finder);
    }

    /**
     * Resets the remembered date. Call this before the list is bound again from the top, such as
     * after a refresh.
     */
    public void setOldTimeStr() {
        oldTimeStr = context.getString(R.string.str_null_string);
    }
}
