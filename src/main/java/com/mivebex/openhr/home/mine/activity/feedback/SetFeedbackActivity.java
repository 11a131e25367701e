/*
 * An activity that collects written feedback plus up to five images and sends them as JMessage
 * chat messages to one fixed single conversation, then opens the feedback chat screen. A tap on
 * any image slot opens a multi-image picker. onActivityResult shows the picked previews and
 * asynchronously builds one image message per slot. Submit checks the text length, and send()
 * delivers the text message first and then each image message that is ready. A main-looper handler
 * takes upload progress and completion events for single-slot storage uploads, updating per-slot
 * progress overlays and imgUrl fields. The device-info checkbox decides whether the app version
 * and SDK level are added to the text.
 */
package com.mivebex.openhr.home.mine.activity.feedback;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.ImagePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.ChatFeedBackActivity;
import com.mivebex.openhr.home.mine.popwindow.ProblemPickerPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.pictureselector.PictureSelector;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.GlideLoader;
import com.mivebex.openhr.view.ImageLoadView;
import com.mivebex.openhr.view.LoadView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Image state is kept in five parallel slots numbered 1 to 5. Slot k uses relFeedBackk as its
 * clickable frame, ivImgk as the preview, iv_delk as the delete icon, img_logink as the progress
 * overlay, imgUrlk as the uploaded URL and imgmsgk as the pending chat message. Any change to one
 * slot's handling has to be mirrored across all five blocks in onClick, handleMessage,
 * onActivityResult and setStatusTopView.
 */
