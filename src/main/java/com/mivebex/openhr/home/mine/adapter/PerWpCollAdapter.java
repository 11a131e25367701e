/*
 * Shows a person's colleagues in item_perwp_colleague rows. Each row has a circular head picture,
 * name, job title, company name and a working-here tag, and a footer states the total count. The
 * total is not counted from the list: callers pass it through setFootContent, and it reaches the
 * footer only when convertFoot next runs.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.item.ItemColleagueInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerWpCollAdapter extends BaseAdapter<ItemColleagueInfo> {

    public PerWpCollAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder,int layoutId) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemColleagueInfo itemColleagueInfo, int position) {
        //显示头像
        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.civ_icon);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_enterprise_icon)
                .error(R.drawable.default_enterprise_icon);

        Glide.with(context)
                .load(itemColleagueInfo.getHeadPic())
                .apply(options)
                .into(circleImageView);

        //显示名称
        if (!TextUtils.isEmpty(itemColleagueInfo.getMiRealName())) {
            holder.setText(R.id.tv_name, itemColleagueInfo.getMiRealName());
        } else {
            // Empty or null names are set to "" so a reused row never keeps another colleague's
            // text; job title and company name follow the same pattern.
            holder.setText(R.id.tv_name, "");
        }

        //显示岗位
        if (!TextUtils.isEmpty(itemColleagueInfo.getJobTitle())) {
            holder.setText(R.id.tv_job, itemColleagueInfo.getJobTitle());
        } else {
            holder.setText(R.id.tv_job, "");
        }

        //显示是否在此公司工作
        if (!TextUtils.isEmpty(itemColleagueInfo.getWorkState())){
            // The tag shows only when workState is exactly "0" or exactly "1970-01-01 00:00:01".
            // Any other non-empty value, and an empty or null value, hide it.
            if (itemColleagueInfo.getWorkState().equals("0") || itemColleagueInfo.getWorkState().equals("1970-01-01 00:00:01")){
                holder.setVisibility(R.id.tv_isworking,View.VISIBLE);
            }else {
                holder.setVisibility(R.id.tv_isworking,View.GONE);
            }
        }else {
            holder.setVisibility(R.id.tv_isworking,View.GONE);
        }


        //显示公司名称
        if (!TextUtils.isEmpty(itemColleagueInfo.getCompanyName())) {
            holder.setText(R.id.tv_company_name,itemColleagueInfo.getCompanyName());
        } else {
            holder.setText(R.id.tv_company_name, "");
        }

    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutId, int itemCount) {
        super.convertFoot(holder,layoutId,itemCount);
        // Only the item_perwp_foot layout gets the count, e.g. a total of 12 gives 共12名同事.
        if (layoutId == R.layout.item_perwp_foot){
            holder.setText(R.id.tv_foot_content,String.format("共%s名同事",totalCount));
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_perwp_colleague;
    }

    /**
     * Only stores the total and triggers no rebind, so the footer changes when it is next bound.
     */
    public void setFootContent(int totalCount) {
        this.totalCount = totalCount;
    }


    public int getTotalCount() {
        return totalCount;
    }

    private Context context;
    private int totalCount;
}
