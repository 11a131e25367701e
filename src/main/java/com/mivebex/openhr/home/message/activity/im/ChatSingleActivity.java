/*
 * Runs a one-to-one chat screen between the logged-in user and one partner, on top of a JMessage
 * single conversation. onCreate checks the app login and the partner id, then builds the toolbar,
 * the input bar, the list view and the ChattingListAdapter, in that order, because each later step
 * reads views or fields set by an earlier one. The activity registers as a JMessage event receiver
 * and keeps only events for this partner's conversation. Those events, the send button, the
 * function grid and the results of picker, call and invite screens all feed messages into the
 * shared adapter and then scroll the ChatView. When the IM session is not yet logged in, a later
 * successful login calls resetConversation, which rebinds the conversation, adapter and voice
 * button to a fresh Conversation.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.lcw.library.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.CustomMsgData;
import com.mivebex.openhr.data.constant.MessageControl;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.function.ChatOfferInviteActivity;
import com.mivebex.openhr.home.message.activity.function.ChatViewInviteActivity;
import com.mivebex.openhr.home.message.api.ServerMsgControllerApi;
import com.mivebex.openhr.home.message.dao.ImDao;
import com.mivebex.openhr.home.message.view.PhotoSelectPopup;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.utils.Eyes;
import com.mivebex.openhr.utils.ImUtils.ChatView;
import com.mivebex.openhr.utils.ImUtils.ImageEvent;
import com.mivebex.openhr.utils.ImUtils.SimpleCommonUtils;
import com.mivebex.openhr.utils.ImUtils.keyboard.XhsEmoticonsKeyBoard;
import com.mivebex.openhr.utils.ImUtils.listview.ChattingListAdapter;
import com.mivebex.openhr.utils.ImUtils.listview.CommonWordsView;
import com.mivebex.openhr.utils.ImUtils.listview.DropDownListView;
import com.mivebex.openhr.utils.ImUtils.listview.SimpleAppsGridView;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.SendImageHelper;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.SharePreferenceManager;
import com.mivebex.openhr.view.GlideLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One-to-one chat with another app user, whose IM name is "jgim" + userId.
 * Extras (from its callers): "userId" (int, required), "nickname" (title), "sheetId" (a resume
 * the enterprise came from) or "stationId" (a job the person came from): either shows the top
 * info card, "type" (1 when opened from a shared card).
 * The "more" panel offers the functions of SimpleAppsGridView, by the two users' relation.
 */