public class SetFeedbackActivity extends BaseDefaultAcitivty implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private CustomToolBar mToolBar;
    private ImageLoadView img_login1, img_login2, img_login3, img_login4, img_login5;
    private TextView tv_problem;
    private RelativeLayout relFeedBack1, relFeedBack2, relFeedBack3, relFeedBack4, relFeedBack5;
    private ImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5;
    private TextView tvSubmit;
    private EditText editFeedBack;
    /**
     * The paths from the last multi-image pick. They are handed back to the picker in xz() so it
     * preselects them, and replaced with each new result.
     */
    private ArrayList<String> mImagePaths;
    /**
     * ALBUM_REQUEST_CODE_IMG1 is used for the multi-select picker started by xz(). The other four
     * codes select the single-image branches of onActivityResult, which fill slots 2 to 5 and
     * upload to storage.
     */
    private static final int ALBUM_REQUEST_CODE_IMG1 = 1024;
    private static final int ALBUM_REQUEST_CODE_IMG2 = 1034;
    private static final int ALBUM_REQUEST_CODE_IMG3 = 1044;
    private static final int ALBUM_REQUEST_CODE_IMG4 = 1054;
    private static final int ALBUM_REQUEST_CODE_IMG5 = 1064;
    private int isSatisfied = 0;

    private CheckBox checkBox2;
    private ProblemPickerPopup problemPickerPopup;

    /**
     * Set only by the handler once a storage upload for that slot completes, and reset to null by
     * the slot's delete icon. The multi-select picker path never writes these.
     */
    public String imgUrl1;
    public String imgUrl2;
    public String imgUrl3;
    public String imgUrl4;
    public String imgUrl5;

    /**
     * Storage upload service, created in initView with mUIDisplayer so that upload events are
     * routed back to handler.
     */
    private OssService mService;
    private UIDisplayer mUIDisplayer;
    /**
     * The feedback conversation. Every image and text message is created from it, so it must be
     * non-null before any image callback or send() runs.
     */
    private Conversation mConv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_feedback);
        // initView must run before initData, because initData uses mToolBar, which initView looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        editFeedBack = (EditText) findViewById(R.id.edit_feedback);
        // Attached to the feedback text box before any other setup; FilterEmojiTextWatcher filters
        // what the user types there.
        FilterEmojiTextWatcher textWatcher = new FilterEmojiTextWatcher(this);
        editFeedBack.addTextChangedListener(textWatcher);

        relFeedBack1 = (RelativeLayout) findViewById(R.id.rl_feedback);
        relFeedBack2 = (RelativeLayout) findViewById(R.id.rl_feedback1);
        relFeedBack3 = (RelativeLayout) findViewById(R.id.rl_feedback2);
        relFeedBack4 = (RelativeLayout) findViewById(R.id.rl_feedback3);
        relFeedBack5 = (RelativeLayout) findViewById(R.id.rl_feedback4);

        ivImg1 = (ImageView) findViewById(R.id.iv_img);
        ivImg2 = (ImageView) findViewById(R.id.iv_img1);
        ivImg3 = (ImageView) findViewById(R.id.iv_img2);
        ivImg4 = (ImageView) findViewById(R.id.iv_img3);
        ivImg5 = (ImageView) findViewById(R.id.iv_img4);

        iv_del1 = (ImageView) findViewById(R.id.iv_del1);
        iv_del2 = (ImageView) findViewById(R.id.iv_del2);
        iv_del3 = (ImageView) findViewById(R.id.iv_del3);
        iv_del4 = (ImageView) findViewById(R.id.iv_del4);
        iv_del5 = (ImageView) findViewById(R.id.iv_del5);

        img_login1 = (ImageLoadView) findViewById(R.id.img_login1);
        img_login2 = (ImageLoadView) findViewById(R.id.img_login2);
        img_login3 = (ImageLoadView) findViewById(R.id.img_login3);
        img_login4 = (ImageLoadView) findViewById(R.id.img_login4);
        img_login5 = (ImageLoadView) findViewById(R.id.img_login5);

        tv_problem = (TextView) findViewById(R.id.tv_problem);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        checkBox2 = (CheckBox) findViewById(R.id.checkBox2);

        relFeedBack1.setOnClickListener(this);
        relFeedBack2.setOnClickListener(this);
        relFeedBack3.setOnClickListener(this);
        relFeedBack4.setOnClickListener(this);
        relFeedBack5.setOnClickListener(this);

        iv_del1.setOnClickListener(this);
        iv_del2.setOnClickListener(this);
        iv_del3.setOnClickListener(this);
        iv_del4.setOnClickListener(this);
        iv_del5.setOnClickListener(this);

        findViewById(R.id.rl_problem).setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        checkBox2.setOnCheckedChangeListener(this);

        // The UIDisplayer wraps handler, so upload events posted through it reach handleMessage on
        // the main thread.
        mUIDisplayer = new UIDisplayer(handler);
        // Builds the storage service for a fixed endpoint and bucket. asyncPutImage calls later
        // pass a slot number, which comes back as the "size" key or arg2 in handler messages.
        mService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", "sample-bucket", mUIDisplayer);
        // mConv is still null on first creation, so the single conversation with the fixed
        // feedback account is made here. send() repeats the same creation if it is ever null.
        if (mConv == null) {
            mConv = Conversation.createSingleConversation("feedback_20180131_service");
        }

    }

    private void initData() {
        mToolBar.setStatusBackLeftTitle("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Bound to the main looper, so the view updates below run on the UI thread even when upload
     * events are posted from other threads. Only what values 3 (finished) and 5 (progress) are
     * acted on; anything else is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // upload finished
                case 3:
                    // A finished upload carries a map: "size" is the slot number 1 to 5, and "obj"
                    // is the stored object key. A slot outside 1 to 5 matches no branch, so
                    // nothing changes.
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    int type = (int) map.get("size");
                    if (type == 1) {
                        // The URL is the storage host prefix plus the object key, passed through
                        // Config.served. setStatusTopView(1) then opens slot 2 as the next empty
                        // slot, and the overlay is hidden.
                        imgUrl1 = Config.served("http://oss.sample-host.example/" + map.get("obj"));
                        setStatusTopView(1);
                        img_login1.dismiss();

                    } else if (type == 2) {
                        imgUrl2 = Config.served("http://oss.sample-host.example/" + map.get("obj"));
                        setStatusTopView(2);
                        img_login2.dismiss();
                    } else if (type == 3) {
                        imgUrl3 = Config.served("http://oss.sample-host.example/" + map.get("obj"));
                        setStatusTopView(3);
                        img_login3.dismiss();
                    } else if (type == 4) {
                        imgUrl4 = Config.served("http://oss.sample-host.example/" + map.get("obj"));
                        setStatusTopView(4);
                        img_login4.dismiss();
                    } else if (type == 5) {
                        imgUrl5 = Config.served("http://oss.sample-host.example/" + map.get("obj"));
                        setStatusTopView(5);
                        img_login5.dismiss();
                    }
                    break;
                // upload progress
                case 5:
                    // For progress, arg1 is the value given to the overlay and arg2 is the slot
                    // number. For example, arg1=40 and arg2=3 update only img_login3.
                    int progress = msg.arg1;
                    int size = msg.arg2;
                    if (size == 1) {
                        img_login1.setValue(progress);
                    } else if (size == 2) {
                        img_login2.setValue(progress);
                    } else if (size == 3) {
                        img_login3.setValue(progress);
                    } else if (size == 4) {
                        img_login4.setValue(progress);
                    } else if (size == 5) {
                        img_login5.setValue(progress);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Image messages waiting to be sent, one per slot. Each is null until its
     * createImageContentAsync callback succeeds. send() skips the null ones, so an image whose
     * async creation has not returned yet is left out.
     */
    cn.jpush.im.android.api.model.Message imgmsg1, imgmsg2, imgmsg3, imgmsg4, imgmsg5;
    private ImageView iv_del1;
    private ImageView iv_del2;
    private ImageView iv_del3;
    private ImageView iv_del4;
    private ImageView iv_del5;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Deleting a slot hides its overlay and drops its URL, preview and pending message.
            // The slot frame stays visible and mImagePaths is left as is, so the picker still
            // preselects the earlier list the next time it opens.
            case R.id.iv_del1:
                img_login1.dismiss();
                imgUrl1 = null;
                ivImg1.setImageBitmap(null);
                imgmsg1 = null;
                iv_del1.setVisibility(View.GONE);
                break;
            case R.id.iv_del2:
                img_login2.dismiss();
                imgUrl2 = null;
                ivImg2.setImageBitmap(null);
                imgmsg2 = null;
                iv_del2.setVisibility(View.GONE);
                break;
            case R.id.iv_del3:
                img_login3.dismiss();
                imgUrl3 = null;
                ivImg3.setImageBitmap(null);
                imgmsg3 = null;
                iv_del3.setVisibility(View.GONE);
                break;
            case R.id.iv_del4:
                img_login4.dismiss();
                imgUrl4 = null;
                ivImg4.setImageBitmap(null);
                imgmsg4 = null;
                iv_del4.setVisibility(View.GONE);
                break;
            case R.id.iv_del5:
                img_login5.dismiss();
                imgUrl5 = null;
                ivImg5.setImageBitmap(null);
                imgmsg5 = null;
                iv_del5.setVisibility(View.GONE);
                break;
            // All five frames open the same picker. Which slots get filled depends on the order of
            // the returned list, not on which frame was tapped.
            case R.id.rl_feedback:
            case R.id.rl_feedback1:
            case R.id.rl_feedback2:
            case R.id.rl_feedback3:
            case R.id.rl_feedback4:
                KeyboardUtil.finishKeyboard(this);
                xz();
                break;
            case R.id.rl_problem:
                KeyboardUtil.finishKeyboard(this);
                // The popup is built once and reused. Its name callback writes into tv_problem,
                // which send() puts in front of the message text.
                if (problemPickerPopup == null) {
                    problemPickerPopup = new ProblemPickerPopup(this);
                    problemPickerPopup.setIndustryPickerViewCallback(new ProblemPickerPopup.IndustryPickerViewCallback() {
                        @Override
                        public void callback(int... name) {
                        }

                        @Override
                        public void callbackName(String... name) {
                            // Takes the second name the popup passes back, so the callback needs
                            // at least two values.
                            tv_problem.setText(name[1]);
                        }
                    });
                }
                problemPickerPopup.showPopupWindow();
                break;
            case R.id.tv_submit:
                KeyboardUtil.finishKeyboard(this);
                // Feedback must be at least 10 characters long; length > 9 with a non-empty check
                // allows 10 and up. For example, a 9-character entry only shows the toast, while
                // 10 characters go on to send(). Spaces count as characters.
                String textFeedBack = editFeedBack.getText().toString();
                if (!TextUtils.isEmpty(textFeedBack) && textFeedBack.length() > 9) {
                    send(textFeedBack);
                } else {
                    ToastUtil.showToast("反馈内容不能小于10个字哦~");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts the multi-select image picker: camera allowed, images only, at most 5. The result
     * comes back to onActivityResult under ALBUM_REQUEST_CODE_IMG1.
     */
    public void xz() {
        ImagePicker.getInstance()
                .setTitle("图片选择")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(5)//设置最大选择图片数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setImagePaths(mImagePaths)//保存上一次选择图片的状态
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .setToolbarTheme(ToolbarTheme.getTHEME()).start(this, ALBUM_REQUEST_CODE_IMG1);
    }

    /**
     * Builds one text message from the problem label, the optional device string and the typed
     * text. It sends that message, then the ready image messages in slot order 1 to 5, all with
     * the same options. It then opens the feedback chat screen and closes this one. Nothing here
     * waits for delivery results.
     */
    public void send(String textFeedBack) {

        TextContent content;
        // With the phone-info box checked, the problem label, the device string and the typed text
        // are joined. The device string holds versionName and sdkLevel.
        // Its trailing spaces separate it from the feedback text.
        if (isSendPhone) {
            String deviceInfo = "设备名称：Android ;软件版本：" + versionName + ";Android版本：" + sdkLevel + "               ";
            content = new TextContent(tv_problem.getText() + ":" + deviceInfo + textFeedBack);
        } else {
            content = new TextContent(tv_problem.getText() + textFeedBack);
        }

        cn.jpush.im.android.api.model.Message msg;
        // Falls back to creating the same single conversation if mConv was cleared, so that
        // createSendMessage always has a conversation.
        if (mConv != null) {
            msg = mConv.createSendMessage(content);

        } else {
            mConv = Conversation.createSingleConversation("feedback_20180131_service");
            msg = mConv.createSendMessage(content);
        }

        // The receiver's notification uses the full message text as its body, with a fixed title
        // and prefix. A read receipt is requested for every message sent with these options,
        // images included.
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);//是否需要对方用户发送消息已读回执
        options.setCustomNotificationEnabled(true);//是否需要自定义对方收到消息时的Notification
        options.setNotificationText(((TextContent) msg.getContent()).getText());//设置自定义的收到消息时Notification的文本内容
        options.setShowNotification(true);//是否让对方接收消息时显示Notification.
        options.setNotificationTitle("反馈结果");//设置自定义的收到消息时Notification的title
        options.setNotificationAtPrefix("您提交的反馈，有新回复！");

        // The text message goes out before the images, so in the conversation the images follow
        // the text.
        JMessageClient.sendMessage(msg, options);

        if (imgmsg1 != null) {
            JMessageClient.sendMessage(imgmsg1, options);
        }
        if (imgmsg2 != null) {
            JMessageClient.sendMessage(imgmsg2, options);
        }
        if (imgmsg3 != null) {
            JMessageClient.sendMessage(imgmsg3, options);
        }
        if (imgmsg4 != null) {
            JMessageClient.sendMessage(imgmsg4, options);
        }
        if (imgmsg5 != null) {
            JMessageClient.sendMessage(imgmsg5, options);
        }
        // Finishing right after the send calls removes this screen from the back stack, so going
        // back from the chat does not bring up the filled-in form.
        startActivity(new Intent(this, ChatFeedBackActivity.class));
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not checked; each branch acts only when data is non-null.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE_IMG1:
                if (data != null) {
                    // All five pending image messages are cleared before the new list is read, so
                    // images from an earlier pick are not sent together with the new ones. Each
                    // slot is filled again only when its own async callback succeeds.
                    imgmsg1 = null;
                    imgmsg2 = null;
                    imgmsg3 = null;
                    imgmsg4 = null;
                    imgmsg5 = null;

                    // The picker returns its selection under the "selectItems" extra. If the list
                    // is null or empty, the previews stay as they were, but all pending image
                    // messages have already been cleared above.
                    mImagePaths = data.getStringArrayListExtra("selectItems");
                    if (mImagePaths != null && mImagePaths.size() > 0) {
                        for (int i = 0; i < mImagePaths.size(); i++) {
                            // A bitmap is decoded for every index. The switch only handles indexes
                            // 0 to 4, matching the picker's maximum of 5, so list position i maps
                            // to slot i+1.
                            Bitmap bitmap = BitmapFactory.decodeFile(mImagePaths.get(i));
                            switch (i) {
                                case 0:
                                    Glide.with(this).load(mImagePaths.get(0)).into(ivImg1);
                                    iv_del1.setVisibility(View.VISIBLE);
                                    // Glide loads the preview on its own, while the chat image
                                    // content is built from the decoded bitmap in the background.
                                    // In the callback, status 0 means success; any other status
                                    // leaves imgmsg1 null, so send() skips this slot.
                                    ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
                                        @Override
                                        public void gotResult(int i, String s, ImageContent imageContent) {
                                            if (i == 0) {
                                                imgmsg1 = mConv.createSendMessage(imageContent);
                                            }
                                        }
                                    });

                                    break;
                                case 1:
                                    Glide.with(this).load(mImagePaths.get(1)).into(ivImg2);
                                    iv_del2.setVisibility(View.VISIBLE);
                                    ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
                                        @Override
                                        public void gotResult(int i, String s, ImageContent imageContent) {
                                            if (i == 0) {
                                                imgmsg2 = mConv.createSendMessage(imageContent);
                                            }
                                        }
                                    });
                                    break;
                                case 2:
                                    Glide.with(this).load(mImagePaths.get(2)).into(ivImg3);
                                    iv_del3.setVisibility(View.VISIBLE);
                                    ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
                                        @Override
                                        public void gotResult(int i, String s, ImageContent imageContent) {
                                            if (i == 0) {
                                                imgmsg3 = mConv.createSendMessage(imageContent);
                                            }
                                        }
                                    });
                                    break;
                                case 3:
                                    Glide.with(this).load(mImagePaths.get(3)).into(ivImg4);
                                    iv_del4.setVisibility(View.VISIBLE);
                                    ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
                                        @Override
                                        public void gotResult(int i, String s, ImageContent imageContent) {
                                            if (i == 0) {
                                                imgmsg4 = mConv.createSendMessage(imageContent);
                                            }
                                        }
                                    });
                                    break;
                                case 4:
                                    Glide.with(this).load(mImagePaths.get(4)).into(ivImg5);
                                    iv_del5.setVisibility(View.VISIBLE);
                                    ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
                                        @Override
                                        public void gotResult(int i, String s, ImageContent imageContent) {
                                            if (i == 0) {
                                                imgmsg5 = mConv.createSendMessage(imageContent);
                                            }
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Shows frames 1 to n+1 for n picked images and clears the next empty
                        // preview. For example, after picking 2 images, slots 1 to 3 are visible,
                        // slot 3's image is cleared, and slots 4 and 5 are hidden.
                        setStatusTopView(mImagePaths.size());
                    }
                }
                break;
            // The single-image branches (IMG2 to IMG5) read an "image_Path" extra. Each one
            // previews the image, builds a pending image message, opens the next slot, uploads to
            // storage tagged with its slot number, and shows the progress overlay that handler
            // later updates and hides.
            case ALBUM_REQUEST_CODE_IMG2:
                if (data != null) {
                    String path = data.getStringExtra("image_Path");
                    // Object key: a "feedback/" folder, a date string from CalendarUtil, and a
                    // random UUID, ending in ".png". The UUID keeps keys distinct even when two
                    // uploads share a date string.
                    String fileName = "feedback" + "/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";
                    Glide.with(this).load(path).into(ivImg2);
                    // As in the multi-select path, the message for slot 2 is only set if the async
                    // callback reports status 0. Until then, send() leaves this image out.
                    ImageContent.createImageContentAsync(BitmapFactory.decodeFile(path), new ImageContent.CreateImageContentCallback() {
                        @Override
                        public void gotResult(int i, String s, ImageContent imageContent) {
                            if (i == 0) {
                                imgmsg2 = mConv.createSendMessage(imageContent);
                            }
                        }
                    });
                    // Called before the upload starts, so slot 3 becomes available at once. The
                    // handler calls setStatusTopView(2) again when the upload finishes, which
                    // clears ivImg3 a second time.
                    setStatusTopView(2);
                    iv_del2.setVisibility(View.VISIBLE);
                    // The trailing 2 is the slot number that comes back in the handler's progress
                    // arg2 and in the finish map's "size" key.
                    mService.asyncPutImage(fileName, path, 2);
                    img_login2.show();
                }
                break;
            case ALBUM_REQUEST_CODE_IMG3:
                if (data != null) {
                    String path = data.getStringExtra("image_Path");
                    String fileName = "feedback" + "/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";
                    Glide.with(this).load(path).into(ivImg3);
                    ImageContent.createImageContentAsync(BitmapFactory.decodeFile(path), new ImageContent.CreateImageContentCallback() {
                        @Override
                        public void gotResult(int i, String s, ImageContent imageContent) {
                            if (i == 0) {
                                imgmsg3 = mConv.createSendMessage(imageContent);
                            }
                        }
                    });

                    setStatusTopView(3);
                    iv_del3.setVisibility(View.VISIBLE);
                    mService.asyncPutImage(fileName, path, 3);
                    img_login3.show();
                }
                break;

            case ALBUM_REQUEST_CODE_IMG4:
                if (data != null) {
                    String path = data.getStringExtra("image_Path");
                    String fileName = "feedback" + "/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";
                    Glide.with(this).load(path).into(ivImg4);
                    ImageContent.createImageContentAsync(BitmapFactory.decodeFile(path), new ImageContent.CreateImageContentCallback() {
                        @Override
                        public void gotResult(int i, String s, ImageContent imageContent) {
                            if (i == 0) {
                                imgmsg4 = mConv.createSendMessage(imageContent);
                            }
                        }
                    });
                    setStatusTopView(4);
                    iv_del4.setVisibility(View.VISIBLE);
                    mService.asyncPutImage(fileName, path, 4);
                    img_login4.show();
                }
                break;

            case ALBUM_REQUEST_CODE_IMG5:
                if (data != null) {
                    String path = data.getStringExtra("image_Path");
                    String fileName = "feedback" + "/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";
                    Glide.with(this).load(path).into(ivImg5);
                    ImageContent.createImageContentAsync(BitmapFactory.decodeFile(path), new ImageContent.CreateImageContentCallback() {
                        @Override
                        public void gotResult(int i, String s, ImageContent imageContent) {
                            if (i == 0) {
                                imgmsg5 = mConv.createSendMessage(imageContent);
                            }
                        }
                    });
                    setStatusTopView(5);
                    iv_del5.setVisibility(View.VISIBLE);
                    mService.asyncPutImage(fileName, path, 5);
                    img_login5.show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts the given params to the feedback endpoint. A response status of 0 closes the screen
     * and shows the success string. Any other status only shows the failure string and leaves the
     * form open. A transport or parse error shows the generic request-error string from the
     * application context.
     */
    public void upFeedback(HttpParams mParams) {
        OkGo.<ItemCommonRequest>post(Url.URL_SAVE_FEED_BACK).
                params(mParams).execute(new JsonCallBack<ItemCommonRequest>() {
            @Override
            public void onSuccess(Response<ItemCommonRequest> response) {
                super.onSuccess(response);
                ItemCommonRequest jsonBean = response.body();
                // response.body() is read without a null check, so the success path assumes
                // JsonCallBack has delivered a parsed body.
                if (jsonBean.getStatus() == 0) {
                    SetFeedbackActivity.this.finish();
                    ToastUtil.showToast(getString(R.string.str_feedback_on_success));
                } else {
                    ToastUtil.showToast(getString(R.string.str_feedback_on_error));
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);

            }

            // super.onError runs first, then the toast. The activity stays open so that the user
            // can submit again.
            @Override
            public void onError(Response<ItemCommonRequest> response) {
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    private LoadView loadDialog;

    /**
     * 图片控件的改变
     *
     * @param number
     */
    private void setStatusTopView(int number) {

        // number is the count of filled slots. Frames 1 to number+1 become visible and the preview
        // at number+1 is cleared so that it shows as empty. Values 4 and 5 both show all five
        // frames, and only 4 clears ivImg5. Values outside 1 to 5 change nothing.
        switch (number) {
            case 1:
                relFeedBack1.setVisibility(View.VISIBLE);
                relFeedBack2.setVisibility(View.VISIBLE);
                ivImg2.setImageBitmap(null);
                relFeedBack3.setVisibility(View.GONE);
                relFeedBack4.setVisibility(View.GONE);
                relFeedBack5.setVisibility(View.GONE);
                break;
            case 2:
                relFeedBack1.setVisibility(View.VISIBLE);
                relFeedBack2.setVisibility(View.VISIBLE);
                relFeedBack3.setVisibility(View.VISIBLE);
                ivImg3.setImageBitmap(null);
                relFeedBack4.setVisibility(View.GONE);
                relFeedBack5.setVisibility(View.GONE);
                break;
            case 3:
                relFeedBack1.setVisibility(View.VISIBLE);
                relFeedBack2.setVisibility(View.VISIBLE);
                relFeedBack3.setVisibility(View.VISIBLE);
                relFeedBack4.setVisibility(View.VISIBLE);
                ivImg4.setImageBitmap(null);
                relFeedBack5.setVisibility(View.GONE);
                break;
            case 4:
                relFeedBack1.setVisibility(View.VISIBLE);
                relFeedBack2.setVisibility(View.VISIBLE);
                relFeedBack3.setVisibility(View.VISIBLE);
                relFeedBack4.setVisibility(View.VISIBLE);
                relFeedBack5.setVisibility(View.VISIBLE);
                ivImg5.setImageBitmap(null);
                break;
            case 5:
                relFeedBack1.setVisibility(View.VISIBLE);
                relFeedBack2.setVisibility(View.VISIBLE);
                relFeedBack3.setVisibility(View.VISIBLE);
                relFeedBack4.setVisibility(View.VISIBLE);
                relFeedBack5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens PictureSelector for one picture, cropped to 200 by 200 at a 1:1 ratio, tagged with the
     * given request code. The IMG2 to IMG5 branches of onActivityResult read its "image_Path"
     * result.
     */
    private void initPermission(int requestCode) {
        PictureSelector.create(SetFeedbackActivity.this, requestCode)
                .selectPicture(false,
                        200, 200, //长宽
                        1, 1);//比例
    }

    /**
     * Mirrors checkBox2 and starts false, so by default send() leaves out the device string. Only
     * onCheckedChanged changes it.
     */
    private Boolean isSendPhone = false;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.checkBox2:
                // Device info is read fresh each time the box is checked. Unchecking clears
                // versionName and deviceName but leaves sdkLevel, which send() only reads while
                // isSendPhone is true.
                isSendPhone = b;
                if (isSendPhone) {
                    getMsg();
                } else {
                    versionName = null;
                    deviceName = null;
                }
                break;
            default:
                break;
        }
    }

    private String versionName;
    private int sdkLevel;
    private String deviceName;

    /**
     * Fills versionName, sdkLevel and deviceName. On NameNotFoundException
     * nothing after the failed lookup is assigned, so the fields keep their earlier values.
     */
    private void getMsg() {
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName; // 获取版本名称

            // sdkLevel comes from Build.VERSION.SDK_INT, which is always available. It is assigned
            // inside the try block, so it is set only when the package lookup above succeeds.
            sdkLevel = android.os.Build.VERSION.SDK_INT;
            deviceName = getMobileInfo();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String getMobileInfo() {

        StringBuffer sb = new StringBuffer();

        try {
            // Reads every field declared on Build by reflection. setAccessible lets non-public
            // ones be read too. field.get(null) reads static values, and every value is turned
            // into a string.
            Field[] fields = Build.class.getDeclaredFields();
            // The map is keyed by field name, and names are unique within a class, so each field
            // gives exactly one entry. The map stays local to this method.
            Map<String, String> map = new HashMap<String, String>();
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName();
                String value = field.get(null).toString();
                map.put(key, value);
            }

        } catch (IllegalArgumentException e) {
            // Either reflection error stops the loop early. It is logged under the
            // "UncaughtHandler" tag, and the method still returns normally.
            e.printStackTrace();
            Log.e("UncaughtHandler", "has IllegalArgument error at method 'getMobileInfo()'");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("UncaughtHandler", "has IllegalAccess error at method 'getMobileInfo()'");
        }

        // The result is built only from sb, which getMsg stores as deviceName.
        return sb.toString();
    }
}
