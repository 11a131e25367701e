/*
 * Builds an Android screen where an employer fills in an interview invitation for one user and
 * posts it to the server. On creation it reads the target user id, wires the form and requests the
 * employer's posted stations; that response, success or error, then triggers a company-info
 * request that prefills contact name and phone when logged in. The time row opens a date-time
 * picker that stores a display string and a server-format string, and the position row opens a
 * station popup whose selection sets stationId and prefills the location. The invite button
 * validates every field in a fixed order, posts, and on status 0 returns the new applyId with
 * result code 102.
 */
package com.mivebex.openhr.home.message.activity.function;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.item.ItemChatViewInviteResult;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import razerdp.basepopup.BasePopupWindow;

@SuppressWarnings({"FieldCanBeLocal"})
public class ChatViewInviteActivity extends BaseDefaultAcitivty implements View.OnClickListener {
    // userId falls back to 0 when the intent lacks the extra; stationId stays 0 until a row is
    // picked in the station popup, and both are sent unchanged in the invite request.
    private int userId, stationId;  // 响应该企业的用户编号  发布职位的编号
    // Null until a station-list response arrives with status 0; onClick relies on null meaning
    // "load failed, retry" and an empty list meaning "no stations posted".
    private List<ItemStationListInfo> stationData;
    private TextView tvTime, tvPosition;  // 面试时间  面试岗位
    private EditText editViewLocation, editContact, editContactMethod, editRemarks; // 面试地点  联系人  联系方式  标注信息
    private DateTimePicker dateStartTimePicker; // 面试时间
    // Created on the first position tap that has data and reused afterwards, so its dismiss
    // listener is attached only once.
    private StationRecruitPopup stationRecruitPopup;
    // 默认选择
    private int interviewType = 2; // 默认面试类型
    // Passed as the filter of the station-list request; this class never changes it.
    private int jobType = 0;  // 默认职位发布类型
    // Stays null until the picker returns a date, so checkContent blocks the invite before any
    // time is chosen.
    private String interviewTime = null;
    // Taken when the activity object is constructed; the picker opens on this date, and
    // checkContent later compares it with the current moment.
    private Date dateSelected = Calendar.getInstance().getTime();  // 默认开始时间  当前日期

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initStationListData because the network callbacks write into
        // the views it looks up.
        setContentView(R.layout.chat_view_invite_layout);

