/*
 * Runs the enterprise real-name certification screen: it loads the member's certification record,
 * shows it by status, and collects, checks and submits the company form. onCreate binds the views,
 * builds the region picker on a worker thread, then asks the presenter for payment methods and the
 * record. getMemberInfoResult keeps the record in itemInfo and, from its userStatus and isPay,
 * picks one of four status banners, fills the form and decides which rows can be edited. A chosen
 * licence image is uploaded through the upload service, whose progress and completion come back as
 * messages on the main-thread handler that sets certificateImg. Submitting validates the form,
 * then either sends it or only creates a deposit order, and onPayMsgResult passes the returned
 * payment data to PayActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.home.mine.popwindow.PaymentPopup;
import com.mivebex.openhr.home.mine.popwindow.SexSelectedPopup;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemEnpCertInfo;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.model.EnpCertModel;
import com.mivebex.openhr.mvp.model.EnpCertModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpCertPresenter;
import com.mivebex.openhr.mvp.view.EnpCertView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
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
 * @description: 企业实名认证
 */
public class EnpCertRealNameActivity extends BaseAcitivty<EnpCertModel, EnpCertView, EnpCertPresenter> implements View.OnClickListener, EnpCertView {
    /**
     * Request code handed to the image picker in initPermission and matched again in
     * onActivityResult to recognise the licence image result.
     */
    private static final int ALBUM_REQUEST_CODE_FRONT = 1024;

    /**
     * Static, so these are set once when the class loads and are kept across every instance of
     * this screen; the pickers store the last chosen day here, reopen on it, and checkCertContent
     * compares these values rather than the displayed text.
     */
    private static Date selDate = Calendar.getInstance().getTime();//选取的初始时间 今天
    private static Date selDateTwo = Calendar.getInstance().getTime();//选取的初始时间
    private static Date selDateThree = Calendar.getInstance().getTime();//选取的初始时间

    private LinearLayout relRowName;//企业名称
    private EditText edit_name;//企业名称
    private LinearLayout relRowTypes;//公司类型
    private TextView tvTypes;//公司类型

    private RelativeLayout relCertInit;//认证初始界面
    private RelativeLayout relCertProcess;//认证处理中
    private RelativeLayout relCertFailed;//认证失败
    private RelativeLayout relCertSuccess;//认证成功

    private ImageLoadView img_login1;
    private ImageView ivEnterprise;//营业执照
    private LinearLayout relRowRepresentative;//法定代表人
    private EditText editRepresentative;
    private LinearLayout relRowCapital;//注册资金
    private EditText editCapital;//注册资金
    private LinearLayout relRowEstablish;//成立日期
    private TextView tvEstablish;//成立日期
    private LinearLayout relRowOpening;//营业期限 开始时间
    private TextView tvOpening;//营业期限 开始时间
    private LinearLayout relRowBirth;//营业期限 结束时间
    private TextView tvBirth;//营业期限 结束时间
    private LinearLayout relRowPosition;//所在地区
    private TextView tvPosition;//所在地区
    private LinearLayout relRowDetailed;//详细地址
    private EditText editDetailed;//详细地址
    private LinearLayout relRowCredit;//统一社会信用代码
    private EditText editCredit;//统一社会信用代码
    private RelativeLayout relLicense;//营业执照
    private RelativeLayout marginbtn;//认证保证金提示
    private TextView tvMoney;//认证保证金 金额
    private RelativeLayout relativeLayout;//认证保证金布局
    private RelativeLayout relRowPayment;//支付方式布局
    private ImageView ivPayment;//支付方式标识
    private TextView tvPayment;//支付方式
    private TextView tvSubmit;//提交认证
    private EditText editScope;//经营范围 EditText

    /**
     * In the editable states (-1 and 0) icons 2, 5, 6, 7 and 8 are shown and 1, 3, 4, 9 and 10 are
     * made INVISIBLE, which keeps their layout space; in the locked states (1 and 2) all ten are
     * GONE.
     */
    private FontIconView ivEnd1;
    private FontIconView ivEnd2;

    private FontIconView ivEnd3;
    private FontIconView ivEnd4;

    private FontIconView ivEnd5;
    private FontIconView ivEnd6;
    private FontIconView ivEnd7;
    private FontIconView ivEnd8;

    private FontIconView ivEnd9;
    private FontIconView ivEnd10;

    /**
     * Starts at 0, so if the user never picks a method the code-0 branch is used; it is sent with
     * genAddOrderInfo and decides which fields onPayMsgResult puts into the PayActivity intent.
     */
    public int pay_code = 0; //0为微信 1为支付宝
    public String orOrdersn;//订单号 支付宝回调
    public String out_trade_no;//订单号 微信回调

    /**
     * Holds province, city and district ids in that order; the region picker callback replaces the
     * whole array, and submission reads indexes 0 to 2.
     */
    private int[] areaValue = new int[3]; //省市区id集合

    private AreaPickerPopup areaPickerPopup;

    private PaymentPopup paymentPopup;
    /**
     * Filled by initData from EnumCompanyType in declaration order; a popup position p shows
     * Enplist.get(p) and is stored as type code p + 1.
     */
    public List<String> Enplist = new ArrayList<>();

