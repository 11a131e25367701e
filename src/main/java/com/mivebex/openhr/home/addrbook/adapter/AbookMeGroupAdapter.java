/*
 * Shows group chat conversations from the JPush IM SDK as list rows. Each row has the group name,
 * with the search term colored when highlighting is on, and a nine-grid avatar built from members'
 * pictures found in the local contact store. A marker appears when the group description is
 * exactly "SECTOR_GROUP". Conversations whose target is not group info are dropped from the
 * adapter. Callers set setIsStartHighLight and setSearchContent before rows bind, because convert
 * reads both.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.message.adapter.NineGridImageView;
import com.mivebex.openhr.home.message.adapter.NineGridImageViewAdapter;
import com.mivebex.openhr.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class AbookMeGroupAdapter extends BaseAdapter<Conversation> {
    private Context mContext;
    private boolean isStartHighLight;
    private String searchContent;
    /**
     * Looks up member avatars by user name for the grid avatar.
     */
    private final ShrContactDao shrContactDao;

    public AbookMeGroupAdapter(Context context) {
        shrContactDao = new ShrContactDao(context);
        this.mContext = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, final Conversation data, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
        NineGridImageView civ_plet_grid = (NineGridImageView) holder.find(R.id.civ_plet_grid);
        TextView tvBmq = (TextView) holder.find(R.id.tv_bmq);

        // Conversations whose target is not a group are removed from the data once the layout that
        // binds them is over, followed by a full refresh.
        if (data.getTargetInfo() != null && data.getTargetInfo() instanceof GroupInfo) {

            GroupInfo groupInfo = (GroupInfo) data.getTargetInfo();

            // Visibility is set in both branches, so a recycled row never keeps another group's
            // marker.
            if ("SECTOR_GROUP".equals(groupInfo.getGroupDescription())) {
                tvBmq.setVisibility(View.VISIBLE);
            } else {
                tvBmq.setVisibility(View.GONE);
            }

            // A new grid adapter is attached on every bind. It loads each URL with Glide and uses
            // the personal icon as both placeholder and error image.
            civ_plet_grid.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    Glide.with(context).load(s)
                            .placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon)
                            .into(imageView);
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }
            });

            List<GroupMemberInfo> groupMemberInfos = groupInfo.getGroupMemberInfos();

            List<String> urlLiat = new ArrayList();

            // only the first nine members are looked at for the grid avatar
            for (int i = 0, j = 0; i < groupMemberInfos.size(); i++) {
                // The member's user name, minus its first four characters and trimmed, is the
                // lookup key. A member not found adds no picture but still counts toward the nine.
                // For example, if 2 of the first 9 members are unknown, the grid shows 7 images.
                ShrContact shrContact = shrContactDao.getnickName(groupMemberInfos.get(i).getUserInfo().getUserName().substring(4).trim());
                if (null != shrContact) {
                    urlLiat.add(shrContact.getHeadPic());
                }
                if (++j == 9) {
                    break;
                }
            }

            // INVISIBLE rather than GONE keeps the round avatar's space in the layout while the
            // grid shows in its place.
            civAvatar.setVisibility(View.INVISIBLE);
            civ_plet_grid.setVisibility(View.VISIBLE);
            civ_plet_grid.setImagesData(urlLiat);

            if (isStartHighLight) {
                TextView tvUserName = (TextView) holder.find(R.id.tv_name);
                setTvHighLight(tvUserName, groupInfo.getGroupName());
            } else {
                holder.setText(R.id.tv_name, groupInfo.getGroupName());
            }
        } else {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // After the item is removed, the whole list is rebound, so every position
                    // shifts up past the dropped conversation.
                    removeData(data);
                    notifyDataSetChanged();
                }
            });
        }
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
        return R.layout.item_contact_new;
    }

    public void setIsStartHighLight(boolean isHighLight) {
        this.isStartHighLight = isHighLight;
    }

    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    /**
     * Colors the first case-sensitive match of searchContent in msg. Context.getColor exists only
     * from API 23, so older devices read the color through Resources. For example, msg "Sales
     * Team" with search "Team" gives indexOf 6 and a span over 6 to 10. With no match, the plain
     * text is set.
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
