/*
 * Binds one job-station entry from an ItemInfoShare into the item_kind_station row and handles
 * taps on that row. convert fills the title, avatar, job-type badge, job title, poster name,
 * salary, requirements, region text and distance. It reads region names and the saved own position
 * from local DAOs on every bind, then registers the item itself as click listener on rel_all.
 * onClick reads the same ItemInfoShare and, depending on isFwork and login state, opens a chat,
 * the login screen or the station detail screen. convert must run before any click can arrive,
 * since only it attaches the listener.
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
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 岗位
 */
public class ItemKindStation implements IMultiItem, View.OnClickListener {
    /**
     * Source data for both binding and click handling; set once in the constructor and never
     * reassigned.
     */
    private ItemInfoShare itemInfoShare;
    /**
     * Used for image loading, string resources, the DAOs and the activity launches in onClick.
     */
    private Context context;
    /**
     * When true, the section title for the item's infoType is shown above the row.
     */
    private boolean isShowTitle;
    /**
     * Controls the R.id.view element, which is shown or hidden on every bind.
     */
    private boolean isShowView;
    /**
     * Selects the click target: true opens a chat with the poster, false opens the station detail
     * screen.
     */
    private boolean isFwork;

    /**
     * Short form for rows with no title whose taps open the detail screen: isShowTitle and isFwork
     * both default to false.
     */
    public ItemKindStation(Context context, ItemInfoShare itemInfoShare, boolean isShowView) {
        this(context, itemInfoShare, false, isShowView, false);
    }