    private SexSelectedPopup sexSelectedPopup;
    /**
     * Company type code sent on submit, taken either from the popup position plus one or straight
     * from the loaded record's company type.
     */
    private int selEnpPosition;
    /**
     * Result list from the image picker; only its first path is uploaded, and the same local path
     * is drawn into ivEnterprise when the upload finishes.
     */
    private ArrayList<String> mImagePaths;
    private OssService mService;
    /**
     * Bound to the main looper so upload callbacks, which reach it through UIDisplayer, can touch
     * views; what 5 carries progress in arg1 and the upload tag in arg2, what 3 carries a result
     * map in obj.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5: //上传进度
                    // Tag 1 is the value onActivityResult passes to asyncPutImage for the licence,
                    // so only that upload moves the progress overlay.
                    if (msg.arg2 == 1) {
                        img_login1.setValue(msg.arg1);
                    }
                    break;
                case 3: //上传完成
                    ToastUtil.showToast("上传成功");
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    // The map's size entry carries the same tag; the stored object key in obj is
                    // appended to the fixed base address and passed through Config.served to give
                    // the URL that submission sends.
                    if ((Integer) map.get("size") == 1) {
                        certificateImg = Config.served("http://oss.talentcloud.example/" + map.get("obj"));
                        img_login1.dismiss();
                        // The preview is loaded from the local file the user picked, not from the
                        // uploaded URL, using the default person drawable as placeholder and error
                        // image.
                        if(mImagePaths!=null&&mImagePaths.size()>0&&!TextUtils.isEmpty(mImagePaths.get(0))) {
                            Glide.with(MiveBexApplication.getContext())
                                    .load(mImagePaths.get(0)).apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default)).into(ivEnterprise);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * checkCertContent rejects the form while this is empty; it is set by upload completion, by
     * uploadIDPhotoResult, or from the record in statuses -1 and 2, but not in status 1.
     */
    private String certificateImg;//营业执照
    /**
     * 状态值 -1:审核失败  0:未认证  1:审核中(等待付款) 2:认证成功
     */
    private int userStatus;
    /**
     * Record from the latest getMemberInfoResult, assigned even when that call failed; exit()
     * finishes without asking only when it is non-null, and the submit path and checkCertContent
     * read its status and isPay.
     */
    private ItemEnpCertInfo itemInfo;

    private DateTimePicker dateTimePicker;
    private DateTimePicker dateTimePickerTwo;
    private DateTimePicker dateTimePickerThree;
    private LoadView loadDialog;//加载框
    private CustomToolBar mToolBar;

    private TextView tvCertFailedMessage;//审核失败原因

    /**
     * Stays false until the first onResume after onCreate, so the record loaded in onCreate is not
     * fetched twice; opening the image picker resets it so returning from the picker does not
     * reload either.
     */
    private boolean isSx=false;//是否刷新

