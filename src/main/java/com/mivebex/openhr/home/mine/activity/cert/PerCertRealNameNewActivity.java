/*
 * Runs the personal real-name verification screen: it loads the member's verification record
 * through PerCertPresenter, then shows one of four status panels and a form that is editable,
 * read-only or payment-only depending on the status code (-1, 0, 1 or 2). ID photos are picked
 * with ImagePicker and uploaded by OssService, and upload progress and results reach the form
 * through a main-looper Handler. Submitting runs checkCertContent, then either posts the member
 * info or places a deposit order; the presenter callbacks refresh the screen through initData, and
 * a successful pay message launches PayActivity. initView must run before initData and before any
 * photo result, because later steps use the views and the upload service it creates.
 */
package com.mivebex.openhr.home.mine.activity.cert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.ImagePicker;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.setup.SecurityBindPhoneActivity;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.home.mine.popwindow.PaymentPopup;
import com.mivebex.openhr.home.mine.popwindow.SexSelectedPopup;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemPerCertInfo;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.model.PerCertModel;
import com.mivebex.openhr.mvp.model.PerCertModelImpl;
import com.mivebex.openhr.mvp.presenter.PerCertPresenter;
import com.mivebex.openhr.mvp.view.PerCertView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.Validator;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.GlideLoader;
import com.mivebex.openhr.view.ImageLoadView;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.view.font.FontIconView;
import com.mivebex.openhr.wxapi.PayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as both the hosting activity and the PerCertView the presenter reports to, and handles
 * every row click itself through one onClick switch keyed on view ids.
 */
public class PerCertRealNameNewActivity extends BaseAcitivty<PerCertModel, PerCertView, PerCertPresenter> implements View.OnClickListener, PerCertView {

    /**
     * Four mutually exclusive header panels; setStatusTopView makes exactly one visible for each
     * known status code.
     */
    private RelativeLayout relCertInit, relCertProcess, relCertFailed, relCertSuccess;
    private EditText editName, editDetailed, editID;
    private LinearLayout relRowSex, relRowPosition, relRowBirth, ll_id;
    private ScrollView scrollAll;
    private TextView tvSex, tvPosition, tvBirth, tvMoney, tvPayment, tvHint, tv_authentication_method_title, tv_adopt_phone, tv_adopt_idcad;
    private Button btnSubmit;
    private ImageView ivFront, ivReverse, iv_adopt_phone, iv_adopt_idcad;
    private ImageLoadView img_login1, img_login2;
    private LinearLayout lin_phone, rl_idcad;

    /**
     * Trailing arrow icons on the form rows; the status cases switch them between VISIBLE,
     * INVISIBLE and GONE to signal which rows can still be tapped.
     */
    private FontIconView ivEnd1, ivEnd2, ivEnd3, ivEnd4, ivEnd5, ivEnd6, ivEnd7;
    private RelativeLayout relRowPayment, rl_authentication_method, rl_authentication_method_title;
    private TextView tvCertFailedMessage, tv_phone, tv_ing, tv_ing_end;
    private RelativeLayout relativeLayout;
    private LoadView loadDialog;


    /**
     * 省市区弹出窗
     */
    private AreaPickerPopup areaPickerPopup;
    /**
     * 支付方式弹出窗
     */
    private PaymentPopup paymentPopup;
    /**
     * 选择性别窗
     */
    private SexSelectedPopup sexSelectedPopup;


    /**
     * 图片路径（正面）
     */
    private ArrayList<String> mImagePathsFront;
    /**
     * 图片路径（反面）
     */
    private ArrayList<String> mImagePathsReverse;

    /**
     * 上传身份照的请求码
     */
    private static final int ALBUM_REQUEST_CODE_FRONT = 1024;
    /**
     * Request codes handed to the image picker and matched again in onActivityResult to tell the
     * front photo from the back photo.
     */
    private static final int ALBUM_REQUEST_CODE_BACK = 1026;


    /**
     * 时间选择
     */
    private DateTimePicker dateTimePicker;
    /**
     * Static, so the last picked birth date is kept across instances of this screen; it starts at
     * the time the class loaded and is what the date picker reopens on.
     */
    private static Date selDate = Calendar.getInstance().getTime();

    /**
     * 选择性别
     */
    private ArrayList<String> listSex;
    /**
     * 选择性别的位置
     */
    private int selSexposition;


    /**
     * 省，市，区ID数组
     */
    private int[] areaValue = new int[3];

    /**
     * 图片第一张存储地址
     */
    private String imgUrlFront = "";
    /**
     * 图片第二张存储地址
     */
    private String imgUrlBack = "";
    /**
     * Wraps the main-looper handler below and is passed to the OSS service, so upload callbacks
     * from worker threads end up in handleMessage on the UI thread.
     */
    private UIDisplayer mUIDisplayer;

