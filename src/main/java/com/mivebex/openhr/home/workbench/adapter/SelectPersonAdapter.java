/*
 * Binds ItemStaff entries into rows that show an avatar and a name, open a transfer screen on tap,
 * and can highlight a search term in the name. convert does all the row work: it looks up the
 * stored contact for the row's user id through ShrContactDao to choose the avatar source and
 * fallback icon, then sets the name. Highlighting uses two settings held on the adapter,
 * isStartHighLight and searchContent, which apply to every row and must be set before rows are
 * bound.
 */
package com.mivebex.openhr.home.workbench.adapter;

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
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class SelectPersonAdapter extends BaseAdapter<ItemStaff> {

    Context context;
    private ShrContactDao shrContactDao;
    private String searchContent;

    public SelectPersonAdapter(Context context) {
        this.context = context;
        shrContactDao = new ShrContactDao(context);
    }


    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_select_persom;
    }

    @Override
    public void bind(BaseViewHolder holder, int i) {

    }

    @Override
    public void convert(BaseViewHolder holder, final ItemStaff data, final int position) {
        RelativeLayout rel_all = holder.find(R.id.rel_all);
        // A user id of 0 stays 0, so the contact lookup below then uses the key "0".
        int userId = 0;
        if (data.getUserId() != 0) {
            userId = data.getUserId();
        }
        holder.find(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // userId goes into the bundle only when it is non-zero; nickname always comes from
                // the item's target.
                if (data.getUserId() != 0) {
                    bundle.putInt("userId", data.getUserId());
                }
                bundle.putString("nickname", data.getTarget());
                // A tap does nothing when not logged in, when the row is the logged-in user, or
                // when the user type is neither 1 nor 2; type 1 opens TransferPerActivity and type
                // 2 opens TransferEnpActivity.
                if (ConstantData.getIsLogin()) {
                    if (ConstantData.getUserInfo().getUserId() == data.getUserId()) {
                        return;
                    }
                    if (data.getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(context, TransferPerActivity.class, bundle);
                    } else if (data.getUserType() == 2) {
                        IntentUtil.getInstance().intentAction(context, TransferEnpActivity.class, bundle);
                    }
                }
            }
        });
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
        // A stored contact takes priority: its own user type picks the personal or enterprise
        // icon, which is used as both placeholder and error image while its head picture loads.
        ShrContact shrContact = shrContactDao.getnickName("" + userId);
        int imgRes = R.drawable.default_personal_icon;
        if (shrContact != null) {
            if (shrContact.getUserType() == 1) {
                imgRes = R.drawable.default_personal_icon;
            } else {
                imgRes = R.drawable.default_enterprise_icon;
            }
            Glide.with(context).load(shrContact.getHeadPic()).error(imgRes).placeholder(imgRes).into(civAvatar);
        } else {
            // Without a stored contact, the item's own user type picks the icon; a non-empty head
            // picture loads with that icon as fallback, otherwise the icon itself is shown.
            if (!TextUtils.isEmpty(data.getHeadPic())) {
                if (data.getUserType() == 1) {
                    imgRes = R.drawable.default_personal_icon;
                } else {
                    imgRes = R.drawable.default_enterprise_icon;
                }
                Glide.with(context).load(data.getHeadPic()).error(imgRes).placeholder(imgRes).into(civAvatar);
            } else {
                if (data.getUserType() == 1) {
                    imgRes = R.drawable.default_personal_icon;
                } else {
                    imgRes = R.drawable.default_enterprise_icon;
                }
                Glide.with(context).load(imgRes).into(civAvatar);
            }
        }
        // In both cases the name is the item's real name, or the empty-data string when that is
        // empty.
        if (shrContact != null) {
            if (!TextUtils.isEmpty(data.getRealname())) {
                holder.setText(R.id.tv_name, data.getRealname());
            } else {
                holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
            }
        } else {

            if (!TextUtils.isEmpty(data.getRealname())) {
                holder.setText(R.id.tv_name, data.getRealname());
            } else {
                holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
            }
        }
        String tvName = context.getString(R.string.str_null_data);
        if (!TextUtils.isEmpty(data.getRealname())) {
            tvName = data.getRealname();
        }
        int uid = data.getUserId();
        // With highlighting on, the name set above is replaced by the item's target text with the
        // match coloured.
        if (isStartHighLight) {
            setTvHighLight((TextView) holder.find(R.id.tv_name), data.getTarget());
        }
    }

    public void setIsStartHighLight(boolean isStartHighLight) {
        this.isStartHighLight = isStartHighLight;
    }

    private boolean isStartHighLight;

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Colours only the first match of searchContent in name with clr_main. For example, name
     * "abcde" and search "cd" give start 2 and a span over 2 to 4; with no match the plain text is
     * shown. searchContent must be non-null here, since String.indexOf throws NullPointerException
     * on null.
     */
    private void setTvHighLight(TextView textView, String name) {

        int color;
        // Context.getColor exists from API 23; older versions read the colour through Resources.
        if (Build.VERSION.SDK_INT >= 23) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
        int start = name.indexOf(searchContent);
        if (start != -1) {
            spannableString.setSpan(foregroundColorSpan, start, start + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

}