    private UIDisplayer mUIDisplayer;
    /**
     * Null until showPayWayResult succeeds; while null the payment row only shows a toast and no
     * popup is built.
     */
    private List<ItemPayWay> payWayList;//支付方式集合

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView has to run before initRegionPop and initData, because the region callback
        // writes tvPosition and initData uses loadDialog and the row views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_real_name);
        initToolbar();
        initView();
        initRegionPop();
        initData();
    }

    private void initToolbar() {
        mToolBar = findViewById(R.id.toolBar);
        // The toolbar back button goes through exit() exactly as the hardware back key does, so
        // both get the same confirm-or-finish rule.
        mToolBar.setStatusBackLeftTitle("企业实名认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    private void initRegionPop() {
        // The region list is queried and the popup built on a pool thread, so areaPickerPopup
        // stays null until that task ends and the rl_position click checks for null before showing
        // it.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                ShrRegionDao dao = new ShrRegionDao(EnpCertRealNameActivity.this);
                List<ShrRegion> provinceList = dao.queryProvince();
                areaPickerPopup = new AreaPickerPopup(EnpCertRealNameActivity.this, provinceList);
                areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {

                    @Override
                    public void callback(int... ids) {
                        // The ids arrive as province, city, district, matching the indexes that
                        // submission reads.
                        areaValue = ids;
                    }

                    @Override
                    public void callbackName(String... names) {
                        // Expects exactly three names; the joined district text is also what
                        // checkCertContent tests to decide whether a region was chosen.
                        String allName = StringUtil.genDistrictName(names[0], names[1], names[2]);
                        tvPosition.setText(allName);
                    }
                });
            }
        });

    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The loading view is shown here and again in initData, and only getMemberInfoResult
        // dismisses it, whether the record call succeeded or failed.
        loadDialog.show();
        relRowName = findViewById(R.id.rl_name);
        edit_name = findViewById(R.id.edit_name);
        relRowTypes = findViewById(R.id.rl_types);
        tvTypes = findViewById(R.id.tv_types);
        relCertInit = findViewById(R.id.rel_init);
        relCertProcess = findViewById(R.id.rel_cert_process);
        relCertFailed = findViewById(R.id.rel_cert_failed);
        relCertSuccess = findViewById(R.id.rel_cert_success);
        ivEnterprise = findViewById(R.id.iv_enterprise);
        relRowRepresentative = findViewById(R.id.rl_representative);
        editRepresentative = findViewById(R.id.edit_representative);
        relRowCapital = findViewById(R.id.rl_capital);
        editCapital = findViewById(R.id.edit_capital);
        relRowEstablish = findViewById(R.id.rl_establishment);
        tvEstablish = findViewById(R.id.tv_establishment);
        relRowOpening = findViewById(R.id.rl_opening);
        tvOpening = findViewById(R.id.tv_opening);
        relRowBirth = findViewById(R.id.rl_birth);
        tvBirth = findViewById(R.id.tv_birth);
        relRowPosition = findViewById(R.id.rl_position);
        tvPosition = findViewById(R.id.tv_position);
        relRowDetailed = findViewById(R.id.rl_detailed_address);
        editDetailed = findViewById(R.id.edit_detailed_address);
        relRowCredit = findViewById(R.id.rl_credit_code);
        editCredit = findViewById(R.id.edit_credit_code);
        editScope = findViewById(R.id.edt_business_scope);
        relLicense = findViewById(R.id.rl_business_license);

        marginbtn = findViewById(R.id.rl_margin);
        tvMoney = findViewById(R.id.tv_money);
        relativeLayout = findViewById(R.id.rl_certification_margin);
        relRowPayment = findViewById(R.id.rl_mode_payment);
        ivPayment = findViewById(R.id.iv_mode_payment);
        tvPayment = findViewById(R.id.tv_mode_payment);
        // This listener is removed again in initData and only restored by setStatusCertView, so
        // the payment row reacts only after the status is known.
        relRowPayment.setOnClickListener(this);
        tvSubmit = findViewById(R.id.tv_submit);

        ivEnd2 = findViewById(R.id.iv_end2);
        ivEnd5 = findViewById(R.id.iv_end5);
        ivEnd6 = findViewById(R.id.iv_end6);
        ivEnd7 = findViewById(R.id.iv_end7);
        ivEnd8 = findViewById(R.id.iv_end8);

        ivEnd1 = findViewById(R.id.iv_end1);
        ivEnd3 = findViewById(R.id.iv_end3);
        ivEnd4 = findViewById(R.id.iv_end4);
        ivEnd9 = findViewById(R.id.iv_end9);
        ivEnd10 = findViewById(R.id.iv_end10);
        img_login1 = findViewById(R.id.img_login1);
        // Every free-text field gets its own emoji-filtering watcher; the date, type and region
        // rows are TextViews set only by pickers and are not filtered.
        editCapital.addTextChangedListener(new FilterEmojiTextWatcher(EnpCertRealNameActivity.this));
        edit_name.addTextChangedListener(new FilterEmojiTextWatcher(EnpCertRealNameActivity.this));
        editCredit.addTextChangedListener(new FilterEmojiTextWatcher(EnpCertRealNameActivity.this));
        editDetailed.addTextChangedListener(new FilterEmojiTextWatcher(EnpCertRealNameActivity.this));
        editRepresentative.addTextChangedListener(new FilterEmojiTextWatcher(EnpCertRealNameActivity.this));
        editScope.addTextChangedListener(new FilterEmojiTextWatcher(EnpCertRealNameActivity.this));

        mUIDisplayer = new UIDisplayer(handler);
        // Building the upload service with mUIDisplayer routes its progress and completion into
        // handler above.
        mService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", Config.BUCKET_NAME, mUIDisplayer);
        tvCertFailedMessage = findViewById(R.id.tv_cert_failed_message);//审核失败原因
    }


    /**
     * Called from onCreate, from onResume after the first resume, and after a successful submit.
     * It first detaches the picker, image and submit listeners so nothing can be edited until
     * setStatusCertView re-attaches them for the loaded status, then requests payment methods and
     * the record.
     */
    private void initData() {
        loadDialog.show();
        marginbtn.setOnClickListener(this);
        relRowTypes.setOnClickListener(null);
        relRowEstablish.setOnClickListener(null);
        relRowOpening.setOnClickListener(null);
        relRowBirth.setOnClickListener(null);
        relRowPosition.setOnClickListener(null);
        relRowPayment.setOnClickListener(null);
        ivEnterprise.setOnClickListener(null);
        tvSubmit.setOnClickListener(null);
        //支付方式
        if (presenter != null) {
            presenter.showPayWay(HttpParamsUtils.genBasicParams());
        }
        //获取基本信息
        if (presenter != null) {
            presenter.getMemberInfo(HttpParamsUtils.genGetMemberInfo());
        }
        EnumCompanyType[] schEnums = EnumCompanyType.values();
        // Cleared first because initData runs again on resume and after submit; without it the
        // company types would be appended once more on every reload.
        Enplist.clear();
        for (int i = 0; i < schEnums.length; i++) {
            // Inserting at index i into a list that already holds i items is the same as
            // appending, so the list order equals the enum order.
            Enplist.add(i, schEnums[i].getCompanyType());
        }
    }

    /**
     * 设置审核状态头部View
     *
     * @param status
     */
    private void setStatusTopView(int status, int isPay) {
        // Shows exactly one of the four banners for the known statuses; status 1 shows the initial
        // banner while the deposit is unpaid and the processing banner once paid, and any other
        // value leaves the banners as they were.
        switch (status) {
            //审核失败
            case -1:
                relCertInit.setVisibility(View.GONE);
                relCertProcess.setVisibility(View.GONE);
                relCertFailed.setVisibility(View.VISIBLE);
                relCertSuccess.setVisibility(View.GONE);
                break;
            //未提交
            case 0:
                relCertInit.setVisibility(View.VISIBLE);
                relCertProcess.setVisibility(View.GONE);
                relCertFailed.setVisibility(View.GONE);
                relCertSuccess.setVisibility(View.GONE);

                break;//未缴纳保证金
            case 1:
                if (isPay == 0) {
                    relCertInit.setVisibility(View.VISIBLE);
                    relCertProcess.setVisibility(View.GONE);
                    relCertFailed.setVisibility(View.GONE);
                    relCertSuccess.setVisibility(View.GONE);
                } else {
                    relCertInit.setVisibility(View.GONE);
                    relCertProcess.setVisibility(View.VISIBLE);
                    relCertFailed.setVisibility(View.GONE);
                    relCertSuccess.setVisibility(View.GONE);
                }

                break;
            //认证成功
            case 2:
                relCertInit.setVisibility(View.GONE);
                relCertProcess.setVisibility(View.GONE);
                relCertFailed.setVisibility(View.GONE);
                relCertSuccess.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets each field's editable state and content for the status. -1 reopens the form filled from
     * the record with the failure reason, 0 leaves it empty and only shows the deposit, and 1 and
     * 2 lock it and fill it; in status 2 a pay-deposit button appears when the deposit is unpaid.
     */
    private void setStatusCertView(int status, ItemEnpCertInfo itemInfo) {
        switch (status) {
            //审核失败
            case -1:
                ivEnd2.setVisibility(View.VISIBLE);
                ivEnd5.setVisibility(View.VISIBLE);
                ivEnd6.setVisibility(View.VISIBLE);
                ivEnd7.setVisibility(View.VISIBLE);
                ivEnd8.setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE keeps the space these icons take, so the row contents
                // stay in place while editable.
                ivEnd1.setVisibility(View.INVISIBLE);
                ivEnd3.setVisibility(View.INVISIBLE);
                ivEnd4.setVisibility(View.INVISIBLE);
                ivEnd9.setVisibility(View.INVISIBLE);
                ivEnd10.setVisibility(View.INVISIBLE);

                tvSubmit.setVisibility(View.VISIBLE);
                relRowPayment.setVisibility(View.VISIBLE);

                relRowTypes.setOnClickListener(this);
                relRowEstablish.setOnClickListener(this);
                relRowOpening.setOnClickListener(this);
                relRowBirth.setOnClickListener(this);
                relRowPosition.setOnClickListener(this);
                relRowPayment.setOnClickListener(this);
                ivEnterprise.setOnClickListener(this);
                tvSubmit.setOnClickListener(this);


                // Refilling happens only when a record came back; the payment row made visible
                // just above is hidden again here, so with a record this state never shows it.
                if (itemInfo != null) {
                    // Copies the record's paid flag into the locally kept user info, but only
                    // while a user is logged in.
                    if (ConstantData.getIsLogin()){
                        ConstantData.getUserInfo().setIsPay(itemInfo.getIsPay());
                    }
                    relRowPayment.setVisibility(View.GONE);
                    tvSubmit.setText("提交认证");
                    edit_name.setText(itemInfo.getCompanyName());
                    tvTypes.setText(EnumCompanyType.getCompanyType(itemInfo.getCompanyType()));
                    // Takes the stored type code directly, in the same code space as popup
                    // position plus one, so resubmitting without touching the type keeps it.
                    selEnpPosition = itemInfo.getCompanyType();
                    editRepresentative.setText(itemInfo.getLegalPerson());
                    ShrRegionDao dao = new ShrRegionDao(this);
                    // Concatenating with an empty string turns the numeric capital into text;
                    // submit later parses it back with Integer.parseInt.
                    editCapital.setText(itemInfo.getCaptial() + "");
                    // The record's date strings hold a date and a time separated by a space; the
                    // substring keeps the text before the first space, the date part, so it
                    // matches the yyyy-MM-dd form showDate writes.
                    tvEstablish.setText(itemInfo.getDateOfEstablish().substring(0, itemInfo.getDateOfEstablish().indexOf(" ")));
                    tvOpening.setText(itemInfo.getBusinessTerm().substring(0, itemInfo.getBusinessTerm().indexOf(" ")));
                    // This fixed sentinel value stands for a business term with no end and is
                    // shown as 长期; submission turns 长期 back into the same sentinel date without
                    // its time part.
                    if ("1970-01-01 00:00:01".equals(itemInfo.getDeadlineOfBusinessTerm())) {
                        tvBirth.setText("长期");
                    } else {
                        tvBirth.setText(itemInfo.getDeadlineOfBusinessTerm().substring(0, itemInfo.getBusinessTerm().indexOf(" ")));
                    }
                    editDetailed.setText(itemInfo.getAddress());
                    editCredit.setText(itemInfo.getLicense());

                    editScope.setText(itemInfo.getCompanyScope());
                    Glide.with(MiveBexApplication.getContext())
                            .load(itemInfo.getCertificateImg()).apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default)).into(ivEnterprise);
                    // Keeping the stored URL lets a resubmission pass the licence check without
                    // uploading a new image.
                    certificateImg = itemInfo.getCertificateImg();
                    areaValue[0] = itemInfo.getProvince();
                    areaValue[1] = itemInfo.getCity();
                    areaValue[2] = itemInfo.getDistrict();

                    StringBuilder builder = new StringBuilder();
                    // Nothing is looked up when the province id is 0; otherwise each level is
                    // looked up separately and names are joined with no separator, skipping any
                    // level not found, e.g. a found province and city with a missing district give
                    // just those two names.
                    if (this.itemInfo.getProvince() != 0) {
                        ShrRegion itemProvince = dao.queryById(this.itemInfo.getProvince());
                        if (itemProvince != null) {
                            builder.append(itemProvince.getName());
                        }

                        ShrRegion itemCity = dao.queryById(this.itemInfo.getCity());
                        if (itemCity != null) {
                            builder.append(itemCity.getName());
                        }

                        ShrRegion itemCounty = dao.queryById(this.itemInfo.getDistrict());
                        if (itemCounty != null) {
                            builder.append(itemCounty.getName());
                        }
                    }
                    // An empty builder leaves tvPosition empty, which makes checkCertContent ask
                    // the user to choose a region.
                    tvPosition.setText(builder);

                    // A zero deposit hides both the deposit block and the payment row; otherwise
                    // the amount is shown after a yuan sign, e.g. an amount of 500 shows as ￥500.
                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                    // The failure reason is only replaced when the record carries one, so an empty
                    // message keeps the layout's existing text.
                    if (!TextUtils.isEmpty(itemInfo.getMessage())) {
                        tvCertFailedMessage.setText(itemInfo.getMessage());
                    }

                }
                break;
            //未提交
            case 0:
                // A first-time applicant gets an empty, editable form; only the deposit amount is
                // taken from the record.
                ivEnd2.setVisibility(View.VISIBLE);
                ivEnd5.setVisibility(View.VISIBLE);
                ivEnd6.setVisibility(View.VISIBLE);
                ivEnd7.setVisibility(View.VISIBLE);
                ivEnd8.setVisibility(View.VISIBLE);

                ivEnd1.setVisibility(View.INVISIBLE);
                ivEnd3.setVisibility(View.INVISIBLE);
                ivEnd4.setVisibility(View.INVISIBLE);
                ivEnd9.setVisibility(View.INVISIBLE);
                ivEnd10.setVisibility(View.INVISIBLE);

                tvSubmit.setVisibility(View.VISIBLE);
                relRowPayment.setVisibility(View.VISIBLE);
                relRowTypes.setOnClickListener(this);
                relRowEstablish.setOnClickListener(this);
                relRowOpening.setOnClickListener(this);
                relRowBirth.setOnClickListener(this);
                relRowPosition.setOnClickListener(this);
                relRowPayment.setOnClickListener(this);
                ivEnterprise.setOnClickListener(this);
                tvSubmit.setOnClickListener(this);

                if (itemInfo != null) {
                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                }
                break;//未缴纳保证金
            case 1:
                // Under review: every icon, the submit button and the payment row are hidden, and
                // the row listeners cleared by initData are not re-attached, so the pickers cannot
                // open.
                ivEnd2.setVisibility(View.GONE);
                ivEnd5.setVisibility(View.GONE);
                ivEnd6.setVisibility(View.GONE);
                ivEnd7.setVisibility(View.GONE);
                ivEnd8.setVisibility(View.GONE);

                ivEnd1.setVisibility(View.GONE);
                ivEnd3.setVisibility(View.GONE);
                ivEnd4.setVisibility(View.GONE);
                ivEnd9.setVisibility(View.GONE);
                ivEnd10.setVisibility(View.GONE);

                tvSubmit.setVisibility(View.GONE);
                relRowPayment.setVisibility(View.GONE);
                if (itemInfo != null) {
                    if (ConstantData.getIsLogin()){
                        ConstantData.getUserInfo().setIsPay(itemInfo.getIsPay());
                    }
                    // Only the EditTexts are disabled; the picker rows are already locked through
                    // their missing listeners.
                    edit_name.setEnabled(false);
                    editRepresentative.setEnabled(false);
                    editCapital.setEnabled(false);
                    editDetailed.setEnabled(false);
                    editCredit.setEnabled(false);
                    editScope.setEnabled(false);

                    edit_name.setText(itemInfo.getCompanyName());
                    tvTypes.setText(EnumCompanyType.getCompanyType(itemInfo.getCompanyType()));
                    editRepresentative.setText(itemInfo.getLegalPerson());

                    editCapital.setText(itemInfo.getCaptial() + "");
                    tvEstablish.setText(itemInfo.getDateOfEstablish().substring(0, itemInfo.getDateOfEstablish().indexOf(" ")));
                    tvOpening.setText(itemInfo.getBusinessTerm().substring(0, itemInfo.getBusinessTerm().indexOf(" ")));
                    if ("1970-01-01 00:00:01".equals(itemInfo.getDeadlineOfBusinessTerm())) {
                        tvBirth.setText("长期");
                    } else {
                        tvBirth.setText(itemInfo.getDeadlineOfBusinessTerm().substring(0, itemInfo.getBusinessTerm().indexOf(" ")));
                    }
                    editDetailed.setText(itemInfo.getAddress());

                    editCredit.setText(itemInfo.getLicense());

                    editScope.setText(itemInfo.getCompanyScope());

                    Glide.with(MiveBexApplication.getContext())
                            .load(itemInfo.getCertificateImg()).apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default)).into(ivEnterprise);
                    areaValue[0] = itemInfo.getProvince();
                    areaValue[1] = itemInfo.getCity();
                    areaValue[2] = itemInfo.getDistrict();
                    ShrRegionDao dao = new ShrRegionDao(this);
                    StringBuilder builder = new StringBuilder();
                    if (this.itemInfo.getProvince() != 0) {
                        ShrRegion itemProvince = dao.queryById(this.itemInfo.getProvince());
                        if (itemProvince != null) {
                            builder.append(itemProvince.getName());
                        }

                        ShrRegion itemCity = dao.queryById(this.itemInfo.getCity());
                        if (itemCity != null) {
                            builder.append(itemCity.getName());
                        }

                        ShrRegion itemCounty = dao.queryById(this.itemInfo.getDistrict());
                        if (itemCounty != null) {
                            builder.append(itemCounty.getName());
                        }
                    }

                    tvPosition.setText(builder);

                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                }
                break;
            //认证成功
            case 2:
                ivEnd2.setVisibility(View.GONE);
                ivEnd5.setVisibility(View.GONE);
                ivEnd6.setVisibility(View.GONE);
                ivEnd7.setVisibility(View.GONE);
                ivEnd8.setVisibility(View.GONE);

                ivEnd1.setVisibility(View.GONE);
                ivEnd3.setVisibility(View.GONE);
                ivEnd4.setVisibility(View.GONE);
                ivEnd9.setVisibility(View.GONE);
                ivEnd10.setVisibility(View.GONE);
                relRowPayment.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.GONE);
                // Listeners are attached while both views are hidden, so they only take effect if
                // the paid-flag check below shows them again.
                tvSubmit.setOnClickListener(this);
                relRowPayment.setOnClickListener(this);
                if (itemInfo != null) {
                    if (ConstantData.getIsLogin()){
                        ConstantData.getUserInfo().setIsPay(itemInfo.getIsPay());
                    }
                    // An unpaid deposit turns the submit button into a pay-deposit button and
                    // shows the payment row; since getMemberInfoResult sets isPay to 1 when the
                    // amount is 0, a free certification never reaches this button.
                    if (itemInfo.getIsPay() == 1) {
                        relRowPayment.setVisibility(View.GONE);
                    } else if (itemInfo.getIsPay() == 0) {
                        tvSubmit.setText("去支付保证金");
                        tvSubmit.setVisibility(View.VISIBLE);
                        relRowPayment.setVisibility(View.VISIBLE);
                    }
                    edit_name.setText(itemInfo.getCompanyName());
                    edit_name.setEnabled(false);
                    editRepresentative.setEnabled(false);
                    editCapital.setEnabled(false);
                    editDetailed.setEnabled(false);
                    editCredit.setEnabled(false);
                    editScope.setEnabled(false);

                    tvTypes.setText(EnumCompanyType.getCompanyType(itemInfo.getCompanyType()));
                    editRepresentative.setText(itemInfo.getLegalPerson());
                    editScope.setText(itemInfo.getCompanyScope());
                    editCapital.setText(itemInfo.getCaptial() + "");
                    tvEstablish.setText(itemInfo.getDateOfEstablish().substring(0, itemInfo.getDateOfEstablish().indexOf(" ")));
                    tvOpening.setText(itemInfo.getBusinessTerm().substring(0, itemInfo.getBusinessTerm().indexOf(" ")));
                    if ("1970-01-01 00:00:01".equals(itemInfo.getDeadlineOfBusinessTerm())) {
                        tvBirth.setText("长期");
                    } else {
                        tvBirth.setText(itemInfo.getDeadlineOfBusinessTerm().substring(0, itemInfo.getBusinessTerm().indexOf(" ")));
                    }
                    editDetailed.setText(itemInfo.getAddress());
                    editCredit.setText(itemInfo.getLicense());
                    Glide.with(MiveBexApplication.getContext())
                            .load(itemInfo.getCertificateImg()).apply(new RequestOptions().placeholder(R.drawable.person_default).error(R.drawable.person_default)).into(ivEnterprise);
                    certificateImg = itemInfo.getCertificateImg();
                    areaValue[0] = itemInfo.getProvince();
                    areaValue[1] = itemInfo.getCity();
                    areaValue[2] = itemInfo.getDistrict();
                    ShrRegionDao dao = new ShrRegionDao(this);
                    StringBuilder builder = new StringBuilder();
                    if (this.itemInfo.getProvince() != 0) {
                        ShrRegion itemProvince = dao.queryById(this.itemInfo.getProvince());
                        if (itemProvince != null) {
                            builder.append(itemProvince.getName());
                        }

                        ShrRegion itemCity = dao.queryById(this.itemInfo.getCity());
                        if (itemCity != null) {
                            builder.append(itemCity.getName());
                        }

                        ShrRegion itemCounty = dao.queryById(this.itemInfo.getDistrict());
                        if (itemCounty != null) {
                            builder.append(itemCounty.getName());
                        }
                    }
                    tvPosition.setText(builder);

                    // For a zero deposit the submit button is hidden as well, since there is
                    // nothing to pay in this state.
                    if (itemInfo.getMoney() == 0) {
                        relativeLayout.setVisibility(View.GONE);
                        relRowPayment.setVisibility(View.GONE);
                        tvSubmit.setVisibility(View.GONE);
                    } else {
                        tvMoney.setText(String.format("￥%s", itemInfo.getMoney()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case closes the soft keyboard first so the popup or picker it opens is not covered.
        switch (view.getId()) {
            case R.id.rl_types:
                KeyboardUtil.finishKeyboard(this);
                // The type popup is built once; its dismiss listener runs every time it closes and
                // rereads the selected position, so closing without a new choice writes the same
                // value back.
                if (sexSelectedPopup == null) {
                    sexSelectedPopup = new SexSelectedPopup(this, Enplist);
                    sexSelectedPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Position 0 shows Enplist.get(0) and stores code 1, position 1 stores
                            // code 2, and so on.
                            selEnpPosition = sexSelectedPopup.getSelectedPosition() + 1;
                            tvTypes.setText(Enplist.get(sexSelectedPopup.getSelectedPosition()));
                        }
                    });
                }
                sexSelectedPopup.showPopupWindow();
                break;
            case R.id.rl_mode_payment:
                KeyboardUtil.finishKeyboard(this);
                // The payment popup is built only after payWayList has arrived; until then each
                // click shows a toast and the next click tries again.
                if (paymentPopup == null) {
                    if (payWayList != null) {
                        paymentPopup = new PaymentPopup(this, payWayList);
                        paymentPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // The method is chosen by its display name: 微信支付 sets 0 and 支付宝
                                // sets 1, while any other name keeps the previous pay_code.
                                String name = payWayList.get(paymentPopup.getSelectedPosition()).getName();
                                tvPayment.setText(name);
                                if ("微信支付".equals(name)) {
                                    pay_code = 0;
                                } else if ("支付宝".equals(name)) {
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
            case R.id.rl_margin: //认证保证金提示
                KeyboardUtil.finishKeyboard(this);
                // Returning from the deposit notice screen triggers onResume, which reloads the
                // record because isSx is already true by then.
                IntentUtil.getInstance().intentAction(this, MarginActivity.class, null);
                break;
            case R.id.iv_enterprise:
                // Resetting the flag makes the onResume that follows the picker only set it back
                // to true instead of calling initData, which would otherwise refill the form from
                // the stored record.
                isSx=false;
                KeyboardUtil.finishKeyboard(this);
                initPermission(ALBUM_REQUEST_CODE_FRONT);
                break;
            case R.id.tv_submit:  //提交信息
                KeyboardUtil.finishKeyboard(this);
                if (checkCertContent() && presenter != null) {
                    // While the application is in review or certified and the deposit is still owed,
                    // submitting only creates a payment order and does not send the form again.
                    if ((itemInfo.getUserStatus() == 1 || itemInfo.getUserStatus() == 2) && itemInfo.getIsPay() == 0) {
                        presenter.addOrderInfo(HttpParamsUtils.genAddOrderInfo(pay_code));
                    } else {
                        // Both branches build the same request from the form; the status only
                        // decides which one runs.
                        if(itemInfo.getUserStatus() == -1){ //重新提交认证资料

                            String deadlineOfBusinessTerm = tvBirth.getText().toString().trim();//营业期限结束
                            // The long-term label is replaced by the fixed sentinel date before
                            // sending.
                            if ("长期".equals(deadlineOfBusinessTerm))//长期为1970-01-01
                                deadlineOfBusinessTerm = "1970-01-01";
                            // Region ids come from areaValue and the licence from certificateImg,
                            // not from the displayed text.
                            presenter.addMemberInfo(HttpParamsUtils.genAddEnpInfo(edit_name.getText().toString().trim(), selEnpPosition, Integer.parseInt(editCapital.getText().toString()),
                                    editRepresentative.getText().toString().trim(), editScope.getText().toString().trim(), tvEstablish.getText().toString().trim(),
                                    tvOpening.getText().toString().trim(), deadlineOfBusinessTerm,
                                    editCredit.getText().toString().trim(), certificateImg,
                                    areaValue[0], areaValue[1], areaValue[2],editDetailed.getText().toString().trim()));
                        }else{

                            String deadlineOfBusinessTerm = tvBirth.getText().toString().trim();//营业期限结束
                            if ("长期".equals(deadlineOfBusinessTerm))//长期为1970-01-01
                                deadlineOfBusinessTerm = "1970-01-01";
                            //修改用户资料
                            presenter.addMemberInfo(HttpParamsUtils.genAddEnpInfo(edit_name.getText().toString().trim(), selEnpPosition, Integer.parseInt(editCapital.getText().toString()),
                                    editRepresentative.getText().toString().trim(), editScope.getText().toString().trim(), tvEstablish.getText().toString().trim(),
                                    tvOpening.getText().toString().trim(), deadlineOfBusinessTerm,
                                    editCredit.getText().toString().trim(), certificateImg,
                                    areaValue[0], areaValue[1], areaValue[2],editDetailed.getText().toString().trim()));
                        }
                    }
                }
                break;
            case R.id.rl_position:
                KeyboardUtil.finishKeyboard(this);
                // Does nothing until the background region task has built the popup.
                if (areaPickerPopup != null) {
                    areaPickerPopup.showPopupWindow();
                }
                break;
            case R.id.rl_birth://营业结束时间
                KeyboardUtil.finishKeyboard(this);
                // Built lazily once, with a range from CalendarUtil's picker start to a fixed
                // far-future day; Calendar months are zero-based, so the month argument 1 means
                // February.
                if (dateTimePickerThree == null) {

                    //你需要设置一个开始和结束时间
                    Date startDate = null;
                    startDate = CalendarUtil.getPickerStartDate();
                    Calendar timeCalendar = Calendar.getInstance();
                    timeCalendar.set(2080, 1, 1);
                    Date endDate = timeCalendar.getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(true);

                    // The extra 长期 label adds a long-term choice; choosing it sets the text but
                    // leaves selDateThree unchanged, and checkCertContent skips the end-date
                    // comparison for that text.
                    dateTimePickerThree = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date time) {//时间选择回调
                            selDateThree = time;
                            showDate(time, tvBirth);
                        }

                        @Override
                        public void handleUntilNow() {
                            tvBirth.setText("长期");
                        }
                    }, startDate, endDate, builder, "长期");
                }
                // Opens on the last chosen day, which is today when nothing has been chosen yet.
                dateTimePickerThree.show(selDateThree);
                break;
            case R.id.rl_opening://营业开始时间
                KeyboardUtil.finishKeyboard(this);
                if (dateTimePickerTwo == null) {
                    //你需要设置一个开始和结束时间
                    Date startDate = null;
                    startDate = CalendarUtil.getPickerStartDate();
                    // Capping the range at the current moment keeps the start day from being
                    // picked in the future; checkCertContent checks that again.
                    Date endDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY);

                    dateTimePickerTwo = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date time) {//时间选择回调
                            selDateTwo = time;
                            showDate(time, tvOpening);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, startDate, endDate, builder);
                }
                dateTimePickerTwo.show(selDateTwo);
                break;

            case R.id.rl_establishment: //成立日期
                KeyboardUtil.finishKeyboard(this);
                if (dateTimePicker == null) {

                    //你需要设置一个开始和结束时间
                    Date startDate = null;
                    startDate = CalendarUtil.getPickerStartDate();
                    // The founding date is likewise capped at the moment the picker is first
                    // built.
                    Date endDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY);

                    dateTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date time) {//时间选择回调
                            selDate = time;
                            showDate(time, tvEstablish);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, startDate, endDate, builder);
                }
                dateTimePicker.show(selDate);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with its own toast, so the
     * user sees one problem at a time. The credit code must be exactly 18 characters after
     * trimming, e.g. 17 fails; the payment method is only needed while the deposit is unpaid.
     */
    private boolean checkCertContent() {
        if (TextUtils.isEmpty(edit_name.getText().toString())) {
            ToastUtil.showToast("请填写企业名称");
            return false;
        }
        if (TextUtils.isEmpty(editCapital.getText())) {
            ToastUtil.showToast("请填写注册资金");
            return false;
        }
        if (TextUtils.isEmpty(editRepresentative.getText())) {
            ToastUtil.showToast("请填写法人名称");
            return false;
        }
        if (TextUtils.isEmpty(tvPosition.getText())) {
            ToastUtil.showToast("请选择地区");
            return false;
        }

        if (TextUtils.isEmpty(editDetailed.getText().toString())) {
            ToastUtil.showToast("请填写详细地址");
            return false;
        }
        if (TextUtils.isEmpty(editScope.getText().toString())) {
            ToastUtil.showToast("请填写经营范围");
            return false;
        }

        if (TextUtils.isEmpty(tvEstablish.getText().toString())) {
            ToastUtil.showToast("请选择成立日期");
            return false;
        }


        if (TextUtils.isEmpty(tvOpening.getText().toString())) {
            ToastUtil.showToast("请选择营业期限");
            return false;
        }

        if (TextUtils.isEmpty(tvBirth.getText().toString())) {
            ToastUtil.showToast("请选择营业期限截止时间");
            return false;
        }


        // The emptiness test runs on the raw text and the length test on the trimmed text, so
        // surrounding spaces do not count towards the 18.
        if (TextUtils.isEmpty(editCredit.getText().toString()) || editCredit.getText().toString().trim().length() != 18) {
            ToastUtil.showToast("请正确填写统一社会信用代码");
            return false;
        }
        if (TextUtils.isEmpty(certificateImg)) {
            ToastUtil.showToast("请添加营业执照");
            return false;
        }
        // With a zero deposit, getMemberInfoResult has already set isPay to 1, so no payment
        // method is demanded.
        if (itemInfo.getIsPay() != 1 && TextUtils.isEmpty(tvPayment.getText())) {
            ToastUtil.showToast("请选择支付方式");
            return false;
        }

        // Compares the stored picker dates with the current moment rather than parsing the
        // displayed text.
        if (selDate.after(new Date())) {
            ToastUtil.showToast("成立日期不能选择今天以后的时间");
            return false;
        }
        if (selDateTwo.after(new Date())) {
            ToastUtil.showToast("营业起始时间不能选择今天以后的时间");
            return false;
        }
        // For a long-term term there is no end day to compare; otherwise a start day later than
        // the end day fails.
        if (!"长期".equals(tvBirth.getText().toString())) {
            if (selDateTwo.after(selDateThree)) {
                ToastUtil.showToast("营业截止时间时间不能小于营业起始时间");
                return false;
            }
        }

        return true;
    }

    @Override
    public EnpCertModel createModel() {
        // Model used by the base activity's MVP wiring for this screen.
        return new EnpCertModelImpl();
    }

    @Override
    public EnpCertPresenter createPresenter() {
        return new EnpCertPresenter();
    }

    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public void getMemberInfoResult(boolean success, String message, ItemEnpCertInfo itemInfo) {
        // Stored before the success check because setStatusCertView reads this.itemInfo for the
        // region ids, so it must already hold the new record.
        this.itemInfo = itemInfo;
        if (success) {
            if (itemInfo != null) {
                // A zero deposit is treated as paid, so the status views and submit never ask for
                // a payment in that case.
                if (itemInfo.getMoney() == 0) {
                    itemInfo.setIsPay(1);
                }
                setStatusTopView(itemInfo.getUserStatus(), itemInfo.getIsPay());
                setStatusCertView(itemInfo.getUserStatus(), itemInfo);
                // Keeps the locally kept user's certification status in step with the server's
                // record.
                if (ConstantData.getUserInfo() != null) {  //修改本地用户信息中的认证状态
                    ConstantData.getUserInfo().setUserStatus(itemInfo.getUserStatus());
                }
            }
        } else {
            ToastUtil.showToast(message);
        }
        // Dismissed on both success and failure, ending the loading started by initView and
        // initData.
        loadDialog.dismiss();
    }

    @Override
    public void addMemberInfoResult(boolean success, String message) {
        // On success the record is reloaded, and when the deposit is still unpaid a payment order
        // is created with the currently chosen pay_code.
        if (success) {
            // Same zero-deposit rule as in getMemberInfoResult, applied to the record held when
            // this callback runs.
            if (itemInfo.getMoney() == 0) {
                itemInfo.setIsPay(1);
            }
            initData();
            if (itemInfo.getIsPay()==0){ //生成订单
                if(presenter!=null){
                    presenter.addOrderInfo(HttpParamsUtils.genAddOrderInfo(pay_code));
                }
            }
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void updataMemberInfoResult(boolean success, String message) {
    }

    @Override
    public void uploadIDPhotoResult(boolean success, String message, String url, int type) {
        if (success) {
            // Type 1 is the licence image; other types are ignored here.
            if (type == 1) {
                certificateImg = url;
                Glide.with(this).load(certificateImg).into(ivEnterprise);
            }
        } else {
            ToastUtil.showToast(message);
        }

    }

    @Override
    public void checkOrderResult(boolean success, String message) {

    }

    @Override
    public void showPayWayResult(boolean success, String message, List<ItemPayWay> list) {
        if (success) {
            // The list is only stored; the payment popup is built from it on the next click of the
            // payment row.
            payWayList = list;
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void onPayMsgResult(boolean success, String message, ItemWxPayInfo info) {

        // Packs the order data for PayActivity: the method code as a string, type 1, and either
        // the 微信支付 signing fields or the 支付宝 order string, chosen by pay_code.
        if (success) {
            Intent in = new Intent(this, PayActivity.class);
            // The code is passed as text, "0" or "1", not as an int extra.
            in.putExtra("code", pay_code + "");
            in.putExtra("type", 1);

            if (pay_code == 0) {//微信
                // The order number is also kept in a public field next to the one it goes with in
                // the intent.
                out_trade_no = info.getOut_trade_no();
                in.putExtra("appid", info.getAppid());
                in.putExtra("out_trade_no", info.getOut_trade_no());
                in.putExtra("extdata", info.getExtdata());
                in.putExtra("sign", info.getSign());
                in.putExtra("partnerid", info.getPartnerid());
                in.putExtra("prepayid", info.getPrepayid());
                in.putExtra("noncestr", info.getNoncestr());
                in.putExtra("timestamp", info.getTimestamp());
            } else if (pay_code == 1) { //支付宝
                orOrdersn = info.getOrOrdersn();
                in.putExtra("orOrdersn", orOrdersn);
                in.putExtra("orderInfo", info.getOrderInfo());
            }
            startActivity(in);
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void addOrderInfoResult(boolean isSuccess, String message) {

    }

    @Override
    public void checkAliOrderResult(boolean success, String message) {

    }

    @Override
    public EnpCertView createView() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate only flips the flag, since onCreate has already called
        // initData; later resumes, e.g. back from PayActivity, reload the record.
        if(isSx){
            initData();
        }else{
            isSx=true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it goes through exit() instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private CommonDialog commonDialog;

    private void exit() {
        // When a record is loaded, the screen closes without asking; only when no record is held
        // is the discard confirmation shown.
        if(itemInfo!=null){
            finish();
            return;
        }
        // The dialog is built once and reused; its positive button finishes the activity.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        //相册选择回调
        if (requestCode == ALBUM_REQUEST_CODE_FRONT&& data != null) {
            mImagePaths = data.getStringArrayListExtra("selectItems");
            if (mImagePaths != null && mImagePaths.size() > 0) {
                // Each upload gets a new key made of the user id, an auth folder and a random UUID
                // with a png suffix, so a new image never replaces an earlier object.
                String key = ConstantData.getUserInfo().getUserId() + "/auth/" + UUID.randomUUID().toString() + ".png";
                if (!TextUtils.isEmpty(mImagePaths.get(0))) {
                    // Tag 1 is the value the handler checks in both its progress and completion
                    // branches; the overlay is shown only once the upload has started.
                    mService.asyncPutImage(key, mImagePaths.get(0), 1);
                    img_login1.show();
                }
            }
        }
    }

    private void initPermission(int type) {
        // Allows one image only, with a camera option and no videos; type becomes the request code
        // that onActivityResult matches.
        ImagePicker.getInstance()
                .setTitle("图片选择")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(1)//设置最大选择图片数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .setToolbarTheme(ToolbarTheme.getTHEME())//设置主题
                .start(this, type);//type为Intent调用的requestCode
    }

    private  void  showDate(Date date, TextView view) {
        // Formats as four-digit year, month and day joined by hyphens, the same date-only form the
        // loader cuts from the record's strings and that submission sends.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        view.setText(dateFormat.format(date));
    }
}
