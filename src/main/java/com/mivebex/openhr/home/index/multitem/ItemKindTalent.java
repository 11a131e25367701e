/*
 * Binds one talent entry from an ItemInfoShare into the item_kind_talent layout and opens that
 * person's home page when tapped. convert sets the title, avatar, name, a combined job and
 * education line, a company row, a school and major row and a distance row, and hides each part
 * whose data is empty. It hides the whole rel_person_content block when company, school and major
 * are all empty. It also reads the stored own position from ShrLocationDao on every bind and
 * registers the item as click listener on rel_all. onClick then works from the same ItemInfoShare.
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
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 人才
 */
public class ItemKindTalent implements IMultiItem, View.OnClickListener {
    /**
     * Data for both binding and the click; fixed at construction.
     */
    private ItemInfoShare itemInfoShare;
    private Context context;
    /**
     * When true, the section title for the item's infoType is shown.
     */
    private boolean isShowTitle;
    /**
     * Controls the R.id.view element on every bind.
     */
    private boolean isShowView;

    /**
     * Unlike the station row, there is no short constructor, so callers always pass both flags.
     */
    public ItemKindTalent(Context context, ItemInfoShare itemInfoShare, boolean isShowTitle, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.isShowView = isShowView;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder) {
        // Both visibility states are written so that a reused holder does not keep the previous
        // item's layout.
        baseViewHolder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        baseViewHolder.setVisibility(R.id.tv_common_title, isShowTitle ? View.VISIBLE : View.GONE);
        if (isShowTitle) {
            baseViewHolder.setText(R.id.tv_common_title,
                    PageType.getTypeTitle(itemInfoShare.getInfoType(), context));
        }
        final CircleImageView circleImageView = (CircleImageView) baseViewHolder.find(R.id.iv_person_icon);
        // The placeholder and error image follow the item's own infoType.
        int typeResId = PageType.getTypePic(itemInfoShare.getInfoType());
        // The resize query asks the image server for an avatar of IMAGE_INDEX_AVATAR_WIDTH in both
        // dimensions, which Glide then crops to a circle.
        Glide.with(context)
                .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(),
                        ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                .apply(new RequestOptions().circleCrop().placeholder(typeResId).error(typeResId)).into(circleImageView);

        if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
            baseViewHolder.setText(R.id.tv_person_name, itemInfoShare.getNickname());
        } else {
            // An empty nickname shows the str_null_data text instead.
            baseViewHolder.setText(R.id.tv_person_name, context.getString(R.string.str_null_data));
        }

        String jobTitle = itemInfoShare.getJobTitle();
        String eduString = "";
        // Education 0 counts as unset and leaves eduString empty.
        if (itemInfoShare.getEducation() != 0) {
            eduString = EnumEducation.getEdu(itemInfoShare.getEducation());
        }
        // The two parts are joined with " · " only when both exist: "Engineer" and "Bachelor" give
        // "Engineer · Bachelor". Either part alone is shown as it is, and with neither the view is
        // hidden and given the null-data text.
        if (!TextUtils.isEmpty(jobTitle)) {
            baseViewHolder.setVisibility(R.id.tv_job_education, View.VISIBLE);
            if (!TextUtils.isEmpty(eduString)) {
                baseViewHolder.setText(R.id.tv_job_education, String.format("%s · %s", jobTitle, eduString));
            } else {
                baseViewHolder.setText(R.id.tv_job_education, String.format("%s", jobTitle));
            }
        } else {
            if (!TextUtils.isEmpty(eduString)) {
                baseViewHolder.setVisibility(R.id.tv_job_education, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_job_education, String.format("%s", eduString));
            } else {
                baseViewHolder.setVisibility(R.id.tv_job_education, View.GONE);
                baseViewHolder.setText(R.id.tv_job_education, context.getString(R.string.str_null_data));
            }
        }

        String companyName = itemInfoShare.getCompanyName();
        // The company name alone decides whether the company row is shown.
        if (!TextUtils.isEmpty(companyName)) {
            baseViewHolder.setText(R.id.tv_person_career, itemInfoShare.getCompanyName());
            baseViewHolder.setVisibility(R.id.rel_person_company, View.VISIBLE);
        } else {
            baseViewHolder.setVisibility(R.id.rel_person_company, View.GONE);
        }

        String school = itemInfoShare.getSchool();
        String major = itemInfoShare.getMajor();
        // School and major follow the same joining rule: both give "school · major", either one
        // alone is shown as it is, and neither hides rel_person_school.
        if (!TextUtils.isEmpty(school)) {
            baseViewHolder.setVisibility(R.id.rel_person_school, View.VISIBLE);
            if (!TextUtils.isEmpty(major)) {
                baseViewHolder.setText(R.id.tv_person_school, String.format("%s · %s", school, major));
            } else {
                baseViewHolder.setText(R.id.tv_person_school, String.format("%s", school));
            }
        } else {
            if (!TextUtils.isEmpty(major)) {
                baseViewHolder.setVisibility(R.id.rel_person_school, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_person_school, String.format("%s", major));
            } else {
                baseViewHolder.setVisibility(R.id.rel_person_school, View.GONE);
            }
        }

        // The outer block is hidden only when company, school and major are all empty, on top of
        // the inner rows' own hiding.
        if (TextUtils.isEmpty(companyName) && TextUtils.isEmpty(school) && TextUtils.isEmpty(major)) {
            baseViewHolder.setVisibility(R.id.rel_person_content, View.GONE);
        } else {
            baseViewHolder.setVisibility(R.id.rel_person_content, View.VISIBLE);
        }

        // The item itself is the listener, set on every bind so a reused view points at the
        // current item.
        RelativeLayout relativeLayout = (RelativeLayout) baseViewHolder.find(R.id.rel_all);
        relativeLayout.setOnClickListener(this);

        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
        // 91 and 181 are outside valid latitude and longitude, so items with either value, or a
        // missing own position, get no distance row.
        if (itemInfoShare.getLat() != 91 && itemInfoShare.getLng() != 181 && shrLocationId != null) {
            // An empty distance string hides the row and clears its text.
            String addr = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(),
                    shrLocationId.getLat(), shrLocationId.getLng(),
                    itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            if (!TextUtils.isEmpty(addr)) {
                baseViewHolder.setVisibility(R.id.rel_addr, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_person_addr, addr);
            } else {
                baseViewHolder.setVisibility(R.id.rel_addr, View.GONE);
                baseViewHolder.setText(R.id.tv_person_addr, "");
            }
        } else {
            baseViewHolder.setVisibility(R.id.rel_addr, View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on rel_all opens PagePerHomeActivity with kind 0, userId and nickname, with no
        // login check.
        switch (view.getId()) {
            case R.id.rel_all:
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                bundle.putInt("userId", itemInfoShare.getUserId());
                bundle.putString("nickname", itemInfoShare.getNickname());
                IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
                break;
        }
    }

    public ItemInfoShare getItemInfoShare() {
        return itemInfoShare;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_talent;
    }

    @Override
    public int getSpanSize() {
        // Each row takes one span of the list's grid.
        return 1;
    }
}
