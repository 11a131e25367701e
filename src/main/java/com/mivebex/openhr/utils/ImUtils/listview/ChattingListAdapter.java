/*
 * Turns a JMessage conversation into the rows of a chat ListView. The constructor loads the newest
 * page of messages and reverses it so the oldest comes first, then passes that list to a
 * ChatItemController, which fills each row's views. getItemViewType and createViewByType map
 * content type, direction and the custom KIND number to a layout. getView then binds the time
 * label, sender name, avatar, content and read-receipt label. Each sending path checks the IM
 * login through ImDao and, when logged out, logs in and calls itself again after a status of 0.
 * Image sends go out one at a time through mMsgQueue.
 */
package com.mivebex.openhr.utils.ImUtils.listview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.constant.CallType;
import com.mivebex.openhr.data.constant.CustomMsgData;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.MsgUserTestAdapter;
import com.mivebex.openhr.home.message.adapter.MsgViewApplyAdapter;
import com.mivebex.openhr.home.message.adapter.MsgViewRecruitAdapter;
import com.mivebex.openhr.home.message.adapter.MultiMsgViewIntegrityAdapter;
import com.mivebex.openhr.home.message.api.CustomMsgCreateApi;
import com.mivebex.openhr.home.message.api.ServerMsgControllerApi;
import com.mivebex.openhr.home.message.dao.ImDao;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.ImUtils.ChatFuncPopup;
import com.mivebex.openhr.utils.ImUtils.ChatItemController;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.ImageLoadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Row position is the index in mMsgList, with the oldest message at index 0. View types are small
 * ints kept below getViewTypeCount so the ListView can recycle rows by type.
 */
public class ChattingListAdapter extends BaseAdapter {

    /**
     * Page size used for the first load, for resetData and for every pull-down load of older
     * messages.
     */
    public static final int PAGE_MESSAGE_COUNT = 20;

    /**
     * View type ids returned by getItemViewType. They only need to be distinct and below
     * getViewTypeCount; they do not need to be consecutive.
     */
    private final int TYPE_SEND_TXT = 0;
    private final int TYPE_RECEIVE_TXT = 1;
    private final int TYPE_SEND_IMAGE = 2;
    private final int TYPE_RECEIVER_IMAGE = 3;
        private final int TYPE_SEND_VOICE = 6;
    private final int TYPE_RECEIVER_VOICE = 7;
    private final int TYPE_GROUP_CHANGE = 10;
        private final int TYPE_SEND_VIDEO = 11;
    private final int TYPE_RECEIVE_VIDEO = 12;
        /**
         * Fallback type for any content type or custom kind that getItemViewType does not match.
         * createViewByType inflates the group-change layout for these rows.
         */
        private final int TYPE_CUSTOM_TXT = 13;

    //自定义消息类型
    private final int TYPE_CUSTOM_TOP_USER_INFO = 14;//用户头部信息(名字,岗位,地址等)
    private final int TYPE_CUSTOM_USER_TEST = 15;//用户测评信息
    private final int TYPE_SEND_VIEW = 16;//邀请面试
    private final int TYPE_RECEIVE_VIEW = 17;//面试邀请
    private final int TYPE_SEND_VIEW_REPLY_STATUS = 18;//面试反馈状态
    private final int TYPE_SEND_OFFER = 19;//Offer邀请
    private final int TYPE_RECEIVE_OFFER = 20;//Offer邀请
    private final int TYPE_SEND_OFFER_REPLY_STATUS = 21;//Offer反馈状态
    private final int TYPE_CUSTOM_VIEW_INTEGRITY = 22;//简历完整度
    private final int TYPE_CUSTOM_VIEW_RECRUIT = 23;//求职列表
    private final int TYPE_CUSTOM_VIEW_APPLY = 24;//申请列表
    /**
     * Resolved once in the constructor. It colours the sending and unread labels.
     * clrAlreadyReceipt colours read labels and group "N read" counts above zero.
     */
    private final int clrNoReceipt;//未读文字颜色
    private final int clrAlreadyReceipt;//已读文字颜色
    /**
     * Rows in display order, oldest first. Pull-down pages are inserted at the front; sent and
     * created messages are appended at the back.
     */
    private List<Message> mMsgList = new ArrayList<Message>();
    /**
     * Starts at one page. After each pull-down it holds the size of the page just loaded, or 0
     * when nothing older was found.
     */
    private int mOffset = PAGE_MESSAGE_COUNT;
    /**
     * Image messages waiting to be sent. The head is the one in flight and is removed only in its
     * send-complete callback, so images are sent one at a time in queue order.
     */
    private Queue<Message> mMsgQueue = new LinkedList<Message>();
    private LayoutInflater mInflater;
    private Conversation mConversation;
    private Context mContext;
    private Activity mActivity;
    private Dialog mDialog;
    private int mWidth;
    /**
     * Member count of a group conversation, read once in the constructor. getView uses it to turn
     * an unreceipted count into a number of readers.
     */
    private int mGroupMemberCount;
    private long mGroupId;
    /**
     * Running start position. It is set to the first page size, increased by refreshStartPosition
     * and by each message that setSendMsgs appends, and reset to the row count by resetData.
     */
    private int mStart;
    private ChatItemController mController;
    /**
     * Stays 0 unless the three-argument constructor is used. It is passed to the user-test
     * adapter, to handleCustomMsg, to the push-notification request and to the temp-status update
     * after a successful send.
     */
    private int userId;
    //是否拥有上一页数据
    private boolean mHasLastPage = false;

    /**
     * Read only when a recruit or apply row's holder is first built, so it must be set before
     * those rows are first shown. Rows built earlier keep the adapter created with the earlier
     * value.
     */
    private String conversationUserName;


    public void setConversationUserName(String conversationUserName) {
        this.conversationUserName = conversationUserName;
    }

