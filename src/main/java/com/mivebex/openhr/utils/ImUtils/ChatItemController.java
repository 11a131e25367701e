/*
 * Binds each chat row of a ChattingListAdapter to its JMessage message, filling the row's
 * ViewHolder and wiring its click and long-click listeners. The adapter calls one handle method
 * per row according to content type: text, image, voice, business card, prompt, group event or
 * custom content. Custom content with a KIND number posts an OkGo request, and its callback fills
 * the same holder when the reply arrives. Voice rows share one MediaPlayer, one current
 * AnimationDrawable and a sorted list of unread received clips that drives auto-play from one clip
 * to the next. Outgoing images pass through a queue and are sent one at a time. resetConversation
 * must run whenever the adapter's conversation or list changes, because every listener looks up
 * messages by position in mMsgList.
 */
package com.mivebex.openhr.utils.ImUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.CallType;
import com.mivebex.openhr.data.constant.CustomMsgData;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.BrowserViewPagerActivity;
import com.mivebex.openhr.home.message.item.ItemChatOfferInviteResult;
import com.mivebex.openhr.home.message.item.ItemChatViewInviteResult;
import com.mivebex.openhr.home.message.item.ItemCustomTopInfoMsg;
import com.mivebex.openhr.home.message.item.ItemMsgUserTest;
import com.mivebex.openhr.home.message.item.ItemOfferInviteInfo;
import com.mivebex.openhr.home.message.multitem.MultiItemMsgViewIntegrity;
import com.mivebex.openhr.home.message.multitem.MultiItemMsgViewIntegrityTop;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpPageInfo;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPerSheetListInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.ImUtils.listview.ChattingListAdapter;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.ImageLoadView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ChatItemController {

    /**
     * True after pauseVoice and false after a clip completes. When it is true, a click on the same
     * position resumes the paused player with start() instead of loading the file again.
     */
    private boolean mSetData = false;
    /**
     * The one player behind every voice row. playVoice resets it before each new clip, so starting
     * one clip drops whatever was playing before.
     */
    private final MediaPlayer mp = new MediaPlayer();
    /**
     * Animation of the row whose clip is playing. It is replaced each time a row starts, and it is
     * null until the first playback.
     */
    private AnimationDrawable mVoiceAnimation;
    /**
     * The owning adapter, used to refresh rows, append local messages and create reply messages
     * for custom cards.
     */
    private ChattingListAdapter mAdapter;
    private Conversation mConv;
    /**
     * Activity used for Glide, string resources, starting activities and the lifecycle hook added
     * in the constructor.
     */
    private Activity mContext;
    private FileInputStream mFIS;
    private FileDescriptor mFD;
    /**
     * The adapter's message list. Every position handed to the listeners and to playVoice indexes
     * into it.
     */
    private List<Message> mMsgList;
    /**
     * Target user of a single conversation, or null for a group. Text and card rows in status
     * created show the resend button only when it is set.
     */
    private UserInfo mUserInfo;
    /**
     * Screen density factor that turns the dp width computed in handleVoiceMsg into pixels.
     */
    private float mDensity;
    /**
     * List position of the clip last loaded into the player, or -1 before any playback. The click
     * listener compares it with the tapped position to choose between pause, resume and a fresh
     * load.
     */
    private int mPosition = -1;
    
    /**
     * When true, playVoice routes playback to the voice-call stream; otherwise it uses the music
     * stream.
     */
    private boolean mIsEarPhoneOn;
    /**
     * Positions of received voice messages still marked unread, kept in ascending order by
     * addToListAndSort so that auto-play moves down the list.
     */
    private List<Integer> mIndexList = new ArrayList<Integer>();
    /**
     * Set when the user taps an unread received clip. While it is true, finishing a clip moves
     * nextPlayPosition to the next unread entry, and binding that row starts it.
     */
    private boolean autoPlay = false;
    /**
     * Row that auto-play starts next. It is set to -1 once the unread list runs out.
     */
    private int nextPlayPosition = 0;

    /**
     * Shared long-click handler. Each row tags its clickable view with its position so the handler
     * can tell which message was pressed.
     */
    private View.OnLongClickListener mLongClickListener;
    /**
     * Rotation animation loaded in the constructor, with a linear interpolator so that it turns at
     * a constant speed.
     */
    public Animation mSendingAnim;

    /**
     * Outgoing images waiting to be sent. The head is the one in flight, and the completion
     * callback in sendingImage sends the next one only after it.
     */
    private Queue<Message> mMsgQueue = new LinkedList<Message>();
    /**
     * Id of the queued image last passed to JMessageClient.sendMessage. The completion callback
     * pops the queue head only when the head carries this id.
     */
    private int mSendMsgId;

    /**
     * User info fetched for business cards, keyed by the hashCode of the user name followed by the
     * app key, so that binding the same card again skips the network call.
     */
    private Map<Integer,UserInfo> mUserInfoMap = new HashMap<>();
    
    /**
     * The constructor caches the target user for single conversations, prepares the sending
     * animation, puts audio into normal mode and gives the player its default stream and error
     * handling.
     */
    public ChatItemController(ChattingListAdapter adapter, Activity context, Conversation conv, List<Message> data,
            float density, View.OnLongClickListener longClickListener) {
        mAdapter = adapter;
        this.mContext = context;
        mConv = conv;
        if (null != mConv && mConv.getType() == ConversationType.single) {
            mUserInfo = (UserInfo) mConv.getTargetInfo();
        }
        mMsgList = data;
        mLongClickListener = longClickListener;
        this.mDensity = density;
        // Loaded once here and reused for every row instead of being inflated on each bind.
        mSendingAnim = AnimationUtils.loadAnimation(mContext, R.anim.jmui_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        mSendingAnim.setInterpolator(lin);

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Normal mode keeps the device out of call or ringtone audio routing while clips play.
        audioManager.setMode(AudioManager.MODE_NORMAL);

        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }

        // Default stream only. playVoice resets the player and picks the voice-call or music
        // stream for each clip.
        mp.setAudioStreamType(AudioManager.STREAM_RING);
        // Returning false marks the error as unhandled, which per MediaPlayer's contract makes the
        // player call its completion listener next, so the completion cleanup also runs after a
        // failure.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // The player lives as long as the chat screen: leaving it stops the clip and frees the player.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Only ON_DESTROY releases the player. After release the player cannot be used
                    // again, so this controller must not outlive the activity's list.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        mp.release();
                    }
                }
            });
        }

    }

    /**
     * Points the controller at a new conversation and list. mUserInfo is refreshed only when the
     * new conversation is a single chat.
     */
    public void resetConversation(Conversation conv, List<Message> data) {
        mConv = conv;
        if (null != mConv && mConv.getType() == ConversationType.single) {
            mUserInfo = (UserInfo) mConv.getTargetInfo();
        }
        mMsgList = data;
    }

    /**
     * 名片消息
     *
     * @param msg
     * @param holder
     * @param position
     */
    public void handleBusinessCard(final Message msg, final ChattingListAdapter.ViewHolder holder,
                                   final int position) {
        // One-element arrays keep the values effectively final for the anonymous callback. The
        // card's user name and app key travel as string extras on a TextContent.
        final TextContent[] textContents = {(TextContent) msg.getContent()};
        final String[] userName = {textContents[0].getStringExtra("userName")};
        final String appKey = textContents[0].getStringExtra("appKey");
        // The position tag lets the shared long-click handler find this message.
        holder.ll_businessCard.setTag(position);
        // For example, user name "tom" with app key "k1" gives the key "tomk1".hashCode(). The
        // callback below computes the same key again.
        int key = (userName[0] + appKey).hashCode();
        UserInfo userInfo = mUserInfoMap.get(key);
        // Cache hit: the nickname becomes the main line and "用户名: " plus the user name the second
        // line. Without a nickname the user name takes the main line and the second line is
        // emptied. The avatar is decoded from its local file, or login_logo is shown when there is
        // none.
        if (userInfo != null) {
            String nickName = userInfo.getNickname();
            if (TextUtils.isEmpty(nickName)){
                holder.tv_userName.setText("");
                holder.tv_nickUser.setText(userName[0]);
            }else{
                holder.tv_nickUser.setText(nickName);
                holder.tv_userName.setText("用户名: "+userName[0]);
            }
            if (userInfo.getAvatarFile() != null) {
                holder.business_head.setImageBitmap(BitmapFactory.decodeFile(userInfo.getAvatarFile()
                        .getAbsolutePath()));
            } else {
                holder.business_head.setImageResource(R.drawable.login_logo);
            }
        }else{
            // Cache miss: the info is fetched asynchronously. A result code of 0 stores it and
            // fills the captured holder the same way as a cache hit. Any other code leaves the row
            // as it was.
            JMessageClient.getUserInfo(userName[0], appKey,new GetUserInfoCallback() {
                @Override
                public void gotResult(int i, String s, UserInfo userInfo) {
                    if (i == 0){
                        int key = (userName[0] + appKey).hashCode();
                        mUserInfoMap.put(key,userInfo);
                        String nickName = userInfo.getNickname();
                        if (TextUtils.isEmpty(nickName)){
                            holder.tv_userName.setText("");
                            holder.tv_nickUser.setText(userName[0]);
                        }else{
                            holder.tv_nickUser.setText(nickName);
                            holder.tv_userName.setText("用户名: "+userName[0]);
                        }
                        if (userInfo.getAvatarFile() != null) {
                            holder.business_head.setImageBitmap(BitmapFactory.decodeFile(userInfo.getAvatarFile()
                                    .getAbsolutePath()));
                        } else {
                            holder.business_head.setImageResource(R.drawable.login_logo);
                        }
                    }

                }
            });
        }

        // set click listener
        holder.ll_businessCard.setOnLongClickListener(mLongClickListener);
        // Carries the card's name and key so a click can tell which card was tapped.
        holder.ll_businessCard.setOnClickListener(new BusinessCard(userName[0], appKey, holder));

        // Sent cards never show the receipt view once sent. Status send_fail shows resend, and
        // send_going hands the row to sendingTextOrVoice, which shows the receipt view while
        // sending and installs the completion callback.
        if (msg.getDirect() == MessageDirect.send) {
            switch (msg.getStatus()) {
                case created:
                    if (mUserInfo != null) {
                        holder.resend.setVisibility(View.VISIBLE);
                        holder.text_receipt.setVisibility(View.GONE);
                    }
                    break;
                case send_success:
                    holder.text_receipt.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.GONE);
                    break;
                case send_fail:
                    holder.text_receipt.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.VISIBLE);
                    break;
                case send_going:
                    sendingTextOrVoice(holder, msg);
                    break;
            }
        }
    }

    /**
     * 文本消息
     *
     * @param msg
     * @param holder
     */
    public void handleTextMsg(final Message msg, final ChattingListAdapter.ViewHolder holder, int position) {

        // Opening a received message marks it read on the server. The callback ignores the result.
        if (msg.getDirect() == MessageDirect.receive && !msg.haveRead()) {
            msg.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                }
            });
        }
        // A text that contains the CallType.AUDIO marker has it replaced with "[语音]", and one with
        // the VEDIO marker gets "[视频]". AUDIO is checked first, so a text holding both markers
        // gets only the audio replacement before emoticon formatting.
        TextContent textContent = (TextContent) msg.getContent();
        String text = textContent.getText();
        if (text.contains(CallType.AUDIO)) {
            SimpleCommonUtils.spannableMEmoticonFilter(holder.txtContent, text.replace(CallType.AUDIO, "[语音]"));
        } else if (text.contains(CallType.VEDIO)) {
            SimpleCommonUtils.spannableMEmoticonFilter(holder.txtContent, text.replace(CallType.VEDIO, "[视频]"));
        } else {
            SimpleCommonUtils.spannableEmoticonFilter(holder.txtContent, text);
        }

        switch (msg.getTargetType()) {
            case single:
                if (msg.getDirect() == MessageDirect.receive) {
                    if (!msg.haveRead()) {
                        msg.setHaveRead(new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseDesc) {
                            }
                        });
                    }
                }
                break;
            case group:
                ConversationType.group.equals(msg.getTargetType());
                break;
        }

        // The position tag lets the shared long-click handler find this message.
        holder.txtContent.setTag(position);
        holder.txtContent.setOnLongClickListener(mLongClickListener);

        // Status send_success shows the receipt view here, unlike business cards. Status created
        // shows resend only in single conversations, where mUserInfo is set.
        if (msg.getDirect() == MessageDirect.send) {
            switch (msg.getStatus()) {
                case created:
                    if (mUserInfo != null) {
                        holder.resend.setVisibility(View.VISIBLE);
                        holder.text_receipt.setVisibility(View.GONE);
                    }
                    break;
                case send_success:
                    holder.text_receipt.setVisibility(View.VISIBLE);
                    holder.resend.setVisibility(View.GONE);
                    break;
                case send_fail:
                    holder.text_receipt.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.VISIBLE);
                    break;
                case send_going:
                    sendingTextOrVoice(holder, msg);
                    break;
            }
        }
        // Sent call-record texts hide the receipt view. This must run after the status switch,
        // because the send_success and send_going branches have just made it visible.
        if (msg.getDirect() == MessageDirect.send && (text.contains(CallType.AUDIO) || text.contains(CallType.VEDIO))) {
            holder.text_receipt.setVisibility(View.GONE);
        }
        // Setting a listener here replaces whatever a previously bound message left on the
        // recycled view.
        if (null != holder.resend) {
            holder.resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * 自定义消息
     *
     * @param msg
     * @param holder
     */
    public void handleCustomMsg(final Message msg, final ChattingListAdapter.ViewHolder holder, int position) {
        // The KIND number picks which card layout is filled. Content without KIND fills nothing.
        final CustomContent content = (CustomContent) msg.getContent();
        Number value = content.getNumberValue(CustomMsgData.KIND);
        if (value != null) {
            switch (value.intValue()) {
                // The card depends on the logged-in user's type. Type 1 gets station details from
                // STATIONID and type 2 gets sheet details from SHEETID, with a missing id sent as
                // 0. Nothing is filled when no one is logged in.
                case CustomMsgData.MSG_KIND.TOP_USER_INFO:
                    if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                        if (ConstantData.getUserInfo().getUserType() == 1) {
                            //个人
                            Number stationId = content.getNumberValue(CustomMsgData.STATIONID);
                            int stationId1 = stationId != null ? stationId.intValue() : 0;
                            setTopStationInfoMsgData(position, 0, stationId1, holder);
                        } else if (ConstantData.getUserInfo().getUserType() == 2) {
                            //企业
                            Number sheetId = content.getNumberValue(CustomMsgData.SHEETID);
                            int sheetId1 = sheetId != null ? sheetId.intValue() : 0;
                            setTopSheetInfoMsgData(position, sheetId1, 0, holder);
                        }
                    }
                    break;

                // Subject scores are shown with placeholders first and patched when the server
                // replies.
                case CustomMsgData.MSG_KIND.USER_TEST:
                    setUserReviewsMsgData(position, holder);
                    break;

                // The interview card is filled only when APPLYID is present.
                case CustomMsgData.MSG_KIND.VIEW_INVITE:
                    Number applyId = content.getNumberValue(CustomMsgData.APPLYID);
                    if (applyId != null) {
                        setViewInviteMsgData(applyId.intValue(), holder);
                    }
                    break;

                // The reply card reads the applicant's answer code from REPLY.
                // setViewInviteReplyStatus turns it into text.
                case CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY:
                    Number applyId2 = content.getNumberValue(CustomMsgData.APPLYID);
                    Number reply2 = content.getNumberValue(CustomMsgData.REPLY);
                    if (applyId2 != null) {
                        setViewInviteReplyStatus(applyId2.intValue(), reply2.intValue(), holder);
                    }
                    break;

                // The offer card is filled only when OFFERID is present.
                case CustomMsgData.MSG_KIND.OFFER_INVITE:
                    Number offerId = content.getNumberValue(CustomMsgData.OFFERID);
                    if (offerId != null) {
                        setOfferInviteMsgData(offerId.intValue(), holder);
                    }
                    break;

                // Offer replies use 1 and 2 as answer codes, the values offerInviteManage sends.
                case CustomMsgData.MSG_KIND.OFFER_INVITE_REPLY:
                    Number offerId2 = content.getNumberValue(CustomMsgData.OFFERID);
                    Number reply3 = content.getNumberValue(CustomMsgData.REPLY);
                    if (offerId2 != null) {
                        setOfferInviteReplyStatus(offerId2.intValue(), reply3.intValue(), holder);
                    }
                    break;

                // The integrity, recruit and apply cards each fetch a list and hand it to an
                // adapter held by the holder.
                case CustomMsgData.MSG_KIND.VIEW_INTEGRITY:
                    setViewIntegrityData(position, holder);
                    break;

                case CustomMsgData.MSG_KIND.VIEW_RECRUIT:
                    setViewRecruitData(position, holder);
                    break;

                case CustomMsgData.MSG_KIND.VIEW_APPLY:
                    setViewApplyData(position, holder);
                    break;
            }
        }
        content.getBooleanValue("blackList");
        content.getBooleanValue("notFriend");
    }

    /**
     * 未知消息
     *
     * @param msg
     * @param holder
     */
    public void handleUnSupportMsg(Message msg, ChattingListAdapter.ViewHolder holder) {
        // Some row layouts have no groupChange view, so the text is set only when it exists.
        if (null != holder.groupChange) {
            holder.groupChange.setText("当前版本不支持此消息类型");
        }
    }

    /**
     * 图片消息
     *
     * @param msg
     */
    public void handleImgMsg(final Message msg, final ChattingListAdapter.ViewHolder holder, final int position) {

        // Opening a received image marks it read on the server. The callback ignores the result.
        if (msg.getDirect() == MessageDirect.receive && !msg.haveRead()) {
            msg.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                }
            });
        }
        // When the "jiguang" string extra is present, setDensity uses a fixed 200 by 200 box
        // whatever the image size is.
        final ImageContent imgContent = (ImageContent) msg.getContent();
        final String jiguang = imgContent.getStringExtra("jiguang");
        // Without a local thumbnail the row waits for the download before sizing and loading. A
        // failed download leaves the picture view as it was.
        String imgPath = imgContent.getLocalThumbnailPath();
        if (null == imgPath) {
            imgContent.downloadThumbnailImage(msg, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int status, String desc, final File file) {
                    if (status == 0) {
                        ImageView imgview = setPictureScale(jiguang, msg, file.getPath(), holder.picture,
                                holder.img_login1);
                        Glide.with(mContext).load(file).into(imgview);
                    }
                }
            });
        } else {
            // The thumbnail is already local, so the view is sized from its bounds and loaded at
            // once.
            ImageView imgview = setPictureScale(jiguang, msg, imgPath, holder.picture, holder.img_login1);
            Glide.with(mContext).load(new File(imgPath)).into(imgview);
        }

        // In group chats received images show the sender's nickname, or the user name when the
        // nickname is empty.
        if (msg.getDirect() == MessageDirect.receive) {
            if (mConv.getType() == ConversationType.group) {
                holder.displayName.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(msg.getFromUser().getNickname())) {
                    holder.displayName.setText(msg.getFromUser().getUserName());
                } else {
                    holder.displayName.setText(msg.getFromUser().getNickname());
                }
            }
            switch (msg.getStatus()) {
                // On a failed receive, tapping resend downloads the original image. Success
                // refreshes the whole list so that the row rebinds, and failure shows a toast with
                // the SDK's description.
                case receive_fail:
                    holder.picture.setImageResource(R.drawable.jmui_fetch_failed);
                    holder.resend.setVisibility(View.VISIBLE);
                    holder.resend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
                                @Override
                                public void onComplete(int status, String desc, File file) {
                                    if (status == 0) {
                                        ToastUtil.shortToast(mContext, "下载成功");
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.shortToast(mContext, "下载失败" + desc);
                                    }
                                }
                            });
                        }
                    });
                    break;
            }
        } else {
            switch (msg.getStatus()) {
                // Before sending starts, the picture and resend are disabled so that the pending
                // image cannot be opened or sent again, and progress starts at 0.
                case created:
                    holder.picture.setEnabled(false);
                    holder.resend.setEnabled(false);
                    holder.text_receipt.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.GONE);
                    holder.img_login1.setValue(0);
                    break;
                // A sent image is shown at full opacity with the progress overlay hidden and the
                // receipt view shown.
                case send_success:
                    holder.picture.setEnabled(true);
                    holder.text_receipt.setVisibility(View.VISIBLE);
                    holder.picture.setAlpha(1.0f);
                    holder.img_login1.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.GONE);
                    break;
                // A failed image is enabled again, the overlay is hidden and resend is shown.
                case send_fail:
                    holder.resend.setEnabled(true);
                    holder.picture.setEnabled(true);
                    holder.text_receipt.setVisibility(View.GONE);
                    holder.picture.setAlpha(1.0f);
                    holder.img_login1.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.VISIBLE);
                    break;
                // sendingImage dims the picture, shows progress and installs the upload and
                // completion callbacks.
                case send_going:
                    holder.picture.setEnabled(false);
                    holder.resend.setEnabled(false);
                    holder.text_receipt.setVisibility(View.GONE);
                    holder.resend.setVisibility(View.GONE);
                    sendingImage(msg, holder);
                    break;
                default:// 排队中的图片，轮到队首时发送
                    holder.picture.setAlpha(0.75f);
                    holder.img_login1.setVisibility(View.VISIBLE);
                    holder.img_login1.setValue(0);
                    holder.resend.setVisibility(View.GONE);
                    // Only the queue head is sent here, and only when this row is that message.
                    // For example, with queue [A, B], binding B only dims it, while binding A
                    // sends A and stores its id in mSendMsgId.
                    if (!mMsgQueue.isEmpty()) {
                        Message temp = mMsgQueue.element();
                        if (temp.getId() == msg.getId()) {
                            MessageSendingOptions options = new MessageSendingOptions();
                            // Read receipts are requested for queued images, like the next images
                            // sent from the completion callback.
                            options.setNeedReadReceipt(true);
                            JMessageClient.sendMessage(temp, options);
                            mSendMsgId = temp.getId();
                            sendingImage(temp, holder);
                        }
                    }
                    break;
            }
        }
        // A tap opens the image browser through BtnOrTxtListener. The tag serves the long-click
        // handler.
        if (null != holder.picture) {
            holder.picture.setOnClickListener(new BtnOrTxtListener(position, holder));
            holder.picture.setTag(position);
            holder.picture.setOnLongClickListener(mLongClickListener);
        }
    }

    /**
     * Dims the picture, shows a progress overlay starting at 0 and attaches the upload and
     * completion callbacks.
     */
    private void sendingImage(final Message msg, final ChattingListAdapter.ViewHolder holder) {
        holder.picture.setAlpha(0.75f);
        holder.img_login1.show();
        holder.img_login1.setValue(0);
        holder.resend.setVisibility(View.GONE);

        // Callbacks are installed only if the message has none, so binding the row again does not
        // replace them.
        if (!msg.isContentUploadProgressCallbackExists()) {
            msg.setOnContentUploadProgressCallback(new ProgressUpdateCallback() {

                @Override
                public void onProgressUpdate(double v) {
                    // The SDK reports progress as a fraction, so 0.375 shows as 37 after
                    // truncation.
                    holder.img_login1.setValue((int) (v * 100));

                }
            });
        }

        if (!msg.isSendCompleteCallbackExists()) {
            msg.setOnSendCompleteCallback(new BasicCallback() {

                @Override
                public void gotResult(int status, String desc) {
                    // Whatever the send status, the head is popped when it is the image last sent,
                    // and the next one is sent at once, so one failure does not stall the queue.
                    // For example, with queue [A, B] and mSendMsgId = A, finishing A leaves [B],
                    // sends B and sets mSendMsgId to B.
                    if (!mMsgQueue.isEmpty()) {
                        Message temp = mMsgQueue.element();
                        if (temp.getId() == mSendMsgId) {
                            mMsgQueue.poll();
                            if (!mMsgQueue.isEmpty()) {
                                temp = mMsgQueue.element();
                                MessageSendingOptions options = new MessageSendingOptions();
                                options.setNeedReadReceipt(true);
                                JMessageClient.sendMessage(temp, options);
                                mSendMsgId = temp.getId();
                            }
                        }
                    }
                    // The overlay and dimming end for success and failure alike.
                    holder.picture.setAlpha(1.0f);
                    holder.img_login1.dismiss();

                    // Status 803008 appends a local custom message with "blackList" set to true to
                    // the list. Any other non-zero status only shows resend.
                    if (803008 == status) {
                        CustomContent content = new CustomContent();
                        content.setBooleanValue("blackList", true);
                        Message message = mConv.createSendMessage(content);
                        mAdapter.addMsgToList(message);
                    } else if (status != 0) {
                        holder.resend.setVisibility(View.VISIBLE);
                    }
                    // Replaces the list entry with the conversation's current copy of the message,
                    // so later binds see its final status.
                    Message temp = mConv.getMessage(msg.getId());
                    mMsgList.set(mMsgList.indexOf(msg), temp);
                }
            });
        }
    }

    /**
     * 被动提醒消息
     *
     * @param msg
     * @param holder
     */
    public void handlePromptMsg(Message msg, ChattingListAdapter.ViewHolder holder) {
        // Shows the prompt text as a centred notice and hides the timestamp.
        PromptContent blockedByFriend = (PromptContent) msg.getContent();
        String promptText = blockedByFriend.getPromptText();
        holder.groupChange.setText(promptText);
        holder.groupChange.setVisibility(View.VISIBLE);
        holder.msgTime.setVisibility(View.GONE);
    }

    /**
     * 群聊事件变更消息
     *
     * @param msg
     * @param holder
     */
    public void handleGroupChangeMsg(Message msg, ChattingListAdapter.ViewHolder holder) {
        // A "msg" string extra takes precedence over the event text and returns early.
        String fromMsg = msg.getContent().getStringExtra("msg");
        if (fromMsg != null) {
            holder.groupChange.setText(fromMsg);
            holder.groupChange.setVisibility(View.VISIBLE);
            holder.msgTime.setVisibility(View.GONE);
            return;
        }
        String message = ((EventNotificationContent) msg.getContent()).getEventText();
        EventNotificationContent.EventNotificationType eventType =
                ((EventNotificationContent) msg.getContent()).getEventNotificationType();
        // Only the listed group event types show their text. Any other type returns without
        // changing the notice view.
        switch (eventType) {
            case group_member_added:
                break;
            case group_member_removed:
                break;
            case group_member_exit:
                break;
            case group_info_updated:
                break;
            case group_member_keep_silence:
                break;
            case group_member_keep_silence_cancel:
                break;
            case group_owner_changed:
                break;
            default:
                return;
        }
        holder.groupChange.setText(message);
        holder.groupChange.setVisibility(View.VISIBLE);
        holder.msgTime.setVisibility(View.GONE);
    }

    /**
     * 音频消息
     * @param msg
     * @param holder
     */
    public void handleVoiceMsg(final Message msg, final ChattingListAdapter.ViewHolder holder, int position) {
        // Duration is in seconds and shown with a trailing quote mark, for example 5".
        final VoiceContent voiceContent = (VoiceContent) msg.getContent();
        MessageDirect direct = msg.getDirect();
        int voiceLength = voiceContent.getDuration();
        String length = voiceLength + "\"";
        holder.voiceLength.setText(length);

        // The bubble widens along a quadratic curve in dp that peaks near 57 seconds. For 10
        // seconds the result is -4 + 45.26 + 75.214 = 116.474, truncated to 116 dp, which is 232
        // px at density 2.0.
        double temp = (-0.04 * voiceLength * voiceLength + 4.526 * voiceLength + 75.214);
        int voiceWidth = (int) temp;
        holder.txtContent.setWidth((int) (voiceWidth * mDensity));

        // The position tag lets the shared long-click handler find this message.
        holder.txtContent.setTag(position);
        holder.txtContent.setOnLongClickListener(mLongClickListener);
        switch (direct) {
            case send:
                // Sent clips show the white static icon whatever their status. Status created
                // hides both resend and the receipt view.
                holder.voice.setImageResource(R.drawable.chat_animation_white3);
                switch (msg.getStatus()) {
                    case created:
                        holder.resend.setVisibility(View.GONE);
                        holder.text_receipt.setVisibility(View.GONE);
                        break;
                    case send_success:
                        holder.resend.setVisibility(View.GONE);
                        holder.text_receipt.setVisibility(View.VISIBLE);
                        break;
                    case send_going:
                        sendingTextOrVoice(holder, msg);
                        break;
                    case send_fail:
                        holder.text_receipt.setVisibility(View.GONE);
                        holder.resend.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case receive:
                switch (msg.getStatus()) {
                    // On a failed receive, the voice file download starts again. The callback
                    // ignores the outcome.
                    case receive_fail:
                        holder.voice.setImageResource(R.drawable.chat_animation3);
                        voiceContent.downloadVoiceFile(msg, new DownloadCompletionCallback() {
                            @Override
                            public void onComplete(int status, String desc, File file) {
                            }
                        });
                        break;
                    case receive_success:
                        holder.voice.setImageResource(R.drawable.chat_animation3);
                        // A missing or false "isRead" extra counts as unread. Writing false stores
                        // an explicit value, the dot is shown, and the position joins mIndexList
                        // only if it is not already there.
                        if (msg.getContent().getBooleanExtra("isRead") == null || !msg.getContent().getBooleanExtra("isRead")) {
                            mConv.updateMessageExtra(msg,"isRead",false);
                            holder.readStatus.setVisibility(View.VISIBLE);
                            if (mIndexList.size() > 0) {
                                if (!mIndexList.contains(position)) {
                                    addToListAndSort(position);
                                }
                            } else {
                                addToListAndSort(position);
                            }
                            // This is how auto-play chains clips. The completion listener moves
                            // nextPlayPosition and refreshes the list, and rebinding that row
                            // starts it here.
                            if (nextPlayPosition == position) {
                                if (autoPlay) {
                                    playVoice(position, holder, false);
                                }
                            }
                        } else {
                            // Clips already listened to hide the unread dot.
                            if (msg.getContent().getBooleanExtra("isRead")) {
                                holder.readStatus.setVisibility(View.GONE);
                            }
                        }
                        break;
                }

                break;
        }
        if (holder.resend != null) {
            holder.resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.getContent() == null) {
                        ToastUtil.showToast("暂无外部存储");
                    }
                }
            });
        }
        // Tapping the bubble plays, pauses or resumes through BtnOrTxtListener.
        holder.txtContent.setOnClickListener(new BtnOrTxtListener(position, holder));
    }

    /**
     * Shows the receipt view while the message is sending and installs a completion callback once
     * per message. Status 803008 appends a local custom message with "blackList" set to true, and
     * any other non-zero status shows resend.
     */
    private void sendingTextOrVoice(final ChattingListAdapter.ViewHolder holder, Message msg) {
        holder.text_receipt.setVisibility(View.VISIBLE);
        holder.resend.setVisibility(View.GONE);
        if (!msg.isSendCompleteCallbackExists()) {
            msg.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    if (status == 803008) {
                        CustomContent content = new CustomContent();
                        content.setBooleanValue("blackList", true);
                        Message message = mConv.createSendMessage(content);
                        mAdapter.addMsgToList(message);
                    } else if (status == 803005) {
                        holder.resend.setVisibility(View.VISIBLE);
                    } else if (status != 0) {
                        holder.resend.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Loads the clip at the position from its local file into the shared player and starts it. It
     * records the position so that later taps can pause or resume it.
     */
    public void playVoice(final int position, final ChattingListAdapter.ViewHolder holder, final boolean isSender) {
        mPosition = position;
        Message msg = mMsgList.get(position);
        if (msg.getDirect() == MessageDirect.receive && !msg.haveRead()) {
            msg.setHaveRead(new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                }
            });
        }
        // During auto-play the clip is stored as read, the dot is hidden and the receive animation
        // is set up here. Otherwise the click listener has already put a fresh animation in
        // mVoiceAnimation before calling.
        if (autoPlay) {
            mConv.updateMessageExtra(msg,"isRead",true);
            holder.readStatus.setVisibility(View.GONE);
            if (mVoiceAnimation != null) {
                mVoiceAnimation.stop();
                mVoiceAnimation = null;
            }
            holder.voice.setImageResource(R.drawable.jmui_voice_receive);
            mVoiceAnimation = (AnimationDrawable) holder.voice.getDrawable();
        }
        try {
            // The reset returns the player to idle, which a new data source needs after any
            // earlier clip.
            mp.reset();
            VoiceContent voiceContent = (VoiceContent) msg.getContent();
            // The stream exists only to provide a file descriptor. The finally block closes it
            // once setup returns, which the player allows after setDataSource returns.
            mFIS = new FileInputStream(voiceContent.getLocalPath());
            mFD = mFIS.getFD();
            mp.setDataSource(mFD);

            // Earpiece playback uses the voice-call stream and speaker playback the music stream.
            // The choice must come before prepare.
            if (mIsEarPhoneOn) {
                mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            // Preparation is synchronous, so any load failure falls into the catch block and shows
            // a toast.
            mp.prepare();

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVoiceAnimation.start();
                    mp.start();
                }
            });

            // At the end of a clip the animation stops, the player resets, no paused clip remains
            // and the static icon for the direction comes back.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVoiceAnimation.stop();
                    mp.reset();
                    mSetData = false;
                    if (isSender) {
                        holder.voice.setImageResource(R.drawable.chat_animation_white3);
                    } else {
                        holder.voice.setImageResource(R.drawable.chat_animation3);
                    }
                    // During auto-play the next entry of mIndexList becomes nextPlayPosition, and
                    // refreshing the list lets handleVoiceMsg start it. For example, with [3, 7,
                    // 9], finishing 3 queues 7. Finishing the last entry sets -1 and turns
                    // auto-play off.
                    if (autoPlay) {
                        int index = mIndexList.indexOf(position);
                        int next = index + 1;
                        if (next >= mIndexList.size()) {
                            nextPlayPosition = -1;
                            autoPlay = false;
                        } else {
                            nextPlayPosition = mIndexList.get(next);
                            mAdapter.notifyDataSetChanged();
                        }
                        if (index != 0 && mIndexList != null && mIndexList.size() > index) {
                            mIndexList.remove(index);
                        }
                    }

                }
            });
        } catch (Exception e) {
            ToastUtil.showToast("播放录音错误");
        } finally {
            // Closes the stream in every case.
            try {
                if (mFIS != null)
                    mFIS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bounds-only decoding reads the width and height without allocating a bitmap. On a decode
     * failure Android reports -1 for both, which setDensity maps to the 100 by 150 box.
     */
    private ImageView setPictureScale(String flag, Message msg, String imgPath, ImageView picture,
                                      ImageLoadView img_login1) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, option);
        return setDensity(flag, msg, option.outWidth, option.outHeight, picture, img_login1);
    }

    /**
     * Chooses a display box from the image size, and the first matching rule wins. Examples:
     * 400x300 gives 550x250, 300x500 gives 300x450, 30x100 gives 200x300, 10x100 gives 100x150,
     * and 100x100 or exactly 20 wide falls to the default 300x450.
     */
    private ImageView setDensity(String flag, Message msg, double outWidth, double outHeight, ImageView picture,
                                 ImageLoadView img_login1) {
        double maxHeight;
        double maxWidth;
        if (null != flag) {
            maxWidth = 200;
            maxHeight = 200;
        } else if (outWidth > 350) {
            maxWidth = 550;
            maxHeight = 250;
        } else if (outHeight > 450) {
            maxWidth = 300;
            maxHeight = 450;
        } else if (outWidth < 50 && outWidth > 20 || outHeight < 50 && outHeight > 20) {
            maxWidth = 200;
            maxHeight = 300;
        } else if (outWidth < 20 || outHeight < 20) {
            maxWidth = 100;
            maxHeight = 150;
        } else {
            maxWidth = 300;
            maxHeight = 450;
        }
        // The picture and its progress overlay get the same pixel size so that the overlay covers
        // the image exactly. The values are used as raw pixels and are not scaled by density.
        ViewGroup.LayoutParams layoutParams = picture.getLayoutParams();
        layoutParams.width = (int) maxWidth;
        layoutParams.height = (int) maxHeight;
        picture.setLayoutParams(layoutParams);
        img_login1.setLayoutParams(new FrameLayout.LayoutParams((int) maxWidth, (int) maxHeight));
        return picture;
    }

    /**
     * Puts back the static icon for the direction and pauses. It sets mSetData so that the next
     * tap on the same position resumes instead of loading the file again.
     */
    private void pauseVoice(MessageDirect direct, ImageView voice) {
        if (direct == MessageDirect.send) {
            voice.setImageResource(R.drawable.chat_animation_white3);
        } else {
            voice.setImageResource(R.drawable.chat_animation3);
        }
        mp.pause();
        mSetData = true;
    }

    /**
     * 点击事件监听
     */
    public class BtnOrTxtListener implements View.OnClickListener {

        /**
         * Position captured at bind time. The message is looked up in mMsgList when clicked, so a
         * resetConversation in between changes which message it refers to.
         */
        private int position;
        private ChattingListAdapter.ViewHolder holder;

        public BtnOrTxtListener(int pisition, ChattingListAdapter.ViewHolder holder) {
            position = pisition;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Message msg = mMsgList.get(position);
            MessageDirect direct = msg.getDirect();
            switch (msg.getContentType()) {
                case voice:
                    // Voice playback needs external storage. Without it, the tap shows a toast and
                    // does nothing else.
                    if (!FileHelper.isSdCardExist()) {
                        ToastUtil.showToast("暂无外部存储");
                        return;
                    }
                    // The previous row's animation stops before anything else, so two rows never
                    // animate at once.
                    if (mVoiceAnimation != null) {
                        mVoiceAnimation.stop();
                    }
                    // Tapping the row that is playing pauses it.
                    if (mp.isPlaying() && mPosition == position) {
                        if (direct == MessageDirect.send) {
                            holder.voice.setImageResource(R.drawable.jmui_voice_send);
                        } else {
                            holder.voice.setImageResource(R.drawable.jmui_voice_receive);
                        }
                        mVoiceAnimation = (AnimationDrawable) holder.voice.getDrawable();
                        pauseVoice(direct, holder.voice);
                    } else {
                        // For a sent clip, a clip paused at this position resumes. Otherwise the
                        // file loads fresh with isSender true so that completion puts back the
                        // white icon.
                        if (direct == MessageDirect.send) {
                            holder.voice.setImageResource(R.drawable.jmui_voice_send);
                            mVoiceAnimation = (AnimationDrawable) holder.voice.getDrawable();
                            if (mSetData && mPosition == position) {
                                mVoiceAnimation.start();
                                mp.start();
                            } else {
                                playVoice(position, holder, true);
                            }
                        } else {
                            // For a received clip, a paused clip resumes. An unread clip turns
                            // auto-play on and lets playVoice mark it read. A read clip gets its
                            // animation set here and plays alone.
                            try {
                                if (mSetData && mPosition == position) {
                                    if (mVoiceAnimation != null) {
                                        mVoiceAnimation.start();
                                    }
                                    mp.start();
                                } else {

                                    if (null == msg.getContent().getBooleanExtra("isRead")
                                            || !msg.getContent().getBooleanExtra("isRead")) {
                                        autoPlay = true;
                                        playVoice(position, holder, false);
                                    } else {
                                        holder.voice.setImageResource(R.drawable.jmui_voice_receive);
                                        mVoiceAnimation = (AnimationDrawable) holder.voice.getDrawable();
                                        playVoice(position, holder, false);
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case image:
                    // Opens the image browser only when the tap came from the picture view.
                    if (null != holder.picture && v.getId() == holder.picture.getId()) {
                        Intent intent = new Intent();
                        intent.putExtra("msgId", msg.getId());
                        String targetId = "";
                        Object targetInfo = mConv.getTargetInfo();
                        // The target id is the user name in single chats and the group id as a
                        // string in group chats. Other types leave it empty.
                        switch (mConv.getType()) {
                            case single:
                                targetId = ((UserInfo) targetInfo).getUserName();
                                break;
                            case group:
                                targetId = ((GroupInfo) targetInfo).getGroupID() + "";
                                break;
                        }
                        intent.putExtra("conversationType", mConv.getType());
                        intent.putExtra("targetId", targetId);
                        intent.putExtra("targetAppKey", mConv.getTargetAppKey());
                        intent.putExtra("msgCount", mMsgList.size());
                        // The browser receives the ids of every image in the current list, in list
                        // order, together with the id of the tapped image.
                        intent.putIntegerArrayListExtra("msgIDs", getImgMsgIDList());
                        intent.putExtra("fromChatActivity", true);
                        intent.setClass(mContext, BrowserViewPagerActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 点击事件监听
     */
    private class BusinessCard implements View.OnClickListener {

        private String userName;
        private String appKey;
        private ChattingListAdapter.ViewHolder mHolder;

        /**
         * Keeps the card's user name, app key and holder for the click handler.
         */
        public BusinessCard(String userName, String appKey, ChattingListAdapter.ViewHolder holder) {
            this.userName = userName;
            this.appKey = appKey;
            mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            if (null != mHolder.ll_businessCard) {
                if (v.getId() == mHolder.ll_businessCard.getId()) {
                    // 点击名片暂无处理
                }
            }
        }
    }

    /**
     * Re-sorting after each add keeps auto-play in top-to-bottom order. The callers prevent
     * duplicates before calling.
     */
    private void addToListAndSort(int position) {
        mIndexList.add(position);
        Collections.sort(mIndexList);
    }

    /**
     * Collects the ids of image messages in mMsgList, in list order, for the image browser.
     */
    private ArrayList<Integer> getImgMsgIDList() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (Message msg : mMsgList) {
            if (msg.getContentType() == ContentType.image) {
                list.add(msg.getId());
            }
        }
        return list;
    }

    /**
     * Opens a local file in any app registered for its MIME type. Failures, including having no
     * such app, show a toast.
     */
    private void browseDocument(String fileName, String filePath) {

        try {
            // The extension is the text after the last dot, lower-cased, so "Report.PDF" gives
            // "pdf". A name without a dot uses the whole name.
            String lowerName = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerName);
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("无法打开该类型的文件");
        }
    }

    /**
     * 置顶信息 --- 企业看到
     * 求职者的简历信息
     */
    public void setTopSheetInfoMsgData(final int toUid, final int sheetId, int stationId, final ChattingListAdapter.ViewHolder holder) {
        // Fills the top card for type 2 users with the candidate's profile, and a tap on the card
        // opens the sheet detail page.
        HttpParams params = HttpParamsUtils.genChatTopUserInfoParams(toUid, sheetId, stationId);
        holder.relInfoAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("sheetId", sheetId);
                // The user type is added only when user info exists, so the detail page may
                // receive no type.
                if (ConstantData.getUserInfo() != null) {
                    bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                }
                IntentUtil.getInstance().intentAction(mContext, SheetDetailActivitiy.class, bundle);
            }
        });
        OkGo.<ItemCommon<ItemCustomTopInfoMsg>>post(Url.URL_GET_CHAT_TOP_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemCustomTopInfoMsg>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCustomTopInfoMsg>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCustomTopInfoMsg> body = response.body();
                        // A non-zero status or an empty result leaves the card showing whatever it
                        // held before.
                        if (body.getStatus() == 0) {
                            ItemCustomTopInfoMsg result = body.getResult();
                            if (result != null) {
                                Glide.with(mContext).load(result.getHeadPic()).apply(
                                        new RequestOptions()
                                                .circleCrop()
                                                .placeholder(R.drawable.default_personal_icon)
                                                .error(R.drawable.default_personal_icon)
                                ).into(holder.civAvatarSingle);
                                holder.tvNameCustomTopUserInfo.setText(result.getRealname());
                                holder.tvSalaryCustomTopUserInfo.setText(EnumSalaryScope.getSalaryScope(result.getSalary()));

                                holder.tvWorkYears.setText(StringUtil.genSheetTalentRequired(result.getWorkingExp()));
                                holder.tvEducation.setText(EnumEducation.getEdu(result.getEducation()));
                                // A missing birthday shows "0岁" rather than hiding the age.
                                int age = 0;
                                String birthday = result.getBirthday();
                                if (!TextUtils.isEmpty(birthday)) {
                                    age = CalendarUtil.genAgeByBirth(birthday);
                                }
                                holder.tvAge.setText(String.format("%s岁", age));

                                // The company block shows only when a company name exists. The job
                                // title is set only when present, and the period comes from the
                                // work start and end times.
                                if (!TextUtils.isEmpty(result.getWorkCompanyName())) {
                                    holder.relCompany.setVisibility(View.VISIBLE);
                                    holder.tvCompany.setText(result.getWorkCompanyName());
                                    if (!TextUtils.isEmpty(result.getJobTitle())) {
                                        holder.tvStation.setText(result.getJobTitle());
                                    }
                                    holder.tvStationTime.setText(CalendarUtil.genStartEndToTimeFormat5(result.getWorkStartTime(), result.getWorkEndTime()));
                                } else {
                                    holder.relCompany.setVisibility(View.GONE);
                                }
                                // The school block is filled only when a school is present. Unlike
                                // the company block, its visibility is not changed.
                                if (!TextUtils.isEmpty(result.getSchool())) {
                                    holder.tvSchool.setText(result.getSchool());
                                    if (!TextUtils.isEmpty(result.getMajor())) {
                                        holder.tvProfession.setText(result.getMajor());
                                    }
                                    holder.tvProfessionTime.setText(CalendarUtil.genStartEndToTimeFormat5(result.getEducationStartTime(), result.getEducationEndTime()));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCustomTopInfoMsg>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 置顶信息 --- 个人看到
     * 岗位信息 和岗位名称
     */
    public void setTopStationInfoMsgData(final int toUid, int sheetId, final int stationId, final ChattingListAdapter.ViewHolder holder) {
        // Fills the top card for type 1 users with the job's details, and a tap on the card opens
        // the station detail page.
        HttpParams params = HttpParamsUtils.genChatTopUserInfoParams(toUid, sheetId, stationId);
        holder.relInfoAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("stationId", stationId);
                // The user type is added only while someone is logged in.
                if (ConstantData.getIsLogin()) {
                    bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                }
                IntentUtil.getInstance().intentAction(mContext, StationDetailActivity.class, bundle);
            }
        });
        OkGo.<ItemCommon<ItemCustomTopInfoMsg>>post(Url.URL_GET_CHAT_TOP_INFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemCustomTopInfoMsg>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemCustomTopInfoMsg>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemCustomTopInfoMsg> body = response.body();
                        if (body.getStatus() == 0) {
                            ItemCustomTopInfoMsg result = body.getResult();
                            if (result != null) {
                                if (!TextUtils.isEmpty(result.getJobTitle())) {
                                    holder.tvNameCustomTopUserInfo.setText(result.getJobTitle());
                                }
                                holder.tvSalaryCustomTopUserInfo.setText(EnumSalaryScope.getSalaryScope(result.getSalary()));

                                // City and district ids are looked up in the local region table
                                // and formatted into one address string, which is shown only when
                                // it is not empty.
                                ShrRegionDao dao = new ShrRegionDao(mContext);
                                String address = StringUtil.genAddressFormat(dao.queryById(result.getCity()),
                                        dao.queryById(result.getDistrict()), mContext);
                                if (!TextUtils.isEmpty(address)) {
                                    holder.tvAddress.setText(address);
                                }
                                holder.tvWorkYears.setText(EnumWorkExp.getWorkExp(result.getExperience()));
                                holder.tvEducation.setText(EnumEducation.getEdu(result.getEducation()));

                                // Enterprise placeholder and error images are used here, unlike
                                // the personal ones on the sheet card.
                                Glide.with(mContext).load(result.getHeadPic()).apply(
                                        new RequestOptions()
                                                .circleCrop()
                                                .placeholder(R.drawable.default_enterprise_icon)
                                                .error(R.drawable.default_enterprise_icon)
                                ).into(holder.civAvatarSingle);

                                if (!TextUtils.isEmpty(result.getCompanyName())) {
                                    holder.tvCompany.setText(result.getCompanyName());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemCustomTopInfoMsg>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 消息类型 -- 用户测评信息
     */
    private void setUserReviewsMsgData(final int toUid, final ChattingListAdapter.ViewHolder holder) {
        // Four placeholder items are shown at once while the request runs. They sit at indices 0
        // to 3, and a result with a given subjectId patches the item at subjectId - 1.
        List<ItemMsgUserTest> data = new ArrayList<>();
        data.add(new ItemMsgUserTest(-1, 1, mContext.getString(R.string.str_aq), R.mipmap.icon_test_aq));
        data.add(new ItemMsgUserTest(-1, 2, mContext.getString(R.string.str_eq), R.mipmap.icon_test_eq));
        data.add(new ItemMsgUserTest(-1, 3, mContext.getString(R.string.str_character), R.mipmap.icon_test_character));
        data.add(new ItemMsgUserTest(-1, 4, mContext.getString(R.string.str_pdp), R.mipmap.icon_test_pdp));

        holder.msgUserReviewsAdapter.setData(data);
        OkGo.<ItemCommon<List<ItemMsgUserTest>>>post(Url.URL_TEST_INFO_BY_ID)
                .params(HttpParamsUtils.genUserReviewsParams(toUid))
                .execute(new JsonCallBack<ItemCommon<List<ItemMsgUserTest>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemMsgUserTest>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemMsgUserTest>> body = response.body();
                        if (body.getStatus() == 0) {
                            List<ItemMsgUserTest> result = body.getResult();
                            if (result != null && !result.isEmpty()) {
                                // Subjects 1 and 2 take a score and subjects 3 and 4 take an
                                // appraisal title. For example, subjectId 3 updates index 2, the
                                // str_character item. Ids outside 1 to 4 are skipped.
                                for (int i = 0; i < result.size(); i++) {
                                    ItemMsgUserTest item = result.get(i);
                                    int subjectId = item.getSubjectId();
                                    int index = subjectId - 1;
                                    if (index >= 0 && index < holder.msgUserReviewsAdapter.getData().size()) {
                                        ItemMsgUserTest data = holder.msgUserReviewsAdapter.getData(index);
                                        switch (subjectId) {
                                            case 1:
                                            case 2:
                                                //分数
                                                data.setShowScore(item.getShowScore());
                                                break;
                                            case 3:
                                            case 4:
                                                //评价类型
                                                data.setAppraiseTitle(item.getAppraiseTitle());
                                                break;
                                        }
                                    }
                                }
                                // Refreshes once after all results are merged, and only when the
                                // result list is not empty.
                                holder.msgUserReviewsAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemMsgUserTest>>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 消息类型 -- 约面邀请
     */
    private void setViewInviteMsgData(final int applyId, final ChattingListAdapter.ViewHolder holder) {
        // Fills the interview card, leaving a field as it was when the server gives an empty
        // value, and sets the buttons or status text according to the viewer's type and the
        // invite's reply code.
        OkGo.<ItemCommon<ItemInterviewInfo>>post(Url.URL_GET_INTERVIEW_INFO)
                .params(HttpParamsUtils.genGetInterviewInfo(applyId))
                .execute(new JsonCallBack<ItemCommon<ItemInterviewInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemInterviewInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemInterviewInfo> body = response.body();
                        if (body.getStatus() == 0) {
                            ItemInterviewInfo result = body.getResult();
                            if (result != null) {
                                if (!TextUtils.isEmpty(result.getApplyJobTitle())) {
                                    holder.tvViewStation.setText(result.getApplyJobTitle());
                                }
                                if (!TextUtils.isEmpty(result.getInterviewTime())) {
                                    holder.tvViewTime.setText(result.getInterviewTime());
                                }
                                if (!TextUtils.isEmpty(result.getInterviewAddress())) {
                                    holder.tvViewAddress.setText(result.getInterviewAddress());
                                }
                                if (!TextUtils.isEmpty(result.getInterviewPic())) {
                                    holder.tvViewContact.setText(result.getInterviewPic());
                                }
                                if (!TextUtils.isEmpty(result.getInterviewPhone())) {
                                    holder.tvViewContactPhone.setText(result.getInterviewPhone());
                                }
                                if (!TextUtils.isEmpty(result.getRemarks())) {
                                    holder.tvViewNotes.setText(result.getRemarks());
                                }

                                // For type 1 users, reply 1 enables refuse and accept with their
                                // handlers, while 5 or 6 disables both. Refuse sends 5 and accept
                                // sends 6, so a card answered from this row matches those values
                                // when it is shown again.
                                if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                                    if (ConstantData.getUserInfo().getUserType() == 1) {
                                        //个人
                                        if (result.getReply() == 1) {
                                            //待回复，个人可以点击
                                            holder.btnViewRefuse.setEnabled(true);
                                            holder.btnViewAccept.setEnabled(true);
                                            holder.btnViewRefuse.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    refuseViewInvite(applyId, holder);
                                                }
                                            });
                                            holder.btnViewAccept.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    acceptViewInvite(applyId, holder);
                                                }
                                            });
                                        } else if (result.getReply() == 5) {
                                            //拒绝，不能点击
                                            holder.btnViewRefuse.setEnabled(false);
                                            holder.btnViewAccept.setEnabled(false);
                                        } else if (result.getReply() == 6) {
                                            //接受，不能点击
                                            holder.btnViewRefuse.setEnabled(false);
                                            holder.btnViewAccept.setEnabled(false);
                                        }
                                    } else if (ConstantData.getUserInfo().getUserType() == 2) {
                                        //企业
                                        if (result.getReply() == 1) {
                                            // For type 2 users only replies 1, 5 and 6 set a
                                            // status text, and any other value leaves the previous
                                            // text.
                                            holder.tvViewStatus.setText(mContext.getString(R.string.str_interview_wait_for));
                                        } else if (result.getReply() == 5) {
                                            holder.tvViewStatus.setText(mContext.getString(R.string.str_interview_reply3));
                                        } else if (result.getReply() == 6) {
                                            holder.tvViewStatus.setText(mContext.getString(R.string.str_interview_reply4));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemInterviewInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Posts the refusal. On status 0 it disables both buttons and asks the adapter for a
     * VIEW_INVITE_REPLY message with reply 5, which setViewInviteReplyStatus shows. A network
     * error shows a toast.
     */
    private void refuseViewInvite(final int applyId, final ChattingListAdapter.ViewHolder holder) {
        OkGo.<ItemCommon<ItemChatViewInviteResult>>post(Url.URL_PER_REFUSE_INTERVIEW)
                .params(HttpParamsUtils.genRefuseViewInviteParams(applyId))
                .execute(new JsonCallBack<ItemCommon<ItemChatViewInviteResult>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemChatViewInviteResult>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemChatViewInviteResult> body = response.body();
                        if (body.getStatus() == 0) {
                            //拒绝成功，不能点击
                            holder.btnViewAccept.setEnabled(false);
                            holder.btnViewRefuse.setEnabled(false);

                            mAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY, 0, 0, applyId, 0, 5);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemChatViewInviteResult>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Same flow as refuseViewInvite but with the agree endpoint and reply 6. Both build their
     * parameters only from applyId.
     */
    private void acceptViewInvite(final int applyId, final ChattingListAdapter.ViewHolder holder) {
        OkGo.<ItemCommon<ItemChatViewInviteResult>>post(Url.URL_PER_AGREE_INTERVIEW)
                .params(HttpParamsUtils.genRefuseViewInviteParams(applyId))
                .execute(new JsonCallBack<ItemCommon<ItemChatViewInviteResult>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemChatViewInviteResult>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemChatViewInviteResult> body = response.body();
                        if (body.getStatus() == 0) {
                            //接受成功，不能点击
                            holder.btnViewAccept.setEnabled(false);
                            holder.btnViewRefuse.setEnabled(false);

                            mAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.VIEW_INVITE_REPLY, 0, 0, applyId, 0, 6);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemChatViewInviteResult>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Turns the reply code 5 or 6 into text for the viewer's side. Other codes, or no logged-in
     * user, leave the text unchanged.
     */
    private void setViewInviteReplyStatus(int applyId, int reply, final ChattingListAdapter.ViewHolder holder) {
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (ConstantData.getUserInfo().getUserType() == 1) {
                //个人
                if (reply == 5) {
                    holder.tvViewReply.setText(mContext.getString(R.string.str_interview_reply1));
                } else if (reply == 6) {
                    holder.tvViewReply.setText(mContext.getString(R.string.str_interview_reply2));
                }
            } else if (ConstantData.getUserInfo().getUserType() == 2) {
                //企业
                if (reply == 5) {
                    holder.tvViewReply.setText(mContext.getString(R.string.str_interview_reply3));
                } else if (reply == 6) {
                    holder.tvViewReply.setText(mContext.getString(R.string.str_interview_reply4));
                }
            }
        }
    }

    /**
     * 消息类型 -- offer邀请
     */
    private void setOfferInviteMsgData(final int offerId, final ChattingListAdapter.ViewHolder holder) {
        // Fills the offer card like the interview card. Here the pending reply is 0, and 1 and 2
        // are the answer codes that offerInviteManage sends.
        OkGo.<ItemCommon<ItemOfferInviteInfo>>post(Url.URL_CHAT_OFFER_INFO_NEW)
                .params(HttpParamsUtils.genOfferInviteInfo(offerId))
                .execute(new JsonCallBack<ItemCommon<ItemOfferInviteInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemOfferInviteInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemOfferInviteInfo> body = response.body();
                        if (body.getStatus() == 0) {
                            ItemOfferInviteInfo result = body.getResult();
                            if (result != null) {
                                if (!TextUtils.isEmpty(result.getJobTitle())) {
                                    holder.tvOfferStation.setText(result.getJobTitle());
                                }
                                if (!TextUtils.isEmpty(result.getEntryTime())) {
                                    holder.tvOfferTime.setText(result.getEntryTime());
                                }
                                if (!TextUtils.isEmpty(result.getAddress())) {
                                    holder.tvOfferAddress.setText(result.getAddress());
                                }
                                if (!TextUtils.isEmpty(result.getContactPersonName())) {
                                    holder.tvOfferContact.setText(result.getContactPersonName());
                                }
                                if (!TextUtils.isEmpty(result.getMobile())) {
                                    holder.tvOfferContactPhone.setText(result.getMobile());
                                }
                                if (!TextUtils.isEmpty(result.getRemark())) {
                                    holder.tvOfferNotes.setText(result.getRemark());
                                }

                                // For type 1 users, reply 0 enables the buttons: refuse sends 2
                                // and accept sends 1. Replies 1 and 2 disable both. Type 2 users
                                // get a status text for codes 0 to 2 only.
                                if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                                    if (ConstantData.getUserInfo().getUserType() == 1) {
                                        //个人
                                        if (result.getReply() == 0) {
                                            //待回复，个人可以点击
                                            holder.btnOfferRefuse.setEnabled(true);
                                            holder.btnOfferAccept.setEnabled(true);
                                            holder.btnOfferRefuse.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    offerInviteManage(offerId, 2, holder);
                                                }
                                            });
                                            holder.btnOfferAccept.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    offerInviteManage(offerId, 1, holder);
                                                }
                                            });
                                        } else if (result.getReply() == 1) {
                                            //已接受，不能点击
                                            holder.btnOfferRefuse.setEnabled(false);
                                            holder.btnOfferAccept.setEnabled(false);
                                        } else if (result.getReply() == 2) {
                                            //已拒绝，不能点击
                                            holder.btnOfferRefuse.setEnabled(false);
                                            holder.btnOfferAccept.setEnabled(false);
                                        }
                                    } else if (ConstantData.getUserInfo().getUserType() == 2) {
                                        //企业
                                        if (result.getReply() == 0) {
                                            holder.tvOfferStatus.setText(mContext.getString(R.string.str_interview_wait_for_offer));
                                        } else if (result.getReply() == 1) {
                                            holder.tvOfferStatus.setText(mContext.getString(R.string.str_offer_reply4));
                                        } else if (result.getReply() == 2) {
                                            holder.tvOfferStatus.setText(mContext.getString(R.string.str_offer_reply3));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemOfferInviteInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Posts the applicant's offer answer to one endpoint for both choices. On status 0 it disables
     * both buttons and asks the adapter for an OFFER_INVITE_REPLY message carrying the same reply.
     */
    private void offerInviteManage(final int offerId, final int reply, final ChattingListAdapter.ViewHolder holder) {
        OkGo.<ItemCommon<ItemChatOfferInviteResult>>post(Url.URL_PER_OFFER_MANAGE)
                .params(HttpParamsUtils.genOfferInviteManage(offerId, reply))
                .execute(new JsonCallBack<ItemCommon<ItemChatOfferInviteResult>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemChatOfferInviteResult>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemChatOfferInviteResult> body = response.body();
                        if (body.getStatus() == 0) {
                            //接受拒绝成功，不能点击
                            holder.btnOfferAccept.setEnabled(false);
                            holder.btnOfferRefuse.setEnabled(false);
                            mAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.OFFER_INVITE_REPLY, 0, 0, 0, offerId, reply);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemChatOfferInviteResult>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Turns offer reply 1 or 2 into text for the viewer's side. Other codes leave the text
     * unchanged.
     */
    private void setOfferInviteReplyStatus(int offerId, int reply, final ChattingListAdapter.ViewHolder holder) {
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (ConstantData.getUserInfo().getUserType() == 1) {
                //个人
                if (reply == 1) {
                    holder.tvOfferReply.setText(mContext.getString(R.string.str_offer_reply2));
                } else if (reply == 2) {
                    holder.tvOfferReply.setText(mContext.getString(R.string.str_offer_reply1));
                }
            } else if (ConstantData.getUserInfo().getUserType() == 2) {
                //企业
                if (reply == 1) {
                    holder.tvOfferReply.setText(mContext.getString(R.string.str_offer_reply4));
                } else if (reply == 2) {
                    holder.tvOfferReply.setText(mContext.getString(R.string.str_offer_reply3));
                }
            }
        }
    }

    /**
     * 消息类型 -- view诚信档案
     */
    private void setViewIntegrityData(final int toUid, final ChattingListAdapter.ViewHolder holder) {
        // Builds the integrity list: one summary item, then one item per company, with the last
        // one flagged. Failure or a non-zero status shows a single empty summary.
        OkGo.<ItemCommon<ItemPerWpPageInfo>>post(Url.URL_PERSONAL_DETAILS)
                .params(HttpParamsUtils.genPersonalWpDetailsParams(toUid))
                .execute(new JsonCallBack<ItemCommon<ItemPerWpPageInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemPerWpPageInfo> body = response.body();
                        // Raw list because it mixes summary and company item types.
                        List items = new ArrayList<>();
                        //个人信息
                        if (body.getStatus() == 0) {
                            ItemPerWpPageInfo result = body.getResult();
                            ItemPerWpPageInfo.PersonalBean personal = result.getPersonal();
                            List<ItemPerWpPageInfo.CompanyBean> company = result.getCompany();

                            // Evaluation counts are summed across all companies, and a total of
                            // zero shows the empty-value string instead of a grade.
                            int evaluaCount = 0;
                            if (company != null && company.size() > 0) {
                                for (int i = 0; i < company.size(); i++) {
                                    evaluaCount += company.get(i).getEvaLuaCount();
                                }
                            }
                            if (personal != null) {
                                double creditGrade = personal.getCreditGrade();
                                // The grade is divided by 100 for display, so 8550 shows as
                                // "85.5".
                                creditGrade = creditGrade / 100;
                                if (evaluaCount != 0) {
                                    items.add(new MultiItemMsgViewIntegrityTop(mContext,
                                            String.valueOf(creditGrade), personal));
                                } else {
                                    items.add(new MultiItemMsgViewIntegrityTop(mContext,
                                            mContext.getString(R.string.str_null_string), personal));
                                }
                            } else {
                                items.add(new MultiItemMsgViewIntegrityTop(mContext,
                                        mContext.getString(R.string.str_null_string), null));
                            }

                            if (company != null && company.size() > 0) {
                                for (int i = 0; i < company.size(); i++) {
                                    items.add(new MultiItemMsgViewIntegrity(mContext, company.get(i),
                                            i == company.size() - 1, personal));
                                }
                            }

                            holder.multiMsgViewIntegrityAdapter.setData(items);
                        } else {
                            items.add(new MultiItemMsgViewIntegrityTop(mContext,
                                    mContext.getString(R.string.str_null_string), null));
                            holder.multiMsgViewIntegrityAdapter.setData(items);
                            // Only the fallback paths turn off nested scrolling for this list.
                            holder.recyViewIntegrity.setNestedScrollingEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemPerWpPageInfo>> response) {
                        super.onError(response);
                        List items = new ArrayList<>();
                        items.add(new MultiItemMsgViewIntegrityTop(mContext,
                                mContext.getString(R.string.str_null_string), null));
                        holder.multiMsgViewIntegrityAdapter.setData(items);
                        holder.recyViewIntegrity.setNestedScrollingEnabled(false);
                    }
                });
    }

    /**
     * 消息类型 -- view招聘
     */
    private void setViewRecruitData(final int toUid, final ChattingListAdapter.ViewHolder holder) {
        // Keeps the full post list in the adapter and shows at most four. Up to four posts remove
        // the footer. With more, for example six, the first four are shown and the footer stays.
        OkGo.<ItemCommon<List<ItemEnpPostListInfo>>>post(Url.URL_HOMEPAGE_RECRUIT)
                .params(HttpParamsUtils.genEnpPageInfo(toUid))
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpPostListInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpPostListInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpPostListInfo>> body = response.body();
                        if (body.getStatus() == 0) {
                            List<ItemEnpPostListInfo> result = body.getResult();
                            holder.msgViewRecruitAdapter.setSourceEnpPostData(result);
                            if (result != null && !result.isEmpty()) {
                                if (result.size() <= 4) {
                                    holder.msgViewRecruitAdapter.removeAllFoot();
                                    holder.msgViewRecruitAdapter.setData(result);
                                } else {
                                    // subList is a view backed by result and is not copied.
                                    List<ItemEnpPostListInfo> subList = result.subList(0, 4);
                                    holder.msgViewRecruitAdapter.setData(subList);
                                }
                            } else {
                                // An empty list, a non-zero status or a network error all clear
                                // the adapter with null.
                                holder.msgViewRecruitAdapter.setData(null);
                            }
                        } else {
                            holder.msgViewRecruitAdapter.setData(null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpPostListInfo>>> response) {
                        super.onError(response);
                        holder.msgViewRecruitAdapter.setData(null);
                    }
                });
    }

    /**
     * 消息类型 -- view申请
     */
    private void setViewApplyData(final int toUid, final ChattingListAdapter.ViewHolder holder) {
        // Shows the member's sheet list as returned. A non-zero status or an error clears it with
        // null.
        OkGo.<ItemCommon<List<ItemPerSheetListInfo>>>post(Url.URL_MEMBER_HOME_SHEET_LIST)
                .params(HttpParamsUtils.genPerPageCommonParams(false, toUid))
                .execute(new JsonCallBack<ItemCommon<List<ItemPerSheetListInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemPerSheetListInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemPerSheetListInfo>> body = response.body();
                        if (body.getStatus() == 0) {
                            List<ItemPerSheetListInfo> result = body.getResult();
                            holder.msgViewApplyAdapter.setData(result);
                        } else {
                            holder.msgViewApplyAdapter.setData(null);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemPerSheetListInfo>>> response) {
                        super.onError(response);
                        holder.msgViewApplyAdapter.setData(null);
                    }
                });
    }
}
