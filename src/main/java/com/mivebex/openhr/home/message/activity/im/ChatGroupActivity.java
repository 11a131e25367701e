/*
 * Runs one group chat screen for the group id passed in the launching intent, using JMessage for
 * the conversation and ChattingListAdapter for the message list. onCreate builds the toolbar, the
 * emoticon keyboard bar and the chat view, then initData registers this activity for JMessage
 * events and binds the conversation to a new adapter. Incoming, offline, retracted and receipt
 * events all funnel into that one adapter, and each then refreshes the list. Image sending goes
 * from the function panel or an ImageEvent, through the gallery picker or CameraActivity, back
 * into onActivityResult, and then to the adapter and a server notice. Every IM action that needs a
 * login first logs in through ImDao and retries itself on success.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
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
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.lcw.library.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.dao.ImDao;
import com.mivebex.openhr.home.message.view.PhotoSelectPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.Eyes;
import com.mivebex.openhr.utils.ImUtils.ChatView;
import com.mivebex.openhr.utils.ImUtils.ImageEvent;
import com.mivebex.openhr.utils.ImUtils.SimpleCommonUtils;
import com.mivebex.openhr.utils.ImUtils.keyboard.XhsEmoticonsKeyBoard;
import com.mivebex.openhr.utils.ImUtils.listview.ChattingListAdapter;
import com.mivebex.openhr.utils.ImUtils.listview.DropDownListView;
import com.mivebex.openhr.utils.ImUtils.listview.SimpleAppsGridView;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.SendImageHelper;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.SharePreferenceManager;
import com.mivebex.openhr.view.GlideLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ChatGroupActivity extends BaseDefaultAcitivty implements SimpleAppsGridView.FuncItemClickListener {
    /**
     * Cleared by the chat text watcher once the last seen text is non-empty; only read when an "@"
     * is typed.
     */
    private boolean mLongClick = false;
    private Conversation mConversation;
    public ChattingListAdapter mChatAdapter;
    /**
     * what codes posted to mUIHandler; the drop-down listener posts REFRESH_LAST_PAGE, and
     * UIHandler acts on no other code.
     */
    private static final int REFRESH_LAST_PAGE = 4131;
    private static final int REFRESH_CHAT_TITLE = 4132;
    /**
     * Intent extra key under which the app key is passed to ChatDetailActivity.
     */
    public static final String TARGET_APP_KEY = "targetAppKey";
    /**
     * Static, so one value is shared by every instance of this activity; it is filled through
     * setNewMsg and read in onActivityResult.
     */
    private static Message newMsg;
    private long groupId;
    private String groupName;
    private ChatView mChatView;
    private XhsEmoticonsKeyBoard ekBar;
    private DropDownListView lvChatContent;
    /**
     * Handles the delayed drop-down refresh on the main thread.
     */
    private final UIHandler mUIHandler = new UIHandler(this);
    private PhotoSelectPopup photoSelectPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_chat_group);
        // Order matters: initIntent fills groupId and groupName for the toolbar and keyboard bar,
        // initEkBar must run before initView because initView uses ekBar, and initData must run
        // before initImLoginStatus because the login callback uses mChatAdapter.
        initIntent();
        initToolbar();
        initEkBar();
        initView();
        // On Android 8.0 and later, existing channels named "Notification_7" and "Notification_0"
        // get readable labels, and all channels are submitted again so the new names take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).getName().equals("Notification_7")) {
                        channels.get(i).setName("消息提醒");
                    } else if (channels.get(i).getName().equals("Notification_0")) {
                        channels.get(i).setName("系统通知");
                    }
                }
                // Creating a channel whose id already exists updates its name, so this call
                // renames the matched channels rather than adding new ones.
                notificationManager.createNotificationChannels(channels);
            }
        }
        initData();
        initImLoginStatus();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A missing extra leaves groupId at 0 and groupName null, and the whole screen then works
        // against group 0.
        groupId = intent.getLongExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");
    }

    private void initToolbar() {
        Eyes.translucentStatusBar(this, true);
        ((ImageView) findViewById(R.id.iv_setup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**群聊设置*/
                initImToEnterDedail();
            }
        });
        // The top spacer is sized to the status bar height so that the toolbar sits below the
        // translucent status bar set just above.
        RelativeLayout rl0 =  findViewById(R.id.title_up);
        RelativeLayout.LayoutParams Params0 = (RelativeLayout.LayoutParams)rl0.getLayoutParams();
        Params0.height = MiveBexApplication.statusBarHeight;
        rl0.setLayoutParams(Params0);

        RelativeLayout titleCom = findViewById(R.id.rel_back);
        ((TextView) findViewById(R.id.tv_back_title)).setText(groupName);
        titleCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnBtn();
            }
        });
        RelativeLayout ll_back = findViewById(R.id.mToolbar);
        // The toolbar background follows the global theme: festival, epidemic, or the default
        // gradient.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL){
            ll_back.setBackgroundResource(R.mipmap.toolbar_festival);
        }else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC){
            ll_back.setBackgroundResource(R.mipmap.toolbar_epidemic);
        }else {
            ll_back.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
    }

    private void initView() {
        mChatView = (ChatView) findViewById(R.id.chat_view);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float density = dm.density;
        final int densityDPI = dm.densityDpi;
        mChatView.initChatModule(density, densityDPI);
        mChatView.setAtListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Pulling down the list posts REFRESH_LAST_PAGE with a one-second delay; UIHandler then
        // loads the earlier page and puts the list back in place.
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {

            @Override
            public void onDropDown() {
                mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
        lvChatContent = (DropDownListView) findViewById(R.id.lv_chat_content);
        // mChatAdapter is still null at this point because initData runs after initView; initData
        // later hands the adapter to this list through setCustomListView and to mChatView.
        lvChatContent.setAdapter(mChatAdapter);
        lvChatContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only the start of a finger-driven scroll resets the keyboard bar; flings and
                // idle states are ignored.
                switch (i) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ekBar.reset();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
    }

    private void initEkBar() {
        ekBar = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        ekBar.setVisibility(View.VISIBLE);
        ekBar.setKeyboardType(1);
        // The long group id is narrowed to int, so ids above Integer.MAX_VALUE wrap; for example
        // 2147483648 becomes -2147483648.
        ekBar.setFuncViewContent((int) groupId,1);
        ekBar.setFuncViewItemClickListener(this);
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that is empty or only whitespace is ignored, but the untrimmed text is
                // sent, so "  hi " goes out with its spaces while "   " sends nothing.
                if (TextUtils.isEmpty(ekBar.getEtChat().getText().toString().trim())){
                    return;
                }
                String content = ekBar.getEtChat().getText().toString();
                scrollToBottom();
                // The field is cleared before the send, so the text already held in content is
                // what goes to the adapter.
                ekBar.getEtChat().setText("");
                mChatAdapter.sendTextMessage(content);
            }
        });
        ekBar.getEtChat().addTextChangedListener(new TextWatcher() {
            // lastText keeps the text from the last onTextChanged. Once that text is non-empty,
            // afterTextChanged resets mLongClick.
            private CharSequence lastText = "";

            @Override
            public void afterTextChanged(Editable s) {
                if (lastText.length() > 0) {
                    mLongClick = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
                // count is the number of characters just inserted at start, so typing "@" after
                // "hi" gives start 2 and count 1, and the character checked is "@"; deletions have
                // count 0 and are skipped.
                if (s.length() > 0 && count >= 1) {
                    String text = s.subSequence(start, start + 1).charAt(0) + "";
                    if ("@".equals(text)) {
                        if (!mLongClick) {
                            if (mConversation != null) {
                                mConversation.getType();
                            }
                        }
                    }
                }
            }

        });
    }

    private void initData() {

        // 注册JMessage的EventReceiver
        JMessageClient.registerEventReceiver(this);
        //设置免打扰
        UserInfo myInfo = JMessageClient.getMyInfo();
        if (myInfo != null) {
            // The result of the no-disturb request is only logged; neither success nor failure
            // changes what the screen does.
            myInfo.setNoDisturb(1, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    Log.i("Chat", "gotResult: " + (responseCode == 0 ? "成功" : "失败"));
                }
            });
        }

        // Uses the locally stored group conversation if there is one; otherwise a new one is
        // created for groupId, so mConversation is not null after this block.
        mConversation = JMessageClient.getGroupConversation(groupId);
        if (null == mConversation) {
            mConversation = Conversation.createGroupConversation(groupId);
        }

        /*	 进入聊天 */
        JMessageClient.enterGroupConversation(groupId);

        //加载页面
        mChatAdapter = new ChattingListAdapter(this, mConversation);
        // The same adapter instance is handed to the list, the chat view and, below, the voice
        // button, so all three share its message data.
        mChatAdapter.setCustomListView(lvChatContent);
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.setConversation(mConversation);
        mChatView.setToBottom();

        ekBar.getBtnVoice().setConverContent(mConversation, mChatAdapter, mChatView);
    }

    private void initImLoginStatus(){ /*Im账号登录 */
        ImDao imDao = new ImDao(this);
        // Only when the IM account is not logged in does this log in; on result code 0 the
        // conversation is fetched again and the list refreshed, and any other code leaves the
        // screen as it was.
        if (!imDao.checkImLogin()){
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int resultCode) {
                    if (resultCode == 0){
                        resetConversation();
                        mChatAdapter.notifyDataSetChanged();
                    }
                }
            });
            imDao.loginImUser();
        }
    }

    /**
     * Repeats the lookup from initData but resets the existing adapter's data instead of building
     * a new adapter, so the views that hold the adapter keep working.
     */
    private void resetConversation(){
        mConversation = JMessageClient.getGroupConversation(groupId);
        if (null == mConversation) {
            mConversation = Conversation.createGroupConversation(groupId);
        }
        /*	 进入聊天 */
        JMessageClient.enterGroupConversation(groupId);
        mChatAdapter.resetData(mConversation);
    }

    private void initImToEnterDedail(){      /*登录 jmessage sdk */
        ImDao imDao = new ImDao(this);
        // If not logged in, this logs in and, on result code 0, calls itself again; the second
        // call passes this check and opens the detail screen. A failed login opens nothing.
        if (!imDao.checkImLogin()){
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int resultCode) {
                    if (resultCode == 0){
                        initImToEnterDedail();
                    }
                }
            });
            imDao.loginImUser();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("targetId", groupId);
        intent.putExtra(TARGET_APP_KEY, "YOUR_JPUSH_APP_KEY");
        intent.putExtra("groupId", groupId);
        intent.setClass(this, ChatDetailActivity.class);
        // The group id is sent under both "targetId" and "groupId"; the detail screen is started
        // with request code 14.
        startActivityForResult(intent, 14);
    }
    
    //发送视频消息
    private void sendPushVideoMsg(HttpParams params) {
        // Posts the given params to Url.URL_SEND_VIDEO_MSG; both callbacks only defer to
        // JsonCallBack and do not touch the UI.
        OkGo.<ItemCommon>post(Url.URL_SEND_VIDEO_MSG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);

                    }
                });
    }

    /*更新最新消息*/
    public static void setNewMsg(Message msg){
        // Stores the message in the static field that onActivityResult appends for request codes 8
        // and 9.
        newMsg = msg;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 is the one the gallery picker is started with; a null result returns at
        // once, which also skips the camera check after the switch.
        switch (requestCode) {
            case 4:
                if (data == null) {
                    return;
                } else {
                    Uri uri = data.getData();
                    boolean isOrig = data.getBooleanExtra("from_local", false);
                    sendPickPhotoImageMsg(data);
                }
                break;
            case 8:
                /*详细资料设置返回*/
                if (resultCode == 108){
                    if (newMsg != null){
                        mChatAdapter.addMsgToList(newMsg);
                    }
                }
                break;
            case 9:
                /*跳转聊天记录中的消息*/
                if (resultCode == 109){
                    if (newMsg != null){
                        mChatAdapter.addMsgToList(newMsg);
                    }
                }
                break;
        }
        // Checked for every request code, not just 99, the code the camera is started with;
        // sendTakePhotoImageMsg itself ignores a null intent.
        if (resultCode == CameraActivity.RESULT_TAKE_PHOTO){
            sendTakePhotoImageMsg(data);
        }
    }

    /**
     * Shared by the title back button and the back key: it clears the unread count, hides the
     * keyboard, then closes the screen.
     */
    private void returnBtn() {
        if (mConversation != null) {
            mConversation.resetUnreadCount();
        }
        dismissSoftInput();
        finish();
    }

    private void handleSendMsg(int msgId) {
        //发送视频消息
        sendPushVideoMsg(HttpParamsUtils.sendVideoMsg(0, 2, 0, "[图片]", groupId, null));
        mChatAdapter.setSendMsgs(msgId);
        mChatView.setToBottom();
    }

    private void dismissSoftInput() {
        KeyboardUtil.finishKeyboard(this);
    }

    private void scrollToBottom() {
        // The selection is posted so it runs after the layout just requested, when the list knows
        // its final size.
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
        // Resets the keyboard bar whenever the screen leaves the foreground.
        ekBar.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only returnBtn runs and the default back
        // handling does not.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBtn();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Leaves the conversation and stops event delivery before the activity is torn down, so no
        // handler runs against a destroyed screen.
        JMessageClient.exitConversation();
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    //收到消息
    public void onEvent(final MessageEvent event) {
        // Events can arrive between registration in initData and the creation of the adapter;
        // those are dropped.
        if (null == mChatAdapter) {
            return;
        }
        final Message msg = event.getMessage();
        // Only group messages whose GroupInfo id equals this.groupId are added. The cast is valid
        // because the target type was checked to be group first. Because onEvent is not run on the
        // main thread, the messages are added and the single refresh done together on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        if (msg.getTargetType() == ConversationType.group) {
            long groupId = ((GroupInfo) msg.getTargetInfo()).getGroupID();
            if (ChatGroupActivity.this.groupId == groupId) {
                switch (msg.getContentType()) {
                    // text, image, voice and custom messages are added without a notify;
                    // eventNotification and any other type add nothing.
                    case text:
                        mChatAdapter.addMsgToListWithoutNotify(msg);
                        break;
                    case image:
                        mChatAdapter.addMsgToListWithoutNotify(msg);
                        break;
                    case voice:
                        mChatAdapter.addMsgToListWithoutNotify(msg);
                        break;
                    case custom:
                        mChatAdapter.addMsgToListWithoutNotify(msg);
                        break;
                    case eventNotification:
                        EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                        switch (eventNotificationContent.getEventNotificationType()) {
                            default:
                                break;
                        }
                }
            }
        }

                // The refresh and scroll run after each MessageEvent, including ones for other
                // groups or chats.
                mChatAdapter.notifyDataSetChanged();
                mChatView.setToBottom();
            }
        });
    }

    /*离线消息通知*/
    public void onEvent(OfflineMessageEvent event) {
        if (null == mChatAdapter) {
            return;
        }
        final List<Message> msgs = event.getOfflineMessageList();
        // A null or empty offline batch changes nothing. Otherwise all matching messages are
        // added, followed by one refresh, together on the UI thread.
        if (msgs != null && msgs.size() > 0) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            //执行刷新
            for (Message msg : msgs) {
                // Each message is checked on its own, so a mixed batch adds only the messages for
                // this group.
                if (msg.getTargetType() == ConversationType.group) {
                    long groupId = ((GroupInfo) msg.getTargetInfo()).getGroupID();
                    if (ChatGroupActivity.this.groupId == groupId) {
                        switch (msg.getContentType()) {
                            case text:
                                mChatAdapter.addMsgToListWithoutNotify(msg);
                                break;
                            case image:
                                mChatAdapter.addMsgToListWithoutNotify(msg);
                                break;
                            case voice:
                                mChatAdapter.addMsgToListWithoutNotify(msg);
                                break;
                            case custom:
                                mChatAdapter.addMsgToListWithoutNotify(msg);
                                break;
                            case eventNotification:
                                EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                                switch (eventNotificationContent.getEventNotificationType()) {
                                    default:
                                        break;
                                }
                            // An eventNotification message falls through to default and adds
                            // nothing.
                            default:
                                break;
                        }
                    }
                }
            }
                    mChatAdapter.notifyDataSetChanged();
                    mChatView.setToBottom();
                }
            });
        }
    }

    /*消息撤回*/
    public void onEventMainThread(MessageRetractEvent event) {
        Message retractedMessage = event.getRetractedMessage();
        // Handlers named onEventMainThread are delivered on the main thread, so the adapter is
        // changed here directly.
        mChatAdapter.delMsgRetract(retractedMessage);
    }

    /*消息群回执*/
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        Conversation conversation = event.getConversation();
        if (null == mChatAdapter) {
            return;
        }
        // Any group conversation passes this check; messages from other groups are expected not to
        // match anything in this adapter.
        if (conversation.getType().equals(ConversationType.group)) {
            //不断的收到关于某条消息的回执,因为每个用户发送回执的时间不一样.所以会收到多次回执.未必是一次性收到
            List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> metas = event.getMessageReceiptMetas();
            for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : metas) {
                // Metas with a server message id of 0 are skipped; each other one updates the
                // unread-receipt count of that message, and one notify follows the whole loop.
                if (meta.getServerMsgId() != 0) {
                    //根据消息的id对消息进行更新
                    //因为收到的是关于这个消息的多次回执
                    mChatAdapter.updateUnreceiptMsgStatus(meta.getServerMsgId(), meta.getUnReceiptCnt());
                }
            }
            mChatAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(final ImageEvent event) {
        // Flag 1 opens the gallery picker and flag 2 opens the camera; any other flag does
        // nothing.
        switch (event.getFlag()){
            case 1:
                // 读写权限申请被拒绝
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("请在应用管理中打开“读写存储”访问权限！");
                    return;
                }
                ImagePicker.getInstance()
                        .setTitle("图片选择")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setMaxCount(9)//设置最大选择图片数目
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .setToolbarTheme(ToolbarTheme.getTHEME())
                        .start(this, 4);
                break;
            case 2:
                // 相机权限申请被拒绝
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                    ToastUtil.showToast("请在应用管理中打开“相机,读写存储,录音”访问权限！");
                    return;
                }
                Intent intent = new Intent(this, CameraActivity.class);
                // The camera result comes back as RESULT_TAKE_PHOTO and is sent through
                // sendTakePhotoImageMsg.
                startActivityForResult(intent,99);
                break;
        }
    }

    public void onEventMainThread(final LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        // Any login state change that carries user info caches that user's name and logs the IM
        // account out.
        if (myInfo != null) {
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            JMessageClient.logout();
        }
    }

    /*点击事件任何点击事件*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, the touch only hides the soft keyboard and returns that result;
        // the default touch handling runs only when nothing has focus.
        if (getCurrentFocus() != null){
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /*点击监听*/
    @Override
    public void onFuncItemClickListener(int position, boolean isPre) {
        // Only function item 1 is handled; it opens a popup with two choices, gallery (index 0)
        // and camera (index 1).
        switch (position){
            case 1:
                // The popup and its listener are built once and reused on later clicks.
                if (photoSelectPopup == null){
                    photoSelectPopup = new PhotoSelectPopup(this);
                    photoSelectPopup.setPhotoSelectInterface(new PhotoSelectPopup.PhotoSelectInterface() {
                        @Override
                        public void onPhotoSelectListener(int index) {
                            switch (index){
                                case 0:
                                    if (ContextCompat.checkSelfPermission(ChatGroupActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                        ToastUtil.showToast("请在应用管理中打开“读写存储”访问权限！");
                                        return;
                                    }
                                    // Same picker setup as the flag 1 ImageEvent path, except that
                                    // no toolbar theme is set here.
                                    ImagePicker.getInstance()
                                            .setTitle("图片选择")//设置标题
                                            .showCamera(true)//设置是否显示拍照按钮
                                            .showImage(true)//设置是否展示图片
                                            .showVideo(false)//设置是否展示视频
                                            .setMaxCount(9)//设置最大选择图片数目
                                            .setSingleType(true)//设置图片视频不能同时选择
                                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                                            .start(ChatGroupActivity.this, 4);
                                    break;
                                case 1:
                                    if (ContextCompat.checkSelfPermission(ChatGroupActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                            || ContextCompat.checkSelfPermission(ChatGroupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                            || ContextCompat.checkSelfPermission(ChatGroupActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                                        ToastUtil.showToast("请在应用管理中打开“相机,读写存储,录音”访问权限！");
                                        return;
                                    }
                                    Intent intent = new Intent(ChatGroupActivity.this, CameraActivity.class);
                                    startActivityForResult(intent,99);
                                    break;
                            }
                        }
                    });

                }
                photoSelectPopup.showPopupWindow();
                break;
        }
    }

    /*发送选择相册中的图片*/
    public void sendPickPhotoImageMsg(final Intent data){
        ImDao imDao = new ImDao(this);
        // Not logged in: log in, and on result code 0 run this method again with the same data; a
        // failed login sends nothing.
        if (!imDao.checkImLogin()){
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int resultCode) {
                    if (resultCode == 0){
                        sendPickPhotoImageMsg(data);
                    }
                }
            });
            imDao.loginImUser();
            return;
        }
        // For each image that SendImageHelper hands back, an ImageContent is built off the main
        // thread; only response code 0 leads to a message being created and passed to
        // handleSendMsg.
        SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File imgFile, boolean isOriginal) {
                ImageContent.createImageContentAsync(imgFile, new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, ImageContent imageContent) {
                        if (responseCode == 0) {
                            Message msg = mConversation.createSendMessage(imageContent);
                            handleSendMsg(msg.getId());
                        }
                    }
                });
            }
        });
    }

    /*发送摄像头中的图片*/
    public void sendTakePhotoImageMsg(final Intent data){
        ImDao imDao = new ImDao(this);
        if (!imDao.checkImLogin()){
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int resultCode) {
                    if (resultCode == 0){
                        sendTakePhotoImageMsg(data);
                    }
                }
            });
            imDao.loginImUser();
            return;
        }
        // The photo path is read from the "take_photo" extra and decoded into a bitmap; any
        // exception on the way is printed and the photo is not sent.
        if (data != null){
            try {
                final Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("take_photo"));
                ImageContent.createImageContentAsync(bm, new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int i, String s, ImageContent imageContent) {
                        // A non-zero result code drops the photo without any message to the user.
                        if (i == 0) {
                            Message msg = mConversation.createSendMessage(imageContent);
                            handleSendMsg(msg.getId());
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static inner handler, so handleMessage reads the activity's adapter and chat view
     * directly.
     */
    private class UIHandler extends Handler {
        private final WeakReference<ChatGroupActivity> mActivity;

        public UIHandler(ChatGroupActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_LAST_PAGE) {
                // Loads the earlier page into the adapter and ends the pull-down state before the
                // list position is set.
                mChatAdapter.dropDownToRefresh();
                mChatView.getListView().onDropDownComplete();
                // While there are earlier pages, row getOffset() is selected, placed below the
                // header on API 21 and later; once there are none, the list goes to the first row.
                if (mChatAdapter.isHasLastPage()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mChatView.getListView().setSelectionFromTop(mChatAdapter.getOffset(), mChatView.getListView().getHeaderHeight());
                    } else {
                        mChatView.getListView().setSelection(mChatAdapter.getOffset());
                    }
                } else {
                    mChatView.getListView().setSelection(0);
                }
                // The list is given the adapter's current offset after each refresh.
                mChatView.getListView().setOffset(mChatAdapter.getOffset());
            }
        }
    }
}