public class ChatSingleActivity extends BaseDefaultAcitivty implements SimpleAppsGridView.FuncItemClickListener {
    /**
     * Only UIHandler reads this message code. The request codes below let onActivityResult tell
     * results apart, except the camera result, which it detects by result code instead.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int REQUEST_PICK_IMAGE = 4;
    private static final int REQUEST_AUDIO = 8;
    private static final int REQUEST_VIDEO = 9;
    private static final int REQUEST_VIEW_INVITE = 10;
    private static final int REQUEST_OFFER_INVITE = 11;
    private static final int REQUEST_CAMERA = 99;

    /**
     * Stays 0 when the extra is missing, and onCreate closes the screen in that case.
     */
    private int userId;
    private String targetUserName;
    private String nickname;
    private int sheetId;
    private int stationId;
    /**
     * Filled once in initData and replaced by resetConversation after a late IM login; every
     * handler reads the field at call time, so each one sees the current conversation.
     */
    private Conversation mConversation;
    private ChattingListAdapter mChatAdapter;
    private ChatView mChatView;
    private XhsEmoticonsKeyBoard ekBar;
    private DropDownListView lvChatContent;
    private TextView tvTitle;
    private PhotoSelectPopup photoSelectPopup;
    /**
     * Holds the activity only weakly, so a pending delayed refresh message does not keep a
     * finished activity alive.
     */
    private final UIHandler mUIHandler = new UIHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the checks below, because the userId check needs them.
        initIntent();
        // The chat needs the app login (the IM account is derived from it) and a partner.
        if (!ConstantData.getIsLogin() || ConstantData.getUserInfo() == null) {
            IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
            finish();
            return;
        }
        if (userId == 0) {
            ToastUtil.showToast(getString(R.string.str_user_unknown));
            finish();
            return;
        }
        // The order matters: initToolbar sets tvTitle, initView sets lvChatContent and mChatView,
        // and initData then needs both of these and the ekBar.
        setContentView(R.layout.ac_chat_single);
        initToolbar();
        initEkBar();
        initView();
        initData();
        // Set again here because mConversation now exists, so genTitle can fall back to the
        // conversation title, which it could not do during initToolbar.
        tvTitle.setText(genTitle());
        // A partner missing from the local contacts is fetched from the server, and the title and
        // function grid refresh when the answer arrives.
        if (new ShrContactDao(this).queryFriendById(userId) == null) {
            getUnknownUserData();
        }
        // Runs last, because a successful login calls resetConversation, which uses the adapter,
        // chat view and input bar built above.
        initImLoginStatus();
    }

    /** A partner not in the local contacts (e.g. from a job's detail): fetched, stored, then shown. */
    private void getUnknownUserData() {
        OkGo.<ItemCommon<ItemContact>>post(Url.UTL_GET_MSG_USERINFO)
                .params(HttpParamsUtils.getMsgUserInfo(userId))
                .execute(new JsonCallBack<ItemCommon<ItemContact>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemContact>> response) {
                        super.onSuccess(response);
                        // Only status 0 counts as success; any other status is treated like an
                        // empty result and nothing changes.
                        ItemContact result = response.body().getStatus() == 0 ? response.body().getResult() : null;
                        if (result != null) {
                            // Storing the contact means that later calls to genTitle and
                            // openPartnerCard, and the grid's function data, find the partner
                            // locally.
                            new ShrContactDao(ChatSingleActivity.this).updateContact(result.getUserId(), result.getHeadPic(), result.getNickname(), result.getUserType());
                            tvTitle.setText(genTitle());
                            ekBar.getAppsGridView().updateFuncData();
                        }
                    }
                });
    }

    private void initIntent() {
        Intent intent = getIntent();
        userId = intent.getIntExtra("userId", 0);
        nickname = intent.getStringExtra("nickname");
        sheetId = intent.getIntExtra("sheetId", 0);
        stationId = intent.getIntExtra("stationId", 0);
        // For example, userId 42 gives the IM user name "jgim42", which is used for every
        // conversation lookup and event filter.
        targetUserName = "jgim" + userId;
    }

    private void initToolbar() {
        Eyes.translucentStatusBar(this, true);
        RelativeLayout titleUp = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleUp.getLayoutParams();
        // The top spacer is given the status bar height, so the toolbar sits below the translucent
        // status bar set on the line before.
        params.height = MiveBexApplication.statusBarHeight;
        titleUp.setLayoutParams(params);
        tvTitle = findViewById(R.id.tv_back_title);
        tvTitle.setText(genTitle());
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnBtn();
            }
        });
        ((ImageView) findViewById(R.id.iv_setup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPartnerCard();
            }
        });
        RelativeLayout toolbar = findViewById(R.id.mToolbar);
        // The toolbar background follows the app-wide theme, with the gradient shape used for
        // every theme other than the two named ones.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            toolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            toolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            toolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
    }

    /** The nickname extra, else the contact's name, else the IM display name. */
    private String genTitle() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        ShrContact contact = new ShrContactDao(this).queryFriendById(userId);
        if (contact != null && !TextUtils.isEmpty(contact.getName())) {
            return contact.getName();
        }
        // A conversation title that only repeats the raw IM user name is skipped, so the
        // unknown-user string is shown instead.
        if (mConversation != null && !TextUtils.isEmpty(mConversation.getTitle())
                && !targetUserName.equals(mConversation.getTitle())) {
            return mConversation.getTitle();
        }
        return getString(R.string.str_user_unknown);
    }

    /** The partner's card: the enterprise or personal contact page. */
    private void openPartnerCard() {
        ShrContact contact = new ShrContactDao(this).queryFriendById(userId);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        // Only userType 2 opens the enterprise page; a partner missing from the contacts, or any
        // other type, opens the personal page.
        if (contact != null && contact.getUserType() == 2) {
            IntentUtil.getInstance().intentAction(this, TransferEnpActivity.class, bundle);
        } else {
            IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
        }
    }

    private void initEkBar() {
        ekBar = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        ekBar.setVisibility(View.VISIBLE);
        ekBar.setKeyboardType(XhsEmoticonsKeyBoard.TYPE_SINGLE);
        ekBar.setFuncViewContent(userId, 0);
        ekBar.setFuncViewItemClickListener(this);
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = ekBar.getEtChat().getText().toString();
                // Whitespace-only input is not sent, but the text that is sent keeps its
                // surrounding spaces.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                scrollToBottom();
                ekBar.getEtChat().setText("");
                mChatAdapter.sendTextMessage(content);
            }
        });
    }

    private void initView() {
        mChatView = (ChatView) findViewById(R.id.chat_view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mChatView.initChatModule(dm.density, dm.densityDpi);
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // The earlier page is loaded one second after the pull, through UIHandler, not
                // inside the listener.
                mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
        lvChatContent = mChatView.getListView();
        lvChatContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // Starting a finger scroll on the list closes the soft keyboard and any open panel
                // of the input bar.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ekBar.reset();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
    }

    private void initData() {
        // Registration happens only here, after all early exits in onCreate, so onDestroy can use
        // a non-null mChatAdapter as the sign that it must unregister.
        JMessageClient.registerEventReceiver(this);
        // findConversation creates the conversation when none exists yet; the null checks here and
        // elsewhere cover a null result.
        mConversation = findConversation();
        if (mConversation != null) {
            JMessageClient.enterSingleConversation(targetUserName);
        }
        // The adapter is built even when the conversation is null, so the event handlers and the
        // send paths always have an adapter once setup ends.
        mChatAdapter = new ChattingListAdapter(this, mConversation, userId);
        mChatAdapter.setCustomListView(lvChatContent);
        mChatAdapter.setConversationUserName(targetUserName);
        mChatAdapter.setCustomKeyboardListener(new ChattingListAdapter.CustomKeyboardListener() {
            @Override
            public void onKeyboardUpdateListener(boolean isFirst) {
                // both sides have now written: calls and the other functions open up
                if (isFirst) {
                    ekBar.getAppsGridView().updateFuncData();
                }
            }
        });
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.setConversation(mConversation);
        mChatView.setToBottom();
        // The voice button gets the same conversation, adapter and view, so recorded voice
        // messages land in this list.
        ekBar.getBtnVoice().setConverContent(mConversation, mChatAdapter, mChatView);
        if (mConversation != null) {
            showTopInfo();
        }
    }

    private Conversation findConversation() {
        Conversation conv = JMessageClient.getSingleConversation(targetUserName);
        if (conv == null) {
            conv = Conversation.createSingleConversation(targetUserName);
        }
        return conv;
    }

    /** The card of the resume or job this chat was started from. */
    private void showTopInfo() {
        // A card is added only when either id is set; both ids are passed and the unused one stays
        // 0.
        if (sheetId != 0 || stationId != 0) {
            mChatAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.TOP_USER_INFO, sheetId, stationId, 0, 0, 0);
        }
    }

    private void initImLoginStatus() {
        ImDao imDao = new ImDao(this);
        // Login is started only when the IM session is down; on success, result code 0, the whole
        // conversation binding is rebuilt.
        if (!imDao.checkImLogin()) {
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int resultCode) {
                    if (resultCode == 0) {
                        resetConversation();
                    }
                }
            });
            imDao.loginImUser();
        }
    }

    private void resetConversation() {
        // This repeats the conversation part of initData for the freshly obtained conversation,
        // and also refreshes the title and the top card.
        mConversation = findConversation();
        if (mConversation == null) {
            return;
        }
        JMessageClient.enterSingleConversation(targetUserName);
        mChatAdapter.resetData(mConversation);
        mChatView.setConversation(mConversation);
        ekBar.getBtnVoice().setConverContent(mConversation, mChatAdapter, mChatView);
        tvTitle.setText(genTitle());
        showTopInfo();
        mChatView.setToBottom();
    }

    /** Whether the message belongs to this chat. */
    private boolean isThisChat(Message msg) {
        // Only single-chat messages whose target user name equals this partner's IM name pass; a
        // null message or group message is rejected.
        if (msg == null || msg.getTargetType() != ConversationType.single) {
            return false;
        }
        UserInfo target = (UserInfo) msg.getTargetInfo();
        return target != null && targetUserName.equals(target.getUserName());
    }

    private void onPartnerMessage() {
        // the partner has written: the relation may open more functions
        if (ServerMsgControllerApi.updateUserTempStatusAfterReceiveMsg(this, userId)) {
            ekBar.getAppsGridView().updateFuncData();
        }
    }

    /** A new message; those of this chat are appended. */
    public void onEvent(final MessageEvent event) {
        // Events that arrive before the adapter exists are dropped.
        if (null == mChatAdapter) {
            return;
        }
        final Message msg = event.getMessage();
        if (!isThisChat(msg)) {
            return;
        }
        // JMessage delivers onEvent off the UI thread, so the list changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only text, image, voice and custom messages are appended and counted as partner
                // activity; other content types are ignored, though the list still scrolls to the
                // bottom.
                switch (msg.getContentType()) {
                    case text:
                    case image:
                    case voice:
                    case custom:
                        mChatAdapter.addMsgToList(msg);
                        onPartnerMessage();
                        break;
                    default:
                        break;
                }
                mChatView.setToBottom();
            }
        });
    }

    /** Messages that came while offline. */
    public void onEvent(OfflineMessageEvent event) {
        if (null == mChatAdapter) {
            return;
        }
        final List<Message> msgs = event.getOfflineMessageList();
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offline messages are added without a refresh each, then one refresh, one
                // relation check and one scroll run if at least one message belonged to this chat.
                boolean added = false;
                for (Message msg : msgs) {
                    if (isThisChat(msg)) {
                        mChatAdapter.addMsgToListWithoutNotify(msg);
                        added = true;
                    }
                }
                if (added) {
                    mChatAdapter.notifyDataSetChanged();
                    onPartnerMessage();
                    mChatView.setToBottom();
                }
            }
        });
    }

    /**
     * onEventMainThread handlers are delivered on the UI thread, so they touch the adapter
     * directly; a retracted message of this chat is removed from the list.
     */
    public void onEventMainThread(MessageRetractEvent event) {
        if (mChatAdapter != null && isThisChat(event.getRetractedMessage())) {
            mChatAdapter.delMsgRetract(event.getRetractedMessage());
        }
    }

    /** The partner read our messages. */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        // Receipts are ignored until both the adapter and a conversation exist, and for any
        // conversation other than this partner's single chat.
        if (null == mChatAdapter || mConversation == null) {
            return;
        }
        Conversation conversation = event.getConversation();
        if (conversation == null || conversation.getType() != ConversationType.single
                || !targetUserName.equals(conversation.getTargetId())) {
            return;
        }
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : event.getMessageReceiptMetas()) {
            // Metas with server id 0 are skipped, because the adapter matches messages by that id.
            if (meta.getServerMsgId() != 0) {
                mChatAdapter.updateUnreceiptMsgStatus(meta.getServerMsgId(), meta.getUnReceiptCnt());
            }
        }
        // A single refresh follows all receipt updates.
        mChatAdapter.notifyDataSetChanged();
    }

    /** Picture requests made from the chat rows: 1 album, 2 camera. */
    public void onEventMainThread(final ImageEvent event) {
        // Flags other than 1 and 2 do nothing.
        switch (event.getFlag()) {
            case 1:
                openAlbum();
                break;
            case 2:
                openCamera();
                break;
        }
    }

    public void onEventMainThread(final LoginStateChangeEvent event) {
        // A login state change that carries user info caches that user name and then logs out of
        // the IM.
        UserInfo myInfo = event.getMyInfo();
        if (myInfo != null) {
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            JMessageClient.logout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch on the activity only hides the soft keyboard and
        // reports whether it was hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFuncItemClickListener(int type, boolean hasTempStatus) {
        switch (type) {
            case 1: // 图片
                showPhotoSelect();
                break;
            case 2: // 语音通话
                startCall(0, hasTempStatus);
                break;
            case 3: // 视频通话
                startCall(1, hasTempStatus);
                break;
            case 4: // 常用语
                ekBar.showCommonWords(new CommonWordsView.CommonWordsItemClickInterface() {
                    @Override
                    public void onWordsItemClickListener(String sourceWords) {
                        if (!TextUtils.isEmpty(sourceWords)) {
                            mChatAdapter.sendTextMessage(sourceWords);
                            scrollToBottom();
                        }
                    }
                });
                break;
            case 5: // 测评
                mChatAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.USER_TEST, 0, 0, 0, 0, 0);
                break;
            case 6: // 简历完整度
                mChatAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.VIEW_INTEGRITY, 0, 0, 0, 0, 0);
                break;
            case 8: // 求职申请
                mChatAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.VIEW_APPLY, 0, 0, 0, 0, 0);
                break;
            case 10: { // 邀请面试
                Intent intent = new Intent(this, ChatViewInviteActivity.class);
                intent.putExtra("userId", userId);
                startActivityForResult(intent, REQUEST_VIEW_INVITE);
                break;
            }
            case 11: { // 录用邀请
                Intent intent = new Intent(this, ChatOfferInviteActivity.class);
                intent.putExtra("userId", userId);
                startActivityForResult(intent, REQUEST_OFFER_INVITE);
                break;
            }
            case 13: { // 查看公司
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                // The partner's user id is passed as the company id.
                bundle.putInt("companyId", userId);
                IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundle);
                break;
            }
            case 14: // 招聘要求
                mChatAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.VIEW_RECRUIT, 0, 0, 0, 0, 0);
                break;
            default:
                break;
        }
        // The list scrolls to the bottom after every item, including unhandled types.
        mChatView.setToBottom();
    }

    /** type 0 voice, 1 video; calls open once both sides have written. */
    private void startCall(int type, boolean hasTempStatus) {
        // Without that status the call screen is never opened, and only a toast is shown.
        if (!hasTempStatus) {
            ToastUtil.showToast(getString(R.string.str_chat_call_after_reply));
            return;
        }
        // Voice needs the microphone only; video (type 1) also needs the camera. Either missing
        // permission stops the call with a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || (type == 1 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            ToastUtil.showToast(type == 1 ? "请在应用管理中打开“相机,录音”访问权限！" : "请在应用管理中打开“录音”访问权限！");
            return;
        }
        Intent intent = new Intent(this, JMRTCActivity.class);
        intent.putExtra("targetId", userId);
        intent.putExtra("type", type);
        intent.putExtra("code", 1);
        // Voice and video calls get separate request codes, but onActivityResult handles both the
        // same way.
        startActivityForResult(intent, type == 0 ? REQUEST_AUDIO : REQUEST_VIDEO);
    }

    private void showPhotoSelect() {
        // The popup is built once and reused; its index 0 opens the album and index 1 opens the
        // camera.
        if (photoSelectPopup == null) {
            photoSelectPopup = new PhotoSelectPopup(this);
            photoSelectPopup.setPhotoSelectInterface(new PhotoSelectPopup.PhotoSelectInterface() {
                @Override
                public void onPhotoSelectListener(int index) {
                    if (index == 0) {
                        openAlbum();
                    } else if (index == 1) {
                        openCamera();
                    }
                }
            });
        }
        photoSelectPopup.showPopupWindow();
    }

    private void openAlbum() {
        // The storage permission is checked only below Android 13; from Android 13 on, the album
        // opens without this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("请在应用管理中打开“读写存储”访问权限！");
            return;
        }
        // Up to 9 pictures at once, images only, with the picker's own camera button shown and the
        // toolbar theme passed through.
        ImagePicker.getInstance()
                .setTitle("图片选择")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(9)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .setToolbarTheme(ToolbarTheme.getTHEME())
                .start(this, REQUEST_PICK_IMAGE);
    }

    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("请在应用管理中打开“相机”访问权限！");
            return;
        }
        startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
    }

    /** Sends the images picked in the album, logging in to the IM first when needed. */
    public void sendPickPhotoImageMsg(final Intent data) {
        ImDao imDao = new ImDao(this);
        // Without an IM session, it logs in first and then calls itself again with the same data;
        // a failed login drops the picked images.
        if (!imDao.checkImLogin()) {
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int resultCode) {
                    if (resultCode == 0) {
                        resetConversation();
                        sendPickPhotoImageMsg(data);
                    }
                }
            });
            imDao.loginImUser();
            return;
        }
        // The helper calls back once per image to send; each file becomes ImageContent
        // asynchronously, and only a successful result (code 0) is turned into a message.
        SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File imgFile, boolean isOriginal) {
                ImageContent.createImageContentAsync(imgFile, new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, ImageContent imageContent) {
                        if (responseCode == 0 && mConversation != null) {
                            Message msg = mConversation.createSendMessage(imageContent);
                            if (msg != null) {
                                // The new message's id is handed to the adapter, which takes over
                                // sending and showing it.
                                handleSendMsg(msg.getId());
                            }
                        }
                    }
                });
            }
        });
    }

    /** Sends the photo CameraActivity saved ("take_photo" path). */
    public void sendTakePhotoImageMsg(final Intent data) {
        if (data == null) {
            return;
        }
        ImDao imDao = new ImDao(this);
        // Same login-then-retry pattern as for album images, keeping the data for the second
        // attempt.
        if (!imDao.checkImLogin()) {
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int resultCode) {
                    if (resultCode == 0) {
                        resetConversation();
                        sendTakePhotoImageMsg(data);
                    }
                }
            });
            imDao.loginImUser();
            return;
        }
        // An empty path or an undecodable file ends the send with nothing shown to the user.
        String path = data.getStringExtra("take_photo");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final Bitmap bm = BitmapFactory.decodeFile(path);
        if (bm == null) {
            return;
        }
        // The decoded bitmap, not the file, is wrapped into ImageContent, and it is sent only when
        // the result code is 0.
        ImageContent.createImageContentAsync(bm, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int i, String s, ImageContent imageContent) {
                if (i == 0 && mConversation != null) {
                    Message msg = mConversation.createSendMessage(imageContent);
                    if (msg != null) {
                        handleSendMsg(msg.getId());
                    }
                }
            }
        });
    }

    private void handleSendMsg(int msgId) {
        mChatAdapter.setSendMsgs(msgId);
        mChatView.setToBottom();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (data != null) {
                    sendPickPhotoImageMsg(data);
                }
                break;
            case REQUEST_AUDIO:
            case REQUEST_VIDEO:
                // the call screen leaves its call record message in MessageControl
                if ((resultCode == 108 || resultCode == 109) && MessageControl.getMsgNewVedio() != null) {
                    mChatAdapter.addMsgToList(MessageControl.getMsgNewVedio());
                    MessageControl.setMsgNewVedio(null);
                    mChatView.setToBottom();
                }
                break;
            case REQUEST_VIEW_INVITE:
                // Result 102 carries applyId, which goes into the fourth argument of the card
                // message; an absent extra gives 0.
                if (resultCode == 102 && data != null) {
                    int applyId = data.getIntExtra("applyId", 0);
                    mChatAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.VIEW_INVITE, 0, 0, applyId, 0, 0);
                    mChatView.setToBottom();
                }
                break;
            case REQUEST_OFFER_INVITE:
                // Result 104 carries offerId, which goes into the fifth argument of the card
                // message.
                if (resultCode == 104 && data != null) {
                    int offerId = data.getIntExtra("offerId", 0);
                    mChatAdapter.createChatTopInfoMessage(CustomMsgData.MSG_KIND.OFFER_INVITE, 0, 0, 0, offerId, 0);
                    mChatView.setToBottom();
                }
                break;
        }
        // The camera photo is detected by its result code, not by the request code, so it is
        // checked after the switch; a null data is returned from at once inside the send.
        if (resultCode == CameraActivity.RESULT_TAKE_PHOTO) {
            sendTakePhotoImageMsg(data);
        }
    }

    private void returnBtn() {
        if (mConversation != null) {
            // Both the toolbar back and the hardware back come here, so the unread count is
            // cleared whenever the user leaves this way.
            mConversation.resetUnreadCount();
        }
        KeyboardUtil.finishKeyboard(this);
        finish();
    }

    private void scrollToBottom() {
        // Layout is requested first and the selection is posted, so it applies after the list has
        // measured its new rows.
        lvChatContent.requestLayout();
        lvChatContent.post(new Runnable() {
            @Override
            public void run() {
                lvChatContent.setSelection(lvChatContent.getBottom());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ekBar != null) {
            // Panels and the keyboard are closed whenever the screen pauses.
            ekBar.reset();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a panel open, the first back press only closes the panel; the next one leaves
            // the chat.
            if (ekBar != null && ekBar.isFuncShown()) {
                ekBar.reset();
                return true;
            }
            returnBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The non-null adapter shows that initData ran and registered the receiver, so exiting and
        // unregistering happen only in that case.
        if (mChatAdapter != null) {
            JMessageClient.exitConversation();
            JMessageClient.unRegisterEventReceiver(this);
        }
        super.onDestroy();
    }

    private static class UIHandler extends Handler {
        private final WeakReference<ChatSingleActivity> mActivity;

        UIHandler(ChatSingleActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ChatSingleActivity activity = mActivity.get();
            // The handler does nothing once the activity is gone or for any other message code.
            if (activity == null || msg.what != REFRESH_LAST_PAGE) {
                return;
            }
            DropDownListView listView = activity.mChatView.getListView();
            // The adapter loads the earlier page before the list ends its drop-down state.
            activity.mChatAdapter.dropDownToRefresh();
            listView.onDropDownComplete();
            // When the adapter reports a further page, the list selects the adapter's offset
            // position, placed below the header; otherwise it jumps to the first row.
            if (activity.mChatAdapter.isHasLastPage()) {
                listView.setSelectionFromTop(activity.mChatAdapter.getOffset(), listView.getHeaderHeight());
            } else {
                listView.setSelection(0);
            }
            // The list is given the same offset, so it stays in step with the adapter for the next
            // pull.
            listView.setOffset(activity.mChatAdapter.getOffset());
        }
    }
}
