/*
 * Lets the user create, update or delete a patent entry, which is sent as an achievement of
 * category 3. onCreate reads the launch extras, binds the form views and listeners, then builds
 * the option lists. In edit mode it also fills the form from the record's JSON value. The office
 * and status pickers store their choice as integers in cgIdPosition and statusPosition. onClick's
 * save branch runs checkUp and sends these integers with the text fields to the presenter. The
 * presenter answers through the three *Result callbacks, which close the screen on success or show
 * the returned message on failure.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.patent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.enumdata.EnumPatentOffice;
import com.mivebex.openhr.home.index.popwindow.CommonWithListPopup;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveListActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;
import com.mivebex.openhr.mvp.model.PerAchieveEditModel;
import com.mivebex.openhr.mvp.model.PerAchieveEditModelImpl;
import com.mivebex.openhr.mvp.presenter.PerAchieveEditPresenter;
import com.mivebex.openhr.mvp.view.PerAchieveEditView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description: 编辑专利
 */
public class PerEditPatentActivity extends BaseAcitivty<PerAchieveEditModel, PerAchieveEditView, PerAchieveEditPresenter> implements View.OnClickListener, PerAchieveEditView {

    private EditText editName, editNumber, editDescription, editPatentUrl;
    private TextView tvOffice, tvStatus, tvDate, tvTotalCount;
    /**
     * Index into mDataStatus (0 or 1), or -1 while none is chosen. It is sent unchanged as the
     * state on save, so it is -1 when the user never picks a status.
     */
    private int statusPosition = -1;
    /**
     * Patent office code, kept one higher than the popup row: row 0 gives code 1. A value of -1
     * means no office is chosen, and checkUp then blocks saving.
     */
    private int cgIdPosition = -1;
    private List<String> mDataStatus, mDataOffice;
    private CommonWithListPopup statusSelectPopup, officeSelectPopup;
    /**
     * 1 means editing the record passed as the "object" extra. Any other value, including the
     * default 0 when the extra is missing, means adding a new record.
     */
    private int kind;
    private ItemPerAchieveInfoList itemInfo;
    private CommonDialog commonDialog;
    private DateTimePicker dateTimePicker;
    /**
     * Starts at the current time, so the first picker opens on today. Each picker confirmation
     * replaces it.
     */
    private Date dateSelected = Calendar.getInstance().getTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent must run before initView, which reads kind to decide whether delete is shown.
        // initData runs after initView because it writes into the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_patent);
        initIntent();
        initView();
        initData();
    }

    /**
     * itemInfo is only read when kind is 1, so in add mode it stays null and initData skips
     * filling the form.
     */
    private void initIntent() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            kind = mBundle.getInt("kind", 0);
            if (kind == 1) {
                itemInfo = (ItemPerAchieveInfoList) mBundle.getSerializable("object");
            }
        }
    }


    private void initView() {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_achieve_patent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editName = (EditText) findViewById(R.id.edit_name);

        RelativeLayout rel_patent_office = (RelativeLayout) findViewById(R.id.rel_patent_office);
        rel_patent_office.setOnClickListener(this);
        tvOffice = (TextView) findViewById(R.id.tv_patent_office);

        editNumber = (EditText) findViewById(R.id.edit_application_number);

        TextView tvInventor = (TextView) findViewById(R.id.tv_inventor);
        // The inventor is the current user's nickname, shown read-only; it is not among the values
        // passed on save.
        tvInventor.setText(ConstantData.getUserInfo().getNickname());

        RelativeLayout rel_patent_status = (RelativeLayout) findViewById(R.id.rel_patent_status);
        tvStatus = (TextView) findViewById(R.id.tv_patent_status);
        rel_patent_status.setOnClickListener(this);

        RelativeLayout rel_date = (RelativeLayout) findViewById(R.id.rel_date);
        rel_date.setOnClickListener(this);
        tvDate = (TextView) findViewById(R.id.tv_date);

        editPatentUrl = (EditText) findViewById(R.id.edit_patent_url);
        editDescription = (EditText) findViewById(R.id.edit_description);
        tvTotalCount = (TextView) findViewById(R.id.tv_total_count);

        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        TextView tv_delete = (TextView) findViewById(R.id.tv_delete);

        // The click listener is only attached in edit mode, so the tv_delete branch of onClick,
        // which needs itemInfo, is only reachable then.
        if (kind != 1) {
            tv_delete.setVisibility(View.GONE);
        } else {
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(this);
        }

        // Shows a counter such as "37/500". While the length is 500 or more, every further change
        // raises the toast again. This watcher only reports the length and does not cut the text.
        editDescription.addTextChangedListener(new FilterEmojiTextWatcher(this) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int number = editDescription.getText().length();
                tvTotalCount.setText(String.format("%s/%s", number, 500));
                if (number >= 500) {
                    ToastUtil.showToast(String.format("%s不能超过%s字", getString(R.string.str_patent_description), 500));
                }
            }
        });
        // The other free-text fields get the emoji filter without a counter.
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editNumber.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editPatentUrl.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initData() {
        // The list order defines the saved state: index 0 is not yet granted and index 1 is
        // granted. The status popup and the loaded "state" both use this index directly.
        mDataStatus = Arrays.asList(new String[]{"未颁发", "已颁发"});
        mDataOffice = new ArrayList<>();
        // Enum declaration order sets the rows, so row i is the i-th constant. The office dismiss
        // handler relies on this when it turns row i into code i + 1.
        EnumPatentOffice[] patentOffices = EnumPatentOffice.values();
        for (int i = 0; i < patentOffices.length; i++) {
            mDataOffice.add(i, patentOffices[i].getPatentOffice());
        }

        if (itemInfo != null) {
            // aiValue holds the record as JSON with the keys name, cgId, cgNumber, state, date,
            // url and desc, the same fields save sends.
            String aiValue = itemInfo.getAiValue();
            if (!TextUtils.isEmpty(aiValue)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(aiValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each key sits in its own try, because getString throws JSONException for a
                // missing key; that way only the field for that key stays blank.
                try {
                    String name = jsonObject.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        editName.setText(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String cgId = jsonObject.getString("cgId");
                    if (!TextUtils.isEmpty(cgId)) {
                        // The stored code is used as is, with no offset. For example, "2" gives
                        // cgIdPosition 2, which the office popup later preselects as row 1.
                        cgIdPosition = Integer.parseInt(cgId);
                        tvOffice.setText(EnumPatentOffice.getPatentOffice(Integer.parseInt(cgId)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String cgNumber = jsonObject.getString("cgNumber");
                    if (!TextUtils.isEmpty(cgNumber)) {
                        editNumber.setText(cgNumber);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String state = jsonObject.getString("state");
                    if (!TextUtils.isEmpty(state)) {
                        // The state is an index into mDataStatus, so "1" shows the second entry.
                        statusPosition = Integer.parseInt(state);
                        if (statusPosition != -1) {
                            tvStatus.setText(mDataStatus.get(statusPosition));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String date = jsonObject.getString("date");
                    if (!TextUtils.isEmpty(date)) {
                        // The date is copied only as text; dateSelected is not parsed from it, so
                        // the picker still opens on its own last or initial date.
                        tvDate.setText(date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String url = jsonObject.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        editPatentUrl.setText(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String desc = jsonObject.getString("desc");
                    if (!TextUtils.isEmpty(desc)) {
                        editDescription.setText(desc);
                        tvTotalCount.setText(String.format("%s/%s", desc.length(), 500));
                    } else {
                        // An empty description still sets the counter, to "0/500".
                        tvTotalCount.setText(String.format("%s/%s", 0, 500));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        Calendar calendar;
        Date date;
        switch (v.getId()) {
            case R.id.tv_delete:
                KeyboardUtil.finishKeyboard(this);
                // The dialog is built once and reused. Confirming deletes the record by itemInfo's
                // aiId through the presenter, and deleteAchieveResult handles the answer.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_patent_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (presenter != null) {
                                presenter.deleteAchieve(HttpParamsUtils.genDeleteAchieveParams(itemInfo.getAiId()));
                            }
                        }
                    });
                }
                commonDialog.show();

                break;
            case R.id.tv_save:
                KeyboardUtil.finishKeyboard(this);
                if (presenter != null) {
                    // Both branches validate first and send category 3 with the same field order;
                    // update also passes the record's aiId. Slots this form has no field for are
                    // null. The office code goes as a string, so an unchosen value would be "-1",
                    // but checkUp rules that out.
                    if (kind == 1) {
                        if (!checkUp()) {
                            return;
                        }
                        // The date is taken from tvDate's text, not from dateSelected, so a date
                        // loaded from the record is resent unchanged unless a new one is picked.
                        presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(3, itemInfo.getAiId(), editName.getText().toString(), null, tvDate.getText().toString(), editPatentUrl.getText().toString(), editDescription.getText().toString(), editNumber.getText().toString(), null, null, null, cgIdPosition + "", statusPosition, null, null, null));
                    } else {
                        if (!checkUp()) {
                            return;
                        }
                        presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(3, editName.getText().toString(), null, tvDate.getText().toString(), editPatentUrl.getText().toString(), editDescription.getText().toString(), editNumber.getText().toString(), null, null, null, cgIdPosition + "", statusPosition, null, null, null));
                    }
                }
                break;
            case R.id.rel_date:
                KeyboardUtil.finishKeyboard(this);
                // The picker is built on the first tap only. Its range runs from
                // CalendarUtil.getPickerStartDate to the moment of that first tap, so no later
                // date can be chosen. It shows day precision.
                if (dateTimePicker == null) {
                    date = CalendarUtil.getPickerStartDate();
                    calendar = Calendar.getInstance();
                    Date date_next = calendar.getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(false);

                    dateTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // Stores the chosen date and shows it formatted with
                            // genDateToTimeFormat3; that displayed text is what save sends.
                            dateSelected = date;
                            tvDate.setText(CalendarUtil.genDateToTimeFormat3(dateSelected));
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, date, date_next, builder);

                }


                // Reopens on the last confirmed date, or on the creation-time default before any
                // pick.
                dateTimePicker.show(dateSelected);
                break;
            case R.id.rel_patent_office:
                KeyboardUtil.finishKeyboard(this);
                // The popup is built on the first tap, and its start row is set only then, from
                // cgIdPosition - 1. A loaded code 3 preselects row 2.
                if (officeSelectPopup == null) {
                    officeSelectPopup = new CommonWithListPopup(this, mDataOffice);
                    officeSelectPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Only a non-negative popup position changes the office, converted to
                            // a code by adding 1. Any other position leaves the previous choice in
                            // place.
                            if (officeSelectPopup.getPosition() > -1) {
                                cgIdPosition = officeSelectPopup.getPosition() + 1;
                                tvOffice.setText(EnumPatentOffice.getPatentOffice(cgIdPosition));
                            }
                        }
                    });
                    officeSelectPopup.setSelectPos(cgIdPosition - 1);
                }
                officeSelectPopup.showPopupWindow();

                break;
            case R.id.rel_patent_status:
                KeyboardUtil.finishKeyboard(this);
                // Same pattern as the office popup, but the popup row is stored directly as the
                // status index, with no offset.
                if (statusSelectPopup == null) {
                    statusSelectPopup = new CommonWithListPopup(this, mDataStatus);
                    statusSelectPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (statusSelectPopup.getPosition() > -1) {
                                statusPosition = statusSelectPopup.getPosition();
                                tvStatus.setText(mDataStatus.get(statusPosition));
                            }
                        }
                    });
                    statusSelectPopup.setSelectPos(statusPosition);
                }
                statusSelectPopup.showPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast shows. The
     * name must have at least 2 and the application number exactly 12 characters after trim. The
     * description and URL are optional, but when filled the description needs at least 10 trimmed
     * characters and the URL must pass StringUtil.isHttpUrl.
     */
    private Boolean checkUp() {
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || editName.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("专利名称不能低于2个字");
            return false;
        }
        if (cgIdPosition == -1) {
            ToastUtil.showToast("请选择专利局");
            return false;
        }
        if (TextUtils.isEmpty(editNumber.getText().toString().trim()) || editNumber.getText().toString().trim().length() != 12) {
            ToastUtil.showToast("专利申请号为12位的数字");
            return false;
        }
        if (!TextUtils.isEmpty(editDescription.getText().toString().trim()) && editDescription.getText().toString().trim().length() < 10) {
            ToastUtil.showToast("专利说明不能低于10个字");
            return false;
        }
        if (!TextUtils.isEmpty(editPatentUrl.getText().toString().trim()) && !StringUtil.isHttpUrl(editPatentUrl.getText().toString().trim())) {
            ToastUtil.showToast("专利网址格式有误");
            return false;
        }
        return true;
    }

    @Override
    public PerAchieveEditModel createModel() {
        // The base activity uses these three factories to wire the model, view and presenter.
        // createView returns this activity, so the presenter's results arrive in the *Result
        // methods below.
        return new PerAchieveEditModelImpl();
    }

    @Override
    public PerAchieveEditView createView() {
        return this;
    }

    @Override
    public PerAchieveEditPresenter createPresenter() {
        return new PerAchieveEditPresenter();
    }

    @Override
    public void loadDataFailed(String errorcode) {

    }

    @Override
    public void loadMoreDataFailed(String errorcode) {

    }

    @Override
    public void addAchieveResult(boolean success, String msg) {
        // After a successful add, this opens the category 3 list in kind 1 and finishes, so going
        // back does not return to this form. The user id is only added when logged in.
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putInt("aiCateId", 3);
            if (ConstantData.getIsLogin()) {
                bundle.putInt("aiUserId", ConstantData.getUserInfo().getUserId());
            }
            bundle.putInt("kind", 1);
            IntentUtil.getInstance().intentAction(PerEditPatentActivity.this, PerAchieveListActivity.class, bundle);
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void updateAchieveResult(boolean success, String msg) {
        // Unlike add, a successful update just closes the screen and opens no list.
        if (success) {
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void deleteAchieveResult(boolean success, String msg) {
        // A successful delete closes the screen. On failure the message is shown and the record
        // stays open.
        if (success) {
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }
}
