/*
 * Screen where an employer fills in and sends an interview invitation for an application. onCreate
 * reads the extras and wires the views, leaving everything below the method row hidden. It then
 * posts for the employer's station list; when that request succeeds and the user is logged in, a
 * second request prefills the contact name and phone. Picking a method in a popup sets
 * interviewType and reveals either the online fields or the offline ones, and picking a station
 * sets stationId and fills the location text. The invite button validates according to
 * interviewType and posts one shared parameter set to one of two endpoints chosen by type, closing
 * the screen when the server answers with status 0.
 */
package com.mivebex.openhr.home.mine.activity.invitation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumViewMethod;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.index.view.PostPosKindPopup;
import com.mivebex.openhr.home.mine.popwindow.StationRecruitPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.item.ItemStationListInfo;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import razerdp.basepopup.BasePopupWindow;

/**
 * 企业发出面试邀请
 */
public class EnpInviteViewActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    /**
     * The remarks row starts hidden and is shown only by the offline choice; the station row is
     * shown by either choice.
     */
    private RelativeLayout relRowRemarks, relRowStation, relRowTime;
    private TextView tvMethod, tvTime, tvPosition;
    private EditText editViewLocation, // 面试地点
            editContact, // 联系人
            editContactMethod, // 联系方式
            editRemarks; // 备注信息
    private Button btnInvite;

    /**
     * 1:同意2:已发邀约
     */
    int type;
    /**
     * Read from the extras and passed unchanged as the first argument of every invite request.
     */
    private int sheetId;
    /**
     * 申请记录ID
     */
    int applyId;
    private LinearLayout linContent;

    /**
     * Read from the extras; it selects which station list is requested, and when that list is
     * empty, which toast is shown (1 gives the full-time message, anything else the part-time
     * one).
     */
    private int jobType;
    /**
     * 面试类型 1:线上面试2:线下面试
     */
    private int interviewType;
    /**
     * 面试时间
     */
    private String interviewTime = null;
    /**
     * Built on the first tap of the time row and reused afterwards, so the picker's last selection
     * survives between openings.
     */
    private DateTimePicker dateStartTimePicker;
    /**
     * Starts as the activity's creation time; both validators compare it with the current time,
     * but they check interviewTime first, so an unpicked time is reported as missing rather than
     * as past.
     */
    private Date dateSelected = Calendar.getInstance().getTime();

    /**
     * Stays null until the station request returns status 0; while it is null or empty, the
     * station row shows a toast instead of a popup.
     */
    private List<ItemStationListInfo> stationData;

    /**
     * Stays 0 until a station is picked; the validators detect a missing station from tvPosition's
     * placeholder text, not from this field.
     */
    private int stationId;
    /**
     * Both popups are created lazily and reused, and their dismiss listeners read the selection
     * back out of them.
     */
    private PostPosKindPopup postPosKindPopup;
    private StationRecruitPopup stationRecruitPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enp_invite_view);
        // The extras must be read before the station request, because jobType decides which list
        // is fetched.
        initIntent();
        initView();
        initStationListData();
    }

    private void initIntent() {
        // With no extras, type, sheetId, jobType and applyId all stay 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            sheetId = bundle.getInt("sheetId");
            jobType = bundle.getInt("jobType");
            applyId = bundle.getInt("applyId"); // 申请记录ID
        }
    }

    private void initView() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        customToolBar.setStatusBackLeftTitle(getString(R.string.str_invite_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout relRowMethod = findViewById(R.id.rel_method);
        relRowMethod.setOnClickListener(this);
        tvMethod = findViewById(R.id.tv_method);
        relRowTime = findViewById(R.id.rl_time);
        relRowTime.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);

        editViewLocation = findViewById(R.id.edit_location);
        editContact = findViewById(R.id.edit_contact);
        editContactMethod = findViewById(R.id.edit_contact_method);
        relRowStation = findViewById(R.id.rel_position);
        relRowStation.setOnClickListener(this);
        tvPosition = findViewById(R.id.tv_position);
        relRowRemarks = findViewById(R.id.rel_remarks);
        // Hidden until a method is chosen; only the offline choice shows it again.
        relRowRemarks.setVisibility(View.GONE);
        editRemarks = findViewById(R.id.edt_remarks_information);


        linContent = findViewById(R.id.lin_content);
        // The content block and the invite button stay hidden until the method popup reports a
        // choice.
        linContent.setVisibility(View.GONE);
        btnInvite = findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        btnInvite.setVisibility(View.GONE);

        // Each free-text field gets its own emoji-filtering watcher instance.
        editContact.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editContactMethod.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editRemarks.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editViewLocation.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initStationListData() {
        // The station list is requested for the jobType taken from the extras.
        HttpParams params = HttpParamsUtils.genGetStationList(jobType);

        getStationList(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time: {
                // Each branch dismisses the soft keyboard first so it does not cover the popup or
                // picker.
                KeyboardUtil.finishKeyboard(this);
                if (dateStartTimePicker == null) {
                    Date now = new Date();
                    Calendar cal = Calendar.getInstance();
                    // Calendar months are zero-based, so this gives 1 February 2080 at the current
                    // time of day as the upper bound; the lower bound is the moment the picker is
                    // first built.
                    cal.set(2080, 1, 1);
                    Date dateEnd = cal.getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true) // 设置每次使用最后选中的item
                            .setShowYMDHMLabel(true) // 设置是否在YMDHM后添加年月日时分的标签
                            .setShowType(DateTimePicker.ShowType.MINUTE) // 显示时分
                            .setShowUtilOrCancel(false);
                    dateStartTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // The same picked instant is stored twice: the label shows minutes
                            // only, while interviewTime, which is sent to the server, adds
                            // seconds.
                            dateSelected = date;
                            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(dateSelected));
                            interviewTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(dateSelected);
                        }

                        @Override
                        public void handleUntilNow() {
                        }
                    }, now, dateEnd, builder);
                }
                // The picker opens on the last picked time, or on the creation time if nothing has
                // been picked yet.
                dateStartTimePicker.show(dateSelected);
                break;
            }
            case R.id.btn_invite: {
                KeyboardUtil.finishKeyboard(this);
                // interviewType 1 runs the short online checks and 2 runs the full offline checks;
                // 0, meaning no method yet, only shows a toast.
                if (interviewType == 1) {
                    if (!chechOnLineContent()) {
                        return;
                    }
                    // type 2 goes to URL_INVITE_INTERVIEW and any other value to
                    // URL_ENP_AGREE_INTERVIEW. Both get identical params, so for an online invite
                    // the hidden location, contact and phone text, possibly prefilled, is still
                    // sent.
                    if (type == 2) {
                        upInviteView(HttpParamsUtils.genInviteView(sheetId, applyId, stationId, interviewType, interviewTime, editViewLocation.getText().toString(), editContact.getText().toString(), editContactMethod.getText().toString(), editRemarks.getText().toString()));
                    } else {
                        inviteView(HttpParamsUtils.genInviteView(sheetId, applyId, stationId, interviewType, interviewTime, editViewLocation.getText().toString(), editContact.getText().toString(), editContactMethod.getText().toString(), editRemarks.getText().toString()));
                    }
                } else if (interviewType == 2) {
                    if (checkContent()) {
                        if (type == 2) {
                            upInviteView(HttpParamsUtils.genInviteView(sheetId, applyId, stationId, interviewType, interviewTime, editViewLocation.getText().toString(), editContact.getText().toString(), editContactMethod.getText().toString(), editRemarks.getText().toString()));
                        } else {
                            inviteView(HttpParamsUtils.genInviteView(sheetId, applyId, stationId, interviewType, interviewTime, editViewLocation.getText().toString(), editContact.getText().toString(), editContactMethod.getText().toString(), editRemarks.getText().toString()));
                        }
                    }
                } else {
                    ToastUtil.showToast("请选择面试方式");
                }

                break;
            }
            case R.id.rel_method: {
                KeyboardUtil.finishKeyboard(this);
                if (postPosKindPopup == null) {
                    // The options follow EnumViewMethod's declaration order, so getMethod() 1 maps
                    // to index 0 and 2 to index 1; any other value leaves the screen unchanged.
                    List<String> mData = new ArrayList<>();
                    for (EnumViewMethod viewMethod : EnumViewMethod.values()) {
                        mData.add(viewMethod.getViewMethod());
                    }
                    postPosKindPopup = new PostPosKindPopup(this, mData);
                    postPosKindPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (postPosKindPopup.getMethod() == 1) {
                                tvMethod.setText(mData.get(0));
                                tvMethod.setTextColor(getResources().getColor(R.color.clr_main_title));
                                linContent.setVisibility(View.VISIBLE);
                                btnInvite.setVisibility(View.VISIBLE);
                                // 在线面试
                                relRowStation.setVisibility(View.VISIBLE);
                                relRowTime.setVisibility(View.VISIBLE);
                                // The online choice hides the three offline-only rows, which also
                                // undoes an earlier offline choice.
                                findViewById(R.id.rl_location).setVisibility(View.GONE);
                                findViewById(R.id.rl_contact).setVisibility(View.GONE);
                                findViewById(R.id.rl_contact_method).setVisibility(View.GONE);
                                relRowRemarks.setVisibility(View.GONE);
                                interviewType = 1;
                            } else if (postPosKindPopup.getMethod() == 2) {
                                tvMethod.setText(mData.get(1));
                                tvMethod.setTextColor(getResources().getColor(R.color.clr_main_title));
                                btnInvite.setVisibility(View.VISIBLE);
                                relRowStation.setVisibility(View.VISIBLE);
                                linContent.setVisibility(View.VISIBLE);
                                relRowRemarks.setVisibility(View.VISIBLE);
                                // 线下面试
                                findViewById(R.id.rl_location).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_contact).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_contact_method).setVisibility(View.VISIBLE);
                                interviewType = 2;
                            }
                        }
                    });
                }
                postPosKindPopup.showPopupWindow();
                break;
            }
            case R.id.rel_position: {
                KeyboardUtil.finishKeyboard(this);
                // The popup is offered only after the station request has produced a non-empty
                // list.
                if (stationData != null && stationData.size() > 0) {
                    if (stationRecruitPopup == null) {
                        stationRecruitPopup = new StationRecruitPopup(this, stationData);
                        stationRecruitPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // -1 means the popup closed without a pick; otherwise the position
                                // indexes stationData, giving the shown title, the stationId that
                                // is sent, and the location prefill.
                                if (stationRecruitPopup.getAdapterPosition() != -1) {
                                    ItemStationListInfo itemStationListInfo = stationData.get(stationRecruitPopup.getAdapterPosition());
                                    tvPosition.setText(stationData.get(stationRecruitPopup.getAdapterPosition()).getJobTitle());
                                    stationId = stationData.get(stationRecruitPopup.getAdapterPosition()).getStationId();
                                    setInterLocation(itemStationListInfo);
                                }
                            }
                        });
                    }
                    stationRecruitPopup.showPopupWindow();
                } else {
                    if (jobType == 1) {
                        ToastUtil.showToast("你暂未发布全职岗位");
                    } else {
                        ToastUtil.showToast("你暂未发布兼职岗位");
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取招聘岗位信息数据
     */
    private void getStationList(HttpParams params) {
        // Status 0 stores the list; any other status leaves stationData as it was. The basic-info
        // request is chained here, so the contact prefill runs only after this call succeeds and
        // only for a logged-in user.
        OkGo.<ItemCommonList<ItemStationListInfo>>post(Url.URL_GET_STATION_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemStationListInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemStationListInfo>> response) {
                        super.onSuccess(response);

                        ItemCommonList<ItemStationListInfo> stationListData = response.body();

                        // A non-zero status still goes on to the login check and the basic-info
                        // request.
                        if (stationListData.getStatus() == 0) {
                            stationData = stationListData.getResult();
                        }

                        if (ConstantData.getIsLogin()) {
                            getEnpBasicInfo();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemStationListInfo>> response) {
                        // A failed request shows nothing, so stationData stays null and the
                        // station row shows the "no station" toast.
                        super.onError(response);
                    }
                });
    }

    /**
     * 同意面试
     */
    private void inviteView(HttpParams params) {
        // The server's message is always toasted; only status 0 closes the screen, so the form
        // stays open for a retry.
        OkGo.<ItemCommon>post(Url.URL_ENP_AGREE_INTERVIEW)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);

                        ItemCommon itemCommon = response.body();
                        ToastUtil.showToast(itemCommon.getMsg());
                        if (itemCommon.getStatus() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // Network or parse failures show the generic request-error string instead
                        // of a server message.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));

                    }
                });
    }

    /**
     * 已发约邀
     */
    private void upInviteView(HttpParams params) {
        // Same flow as inviteView, but posts to the invite endpoint used when type is 2.
        OkGo.<ItemCommon>post(Url.URL_INVITE_INTERVIEW)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);

                        ItemCommon itemCommon = response.body();
                        ToastUtil.showToast(itemCommon.getMsg());
                        if (itemCommon.getStatus() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 检查内容
     */
    private boolean checkContent() {
        // 面试时间
        if (tvTime.getText().toString().equals(getString(R.string.str_ple_select))) {
            // Offline checks run in a fixed order: time label, location, contact, phone, station,
            // remarks, stored time, then future time. The first failure toasts and returns false.
            ToastUtil.showToast("请选择面试时间");
            return false;
        }
        // 面试地点
        if (TextUtils.isEmpty(editViewLocation.getText().toString())) {
            ToastUtil.showToast("请输入面试地点");
            return false;
        }
        // 联系人
        if (TextUtils.isEmpty(editContact.getText().toString())) {
            ToastUtil.showToast("请输入联系人");
            return false;
        }
        // 联系方式
        if (TextUtils.isEmpty(editContactMethod.getText().toString())) {
            ToastUtil.showToast("请输入联系方式");
            return false;
        }
        // 招聘岗位
        if (tvPosition.getText().toString().equals(getString(R.string.str_ple_select))) {
            ToastUtil.showToast("请选择招聘岗位");
            return false;
        }
        // 备注信息
        if (TextUtils.isEmpty(editRemarks.getText().toString())) {
            ToastUtil.showToast("请填写备注信息");
            return false;
        }
        // This second time guard reads the stored value rather than the label, so both must be set
        // before the request is built.
        if (TextUtils.isEmpty(interviewTime)) {
            ToastUtil.showToast("请选择面试时间");
            return false;
        }
        // 时间判断
        Date now = new Date();
        // The picker's minimum is fixed when it is first built, so a time picked then can be in
        // the past by submit time; this rejects it, while a time exactly equal to now passes.
        if (now.after(dateSelected)) {
            ToastUtil.showToast("不能选择今天以前的时间");
            return false;
        }
        return true;
    }


    /**
     * 线上面试检查内容
     */
    private boolean chechOnLineContent() {
        // 招聘岗位
        if (tvPosition.getText().toString().equals(getString(R.string.str_ple_select))) {
            // Online invites need only a station and a future time; location, contact and remarks
            // are not checked.
            ToastUtil.showToast("请选择招聘岗位");
            return false;
        }
        if (TextUtils.isEmpty(interviewTime)) {
            ToastUtil.showToast("请选择面试时间");
            return false;
        }
        // 时间判断
        Date now = new Date();
        if (now.after(dateSelected)) {
            ToastUtil.showToast("不能选择今天以前的时间");
            return false;
        }
        return true;
    }

    /**
     * 通过id 查询地址填充面试地址
     */
    private void setInterLocation(ItemStationListInfo itemStationListInfo) {
        // Province, city and district ids from the station are looked up in the local region
        // table, and any empty name is replaced by str_null_string.
        ShrRegionDao shrRegionDao = new ShrRegionDao(this);
        ShrRegion shrProvince = shrRegionDao.queryById(itemStationListInfo.getProvince());
        ShrRegion shrCity = shrRegionDao.queryById(itemStationListInfo.getCity());
        ShrRegion shrDistrict = shrRegionDao.queryById(itemStationListInfo.getDistrict());
        // The district name and the street address are joined with no separator, for example "X"
        // and "Y" give "XY". The result overwrites whatever was typed into the location field.
        String name = StringUtil.genDistrictName(
                TextUtils.isEmpty(shrProvince.getName()) ? getString(R.string.str_null_string) : shrProvince.getName(),
                TextUtils.isEmpty(shrCity.getName()) ? getString(R.string.str_null_string) : shrCity.getName(),
                TextUtils.isEmpty(shrDistrict.getName()) ? getString(R.string.str_null_string) : shrDistrict.getName()
        );
        if (!TextUtils.isEmpty(itemStationListInfo.getAddress())) {
            editViewLocation.setText(String.format("%s%s", name, itemStationListInfo.getAddress()));
        } else {
            editViewLocation.setText(name);
        }
    }

    /**
     * 获取企业信息
     */
    private void getEnpBasicInfo() {
        // The request uses the logged-in user's id; it is only called from the station-list
        // success path after the login check.
        HttpParams params = HttpParamsUtils.genInfoParams(ConstantData.getUserInfo().getUserId());

        OkGo.<ItemCommon<ItemEnpBasicInfo>>post(Url.URL_GET_EDIT_COMPANY_PAGEINFO)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemEnpBasicInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        super.onSuccess(response);

                        ItemCommon<ItemEnpBasicInfo> itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            ItemEnpBasicInfo itemEnpBasicInfo = itemCommon.getResult();
                            if (itemEnpBasicInfo != null) {
                                // Only non-empty server values are written, and they replace any
                                // text already typed into the contact or phone field.
                                if (!TextUtils.isEmpty(itemEnpBasicInfo.getCompanyContact())) {
                                    editContact.setText(itemEnpBasicInfo.getCompanyContact());
                                }
                                if (!TextUtils.isEmpty(itemEnpBasicInfo.getMobile())) {
                                    editContactMethod.setText(itemEnpBasicInfo.getMobile());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        super.onError(response);
                    }
                });
    }
}
