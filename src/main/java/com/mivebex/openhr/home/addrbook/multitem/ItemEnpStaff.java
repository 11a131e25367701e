/*
 * Renders one employee row of an enterprise, with avatar and real name, and opens either a web
 * profile or a person screen when tapped. convert loads the avatar with the personal fallback
 * image, shows the real name or a placeholder, and makes this object the row's click listener.
 * onClick branches on type, which only the three-argument constructor sets. Type 1 builds a
 * profile URL from stored session data and opens it in WebViewActivity. Any other type, including
 * the default 0, opens TransferPerActivity with the user id, and with the target as nickname.
 */
package com.mivebex.openhr.home.addrbook.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.RoundAngleImageView;
import com.mivebex.openhr.webview.WebViewActivity;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * @Description 企业员工
 */
public class ItemEnpStaff implements IMultiItem, View.OnClickListener {

    private Context context;
    private ItemStaff itemStaff;
    /**
     * Stays 0 unless the three-argument constructor is used, which sends every tap to the person
     * screen.
     */
    private int type;

    public ItemEnpStaff(Context context, ItemStaff itemStaff) {
        this.context = context;
        this.itemStaff = itemStaff;
    }

    public ItemEnpStaff(Context context, ItemStaff itemStaff, int type) {
        this.context = context;
        this.itemStaff = itemStaff;
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        RoundAngleImageView ivAvatar = holder.find(R.id.riv_avatar);
        Glide.with(context).load(itemStaff.getHeadPic())
                .apply(new RequestOptions().placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(ivAvatar);

        if (!TextUtils.isEmpty(itemStaff.getRealname())) {
            holder.setText(R.id.tv_name, itemStaff.getRealname());
        } else {
            holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
        }

        RelativeLayout rel = holder.find(R.id.rel_all);
        rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (type == 1) {
            // Clicking on one's own entry does nothing
            if (ConstantData.getIsLogin()) {
                // Every guard must pass before the early return. If the user is not logged in or
                // no user info is stored, the tap goes on to open the profile, even on one's own
                // row.
                if (null != ConstantData.getUserInfo()) {
                    if (ConstantData.getUserInfo().getUserId() == itemStaff.getUserId()) {
                        return;
                    }
                }
            }

            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // The base HTML address is joined to the URL_WEB_PER_PROFILE pattern. String.format
            // then fills the pattern with the token and the user id, in that order, so its format
            // specifiers must take a string first and an integer second.
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_PER_PROFILE,
                    ConstantData.getToken(), itemStaff.getUserId()));
            IntentUtil.getInstance().intentAction(context, WebViewActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", itemStaff.getUserId());
            // Here the nickname comes from getTarget, while the search rows send getUsername.
            bundle.putString("nickname", itemStaff.getTarget());
            IntentUtil.getInstance().intentAction(context, TransferPerActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_staff;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }
}