    //UI线程更新控件使用handler
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Receives upload events: what 3 carries a finished upload as a map, and what 5 carries
        // progress, with arg1 as the value and arg2 as the photo slot.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The map's "size" entry selects the slot (1 front, 2 back) and its "obj" entry is
                // the stored object key, which Config.served turns into the address kept for
                // submission.
                case 3:
                    Map<String, Object> obj = (Map<String, Object>) msg.obj;
                    if ((Integer) obj.get("size") == 1) {
                        imgUrlFront = Config.served("http://files.example/" + obj.get("obj"));
                        // Hides the progress overlay that onActivityResult showed when the upload
                        // started.
                        img_login1.dismiss();
                        // The preview loads from the local path picked in the album, not from the
                        // uploaded address, and is skipped when no path was recorded.
                        if (mImagePathsFront != null && mImagePathsFront.size() > 0 && !TextUtils.isEmpty(mImagePathsFront.get(0))) {
                            Glide.with(MiveBexApplication.getContext())
                                    .load(mImagePathsFront.get(0))
                                    .apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default))
                                    .into(ivFront);
                        }

                    }
                    if ((Integer) obj.get("size") == 2) {
                        // Same steps as the front slot, but fills imgUrlBack and the reverse
                        // preview; a size other than 1 or 2 changes nothing.
                        imgUrlBack = Config.served("http://files.example/" + obj.get("obj"));
                        img_login2.dismiss();
                        if (mImagePathsReverse != null && mImagePathsReverse.size() > 0 && !TextUtils.isEmpty(mImagePathsReverse.get(0))) {
                            Glide.with(MiveBexApplication.getContext())
                                    .load(mImagePathsReverse.get(0))
                                    .apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default))
                                    .into(ivReverse);
                        }
                    }
                    break;
                // Progress for slot 1 goes to the front overlay and for slot 2 to the back
                // overlay; any other slot value is ignored.
                case 5:
                    int process = msg.arg1;
                    int processSize = msg.arg2;
                    if (processSize == 1) {
                        img_login1.setValue(process);
                    } else if (processSize == 2) {
                        img_login2.setValue(process);
                    }
                    break;
            }
        }
    };
    /**
     * Created in initView from initOSS; onActivityResult calls it, so a photo result arriving
     * before initView would have nothing to upload with.
     */
    private OssService mService;

    /**
     * 支付方式 0- 微信，1-支付宝
     */
    public int pay_code = 0;
    /**
     * 支付方式
     */
    private List<ItemPayWay> payWayList;

    /**
     * 实名认证方式
     * 0-手机号，1-身份证
     */
    private int authType = 0;

    private boolean isSx;
    /**
     * Null until getMemberInfoResult delivers a record; exit, submission and checkCertContent
     * branch on it or read its status and pay flag.
     */
    private ItemPerCertInfo itemInfo;
    /**
     * Built lazily on the first exit without a record and reused afterwards.
     */
    private CommonDialog commonDialog;

    /**
     * Order matters: views are found first, the region popup is built next because its callback
     * writes tvPosition, and initData runs last because it detaches listeners from those views and
     * starts the network requests.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_person_new_certification);
        initToolbar();
        initView();
        initPop();
        initData();

    }

    private void initToolbar() {
        CustomToolBar cusToolBar = findViewById(R.id.toolBar);
        // The toolbar back arrow goes through exit, the same path as the hardware back key.
        cusToolBar.setStatusBackLeftTitle("个人实名认证", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
    }

    /**
     * Finds all views, hides the form until member info arrives, prepares the sex list and emoji
     * filters, and creates the upload service bound to the main-thread displayer.
     */
    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The loading view stays up until getMemberInfoResult dismisses it, on success or failure.
        loadDialog.show();

        scrollAll = findViewById(R.id.scrollView);
        relCertInit = findViewById(R.id.rel_init);
        relCertProcess = findViewById(R.id.rel_cert_process);
        relCertFailed = findViewById(R.id.rel_cert_failed);
        relCertSuccess = findViewById(R.id.rel_cert_success);

        editName = findViewById(R.id.edit_name);
        relRowSex = findViewById(R.id.rl_sex);
        tvSex = findViewById(R.id.tv_sex);
        relRowBirth = findViewById(R.id.rl_birth);
        tvBirth = findViewById(R.id.tv_birth);

        relativeLayout = findViewById(R.id.rl_certification_margin);

        relRowPosition = findViewById(R.id.rl_position);
        tvPosition = findViewById(R.id.tv_position);
        editDetailed = findViewById(R.id.edit_detailed_address);

        editID = findViewById(R.id.edit_ID_name);
        ivFront = findViewById(R.id.iv_front);
        ivReverse = findViewById(R.id.iv_reverse);
        ll_id = findViewById(R.id.ll_id);
        // The deposit-info row is the only listener attached here for good; every other row gets
        // its listener later from setStatusCertView.
        findViewById(R.id.rl_margin).setOnClickListener(this);

        tvMoney = findViewById(R.id.tv_money);
        tv_ing = findViewById(R.id.tv_ing);
        tv_ing_end = findViewById(R.id.tv_ing_end);
        relRowPayment = findViewById(R.id.rl_mode_payment);
        tvPayment = findViewById(R.id.tv_mode_payment);
        btnSubmit = findViewById(R.id.btn_submit);

        ivEnd2 = findViewById(R.id.iv_end2);
        ivEnd3 = findViewById(R.id.iv_end3);
        ivEnd4 = findViewById(R.id.iv_end4);
        ivEnd1 = findViewById(R.id.iv_end1);
        ivEnd5 = findViewById(R.id.iv_end5);
        ivEnd6 = findViewById(R.id.iv_end6);
        ivEnd7 = findViewById(R.id.iv_end7);

        tvHint = findViewById(R.id.tv_hint);

        img_login1 = findViewById(R.id.img_login1);
        img_login2 = findViewById(R.id.img_login2);

        lin_phone = findViewById(R.id.lin_phone);
        rl_idcad = findViewById(R.id.rl_idcad);
        rl_authentication_method = findViewById(R.id.rl_authentication_method);
        rl_authentication_method_title = findViewById(R.id.rl_authentication_method_title);

        iv_adopt_phone = findViewById(R.id.iv_adopt_phone);
        iv_adopt_idcad = findViewById(R.id.iv_adopt_idcad);

        tv_adopt_phone = findViewById(R.id.tv_adopt_phone);
        tv_adopt_idcad = findViewById(R.id.tv_adopt_idcad);

        tv_phone = findViewById(R.id.tv_phone);
        tv_authentication_method_title = findViewById(R.id.tv_authentication_method_title);

        // Needs tv_phone assigned first; it is run again after every status render and in
        // onResume.
        setPhone();

        // Both stay hidden until the member record decides which parts of the form apply.
        scrollAll.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        // Index 0 is male and 1 is female; server sex codes are 1-based, so code 1 maps to index 0
        // and code 2 to index 1.
        listSex = new ArrayList<>();
        listSex.add(getString(R.string.str_sex_male));
        listSex.add(getString(R.string.str_sex_female));
        // Emoji filtering is attached to all three free-text fields: address, ID number and name.
        editDetailed.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editID.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
        //初始化UI线程从子线程取得图片显示出来
        mUIDisplayer = new UIDisplayer(handler);
        // Passing mUIDisplayer here is what routes upload progress and completion into the handler
        // above.
        mService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", "example-bucket", mUIDisplayer);
        tvCertFailedMessage = findViewById(R.id.tv_cert_failed_message);
    }

    /**
     * With a logged-in user who has a mobile number, shows it masked and makes it non-clickable;
     * otherwise tapping it opens the bind-phone screen.
     */
    private void setPhone() {
        if (ConstantData.getIsLogin() && !TextUtils.isEmpty(ConstantData.getUserInfo().getMobile())) {
            StringBuffer buffer = new StringBuffer(ConstantData.getUserInfo().getMobile());
            // Characters 3 to 6 become four stars, so an 11-digit number such as 12300004567 shows
            // as 123****4567.
            buffer.replace(3, 7, "****");
            tv_phone.setText(buffer);
            tv_phone.setTextColor(getResources().getColor(R.color.text_tips_color));
            tv_phone.setOnClickListener(null);
        } else {
            tv_phone.setOnClickListener(this);
        }
    }

    /**
     * Resets the screen to a locked state and asks for fresh data; the click listeners come back
     * only when getMemberInfoResult calls setStatusCertView, so taps between the request and the
     * reply do nothing.
     */
    private void initData() {
        relRowSex.setOnClickListener(null);
        relRowBirth.setOnClickListener(null);
        relRowPosition.setOnClickListener(null);
        relRowPayment.setOnClickListener(null);
        ivFront.setOnClickListener(null);
        ivReverse.setOnClickListener(null);
        btnSubmit.setOnClickListener(null);

        if (presenter != null) {
            // Pay ways are fetched before member info; showPayWayResult only stores the list, and
            // the payment popup is built from it on first tap.
            presenter.showPayWay(HttpParamsUtils.genBasicParams());
        }


        if (presenter != null) {
            // This reply drives the whole screen through getMemberInfoResult.
            presenter.getMemberInfo(HttpParamsUtils.genGetMemberInfo());
        }

    }


    private void initPop() {
        initRegionPop();

    }

    /**
     * Loads provinces from the local region table on a pool thread, so areaPickerPopup stays null
     * until that finishes and the position row checks for null before showing it.
     */
    private void initRegionPop() {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                List<ShrRegion> listProvince = new ShrRegionDao(PerCertRealNameNewActivity.this).queryProvince();
                areaPickerPopup = new AreaPickerPopup(PerCertRealNameNewActivity.this, listProvince);
                areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                    @Override
                    public void callback(int... id) {
                        // Replaces areaValue with the ids the picker returns, in province, city,
                        // district order, which submission reads as indexes 0 to 2.
                        areaValue = id;
                    }

                    @Override
                    public void callbackName(String... name) {
                        // The picker must supply three names; they are joined by
                        // StringUtil.genDistrictName into the position label that checkCertContent
                        // requires to be non-empty.
                        String districtName = StringUtil.genDistrictName(name[0], name[1], name[2]);
                        tvPosition.setText(districtName);
                    }
                });
            }
        });
    }

    /**
     * Shows the scroll area and the header panel for the status: -1 rejected, 0 not yet verified,
     * 1 under review, 2 verified; any other code leaves the panels as they were.
     */
    private void setStatusTopView(int status) {
        scrollAll.setVisibility(View.VISIBLE);
        switch (status) {
            case -1:
                //认证失败
                relCertInit.setVisibility(View.GONE);
                relCertProcess.setVisibility(View.GONE);
                relCertFailed.setVisibility(View.VISIBLE);
                relCertSuccess.setVisibility(View.GONE);
                break;
            case 0:
                //未实名认证
                relCertInit.setVisibility(View.VISIBLE);
                relCertProcess.setVisibility(View.GONE);
                relCertFailed.setVisibility(View.GONE);
                relCertSuccess.setVisibility(View.GONE);
                break;
            case 1:
                //认证中
                relCertInit.setVisibility(View.GONE);
                relCertProcess.setVisibility(View.VISIBLE);
                relCertFailed.setVisibility(View.GONE);
                relCertSuccess.setVisibility(View.GONE);
                break;
            case 2:
                //认证成功
                relCertInit.setVisibility(View.GONE);
                relCertProcess.setVisibility(View.GONE);
                relCertFailed.setVisibility(View.GONE);
                relCertSuccess.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets row visibility, attaches or detaches click listeners and fills the form from the
     * record, then applies the auth-type choice and phone display; status -1 prefills an editable
     * form, 0 starts an empty one, 1 is fully read-only and 2 is read-only apart from paying the
     * deposit.
     */
    private void setStatusCertView(int status, ItemPerCertInfo itemInfo) {
        switch (status) {
            // Rejected: every row is tappable again, and the previous submission is reloaded so
            // the user only changes what was wrong.
            case -1:
                tvHint.setVisibility(View.VISIBLE);
                ivEnd2.setVisibility(View.VISIBLE);
                ivEnd3.setVisibility(View.VISIBLE);
                ivEnd4.setVisibility(View.VISIBLE);
                ivEnd1.setVisibility(View.INVISIBLE);
                ivEnd5.setVisibility(View.INVISIBLE);
                ivEnd6.setVisibility(View.INVISIBLE);
                ivEnd7.setVisibility(View.INVISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                //点击事件
                relRowSex.setOnClickListener(this);
                relRowBirth.setOnClickListener(this);
                relRowPosition.setOnClickListener(this);
                relRowPayment.setOnClickListener(this);
                ivFront.setOnClickListener(this);
                ivReverse.setOnClickListener(this);
                btnSubmit.setOnClickListener(this);
                iv_adopt_phone.setOnClickListener(this);
                tv_adopt_phone.setOnClickListener(this);
                iv_adopt_idcad.setOnClickListener(this);
                tv_adopt_idcad.setOnClickListener(this);

                if (itemInfo != null) {
                    if (ConstantData.getIsLogin()) {
                        // Copies the server pay flag into the shared user info so other screens
                        // see the same value.
                        ConstantData.getUserInfo().setIsPay(itemInfo.getIsPay());
                    }
                    authType = itemInfo.getAuthType();

                    // The payment row is hidden for a resubmission and the button reads "submit
                    // for verification".
                    relRowPayment.setVisibility(View.GONE);
                    btnSubmit.setText("提交认证");

                    editName.setText(itemInfo.getRealname());
                    selSexposition = itemInfo.getSex();
                    // Sex code 1 shows the first entry of listSex and 2 the second; selSexposition
                    // keeps the 1-based code for submission.
                    tvSex.setText(listSex.get(itemInfo.getSex() - 1));
                    // Keeps the date part before the first space, so "1990-01-02 00:00:00" shows
                    // as "1990-01-02".
                    tvBirth.setText(itemInfo.getBirthday().substring(0, itemInfo.getBirthday().indexOf(" ")));
                    ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                    StringBuilder stringBuilder = new StringBuilder();
                    // this.itemInfo and the parameter are the same object here, because
                    // getMemberInfoResult stores the record before calling this method.
                    if (this.itemInfo.getProvince() != 0) {

                        // Province, city and district names are appended with no separator; an id
                        // missing from the local table is simply left out, and a province id of 0
                        // leaves the label empty.
                        ShrRegion shrRegionPro = shrRegionDao.queryById(this.itemInfo.getProvince());
                        if (shrRegionPro != null) {
                            stringBuilder.append(shrRegionPro.getName());
                        }

                        ShrRegion shrRegionCity = shrRegionDao.queryById(this.itemInfo.getCity());
                        if (shrRegionCity != null) {
                            stringBuilder.append(shrRegionCity.getName());
                        }

                        ShrRegion shrRegionDis = shrRegionDao.queryById(this.itemInfo.getDistrict());
                        if (shrRegionDis != null) {
                            stringBuilder.append(shrRegionDis.getName());
                        }
                    }
                    tvPosition.setText(stringBuilder);
                    editDetailed.setText(itemInfo.getAddress());
                    editID.setText(itemInfo.getIdcard());
                    Glide.with(MiveBexApplication.getContext()).load(itemInfo.getIdpicFace()).into(ivFront);
                    Glide.with(MiveBexApplication.getContext()).load(itemInfo.getIdpicBack()).into(ivReverse);
                    // Reusing the stored photo addresses lets a resubmission pass checkCertContent
                    // without uploading the photos again.
                    imgUrlFront = itemInfo.getIdpicFace();
                    imgUrlBack = itemInfo.getIdpicBack();
                    // Prefilling areaValue means the old region is resent unless the user picks a
                    // new one.
                    areaValue[0] = itemInfo.getProvince();
                    areaValue[1] = itemInfo.getCity();
                    areaValue[2] = itemInfo.getDistrict();

                    // A zero fee hides both the deposit block and the payment row; otherwise the
                    // amount is shown with a yuan sign.
                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                    if (!TextUtils.isEmpty(itemInfo.getMessage())) {
                        tvCertFailedMessage.setText(itemInfo.getMessage());
                    }
                }
                break;
            // Not yet verified: the form starts empty and all rows, including payment, are
            // tappable.
            case 0:

                tvHint.setVisibility(View.VISIBLE);
                ivEnd2.setVisibility(View.VISIBLE);
                ivEnd3.setVisibility(View.VISIBLE);
                ivEnd4.setVisibility(View.VISIBLE);
                ivEnd1.setVisibility(View.INVISIBLE);
                ivEnd5.setVisibility(View.INVISIBLE);
                ivEnd6.setVisibility(View.INVISIBLE);
                ivEnd7.setVisibility(View.INVISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);

                //点击事件
                relRowSex.setOnClickListener(this);
                relRowBirth.setOnClickListener(this);
                relRowPosition.setOnClickListener(this);
                relRowPayment.setOnClickListener(this);
                ivFront.setOnClickListener(this);
                ivReverse.setOnClickListener(this);
                btnSubmit.setOnClickListener(this);
                iv_adopt_phone.setOnClickListener(this);
                tv_adopt_phone.setOnClickListener(this);
                iv_adopt_idcad.setOnClickListener(this);
                tv_adopt_idcad.setOnClickListener(this);

                //显示支付信息
                relRowPayment.setVisibility(View.VISIBLE);
                if (itemInfo != null) {
                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                }
                break;
            // Under review: every row is locked, the ID-photo block and submit button are hidden,
            // and only the chosen method's title is shown.
            case 1:
                tvHint.setVisibility(View.GONE);
                ll_id.setVisibility(View.GONE);
                ivEnd2.setVisibility(View.GONE);
                ivEnd3.setVisibility(View.GONE);
                ivEnd4.setVisibility(View.GONE);
                ivEnd1.setVisibility(View.GONE);
                ivEnd5.setVisibility(View.GONE);
                ivEnd6.setVisibility(View.GONE);
                ivEnd7.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                relRowPayment.setVisibility(View.GONE);
                rl_authentication_method.setVisibility(View.GONE);
                rl_authentication_method_title.setVisibility(View.VISIBLE);

                //点击事件
                iv_adopt_phone.setOnClickListener(null);
                tv_adopt_phone.setOnClickListener(null);
                iv_adopt_idcad.setOnClickListener(null);
                tv_adopt_idcad.setOnClickListener(null);
                if (itemInfo != null) {
                    if (ConstantData.getIsLogin()) {
                        ConstantData.getUserInfo().setIsPay(itemInfo.getIsPay());
                    }

                    authType = itemInfo.getAuthType();
                    if (authType == 0) {
                        tv_authentication_method_title.setText("通过手机号认证");
                    } else {
                        tv_authentication_method_title.setText("通过身份证认证");
                    }
                    // Keeps the first character and replaces the rest with two stars, so a
                    // three-character name shows as its first character plus "**".
                    StringBuffer buffer = new StringBuffer(itemInfo.getRealname());
                    editName.setText(buffer.replace(1, itemInfo.getRealname().length(), "**"));
                    editName.setEnabled(false);

                    tvSex.setText(listSex.get(itemInfo.getSex() - 1));
                    tvBirth.setText(itemInfo.getBirthday().substring(0, itemInfo.getBirthday().indexOf(" ")));
                    ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (this.itemInfo.getProvince() != 0) {

                        ShrRegion shrRegionPro = shrRegionDao.queryById(this.itemInfo.getProvince());
                        if (shrRegionPro != null) {
                            stringBuilder.append(shrRegionPro.getName());
                        }

                        ShrRegion shrRegionCity = shrRegionDao.queryById(this.itemInfo.getCity());
                        if (shrRegionCity != null) {
                            stringBuilder.append(shrRegionCity.getName());
                        }

                        ShrRegion shrRegionDis = shrRegionDao.queryById(this.itemInfo.getDistrict());
                        if (shrRegionDis != null) {
                            stringBuilder.append(shrRegionDis.getName());
                        }
                    }
                    tvPosition.setText(stringBuilder);
                    editDetailed.setText(itemInfo.getAddress());
                    editDetailed.setEnabled(false);

                    // For ID-card verification the number keeps its first 3 and last 2 characters
                    // with 13 stars between, so an 18-character number stays 18 long.
                    if (authType == 1) {
                        StringBuffer buffer1 = new StringBuffer(itemInfo.getIdcard());
                        editID.setText(buffer1.replace(3, itemInfo.getIdcard().length() - 2, "*************"));
                        editID.setEnabled(false);
                    }
                    Glide.with(MiveBexApplication.getContext()).load(itemInfo.getIdpicFace()).into(ivFront);
                    Glide.with(MiveBexApplication.getContext()).load(itemInfo.getIdpicBack()).into(ivReverse);

                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                }


                break;
            // Verified: the form is read-only, but the submit button and payment row stay wired so
            // an unpaid deposit can still be paid.
            case 2:

                tvHint.setVisibility(View.GONE);
                ivEnd2.setVisibility(View.GONE);
                ivEnd3.setVisibility(View.GONE);
                ivEnd4.setVisibility(View.GONE);
                ivEnd1.setVisibility(View.GONE);
                ivEnd5.setVisibility(View.GONE);
                ivEnd6.setVisibility(View.GONE);
                ivEnd7.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                rl_authentication_method.setVisibility(View.GONE);
                rl_authentication_method_title.setVisibility(View.VISIBLE);

                //点击事件
                btnSubmit.setOnClickListener(this);
                relRowPayment.setOnClickListener(this);
                iv_adopt_phone.setOnClickListener(null);
                tv_adopt_phone.setOnClickListener(null);
                iv_adopt_idcad.setOnClickListener(null);
                tv_adopt_idcad.setOnClickListener(null);
                if (itemInfo != null) {
                    if (ConstantData.getIsLogin()) {
                        ConstantData.getUserInfo().setIsPay(itemInfo.getIsPay());
                    }
                    authType = itemInfo.getAuthType();
                    if (authType == 0) {
                        tv_authentication_method_title.setText("通过手机认证");
                    } else {
                        tv_authentication_method_title.setText("通过身份证认证");
                    }
                    // With the fee paid the payment row is hidden and the button stays gone; with
                    // it unpaid the button turns into "go pay deposit", the panel text reads
                    // pending payment and the payment row appears.
                    if (itemInfo.getIsPay() == 1) {
                        relRowPayment.setVisibility(View.GONE);
                    } else if (itemInfo.getIsPay() == 0) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("去支付保证金");
                        tv_ing.setText("待支付");
                        tv_ing_end.setText("认证信息待支付....");
                        relRowPayment.setVisibility(View.VISIBLE);
                    }

                    StringBuffer buffer = new StringBuffer(itemInfo.getRealname());
                    editName.setText(buffer.replace(1, itemInfo.getRealname().length(), "**"));
                    editName.setEnabled(false);
                    selSexposition = itemInfo.getSex();
                    tvSex.setText(listSex.get(itemInfo.getSex() - 1));
                    tvBirth.setText(itemInfo.getBirthday().substring(0, itemInfo.getBirthday().indexOf(" ")));
                    ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (this.itemInfo.getProvince() != 0) {

                        ShrRegion shrRegionPro = shrRegionDao.queryById(this.itemInfo.getProvince());
                        if (shrRegionPro != null) {
                            stringBuilder.append(shrRegionPro.getName());
                        }

                        ShrRegion shrRegionCity = shrRegionDao.queryById(this.itemInfo.getCity());
                        if (shrRegionCity != null) {
                            stringBuilder.append(shrRegionCity.getName());
                        }

                        ShrRegion shrRegionDis = shrRegionDao.queryById(this.itemInfo.getDistrict());
                        if (shrRegionDis != null) {
                            stringBuilder.append(shrRegionDis.getName());
                        }
                    }
                    tvPosition.setText(stringBuilder);
                    editDetailed.setText(itemInfo.getAddress());
                    editDetailed.setEnabled(false);
                    if (authType == 1) {
                        StringBuffer buffer1 = new StringBuffer(itemInfo.getIdcard());
                        editID.setText(buffer1.replace(3, itemInfo.getIdcard().length() - 2, "*************"));
                        editID.setEnabled(false);
                    }
                    // The ID-photo block is hidden even for ID-card verification, since photos are
                    // not needed to pay the deposit.
                    ll_id.setVisibility(View.GONE);
                    areaValue[0] = itemInfo.getProvince();
                    areaValue[1] = itemInfo.getCity();
                    areaValue[2] = itemInfo.getDistrict();

                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                }
                break;
        }
        // Runs for every status so the method toggles reflect the authType just read from the
        // record, and the phone row is refreshed with the latest login data.
        setAdoptText();
        setPhone();
    }

    /**
     * authType 0 highlights the phone option and shows the phone row; any other value highlights
     * the ID-card option and shows the ID block instead.
     */
    private void setAdoptText() {
        iv_adopt_phone.setImageResource(authType == 0 ? R.drawable.icon_choice_selected : R.drawable.icon_choice_unselect);
        tv_adopt_phone.setTextColor(authType == 0 ? getResources().getColor(R.color.clr_main) : getResources().getColor(R.color.clr_main_title));

        iv_adopt_idcad.setImageResource(authType == 0 ? R.drawable.icon_choice_unselect : R.drawable.icon_choice_selected);
        tv_adopt_idcad.setTextColor(authType == 0 ? getResources().getColor(R.color.clr_main_title) : getResources().getColor(R.color.clr_main));
        lin_phone.setVisibility(authType == 0 ? View.VISIBLE : View.GONE);
        rl_idcad.setVisibility(authType == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both photo slots close the keyboard and open the picker with their own request code,
            // which onActivityResult uses to route the chosen file.
            case R.id.iv_front:
                isSx = false;
                KeyboardUtil.finishKeyboard(this);
                initPermission(ALBUM_REQUEST_CODE_FRONT);
                break;
            case R.id.iv_reverse:
                isSx = false;
                KeyboardUtil.finishKeyboard(this);
                initPermission(ALBUM_REQUEST_CODE_BACK);
                break;
            case R.id.rl_sex:
                KeyboardUtil.finishKeyboard(this);
                // The popup is created once; its dismiss listener reads whatever position it holds
                // when closed.
                if (sexSelectedPopup == null) {
                    sexSelectedPopup = new SexSelectedPopup(this, listSex);
                    sexSelectedPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Stored 1-based, so picking index 0 submits sex code 1.
                            selSexposition = sexSelectedPopup.getSelectedPosition() + 1;
                            tvSex.setText(listSex.get(sexSelectedPopup.getSelectedPosition()));
                        }
                    });
                }
                sexSelectedPopup.showPopupWindow();
                break;
            case R.id.rl_birth:
                KeyboardUtil.finishKeyboard(this);
                // Built once, so the latest date allowed is fixed at the time of the first tap,
                // and the earliest comes from CalendarUtil.getPickerStartDate.
                if (dateTimePicker == null) {
                    Date minDate = CalendarUtil.getPickerStartDate();
                    Date maxData = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY);
                    dateTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // Stores the pick in selDate, which checkCertContent compares with the
                            // current time, and writes it to the birth label.
                            selDate = date;
                            setBirthDate(date);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, minDate, maxData, builder);
                }
                // Reopens on the last chosen date, or on the class-load time if nothing was picked
                // yet.
                dateTimePicker.show(selDate);
                break;
            case R.id.rl_position:
                KeyboardUtil.finishKeyboard(this);
                // Does nothing until the background region load has created the popup.
                if (areaPickerPopup != null) {
                    areaPickerPopup.showPopupWindow();
                }
                break;
            case R.id.rl_mode_payment:
                KeyboardUtil.finishKeyboard(this);
                // The popup is created only once the pay-way list has arrived; until then a "no
                // payment method" toast is shown, and the next tap tries again.
                if (paymentPopup == null) {
                    if (payWayList != null) {

                        paymentPopup = new PaymentPopup(this, payWayList);
                        paymentPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Maps the chosen name to pay_code: the first pay-way label
                                // compared sets 0 and the second sets 1; any other name keeps the
                                // previous code.
                                String payway = payWayList.get(paymentPopup.getSelectedPosition()).getName();
                                tvPayment.setText(payway);
                                if ("微信支付".equals(payway)) {
                                    pay_code = 0;
                                } else if ("支付宝".equals(payway)) {
                                    pay_code = 1;
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast("无支付方式");
                    }
                }

                if (paymentPopup != null) {
                    paymentPopup.showPopupWindow();
                }
                break;
            case R.id.rl_margin:
                KeyboardUtil.finishKeyboard(this);
                IntentUtil.getInstance().intentAction(this, MarginActivity.class, null);
                break;
            // Validation must pass first; the request sent then depends on the loaded record's
            // status and pay flag.
            case R.id.btn_submit:
                KeyboardUtil.finishKeyboard(this);
                if (checkCertContent()) {
                    if (presenter != null) {

                        // Reached only after getMemberInfoResult delivered a non-null itemInfo,
                        // because only setStatusCertView attaches this listener and initData
                        // detaches it again. A user with status 2 who has not paid only gets an
                        // order; every other case resubmits the member info.
                        if (itemInfo.getUserStatus() == 2 && itemInfo.getIsPay() == 0) {
                            presenter.addOrderInfo(HttpParamsUtils.genAddOrderInfo(pay_code));
                        } else {
                            if (itemInfo.getUserStatus() == -1) {
                                presenter.addMemberInfo(HttpParamsUtils.genAddMemberInfo(editName.getText().toString(), selSexposition, tvBirth.getText().toString(), editDetailed.getText().toString(), editID.getText().toString(), imgUrlFront, imgUrlBack, areaValue[0], areaValue[1], areaValue[2], authType));
                            } else {
                                presenter.addMemberInfo(HttpParamsUtils.genAddMemberInfo(editName.getText().toString(), selSexposition, tvBirth.getText().toString(), editDetailed.getText().toString(), editID.getText().toString(), imgUrlFront, imgUrlBack, areaValue[0], areaValue[1], areaValue[2], authType));
                            }
                        }
                    }
                }
                break;

            // Switching the method only updates authType and the toggles; which fields are checked
            // and sent is decided at submit time from authType.
            case R.id.iv_adopt_phone:
            case R.id.tv_adopt_phone:
                authType = 0;
                setAdoptText();
                break;
            case R.id.iv_adopt_idcad:
            case R.id.tv_adopt_idcad:
                authType = 1;
                setAdoptText();
                break;
            // Only reachable while unbound, since setPhone removes this listener once a mobile
            // number exists.
            case R.id.tv_phone:
                IntentUtil.getInstance().intentAction(this, SecurityBindPhoneActivity.class, null);
                break;
        }
    }


    /**
     * Checks the form in a fixed order and stops at the first gap with a toast: name, sex, birth
     * date, region, address, then either the bound phone or the ID number and both photos, then
     * the payment method, then the birth date bound; it relies on itemInfo being non-null.
     */
    private boolean checkCertContent() {
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showToast("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString())) {
            ToastUtil.showToast("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(tvBirth.getText().toString())) {
            ToastUtil.showToast("请选择出生日期");
            return false;
        }
        if (TextUtils.isEmpty(tvPosition.getText().toString())) {
            ToastUtil.showToast("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(editDetailed.getText().toString())) {
            ToastUtil.showToast("请填写详细地址");
            return false;
        }
        if (authType == 0) {
            // An empty phone text or the unbound label "绑定手机" both count as no phone bound.
            if (TextUtils.isEmpty(tv_phone.getText().toString()) || "绑定手机".equals(tv_phone.getText().toString())) {
                ToastUtil.showToast("请绑定手机号");
                return false;
            }
        } else if (itemInfo.getUserStatus() != 2) {
            // Validator.isIDCard runs only on a non-empty value, and a failure shows a single
            // message for both an empty and a malformed number.
            if (TextUtils.isEmpty(editID.getText().toString()) || !Validator.isIDCard(editID.getText().toString())) {
                ToastUtil.showToast("请正确填写身份证号码");
                return false;
            }
            if (TextUtils.isEmpty(imgUrlFront)) {
                ToastUtil.showToast("请添加身份证前照");
                return false;
            }
            if (TextUtils.isEmpty(imgUrlBack)) {
                ToastUtil.showToast("请添加身份证后照");
                return false;
            }
        }

        // Any pay flag other than 1 requires a payment method; a zero fee already set the flag to
        // 1 when the record loaded, so it never asks.
        if (itemInfo.getIsPay() != 1) {
            if (TextUtils.isEmpty(tvPayment.getText())) {
                ToastUtil.showToast("请选择支付方式");
                return false;
            }
        }


        // Rejects a birth date later than now; the date compared is selDate, not the text shown in
        // the birth row.
        if (selDate.after(new Date())) {
            ToastUtil.showToast("不能选择今天以后的时间");
            return false;
        }

        return true;
    }


    /**
     * Factory hooks for the base activity: a fresh model and presenter, with this activity as the
     * view that receives results.
     */
    @Override
    public PerCertModel createModel() {
        return new PerCertModelImpl();
    }

    @Override
    public PerCertPresenter createPresenter() {
        return new PerCertPresenter();
    }

    @Override
    public PerCertView createView() {
        return this;
    }

    /**
     * Left empty, so load failures reported through these two hooks show nothing on this screen.
     */
    @Override
    public void loadDataFailed(String error) {

    }

    @Override
    public void loadMoreDataFailed(String error) {

    }

    /**
     * Central refresh point: stores the record, treats a zero fee as paid, renders the header and
     * form for the record's status and copies that status into the shared user info.
     */
    @Override
    public void getMemberInfoResult(boolean result, String error, ItemPerCertInfo itemInfo) {
        // Assigned before the result check, so a failed or empty reply clears the record and exit
        // then asks for confirmation.
        this.itemInfo = itemInfo;
        if (result) {
            if (itemInfo != null) {
                // Marking the record paid when the fee is 0 turns off the payment check in
                // checkCertContent and the order step after submission.
                if (itemInfo.getMoney() == 0F) {
                    itemInfo.setIsPay(1);
                }
                setStatusTopView(itemInfo.getUserStatus());
                setStatusCertView(itemInfo.getUserStatus(), itemInfo);
                if (ConstantData.getUserInfo() != null) {
                    ConstantData.getUserInfo().setUserStatus(itemInfo.getUserStatus());
                }
            }
        } else {
            ToastUtil.showToast(error);
        }
        // The form and loading view are settled in every case, even on failure, so the screen
        // never stays on the spinner.
        scrollAll.setVisibility(View.VISIBLE);
        loadDialog.dismiss();
    }

    @Override
    public void updataMemberInfoResult(boolean result, String error) {

    }

    /**
     * On success it reloads the screen through initData and, when the fee is still unpaid, places
     * a deposit order with the chosen pay_code.
     */
    @Override
    public void addMemberInfoResult(boolean result, String error) {
        if (result) {
            // Same zero-fee rule as when loading, applied again before deciding whether to order.
            if (itemInfo.getMoney() == 0F) {
                itemInfo.setIsPay(1);
            }
            initData();
            if (itemInfo.getIsPay() == 0) {
                if (presenter != null) {
                    presenter.addOrderInfo(HttpParamsUtils.genAddOrderInfo(pay_code));
                }
            }
        } else {
            ToastUtil.showToast(error);
        }
    }

    /**
     * Alternative upload path through the presenter: num 1 fills the front address and preview,
     * and any other num fills the back.
     */
    @Override
    public void uploadIDPhotoResult(boolean result, String error, String url, int num) {
        if (result) {
            if (num == 1) {
                imgUrlFront = url;
                Glide.with(MiveBexApplication.getContext())
                        .load(imgUrlFront)
                        .apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default))
                        .into(ivFront);
            } else {
                imgUrlBack = url;
                Glide.with(MiveBexApplication.getContext())
                        .load(imgUrlBack)
                        .apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default))
                        .into(ivReverse);
            }
        } else {
            ToastUtil.showToast(error);
        }
    }

    /**
     * Only caches the list; the payment popup reads it on first tap, so a late reply still works
     * as long as no popup was built before it.
     */
    @Override
    public void showPayWayResult(boolean result, String error, List<ItemPayWay> listPayWay) {
        if (result) {
            payWayList = listPayWay;
        } else {
            ToastUtil.showToast(error);
        }
    }

    /**
     * Starts PayActivity with pay_code as a string under "code" and type 1; pay_code 0 adds the
     * app-pay fields from itemPayInfo, 1 adds the order number and order string, and other codes
     * add neither.
     */
    @Override
    public void onPayMsgResult(boolean result, String error, ItemWxPayInfo itemPayInfo) {
        if (result) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("code", "" + pay_code);
            intent.putExtra("type", 1);
            if (pay_code == 0) {
                intent.putExtra("appid", itemPayInfo.getAppid());
                intent.putExtra("out_trade_no", itemPayInfo.getOut_trade_no());
                intent.putExtra("extdata", itemPayInfo.getExtdata());
                intent.putExtra("sign", itemPayInfo.getSign());
                intent.putExtra("partnerid", itemPayInfo.getPartnerid());
                intent.putExtra("prepayid", itemPayInfo.getPrepayid());
                intent.putExtra("noncestr", itemPayInfo.getNoncestr());
                intent.putExtra("timestamp", itemPayInfo.getTimestamp());
            } else if (pay_code == 1) {
                intent.putExtra("orOrdersn", itemPayInfo.getOrOrdersn());
                intent.putExtra("orderInfo", itemPayInfo.getOrderInfo());
            }
            startActivity(intent);
        } else {
            ToastUtil.showToast(error);
        }
    }

    @Override
    public void checkOrderResult(boolean result, String error) {

    }

    @Override
    public void checkAliOrderResult(boolean result, String error) {

    }

    /**
     * Refreshing here updates the masked phone after the user returns from the bind-phone screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setPhone();
    }

    /**
     * A placed order triggers a full reload, so the status and pay flag come back from the server
     * instead of being set locally.
     */
    @Override
    public void addOrderInfoResult(boolean result, String error) {
        if (result) {
            initData();
        } else {
            ToastUtil.showToast(error);
        }
    }

    /*
     * 上传身份照片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The picker returns its choice in the "selectItems" extra; a cancelled pick comes back
        // with null data and changes nothing.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE_FRONT:
                if (data == null) {
                    return;
                }
                mImagePathsFront = data.getStringArrayListExtra("selectItems");
                if (mImagePathsFront != null && mImagePathsFront.size() > 0) {
                    String uuid = UUID.randomUUID().toString();
                    // Each upload uses a fresh random UUID under the user's id and an auth folder,
                    // so a repeated pick never reuses a key.
                    String keyPath = ConstantData.getUserInfo().getUserId() + "/auth/" + uuid + ".png";
                    if (!TextUtils.isEmpty(mImagePathsFront.get(0))) {
                        // The last argument marks the slot, 1 for front here and 2 for back below,
                        // matching the slot numbers handleMessage checks; the progress overlay
                        // appears only once an upload is actually started.
                        mService.asyncPutImage(keyPath, mImagePathsFront.get(0), 1);
                        img_login1.show();
                    }
                }
                break;
            case ALBUM_REQUEST_CODE_BACK:
                if (data == null) {
                    return;
                }
                mImagePathsReverse = data.getStringArrayListExtra("selectItems");
                if (mImagePathsReverse != null && mImagePathsReverse.size() > 0) {
                    String uuid = UUID.randomUUID().toString();
                    String keyPath = ConstantData.getUserInfo().getUserId() + "/auth/" + uuid + ".png";
                    if (!TextUtils.isEmpty(mImagePathsReverse.get(0))) {
                        mService.asyncPutImage(keyPath, mImagePathsReverse.get(0), 2);
                        img_login2.show();
                    }
                }
                break;
        }
    }

    /**
     * 设置出生日期
     *
     * @param selectedDate
     */
    private void setBirthDate(Date selectedDate) {
        // Formats as year-month-day, so 20 May 1990 becomes "1990-05-20".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = format.format(selectedDate);
        tvBirth.setText(strDate);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to exit, the same as the toolbar arrow; other keys go
        // to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With a loaded record the screen closes at once; without one a confirmation dialog warns that
     * the entered content will not be saved, and only its positive button closes the screen.
     */
    private void exit() {
        if (itemInfo != null) {
            finish();
        } else {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this);
                commonDialog.setTitle("确认退出？");
                commonDialog.setMessage("退出将不保存所填的内容！");
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }
                });
            }
            commonDialog.show();
        }
    }

    // type 为返回时的请求码
    private void initPermission(int type) {
        // Opens the picker with the given request code, limited to one image, camera allowed and
        // videos excluded; the choice comes back to onActivityResult under that code.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setTitle("图片选择").showCamera(true).showImage(true).showVideo(false).setMaxCount(1).setSingleType(true).setImageLoader(new GlideLoader()).setToolbarTheme(ToolbarTheme.getTHEME()).start(PerCertRealNameNewActivity.this, type);
    }
}
