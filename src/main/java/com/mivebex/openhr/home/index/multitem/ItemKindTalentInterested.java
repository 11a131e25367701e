/*
 * Binds one contact entry from an ItemInfoShare into the item_kind_talent_interested layout and
 * opens the person's home page when tapped. convert fills the title, avatar, name, a region line
 * built from the local region table, the introduction text and a distance row computed against the
 * stored own position. Empty parts are hidden. The click sends the same extras as the talent row,
 * so both rows lead to the same screen for a given user.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 人脉
 */
public class ItemKindTalentInterested implements IMultiItem, View.OnClickListener {
    /**
     * Data for binding and the click; fixed at construction.
     */
    private ItemInfoShare itemInfoShare;
    private Context context;
    private boolean isShowTitle;
    private boolean isShowView;

    public ItemKindTalentInterested(Context context, ItemInfoShare itemInfoShare,
                                    boolean isShowTitle, boolean isShowView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.isShowTitle = isShowTitle;
        this.isShowView = isShowView;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder) {
        // Both visibility states are written on each bind so that nothing carries over from a
        // previous item.
        baseViewHolder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        baseViewHolder.setVisibility(R.id.tv_common_title, isShowTitle ? View.VISIBLE : View.GONE);
        if (isShowTitle) {
            baseViewHolder.setText(R.id.tv_common_title,
                    PageType.getTypeTitle(itemInfoShare.getInfoType(), context));
        }
        final CircleImageView circleImageView = (CircleImageView) baseViewHolder.find(R.id.iv_person_icon);
        // The placeholder and error image follow the item's infoType.
        int typeResId = PageType.getTypePic(itemInfoShare.getInfoType());
        // The avatar URL gets a resize query with IMAGE_INDEX_AVATAR_WIDTH as height and width,
        // and is then circle-cropped.
        Glide.with(context)
                .load(String.format("%s?x-oss-process=image/resize,m_lfit,h_%s,w_%s", itemInfoShare.getHeadPic(),
                        ConstantData.IMAGE_INDEX_AVATAR_WIDTH, ConstantData.IMAGE_INDEX_AVATAR_WIDTH))
                .apply(new RequestOptions().circleCrop().placeholder(typeResId).error(typeResId)).into(circleImageView);

        if (!TextUtils.isEmpty(itemInfoShare.getNickname())) {
            baseViewHolder.setText(R.id.tv_person_name, itemInfoShare.getNickname());
        } else {
            // An empty nickname falls back to the str_null_data text.
            baseViewHolder.setText(R.id.tv_person_name, context.getString(R.string.str_null_data));
        }

        // The province, city and district ids are looked up in the local region table; if
        // genLocation returns empty, tv_location is hidden.
        ShrRegionDao shrRegionDao = new ShrRegionDao(context);
        String location = StringUtil.genLocation(shrRegionDao.queryById(itemInfoShare.getProvince()),
                shrRegionDao.queryById(itemInfoShare.getCity()),
                shrRegionDao.queryById(itemInfoShare.getDistrict()), context);
        if (!TextUtils.isEmpty(location)) {
            baseViewHolder.setText(R.id.tv_location, location);
            baseViewHolder.setVisibility(R.id.tv_location, View.VISIBLE);
        } else {
            baseViewHolder.setVisibility(R.id.tv_location, View.GONE);
        }

        TextView signature = (TextView) baseViewHolder.find(R.id.tv_person_signature);
        // The introduction goes into the signature view. When it is empty, the view gets the
        // null-data text and is hidden.
        if (!TextUtils.isEmpty(itemInfoShare.getIntroduction())) {
            signature.setText(itemInfoShare.getIntroduction());
            baseViewHolder.setVisibility(R.id.tv_person_signature, View.VISIBLE);
        } else {
            signature.setText(context.getString(R.string.str_null_data));
            baseViewHolder.setVisibility(R.id.tv_person_signature, View.GONE);
        }

        RelativeLayout relativeLayout = (RelativeLayout) baseViewHolder.find(R.id.rel_all);
        // The listener is set on every bind so taps always use this item's data.
        relativeLayout.setOnClickListener(this);

        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
        // Coordinates of 91 or 181 fall outside valid ranges and, like a missing own position,
        // hide the distance row.
        if (itemInfoShare.getLat() != 91 && itemInfoShare.getLng() != 181 && shrLocationId != null) {
            String addr = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(),
                    shrLocationId.getLat(), shrLocationId.getLng(),
                    itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            // An empty distance result hides the row and clears its text.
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
        return R.layout.item_kind_talent_interested;
    }

    @Override
    public int getSpanSize() {
        // Each row takes one span of the list's grid.
        return 1;
    }
}
