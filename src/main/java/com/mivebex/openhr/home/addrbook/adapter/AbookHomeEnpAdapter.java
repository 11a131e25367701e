/*
 * Builds the enterprise home contact list from six kinds of header row, contact rows and a
 * total-count footer. bind makes each header's entry area clickable and convertHead labels it.
 * convert fills a contact row's avatar, display name and relation tags, then writes the row's head
 * picture, nickname and user type back through ShrContactDao. The company name and total count are
 * set by the screen and read only when header five and the footer bind.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Des：通讯录适配器
 */

public class AbookHomeEnpAdapter extends BaseAdapter<ItemContactHomeNew> {

    private Context context;
    private int totalCount;
    private ShrContactDao shrContactDao;
    private String mCompanyName;

    public AbookHomeEnpAdapter(Context context) {
        this.context = context;
        shrContactDao = new ShrContactDao(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_home_per_contact;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {
        switch (layoutRes) {
            // Each header layout exposes one entry area as clickable. head4 additionally hides the
            // view with id view.
            case R.layout.item_home_per_contact_head0://搜索
                holder.setClickable(R.id.relSearch, true);
                break;
            case R.layout.item_home_per_contact_head1:
                holder.setClickable(R.id.relMyFriends, true);
                break;
            case R.layout.item_home_per_contact_head2:
                holder.setClickable(R.id.relMineAttent, true);
                break;
            case R.layout.item_home_per_contact_head3:
                holder.setClickable(R.id.relAttentMe, true);
                break;
            case R.layout.item_home_per_contact_head4:
                holder.setClickable(R.id.relMyGroupChat, true);
                holder.setVisibility(R.id.view, View.GONE);
                break;
            case R.layout.item_home_per_contact_head5:
                holder.setClickable(R.id.relMyEnter, true);
                break;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemContactHomeNew data, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
        // User type 1 gets the personal default icon as placeholder and error image, and any other
        // type gets the enterprise icon.
        if (data.getUserType() == 1) {
            Glide.with(context).load(data.getHeadPic())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon))
                    .into(civAvatar);
        } else {
            Glide.with(context).load(data.getHeadPic())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.default_enterprise_icon)
                            .error(R.drawable.default_enterprise_icon))
                    .into(civAvatar);
        }

        //赋值名称
        if (!TextUtils.isEmpty(data.getRemarkName())) {
            holder.setText(R.id.tv_name, data.getRemarkName());
        } else {
            if (data.getRelationType() == 2) {//联系人
                if (!TextUtils.isEmpty(data.getRealname())) {
                    holder.setText(R.id.tv_name, data.getRealname());
                } else if (!TextUtils.isEmpty(data.getNickname())) {
                    holder.setText(R.id.tv_name, data.getNickname());
                } else {
                    holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
                }
            } else {
                if (!TextUtils.isEmpty(data.getNickname())) {
                    holder.setText(R.id.tv_name, data.getNickname());
                } else {
                    holder.setText(R.id.tv_name, context.getString(R.string.str_null_data));
                }
            }
        }

        String strFellowStatus = context.getString(R.string.str_null_string);//同事状态
        String strfriendStatus = context.getString(R.string.str_null_string);//联系人状态
        // The tag is hidden up front so a recycled row does not keep an earlier contact's tag. A
        // branch below shows it again only when a status applies.
        holder.setVisibility(R.id.tv_friend_status, View.GONE);
        if (data.getFellowStatus() == 1) {
            strFellowStatus = context.getString(R.string.str_staff);
        }
        holder.setText(R.id.tv_fellow_status, strFellowStatus);
        // A friend status of 1 wins outright. Otherwise the two attention flags are checked in
        // turn and the later one overwrites the earlier. With my-attention and attention-me both
        // 1, the tag reads str_attent_me. With all three at 0, the tag stays hidden and carries
        // the str_null_string text.
        if (data.getFriendStatus() == 1) {
            strfriendStatus = context.getString(R.string.str_friend);
            holder.setVisibility(R.id.tv_friend_status, View.VISIBLE);
        } else {
            if (data.getMyAttentionStatus() == 1) {
                strfriendStatus = context.getString(R.string.str_my_attent);
                holder.setVisibility(R.id.tv_friend_status, View.VISIBLE);
            }

            if (data.getAttentionMeStatus() == 1) {
                strfriendStatus = context.getString(R.string.str_attent_me);
                holder.setVisibility(R.id.tv_friend_status, View.VISIBLE);
            }
        }
        holder.setText(R.id.tv_friend_status, strfriendStatus);

        // This runs on every bind, including rebinding while scrolling, so each shown contact
        // pushes its current avatar, nickname and user type into the local contact store.
        shrContactDao.updateContact(data.getUserId(), data.getHeadPic(), data.getNickname(), data.getUserType());
    }

    @Override
    public void convertHead(BaseViewHolder holder, int layoutRes, int headerPosition) {
        switch (layoutRes) {
            case R.layout.item_home_per_contact_head0:
                holder.setText(R.id.tv_name, context.getString(R.string.str_search));
                break;
            case R.layout.item_home_per_contact_head1:
                holder.setText(R.id.tv_name, context.getString(R.string.str_my_friends));
                break;
            case R.layout.item_home_per_contact_head2:
                holder.setText(R.id.tv_name, context.getString(R.string.str_my_attent));
                break;
            case R.layout.item_home_per_contact_head3:
                holder.setText(R.id.tv_name, context.getString(R.string.str_attent_me));
                break;
            case R.layout.item_home_per_contact_head4:
                holder.setText(R.id.tv_name, context.getString(R.string.str_my_group_chat));
                break;
            case R.layout.item_home_per_contact_head5:
                holder.setText(R.id.tv_name, context.getString(R.string.str_my_enter));
                // A null or empty company name falls back to the str_null_string text.
                if (!TextUtils.isEmpty(mCompanyName)) {
                    holder.setText(R.id.tv_company_name, mCompanyName);
                } else {
                    holder.setText(R.id.tv_company_name, context.getString(R.string.str_null_string));
                }
                break;
        }

        super.convertHead(holder, layoutRes, headerPosition);
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutRes, int footerPosition) {
        // Only the total-count footer is filled. For a count of 120, the string "120" is
        // substituted into str_total_count, and the base class still runs for every footer.
        if (layoutRes == R.layout.item_home_contact_total_foot) {
            holder.setText(R.id.tv_foot_content, String.format(context.getString(R.string.str_total_count),
                    String.valueOf(totalCount)));
        }
        super.convertFoot(holder, layoutRes, footerPosition);
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
