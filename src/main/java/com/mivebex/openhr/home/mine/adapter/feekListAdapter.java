/*
 * Feeds a ListView with chat-style messages from a list of ItemMsgInfo. getItemViewType maps each
 * message's content type and direction to one of four view types, createViewByType inflates the
 * matching layout, and getView reuses rows through a ViewHolder stored as the view tag. getView
 * then decides whether to show a timestamp, fills in text or a fixed-size picture, and loads the
 * logged-in user's avatar into any row that has an avatar view. The list is held by reference, so
 * changes the caller makes appear once the adapter is notified.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.mine.multitem.ItemMsgInfo;
import com.mivebex.openhr.utils.CalendarUtil;

import java.util.List;

public class feekListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private Activity mActivity;
    /**
     * The caller's list is stored as given, not copied; getCount and getView read it directly.
     */
    private List<ItemMsgInfo> mMsgList;

    /**
     * Size of a message block; getView forces a timestamp at the start of each block.
     */
    public static final int PAGE_MESSAGE_COUNT = 10;

    private final int TYPE_SEND_TXT = 0;
    private final int TYPE_RECEIVE_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
    /**
     * Position that block boundaries are counted from; while it equals PAGE_MESSAGE_COUNT,
     * boundaries fall at 0, 10, 20 and so on.
     */
    private int mOffset = PAGE_MESSAGE_COUNT;


    public feekListAdapter(Activity mContext, List<ItemMsgInfo> list) {
        this.mContext = mContext;
        this.mActivity = mContext;
        DisplayMetrics outMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        mInflater = LayoutInflater.from(mContext);
        mMsgList = list;
    }


    @Override
    public int getCount() {
        return mMsgList.size();
    }

    /**
     * Text messages count as sent when direct is 0, image messages when direct is 2; unknown
     * content types fall back to the sent-text type.
     */
    @Override
    public int getItemViewType(int position) {
        ItemMsgInfo msg = mMsgList.get(position);
        // contentType 1: 文本, 2: 图片
        switch (msg.getContentType()) {
            case 1:
                if (msg.getDirect() == 0) {
                    return TYPE_SEND_TXT;
                } else {
                    return TYPE_RECEIVE_TXT;
                }
            case 2:
                if (msg.getDirect() == 2) {
                    return TYPE_SEND_IMAGE;
                } else {
                    return TYPE_RECEIVER_IMAGE;
                }
            default:
                return TYPE_SEND_TXT;
        }
    }

    /**
     * Must be at least the number of distinct values getItemViewType returns (four here), or
     * ListView's view recycling breaks.
     */
    @Override
    public int getViewTypeCount() {
        return 14;
    }

    /**
     * Inflates without a parent; the layout choice mirrors getItemViewType, so each view type
     * always gets the same layout.
     */
    private View createViewByType(ItemMsgInfo msg, int position) {
        switch (msg.getContentType()) {
            case 1:
                if (getItemViewType(position) == TYPE_SEND_TXT) {
                    return mInflater.inflate(R.layout.jmui_chat_item_send_text, null);
                } else {
                    return mInflater.inflate(R.layout.jmui_chat_item_receive_text, null);
                }
            case 2:
                if (getItemViewType(position) == TYPE_SEND_IMAGE) {
                    return mInflater.inflate(R.layout.jmui_chat_item_send_image, null);
                } else {
                    return mInflater.inflate(R.layout.jmui_chat_item_receive_image, null);
                }
            default:
                return mInflater.inflate(R.layout.jmui_chat_item_send_text, null);
        }
    }

    @Override
    public ItemMsgInfo getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Uses the position itself as the id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemMsgInfo msg = mMsgList.get(position);
        ViewHolder holder ;
        View itemView;

        // ListView only hands back a convertView of the same view type, so its tagged ViewHolder
        // matches this message's layout.
        if (convertView == null) {
            itemView = createViewByType(msg, position);
            holder = new ViewHolder();
            //时间显示
            holder.msgTime = (TextView) itemView.findViewById(R.id.jmui_send_time_txt);
            //头像显示
            holder.headIcon = (ImageView) itemView.findViewById(R.id.jmui_avatar_iv);
            //昵称显示
            holder.displayName = (TextView) itemView.findViewById(R.id.jmui_display_name_tv);
            //消息内容
            holder.txtContent = (TextView) itemView.findViewById(R.id.jmui_msg_content);
            holder.sendingIv = (ImageView) itemView.findViewById(R.id.jmui_sending_iv);
            holder.resend = (ImageButton) itemView.findViewById(R.id.jmui_fail_resend_ib);

            // Only text layouts fill the business-card fields, and only image layouts the picture
            // and progress fields; the rest stay null in that holder.
            switch (msg.getContentType()) {
                case 1:
                    holder.ll_businessCard = (LinearLayout) itemView.findViewById(R.id.ll_businessCard);
                    holder.business_head = (ImageView) itemView.findViewById(R.id.business_head);
                    holder.tv_nickUser= (TextView) itemView.findViewById(R.id.tv_nickUser);
                    holder.tv_userName= (TextView) itemView.findViewById(R.id.tv_userName);
                    break;
                case 2:
                    holder.picture = (ImageView) itemView.findViewById(R.id.jmui_picture_iv);
                    holder.progressTv = (TextView) itemView.findViewById(R.id.jmui_progress_tv);
                    break;
                default:
                    // This Message type is not supported!
                    break;
            }

            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) itemView.getTag();
        }
        //设置消息时间，间隔大于五分钟才显示
        long curMsgTime = msg.getCreateTime();
        // Shows the time on the first row, at every block boundary, or when the message is more
        // than 300000 ms (five minutes) after the previous one. With offset 10, position 13 at
        // 1,400,000 after 1,000,000 shows its time, position 14 sixty seconds later hides it, and
        // position 20 always shows it.
        int offset = mOffset;
        if (offset == PAGE_MESSAGE_COUNT) {
            if (position != 0 && position % PAGE_MESSAGE_COUNT != 0) {
                ItemMsgInfo preMsg = mMsgList.get(position - 1);
                long preMsgTime = preMsg.getCreateTime();
                if ((curMsgTime - preMsgTime) > 300000) {
                    holder.msgTime.setText(CalendarUtil.genTimeStrToSureTimeStr(curMsgTime));
                    holder.msgTime.setVisibility(View.VISIBLE);//时间
                } else {
                    holder.msgTime.setVisibility(View.GONE);
                }
            } else {
                holder.msgTime.setText(CalendarUtil.genTimeStrToSureTimeStr(curMsgTime));
                holder.msgTime.setVisibility(View.VISIBLE);//时间
            }
        } else {
            // With any other offset the boundaries shift: for offset 7, rows 0, 7, 17 and 27
            // always show the time, and other rows use the five-minute gap.
            if (position != 0 && position != offset && ((position - offset) % PAGE_MESSAGE_COUNT != 0)) {
                ItemMsgInfo preMsg = mMsgList.get(position - 1);
                long preMsgTime = preMsg.getCreateTime();
                if ((curMsgTime - preMsgTime) > 300000) {
                    holder.msgTime.setText(CalendarUtil.genTimeStrToSureTimeStr(curMsgTime));
                    holder.msgTime.setVisibility(View.VISIBLE);//时间

                } else {
                    holder.msgTime.setVisibility(View.GONE);
                }

            } else {
                holder.msgTime.setText(CalendarUtil.genTimeStrToSureTimeStr(curMsgTime));
                holder.msgTime.setVisibility(View.VISIBLE);//时间
            }
        }

        switch (msg.getContentType()) {
            case 1:
                String content = msg.getContent();
                holder.txtContent.setVisibility(View.VISIBLE);
                holder.txtContent.setText(content);
                break;
            case 2:
                // Image rows are set to 300 by 300 pixels before Glide loads the URL, so the
                // picture size does not depend on the image.
                ViewGroup.LayoutParams sdvLayoutParams = holder.picture.getLayoutParams();
                sdvLayoutParams.width= 300;
                sdvLayoutParams.height=300;
                holder.picture.setLayoutParams(sdvLayoutParams);
                Glide.with(mContext).load(msg.getImgUrl()).into(holder.picture);
                break;
            default:
                break;
        }
        // The avatar is always the current user's picture, not the sender's. When logged out, the
        // URL stays null and Glide shows the default icon. User type 1 picks the personal default;
        // any other value picks the enterprise one.
        if (holder.headIcon != null) {
            String headUrl = null;
            int userType = 0;
            if (ConstantData.getIsLogin()) {
                headUrl = ConstantData.getUserInfo().getHeadPic();
                userType = ConstantData.getUserInfo().getUserType();
            }
            int headIcon = R.drawable.default_enterprise_icon;
            if (userType == 1) {
                headIcon = R.drawable.default_personal_icon;
            }
            Glide.with(mContext).load(headUrl)
                    .error(headIcon)
                    .placeholder(headIcon)
                    .into(holder.headIcon);
        }

        return itemView;
    }

    /**
     * Caches one row's view lookups; views absent from the inflated layout stay null, which is why
     * headIcon is checked before use.
     */
    public static class ViewHolder {
        ImageView headIcon;
        LinearLayout ll_businessCard;
        ImageView business_head;
        TextView msgTime;
        TextView displayName;
        TextView txtContent;
        ImageView sendingIv;
        TextView progressTv;
        ImageButton resend;
        ImageView picture;
        TextView tv_nickUser;
        TextView tv_userName;
    }
}
