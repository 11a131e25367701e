/*
 * Renders one resume card in the home list and, when tapped, either opens the resume's detail page
 * or starts a chat with its owner. convert fills the card from one ItemInfoShare: divider and
 * title, avatar, job title, name, full- or part-time badge, salary range, an education, age and
 * experience line, region, and distance from the saved location. Region names and the saved
 * location are read from local database tables on every bind. isFtalent is fixed when the item is
 * built and selects which screen a click opens. The item is its own click listener, so onClick
 * acts on the bound ItemInfoShare.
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
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemKindResume implements IMultiItem, View.OnClickListener {

    private Context context;
    private ItemInfoShare itemInfoShare;
    private boolean isShowTitle;
    private boolean isShowView;
    /**
     * When true, a tap opens a chat instead of the sheet detail page; the four-argument
     * constructor passes false.
     */
    private boolean isFtalent = false;

    public ItemKindResume(Context context, ItemInfoShare itemInfoShare, boolean isShowTitle, boolean isShowView) {
        this(context, itemInfoShare, isShowTitle, isShowView, false);
    }

    public ItemKindResume(Context context, ItemInfoShare itemInfoShare, boolean isShowTitle, boolean isShowView, boolean isFtalent) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.isShowView = isShowView;
        this.isFtalent = isFtalent;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_resume;
    }

    @Override
    public void convert(BaseViewHolder helper) {
        helper.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.tv_common_title, isShowTitle ? View.VISIBLE : View.GONE);
        if (isShowTitle) {
            helper.setText(R.id.tv_common_title, PageType.getTypeTitle(itemInfoShare.getInfoType(), context));
        }
        CircleImageView imageView = helper.find(R.id.iv_talent_icon);
        // Unlike the company card, the fallback picture always comes from the NEW_PEOPLE type,
        // whatever this item's info type is.
        int res = PageType.getTypePic(PageType.NEW_PEOPLE);
        // Same resize query as the company card: the head picture URL plus a height and width both
        // set to the avatar width constant.
        Glide.with(context).load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s",
                itemInfoShare.getHeadPic(), ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                .apply(new RequestOptions().circleCrop()
                        .placeholder(res)
                        .error(res))
                .into(imageView);

        // Job title and nickname each hide their view when empty, so a reused row shows no stale
        // text.
        if (!TextUtils.isEmpty(itemInfoShare.getJobTitle())) {
            helper.setText(R.id.tv_talent_career, itemInfoShare.getJobTitle());
            helper.setVisibility(R.id.tv_talent_career, View.VISIBLE);
        }else {
            helper.setVisibility(R.id.tv_talent_career, View.GONE);
        }

        if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
            helper.setText(R.id.tv_talent_name, itemInfoShare.getNickname());
            helper.setVisibility(R.id.tv_talent_name, View.VISIBLE);
        }else {
            helper.setVisibility(R.id.tv_talent_name, View.GONE);
        }

        // Job types other than 1 and 2 hide both badges.
        if (itemInfoShare.getJobType() == 1) {//全职
            helper.setVisibility(R.id.full_career, View.VISIBLE);
            helper.setVisibility(R.id.half_career, View.GONE);
        } else if (itemInfoShare.getJobType() == 2) {//兼职
            helper.setVisibility(R.id.full_career, View.GONE);
            helper.setVisibility(R.id.half_career, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.full_career, View.GONE);
            helper.setVisibility(R.id.half_career, View.GONE);
        }

        // The salary code is first mapped to a range by EnumSalaryScope, then formatted.
        helper.setText(R.id.tv_talent_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemInfoShare.getSalary())));
        // An education of 0 passes an empty string, and an empty birthday passes age 0. For
        // example, education 0 with no birthday gives an empty education and age 0 next to the
        // experience text.
        helper.setText(R.id.tv_talent_overview, StringUtil.genTalentReqWithAge(
                itemInfoShare.getEducation() == 0 ? "" : EnumEducation.getEdu(itemInfoShare.getEducation()),
                TextUtils.isEmpty(itemInfoShare.getBirthday()) ? 0 : CalendarUtil.genAgeByBirth(itemInfoShare.getBirthday()),
                StringUtil.genSheetTalentRequired(itemInfoShare.getWorkingExp())));

        ((RelativeLayout) helper.find(R.id.rel_all)).setOnClickListener(this);

        // One DAO serves all three lookups. The province, city and district ids are each resolved,
        // then joined by genLocation, and an empty result hides the region row.
        ShrRegionDao shrRegionDaoInfo = new ShrRegionDao(context);
        String result = StringUtil.genLocation(shrRegionDaoInfo.queryById(itemInfoShare.getProvince()),
                shrRegionDaoInfo.queryById(itemInfoShare.getCity()), shrRegionDaoInfo.queryById(itemInfoShare.getDistrict()), context);

        if (!TextUtils.isEmpty(result)) {
            helper.setVisibility(R.id.rel_talent_position, View.VISIBLE);
            helper.setText(R.id.tv_talent_position, String.valueOf(result));
        } else {
            helper.setVisibility(R.id.rel_talent_position, View.GONE);
        }

        ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
        // Coordinates 91 and 181 fall outside the valid latitude and longitude ranges, so either
        // value, or no saved location, skips the distance.
        if (itemInfoShare.getLat() != 91 && itemInfoShare.getLng() != 181 && shrLocationId != null) {
            String distance = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(), shrLocationId.getLat(), shrLocationId.getLng(),
                    itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            if (!TextUtils.isEmpty(distance)) {
                helper.setVisibility(R.id.rel_talent_addr, View.VISIBLE);
                helper.setText(R.id.tv_talent_addr, distance);
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so the card layout does not
                // shift when no distance is known.
                helper.setVisibility(R.id.rel_talent_addr, View.INVISIBLE);
                helper.setText(R.id.tv_talent_addr, "");
            }
        } else {
            helper.setVisibility(R.id.rel_talent_addr, View.INVISIBLE);
        }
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
                // The sheet id goes into the bundle on both paths.
                bundle.putInt("sheetId", itemInfoShare.getSheetId());
                if (isFtalent) {
                    // Before the chat opens, this user's id, head picture, nickname and 1 are
                    // passed to updateContact, and the chat screen gets userId, type 1 and the
                    // sheet id. A logged-out user goes to the login screen with no bundle.
                    if (ConstantData.getIsLogin()) {
                        ShrContactDao shrContactDao = new ShrContactDao(context);
                        shrContactDao.updateContact(itemInfoShare.getUserId(), itemInfoShare.getHeadPic(), itemInfoShare.getNickname(), 1);
                        bundle.putInt("userId", itemInfoShare.getUserId());
                        bundle.putInt("type", 1);
                        IntentUtil.getInstance().intentAction(context, ChatSingleActivity.class, bundle);
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                } else {
                    // The user type is added only when user info is present; without it, the
                    // detail page gets just the sheet id.
                    if (null != ConstantData.getUserInfo()) {
                        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    }
                    IntentUtil.getInstance().intentAction(context, SheetDetailActivitiy.class, bundle);
                }
                break;
            default:
                break;
        }
    }
}