        initIntent();
        initToolBar();
        initView();
        initStationListData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves userId at 0 and the invite is still sent with it.
            userId = intent.getIntExtra("userId", 0);
        }
    }

    private void initToolBar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        // Back closes the screen without calling setResult, so the caller gets no applyId.
        toolBar.setStatusBackLeftTitle(getString(R.string.str_invite_view), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化 控件
     */
    private void initView() {
        RelativeLayout relTime = findViewById(R.id.rl_time);  // 选择时间
        tvTime = findViewById(R.id.tv_time);  // 时间内容
        editViewLocation = findViewById(R.id.edit_location);  // 面试地点
        editContact = findViewById(R.id.edit_contact);  // 联系人
        editContactMethod = findViewById(R.id.edit_contact_method);   // 联系方式
        RelativeLayout relPosition = findViewById(R.id.rel_position);  // 选择岗位
        tvPosition = findViewById(R.id.tv_position); // 岗位内容
        editRemarks = findViewById(R.id.edt_remarks_information);  // 备注信息

        // The same emoji-filtering watcher is attached to every free-text field whose value goes
        // into the invite request.
        editContact.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editContactMethod.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editRemarks.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editViewLocation.addTextChangedListener(new FilterEmojiTextWatcher(this));


        Button btnInvite = findViewById(R.id.btn_invite);  // 立即邀约

        // All three clickable views are routed to this activity's onClick switch by view id.
        relTime.setOnClickListener(this);
        relPosition.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
    }

    /**
     * 初始化  岗位列表数据
     */
    private void initStationListData() {
        // Also used as the retry path from the position row when the first load failed.
        getStationList(HttpParamsUtils.genGetStationList(jobType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time:
                // 选择时间
                KeyboardUtil.finishKeyboard(this);
                // The picker is built once; later taps reuse it, and setKeepLastSelected keeps the
                // previous choice.
                if (dateStartTimePicker == null) {
                    // 设置日历为当前日期
                    Date today = new Date();
                    // Calendar.set changes only year, month and day, so the upper bound keeps the
                    // current time of day; the lower bound is the moment of the first tap.
                    Calendar calendarMin = Calendar.getInstance();
                    calendarMin.set(2080, Calendar.FEBRUARY, 1);
                    Date maxDate = calendarMin.getTime();
                    final DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(this.getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(this.getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(this.getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MINUTE)
                            .setShowUtilOrCancel(false);
                    dateStartTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // Two strings come from the same Date: the label shows it down to
                            // minutes, while interviewTime adds seconds in the pattern the server
                            // expects.
                            dateSelected = date;
                            tvTime.setText(
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                                            .format(dateSelected));
                            // 后台接口要求的时间格式
                            interviewTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).format(dateSelected);
                        }

                        @Override
                        public void handleUntilNow() {
                        }
                    }, today, maxDate, builder);
                }
                // Reopens on the last chosen date, or on the value set when the activity was
                // constructed.
                dateStartTimePicker.show(dateSelected);
                break;
            case R.id.rel_position:
                // 选择岗位
                KeyboardUtil.finishKeyboard(this);
                // Three cases: a non-empty list shows the popup, a null list means the request
                // failed and is retried, an empty list means nothing has been posted.
                if (stationData != null && stationData.size() > 0) {  // 如果发布过职位
                    if (stationRecruitPopup == null) {
                        stationRecruitPopup = new StationRecruitPopup(this, stationData);
                        stationRecruitPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // An adapter position of -1 means the popup closed without a
                                // choice, so label, stationId and location stay as they were.
                                if (stationRecruitPopup.getAdapterPosition() != -1) {
                                    ItemStationListInfo itemInfo = stationData.get(stationRecruitPopup.getAdapterPosition());
                                    tvPosition.setText(stationData.get(stationRecruitPopup.getAdapterPosition()).getJobTitle());
                                    stationId = stationData.get(stationRecruitPopup.getAdapterPosition()).getStationId();
                                    // Replaces whatever the user typed in the location field with
                                    // the station's region and address.
                                    setInterLocation(itemInfo);
                                }
                            }
                        });
                    }
                    stationRecruitPopup.showPopupWindow();  // 展示岗位列表弹窗
                } else if (stationData == null) {
                    // 岗位列表未加载成功 重新请求
                    ToastUtil.showToast(getString(R.string.str_req_error));
                    // The retry also re-runs the chained company-info request, which can overwrite
                    // contact fields the user already edited.
                    initStationListData();
                } else {
                    ToastUtil.showToast("你暂未发布任何岗位");
                }

                break;
            case R.id.btn_invite:
                KeyboardUtil.finishKeyboard(this);
                // 立即邀约
                if (!checkContent()) {
                    return;
                }
                // Field texts are sent as typed; checkContent has only ensured they are non-empty,
                // not trimmed or formatted.
                upInviteView(HttpParamsUtils.genChatViewInvite(userId, stationId,
                        interviewType, interviewTime, editViewLocation.getText().toString(),
                        editContact.getText().toString(), editContactMethod.getText().toString(), editRemarks.getText().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * 获取该企业发布的 岗位列表
     */
    private void getStationList(HttpParams params) {
        // Called from onCreate and from the position-row retry; the result only reaches the UI
        // through stationData and the chained prefill.
        OkGo.<ItemCommonList<ItemStationListInfo>>post(Url.URL_GET_STATION_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemStationListInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemStationListInfo>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemStationListInfo> common = response.body();
                        // On a non-zero status stationData stays null, so tapping the position
                        // picker requests the list again.
                        if (common.getStatus() == 0) {
                            stationData = common.getResult();
                        }
                        // The contact prefill is chained after the station list response, whatever
                        // the status of the list; onError runs it as well.
                        if (ConstantData.getIsLogin()) {
                            // 用于初始化 联系人信息
                            getEnpBasicInfo();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemStationListInfo>> response) {
                        super.onError(response);
                        // The application context is used for the message string inside the
                        // callback rather than the activity.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                        if (ConstantData.getIsLogin()) {
                            // 用于初始化 联系人信息
                            getEnpBasicInfo();
                        }
                    }
                });
    }

    /**
     * 请求发送邀约
     */
    private void upInviteView(HttpParams params) {
        // Sends the validated invitation; the screen stays open unless the server answers with
        // status 0.
        OkGo.<ItemCommon<ItemChatViewInviteResult>>post(Url.URL_CHAT_VIEW_INVITE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemChatViewInviteResult>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemChatViewInviteResult>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemChatViewInviteResult> common = response.body();
                        // The server message is shown for every parsed response, including
                        // rejections, so the user sees why an invite failed.
                        ToastUtil.showToast(common.getMsg());
                        // On a non-zero status the form keeps its entries, so the user can correct
                        // them and press again.
                        if (common.getStatus() == 0) {
                            // 网络请求成功
                            ItemChatViewInviteResult mResult = common.getResult();
                            // With a null result the activity still finishes but sets no result,
                            // so the caller sees the default cancelled result without an applyId.
                            if (mResult != null) {
                                Intent intent = new Intent();
                                intent.putExtra("applyId", mResult.getApplyId());
                                // Result code 102 with the "applyId" extra is what the calling
                                // screen receives when it started this one for a result.
                                setResult(102, intent);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemChatViewInviteResult>> response) {
                        super.onError(response);
                        // On transport errors only a toast is shown; the form keeps its entries
                        // for another try.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 检验输入信息完整性
     *
     * @return boolean
     */
    private boolean checkContent() {
        // Checks run in order and stop at the first failure, so only one toast appears per press;
        // the time and position labels count as empty while they still show the placeholder text.
        if (tvTime.getText().toString().equals(getString(R.string.str_ple_select))) {
            ToastUtil.showToast("请选择面试时间");
            return false;
        }
        if (TextUtils.isEmpty(editViewLocation.getText().toString())) {
            ToastUtil.showToast("请输入面试地点");
            return false;
        }
        if (TextUtils.isEmpty(editContact.getText().toString())) {
            ToastUtil.showToast("请输入联系人");
            return false;
        }
        if (TextUtils.isEmpty(editContactMethod.getText().toString())) {
            ToastUtil.showToast("请输入联系方式");
            return false;
        }
        if (tvPosition.getText().toString().equals(getString(R.string.str_ple_select))) {
            ToastUtil.showToast("请选择招聘岗位");
            return false;
        }
        if (TextUtils.isEmpty(editRemarks.getText().toString())) {
            ToastUtil.showToast("请填写备注信息");
            return false;
        }
        // Checked separately from the label because the label test only compares against the
        // placeholder string.
        if (TextUtils.isEmpty(interviewTime)) {
            ToastUtil.showToast("请选择面试时间");
            return false;
        }
        // Compared with the moment of pressing, not the moment of picking: a time chosen as 10:30
        // is rejected if the button is pressed at 10:31.
        if (new Date().after(dateSelected)) {
            // 返回today是否在dateSelected之后，如果是则返回
            ToastUtil.showToast("不能选择今天以前的时间");
            return false;
        }
        return true;
    }

    /**
     * 拼接地址  默认面试地址与岗位地址相同
     */
    private void setInterLocation(ItemStationListInfo itemInfo) {
        // Province, city and district ids are resolved through the local region table; each
        // returned row is used directly.
        ShrRegionDao dao = new ShrRegionDao(this);
        ShrRegion re = dao.queryById(itemInfo.getProvince());
        ShrRegion rc = dao.queryById(itemInfo.getCity());
        ShrRegion rd = dao.queryById(itemInfo.getDistrict());

        // An empty region name is replaced with the str_null_string resource so genDistrictName
        // always gets three strings.
        String rep = TextUtils.isEmpty(re.getName()) ? getString(R.string.str_null_string) : re.getName();
        String rec = TextUtils.isEmpty(rc.getName()) ? getString(R.string.str_null_string) : rc.getName();
        String red = TextUtils.isEmpty(rd.getName()) ? getString(R.string.str_null_string) : rd.getName();

        String region = StringUtil.genDistrictName(rep, rec, red);

        if (!TextUtils.isEmpty(itemInfo.getAddress())) {
            // The street address is appended to the district name with no separator.
            editViewLocation.setText(String.format("%s%s", region, itemInfo.getAddress()));
        } else {
            editViewLocation.setText(region);
        }
    }

    /**
     * 获取 企业基本信息 用于填写默认联系人和联系方式
     */
    private void getEnpBasicInfo() {
        // The request is keyed by the stored user's id; it is only called when ConstantData
        // reports a login.
        OkGo.<ItemCommon<ItemEnpBasicInfo>>post(Url.URL_GET_EDIT_COMPANY_PAGEINFO)
                .params(HttpParamsUtils.genInfoParams(ConstantData.getUserInfo().getUserId()))
                .execute(new JsonCallBack<ItemCommon<ItemEnpBasicInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemEnpBasicInfo> common = response.body();
                        // Only non-empty values overwrite the fields, so a blank contact or mobile
                        // from the server keeps what the user typed.
                        if (common.getStatus() == 0) {
                            ItemEnpBasicInfo mResult = common.getResult();
                            if (mResult != null) {
                                // 展示联系人信息
                                if (!TextUtils.isEmpty(mResult.getCompanyContact())) {
                                    editContact.setText(mResult.getCompanyContact());
                                }
                                if (!TextUtils.isEmpty(mResult.getMobile())) {
                                    editContactMethod.setText(mResult.getMobile());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                        // A failed prefill is silent; the contact fields stay empty or as edited.
                        super.onError(response);
                    }
                });
    }

}
