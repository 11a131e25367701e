/*
 * Fills one expert-detail list row per ItemPerExperDetail: a circular portrait loaded through
 * Glide, the nickname, a company/post line, a formatted creation time and a divider that depends
 * on the row position. The adapter base calls convert for each row and inflates the single layout
 * from getLayoutRes. bind is left empty, so all row work happens in convert. The user type picks
 * both the fallback portrait and the format of the company/post line.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.mineself.item.ItemPerExperDetail;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 专家详情
 */
public class PerExperDetailAdapter extends BaseAdapter<ItemPerExperDetail> {

    /**
     * Passed to Glide.with, so image loads are tied to this context's lifecycle.
     */
    private Context context;
    private View.OnClickListener errorLisnter, noneLisnter;

    public PerExperDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerExperDetail itemInfo, final int position) {
        CircleImageView civ_portrait = (CircleImageView) holder.find(R.id.civ_portrait);
        // userType 1 gets the personal icon and every other value the enterprise icon. The same
        // drawable serves as placeholder and error image, so a missing or failing headPic URL
        // leaves this icon in place.
        int error = itemInfo.getUserType() == 1 ? R.drawable.default_personal_icon : R.drawable.default_enterprise_icon;
        RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(error)
                .error(error);
        Glide.with(context).load(itemInfo.getHeadPic()).apply(requestOptions).into(civ_portrait);

        // Writing an empty string rather than skipping the call clears a nickname left over when a
        // row view is recycled for another item.
        if (!TextUtils.isEmpty(itemInfo.getNickname())) {
            holder.setText(R.id.tv_nickname, itemInfo.getNickname());
        } else {
            holder.setText(R.id.tv_nickname, "");
        }

        // Type 1 shows "CompanyName · JobTitle", or only the company name if there is no title.
        // Type 2 shows "Realname · company type". Any other type, or a missing name, leaves
        // tv_company_post empty.
        holder.setText(R.id.tv_company_post, "");
        if (itemInfo.getUserType() == 1) {
            if (!TextUtils.isEmpty(itemInfo.getCompanyName())) {
                if (!TextUtils.isEmpty(itemInfo.getJobTitle())) {
                    holder.setText(R.id.tv_company_post,itemInfo.getCompanyName() + " · " + itemInfo.getJobTitle());
                }else {
                    holder.setText(R.id.tv_company_post,itemInfo.getCompanyName());
                }
            }
        } else {
            if (itemInfo.getUserType() == 2) {
                if (!TextUtils.isEmpty(itemInfo.getRealname())) {
                    holder.setText(R.id.tv_company_post,itemInfo.getRealname() + " · " + EnumCompanyType.getCompanyType(itemInfo.getCompanyType()));
                }
            }
        }

        // The raw createTime value is passed to CalendarUtil.genTimeStrToSureTimeStr, which builds
        // the text shown in tv_time.
        holder.setText(R.id.tv_time,CalendarUtil.genTimeStrToSureTimeStr(itemInfo.getCreateTime()));

        // Only the first row hides R.id.view; every other row shows it again.
        if (position == 0) {
            holder.setVisibility(R.id.view, View.GONE);
        } else {
            holder.setVisibility(R.id.view, View.VISIBLE);
        }

    }



    @Override
    public int getLayoutRes(int viewType) {
        // Every row uses this one layout, whatever the viewType.
        return R.layout.item_per_exper_detail;
    }

    /**
     * Only stores the two listeners in fields; convert does not read them.
     */
    public void setBtnRefreshListener(View.OnClickListener errorLisnter, View.OnClickListener noneLisnter) {
        this.errorLisnter = errorLisnter;
        this.noneLisnter = noneLisnter;
    }

}
