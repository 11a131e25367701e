/*
 * Runs one JMRtc voice or video call screen, either ringing for an incoming invitation or dialing
 * out, chosen from the "code" and "type" intent extras read in initData. The engine is initialised
 * with jmRtcListener, whose callbacks switch the buttons between callnot and calling, attach
 * SurfaceViews, start the chronometer and tear the call down. A 60-second timeout, a looping
 * ringtone and a Timer-based retry loop for accepting or dialing run alongside, and a
 * PushMsgReceiver broadcast can restart dialing or close the screen. Ending goes through hangUp or
 * refuseCall, which may post a call summary message and finish, and onDestroy reports the end to
 * the server, releases the engine and broadcasts closeAll to the home screen.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jiguang.jmrtc.api.JMRtcListener;
import cn.jiguang.jmrtc.api.JMRtcSession;
import cn.jiguang.jmrtc.api.JMSignalingMessage;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.CallType;
import com.mivebex.openhr.data.constant.MessageControl;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.utils.Eyes;
import com.mivebex.openhr.utils.ImUtils.takevideo.utils.LogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音视频通话页面
 */
public class JMRTCActivity extends Activity implements View.OnClickListener {


    /**
     * Log tag used by the Log.d calls and passed to LogUtils where an engine init error is logged.
     */
    private static final String TAG = "jiguang_im";

    private int targetId;//被呼叫方的id
    private UserInfo otherInfo;//被呼叫的对方

    /**
     * JMessage user name of the peer, built in initData as "jgim" plus targetId; the conversation
     * lookup and the call summary use this form.
     */
    private String username;

    RelativeLayout contentLayout;//内容布局，包含本地和对端的surfaceView
    RelativeLayout rl_me, rl_you;//本地和对端视频容器
    RelativeLayout controlPanel;//控制面板，静音，免提，切换摄像头。
    RelativeLayout btn_layout;
    RelativeLayout rl_qiehuanmr;

    CheckBox btn_enable_speakerphone;//免提
    CheckBox btn_enable_audio;//静音
    Button btn_switch_camara;//切换摄像头

    ImageView btn_accept;//接收通话
    ImageView btn_refuse;//拒绝通话
    ImageView btn_hangup;//挂断来电
    RelativeLayout rel_userinfo;//用户信息
    TextView text_name;//用户名字
    TextView text_code;//呼叫状态
    ImageView img_pic;//用户头像

    /**
     * Maps a user id to that user's SurfaceView: the local view under the own id from
     * onCallConnected and the remote one from onCallMemberJoin, so onRemoteVideoMuted can find a
     * view by id. Cleared when a member goes offline or the call disconnects.
     */
    LongSparseArray<SurfaceView> surfaceViewCache = new LongSparseArray<SurfaceView>();

    //code 0：收到邀请/1：发起通话，type通话类型：0：语音通话，1：视频通话
    private int code, type, intPushSource;
    private Conversation mCov;

    /**
     * Read once when the activity is built; it can be null when not logged in, which
     * handlePushClick and onCallConnected check for.
     */
    UserInfo myinfo = JMessageClient.getMyInfo();
    private Chronometer chronometer;// 计时器
    private PushMsgReceiver pushMsgReceiver; //接收消息广播

    /**
     * Latest session handed over by the listener callbacks; set back to null on disconnect or
     * error.
     */
    private JMRtcSession session;//当前session

    /**
     * Set by onPermissionNotGranted so the next onResume rechecks the microphone and camera
     * permissions; onResume resets it each time.
     */
    boolean requestPermissionSended = false;

    private Context context = this;
    private MediaPlayer mMediaPlayer = null;//音乐播放器
    private AudioManager mAudioManager = null;//音频管理器
    /**
     * Read by the timeout task when it fires: true lets it finish the screen, false (set by
     * time(false)) makes the pending task return without doing anything.
     */
    private Boolean finishOnTimeout =false;
    /**
     * Timer of the retry loop started by retryEvery500ms, replaced on each restart and cancelled
     * in onDestroy. The one-minute timeout in time() uses its own local Timer, not this field.
     */
    private Timer timer;

    /**
     * Set only on the outgoing path of initData; read by startCall and by the call retry task.
     */
    private JMSignalingMessage.MediaType mediaType;//音视频，语音
    /**
     * Local view received in onCallConnected for video calls; setSurfaceView adds it to rl_me.
     */
    private SurfaceView meSurfaceView;//本地
    /**
     * Remote view received in onCallMemberJoin; setSurfaceView adds it to rl_you.
     */
    private SurfaceView youSurfaceView;//对端


