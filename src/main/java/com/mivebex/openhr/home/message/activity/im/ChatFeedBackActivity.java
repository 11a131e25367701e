/*
 * Runs a one-to-one IM chat with a fixed service account, or with the account in the "targetId"
 * extra. onCreate sends logged-out users to the login screen, builds the toolbar and the chat view
 * around a conversation found or created for the target, and logs into IM when needed, rebuilding
 * the conversation once that login succeeds. Incoming messages reach onEvent and are filtered to
 * this target; text is sent from the keyboard bar and pictures come back from the image picker
 * through onActivityResult. Leaving resets the unread count, and onDestroy exits the conversation
 * and unregisters the receiver.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.lcw.library.imagepicker.ImagePicker;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.dao.ImDao;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.Eyes;
import com.mivebex.openhr.utils.ImUtils.ChatView;
import com.mivebex.openhr.utils.ImUtils.SimpleCommonUtils;
import com.mivebex.openhr.utils.ImUtils.keyboard.XhsEmoticonsKeyBoard;
import com.mivebex.openhr.utils.ImUtils.listview.ChattingListAdapter;
import com.mivebex.openhr.utils.ImUtils.listview.DropDownListView;
import com.mivebex.openhr.utils.ImUtils.listview.SimpleAppsGridView;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.SendImageHelper;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.GlideLoader;

import java.io.File;

/**
 * The feedback chat with the service account that SetFeedbackActivity writes to
 * ("feedback_20180131_service"; another account may be given in the "targetId" extra): text and
 * pictures, newest at the bottom, older ones on pull-down.
 */
public class ChatFeedBackActivity extends BaseDefaultAcitivty implements SimpleAppsGridView.FuncItemClickListener {
    public static final String FEEDBACK_USER = "feedback_20180131_service";
    /**
     * Request code matched in onActivityResult for the image picker.
     */
    private static final int REQUEST_PICK_IMAGE = 4;

    private String targetUserName;
    private Conversation mConversation;
    private ChattingListAdapter mChatAdapter;
    private ChatView mChatView;
    private XhsEmoticonsKeyBoard ekBar;
    /**
     * Main-thread handler used to delay the pull-down load.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-out user never sees the chat layout.
        if (!ConstantData.getIsLogin() || ConstantData.getUserInfo() == null) {
            IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
            finish();
            return;
        }
        targetUserName = getIntent().getStringExtra("targetId");
        if (TextUtils.isEmpty(targetUserName)) {
            targetUserName = FEEDBACK_USER;
        }
        setContentView(R.layout.ac_chat_single);
        initToolbar();
        initChat();
        ImDao imDao = new ImDao(this);
        // If IM is not logged in yet, the chat is still built now with whatever conversation
        // lookup gives, and resetConversation rebuilds it once login reports status 0.
        if (!imDao.checkImLogin()) {
            imDao.setJmLoginListener(new ImDao.JMLoginListener() {
                @Override
                public void onLoginStatusListener(int status) {
                    if (status == 0) {
                        resetConversation();
                    }
                }
            });
            imDao.loginImUser();
        }
    }

    private void initToolbar() {
        // The status bar is translucent, so the title_up spacer is sized to the status bar height
        // to keep the toolbar below it.
        Eyes.translucentStatusBar(this, true);
        RelativeLayout titleUp = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleUp.getLayoutParams();
        params.height = MiveBexApplication.statusBarHeight;
        titleUp.setLayoutParams(params);
        ((TextView) findViewById(R.id.tv_back_title)).setText(R.string.str_feedback_chat);
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnBtn();
            }
        });
        findViewById(R.id.iv_setup).setVisibility(View.GONE);
        RelativeLayout toolbar = findViewById(R.id.mToolbar);
        // The toolbar background follows the app-wide theme: festival and epidemic each use an
        // image, any other theme uses the gradient.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            toolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            toolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            toolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
    }

    private void initChat() {
        ekBar = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        ekBar.setKeyboardType(XhsEmoticonsKeyBoard.TYPE_GROUP);
        // type 1: the panel offers pictures only
        ekBar.setFuncViewContent(0, 1);
        ekBar.setFuncViewItemClickListener(this);
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ekBar.getEtChat().getText().toString();
                // Blank or whitespace-only input is not sent; other input is sent as typed,
                // without trimming.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                ekBar.getEtChat().setText("");
                mChatAdapter.sendTextMessage(content);
                mChatView.setToBottom();
            }
        });

        mChatView = (ChatView) findViewById(R.id.chat_view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mChatView.initChatModule(dm.density, dm.densityDpi);
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // Older messages load after a fixed one-second delay, run on the main thread
                // through mHandler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DropDownListView listView = mChatView.getListView();
                        mChatAdapter.dropDownToRefresh();
                        listView.onDropDownComplete();
                        // While older pages remain, the selection moves to the adapter's offset;
                        // otherwise it moves to the first row.
                        listView.setSelection(mChatAdapter.isHasLastPage() ? mChatAdapter.getOffset() : 0);
                    }
                }, 1000);
            }
        });

        // From here the IM client delivers MessageEvent to onEvent; onDestroy undoes the
        // registration.
        JMessageClient.registerEventReceiver(this);
        mConversation = findConversation();
        if (mConversation != null) {
            JMessageClient.enterSingleConversation(targetUserName);
        }
        // The adapter is built even when mConversation is null; resetConversation later hands it
        // the real one.
        mChatAdapter = new ChattingListAdapter(this, mConversation);
        mChatAdapter.setCustomListView(mChatView.getListView());
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.setConversation(mConversation);
        mChatView.setToBottom();
        ekBar.getBtnVoice().setConverContent(mConversation, mChatAdapter, mChatView);
    }

    /**
     * Uses an existing local conversation and creates one only when none exists; the result is
     * null if both fail.
     */
    private Conversation findConversation() {
        Conversation conv = JMessageClient.getSingleConversation(targetUserName);
        if (conv == null) {
            conv = Conversation.createSingleConversation(targetUserName);
        }
        return conv;
    }