    /**
     * Reads the screen width and resolves the receipt colours. It then loads up to
     * PAGE_MESSAGE_COUNT messages newest first and reverses them so the newest sits at the bottom.
     * The controller is created after the load so it receives the loaded list. A single chat with
     * a non-empty avatar fetches the bitmap and redraws on result code 0. A group chat records its
     * member count and id.
     */
    public ChattingListAdapter(Activity context, Conversation conv) {
        this.mContext = context;
        this.mActivity = context;

        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen width in pixels is kept in mWidth, and the density from the same metrics is
        // passed to the controller for sizing row content.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        this.mWidth = outMetrics.widthPixels;
        mInflater = LayoutInflater.from(mContext);

        clrNoReceipt = context.getResources().getColor(R.color.clr_main);
        clrAlreadyReceipt = context.getResources().getColor(R.color.message_already_receipt);

        mConversation = conv;
        if (mConversation != null) {
            // Example: in a 50-message chat this returns messages 50 down to 31. Reversing gives
            // 31..50, so index 0 is the oldest loaded message and the last index is the newest.
            mMsgList = mConversation.getMessagesFromNewest(0, mOffset);
            if (null != mMsgList) {
                Collections.reverse(mMsgList);
            }
        }
        // mContentLongClickListener is a field initializer, so it already exists when this runs.
        // The controller receives it to attach to row content.
        mController = new ChatItemController(this, mActivity, conv, mMsgList, outMetrics.density, mContentLongClickListener);
        mStart = mOffset;
        if (conv != null) {
            if (conv.getType() == ConversationType.single) {
                // A single conversation's target is a UserInfo. The fetched bitmap is not used
                // here; a result code of 0 only triggers a redraw so rows bind again.
                UserInfo userInfo = (UserInfo) mConversation.getTargetInfo();
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (i == 0) {
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            } else if (mConversation.getType() == ConversationType.group) {
                GroupInfo groupInfo = (GroupInfo) mConversation.getTargetInfo();
                // The member count is taken once, at construction. Members who join or leave later
                // do not change the read counts computed in getView.
                mGroupMemberCount = groupInfo.getGroupMemberInfos().size();
                mGroupId = groupInfo.getGroupID();
            }
        }
    }

    /**
     * Runs the two-argument constructor first, then stores userId. Anything that constructor
     * builds sees userId as 0 until this assignment.
     */
    public ChattingListAdapter(Activity context, Conversation conv, int userId) {
        this(context, conv);
        this.userId = userId;
    }


    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Message getItem(int position) {
        return mMsgList.get(position);
    }

    /**
     * Ids are positions, so a row's id changes whenever older messages are inserted at the front.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Picks the row type from the content type. For text, image and voice, and for the interview
     * and offer invite kinds, it also uses the direction. Custom messages are split by the numeric
     * KIND field. Example: a received custom message whose KIND is OFFER_INVITE gives
     * TYPE_RECEIVE_OFFER, 20. Any other content type, and any unknown kind, falls through to
     * TYPE_CUSTOM_TXT.
     */
    @Override
    public int getItemViewType(int position) {
        Message msg = getItem(position);
        switch (msg.getContentType()) {
            case text:
                return msg.getDirect() == MessageDirect.send ?
                        TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
            case image:
                return msg.getDirect() == MessageDirect.send ?
                        TYPE_SEND_IMAGE : TYPE_RECEIVER_IMAGE;
            case voice:
                return msg.getDirect() == MessageDirect.send ?
                        TYPE_SEND_VOICE : TYPE_RECEIVER_VOICE;
            case eventNotification:
            case prompt:
                return TYPE_GROUP_CHANGE;
            case custom:
                CustomContent customContent = (CustomContent) msg.getContent();
                // createViewByType and getView read the same KIND field, so the layout, the holder
                // lookups and the reported view type all come from this one number.
                int customKind = customContent.getNumberValue(CustomMsgData.KIND).intValue();
                switch (customKind) {
                    case CustomMsgData.MSG_KIND.TOP_USER_INFO:
                        return TYPE_CUSTOM_TOP_USER_INFO;
                    case CustomMsgData.MSG_KIND.USER_TEST:
                        return TYPE_CUSTOM_USER_TEST;
                    case CustomMsgData.MSG_KIND.VIEW_INVITE:
                        return msg.getDirect() == MessageDirect.send ?
                                TYPE_SEND_VIEW : TYPE_RECEIVE_VIEW;
                    case CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY:
                        return TYPE_SEND_VIEW_REPLY_STATUS;
                    case CustomMsgData.MSG_KIND.OFFER_INVITE:
                        return msg.getDirect() == MessageDirect.send ?
                                TYPE_SEND_OFFER : TYPE_RECEIVE_OFFER;
                    case CustomMsgData.MSG_KIND.OFFER_INVITE_REPLY:
                        return TYPE_SEND_OFFER_REPLY_STATUS;
                    case CustomMsgData.MSG_KIND.VIEW_INTEGRITY:
                        return TYPE_CUSTOM_VIEW_INTEGRITY;
                    case CustomMsgData.MSG_KIND.VIEW_RECRUIT:
                        return TYPE_CUSTOM_VIEW_RECRUIT;
                    case CustomMsgData.MSG_KIND.VIEW_APPLY:
                        return TYPE_CUSTOM_VIEW_APPLY;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return TYPE_CUSTOM_TXT;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value returned by getItemViewType to be at least 0 and below this
        // count. The largest type constant is 24, so 30 leaves room, but any new type of 30 or
        // more must raise this number.
        return 30;
    }

    /**
     * Inflates a new row and picks send or receive layouts with the same switch on content type
     * and kind that getItemViewType uses. Inflating with a null parent means the layout's root
     * layout params are not applied. Unmatched cases, including every TYPE_CUSTOM_TXT row, get the
     * group-change layout.
     */
    private View createViewByType(Message msg, int position) {
        switch (msg.getContentType()) {
            case text:
                if (getItemViewType(position) == TYPE_SEND_TXT) {
                    return mInflater.inflate( R.layout.jmui_chat_item_send_text, null );
                }
                else {
                    return mInflater.inflate( R.layout.jmui_chat_item_receive_text, null );
                }
            case image:
                if (getItemViewType(position) == TYPE_SEND_IMAGE) {
                    return mInflater.inflate( R.layout.jmui_chat_item_send_image, null );
                }
                else {
                    return mInflater.inflate( R.layout.jmui_chat_item_receive_image, null );
                }
            case voice:
                if (getItemViewType(position) == TYPE_SEND_VOICE) {
                    return mInflater.inflate( R.layout.jmui_chat_item_send_voice, null );
                }
                else {
                    return mInflater.inflate( R.layout.jmui_chat_item_receive_voice, null );
                }
            case eventNotification:
            case prompt:
                if (getItemViewType(position) == TYPE_GROUP_CHANGE) {
                    return mInflater.inflate( R.layout.jmui_chat_item_group_change, null );
                }
                break;
            case custom:
                CustomContent content = (CustomContent) msg.getContent();
                int customMessageKindLayout = content.getNumberValue(CustomMsgData.KIND).intValue();
                switch (customMessageKindLayout) {
                    case CustomMsgData.MSG_KIND.TOP_USER_INFO:
                        // The top user-info layout depends on the logged-in account's user type: 1
                        // selects the _enp layout and 2 selects the _per layout.
                        if(ConstantData.getIsLogin()) {
                            if (ConstantData.getUserInfo().getUserType() == 1) {
                                return mInflater.inflate( R.layout.jmui_chat_item_custom_top_info_enp, null );
                            } else if (ConstantData.getUserInfo().getUserType() == 2) {
                                return mInflater.inflate( R.layout.jmui_chat_item_custom_top_info_per, null );
                            }
                        }
                        // 未登录或用户类型不匹配时使用测评布局
                    case CustomMsgData.MSG_KIND.USER_TEST:
                        // TOP_USER_INFO reaches this too when the user is logged out or has
                        // another user type. getItemViewType still reports
                        // TYPE_CUSTOM_TOP_USER_INFO for such a row, and findCustomView still looks
                        // up the top-info ids in this layout.
                        return mInflater.inflate( R.layout.jmui_chat_item_custom_user_reviews, null );
                    case CustomMsgData.MSG_KIND.VIEW_INVITE:
                        if (getItemViewType(position) == TYPE_SEND_VIEW) {
                            return mInflater.inflate( R.layout.jmui_chat_item_custom_send_view, null );
                        }
                        else {
                            return mInflater.inflate( R.layout.jmui_chat_item_custom_receive_view, null );
                        }
                    case CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY:
                        return mInflater.inflate( R.layout.jmui_chat_item_custom_send_view_reply, null );
                    case CustomMsgData.MSG_KIND.OFFER_INVITE:
                        if (getItemViewType(position) == TYPE_SEND_OFFER) {
                            return mInflater.inflate( R.layout.jmui_chat_item_custom_send_offer, null );
                        }
                        else {
                            return mInflater.inflate( R.layout.jmui_chat_item_custom_receive_offer, null );
                        }
                    case CustomMsgData.MSG_KIND.OFFER_INVITE_REPLY:
                        return mInflater.inflate( R.layout.jmui_chat_item_custom_send_offer_reply, null );
                    case CustomMsgData.MSG_KIND.VIEW_INTEGRITY:
                        return mInflater.inflate( R.layout.jmui_chat_item_custom_view_integrity, null );
                    case CustomMsgData.MSG_KIND.VIEW_RECRUIT:
                        return mInflater.inflate( R.layout.jmui_chat_item_custom_view_recruit, null );
                    case CustomMsgData.MSG_KIND.VIEW_APPLY:
                        return mInflater.inflate( R.layout.jmui_chat_item_custom_view_apply, null );
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Reached by unmatched content types, unmatched custom kinds, and event or prompt rows
        // whose type check did not match.
        return mInflater.inflate( R.layout.jmui_chat_item_group_change, null );
    }

    /**
     * Caches the child views of one row so a recycled row skips findViewById. Only ids present in
     * the row's layout resolve; the other fields stay null, which is why getView checks msgTime,
     * displayName and headIcon before use.
     */
    public static class ViewHolder {
        public TextView msgTime;
        public ImageView ivDocument;
        public CircleImageView civAvatarSingle;
        public ImageView headIcon;
        public TextView displayName;
        public TextView txtContent;
        public LinearLayout contentLl;
        public ImageView picture;
        public LinearLayout videoPlay;
        public ImageView voice;
        public TextView voiceLength;
        public ImageView readStatus;
        public TextView text_receipt;
        public TextView groupChange;
        public ImageButton resend;
        public TextView sizeTv;
        public TextView alreadySend;

        //自定义消息框
        //顶部信息
        public RelativeLayout relInfoAll;
        public TextView tvNameCustomTopUserInfo;//姓名
        public TextView tvSalaryCustomTopUserInfo;//薪资
        public TextView tvExpectContent;//期望
        public TextView tvWorkYears;//工作年限
        public TextView tvEducation;//学历
        public TextView tvAge;//年龄
        public TextView tvCurrentSituation;//目前状态
        public RelativeLayout relCompany;
        public TextView tvCompany;//公司名
        public TextView tvStation;//岗位
        public TextView tvStationTime;//岗位时间
        public RelativeLayout relSchool;
        public TextView tvSchool;//学校
        public TextView tvProfession;//专业
        public TextView tvProfessionTime;//时间
        public TextView tvAddress;//地址

        //用户测评
        public MsgUserTestAdapter msgUserReviewsAdapter;
        public RecyclerView recyReviews;

        //邀请面试
        public TextView tvViewStation;//岗位
        public TextView tvViewTime;//时间
        public TextView tvViewAddress;//地址
        public TextView tvViewContact;//联系人
        public TextView tvViewContactPhone;//联系电话
        public TextView tvViewNotes;//注意事项
        public TextView btnViewRefuse;//拒绝
        public TextView btnViewAccept;//接受
        public TextView tvViewReply;//回复(失效,已感谢等)
        //用户简历完整度
        public MultiMsgViewIntegrityAdapter multiMsgViewIntegrityAdapter;
        public RecyclerView recyViewIntegrity;
        //用户求职申请
        public MsgViewRecruitAdapter msgViewRecruitAdapter;
        public RecyclerView recyViewRecruit;
        //招聘者求职申请
        public MsgViewApplyAdapter msgViewApplyAdapter;
        public RecyclerView recyViewApply;
        //邀请offer
        public TextView tvViewStatus;//提示信息
        public TextView tvOfferStation;//岗位
        public TextView tvOfferTime;//时间
        public TextView tvOfferAddress;//地址
        public TextView tvOfferContact;//联系人
        public TextView tvOfferContactPhone;//联系电话
        public TextView tvOfferNotes;//注意事项
        public TextView btnOfferRefuse;//拒绝
        public TextView btnOfferAccept;//接受
        public TextView tvOfferReply;//回复(失效,已感谢等)
        public TextView tvOfferStatus;

        /**
         * Views of the business-card variant of a text row. They are looked up for every text row,
         * and getView toggles them against txtContent.
         */
        public LinearLayout ll_businessCard;
        public ImageView business_head;
        public TextView tv_nickUser;
        public TextView tv_userName;
        public ImageLoadView img_login1;
    }

    /**
     * Fills the holder fields for one custom kind and is called once per new row from getView.
     * List-style kinds also get a one-column RecyclerView with a new adapter for each row, so a
     * recycled row keeps its own adapter. The values of userId or conversationUserName are
     * captured when the holder is built.
     */
    private void findCustomView(int customKind, final ViewHolder holder, View view) {
        switch (customKind) {
            case CustomMsgData.MSG_KIND.TOP_USER_INFO:
                //顶部信息
                holder.relInfoAll = (RelativeLayout) view.findViewById(R.id.rel_info_all);
                holder.civAvatarSingle = (CircleImageView) view.findViewById(R.id.civ_avatar_single);
                holder.tvNameCustomTopUserInfo = (TextView) view.findViewById(R.id.tv_name);
                holder.tvSalaryCustomTopUserInfo = (TextView) view.findViewById(R.id.tv_salary);
                holder.tvExpectContent = (TextView) view.findViewById(R.id.tv_expect_content);
                holder.tvWorkYears = (TextView) view.findViewById(R.id.tv_work_years);
                holder.tvEducation = (TextView) view.findViewById(R.id.tv_education);
                holder.tvAge = (TextView) view.findViewById(R.id.tv_age);
                holder.tvCurrentSituation = (TextView) view.findViewById(R.id.tv_current_situation);

                holder.relCompany = (RelativeLayout) view.findViewById(R.id.rel_work);
                holder.tvCompany = (TextView) view.findViewById(R.id.tv_company);
                holder.tvStation = (TextView) view.findViewById(R.id.tv_station);
                holder.tvStationTime = (TextView) view.findViewById(R.id.tv_station_time);
                holder.relSchool = (RelativeLayout) view.findViewById(R.id.rel_education_experience);
                holder.tvSchool = (TextView) view.findViewById(R.id.tv_school);
                holder.tvProfession = (TextView) view.findViewById(R.id.tv_prefession);
                holder.tvProfessionTime = (TextView) view.findViewById(R.id.tv_profession_time);

                holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
                break;
            case CustomMsgData.MSG_KIND.USER_TEST:
                //用户测评
                holder.msgUserReviewsAdapter = new MsgUserTestAdapter(mContext, userId);
                holder.recyReviews = (RecyclerView) view.findViewById(R.id.recy_reviews);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,1);
                holder.recyReviews.setLayoutManager(gridLayoutManager);
                holder.recyReviews.setAdapter(holder.msgUserReviewsAdapter);
                break;
            case CustomMsgData.MSG_KIND.VIEW_INVITE:
                //邀请面试
                holder.tvViewStation = (TextView) view.findViewById(R.id.tv_view_station);
                holder.tvViewTime = (TextView) view.findViewById(R.id.tv_view_time);
                holder.tvViewAddress = (TextView) view.findViewById(R.id.tv_view_address);
                holder.tvViewContact = (TextView) view.findViewById(R.id.tv_view_contact);
                holder.tvViewContactPhone = (TextView) view.findViewById(R.id.tv_view_contact_phone);
                holder.tvViewNotes = (TextView) view.findViewById(R.id.tv_view_notes);
                holder.btnViewRefuse = (TextView) view.findViewById(R.id.btn_view_refuse);
                holder.btnViewAccept = (TextView) view.findViewById(R.id.btn_view_accept);
                // The interview invite fills tvViewStatus. The offer branch uses its own
                // tvOfferStatus, so each kind's controller code reads a different status field.
                holder.tvViewStatus = (TextView) view.findViewById(R.id.tv_view_status);
                break;
            case CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY:
                holder.tvViewReply = (TextView) view.findViewById(R.id.tv_view_reply);
                break;
            case CustomMsgData.MSG_KIND.OFFER_INVITE:
                //Offer邀请
                holder.tvOfferStation = (TextView) view.findViewById(R.id.tv_offer_station);
                holder.tvOfferTime = (TextView) view.findViewById(R.id.tv_offer_time);
                holder.tvOfferAddress = (TextView) view.findViewById(R.id.tv_offer_address);
                holder.tvOfferContact = (TextView) view.findViewById(R.id.tv_offer_contact);
                holder.tvOfferContactPhone = (TextView) view.findViewById(R.id.tv_offer_contact_phone);
                holder.tvOfferNotes = (TextView) view.findViewById(R.id.tv_offer_notes);
                holder.btnOfferRefuse = (TextView) view.findViewById(R.id.btn_offer_refuse);
                holder.btnOfferAccept = (TextView) view.findViewById(R.id.btn_offer_accept);
                holder.tvOfferStatus = (TextView) view.findViewById(R.id.tv_offer_status);
                break;
            case CustomMsgData.MSG_KIND.OFFER_INVITE_REPLY:
                holder.tvOfferReply = (TextView) view.findViewById(R.id.tv_offer_reply);
                break;
            case CustomMsgData.MSG_KIND.VIEW_INTEGRITY:
                //完整度
                holder.recyViewIntegrity = (RecyclerView) view.findViewById(R.id.recy_view_integrity);
                holder.recyViewIntegrity.setLayoutManager(new GridLayoutManager(mContext,1));
                holder.multiMsgViewIntegrityAdapter = new MultiMsgViewIntegrityAdapter();
                holder.recyViewIntegrity.setAdapter(holder.multiMsgViewIntegrityAdapter);
                break;
            case CustomMsgData.MSG_KIND.VIEW_RECRUIT:
                //求职列表
                holder.recyViewRecruit = (RecyclerView) view.findViewById(R.id.recy_view_recruit);
                holder.recyViewRecruit.setLayoutManager(new GridLayoutManager(mContext,1));
                holder.msgViewRecruitAdapter = new MsgViewRecruitAdapter(mContext, conversationUserName);
                // Header and footer layouts are registered but not forced to show, and the same
                // empty layout serves both the empty state and the error state.
                holder.msgViewRecruitAdapter.addHeadLayout(R.layout.jmui_chat_item_custom_view_recruit_header);
                holder.msgViewRecruitAdapter.addFootLayout(R.layout.jmui_chat_item_custom_view_recruit_footer);
                holder.msgViewRecruitAdapter.setEmptyLayout(R.layout.jmui_chat_item_custom_view_recruit_empty);
                holder.msgViewRecruitAdapter.setErrorLayout(R.layout.jmui_chat_item_custom_view_recruit_empty);
                holder.msgViewRecruitAdapter.setAlwaysShowHead(false);
                holder.msgViewRecruitAdapter.setAlwaysShowFoot(false);
                holder.recyViewRecruit.setAdapter(holder.msgViewRecruitAdapter);
                break;
            case CustomMsgData.MSG_KIND.VIEW_APPLY:
                //申请列表
                holder.recyViewApply = (RecyclerView) view.findViewById(R.id.recy_view_apply);
                holder.recyViewApply.setLayoutManager(new GridLayoutManager(mContext,1));
                holder.msgViewApplyAdapter = new MsgViewApplyAdapter(mContext, conversationUserName);
                holder.msgViewApplyAdapter.addHeadLayout(R.layout.jmui_chat_item_custom_view_apply_header);
                holder.msgViewApplyAdapter.setEmptyLayout(R.layout.jmui_chat_item_custom_view_apply_empty);
                holder.msgViewApplyAdapter.setErrorLayout(R.layout.jmui_chat_item_custom_view_apply_empty);
                holder.msgViewApplyAdapter.setAlwaysShowHead(false);
                holder.recyViewApply.setAdapter(holder.msgViewApplyAdapter);
                break;
            default:
                break;
        }
    }


    /**
     * For a new row, getView inflates the layout by type and looks up the views that any layout
     * may have. It then looks up the views for the content type and stores the holder as the tag.
     * A recycled row reuses its tag, which only matches because the ListView returns views of the
     * same type. Afterwards it sets the time label, group sender name and avatar, passes content
     * to the controller, and sets the receipt label for plain sent messages.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message msg = mMsgList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createViewByType( msg, position );
            holder.msgTime = (TextView) convertView.findViewById( R.id.jmui_send_time_txt );
            holder.headIcon = (ImageView) convertView.findViewById( R.id.jmui_avatar_iv );
            holder.displayName = (TextView) convertView.findViewById( R.id.jmui_display_name_tv );
            holder.txtContent = (TextView) convertView.findViewById( R.id.jmui_msg_content );
            holder.resend = (ImageButton) convertView.findViewById( R.id.jmui_fail_resend_ib );
            holder.text_receipt = (TextView) convertView.findViewById( R.id.text_receipt );

            switch (msg.getContentType()) {
                case custom:
                    CustomContent content = (CustomContent) msg.getContent();
                    int customMessageKindLayout = content.getNumberValue(CustomMsgData.KIND).intValue();
                    // Uses the same KIND number as getItemViewType. Only this kind's fields are
                    // filled, and handleCustomMsg reads them.
                    findCustomView(customMessageKindLayout, holder, convertView);
                    break;
                case text:
                    holder.ll_businessCard = (LinearLayout) convertView.findViewById(R.id.ll_businessCard);
                    holder.business_head = (ImageView) convertView.findViewById(R.id.business_head);
                    holder.tv_nickUser = (TextView) convertView.findViewById(R.id.tv_nickUser);
                    holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
                    break;
                case image:
                    holder.picture = (ImageView) convertView.findViewById( R.id.jmui_picture_iv );
                    holder.img_login1=(ImageLoadView)convertView.findViewById(R.id.img_login1);
                    break;
                case voice:
                    holder.voice = (ImageView) convertView.findViewById( R.id.jmui_voice_iv );
                    holder.voiceLength = (TextView) convertView.findViewById( R.id.jmui_voice_length_tv );
                    holder.readStatus = (ImageView) convertView.findViewById( R.id.jmui_read_status_iv );
                    break;
                case eventNotification:
                case prompt:
                // Every other content type gets only the group content view, matching the
                // group-change layout that createViewByType inflates for them.
                default:
                    holder.groupChange = (TextView) convertView.findViewById( R.id.jmui_group_content );
                    break;
            }
            convertView.setTag( holder );
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

/**
 * 	消息时间显示的区域
 */
        long nowTime = msg.getCreateTime();
        // A time label is shown on the first row and on any row created more than 300000 ms after
        // the row directly above it. Example: rows at 0, 200000 and 400000 ms show a label only on
        // the first, because each gap is 200000. A row at 800000 after 400000 gets one. The GONE
        // branch clears labels left on recycled rows.
        if (holder.msgTime != null) {
            if (0 == position) {
                holder.msgTime.setText(CalendarUtil.genTimeStrToSureTimeStr(nowTime));
                holder.msgTime.setVisibility(View.VISIBLE);
            }
            else{
                Message preMsg = mMsgList.get(position - 1);
                if ((nowTime - preMsg.getCreateTime()) > 5 * 60 * 1000) {
                    holder.msgTime.setText(CalendarUtil.genTimeStrToSureTimeStr(nowTime));
                    holder.msgTime.setVisibility(View.VISIBLE);
                }
                else{
                    holder.msgTime.setVisibility(View.GONE);
                }
            }
        }

/**
 * 	TextView title区域(群聊天信息中显示用户的昵称
 */
        UserInfo fromUser = msg.getFromUser();
        // Only group messages show the sender name. If fromUser is null, the view keeps whatever
        // text it already had.
        if (msg.getTargetType() == ConversationType.group && holder.displayName != null) {
            holder.displayName.setVisibility(View.VISIBLE);
            if (fromUser != null) {
                holder.displayName.setText(fromUser.getDisplayName());
            }
        }

/**
 * 	ImageView head 显示头像区域
 */
        if (ConstantData.getIsLogin()) {//登录才有
            if (holder.headIcon != null) {

                // A new contact DAO is created each time a row is bound.
                final ShrContactDao dao = new ShrContactDao(mContext);
                if (fromUser != null) {
                    String fromName = fromUser.getUserName();

                    if (!TextUtils.isEmpty(fromName)) {
                        // This name is checked first because the branch below parses the name as
                        // digits.
                        if (fromName.equals("gxrc_20180131_gxrc")) {
                            final ViewHolder finalHolder1 = holder;
                            fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                @Override
                                public void gotResult(int i, String s, Bitmap bitmap) {
                                    // Glide shows the login logo while loading and if loading the
                                    // bitmap fails.
                                    Glide.with(mContext).load(bitmap).error(R.drawable.login_logo).placeholder(R.drawable.login_logo).into(finalHolder1.headIcon);
                                }
                            });
                        } else {
                            // The digits after the first four characters are taken as the app user
                            // id. Example: four characters followed by 1234 gives 1234. A name of
                            // four characters or fewer, or a rest that is not an int, throws.
                            int userIndex = Integer.parseInt(fromName.substring(4));
                            int userIdA = ConstantData.getUserInfo().getUserId();
                            // The sender is the logged-in user. Their head picture is shown, with
                            // a default icon chosen by user type: 1 gives the personal icon and
                            // any other type gives the enterprise icon.
                            if (userIndex == userIdA) {
                                //头像
                                int headRes = ConstantData.getUserInfo().getUserType() == 1 ?
                                        R.drawable.default_personal_icon : R.drawable.default_enterprise_icon;
                                //显示头像
                                Glide
                                        .with(mContext).load(ConstantData.getUserInfo().getHeadPic())
                                        .error(headRes)
                                        .placeholder(headRes)
                                        .into(holder.headIcon);
                            } else {
                                // Other senders are looked up in the local contact store by the
                                // parsed id. The icon rule is the same as for the logged-in user.
                                ShrContact shrContact = dao.queryFriendById(userIndex);
                                if (shrContact != null) {
                                    //头像
                                    int headRes = shrContact.getUserType() == 1 ?
                                            R.drawable.default_personal_icon : R.drawable.default_enterprise_icon;
                                    //显示头像
                                    Glide
                                            .with(mContext).load(shrContact.getHeadPic())
                                            .error(headRes)
                                            .placeholder(headRes)
                                            .into(holder.headIcon);
                                } else {
                                    // The sender is not in the contact store, so the IM avatar
                                    // bitmap is loaded asynchronously into the holder's avatar
                                    // view.
                                    final ViewHolder finalHolder2 = holder;
                                    fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                                        @Override
                                        public void gotResult(int i, String s, Bitmap bitmap) {
                                            Glide.with(mContext).load(bitmap).error(R.drawable.login_logo).placeholder(R.drawable.login_logo).into(finalHolder2.headIcon);
                                        }
                                    });
                                }
                                //点击头像
                                holder.headIcon.setTag(position);
                                // The click listener is set only for senders other than the
                                // logged-in user. Inside it, only received messages open a
                                // profile. It looks the contact up again by the digits of the name
                                // as a string, passes the contact's userId, and opens
                                // TransferEnpActivity for user type 2 and TransferPerActivity for
                                // any other type.
                                holder.headIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (msg.getDirect() != MessageDirect.send) {
                                            String fromName = msg.getFromUser().getUserName();
                                            ShrContact s = new ShrContactDao(mActivity).getnickName(fromName.substring(4));
                                            if (s != null) {
                                                int userType = s.getUserType();
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("userId", s.getUserId());
                                                if (userType == 1) {
                                                    IntentUtil.getInstance().intentAction(mContext, TransferPerActivity.class, bundle);
                                                } else if (userType == 2) {
                                                    IntentUtil.getInstance().intentAction(mContext, TransferEnpActivity.class, bundle);
                                                } else {
                                                    IntentUtil.getInstance().intentAction(mContext, TransferPerActivity.class, bundle);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } else {
            // When logged out, no contact lookup or click handling happens; only the IM avatar is
            // loaded.
            if (fromUser != null && holder.headIcon != null) {
                final ViewHolder finalHolder = holder;
                fromUser.getAvatarBitmap(new GetAvatarBitmapCallback() {
                    @Override
                    public void gotResult(int i, String s, Bitmap bitmap) {
                        Glide.with(mContext).load(bitmap).error(R.drawable.login_logo).placeholder(R.drawable.login_logo).into(finalHolder.headIcon);
                    }
                });
            }
        }

        // Each content type is passed to the controller, which fills the holder fields looked up
        // for that type.
        switch (msg.getContentType()) {
            case text:
                // A text message carrying a non-null "businessCard" string extra is shown as a
                // card. Both views are set each time because a recycled text row may have shown
                // the other variant.
                if (((TextContent) msg.getContent()).getStringExtra("businessCard") != null) {
                    holder.txtContent.setVisibility(View.GONE);
                    holder.ll_businessCard.setVisibility(View.VISIBLE);
                    mController.handleBusinessCard(msg, holder, position);
                }else{
                    holder.ll_businessCard.setVisibility(View.GONE);
                    holder.txtContent.setVisibility(View.VISIBLE);
                    mController.handleTextMsg( msg, holder, position );
                }
                break;
            case image:
                mController.handleImgMsg( msg, holder, position );
                break;
            case voice:
                mController.handleVoiceMsg( msg, holder, position );
                break;
            case eventNotification:
                mController.handleGroupChangeMsg( msg, holder );
                break;
            case prompt:
                mController.handlePromptMsg( msg, holder );
                break;
            case custom:
                mController.handleCustomMsg(msg, holder, userId);
                break;
            default:
                // Reached by any content type not listed above, whose row uses the group-change
                // layout and its groupChange field.
                mController.handleUnSupportMsg( msg, holder );
                break;
        }

        /**
         * 	展示消息是否已阅读
         */
        if (msg.getDirect() == MessageDirect.send && !msg.getContentType().equals(ContentType.prompt) && msg.getContentType() != ContentType.custom) {
            // Receipt labels apply only to sent messages that are neither prompt nor custom rows.
            // A message still going out shows the sending hint. After that, an unreceipted count
            // of 0 means every recipient has read it.
            if (msg.getStatus() == MessageStatus.send_going) { //展示正在发送
                holder.text_receipt.setText( mContext.getString(R.string.sending_hint) );
                holder.text_receipt.setTextColor(clrNoReceipt);
            } else {
                if (msg.getUnreceiptCnt() == 0) {     //展示已读
                    if (msg.getTargetType() == ConversationType.group) {
                        holder.text_receipt.setText(mContext.getString(R.string.str_hasread_all));
                    } else { //对方已读的消息只会显示在单聊界面
                        // In a single chat, the read text is set only when the target and the
                        // current IM user have different non-empty names. Otherwise only the
                        // colour changes and the label keeps its earlier text.
                        UserInfo targetInfo = (UserInfo) msg.getTargetInfo();
                        UserInfo myInfoNew = JMessageClient.getMyInfo();
                        if (targetInfo != null && !TextUtils.isEmpty(targetInfo.getUserName())
                                && myInfoNew != null && !TextUtils.isEmpty(myInfoNew.getUserName())
                                && !targetInfo.getUserName().equals(myInfoNew.getUserName())) {
                            holder.text_receipt.setText(mContext.getString(R.string.str_hasread));
                        }
                    }
                    holder.text_receipt.setTextColor(clrAlreadyReceipt);
                } else { //展示未读
                    if (msg.getTargetType() == ConversationType.group) {
                        // Readers equal members minus unreceipted minus one for the sender.
                        // Example: a group of 10 with 4 unreceipted gives 5 and the label "5人已读".
                        // With 9 unreceipted it gives 0, which shows the unread string in the
                        // unread colour.
                        int unRead = mGroupMemberCount - msg.getUnreceiptCnt() - 1;        //除去自己,查询N人已读
                        if (unRead == 0) {
                            holder.text_receipt.setText(mContext.getString(R.string.str_unread));
                            holder.text_receipt.setTextColor(clrNoReceipt);
                        }
                        else {
                            holder.text_receipt.setText( String.format( "%s人已读", unRead ) );
                            holder.text_receipt.setTextColor(clrAlreadyReceipt);
                        }
                    }
                    else {
                        holder.text_receipt.setText(mContext.getString(R.string.str_unread));
                        holder.text_receipt.setTextColor(clrNoReceipt);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Adds one locally created custom row chosen by customMsgKind. The id arguments go only to the
     * creators that take them. It returns at once when there is no conversation. When IM is logged
     * out, it registers a listener, starts login, and calls itself with the same arguments after
     * status 0; any other status drops the request.
     */
    public void createChatTopInfoMessage(final int customMsgKind, final int sheetId, final int statId, final int applyId, final int offerId, final int reply) {
        if (mConversation == null) {
            return;
        }

        ImDao dao = new ImDao(mContext);
        boolean imLogin = dao.checkImLogin();
        if(!imLogin){
            dao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int status) {
                    if(status == 0){
                        createChatTopInfoMessage(customMsgKind, sheetId, statId, applyId, offerId, reply);
                    }
                }
            });
            dao.loginImUser();
        }else {
            switch (customMsgKind) {
                case CustomMsgData.MSG_KIND.TOP_USER_INFO:
                    //顶部自定义消息
                    Message message = CustomMsgCreateApi.createTopInfoMsg(mConversation, sheetId, statId);
                    addMsgToList(message);
                    mConversation.deleteMessage(message.getId());
                    break;
                case CustomMsgData.MSG_KIND.USER_TEST:
                    //测评消息
                    Message message1 = CustomMsgCreateApi.createUserReviewsMsg(mConversation);
                    addMsgToList(message1);
                    mConversation.deleteMessage(message1.getId());
                    break;
                case CustomMsgData.MSG_KIND.VIEW_INVITE:
                    //面试邀请消息
                    Message message2 = CustomMsgCreateApi.createViewInviteMsg(mConversation,applyId);
                    addMsgToList(message2);
                    break;
                case CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY:
                    //面试邀请反馈
                    Message message3 = CustomMsgCreateApi.createViewInviteReplyMsg(mConversation,applyId, reply);
                    addMsgToList(message3);
                    break;
                case CustomMsgData.MSG_KIND.OFFER_INVITE:
                    //offer邀请消息
                    Message message4 = CustomMsgCreateApi.createOfferInviteMsg(mConversation,offerId);
                    addMsgToList(message4);
                    break;
                case CustomMsgData.MSG_KIND.OFFER_INVITE_REPLY:
                    //offer邀请反馈
                    Message message5 = CustomMsgCreateApi.createOfferInviteReplyMsg(mConversation,offerId, reply);
                    addMsgToList(message5);
                    break;
                case CustomMsgData.MSG_KIND.VIEW_INTEGRITY:
                    //条目完整度通知
                    Message message6 = CustomMsgCreateApi.createViewIntegrity(mConversation);
                    addMsgToList(message6);
                    mConversation.deleteMessage(message6.getId());
                    break;
                case CustomMsgData.MSG_KIND.VIEW_RECRUIT:
                    //求职条目
                    Message message7 = CustomMsgCreateApi.createViewRecruit(mConversation);
                    addMsgToList(message7);
                    mConversation.deleteMessage(message7.getId());
                    break;
                case CustomMsgData.MSG_KIND.VIEW_APPLY:
                    //申请条目
                    Message message8 = CustomMsgCreateApi.createViewApply(mConversation);
                    addMsgToList(message8);
                    mConversation.deleteMessage(message8.getId());
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * After the login check, builds a text message with read receipts and a custom notification.
     * The notification text is the message text, or a fixed call label when the text contains a
     * CallType marker. The row is appended through updateTextItemMsg before sending. The app
     * server is then asked to push the same notification text for userId. A null message from
     * createSendMessage shows a failure toast instead.
     */
    public void sendTextMessage(final String msgContent) { // 发送文本消息
        Message msg;
        ImDao dao = new ImDao(mContext);
        boolean imLogin = dao.checkImLogin();
        if(!imLogin){
            dao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int status) {
                    if(status == 0){
                        sendTextMessage(msgContent);
                    }
                }
            });
            dao.loginImUser();
        }else {
            TextContent content = new TextContent(msgContent);
            msg = mConversation.createSendMessage(content);
            if (msg != null) {
                MessageSendingOptions options = new MessageSendingOptions();
                options.setNeedReadReceipt(true);
                options.setCustomNotificationEnabled(true);
                String notificationText = ((TextContent) msg.getContent()).getText();
                // The audio marker is checked before the video marker, so text containing both
                // gets the audio label.
                if (((TextContent) msg.getContent()).getText().contains(CallType.AUDIO)) {
                    notificationText = "[语音通话]";
                }else if(((TextContent) msg.getContent()).getText().contains(CallType.VEDIO)){
                    notificationText = "[视频通话]";
                }
                options.setNotificationText(notificationText);
                options.setNotificationTitle(ConstantData.getUserInfo().getNickname());
                options.setNotificationAtPrefix(ConstantData.getUserInfo().getNickname());
                // Appending and setting the send-complete callback come before sendMessage, so the
                // callback is set when the send finishes.
                updateTextItemMsg(msg);
                JMessageClient.sendMessage(msg, options);
                ServerMsgControllerApi.sendPushMsgNotify(HttpParamsUtils.sendVideoMsg(userId, 2, 0, notificationText, 0L, null));
            } else {
                ToastUtil.showToast("发送消息失败");
            }
        }

    }

    /**
     * Same as the logged-in branch of sendTextMessage but with no login check. It needs an active
     * IM login and a non-null conversation.
     */
    public void createTextMessage(String s) {  //创建文本消息
        Message msg;
        TextContent content = new TextContent(s);
        msg = mConversation.createSendMessage(content);
        if (msg != null) {
            MessageSendingOptions options = new MessageSendingOptions();
            options.setNeedReadReceipt(true);
            options.setCustomNotificationEnabled(true);
            String notificationText = ((TextContent) msg.getContent()).getText();
            if (((TextContent) msg.getContent()).getText().contains(CallType.AUDIO)) {
                notificationText = "[语音通话]";
            }else if(((TextContent) msg.getContent()).getText().contains(CallType.VEDIO)){
                notificationText = "[视频通话]";
            }
            options.setNotificationText(notificationText);
            options.setNotificationTitle(ConstantData.getUserInfo().getNickname());
            options.setNotificationAtPrefix(ConstantData.getUserInfo().getNickname());
            updateTextItemMsg(msg);
            JMessageClient.sendMessage(msg, options);
            ServerMsgControllerApi.sendPushMsgNotify(HttpParamsUtils.sendVideoMsg(userId, 2, 0, notificationText, 0L, null));
        } else {
            ToastUtil.showToast("发送消息失败");
        }
    }


    //下拉刷新
    public void dropDownToRefresh() {
        // mMsgList holds every message loaded so far, and the ones still in the store give the
        // offset of the next older page. Each message of the newest-first page is inserted at
        // index 0, which leaves the list ordered oldest first. An empty page sets mOffset to 0 and
        // clears mHasLastPage.
        if (mConversation != null) {
            List<Message> messages = null;

            // Example: in a 50-message chat showing 31–50, all stored, the offset is 20 and the
            // call returns 30 down to 11; the list becomes 11..50. Informational rows deleted from
            // the store are not counted, so they do not push the offset past stored messages.
            messages = mConversation.getMessagesFromNewest(countStoredMessages(), PAGE_MESSAGE_COUNT);
            if (messages == null || messages.isEmpty()) {
                mOffset = 0;
                mHasLastPage = false;
            } else {
                mHasLastPage = true;
                // The page size, for example 20, or 10 for a last partial page, is what
                // refreshStartPosition later adds to mStart.
                mOffset = messages.size();
                for (Message msg : messages) {
                    mMsgList.add(0, msg);
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts list rows that the conversation still returns by id. It performs one store lookup per
     * row, so its cost grows with the number of loaded rows.
     */
    private int countStoredMessages() {
        int count = 0;
        for (Message m : mMsgList) {
            if (mConversation.getMessage(m.getId()) != null) {
                count++;
            }
        }
        return count;
    }

    //下拉刷新,从from位置开始往前加载一页
    public void dropDownResetToRefresh(int from) {
        // This works like dropDownToRefresh, but the caller supplies the offset instead of
        // counting the stored messages of the list.
        if (mConversation != null) {
            List<Message> messages = null;

            // The caller must pass the number of stored messages already listed. A smaller value
            // returns rows already shown and inserts them again.
            messages = mConversation.getMessagesFromNewest(from, PAGE_MESSAGE_COUNT);
            if (messages == null || messages.isEmpty()) {
                mOffset = 0;
                mHasLastPage = false;
            } else {
                mHasLastPage = true;
                mOffset = messages.size();
                for (Message msg : messages) {
                    mMsgList.add(0, msg);
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * True after the latest pull-down load found older messages, and false after an empty one.
     */
    public boolean isHasLastPage() {
        return this.mHasLastPage;
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * Adds the last page size to mStart. Call it after a pull-down so mStart includes the newly
     * loaded rows.
     */
    public void refreshStartPosition() {
        mStart += mOffset;
    }

    private void incrementStartPosition() {
        mStart += 1;  //增加一个偏移量
    }

    /**
     * Queues every image row still in the created state and starts sending the queue head. Both
     * branches of the conversation-type check make the same call.
     */
    private void checkSendingImgMsg() {
        for (Message msg : mMsgList) {   //从所有消息中找出status=created(包括了未成功发送、正在上传、上传失败的消息)
            if (msg.getStatus() == MessageStatus.created && msg.getContentType() == ContentType.image) {
                mMsgQueue.offer(msg);
            }
        }
        if(mMsgQueue.size()>0){
            Message msg = mMsgQueue.element();
            if (mConversation.getType() == ConversationType.single) {
                sendNextImgMsg(msg);
            }else{
                sendNextImgMsg(msg);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * This appends the stored message with the given id, advances the start position, and queues
     * it for image sending. An id that is not found adds nothing. The queue head is sent only when
     * no image send was already in progress.
     */
    public void setSendMsgs(int jiguang_msgId) {
        // Captured before offering. A send already in progress moves the queue forward from its
        // own completion callback, and starting another here would send the head twice.
        boolean wasIdle = mMsgQueue.isEmpty();
        Message msg = mConversation.getMessage(jiguang_msgId);
        if(msg != null){
            mMsgList.add(msg);
            incrementStartPosition();
            mMsgQueue.offer(msg);
        }

        // With an unknown id and other images queued, the head is left to its running send and
        // only a redraw happens.
        if(mMsgQueue.size()>0){
            Message newMsg = mMsgQueue.element();
            if (wasIdle && mConversation.getType() == ConversationType.single) {
                UserInfo userInfo = (UserInfo) newMsg.getTargetInfo();
                sendNextImgMsg(newMsg);
            }else if (wasIdle) {
                sendNextImgMsg(newMsg);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Sends one image with read receipts. On completion, whatever the status, it removes the queue
     * head, starts the next image and redraws, so a failed image does not hold up the rest. On
     * success in a single chat, it updates the temp status on the app server and passes the result
     * to the keyboard listener. When logged out, it logs in first and retries.
     */
    private void sendNextImgMsg(final Message msg) {
        ImDao dao = new ImDao(mContext);
        boolean imLogin = dao.checkImLogin();
        if(!imLogin){
            dao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int status) {
                    if(status == 0){
                        sendNextImgMsg(msg);
                    }
                }
            });
            dao.loginImUser();
        }else {
            MessageSendingOptions options = new MessageSendingOptions();
            options.setNeedReadReceipt(true);
            JMessageClient.sendMessage(msg, options);
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    // poll removes the queue head. That is this message whenever the send was
                    // started from the head, as every call in this class does.
                    mMsgQueue.poll();
                    if (!mMsgQueue.isEmpty()) {
                        sendNextImgMsg(mMsgQueue.element());
                    }
                    notifyDataSetChanged();
                    if (status == 0) {
                        if(mConversation.getType() == ConversationType.single){
                            boolean b = ServerMsgControllerApi.updateUserTempStatusAfterSendMsg(mContext, userId);
                            if(customKeyboardListener != null){
                                customKeyboardListener.onKeyboardUpdateListener(b);
                            }
                        }
                    }

                }
            });
        }

    }



    /**
     * The ListView showing this adapter. updateTextItemMsg needs it to reach a row's holder
     * directly and skips the row update while it is unset.
     */
    private DropDownListView dropDownListView;

    public void setCustomListView(DropDownListView dropDownListView) {
        this.dropDownListView = dropDownListView;
    }

    /**
     * Appends at the bottom and redraws. addMsgToListWithoutNotify leaves the redraw to the
     * caller, for example when several messages are added before one notify.
     */
    public void addMsgToList(Message message) {
        mMsgList.add(message);
        notifyDataSetChanged();
    }
    public void addMsgToListWithoutNotify(Message message) {
        mMsgList.add(message);
    }

    public void addMsgListToList(List<Message> messages) {
        mMsgList.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Switches to another conversation. It clears the list in place, loads the newest page oldest
     * first, builds a new controller over the list, and sets mStart to the row count. mOffset,
     * mHasLastPage and mMsgQueue keep their earlier values.
     */
    public void resetData(Conversation conv) {
        mConversation = conv;
        mMsgList.clear();
        if (conv != null) {
            List<Message> page = conv.getMessagesFromNewest(0, PAGE_MESSAGE_COUNT);
            Collections.reverse(page);
            mMsgList.addAll(page);
        }
        mController = new ChatItemController(this, mActivity, conv, mMsgList, mContext.getResources().getDisplayMetrics().density, mContentLongClickListener);
        mStart = mMsgList.size();
        notifyDataSetChanged();
    }

    /**
     * Called after a successful single-chat send with the result of the temp-status update. It may
     * be null.
     */
    public CustomKeyboardListener customKeyboardListener;

    /**
     * Appends the message, redraws, and sets the send-complete callback. On success in a single
     * chat, the callback updates the temp status. Then, if the list view is known and the message
     * is still listed, it updates the matching visible row in place: the unread label on success,
     * the resend button on failure, with no full redraw.
     */
    public void updateTextItemMsg(final Message msg){
        mMsgList.add(msg);
        notifyDataSetChanged();
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0 && mConversation.getType() == ConversationType.single) {
                    boolean b = ServerMsgControllerApi.updateUserTempStatusAfterSendMsg(mContext, userId);
                    if (customKeyboardListener != null) {
                        customKeyboardListener.onKeyboardUpdateListener(b);
                    }
                }
                if (null == dropDownListView) {
                    return;
                }
                // The row may have been removed, for example by removeMessage or resetData, before
                // the send finished.
                if (mMsgList.contains(msg)) {
                    mMsgList.indexOf(msg);
                    int first = dropDownListView.getFirstVisiblePosition();             //获取可见View中，第一个View是整个List中第几个View
                    int last = dropDownListView.getLastVisiblePosition();
                    int foundAt = -1;
                    // The scan runs from the first visible position up to, but not including, the
                    // last. Messages are matched by server message id, and the child index is the
                    // position minus first plus one. Example: first visible 10 and a match at 12
                    // gives child 3.
                    for (int i = first; i < last; i++) {
                        if (getItem(i).getServerMessageId() == msg.getServerMessageId()) {
                            foundAt = i - first + 1;
                            break;
                        }
                    }
                    //找到对应的id
                    if (foundAt != -1) {
                        ViewHolder holder = (ViewHolder) dropDownListView.getChildAt(foundAt).getTag();
                        if (status == 0) {
                            // On success the label shows unread in the main colour, like getView
                            // shows for a sent message that still has unreceipted readers.
                            holder.text_receipt.setText(mContext.getString(R.string.str_unread));
                            holder.text_receipt.setVisibility(View.VISIBLE);
                            holder.text_receipt.setTextColor(mContext.getResources().getColor(R.color.clr_main));
                            holder.resend.setVisibility(View.GONE);
                        } else {
                            holder.text_receipt.setVisibility(View.GONE);
                            holder.resend.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    /**
     * 添加消息,发送完成后刷新列表
     */
    public void addMsgFromReceiptToList(final Message message) {
        // Appends without an immediate redraw. The row appears when the send completes, whether it
        // succeeded or failed, or at the next redraw triggered elsewhere.
        mMsgList.add(message);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    //撤回的集合
    List<Message> forDel;
    int retractIndex;
    /**
     * Replaces a retracted message. Every row with the same server id is removed, and the given
     * message is inserted at the index of the last match. Example: a single match at index 7 of 30
     * rows puts the new message at index 7. With no match, retractIndex stays 0 and the message
     * goes to the top.
     */
    public void delMsgRetract(Message message) {
        forDel = new ArrayList<>();
        retractIndex = 0;
        for (Message message1 : mMsgList) {
            if (message.getServerMessageId().equals(message1.getServerMessageId())) {
                retractIndex = mMsgList.indexOf(message1);
                forDel.add(message1);
            }
        }
        mMsgList.removeAll(forDel);
        mMsgList.add(retractIndex, message);
        notifyDataSetChanged();
    }


    /**
     * Returns the newest row, or null when the list is empty.
     */
    public Message getLastMsg() {
        if (mMsgList.size() > 0) {
            return mMsgList.get(mMsgList.size() - 1);
        }
        else {
            return null;
        }
    }

    /**
     * Same lookup as getItem. A position outside the list throws IndexOutOfBoundsException.
     */
    public Message getMessage (int position) {
    	return mMsgList.get(position);
    }

    /**
     * Collects the rows that removeMessage removes. It is a field kept across calls rather than a
     * list local to each call.
     */
    List<Message> del = new ArrayList<Message>();

    /**
     * 删除消息
     * @param msg 要删除的消息
     */
    public void removeMessage(Message msg) {
        // Removes every row whose server message id equals msg's, compared with equals on the
        // boxed ids, then redraws.
        for (Message msg1 : mMsgList) {
            if (msg1.getServerMessageId().equals(msg.getServerMessageId())) {
                del.add(msg1);
            }
        }
        mMsgList.removeAll(del);
        notifyDataSetChanged();
    }

    /**
     * 将对应消息的未回执数清零
     * @param serverMessageId 服务端消息id
     */
    public void updateMsg(long serverMessageId){
        // Clears the count on the first matching row only and does not redraw. The new label
        // appears the next time the row is bound.
        for (Message msg : mMsgList){
            if (msg.getServerMessageId() == serverMessageId){
                msg.setUnreceiptCnt(0);
                break;
            }
        }
    }

    /**
     * 当发送消息时 / 接收到回执时更新消息状态
     * @param downN
     * @param serverMsgId
     */
    public void updateUnreceiptMsgStatus(long serverMsgId, int downN) {
        // Sets the count on the first row with this id and does not redraw. setUpdateReceiptCount
        // instead updates every match and redraws.
        for (Message msg : mMsgList) {
            if (msg.getServerMessageId() == serverMsgId) {
                msg.setUnreceiptCnt(downN);
                break;
            }
        }
    }

    /**
     * Hides the resend button and resends with read receipts. If the message has no completion
     * callback yet, one is set that shows the button again on failure. An existing callback, such
     * as the one set by updateTextItemMsg, is kept.
     */
    private void resendTextOrVoice(final ViewHolder holder, final Message msg) {
        holder.resend.setVisibility(View.GONE);
        if (!msg.isSendCompleteCallbackExists()) {
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(final int status, String desc) {
                    if (status == 0) {
                    } else {
                        holder.resend.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(msg, options);
    }

    /**
     * Dims the picture to 75% while resending and restores full opacity on completion, but only
     * when no completion callback existed before. Progress updates are posted to the UI thread. An
     * exception while setting callbacks or sending is printed, and the picture stays dimmed.
     */
    private void resendImage(final ViewHolder holder, final Message msg) {
        holder.picture.setAlpha(0.75f);
        holder.resend.setVisibility(View.GONE);
        try {
            msg.setOnContentUploadProgressCallback(new ProgressUpdateCallback() {
                @Override
                public void onProgressUpdate(final double percent) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String percentage = (int)(percent * 100) + "%";
                        }
                    });
                }
            });
            if (!msg.isSendCompleteCallbackExists()) {
                msg.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(final int status, String desc) {
                        holder.picture.setAlpha(1.0f);
                    }
                });
            }
            MessageSendingOptions options = new MessageSendingOptions();
            options.setNeedReadReceipt(true);
            JMessageClient.sendMessage(msg, options);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Updates every row with this server id, then redraws so the receipt labels refresh.
     */
    public void setUpdateReceiptCount(long msgServerId, int unreceiptCount) {
        for (Message msg : mMsgList) {
            if (msg.getServerMessageId() == msgServerId) {
                msg.setUnreceiptCnt(unreceiptCount);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the boolean returned by ServerMsgControllerApi.updateUserTempStatusAfterSendMsg
     * after a successful single-chat send.
     */
    public interface CustomKeyboardListener{
        void onKeyboardUpdateListener(boolean isFirst);
    }

    public void setCustomKeyboardListener(CustomKeyboardListener customKeyboardListener){
        this.customKeyboardListener = customKeyboardListener;
    }


    //聊天条目长按
    private View.OnLongClickListener mContentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
           // The long-clicked view's tag must hold its row position as an Integer. A position at
           // or past the list size ends the click without a popup.
           int position = (int) v.getTag();
            if (mMsgList == null || position >= mMsgList.size()) {
                return false;
            }

            final Message message = mMsgList.get(position);
            ChatFuncPopup chatFuncPopup = new ChatFuncPopup(mContext);
            chatFuncPopup.setOnItemFuncClickListener(new ChatFuncPopup.OnItemFuncClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only menu item 0, copy, is handled. Text messages are copied; any other
                    // content type shows a toast instead.
                    switch (position) {
                        case 0: // 复制
                            if (message.getContentType() == ContentType.text) {
                                final String txt = ((TextContent) message.getContent()).getText();
                                // API levels above 11 write the text to the content
                                // ClipboardManager as ClipData labelled "Simple text".
                                if (Build.VERSION.SDK_INT > 11) {
                                    ClipboardManager clipboardManager = (ClipboardManager) mContext
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("Simple text", txt);
                                    clipboardManager.setPrimaryClip(clipData);
                                } else {
                                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mContext
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    if (clipboardManager.hasText()) {
                                        clipboardManager.getText();
                                    }
                                }
                                ToastUtil.showToast("已复制");
                            }else{
                                ToastUtil.showToast("只支持复制文字");
                            }
                            break;
                    }
                }

                @Override
                public void dismiss() {

                }
            });
            // The popup is placed 2 dp right of the view's left edge and 25 dp above its top, in
            // screen coordinates.
            int location[] = new int[2];
            v.getLocationOnScreen(location);
            float top = location[1];
            chatFuncPopup.showPopupWindow( (int) (location[0] + UIutils.dip2px(mContext.getResources(), 2f)),
                    (int) (top - UIutils.dip2px(mContext.getResources(), 25f)));
            // Returns false, so the long click is not reported as consumed.
            return false;
        }
    };

}