    /**
     * initView must run before initData, because initData writes names, status text and button
     * visibility into the views. sendMediaKeyCode asks for transient audio focus before play
     * starts the ringtone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁屏不灭屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_jmrtc);
        Eyes.translucentStatusBar(this,true);
        initView();
        initData();
        sendMediaKeyCode(this);
        play();
    }

    /**
     * Binds the views and routes the six control buttons to onClick.
     */
    public void initView() {
        contentLayout = findViewById(R.id.content_layout);
        rl_me = contentLayout.findViewById(R.id.rl_me);
        rl_you = contentLayout.findViewById(R.id.rl_you);
        controlPanel = findViewById(R.id.control_panel);
        btn_layout = findViewById(R.id.btn_layout);
        rl_qiehuanmr = findViewById(R.id.rl_qiehuanmr);
        btn_enable_speakerphone = findViewById(R.id.btn_enable_speakerphone);
        btn_enable_audio = findViewById(R.id.btn_enable_audio);
        btn_switch_camara = findViewById(R.id.btn_switch_camara);
        btn_accept = findViewById(R.id.btn_accept);
        btn_refuse = findViewById(R.id.btn_refuse);
        btn_hangup = findViewById(R.id.btn_hangup);
        rel_userinfo = findViewById(R.id.rel_userinfo);
        text_name = findViewById(R.id.text_name);
        text_code = findViewById(R.id.text_code);
        img_pic = findViewById(R.id.img_pic);
        chronometer = findViewById(R.id.chronometer);//计时器

        //监听
        btn_enable_speakerphone.setOnClickListener(this);
        btn_enable_audio.setOnClickListener(this);
        btn_switch_camara.setOnClickListener(this);
        btn_accept.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_hangup.setOnClickListener(this);
    }

    //-----------------------------初始化数据
    public void initData() {
        //定义过滤器 筛选接收来电信息广播
        IntentFilter filter = new IntentFilter(JMRTCActivity.class.getName());
        pushMsgReceiver = new PushMsgReceiver();
        registerReceiver(pushMsgReceiver, filter);//注册接收器

        //获取基本数据
        Intent intent = getIntent();
        // Missing extras default to 0, which reads as an incoming voice call with no push source.
        targetId = intent.getIntExtra("targetId", 0);
        // For example targetId 42 gives "jgim42".
        username = "jgim" + targetId;
        type = intent.getIntExtra("type", 0);//0语音，1视频
        code = intent.getIntExtra("code", 0);//0接收，1发起
        intPushSource = intent.getIntExtra("pushSource", 0);//推送来源


        //从本地数据库获取联系人
        ShrContactDao dao = new ShrContactDao(context);
        // Name and avatar come from the local contact table; when the contact is absent,
        // getUnknownUserData fills them in later from the server.
        ShrContact contact = dao.queryFriendById(targetId);
        if (contact != null) {
            String name = contact.getName();
            if (!TextUtils.isEmpty(name)) {
                //用户名
                text_name.setText(name);
            }else {
                text_name.setText(context.getString(R.string.str_user_unknown));
            }
            // User type 2 gets the enterprise default icon, any other type the personal one, both
            // while loading and on error.
            Glide.with(context).load(contact.getHeadPic())
                    .error(contact.getUserType()==2?R.drawable.default_enterprise_icon:R.drawable.default_personal_icon)//默认图片
                    .placeholder(contact.getUserType()!=2?R.drawable.default_personal_icon:R.drawable.default_enterprise_icon).into(img_pic);

        } else {
            getUnknownUserData(targetId);
        }

        // Reuses the existing single conversation with the peer or creates one; sendMsg posts the
        // call summary into it.
        mCov = JMessageClient.getSingleConversation(username, "YOUR_JMESSAGE_APP_KEY");//创建会话
        if (mCov == null) {
            mCov = Conversation.createSingleConversation(username, "YOUR_JMESSAGE_APP_KEY");
        }

        // Engine events arrive on jmRtcListener; time(true) then arms the one-minute timeout that
        // closes a call nobody answers.
        JMRtcClient.getInstance().initEngine(jmRtcListener);//初始化引擎
        time(true);
        // Incoming shows accept and refuse with the text for the call type. Outgoing shows hang-up
        // and sets mediaType before startCall, because the call request and the retry task read
        // it. Any other code closes the screen.
        switch (code) {
            case 0:
                //语音：0，视频：1
                if (type == 1) {
                    text_code.setText("邀请您进行视频通话");
                    callnot();
                    btn_accept.setImageResource(R.drawable.icon_connect);

                } else if (type == 0) {
                    text_code.setText("邀请您进行语言通话");
                    btn_accept.setImageResource(R.drawable.icon_answer);

                    btn_switch_camara.setVisibility(View.GONE);
                    callnot();
                }
                break;
            case 1:
                text_code.setText(R.string.srt_receiving_invitation);
                calling();
                //语音：0，视频：1
                if (type == 1) {

                    mediaType =JMSignalingMessage.MediaType.VIDEO;
                    startCall(username);//发起视频请求

                } else if (type == 0) {

                    btn_switch_camara.setVisibility(View.GONE);
                    mediaType =JMSignalingMessage.MediaType.AUDIO;
                    startCall(username);//发起语音请求
                }
                break;
            default:
                finish();
                break;
        }
        // A nonzero pushSource marks a screen opened from a push notification; the peer's call
        // state is then checked and the login ensured.
        if (intPushSource!=0){
            handlePushClick();
        }
    }