    /**
     * Repeats the conversation setup of initChat after IM login, reusing the same adapter and
     * views through resetData.
     */
    private void resetConversation() {
        mConversation = findConversation();
        if (mConversation == null) {
            return;
        }
        JMessageClient.enterSingleConversation(targetUserName);
        mChatAdapter.resetData(mConversation);
        mChatView.setConversation(mConversation);
        ekBar.getBtnVoice().setConverContent(mConversation, mChatAdapter, mChatView);
        mChatView.setToBottom();
    }

    public void onEvent(final MessageEvent event) {
        final Message msg = event.getMessage();
        // Only single-chat messages whose sender user name equals targetUserName reach the list.
        // The adapter check drops events that arrive after registration but before the adapter is
        // built.
        if (mChatAdapter == null || msg == null || msg.getTargetType() != ConversationType.single) {
            return;
        }
        UserInfo target = (UserInfo) msg.getTargetInfo();
        if (target == null || !targetUserName.equals(target.getUserName())) {
            return;
        }
        // List changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChatAdapter.addMsgToList(msg);
                mChatView.setToBottom();
            }
        });
    }

    @Override
    public void onFuncItemClickListener(int type, boolean hasTempStatus) {
        // Only function type 1 (pictures) is handled, matching the panel set up in initChat.
        if (type != 1) {
            return;
        }
        // Storage permission is checked only below API 33, where WRITE_EXTERNAL_STORAGE still
        // applies; without it the user is told to enable it and the picker does not open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("请在应用管理中打开“读写存储”访问权限！");
            return;
        }
        // Up to 5 pictures, camera allowed, video excluded; the result returns under
        // REQUEST_PICK_IMAGE.
        ImagePicker.getInstance()
                .setTitle("图片选择")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(5)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .setToolbarTheme(ToolbarTheme.getTHEME())
                .start(this, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, and with no conversation there is nowhere to send.
        if (requestCode != REQUEST_PICK_IMAGE || data == null || mConversation == null) {
            return;
        }
        SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                // Content is built asynchronously per file; a message is created only if that
                // succeeds (code 0) and the conversation still exists.
                ImageContent.createImageContentAsync(file, new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, ImageContent imageContent) {
                        if (responseCode == 0 && mConversation != null) {
                            Message msg = mConversation.createSendMessage(imageContent);
                            if (msg != null) {
                                // The adapter receives only the new message's id.
                                mChatAdapter.setSendMsgs(msg.getId());
                                mChatView.setToBottom();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared exit for the toolbar back button and the back key: clears the unread count, closes
     * the soft keyboard, then finishes.
     */
    private void returnBtn() {
        if (mConversation != null) {
            mConversation.resetUnreadCount();
        }
        KeyboardUtil.finishKeyboard(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open function panel and stays on the screen; the next back
            // leaves.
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
    protected void onPause() {
        super.onPause();
        if (ekBar != null) {
            // Closes any open panel when the screen goes to the background.
            ekBar.reset();
        }
    }

    @Override
    public void onDestroy() {
        // mChatAdapter is set only once initChat has run, and the receiver was registered just
        // before it; after the early logged-out finish neither call is made.
        if (mChatAdapter != null) {
            JMessageClient.exitConversation();
            JMessageClient.unRegisterEventReceiver(this);
        }
        super.onDestroy();
    }
}
