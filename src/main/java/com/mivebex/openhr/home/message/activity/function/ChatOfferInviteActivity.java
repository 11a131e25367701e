/*
 * Builds and sends an offer invitation to the user whose id arrives in the intent. onCreate binds
 * the form and requests the station list. When that succeeds and the user is logged in, it chains
 * getEnpBasicInfo to prefill the contact name and phone. Picking a station in the popup sets
 * stationId and fills the address from local region data; the date picker sets dateSelected and
 * entryTime. The invite button runs checkContent and then offerInviteNew, which on status 0
 * returns result code 104 with the new offerId and closes the screen.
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
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.item.ItemChatOfferInviteResult;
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

public class ChatOfferInviteActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    /**
     * Read from the "userId" extra, defaulting to 0 when absent, and sent unchanged in the
     * invitation request.
     */
    private int userId;
    private EditText editContact, editContactMethod, editRemarks, editAddress;
    private RelativeLayout relPosition;
    private TextView tvPosition, tvTime;
    private DateTimePicker dateStartTimePicker;
    private StationRecruitPopup stationRecruitPopup;
    /**
     * Null until getStationList gets status 0; the position row checks it to choose between a
     * toast and the popup, and the dismiss listener indexes it by the popup's adapter position.
     */
    private List<ItemStationListInfo> stationData;

    /**
     * Stays 0 until a station is chosen; checkContent does not test this value, only the position
     * label.
     */
    private int stationId;
    /**
     * Second-precision copy of the picked time, sent to the server; null until the picker reports
     * a date.
     */
    private String entryTime = null;//入职时间

    /**
     * Starts at the moment the activity is created, so the picker first opens on the current time,
     * and the future-time check in checkContent compares against this field.
     */
    private Date dateSelected = Calendar.getInstance().getTime();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_offer_invite_layout);

        initIntent();

        initToolBar();

        initView();

        // Runs after initView because the request callbacks write into the contact fields bound
        // there.
        initStationListData();

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            userId = intent.getIntExtra("userId", 0);
        }
    }

    /**
     * 初始化titleBar
     */
    private void initToolBar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_offer_invite), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatOfferInviteActivity.this.finish();
            }
        });
    }

    private void initView() {
        RelativeLayout relTime = findViewById(R.id.rl_time);
        relTime.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);

        editAddress = findViewById(R.id.edit_location);

        editContact = findViewById(R.id.edit_contact);
        editContactMethod = findViewById(R.id.edit_contact_method);

        relPosition = findViewById(R.id.rel_position);
        relPosition.setOnClickListener(this);
        tvPosition = findViewById(R.id.tv_position);

        editRemarks = findViewById(R.id.edt_remarks_information);

        // Each free-text field gets its own FilterEmojiTextWatcher instance; all four are guarded.
        editContact.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editContactMethod.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editRemarks.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editAddress.addTextChangedListener(new FilterEmojiTextWatcher(this));

        Button btnInvite = findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
    }

    private void initStationListData() {
        // Only this call starts the request chain; getEnpBasicInfo is reached from its success
        // callback.
        getStationList(HttpParamsUtils.genGetStationList(0));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time:
                KeyboardUtil.finishKeyboard(this);

                // The picker is built once and reused. Its range runs from the moment of the first
                // tap to 1 February 2080, since Calendar months are zero-based and 1 is February.
                // Later taps keep that first start moment.
                if (null == dateStartTimePicker) {
                    Date now = new Date();
                    Calendar dateCalendar = Calendar.getInstance();
                    dateCalendar.set(2080, 1, 1);
                    Date endDate = dateCalendar.getTime();

                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MINUTE)
                            .setShowUtilOrCancel(false);

                    // For a pick at 14:30, the label shows minute precision ("… 14:30") while
                    // entryTime keeps seconds ("… 14:30:00"), using the default locale for both.
                    dateStartTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date selectedDate) {
                            dateSelected = selectedDate;
                            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(dateSelected));
                            entryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(dateSelected);
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, now, endDate, builder);
                }

                // Opening on dateSelected puts the wheels back on the last accepted pick, or on
                // creation time if there is none yet.
                dateStartTimePicker.show(dateSelected);
                break;
            case R.id.rel_position:
                KeyboardUtil.finishKeyboard(this);

                // A toast replaces the popup when the list is empty, was rejected with a non-zero
                // status, or is still loading.
                if (null == stationData || stationData.size() <= 0) {
                    ToastUtil.showToast("你暂未发布任何岗位");
                } else {
                    // The popup and its dismiss listener are created once, holding the list that
                    // existed at the first tap.
                    if (null == stationRecruitPopup) {
                        stationRecruitPopup = new StationRecruitPopup(this, stationData);

                        stationRecruitPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // -1 means the popup closed without a choice, which leaves the
                                // previous label, stationId and address as they were. A real
                                // choice overwrites the address field, including anything typed
                                // there.
                                if (stationRecruitPopup.getAdapterPosition() != -1) {
                                    ItemStationListInfo go = stationData.get(stationRecruitPopup.getAdapterPosition());

                                    tvPosition.setText(stationData.get(stationRecruitPopup.getAdapterPosition()).getJobTitle());
                                    stationId = stationData.get(stationRecruitPopup.getAdapterPosition()).getStationId();

                                    //默认地址
                                    setInterLocation(go);
                                }
                            }
                        });

                    }
                    stationRecruitPopup.showPopupWindow();
                }

                break;

            case R.id.btn_invite:
                KeyboardUtil.finishKeyboard(this);

                if (!checkContent()) {
                    return;
                }

                // Every field value is read at click time; entryTime and stationId come from the
                // last picker and popup results.
                offerInviteNew(HttpParamsUtils.genChatOfferInviteNew(userId, stationId, entryTime, editContact.getText().toString(), editContactMethod.getText().toString(), editAddress.getText().toString(), editRemarks.getText().toString()));

                break;
            default:
                break;
        }
    }

    private void getStationList(HttpParams params) {
        PostRequest<ItemCommonList<ItemStationListInfo>> request = OkGo.<ItemCommonList<ItemStationListInfo>>post(Url.URL_GET_STATION_LIST).params(params);
        request.execute(new JsonCallBack<ItemCommonList<ItemStationListInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommonList<ItemStationListInfo>> response) {
                super.onSuccess(response);
                ItemCommonList<ItemStationListInfo> jsonObject = response.body();
                // A non-zero status leaves stationData null, yet the contact prefill below still
                // runs when logged in.
                if (jsonObject.getStatus() == 0) {
                    stationData = jsonObject.getResult();
                }

                // Prefill happens only after this request succeeds; the error path ends the chain.
                if (ConstantData.getIsLogin()) {
                    getEnpBasicInfo();
                }
            }

            @Override
            public void onError(Response<ItemCommonList<ItemStationListInfo>> response) {
                super.onError(response);
            }
        });
    }

    private void offerInviteNew(HttpParams params) {
        PostRequest<ItemCommon<ItemChatOfferInviteResult>> request = OkGo.<ItemCommon<ItemChatOfferInviteResult>>post(Url.URL_ENP_SEND_OFFER_NEW).params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemChatOfferInviteResult>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemChatOfferInviteResult>> response) {
                super.onSuccess(response);
                ItemCommon<ItemChatOfferInviteResult> jsonObject = response.body();
                // The server message is toasted for every response; only status 0 closes the
                // screen.
                ToastUtil.showToast(jsonObject.getMsg());
                if (jsonObject.getStatus() == 0) {

                    ItemChatOfferInviteResult result = jsonObject.getResult();
                    if (null != result) {
                        Intent intent = new Intent();
                        intent.putExtra("offerId", result.getOfferId());
                        // When the result body is null the activity still finishes but sets no
                        // result, so the caller receives the default RESULT_CANCELED without an
                        // offerId.
                        setResult(104, intent);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemChatOfferInviteResult>> response) {
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }

    private boolean checkContent() {
        // Position and time are validated by comparing their labels to the placeholder string, so
        // they pass only after a pick has replaced it.
        if (tvPosition.getText().toString().equals(getString(R.string.str_ple_select))) {
            ToastUtil.showToast("请选择入职岗位");
            return false;
        }

        if (tvTime.getText().toString().equals(getString(R.string.str_ple_select))) {
            ToastUtil.showToast("请选择入职时间");
            return false;
        }

        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtil.showToast("请输入入职地点");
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

        if (TextUtils.isEmpty(editRemarks.getText().toString())) {
            ToastUtil.showToast("请填写备注信息");
            return false;
        }

        // Reached only after a time was picked, because of the label check above. Choosing the
        // current minute and sending a moment later makes now later than dateSelected, so the
        // offer is rejected.
        Date nowDate = new Date();
        if (nowDate.after(dateSelected)) {
            ToastUtil.showToast("不能选择今天以前的时间");
            return false;
        }

        return true;
    }

    /**
     * 默认显示默认地址
     */
    private void setInterLocation(ItemStationListInfo info) {
        // Each of province, city and district is looked up by its code, and an empty name falls
        // back to str_null_string. The names are joined by StringUtil.genDistrictName and the
        // station's street address is appended with no separator.
        ShrRegionDao dao = new ShrRegionDao(this);
        //根据省市区code，查询对应的省市区信息
        ShrRegion privce = dao.queryById(info.getProvince());
        ShrRegion city = dao.queryById(info.getCity());
        ShrRegion district = dao.queryById(info.getDistrict());
        String privceName = !TextUtils.isEmpty(privce.getName()) ? privce.getName() : getString(R.string.str_null_string);
        String cityName = !TextUtils.isEmpty(city.getName()) ? city.getName() : getString(R.string.str_null_string);
        String districtName = !TextUtils.isEmpty(district.getName()) ? district.getName() : getString(R.string.str_null_string);
        String genDistrictName = StringUtil.genDistrictName(privceName, cityName, districtName);

        if (!TextUtils.isEmpty(info.getAddress())) {
            editAddress.setText(String.format("%s%s", genDistrictName, info.getAddress()));
        } else {
            editAddress.setText(genDistrictName);
        }
    }

    /**
     * 获取企业的基本信息
     */
    private void getEnpBasicInfo() {
        // The request uses the logged-in user's id from ConstantData. On status 0, only non-empty
        // contact and mobile values overwrite the fields, replacing any text already typed.
        PostRequest<ItemCommon<ItemEnpBasicInfo>> post =
                OkGo.<ItemCommon<ItemEnpBasicInfo>>post(Url.URL_GET_EDIT_COMPANY_PAGEINFO).params(HttpParamsUtils.genInfoParams(ConstantData.getUserInfo().getUserId()));

        post.execute(new JsonCallBack<ItemCommon<ItemEnpBasicInfo>>() {

            @Override
            public void onSuccess(Response<ItemCommon<ItemEnpBasicInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemEnpBasicInfo> jsonObject = response.body();

                if (jsonObject.getStatus() == 0) {
                    ItemEnpBasicInfo result = jsonObject.getResult();
                    if (null != result) {
                        if (!TextUtils.isEmpty(result.getCompanyContact())) {
                            editContact.setText(result.getCompanyContact());
                        }

                        if (!TextUtils.isEmpty(result.getMobile())) {
                            editContactMethod.setText(result.getMobile());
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