    public ItemKindStation(Context context, ItemInfoShare itemInfoShare, boolean isShowTitle, boolean isShowView,
                           boolean isFwork) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.isShowView = isShowView;
        this.isFwork = isFwork;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder) {
        // Visibility is written in both directions because the holder may still carry state from
        // an earlier bind.
        baseViewHolder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        baseViewHolder.setVisibility(R.id.tv_common_title, isShowTitle ? View.VISIBLE : View.GONE);
        if (isShowTitle) {
            baseViewHolder.setText(R.id.tv_common_title,
                    PageType.getTypeTitle(itemInfoShare.getInfoType(), context));
        }
        final CircleImageView circleImageView = (CircleImageView) baseViewHolder.find(R.id.iv_career_company_icon);
        // The placeholder and error image always come from the NEW_ENTERPRISE type, whatever the
        // item's infoType is, unlike the talent rows.
        int typeResId = PageType.getTypePic(PageType.NEW_ENTERPRISE);
        // A resize query is appended to the head picture URL with height and width both set to
        // IMAGE_INDEX_AVATAR_WIDTH, so the server returns a small image. Glide crops it to a
        // circle and shows the placeholder while loading or on failure.
        Glide.with(context)
                .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(),
                        ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                .apply(new RequestOptions().circleCrop().placeholder(typeResId).error(typeResId)).into(circleImageView);

        // jobType 1 shows only full_career, 2 shows only half_career, and any other value hides
        // both.
        if (itemInfoShare.getJobType() == 1) {
            baseViewHolder.setVisibility(R.id.full_career, View.VISIBLE);
            baseViewHolder.setVisibility(R.id.half_career, View.GONE);
        } else if (itemInfoShare.getJobType() == 2) {
            baseViewHolder.setVisibility(R.id.full_career, View.GONE);
            baseViewHolder.setVisibility(R.id.half_career, View.VISIBLE);
        } else {
            baseViewHolder.setVisibility(R.id.full_career, View.GONE);
            baseViewHolder.setVisibility(R.id.half_career, View.GONE);
        }

        if (!TextUtils.isEmpty(itemInfoShare.getJobTitle())) {
            baseViewHolder.setText(R.id.tv_suit_career, itemInfoShare.getJobTitle());
        } else {
            baseViewHolder.setText(R.id.tv_suit_career, context.getString(R.string.str_null_string));
        }

        // An empty nickname hides the view, but the null-string text is still set so the hidden
        // view holds no stale name.
        if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
            baseViewHolder.setText(R.id.tv_company_for_career, itemInfoShare.getNickname());
            baseViewHolder.setVisibility(R.id.tv_company_for_career, View.VISIBLE);
        } else {
            baseViewHolder.setText(R.id.tv_company_for_career, context.getString(R.string.str_null_string));
            baseViewHolder.setVisibility(R.id.tv_company_for_career, View.GONE);
        }

        // The raw salary code is first mapped to a range by EnumSalaryScope, and StringUtil then
        // formats that range.
        baseViewHolder.setText(R.id.tv_career_salary,
                StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemInfoShare.getSalary())));

        // Education 0 is treated as unset and passed as an empty string, while the experience code
        // is always converted.
        baseViewHolder.setText(R.id.tv_talent_require, StringUtil.genStationTalentRequired(
                itemInfoShare.getEducation() != 0 ? EnumEducation.getEdu(itemInfoShare.getEducation()) : "",
                EnumWorkExp.getWorkExp(itemInfoShare.getExperience())));

        // The province, city and district ids are each looked up in the local region table and
        // joined by genLocation; an empty result hides the whole position row.
        ShrRegionDao shrRegionDao = new ShrRegionDao(context);
        String location = StringUtil.genLocation(shrRegionDao.queryById(itemInfoShare.getProvince()),
                shrRegionDao.queryById(itemInfoShare.getCity()),
                shrRegionDao.queryById(itemInfoShare.getDistrict()), context);
        if (!TextUtils.isEmpty(location)) {
            baseViewHolder.setVisibility(R.id.rel_career_position, View.VISIBLE);
            baseViewHolder.setText(R.id.tv_career_position, String.valueOf(location));
        } else {
            baseViewHolder.setVisibility(R.id.rel_career_position, View.GONE);
        }

        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
        // The stored own position; when it is null, no distance can be computed.
        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
        // 91 and 181 lie outside the valid latitude and longitude ranges, so an item carrying
        // either value has no usable position and the distance row is hidden.
        if (itemInfoShare.getLat() != 91 && itemInfoShare.getLng() != 181 && shrLocationId != null) {
            // getDistance takes both coordinate pairs plus the item's province and city; an empty
            // result hides the row and clears its text.
            String addr = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(),
                    shrLocationId.getLat(), shrLocationId.getLng(),
                    itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            if (!TextUtils.isEmpty(addr)) {
                baseViewHolder.setVisibility(R.id.rel_career_addr, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_career_addr, addr);
            } else {
                baseViewHolder.setVisibility(R.id.rel_career_addr, View.GONE);
                baseViewHolder.setText(R.id.tv_career_addr, "");
            }
        } else {
            baseViewHolder.setVisibility(R.id.rel_career_addr, View.GONE);
        }

        // The listener is the item itself and is set on every bind, so onClick always reads this
        // item's data.
        RelativeLayout relativeLayout = (RelativeLayout) baseViewHolder.find(R.id.rel_all);
        relativeLayout.setOnClickListener(this);
    }

    public ItemInfoShare getItemInfoShare() {
        return itemInfoShare;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_station;
    }

    @Override
    public int getSpanSize() {
        // Each row takes one span of the list's grid.
        return 1;
    }

    @Override
    public void onClick(View view) {
        // Only taps on rel_all are handled; any other id passes through the switch with no action.
        switch (view.getId()) {
            case R.id.rel_all:
                Bundle bundle = new Bundle();
                // stationId is put for both targets, including the chat screen.
                bundle.putInt("stationId", itemInfoShare.getStationId());
                if (isFwork) {
                    // When logged in, the poster is written to the local contact table with head
                    // picture, nickname and 2, and the chat then opens with userId and type 1.
                    // When logged out, the login screen opens and the bundle is dropped.
                    if (ConstantData.getIsLogin()) {
                        ShrContactDao shrContactDao = new ShrContactDao(context);
                        shrContactDao.updateContact(itemInfoShare.getUserId(), itemInfoShare.getHeadPic(),
                                itemInfoShare.getNickname(), 2);
                        bundle.putInt("userId", itemInfoShare.getUserId());
                        bundle.putInt("type", 1);
                        IntentUtil.getInstance().intentAction(context, ChatSingleActivity.class, bundle);
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                } else {
                    // userType is added only when logged in, so the detail screen may receive the
                    // bundle without it.
                    if (ConstantData.getIsLogin()) {
                        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    }
                    IntentUtil.getInstance().intentAction(context, StationDetailActivity.class, bundle);
                }
                break;
        }
    }

}
