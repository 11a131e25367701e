/*
 * Binds one resume row in a search result list, using the same layout as the job posting rows.
 * convert loads the person's avatar with a personal placeholder and shows the desired job title
 * with the search term highlighted. It also shows the nickname, a full-time or part-time marker
 * chosen by job type and a salary text. A row tap opens the resume detail screen with the sheet
 * id. A distance line appears only when both the item and the stored user location have usable
 * coordinates.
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
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 简历列表item
 */

public class ItemSearchResume implements IMultiItem {

    private Context context;
    private ItemInfoShare itemInfoShare;
    /**
     * Term coloured inside the job title. When empty, the title is shown plain.
     */
    private String strSearch;
    /**
     * When true, the view with id view is set to GONE for this row.
     */
    private boolean isHideView;

    public ItemSearchResume(Context context, ItemInfoShare itemInfoShare, String strSearch, boolean isHideView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.strSearch = strSearch;
        this.isHideView = isHideView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_resume;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper) {

        if (itemInfoShare != null) {
            RelativeLayout rel_all = helper.find(R.id.rel_all);
            rel_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The sheet id selects the resume. userType is added only when a user is
                    // logged in.
                    bundle.putInt("sheetId", itemInfoShare.getSheetId());
                    if (ConstantData.getIsLogin()) {
                        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    }
                    IntentUtil.getInstance().intentAction(context, SheetDetailActivitiy.class, bundle);
                }
            });

            CircleImageView civ_icon = helper.find(R.id.iv_career_company_icon);
            RequestOptions option = new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon);
            Glide.with(context).load(itemInfoShare.getHeadPic()).apply(option).into(civ_icon);

            TextView tv_kind = helper.find(R.id.tv_suit_career);
            // Every branch sets the title, whether highlighted, plain or empty, so no text is
            // carried over from a reused holder.
            if (!TextUtils.isEmpty(strSearch)) {
                if (!TextUtils.isEmpty(itemInfoShare.getJobTitle())) {
                    setTvHighLight(tv_kind, itemInfoShare.getJobTitle());
                } else {
                    tv_kind.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(itemInfoShare.getJobTitle())) {
                    tv_kind.setText(itemInfoShare.getJobTitle());
                } else {
                    tv_kind.setText("");
                }
            }
            // The nickname is shown only when non-empty; otherwise the field is cleared.
            if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
                helper.setText(R.id.tv_company_for_career, itemInfoShare.getNickname());
            } else {
                helper.setText(R.id.tv_company_for_career, "");
            }
            // Job type 1 shows only the full marker and 2 only the half marker. Any other value
            // hides both.
            helper.setVisibility(R.id.full_career, itemInfoShare.getJobType() == 1 ? View.VISIBLE : View.GONE);
            helper.setVisibility(R.id.half_career, itemInfoShare.getJobType() == 2 ? View.VISIBLE : View.GONE);
            // Salary code to range through EnumSalaryScope, then formatted as display text.
            helper.setText(R.id.tv_career_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemInfoShare.getSalary())));
        }

        // The user's saved location is queried on every bind. If none is stored, the distance line
        // is hidden.
        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
        // Latitude 91 or longitude 181 fall outside ±90 and ±180, so such items get no distance
        // line.
        if (itemInfoShare != null && itemInfoShare.getLat() != 91 && itemInfoShare.getLng() != 181 && shrLocationId != null) {
            String addrTxt = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(), shrLocationId.getLat(), shrLocationId.getLng(), itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            // An empty distance text hides the address row rather than leaving a blank line.
            if (!TextUtils.isEmpty(addrTxt)) {
                helper.setVisibility(R.id.rel_career_addr, View.VISIBLE);
                helper.setText(R.id.tv_career_addr, addrTxt);
            } else {
                helper.setVisibility(R.id.rel_career_addr, View.GONE);
                helper.setText(R.id.tv_career_addr, "");
            }
        } else {
            helper.setVisibility(R.id.rel_career_addr, View.GONE);
        }
        helper.setVisibility(R.id.view, isHideView ? View.GONE : View.VISIBLE);
    }

    /**
     * Colours the first case-sensitive occurrence of strSearch in text. For text Android Developer
     * and search Dev, indexOf gives 8 and the span covers 8 to 11. If the term is missing, plain
     * text is set. The colour lookup uses Context.getColor from API 23 on.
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
