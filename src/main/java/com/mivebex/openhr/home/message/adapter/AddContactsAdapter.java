/*
 * Binds ItemAddContacts rows into a swipeable contact list in which each row shows an avatar, a
 * display name, an optional checkbox and an optional search highlight. For every bind, convert
 * looks up a locally stored ShrContact by the row's id and prefers its picture and remark name
 * over the item's own fields. Tapping a row opens a person or enterprise transfer screen, and
 * ticking the checkbox reports the contact to an OnItemCheckedChangeListener. Callers set the
 * search text and turn highlighting on through the two setters before the list is refreshed.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.mvp.item.ItemAddContacts;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class AddContactsAdapter extends BaseAdapter<ItemAddContacts> {

    /**
     * Called with no null check from the checkbox click handler, so it must be set before any row
     * with isChoice() true can be tapped.
     */
    private OnItemCheckedChangeListener onItemCheckedChangeListener;
    /**
     * When true, convert replaces the chosen display name with the highlighted target text;
     * searchContent must then be non-null.
     */
    private boolean isStartHighLight;
    private String searchContent;
    /**
     * True when the viewer created the group; it controls whether non-creator rows show the swipe
     * action layout.
     */
    private boolean mIsCreator;
    private Context context;
    private ShrContactDao shrContactDao;


    public AddContactsAdapter(Context context, boolean isCreator) {
        mIsCreator = isCreator;
        this.context = context;
        // One DAO per adapter, queried once for every row bind.
        shrContactDao = new ShrContactDao(context);
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemAddContacts data, int position) {
        SwipeMenuLayout rel_all = holder.find(R.id.rel_all);
        // Swiping is enabled for every row; only the visibility of the action layout differs, and
        // it shows only when the viewer is the creator and this row is not.
        if (mIsCreator && !data.ismIsCreator()) {
            holder.find(R.id.lin_action_layout).setVisibility(View.VISIBLE);
            rel_all.setLeftSwipe(true);
            rel_all.setIos(false);
            rel_all.setSwipeEnable(true);
        } else {
            holder.find(R.id.lin_action_layout).setVisibility(View.GONE);
            rel_all.setLeftSwipe(true);
            rel_all.setIos(false);
            rel_all.setSwipeEnable(true);
        }


        // Picks friendId, then userId, then 0; for example friendId 0 and userId 42 gives 42, and
        // the local lookup key becomes "42".
        int h_id = 0;
        if (data.getFriendId() != 0) {
            h_id = data.getFriendId();
        } else if (data.getUserId() != 0) {
            h_id = data.getUserId();
        }
        final int headId = h_id;
        holder.find(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //relevant contact information
                Bundle bundle = new Bundle();
                if (data.getFriendId() != 0) {
                    bundle.putInt("userId", data.getFriendId());
                } else if (data.getUserId() != 0) {
                    bundle.putInt("userId", data.getUserId());
                }
                bundle.putString("nickname", data.getTarget());
                // Nothing opens when logged out, when the row is the logged-in user, or when
                // userType is neither 1 (person) nor 2 (enterprise).
                if (ConstantData.getIsLogin()) {
                    if (ConstantData.getUserInfo().getUserId() == data.getUserId() || ConstantData.getUserInfo().getUserId() == data.getFriendId()) {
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
        if (data.ismIsCreator()) {
            holder.find(R.id.tv_end).setVisibility(View.VISIBLE);
        } else {
            holder.find(R.id.tv_end).setVisibility(View.GONE);
        }

        CircleImageView civ_head = holder.find(R.id.civAvatar);


        // A stored local contact wins over the item's own headPic; without either, the default
        // drawable itself is loaded.
        ShrContact shrContact = shrContactDao.getnickName(headId + "");
        int headerId = R.drawable.default_personal_icon;
        if (shrContact != null) {
            // Any userType other than 1 uses the enterprise placeholder, so unknown types look
            // like enterprises.
            if (shrContact.getUserType() != 1) {
                headerId = R.drawable.default_enterprise_icon;
            }
            Glide.with(context)
                    .load(shrContact.getHeadPic())
                    .error(headerId)
                    .placeholder(headerId)
                    .into(civ_head);
        } else if (!TextUtils.isEmpty(data.getHeadPic())) {
            if (data.getUserType() != 1) {
                headerId = R.drawable.default_enterprise_icon;
            }
            Glide.with(context)
                    .load(data.getHeadPic())
                    .error(headerId)
                    .placeholder(headerId)
                    .into(civ_head);
        } else {
            if (data.getUserType() != 1) {
                headerId = R.drawable.default_enterprise_icon;
            }
            Glide.with(context)
                    .load(headerId)
                    .into(civ_head);
        }


        //显示名称，ShrContact的备注优先，其次是备注名、真实姓名、用户名、昵称
        if (shrContact != null) {

            if (!TextUtils.isEmpty(shrContact.getRemarkName())) {
                holder.setText(R.id.tv_name, shrContact.getRemarkName());
            } else if (!TextUtils.isEmpty(data.getRemarkName())) {
                holder.setText(R.id.tv_name, data.getRemarkName());
            } else if (!TextUtils.isEmpty(data.getRealname())) {
                holder.setText(R.id.tv_name, data.getRealname());
            } else if (!TextUtils.isEmpty(data.getUsername())) {
                holder.setText(R.id.tv_name, data.getUsername());
            } else if (!TextUtils.isEmpty(data.getNickname())) {
                holder.setText(R.id.tv_name, data.getNickname());
            } else {
                holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
            }
        } else {
            // Same order as the branch above, without the stored contact's remark name.
            if (!TextUtils.isEmpty(data.getRemarkName())) {
                holder.setText(R.id.tv_name, data.getRemarkName());
            } else if (!TextUtils.isEmpty(data.getRealname())) {
                holder.setText(R.id.tv_name, data.getRealname());
            } else if (!TextUtils.isEmpty(data.getUsername())) {
                holder.setText(R.id.tv_name, data.getUsername());
            } else if (!TextUtils.isEmpty(data.getNickname())) {
                holder.setText(R.id.tv_name, data.getNickname());
            } else {
                holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
            }
        }

        CheckBox radio = holder.find(R.id.radio);
        // When isChoice() is false the checkbox visibility is left as it was.
        if (data.isChoice()) {
            radio.setVisibility(View.VISIBLE);
            radio.setChecked(data.isChecked());
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox redio = (CheckBox) v;
                    // The state is written back to the item so that setChecked above restores it
                    // when a recycled view is rebound.
                    data.setChecked(redio.isChecked());
                    // The name order here is remark, nickname, username, real name, which differs
                    // from the order used for the visible name.
                    String nickName = context.getString(R.string.str_null_data);
                    if (!TextUtils.isEmpty(data.getRemarkName())) {
                        nickName = data.getRemarkName();
                    } else if (!TextUtils.isEmpty(data.getNickname())) {
                        nickName = data.getNickname();
                    } else if (!TextUtils.isEmpty(data.getUsername())) {
                        nickName = data.getUsername();
                    } else if (!TextUtils.isEmpty(data.getRealname())) {
                        nickName = data.getRealname();
                    }

                    // Unlike the avatar key, this prefers userId and falls back to friendId only
                    // when userId is 0.
                    int id = data.getUserId() == 0 ? data.getFriendId() : data.getUserId();
                    onItemCheckedChangeListener.setOnChecked(id, data.getHeadPic(), nickName, redio.isChecked());
                }
            });
        }

        if (isStartHighLight) {
            // Overwrites tv_name with getTarget(), so the remark or real name picked above is not
            // shown while highlighting is on.
            setTvHighLight(holder.find(R.id.tv_name), data.getTarget());
        }
    }

    public void setIsStartHighLight(boolean isStartHighLight) {
        this.isStartHighLight = isStartHighLight;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Colours the first match of searchContent in content; for content "Zhang Wei" and search
     * "Wei", indexOf gives 6 and the span covers 6 to 9. When there is no match the plain text is
     * still set. content must be non-null.
     */
    private void setTvHighLight(TextView textView, String content) {
        int color;
        // Context.getColor exists from API 23; older versions go through Resources.getColor.
        if (Build.VERSION.SDK_INT >= 23) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        int index = content.indexOf(searchContent);
        if (index != -1) {
            // EXCLUSIVE_EXCLUSIVE stops the span from growing if text is later inserted at its
            // edges.
            spannableString.setSpan(colorSpan, index, index + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }


    @Override
    public int getLayoutRes(int viewLayoutType) {
        // Every view type uses the same row layout.
        return R.layout.item_add_contact;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
        // Marks the swipe menu's delete view as clickable through the base adapter, so its clicks
        // are handled outside this class.
        holder.setClickable(R.id.tv_delete, true);
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    /**
     * Receives the contact id, picture, chosen name and new checked state each time a row's
     * checkbox is clicked.
     */
    public interface OnItemCheckedChangeListener {
        void setOnChecked(int userId, String headPic, String userName,
                          boolean isChecked);
    }
}