    /**
     * 从推送点击进来。
     */
    private void handlePushClick() {
        //先判断对方是否存活着
        callState(HttpParamsUtils.callState(targetId));
        LogUtils.e("myINfo进入方法");
        //未登录极光时重新登录
        if (myinfo == null) {
            // Logs in with "jgim" plus the own user id and the stored IM password; the result is
            // only logged and nothing waits for it.
            JMessageClient.login("jgim" + ConstantData.getUserInfo().getUserId(), String.valueOf(ConstantData.getUserInfo().getImPwd()), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    if (i==0){
                        LogUtils.e("极光登陆成功");
                    }else {
                        LogUtils.e("极光登陆失败");
                    }
                }
            });
        }
        //上传拨打时时间接口
        sendVideoMsg(HttpParamsUtils.sendVideoMsg(targetId, type, 1, 0));



    }

    //上传拨打时时间接口
    private void sendVideoMsg(HttpParams params) {
        // Posts the call-state report; both result handlers only defer to JsonCallBack. Callers
        // differ in the last two arguments of HttpParamsUtils.sendVideoMsg: (0, 0) from startCall,
        // (1, 0) from handlePushClick and (1, 1) from onDestroy.
        OkGo.<ItemCommon>post(Url.URL_SEND_VIDEO_MSG)//请求方式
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

    //检测对方呼叫状态接口
    private void callState(HttpParams params) {
        // The request runs asynchronously, so a screen that has already started ringing can still
        // be closed when the reply arrives.
        OkGo.<ItemCommon>post(Url.URL_MSG_CALLSTATE)//请求方式
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);

                        //状态不为0表示对方已挂断
                        if (response.body().getStatus() != 0) {
                            ToastUtil.showToast(R.string.str_im_hang_up);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                    }
                });
    }

    //播放提示音
    public  void play() {
        // MediaPlayer.create returns a prepared player, so start can be called at once. The
        // completion listener restarts it, so the ringtone loops until a call callback or button
        // handler calls stop; onDestroy releases it.
        mMediaPlayer = MediaPlayer.create(this, R.raw.rtc_music);// 读取raw资源中的铃声
        // 添加MediaPlayer的监听器
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // 播放完成后循环播放
                mMediaPlayer.start();
            }
        });
        mMediaPlayer.start();
    }

    //一分钟后界面消失
    public void time(boolean start) {
        // Example: time(true) at creation schedules the task for 60 * 1000 = 60000 ms; if
        // onCallConnected calls time(false) before then, the flag turns false and the task still
        // fires but returns without finishing.
        finishOnTimeout=start;
        // Each call makes a new local Timer; time(false) only cancels that fresh Timer, while the
        // earlier task is held back by the flag.
        Timer timer = new Timer();
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                if (finishOnTimeout){
                    finish();
                    return;
                }
            }
        };
        if (start) {
            timer.schedule(mTask, 60 * 1000);
        }else {
            timer.cancel();
        }
    }

    /**
     * Ringing layout for an incoming call: only accept and refuse are visible.
     */
    public void callnot() {
        btn_accept.setVisibility(View.VISIBLE);
        btn_refuse.setVisibility(View.VISIBLE);
        btn_enable_speakerphone.setVisibility(View.GONE);
        btn_enable_audio.setVisibility(View.GONE);
        btn_hangup.setVisibility(View.GONE);
        btn_switch_camara.setVisibility(View.GONE);
    }
    /**
     * In-call layout with hang-up visible; initControlPanel later sets the camera button's
     * visibility by media type.
     */
    public void calling() {
        btn_accept.setVisibility(View.GONE);
        btn_refuse.setVisibility(View.GONE);
        btn_hangup.setVisibility(View.VISIBLE);
        rl_qiehuanmr.setVisibility(View.GONE);
        btn_switch_camara.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are checked to match the engine's current video profile.
        getMenuInflater().inflate(R.menu.jmrtc_menu, menu);
        initCheckableMenuItem(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Acts only after onPermissionNotGranted: with both RECORD_AUDIO and CAMERA granted it
            // broadcasts closeAll to the home screen, otherwise it shows a toast.
            PackageManager pm = getPackageManager();
            if (requestPermissionSended) {
                if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(android.Manifest.permission.RECORD_AUDIO, getPackageName())
                        &&
                        PackageManager.PERMISSION_GRANTED == pm.checkPermission(android.Manifest.permission.CAMERA, getPackageName())) {
                    Intent intent = new Intent("com.mivebex.openhr.guide.ShrHomeActivity");
                    intent.putExtra("closeAll", 1);
                    sendBroadcast(intent);
                } else {
                    ToastUtil.showToast("缺少必要权限，音视频引擎初始化失败，请开启麦克风、相机权限！");
                }
            }
            requestPermissionSended = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop, such as leaving for another app, ends the screen, so onDestroy's cleanup
        // follows.
        finish();//当视频通话暂停时，就可以关闭该视频通话了
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //上传通话结束状态
        sendVideoMsg(HttpParamsUtils.sendVideoMsg(targetId, type, 1, 1));
        //释放音频媒体资源
        if (mMediaPlayer != null) {
            // Stop then release frees the player; setting it to null makes the null checks in
            // later callbacks skip it.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        //停止计时器
        if (chronometer != null) {
            chronometer.setVisibility(View.GONE);
            chronometer.stop();

        }
        //关闭定时器
        if (timer != null) {
            timer.cancel();
        }
        //注销消息广播
        unregisterReceiver(pushMsgReceiver);
        //释放引擎
        JMRtcClient.getInstance().releaseEngine();
        //通知首页关闭相关页面
        Intent intent = new Intent("com.mivebex.openhr.guide.ShrHomeActivity");
        // The home screen receives closeAll 1 on every destroy, as it does from onResume once
        // permissions are granted.
        intent.putExtra("closeAll", 1);
        sendBroadcast(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The chosen item is checked and its 240P, 360P, 480P or 720P profile is passed to the
        // engine.
        item.setChecked(true);
        JMRtcClient.VideoProfile videoProfile = null;
        switch (item.getItemId()) {
            case R.id.video_240P:
                videoProfile = JMRtcClient.VideoProfile.Profile_240P;
                break;
            case R.id.video_360P:
                videoProfile = JMRtcClient.VideoProfile.Profile_360P;
                break;
            case R.id.video_480P:
                videoProfile = JMRtcClient.VideoProfile.Profile_480P;
                break;
            case R.id.video_720P:
                videoProfile = JMRtcClient.VideoProfile.Profile_720P;
                break;
        }
        JMRtcClient.getInstance().setVideoProfile(videoProfile);

        return true;
    }


    /**
     * Relies on jmrtc_menu listing the four profiles in the order 240P, 360P, 480P, 720P at
     * indexes 0 to 3; any other profile checks no item.
     */
    private void initCheckableMenuItem(Menu menu) {
        JMRtcClient.VideoProfile videoProfile = JMRtcClient.getInstance().getVideoProfile();
        switch (videoProfile) {
            case Profile_240P:
                menu.getItem(0).setChecked(true);
                break;
            case Profile_360P:
                menu.getItem(1).setChecked(true);
                break;
            case Profile_480P:
                menu.getItem(2).setChecked(true);
                break;
            case Profile_720P:
                menu.getItem(3).setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enable_speakerphone://免提
                CheckBox button_speaker = (CheckBox) v;
                // Communication mode is set before toggling the speaker, the audio mode Android
                // uses for voice calls.
                AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//切换到语音通话模式
                JMRtcClient.getInstance().enableSpeakerphone(button_speaker.isChecked());
                break;
            case R.id.btn_accept:
                acceptCall();
                break;
            case R.id.btn_refuse:
                refuseCall();
                break;
            case R.id.btn_enable_audio:
                //是否静音
                CheckBox button = (CheckBox) v;
                // A checked box means muted, so the engine receives the inverse.
                JMRtcClient.getInstance().enableAudio(!button.isChecked());
                break;
            case R.id.btn_hangup:
                hangUp();
                break;
            case R.id.btn_switch_camara:
                JMRtcClient.getInstance().switchCamera();
                break;
        }

    }

    /**
     * Engine callbacks that stop the ringtone, swap layouts and keep session current; the init
     * result and view removal are posted to the UI thread.
     */
    public JMRtcListener jmRtcListener = new JMRtcListener() {

        @Override
        public void onEngineInitComplete(final int errCode, final String errDesc) {
            super.onEngineInitComplete(errCode, errDesc);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A nonzero errCode starts initEngine again with this same listener, so each
                    // failure triggers another attempt with no count limit.
                    if (errCode != 0) {
                        LogUtils.e(TAG, "音视频引擎初始化失败。 errCode = " + errCode + " err Desc = " + errDesc);
                        //初始化失败时重新初始化引擎
                        JMRtcClient.getInstance().initEngine(jmRtcListener);
                    }

                }
            });
        }

        @Override
        public void onCallOutgoing(JMRtcSession jmRtcSession) {
            super.onCallOutgoing(jmRtcSession);
            // The outgoing call has been placed, so the ringtone stops and the session is stored.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            JMRTCActivity.this.session = jmRtcSession;
        }

        @Override
        public void onCallInviteReceived(JMRtcSession jmRtcSession) {
            super.onCallInviteReceived(jmRtcSession);

            LogUtils.e("收到通话了");
            // Replaces the shown name and avatar with the inviter's from the local contact table,
            // looked up by nickname.
            jmRtcSession.getInviterUserInfo(new RequestCallback<UserInfo>() {
                @Override
                public void gotResult(int status, String s, UserInfo userInfo) {
                    // A null user returns early. The lookup key drops the first four characters,
                    // the "jgim" prefix: "jgim42" becomes "42". An unknown contact leaves the text
                    // set in initData.
                    if (userInfo == null) {
                        return;
                    }
                    //查询姓名
                    ShrContactDao dao = new ShrContactDao(context);

                    //截取jgim之后的id
                    ShrContact contact = dao.getnickName(userInfo.getUserName().substring(4).trim());
                    if (contact == null) {
                        return;
                    }
                    //用户名
                    text_name.setText(String.format("%s", contact.getNickname()));
                    //头像
                    Glide.with(context)
                            .load(contact.getHeadPic())
                            .error(R.drawable.login_logo)
                            .placeholder(R.drawable.login_logo)
                            .into(img_pic);
                }
            });
            JMRTCActivity.this.session = jmRtcSession;
        }

        @Override
        //uid是邀请方，list为被邀请列表
        public void onCallOtherUserInvited(UserInfo uid, List<UserInfo> list, JMRtcSession jmRtcSession) {
            // Another user was invited into this call; the handler only stops the ringtone and
            // stores the session.
            super.onCallOtherUserInvited(uid, list, jmRtcSession);
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            JMRTCActivity.this.session = jmRtcSession;

        }

        @Override
        public void onCallConnected(JMRtcSession jmRtcSession, SurfaceView surfaceView) {
            super.onCallConnected(jmRtcSession, surfaceView);   //通话接通
            // Disarms the one-minute timeout now that the call is connected.
            time(false);
            //暂停声音
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            calling();
            // Voice hides the status text and opens the panel with the speaker off. Video shows
            // the camera controls, hides the user info, checks the speaker box and stretches the
            // local view to match_parent (-1, -1). It then caches that view under the own user id
            // and keeps it for setSurfaceView.
            if (jmRtcSession.getMediaType() == JMSignalingMessage.MediaType.AUDIO) {

                text_code.setVisibility(View.GONE);
                initControlPanel(false);
            } else if (jmRtcSession.getMediaType() == JMSignalingMessage.MediaType.VIDEO) {


                rl_qiehuanmr.setVisibility(View.VISIBLE);
                rel_userinfo.setVisibility(View.GONE);
                Openhandsfree();
                surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                // myinfo can still be null from creation, so it is read again before its id is
                // used as the cache key.
                if (myinfo == null) {
                    myinfo = JMessageClient.getMyInfo();
                }
                surfaceViewCache.append(myinfo.getUserID(), surfaceView);
                meSurfaceView=surfaceView;
                initControlPanel(JMSignalingMessage.MediaType.VIDEO == jmRtcSession.getMediaType() ? true : false);   //视频通话初始化界面
            }
            //计时
            chronometer.setVisibility(View.VISIBLE);
            // Base set to now, so the display counts up from 00:00; a null format keeps the plain
            // MM:SS text that sendMsg compares with "00:00".
            chronometer.setBase(SystemClock.elapsedRealtime());

            chronometer.setFormat(null);
            chronometer.start();
            JMRTCActivity.this.session = jmRtcSession;
        }

        @Override
        public void onCallMemberJoin(UserInfo userInfo, SurfaceView surfaceView) {
            super.onCallMemberJoin(userInfo, surfaceView);  //对方加入通话
            // The peer's arrival also disarms the timeout and stops the ringtone.
            time(false);
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            // A null surface view skips the layout step; otherwise the remote view fills its
            // parent, is cached under the peer's id and both views are attached.
            if (surfaceView != null) {
                surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                surfaceViewCache.append(userInfo.getUserID(), surfaceView);
                youSurfaceView=surfaceView;
                setSurfaceView();
            }
        }

        @Override
        public void onPermissionNotGranted(String[] strings) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            // Only records the request; onResume checks the permissions when the user comes back.
            try {
                requestPermissionSended = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCallMemberOffline(UserInfo userInfo, JMRtcClient.DisconnectReason disconnectReason) {
            super.onCallMemberOffline(userInfo, disconnectReason);  //通话中途退出一个用户时
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }

            Log.d(TAG, "onCallMemberOffline invoked!. leave user = " + userInfo + " reason = " + disconnectReason);
            // View removal is queued on contentLayout; hangUp then ends the engine call, sends the
            // summary and finishes.
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    surfaceViewCache.clear();
                    contentLayout.removeAllViews();

                }
            });
            ToastUtil.showToast("通话结束");
            hangUp();
        }

        @Override
        public void onCallDisconnected(JMRtcClient.DisconnectReason disconnectReason) {
            super.onCallDisconnected(disconnectReason); //通话完全结束
            Log.d(TAG, "onCallDisconnected invoked!. reason = " + disconnectReason);
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            // Clears the cached views and hides the controls but leaves the screen open; session
            // becomes null.
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    surfaceViewCache.clear();
                    contentLayout.removeAllViews();
                    controlPanel.setVisibility(View.GONE);
                }
            });
            session = null;
        }

        @Override
        public void onCallError(int errCode, String desc) {
            super.onCallError(errCode, desc);  //通话出错
            // An error hangs up and finishes the screen.
            hangUp();
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            session = null;
        }

        @Override
        public void onRemoteVideoMuted(UserInfo uid, boolean isMuted) {
            super.onRemoteVideoMuted(uid, isMuted);  //对方关闭或开启视频

            mMediaPlayer.stop();

            // The cached view for uid is hidden while its video is muted and shown again once
            // unmuted; a uid without a cached view changes nothing.
            SurfaceView surfaceView = surfaceViewCache.get(uid.getUserID());
            if (surfaceView != null) {
                surfaceView.setVisibility(isMuted ? View.GONE : View.VISIBLE);
            }

        }
    };

    /**
     * Syncs the checkboxes with the engine: voice starts unmuted with the speaker off, video
     * unmuted with the speaker on, and the camera switch is visible for video only.
     */
    private void initControlPanel(boolean isVideo) {
        controlPanel.setVisibility(View.VISIBLE);

        Button switchCamera = (Button) findViewById(R.id.btn_switch_camara);
        switchCamera.setVisibility(isVideo ? View.VISIBLE : View.GONE);   //只有视频通话才显示切换摄像头按钮

        if (!isVideo) {
            ((CheckBox) findViewById(R.id.btn_enable_audio)).setChecked(false);    //设置为非静音
            ((CheckBox) findViewById(R.id.btn_enable_speakerphone)).setChecked(false);    //设置为免提关闭
            JMRtcClient.getInstance().enableAudio(true);    //设置为不静音
            JMRtcClient.getInstance().enableSpeakerphone(false);
        } else {
            ((CheckBox) findViewById(R.id.btn_enable_audio)).setChecked(false);    //设置为非静音
            ((CheckBox) findViewById(R.id.btn_enable_speakerphone)).setChecked(true);    //设置为免提开启
            JMRtcClient.getInstance().enableAudio(true);    //设置为不静音
            JMRtcClient.getInstance().enableSpeakerphone(true);

        }

    }
    //勾选免提
    private void Openhandsfree() {
        ((CheckBox) findViewById(R.id.btn_enable_speakerphone)).setChecked(true);
    }


    /**
     * Resolves "jgim" plus targetId to a UserInfo, keeps it in otherInfo for the call retry task,
     * and calls that single user with mediaType. The server report is sent at once and does not
     * wait for the lookup.
     */
    private void startCall(String username) {
        JMessageClient.getUserInfo("jgim" + targetId, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String s, UserInfo userInfo) {
                Log.d(TAG, "get user info complete. code = " + status + " msg = " + s);
                if (userInfo != null) {
                    otherInfo = userInfo;
                    JMRtcClient.getInstance().call(Collections.singletonList(userInfo), mediaType, new BasicCallback() {
                        @Override
                        public void gotResult(int status, String s) {
                            Log.d(TAG, "call send complete . code = " + status + " msg = " + s);
                        }
                    });
                }
            }
        });
        sendVideoMsg(HttpParamsUtils.sendVideoMsg(targetId, type, 0, 0));//已经点击发送请求。

    }

    /**
     * Looks up the named user and invites that one user into the current call; the outcome is only
     * logged.
     */
    private void inviteUser(String username) {
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String s, UserInfo userInfo) {
                Log.d(TAG, "get user info complete. code = " + status + " msg = " + s);
                if (userInfo != null) {
                    JMRtcClient.getInstance().invite(Collections.singletonList(userInfo), new BasicCallback() {
                        @Override
                        public void gotResult(int status, String s) {
                            Log.d(TAG, "invite send complete . code = " + status + " msg = " + s);
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the accept button and stops the ringtone before accepting. A result of 872001 starts
     * acceptTask through retryEvery500ms; any other result is only logged.
     */
    private void acceptCall() {
        btn_accept.setVisibility(View.GONE);
        text_code.setText(R.string.srt_im_receiving);
        //暂停声音
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }

        JMRtcClient.getInstance().accept(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.d(TAG, "accept call!. code = " + i + " msg = " + s);

                if (i == 872001  ) {
                    //接听失败时定时重试
                    retryEvery500ms(acceptTask);

                }

            }
        });

    }
    /**
     * Runs retry every 500 ms from 200 ms on, on a new Timer in place of the last one: a cancelled
     * Timer takes no task again, and a TimerTask is scheduled only once, so each run goes through
     * a fresh wrapper.
     */
    private void retryEvery500ms(final TimerTask retry) {
        // Cancelling the previous Timer first keeps one retry loop in the field, whether it was
        // accepting or dialing.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First run after 200 ms, then every 500 ms: at 200, 700, 1200 ms and on, until a task
        // cancels timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                retry.run();
            }
        }, 200, 500);
    }

    /**
     * Retries accept; once the result is anything but 872001 it disarms the timeout and cancels
     * the Timer currently stored in the field.
     */
    TimerTask acceptTask = new TimerTask() {
        @Override
        public void run() {
            //重试接听
            JMRtcClient.getInstance().accept(new BasicCallback() {
                @Override
                public void gotResult(int status, String s) {
                    Log.d(TAG, "accept call!. code = " + status + " msg = " + s);
                    if (status!=872001){   //不再是872001时停止重试
                        time(false);
                        timer.cancel();}
                }
            });
        }
    };
    /**
     * Refuses, stops the ringtone and chronometer, and passes sendMsg's result to MessageControl.
     * It then sets result 108 for voice or 109 for any other type and finishes.
     */
    private void refuseCall() {
        JMRtcClient.getInstance().refuse(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.d(TAG, "refuse call!. code = " + i + " msg = " + s);
            }
        });
        //暂停声音
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        chronometer.setVisibility(View.GONE);
        chronometer.stop();
        MessageControl.setMsgNewVedio(sendMsg());
        if (type==0){
            setResult(108);
        }else {
            setResult(109);

        }
        finish();
    }

    /**
     * 挂断且退出
     */
    private void hangUp() {
        // Same steps as refuseCall but with hangup, and without touching the chronometer.
        JMRtcClient.getInstance().hangup(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Log.d(TAG, "hangup call!. code = " + i + " msg = " + s);
            }
        });

        //暂停声音
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        MessageControl.setMsgNewVedio(sendMsg());

        if (type==0){
            setResult(108);
        }else {
            setResult(109);

        }
        finish();
    }

    /**
     * Builds and sends the summary only when this side dialed (code 1) and a conversation exists,
     * otherwise it returns null. Example: a voice call whose chronometer shows "01:23" gives
     * CallType.AUDIO + "通话时长：01:23", and a chronometer at "00:00" gives CallType.AUDIO + "未接通".
     */
    public Message sendMsg() {
        Message m=null;
        if (mCov != null) {
            String str = "";
            if (type == 0) {
                str=CallType.AUDIO;
            }else if (type == 1) {
                str=CallType.VEDIO;

            }
            if (code == 1) {
                TextContent text = new TextContent(str+"通话时长：" + chronometer.getText().toString());
                //文字内容
                if (chronometer.getText().toString().equals("00:00")) {
                    text = new TextContent(str+"未接通" );
                }
                   m =mCov.createSendMessage(text);
                //设置是否需要服务器返回对方收到这个消息的回执
                MessageSendingOptions options = new MessageSendingOptions();
                // No read receipt is asked for. The custom notification text is the message text
                // with a fixed title and a prefix holding the chronometer text, and
                // setShowNotification(false) suppresses it.
                options.setNeedReadReceipt(false);
                //设置自定义通知栏
                options.setCustomNotificationEnabled(true);
                options.setNotificationText(((TextContent)m.getContent()).getText());
                options.setShowNotification(false);
                options.setNotificationTitle("语音通话结束");
                options.setNotificationAtPrefix("结束时间：" + chronometer.getText().toString());
                JMessageClient.sendMessage(m, options);
            }
        }
        return m;
    }
    /**
     * 音乐播放中时申请临时音频焦点
     */
    public void sendMediaKeyCode(Context context) {
        // Transient focus is requested only when other music is already playing, with no focus
        // listener attached.
        AudioManager am2 = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am2 != null && am2.isMusicActive()) {
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (mAudioManager != null) {
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }

    /**
     * Called from onCallMemberJoin: the remote view goes into rl_you, the local view stored by
     * onCallConnected into rl_me.
     */
    private void setSurfaceView(){
        rl_you.addView(youSurfaceView);
        rl_me.addView(meSurfaceView);
    }
    //极光未知联系人 ---------------------------------------------------------
    private void getUnknownUserData(int userId) {
        // Server lookup for a peer missing from the local table. On status 0 with a result it
        // shows the avatar and nickname and stores them through updateContact.
        OkGo.<ItemCommon<ItemContact>>post(Url.UTL_GET_MSG_USERINFO)//
                .params(HttpParamsUtils.getMsgUserInfo(userId))
                .execute(new JsonCallBack<ItemCommon<ItemContact>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemContact>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemContact> common = response.body();
                        if (common.getStatus() == 0) {
                            ItemContact result = common.getResult();
                            if (result != null) {

                                Glide.with(context).load(result.getHeadPic()).error(result.getUserType()==2?R.drawable.default_enterprise_icon:R.drawable.default_personal_icon)//默认图片
                                        .placeholder(result.getUserType()!=2?R.drawable.default_personal_icon:R.drawable.default_enterprise_icon).into(img_pic);

                                text_name.setText(result.getNickname());


                                ShrContactDao dao = new ShrContactDao(context);
                                dao.updateContact(result.getUserId(), result.getHeadPic(), result.getNickname(), result.getUserType());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemContact>> response) {
                        super.onError(response);
                    }
                });
    }



    //接收来电邀请
    public class PushMsgReceiver extends BroadcastReceiver {

        /**
         * Handles broadcasts to this screen's action. callState 1 shows the hang-up toast and
         * finishes; any other value, including a missing extra read as 0, restarts dialing through
         * task.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtils.e("成功收到广播");

            int intCallState = intent.getIntExtra("callState", 0);
            //callState为1表示对方已挂断，否则定时重新呼叫
            if (intCallState!= 1) {
                retryEvery500ms(task);
            } else {
                ToastUtil.showToast(R.string.str_im_hang_up);
                finish();
            }
        }
    }

     /**
      * Calls otherInfo again with mediaType, both set by startCall. The loop keeps going while the
      * result is 7100002 and cancels the current retry Timer on any other result.
      */
     TimerTask task = new TimerTask() {
        @Override
        public void run() {
            JMRtcClient.getInstance().call(Collections.singletonList(otherInfo), mediaType, new BasicCallback() {
                @Override
                public void gotResult(int status, String s) {
                    Log.d(TAG, "call send complete . code = " + status + " msg = " + s);
                    if (status !=7100002){   //不再是7100002时停止重试
                        timer.cancel();}

                }
            });
        }
    };


}
