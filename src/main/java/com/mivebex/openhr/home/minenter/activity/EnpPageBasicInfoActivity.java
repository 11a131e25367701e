/*
 * Loads the company's basic profile into an edit form, lets the user change the logo, industry,
 * region and text fields, validates them and posts them back. onCreate builds the views and the
 * OSS upload service, starts a background task that builds the region picker from the local region
 * table, and then asks the presenter for the current data. The presenter answers in
 * getEnpBasicInfoResult, which fills the fields and the shared industry and areaValue state that
 * the pickers also write. A new logo goes from PictureSelector to onActivityResult, then to an OSS
 * upload; the handler's UPLOAD_OK message shows it and reports its URL to the presenter. Saving
 * runs checkCertContent, then presenter.saveEnpInfo, and on success updates the IM nickname and
 * closes the screen.
 */
package com.mivebex.openhr.home.minenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.model.EnpPageBasicInfoModel;
import com.mivebex.openhr.mvp.model.EnpPageBasicInfoModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpPageBasicInfoPresenter;
import com.mivebex.openhr.mvp.view.EnpPageBasicInfoView;
import com.mivebex.openhr.utils.EmojiUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.Validator;
import com.mivebex.openhr.utils.edittext.InputFilterUtil;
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
 * 企业首页基本信息
 */
