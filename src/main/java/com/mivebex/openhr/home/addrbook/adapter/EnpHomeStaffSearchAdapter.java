/*
 * Lists staff found by a search. Each row shows an avatar loaded through Glide and the name, with
 * the search term colored when highlighting is on. A "nickname/sector" line joins the logged-in
 * user's nickname with the staff member's sector. Tapping anywhere on the row opens
 * TransferPerActivity with the staff member's user id and name. Callers set setShowHighLight and
 * setSearchContent before binding, because convert reads both.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpHomeStaffSearchAdapter extends BaseAdapter<ItemStaff> {
    private Context mContext;
    private boolean isShowHighLight;
    private String searchContent;

    public EnpHomeStaffSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemStaff data, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
        Glide.with(mContext).load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon)).into(civAvatar);

        if (isShowHighLight) {
            TextView tvName = (TextView) holder.find(R.id.tv_name);
            setTvHighLight(tvName, data.getTarget());
        } else {
            holder.setText(R.id.tv_name, data.getTarget());
        }

        // The sector line is hidden when the sector id is 0 or the name is blank. Otherwise it
        // shows only when a user is logged in with user info, as for example "Nick/Sales".
        if (data.getSectorId() == 0 || TextUtils.isEmpty(data.getSectorName())) {
            holder.setText(R.id.tv_sector, mContext.getString(R.string.str_null_string));
            holder.setVisibility(R.id.tv_sector, View.GONE);
        } else {
            if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                holder.setText(R.id.tv_sector, String.format("%s/%s", ConstantData.getUserInfo().getNickname(), data.getSectorName()));
                holder.setVisibility(R.id.tv_sector, View.VISIBLE);
            } else {
                holder.setText(R.id.tv_sector, mContext.getString(R.string.str_null_string));
                holder.setVisibility(R.id.tv_sector, View.GONE);
            }
        }

        RelativeLayout relAll = (RelativeLayout) holder.find(R.id.rel_all);
        // The listener is replaced on each bind, so a recycled row always opens the item it
        // currently shows; data is final so the click handler can capture it.
        relAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("userId", data.getUserId());
                bundle.putString("nickname", data.getTarget());
                IntentUtil.getInstance().intentAction(mContext, TransferPerActivity.class, bundle);
            }
        });
    }

    @Override
    protected void bindError(BaseViewHolder holder) {
        super.bindError(holder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        super.bindEmpty(holder);
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_enp_home_staff_search;
    }


    public void setShowHighLight(boolean showHighLight) {
        this.isShowHighLight = showHighLight;
    }

    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    /**
     * Same coloring as in the group list: the first case-sensitive match of searchContent gets the
     * clr_main color, and a name with no match is set unchanged.
     */
    private void setTvHighLight(TextView name, String msg) {
        int color;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = mContext.getColor(R.color.clr_main);
        } else {
            color = mContext.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        int position = msg.indexOf(searchContent);
        if (!(position == -1)) {
            builder.setSpan(blackSpan, position, position + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        name.setText(builder);
    }
}
