/*
 * Loads the signed-in member's profile into an edit form, lets the user change it, and saves it
 * through the MVP presenter. onCreate inflates the layout, wires the views, requests the profile
 * and builds the area picker on a worker thread. The loaded profile fills the form, while the two
 * pickers fill the industry id and the three area ids kept in fields. Saving runs check(), then
 * sends every field in one request. A picked avatar goes to object storage through OssService; the
 * main-thread handler then shows it and hands its served path to the presenter.
 */
package com.mivebex.openhr.home.mineself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.home.mine.popwindow.IndustryPickerPopup;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerCardInfo;
import com.mivebex.openhr.mvp.model.PerPageBasicInfoModel;
import com.mivebex.openhr.mvp.model.PerPageBasicInfoModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPageBasicInfoPresenter;
import com.mivebex.openhr.mvp.view.PerPageBasicInfoView;
import com.mivebex.openhr.utils.EmojiUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.Validator;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.pictureselector.PictureSelector;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 个人基本信息编辑
 */

public class PerPageBasicInfoActivity extends BaseAcitivty<PerPageBasicInfoModel, PerPageBasicInfoView, PerPageBasicInfoPresenter>
        implements PerPageBasicInfoView, View.OnClickListener {

    /**
     * Scheme prefix added to a bare personal URL on save and stripped from the stored URL on load,
     * so the form shows the URL without it.
     */
    private static final String URL_COMMON = "http://";
    //图片选择器收到结果后回调的Request code
    private static final int ALBUM_REQUEST_CODE_FRONT = 1024;
    //头像
    private CircleImageView mHeadPortrait;
    //昵称
    private EditText editNickName;
    //所属行业
    private TextView tvIndustry;
    /**
     * Industry id sent on save; it stays 0 until the loaded profile or the industry picker sets
     * it.
     */
    private int industry;
    //个人介绍
    private EditText editSignature;
    //联系方式 - 手机号码
    private EditText editPhone;
    //联系方式 - QQ
    private EditText editQQ;
    //联系方式 - 邮箱
    private EditText editMail;
    //联系方式 - 个人网址，注意：需要保存加上 http://
    private EditText editUrl;
    //联系方式 - 所在地区
    private TextView tvLocation;
    //联系方式 - 详细地址
    private EditText editAddress;
    //个人专场
    private EditText editIntroduction;
    /**
     * Built either by initAreaData on a worker thread or on the first location tap, whichever
     * comes first; later taps reuse it.
     */
    private AreaPickerPopup areaPickerPopup;
    /**
     * Created lazily on the first industry tap and reused afterwards, so a reopened picker keeps
     * its callback.
     */
    private IndustryPickerPopup industryPickerPopup;
    //地区选择
    private int[] areaValue = new int[3];

    /**
     * Order matters: the layout must be set before initView looks up views, and the views must
     * exist before the profile result or picker callbacks write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_basicinfo);
        initView();
        initData();
        initAreaData();
    }

    /**
     * Besides finding views and setting click listeners, this creates the UIDisplayer and
     * OssService used by the avatar upload, so onActivityResult depends on it having run.
     */
    private void initView() {
        //back
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_edit_info), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //headportrait
        mHeadPortrait = (CircleImageView) findViewById(R.id.civ_head_portrait);
        mHeadPortrait.setOnClickListener(this);
        //nickname
        editNickName = findViewById(R.id.edit_nickname);
        //industry
        RelativeLayout industryRel = findViewById(R.id.rel_industry);
        tvIndustry = findViewById(R.id.tv_industry);
        industryRel.setOnClickListener(this);
        //intro
        editSignature = findViewById(R.id.edit_signature);
        //phone
        editPhone = findViewById(R.id.edit_phone);
        //qq
        editQQ = findViewById(R.id.edit_QQ);
        //mail
        editMail = findViewById(R.id.edit_mail);
        //web
        editUrl = findViewById(R.id.edit_url);
        //location
        RelativeLayout locationRel = findViewById(R.id.rel_location);
        tvLocation = findViewById(R.id.tv_location);
        locationRel.setOnClickListener(this);
        editAddress = findViewById(R.id.edit_address);
        editIntroduction = findViewById(R.id.edit_introduction);
        //save
        TextView save = findViewById(R.id.tv_save);
        save.setOnClickListener(this);

        // The signature field gets no filter here; its emoji are instead encoded by
        // EmojiUtil.emojiConvert on save and decoded by emojiRecovery on load.
        editAddress.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editIntroduction.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editMail.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editNickName.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editPhone.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editQQ.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editUrl.addTextChangedListener(new FilterEmojiTextWatcher(this));
        // The displayer wraps the main-thread handler, so upload progress and completion arrive as
        // Messages in handleMessage.
        mUIDisplayer = new UIDisplayer(handler);
        mService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", "media-bucket", mUIDisplayer);
    }

    /**
     * Asks for the current user's profile; the reply comes back in onGetMemberInfoResult. Nothing
     * is requested when there is no presenter.
     */
    private void initData() {
        if (presenter != null) {
            presenter.getMemberInfo(HttpParamsUtils.genTransferInfoParams(ConstantData.getUserInfo().getUserId()));
        }
    }

    /**
     * Reads the province list from the local region table off the main thread and prepares the
     * area picker, so the first location tap need not build it.
     */
    private void initAreaData() {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List<ShrRegion> provinces = new ShrRegionDao(PerPageBasicInfoActivity.this).queryProvince();
                areaPickerPopup = new AreaPickerPopup(PerPageBasicInfoActivity.this, provinces);
                areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                    @Override
                    public void callback(int... value) {
                        // Receives the province, city and district ids; index 0 is read by check()
                        // and all three are sent on save.
                        areaValue = value;
                    }

                    @Override
                    public void callbackName(String... name) {
                        // Builds the displayed label from the three chosen names, so the label and
                        // areaValue change together.
                        String districtName = StringUtil.genDistrictName(name[0], name[1], name[2]);
                        tvLocation.setText(districtName);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_head_portrait:
                // Each branch closes the soft keyboard first so it does not cover the picker or
                // selector that opens next.
                KeyboardUtil.finishKeyboard(PerPageBasicInfoActivity.this);
                // The request code routes the selector's result to onActivityResult; the arguments
                // ask for a 200 by 200 crop at a 1:1 ratio.
                PictureSelector.create(this, ALBUM_REQUEST_CODE_FRONT)
                        .selectPicture(true, 200, 200, 1, 1);
                break;
            case R.id.rel_industry:
                KeyboardUtil.finishKeyboard(PerPageBasicInfoActivity.this);
                if (industryPickerPopup == null) {
                    industryPickerPopup = new IndustryPickerPopup(PerPageBasicInfoActivity.this);
                    industryPickerPopup.setIndustryPickerViewCallback(new IndustryPickerPopup.IndustryPickerViewCallback() {
                        @Override
                        public void callback(int... value) {
                            // Only the second level of the chosen industry is kept as the id,
                            // matching the name shown from name[1].
                            industry = value[1];
                        }

                        @Override
                        public void callbackName(String... name) {
                            tvIndustry.setText(name[1]);
                        }
                    });
                }
                industryPickerPopup.showPopupWindow();
                break;
            case R.id.rel_location:
                KeyboardUtil.finishKeyboard(PerPageBasicInfoActivity.this);
                // Same setup as initAreaData, done here when the worker has not yet built the
                // popup.
                if (areaPickerPopup == null) {
                    List<ShrRegion> provinces = new ShrRegionDao(this).queryProvince();
                    areaPickerPopup = new AreaPickerPopup(this, provinces);
                    areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                        @Override
                        public void callback(int... value) {
                            areaValue = value;
                        }

                        @Override
                        public void callbackName(String... name) {
                            String districtName = StringUtil.genDistrictName(name[0], name[1], name[2]);
                            tvLocation.setText(districtName);
                        }
                    });
                }
                areaPickerPopup.showPopupWindow();
                break;
            case R.id.tv_save:
                KeyboardUtil.finishKeyboard(PerPageBasicInfoActivity.this);
                // The request is only sent when check() passes; a failing check has already shown
                // its own toast.
                if (presenter != null && check()) {
                    String url = editUrl.getText().toString();
                    if (!"".equals(url) && !StringUtil.isHttpTitle(url)) {
                        url = URL_COMMON + url;
                    }
                    // The signature is emoji-encoded before sending; the area ids are the loaded
                    // ones unless the picker replaced them, and 0 when neither set them.
                    presenter.saveMemberInfo(HttpParamsUtils.genSaveMemberPageInfoParams(
                            editNickName.getText().toString(),
                            industry,
                            EmojiUtil.emojiConvert(editSignature.getText().toString()),
                            editPhone.getText().toString(),
                            editQQ.getText().toString(),
                            editMail.getText().toString(),
                            url,
                            areaValue[0],
                            areaValue[1],
                            areaValue[2],
                            editAddress.getText().toString(),
                            editIntroduction.getText().toString()
                    ));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Factory hooks for BaseAcitivty; the activity serves as its own view, so presenter callbacks
     * land in the on...Result methods here.
     */
    @Override
    public PerPageBasicInfoModel createModel() {
        return new PerPageBasicInfoModelImpl();
    }

    @Override
    public PerPageBasicInfoView createView() {
        return this;
    }

    @Override
    public PerPageBasicInfoPresenter createPresenter() {
        return new PerPageBasicInfoPresenter();
    }

    /**
     * Fills the form from the loaded profile. Each field is only written when the server value is
     * non-empty, so a missing value leaves the layout default in place. On failure only the
     * message is toasted.
     */
    @Override
    public void onGetMemberInfoResult(boolean result, String mgs, ItemPerCardInfo info) {
        if (result) {
            if (info == null) {
                return;
            }
            //头像
            if (!TextUtils.isEmpty(info.getHeadPic())) {
                Glide.with(PerPageBasicInfoActivity.this).load(info.getHeadPic()).apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon)).into(mHeadPortrait);
            }
            //昵称
            if (!TextUtils.isEmpty(info.getNickname())) {
                editNickName.setText(info.getNickname());
            }
            //所在行业
            if (info.getIndustry() != 0) {
                industry = info.getIndustry();
                ShrIndustry shrIndustry = new ShrIndustryDao(this).query(info.getIndustry());
                if (shrIndustry != null && !TextUtils.isEmpty(shrIndustry.getName())) {
                    tvIndustry.setText(shrIndustry.getName());
                }
            }
            //个人签名
            if (!TextUtils.isEmpty(info.getIntroduction())) {
                editSignature.setText(EmojiUtil.emojiRecovery(info.getIntroduction()));
            }
            //手机号码
            if (!TextUtils.isEmpty(info.getMobile())) {
                editPhone.setText(info.getMobile());
            }
            //QQ
            if (!TextUtils.isEmpty(info.getQq())) {
                editQQ.setText(info.getQq());
            }
            //邮箱
            if (!TextUtils.isEmpty(info.getEmail())) {
                editMail.setText(info.getEmail());
            }
            //个人网址
            if (!TextUtils.isEmpty(info.getWebsite())) {
                String url = info.getWebsite();
                if (url.startsWith(URL_COMMON)) {
                    url = url.substring(URL_COMMON.length());
                }
                editUrl.setText(url);
            }
            //地区
            ShrRegionDao regionDao = new ShrRegionDao(this);
            // The ids are copied even when they are 0 or unknown locally, so saving without
            // touching the picker sends them back unchanged.
            areaValue[0] = info.getProvince();
            areaValue[1] = info.getCity();
            areaValue[2] = info.getDistrict();
            ShrRegion provinceShr = regionDao.queryById(info.getProvince());
            ShrRegion cityShr = regionDao.queryById(info.getCity());
            ShrRegion areaShr = regionDao.queryById(info.getDistrict());
            String districtName = "";
            // The label is only built when all three levels resolve to named regions; otherwise
            // the placeholder prompt is shown.
            if (provinceShr != null && !TextUtils.isEmpty(provinceShr.getName()) && cityShr != null && !TextUtils.isEmpty(cityShr.getName())
                    && areaShr != null && !TextUtils.isEmpty(areaShr.getName())) {
                districtName = StringUtil.genDistrictName(provinceShr.getName(), cityShr.getName(), areaShr.getName());
            }
            if (!TextUtils.isEmpty(districtName)) {
                tvLocation.setText(districtName);
            } else {
                tvLocation.setText(getString(R.string.str_ple_select));
            }
            //详细地址
            if (!TextUtils.isEmpty(info.getAddress())) {
                editAddress.setText(info.getAddress());
            }
            //个人专场
            if (!TextUtils.isEmpty(info.getSpecial())) {
                editIntroduction.setText(info.getSpecial());
            }
        } else {
            ToastUtil.showToast(mgs);
        }
    }

    /**
     * On success the nickname is pushed to the JMessage account as well, so chat shows the new
     * name, and then the screen closes with a toast.
     */
    @Override
    public void onSaveMemberInfoResult(boolean result, String msg) {
        if (result) {
            //同步极光昵称
            UserInfo userInfo = JMessageClient.getMyInfo();
            userInfo.setNickname(editNickName.getText().toString());
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false. The nickname is
     * required; email, phone and URL are only validated when filled in.
     */
    private Boolean check() {
        if (TextUtils.isEmpty(editNickName.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_person_nickname));
            return false;
        }
        if (!Validator.isEmail(editMail.getText().toString()) && !TextUtils.isEmpty(editMail.getText().toString())) {
            ToastUtil.showToast("请正确填写邮箱");
            return false;
        }
        // The phone is only rejected when it is exactly 11 characters long and Validator.isMobile
        // refuses it.
        if (!Validator.isMobile(editPhone.getText().toString()) && !TextUtils.isEmpty(editPhone.getText().toString())
                && editPhone.getText().toString().length() == 11) {
            ToastUtil.showToast("请正确填写手机号");
            return false;
        }
        // A detailed address needs a chosen province; areaValue[0] stays 0 until the profile or
        // picker supplies one.
        if (areaValue[0] == 0 && !TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtil.showToast("请选择地区后填写详细地址");
            return false;
        }
        if (!StringUtil.isHttpUrl(editUrl.getText().toString()) && !TextUtils.isEmpty(editUrl.getText().toString())) {
            ToastUtil.showToast("请正确填写个人网址");
            return false;
        }
        return true;
    }

    /**
     * Created in initView from the handler-backed displayer; used by onActivityResult to upload
     * the avatar.
     */
    private OssService mService;
    /**
     * Bound to the main looper so the Glide load and presenter call below run on the UI thread
     * even when the upload reports from another thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Completion of an avatar upload; the message carries a map with a size and the
                // uploaded object key, and only size 1 is acted on.
                case 3:
                    // 头像上传完成
                    Map<String, Object> obj3 = (Map<String, Object>) msg.obj;
                    int size = (int) obj3.get("size");
                    if (size == 1) {
                        // The upload may end after the screen is gone; the path is still sent.
                        if (!isDestroyed()) {
                            // The object key is appended to the media host and passed through
                            // Config.served; the same path is shown here and sent to the
                            // presenter.
                            Glide.with(PerPageBasicInfoActivity.this).load(Config.served("http://oss.media-host.example/" + obj3.get("obj"))).apply(new RequestOptions().circleCrop()
                                    .placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon)).into(mHeadPortrait);
                        }
                        if (presenter != null) {
                            presenter.uploadIDPhoto(HttpParamsUtils.getUpDateIconPath(Config.served("http://oss.media-host.example/" + obj3.get("obj"))));
                        }
                    }

                    break;
                case 5:
                    int what = msg.arg2;
                    break;
                default:
                    break;
            }
        }
    };

    private UIDisplayer mUIDisplayer;

    /**
     * Only the avatar request code is handled, and a result without data ends here. The picked
     * image is uploaded under userId/headIcon/ with a random UUID name, so each upload gets its
     * own object, and the same local file is also set as the JMessage avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == ALBUM_REQUEST_CODE_FRONT) {
            if (null == data) {
                return;
            }
            String imgPath = data.getStringExtra("image_Path");
            // 选择完图片后，将图片异步上传到阿里云上服务器
            // 上传文件名
            String upFileName = ConstantData.getUserInfo().getUserId() + "/headIcon/"
                    + UUID.randomUUID().toString() + ".png";
            // The upload is asynchronous; its completion reaches the handler as message 3.
            mService.asyncPutImage(upFileName, imgPath,1);
            JMessageClient.updateUserAvatar(new File(imgPath), new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
        }
    }

    /**
     * Presenter failure callbacks that this screen leaves empty; load errors are reported through
     * onGetMemberInfoResult instead.
     */
    @Override
    public void loadDataFailed(String msg) {
    }

    @Override
    public void loadMoreDataFailed(String msg) {
    }

    /**
     * Called after presenter.uploadIDPhoto; the result is not used, since the avatar is already
     * shown by the handler.
     */
    @Override
    public void uploadIDPhotoResult(boolean result, String msg, String data) {
    }

}
