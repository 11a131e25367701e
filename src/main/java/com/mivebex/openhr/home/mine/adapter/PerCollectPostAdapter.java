/*
 * Renders a person's collected job posts in item_pcollect_position rows. Each row shows the
 * poster's circular head picture, job title, name, a salary text, a province-and-city label and a
 * full-time or part-time tag. Region names are looked up on every bind through ShrRegionDao using
 * the item's province and city ids. The salary value passes through EnumSalaryScope before
 * StringUtil formats it.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.mvp.item.ItemPerCollectPost;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerCollectPostAdapter extends BaseAdapter<ItemPerCollectPost> {

    private Context context;

    public PerCollectPostAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutId) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerCollectPost itemPerCollectPost, int position) {
        // Position 0 hides the divider and every later row shows it; both branches are needed
        // because row views are reused across positions.
        if (position == 0) {
            holder.setVisibility(R.id.view, View.GONE);
        }else {
            holder.setVisibility(R.id.view, View.VISIBLE);
        }

        //显示头像
        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.circleImageView);
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_enterprise_icon)
                .error(R.drawable.default_enterprise_icon);

        Glide.with(context)
                .load(itemPerCollectPost.getHeadPic())
                .apply(options)
                .into(circleImageView);

        holder.setText(R.id.tv_post, itemPerCollectPost.getJobTitle());//显示岗位
        holder.setText(R.id.tv_company, itemPerCollectPost.getRealname());//显示公司
        holder.setText(R.id.tv_money, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemPerCollectPost.getSalary())));

        // A new DAO is built on each bind and makes two lookups by id. If either id finds no
        // region, the label falls back to str_unknown rather than showing half a location.
        ShrRegionDao shrRegionDao = new ShrRegionDao(context);
        ShrRegion provinceRegion = shrRegionDao.queryById(itemPerCollectPost.getProvince());
        ShrRegion cityRegion = shrRegionDao.queryById(itemPerCollectPost.getCity());
        if (provinceRegion != null && cityRegion != null) {
            // Names are joined with no separator, e.g. province "A" and city "B" give "AB".
            holder.setText(R.id.tv_position, provinceRegion.getName() + cityRegion.getName());//显示省市
        }else {
            holder.setText(R.id.tv_position, context.getString(R.string.str_unknown));
        }

        // Job types other than 1 and 2 hide both labels.
        if (itemPerCollectPost.getJobType() == 1) {
            holder.setVisibility(R.id.half_career, View.GONE);//隐藏兼职
            holder.setVisibility(R.id.full_career, View.VISIBLE);//显示全职
        }else if (itemPerCollectPost.getJobType() == 2) {
            holder.setVisibility(R.id.half_career, View.VISIBLE);//显示兼职
            holder.setVisibility(R.id.full_career, View.GONE);//隐藏全职
        }else {
            holder.setVisibility(R.id.half_career, View.GONE);
            holder.setVisibility(R.id.full_career, View.GONE);
        }
    }

    /**
     * Both this override and bindEmpty only delegate to the base adapter.
     */
    @Override
    protected void bindError(BaseViewHolder holder) {
        super.bindError(holder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        super.bindEmpty(holder);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_pcollect_position;
    }

}
