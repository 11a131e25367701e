/*
 * Binds one company row of a search result list into a view holder that the multi-item adapter
 * supplies. convert fills in the logo, the company name with the search term coloured by
 * setTvHighLight, the company type text and an optional distance line. It also makes a tap on the
 * whole row open the company home page with the company id and name. Both methods only read the
 * fields set once in the constructor.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 企业列表折叠item
 */

public class ItemSearchCompany implements IMultiItem {

    private Context context;
    private ItemInfoShare itemInfoShare;
    /**
     * Search term used for highlighting. When it is empty, the name is shown as plain text.
     */
    private String strSearch;
    /**
     * When true, the view with id view is set to GONE for this row instead of VISIBLE.
     */
    private boolean isHideView;

    public ItemSearchCompany(Context context, ItemInfoShare itemInfoShare, String strSearch, boolean isHideView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.strSearch = strSearch;
        this.isHideView = isHideView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_company;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper) {

        // Without item data, only the distance area and the view visibility are set, and the other
        // views keep what they held.
        if (itemInfoShare != null) {
            RelativeLayout rel_all = helper.find(R.id.rel_all);
            rel_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The company is identified by the item's user id, passed under the key
                    // companyId.
                    bundle.putInt("companyId", itemInfoShare.getUserId());
                    bundle.putString("companyName", itemInfoShare.getCompanyName());
                    IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
                }
            });

            CircleImageView civ_icon = helper.find(R.id.iv_company_icon);
            RequestOptions option = new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon);
            Glide.with(context).load(itemInfoShare.getHeadPic()).apply(option).into(civ_icon);

            TextView tv_kind = helper.find(R.id.tv_company_name);
            // Both text fields are cleared first, so a reused holder never keeps the previous
            // row's name or type when this item has none.
            tv_kind.setText("");
            helper.setText(R.id.tv_company_kind, "");
            if (!TextUtils.isEmpty(strSearch)) {
                if (!TextUtils.isEmpty(itemInfoShare.getCompanyName())) {
                    setTvHighLight(tv_kind, itemInfoShare.getCompanyName());
                }
            } else {
                if (!TextUtils.isEmpty(itemInfoShare.getCompanyName())) {
                    tv_kind.setText(itemInfoShare.getCompanyName());
                }
            }
            // Maps the numeric company type to display text. An empty result leaves the type field
            // blank.
            String strCompanyType = EnumCompanyType.getCompanyType(itemInfoShare.getCompanyType());
            if (!TextUtils.isEmpty(strCompanyType)) {
                helper.setText(R.id.tv_company_kind, strCompanyType);
            }
        }

        // The user's stored location is read from the local database on every bind. Without it no
        // distance can be computed.
        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
        // A latitude of 91 or a longitude of 181 lies outside the valid ranges of ±90 and ±180, so
        // such items skip the distance line.
        if (itemInfoShare != null && itemInfoShare.getLat() != 91 && itemInfoShare.getLng() != 181 && shrLocationId != null) {
            String addrTxt = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(), shrLocationId.getLat(), shrLocationId.getLng(), itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            // An empty distance text hides the address row rather than showing an empty line.
            if (!TextUtils.isEmpty(addrTxt)) {
                helper.setVisibility(R.id.rel_company_addr, View.VISIBLE);
                helper.setText(R.id.tv_companmy_addr, addrTxt);
            } else {
                helper.setVisibility(R.id.rel_company_addr, View.GONE);
                helper.setText(R.id.tv_companmy_addr, "");
            }
        } else {
            helper.setVisibility(R.id.rel_company_addr, View.GONE);
        }
        helper.setVisibility(R.id.view, isHideView ? View.GONE : View.VISIBLE);
    }

    /**
     * Colours the first case-sensitive occurrence of strSearch in text with clr_main and sets the
     * result on tv. For text Open Company and search Com, indexOf gives 5, so the span covers 5 to
     * 8. If the term is absent, the plain text is set. Context.getColor is used from API 23 on,
     * and the Resources form below that.
     */
    private void setTvHighLight(TextView tv, String text) {
        int textHLColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textHLColor = context.getColor(R.color.clr_main);
        } else {
            textHLColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textHLColor);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int index = text.indexOf(strSearch);
        if (index != -1) {
            builder.setSpan(colorSpan, index, index + strSearch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }
}
