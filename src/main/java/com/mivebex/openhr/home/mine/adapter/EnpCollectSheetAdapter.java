/*
 * Binds rows of a collected-job list, each item filling one item_ecollect_position row. Each row
 * gets an avatar loaded through Glide, a job title, a full- or half-career tag, a salary text, a
 * name, and a region line. The region line is built from province and city rows looked up in the
 * local region table. The context passed to the constructor serves both the image loads and the
 * region lookups.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.mine.multitem.ItemEnpCollectSheet;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpCollectSheetAdapter extends BaseAdapter<ItemEnpCollectSheet> {
    /**
     * Used for Glide requests and for opening the region DAO while binding.
     */
    private Context context;

    public EnpCollectSheetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnpCollectSheet data, int position) {
        CircleImageView imageView = (CircleImageView) holder.find(R.id.circleImageView);
        // The avatar is circle-cropped, and the default personal icon shows while the image loads
        // and when the load fails.
        Glide.with(context).load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(imageView);
        holder.setText(R.id.tv_post,data.getJobTitle());
        // Job type 1 shows the full-career tag and type 2 the half-career tag; any other type shows
        // neither.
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
        // The raw salary value is first mapped through EnumSalaryScope, and StringUtil then
        // formats that result for display.
        holder.setText(R.id.tv_money, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(data.getSalary())));
        // A null or empty name is written as an empty string, so a reused row never keeps the
        // previous person's name.
        if (!TextUtils.isEmpty(data.getRealname())){
            holder.setText(R.id.tv_name, data.getRealname());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // A province of 0 means no region, so the region text is cleared. Each name is appended
        // only when its row exists and is non-empty, so a missing city still shows the province
        // alone.
        if (data.getProvince() != 0){
            ShrRegionDao shrRegionDao = new ShrRegionDao(context);
            ShrRegion province = shrRegionDao.queryById(data.getProvince());
            ShrRegion city = shrRegionDao.queryById(data.getCity());
            StringBuilder sb = new StringBuilder();
            if (province != null && !TextUtils.isEmpty(province.getName())){
                sb.append(province.getName());
            }
            if (city != null && !TextUtils.isEmpty(city.getName())){
                sb.append(city.getName());
            }
            // Names are joined with no separator, so province "Guangdong" and city "Shenzhen" show
            // as "GuangdongShenzhen". If neither row is found, the text is empty.
            holder.setText(R.id.tv_position, String.valueOf(sb));
        } else {
            holder.setText(R.id.tv_position, "");
        }
        ImageView staff_more = (ImageView) holder.find(R.id.iv_collect);
    }

    @Override
    public int getLayoutRes(int viewType) {
                // Every row uses this one layout, whatever the view type.
                return R.layout.item_ecollect_position;
    }


    /**
     * Does nothing, so no child views of these rows are made clickable.
     */
    @Override
    public void bind(BaseViewHolder finder, int id) {
    }

    /**
     * Only defers to the base class for the error row.
     */
    @Override
    protected void bindError(BaseViewHolder finder) {
        super.bindError(finder);
    }


    /**
     * Only defers to the base class for the empty row.
     */
    @Override
    protected void bindEmpty(BaseViewHolder finder) {
        super.bindEmpty(finder);
    }



}