public class EnpPageBasicInfoActivity extends BaseAcitivty<EnpPageBasicInfoModel, EnpPageBasicInfoView, EnpPageBasicInfoPresenter>
        implements View.OnClickListener, EnpPageBasicInfoView {

    private CircleImageView mHeadPortrait;
    private EditText editAbbr;
    private TextView tvIndustry;
    private EditText editSlogan;
    private EditText editContact;
    private EditText editPhone;
    private EditText editQQ;
    private EditText editEmail;
    private EditText editURL;
    private TextView tvLocation;
    private EditText editDetailAddr;
    private EditText editIntroduction;
    private Button btnSave;

    private static final String URL_COMMON = "http://";
    /*行业ID*/
    private int industry = -1;
    /*地区的id 省，市，区*/
    private int[] areaValue = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enp_basic_info);
        // Order matters: initView must run first because the area picker callback and the load
        // result both write into the views it looks up.
        initView();
        initAreaData();
        initData();
    }

    private void initView() {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        // The back arrow closes the screen without saving.
        toolBar.setStatusBackLeftTitle(getString(R.string.str_edit_info), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeadPortrait = (CircleImageView) findViewById(R.id.civ_head_portrait);
        mHeadPortrait.setOnClickListener(this);
        editAbbr = (EditText) findViewById(R.id.edit_abbr);

        RelativeLayout relViewIndustry = (RelativeLayout) findViewById(R.id.rel_industry);
        relViewIndustry.setOnClickListener(this);
        tvIndustry = (TextView) findViewById(R.id.tv_industry);

        editSlogan = (EditText) findViewById(R.id.edit_slogan);
        editContact = (EditText) findViewById(R.id.edit_contact);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editQQ = (EditText) findViewById(R.id.edit_qq);
        editEmail = (EditText) findViewById(R.id.edit_mail);
        editURL = (EditText) findViewById(R.id.edit_url);

        RelativeLayout relViewLocation = (RelativeLayout) findViewById(R.id.rel_location);
        relViewLocation.setOnClickListener(this);
        tvLocation = (TextView) findViewById(R.id.tv_location);

        editDetailAddr = (EditText) findViewById(R.id.edit_detailed_address);
        editIntroduction = (EditText) findViewById(R.id.edit_introduction);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        // Most text fields get the emoji filter; the slogan does not, and is instead passed
        // through EmojiUtil.emojiConvert on save and emojiRecovery on load.
        editURL.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editEmail.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editAbbr.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editContact.addTextChangedListener(new FilterEmojiTextWatcher(this));
        // The contact field also gets an input filter from InputFilterUtil on top of the emoji
        // filter.
        InputFilterUtil.setEditTextInhibitInputSpeChat(editContact);
        editDetailAddr.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editIntroduction.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editPhone.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editQQ.addTextChangedListener(new FilterEmojiTextWatcher(this));

        // UIDisplayer is given the main-thread handler, so upload progress and completion messages
        // reach handleMessage below; mService is then used by onActivityResult.
        mUIDisplayer = new UIDisplayer(handler);
        mService = MiveBexApplication.initOSS(
                "http://oss-cn-qingdao.aliyuncs.com",
                "hr-bucket", mUIDisplayer
        );
    }

    /**
     * Builds the region picker on a pool thread because it first queries provinces from the local
     * database. areaPickerPopup stays null until this finishes, so a tap on the location row
     * before then does nothing.
     */
    private void initAreaData() {
        // 初始化地区数据
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                ShrRegionDao srd = new ShrRegionDao(EnpPageBasicInfoActivity.this);
                List<ShrRegion> lp = srd.queryProvince();
                areaPickerPopup = new AreaPickerPopup(EnpPageBasicInfoActivity.this, lp);
                areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                    @Override
                    public void callback(int... idAry) {
                        // The array from the picker replaces areaValue outright; the save step
                        // reads indexes 0, 1 and 2 as province, city and district.
                        areaValue = idAry;
                    }

                    @Override
                    public void callbackName(String... strAry) {
                        // Expects three names from the picker, joined by
                        // StringUtil.genDistrictName into the location label.
                        String areaStr = StringUtil.genDistrictName(strAry[0], strAry[1], strAry[2]);
                        tvLocation.setText(areaStr);
                    }
                });
            }
        });
    }

    private void initData() {
        // 获取基本信息
        if (presenter != null) {
            // The request is keyed by the logged-in user's id, and the answer arrives in
            // getEnpBasicInfoResult. Without a presenter nothing is loaded and the form stays
            // empty.
            presenter.getEnpBasicInfo(HttpParamsUtils.genInfoParams(ConstantData.getUserInfo().getUserId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the album request code is handled; any other result is ignored, as is an album
        // result with no data.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE_FRONT:
                if (data != null) {
                    String path = data.getStringExtra("image_Path");
                    // Each upload gets a new key made of the user id, "/headIcon/", a random UUID
                    // and ".png", so a new logo never overwrites an earlier object.
                    String objectKey = ConstantData.getUserInfo().getUserId() + "/headIcon/" + UUID.randomUUID().toString() + ".png";
                    mService.asyncPutImage(objectKey, path, 1);
                    // The same local file is sent separately to the IM client as the avatar. Its
                    // result is ignored, so it does not depend on the OSS upload.
                    JMessageClient.updateUserAvatar(new File(path), new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {

                        }
                    });
                }
                break;
        }
    }

    private OssService mService;
    private UIDisplayer mUIDisplayer;
    /**
     * Passed to PictureSelector.create and matched again in onActivityResult.
     */
    private static final int ALBUM_REQUEST_CODE_FRONT = 1024;
    private IndustryPickerPopup industryPickerPopup;//行业选择
    private AreaPickerPopup areaPickerPopup;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_head_portrait:
                KeyboardUtil.finishKeyboard(this);
                // The chosen picture comes back through onActivityResult under
                // ALBUM_REQUEST_CODE_FRONT.
                PictureSelector.create(this, ALBUM_REQUEST_CODE_FRONT).selectPicture(true, 200, 200, 1, 1);
                break;
            case R.id.rel_industry:
                KeyboardUtil.finishKeyboard(this);
                // The industry popup is built on the first tap and reused afterwards, so its
                // callback is registered only once.
                if (industryPickerPopup == null) {
                    industryPickerPopup = new IndustryPickerPopup(this);
                    industryPickerPopup.setIndustryPickerViewCallback(new IndustryPickerPopup.IndustryPickerViewCallback() {
                        @Override
                        public void callback(int... idAry) {
                            // Only the second level of the picked industry is kept, both as the id
                            // here and as the label below. industry stays -1 until it is picked or
                            // loaded.
                            industry = idAry[1];
                        }

                        @Override
                        public void callbackName(String... strAry) {
                            tvIndustry.setText(strAry[1]);
                        }
                    });
                }
                industryPickerPopup.showPopupWindow();
                break;
            case R.id.rel_location:
                KeyboardUtil.finishKeyboard(this);
                // Null until the background task in initAreaData has assigned it.
                if (areaPickerPopup != null) {
                    areaPickerPopup.showPopupWindow();
                }
                break;
            case R.id.btn_save:
                KeyboardUtil.finishKeyboard(this);
                // The save runs only when a presenter exists and every check passes; a failed
                // check has already shown its own toast.
                if (presenter != null && checkCertContent()) {
                    String website = editURL.getText().toString();
                    if (!"".equals(website) && !StringUtil.isHttpTitle(website)) {
                        website = URL_COMMON + website;
                    }
                    // areaValue entries are 0 unless the server or the picker set them, because a
                    // new int array starts at zero.
                    presenter.saveEnpInfo(HttpParamsUtils.genPostEnterInfo(
                            editAbbr.getText().toString(),
                            EmojiUtil.emojiConvert(editSlogan.getText().toString()),
                            industry, editPhone.getText().toString(),
                            editEmail.getText().toString(),
                            website,
                            editQQ.getText().toString(),
                            areaValue[0], areaValue[1], areaValue[2],
                            editContact.getText().toString(),
                            editDetailAddr.getText().toString(),
                            editIntroduction.getText().toString())
                    );
                }
                break;
        }
    }

    /**
     * Bound to the main looper, so the Glide and view work below runs on the UI thread whichever
     * thread the upload callbacks post from.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UIDisplayer.UPDATE_PROGRESS:
                    int position = msg.arg2;
                    break;
                case UIDisplayer.UPLOAD_OK:
                    // msg.obj is expected to be a Map whose "size" entry is an Integer and whose
                    // "obj" entry is the uploaded object key, which is appended to the base URL.
                    Map map = (Map) msg.obj;
                    int size = (Integer) map.get("size");
                    // Only a map whose size entry is 1 changes the icon; the same OSS URL is shown
                    // locally, unless the screen is gone by then, and sent to the server.
                    if (size == 1) {
                        if (!isDestroyed()) {
                            Glide.with(EnpPageBasicInfoActivity.this).load(
                                    Config.served("http://oss.hr-platform.example/" + map.get("obj")))
                                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                                    .into(mHeadPortrait);
                        }
                        //上传到服务器
                        if (presenter != null) {
                            // The server gets the same URL string that is shown locally.
                            presenter.uploadIDPhoto(HttpParamsUtils.getUpDateIconPath(Config.served("http://oss.hr-platform.example/" + map.get("obj"))));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * unicode特殊符号和中文转换
     */
    public static String unicode2String(String str) {
        StringBuffer sb = new StringBuffer();
        String[] hex = str.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            sb.append((char) data);
        }
        return sb.toString();
    }

    /*是否允许提交*/
    private boolean checkCertContent() {
        // 缩略名
        if (TextUtils.isEmpty(editAbbr.getText().toString())) {
            // The checks run in a fixed order and stop at the first failure: the abbreviation is
            // required, the email is optional but must be valid if present, the phone is always
            // checked, and so on.
            ToastUtil.showToast(getString(R.string.str_abbr_none_null));
            return false;
        }
        // 邮箱
        if (!Validator.isEmail(editEmail.getText().toString())
                && !TextUtils.isEmpty(editEmail.getText().toString())) {
            ToastUtil.showToast("邮箱格式输入不正确");
            return false;
        }
        // 手机号码
        if (!Validator.checkPhoneNumber(editPhone.getText().toString())) {
            ToastUtil.showToast("联系方式输入不正确");
            return false;
        }
        // 未选择地区却填写了详细地址
        if (areaValue[0] == 0 && !TextUtils.isEmpty(editDetailAddr.getText().toString())) {
            ToastUtil.showToast("请选择地区后填写详细地址");
            return false;
        }
        // 个人网址
        if (!StringUtil.isHttpUrl(editURL.getText().toString())
                && !TextUtils.isEmpty(editURL.getText().toString())) {
            ToastUtil.showToast("请正确填写个人网址");
            return false;
        }
        return true;
    }

    @Override
    public EnpPageBasicInfoModel createModel() {
        return new EnpPageBasicInfoModelImpl();
    }

    @Override
    public EnpPageBasicInfoPresenter createPresenter() {
        return new EnpPageBasicInfoPresenter();
    }

    @Override
    public EnpPageBasicInfoView createView() {
        // Returning this makes the presenter report its results back to the callbacks in this
        // activity.
        return this;
    }

    /**
     * Load failures get no handling here; a failed basic-info request is reported through
     * getEnpBasicInfoResult instead.
     */
    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {
    }

    /**
     * The result is not used; the new logo has already been shown by the handler before this call
     * is made.
     */
    @Override
    public void uploadIDPhotoResult(boolean isSuccess, String msg, String imgPath) {

    }

    @Override
    public void getEnpBasicInfoResult(boolean isSuccess, String msg, ItemEnpBasicInfo enpBasicInfo) {
        if (isSuccess) {
            // A successful response with no body leaves the form as it is.
            if (enpBasicInfo == null) {
                return;
            }
            // 设置头像
            if (!TextUtils.isEmpty(enpBasicInfo.getHeadPic())) {
                Glide.with(this).load(enpBasicInfo.getHeadPic())
                        .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                        .into(mHeadPortrait);
            }
            // 设置企业名称
            if (!TextUtils.isEmpty(enpBasicInfo.getNickname())) {
                editAbbr.setText(enpBasicInfo.getNickname());
            }
            // 设置行业
            if (enpBasicInfo.getIndustry() != 0) {
                industry = enpBasicInfo.getIndustry();
                ShrIndustryDao sid = new ShrIndustryDao(this);
                ShrIndustry industry = sid.query(enpBasicInfo.getIndustry());
                if (industry != null && !TextUtils.isEmpty(industry.getName())) {
                    tvIndustry.setText(industry.getName());
                }
            }
            // 企业标语
            if (!TextUtils.isEmpty(enpBasicInfo.getIntroduction())) {
                editSlogan.setText(EmojiUtil.emojiRecovery(enpBasicInfo.getIntroduction()));
            }
            // 手机号
            if (!TextUtils.isEmpty(enpBasicInfo.getMobile())) {
                editPhone.setText(enpBasicInfo.getMobile());
            }
            // QQ
            if (!TextUtils.isEmpty(enpBasicInfo.getQq())) {
                editQQ.setText(enpBasicInfo.getQq());
            }
            // 邮箱
            if (!TextUtils.isEmpty(enpBasicInfo.getEmail())) {
                editEmail.setText(enpBasicInfo.getEmail());
            }
            // 网址
            if (!TextUtils.isEmpty(enpBasicInfo.getWebsite())) {
                String webSite = enpBasicInfo.getWebsite();
                if (webSite.startsWith(URL_COMMON)) {
                    webSite = webSite.substring(URL_COMMON.length());
                }
                editURL.setText(webSite);
            }
            // 联系人
            if (!TextUtils.isEmpty(enpBasicInfo.getCompanyContact())) {
                editContact.setText(enpBasicInfo.getCompanyContact());
            }
            // 地区
            ShrRegionDao srd = new ShrRegionDao(this);
            // areaValue is always overwritten from the response, even with zeros. The label is set
            // only when all three ids resolve to named regions; otherwise the "please select" text
            // is shown.
            areaValue[0] = enpBasicInfo.getProvince();
            areaValue[1] = enpBasicInfo.getCity();
            areaValue[2] = enpBasicInfo.getDistrict();

            ShrRegion one = srd.queryById(enpBasicInfo.getProvince());
            ShrRegion two = srd.queryById(enpBasicInfo.getCity());
            ShrRegion three = srd.queryById(enpBasicInfo.getDistrict());
            String areaStr = "";
            if (one != null && !TextUtils.isEmpty(one.getName())
                    && two != null && !TextUtils.isEmpty(two.getName())
                    && three != null && !TextUtils.isEmpty(three.getName())) {
                areaStr = StringUtil.genDistrictName(one.getName(), two.getName(), three.getName());
            }
            if (!TextUtils.isEmpty(areaStr)) {
                tvLocation.setText(areaStr);
            } else {
                tvLocation.setText(getString(R.string.str_ple_select));
            }
            // 详细地址
            if (!TextUtils.isEmpty(enpBasicInfo.getAddress())) {
                editDetailAddr.setText(enpBasicInfo.getAddress());
            }
            // 个性介绍
            if (!TextUtils.isEmpty(enpBasicInfo.getSpecial())) {
                editIntroduction.setText(enpBasicInfo.getSpecial());
            }
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void saveEnpBasicInfoResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            // 更新IM
            UserInfo userInfo = JMessageClient.getMyInfo();
            // The IM nickname follows the saved abbreviation. Its update result is ignored, and
            // the screen closes without waiting for it.
            userInfo.setNickname(editAbbr.getText().toString());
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
}
