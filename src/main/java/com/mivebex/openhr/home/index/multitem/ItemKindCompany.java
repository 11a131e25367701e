/*
 * Renders one company card in the home list and opens that company's home page when the card is
 * tapped. convert fills the card from a single ItemInfoShare: optional divider and type title,
 * avatar, name, industry, company name, job counts and distance from the saved location. Industry
 * and location come from local database lookups done on each bind. The item registers itself as
 * the card's click listener, so onClick reads the same ItemInfoShare that was bound.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemKindCompany implements IMultiItem, View.OnClickListener {

    private Context context;
    private ItemInfoShare itemInfoShare;
    /**
     * Controls whether the type title above the card is shown; when false, the title text is not
     * set at all.
     */
    private boolean isShowTitle;
    private boolean isShowView;

    public ItemKindCompany(Context context, ItemInfoShare itemInfoShare, boolean isShowTitle, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_company;
    }

    @Override
    public void convert(BaseViewHolder helper) {
        helper.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.tv_common_title, isShowTitle ? View.VISIBLE : View.GONE);
        if (isShowTitle) {
            helper.setText(R.id.tv_common_title, PageType.getTypeTitle(itemInfoShare.getInfoType(), context));
        }
        CircleImageView imageView = helper.find(R.id.iv_company_icon);
        // The placeholder and error image depend on the item's info type, so a missing or failed
        // avatar shows a type-specific picture.
        int res = PageType.getTypePic(itemInfoShare.getInfoType());
        // The avatar URL gets an image-resize query that uses the same constant for height and
        // width. With a head picture a.jpg and a width of 120, it becomes
        // a.jpg?x-oss-process=image/resize,m_lfit,h_120,w_120.
        Glide.with(context).load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",
                itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                .apply(new RequestOptions().circleCrop()
                        .placeholder(res)
                        .error(res))
                .into(imageView);

        // An empty or null nickname shows a placeholder string, so a reused view never keeps
        // another row's name.
        if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
            helper.setText(R.id.tv_company_name, itemInfoShare.getNickname());
        }else {
            helper.setText(R.id.tv_company_name, context.getString(R.string.str_null_data));
        }


        // An industry id of 0 hides the industry label, and so does a nonzero id that has no
        // matching row.
        int industryId = itemInfoShare.getIndustry();
        if (industryId != 0) {
            ShrIndustry shrIndustry = new ShrIndustryDao(context).query(industryId);
            if (shrIndustry != null) {
                helper.setText(R.id.tv_company_kind, shrIndustry.getName());
                helper.setVisibility(R.id.tv_company_kind, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.tv_company_kind, View.GONE);
            }
        } else {
            helper.setVisibility(R.id.tv_company_kind, View.GONE);
        }

        if (!TextUtils.isEmpty(itemInfoShare.getCompanyName())) {
            helper.setVisibility(R.id.rel_company, View.VISIBLE);
            helper.setText(R.id.tv_company_type, itemInfoShare.getCompanyName());
        } else {
            helper.setVisibility(R.id.rel_company, View.GONE);
        }

        // The position line is built from both the station count and the interview count of this
        // item.
        helper.setText(R.id.tv_position, StringUtil.genNumberJobs(itemInfoShare.getStationCount(), itemInfoShare.getInterviewCount()));

        ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
        // Latitude 91 and longitude 181 lie just outside the valid coordinate ranges. An item with
        // either value, or a device with no saved location, gets no distance row.
        if (itemInfoShare.getLat() != 91 && itemInfoShare.getLng() != 181 && shrLocationId != null) {
            String distance = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(), shrLocationId.getLat(), shrLocationId.getLng()
                    , itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            // An empty distance hides the row and clears its text, so a reused view shows no stale
            // value.
            if (!TextUtils.isEmpty(distance)) {
                helper.setVisibility(R.id.rel_company_addr, View.VISIBLE);
                helper.setText(R.id.tv_companmy_addr, distance);
            } else {
                helper.setVisibility(R.id.rel_company_addr, View.GONE);
                helper.setText(R.id.tv_companmy_addr, "");
            }
        } else {
            helper.setVisibility(R.id.rel_company_addr, View.GONE);
        }
        ((RelativeLayout) helper.find(R.id.rel_all)).setOnClickListener(this);
    }

    public ItemInfoShare getItemInfoShare() {
        return itemInfoShare;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_all:
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                // The company page gets kind 0, this item's user id as companyId, and the
                // nickname.
                bundle.putInt("companyId", itemInfoShare.getUserId());
                bundle.putString("nickname", itemInfoShare.getNickname());
                IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
