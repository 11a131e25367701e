/*
 * Shows a form for adding or editing one certification record, fills it from the record passed in
 * the launch extras, checks the input and sends it through the presenter. onCreate reads the
 * extras first, then binds the views, then loads the record's JSON into the fields. Start and end
 * dates are kept twice: as shown text, which is what gets sent, and as Date fields, which only the
 * order check in checkCertContent reads. Save calls addAchieve or updateAchieve depending on kind,
 * delete calls deleteAchieve, and the presenter answers through the three result callbacks, which
 * close the screen on success or toast the message on failure.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.certify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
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
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.util.Calendar;
import java.util.Date;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 新增/编辑认证
 */

public class PerEditCertifyActivity extends BaseAcitivty<PerAchieveEditModel,
        PerAchieveEditView, PerAchieveEditPresenter> implements View.OnClickListener, PerAchieveEditView {

    /**
     * 1 means edit an existing record from the extras; any other value, including the default 0
     * when the extra is missing, means add.
     */
    private int kind;
    /**
     * Set only in edit mode and stays null when adding, so initData then leaves the form blank;
     * its id is what update and delete send.
     */
    private ItemPerAchieveInfoList itemInfo;

    private TextView tvStartDate;
    private ImageView ivStartDate;
    private TextView tvEndDate;
    private ImageView ivEndDate;

    private EditText editName;
    private EditText editMechanism;
    private EditText editCerCode;
    private EditText editCerLink;

    /**
     * Both dates default to the moment the activity is created, so an end date that was never
     * picked compares as that moment.
     */
    private Date dateStart = Calendar.getInstance().getTime();
    private Date dateEnd = Calendar.getInstance().getTime();
    /**
     * True once a start date is loaded or picked; without it the order check is skipped, since
     * dateStart would only hold the default.
     */
    private boolean startPicked;
    /**
     * Each picker is built on its first tap and reused, so its bounds are fixed at that time.
     */
    private DateTimePicker dateStartTimePicker;
    private DateTimePicker dateEndTimePicker;

    /**
     * Created on the first delete tap and reused afterwards.
     */
    private CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_certify);
        // Must run before initView, which reads kind to decide whether the delete button shows.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            if (kind == 1) {
                // The record arrives as a Serializable under "object"; if the key is absent,
                // itemInfo stays null and the fields open empty.
                itemInfo = (ItemPerAchieveInfoList) bundle.getSerializable("object");
            }
        }
    }

    private void initView() {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_achieve_certify), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editName = (EditText) findViewById(R.id.edit_name);
        editMechanism = (EditText) findViewById(R.id.edit_mechanism);
        editCerCode = (EditText) findViewById(R.id.edit_certificate_code);
        ((LinearLayout) findViewById(R.id.lin_start_time)).setOnClickListener(this);
        tvStartDate = (TextView) findViewById(R.id.tv_start_time);
        ivStartDate = (ImageView) findViewById(R.id.iv_start_time);
        ((LinearLayout) findViewById(R.id.lin_end_time)).setOnClickListener(this);
        tvEndDate = (TextView) findViewById(R.id.tv_end_time);
        ivEndDate = (ImageView) findViewById(R.id.iv_end_time);
        editCerLink = (EditText) findViewById(R.id.edit_certification_link);
        ((TextView) findViewById(R.id.tv_save)).setOnClickListener(this);
        TextView tvDelete = (TextView) findViewById(R.id.tv_delete);
        // Delete applies only to an existing record, so in add mode the button is hidden and gets
        // no listener.
        if (kind != 1) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }

        // Each of the four text fields gets its own emoji-filtering watcher.
        editCerCode.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editCerLink.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editMechanism.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initData() {
        if (itemInfo != null) {
            // The record's fields are stored together as one JSON string; an empty string leaves
            // every field blank.
            String map = itemInfo.getAiValue();
            if (!TextUtils.isEmpty(map)) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each key is read in its own try block, because getString throws JSONException
                // for a missing key; that skips only that field and the rest still load.
                try {
                    String name = jsonObject.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        editName.setText(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String organ = jsonObject.getString("organ");
                    if (!TextUtils.isEmpty(organ)) {
                        editMechanism.setText(organ);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String no = jsonObject.getString("no");
                    if (!TextUtils.isEmpty(no)) {
                        editCerCode.setText(no);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String startDate = jsonObject.getString("startDate");
                    if (!TextUtils.isEmpty(startDate)) {
                        // The shown text is sent as is; the Dates are what the order check reads.
                        tvStartDate.setText(startDate);
                        dateStart = CalendarUtil.genTimeFormatToDate(startDate);
                        // Counts as picked, so editing a saved record still enforces that the
                        // start is not after the end.
                        startPicked = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String endDate = jsonObject.getString("endDate");
                    if (!TextUtils.isEmpty(endDate)) {
                        tvEndDate.setText(endDate);
                        // The end date has no picked flag; a saved "长期" end is shown as is, and
                        // the order check then skips on that text.
                        dateEnd = CalendarUtil.genTimeFormatToDate(endDate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String url = jsonObject.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        editCerLink.setText(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_start_time: {
                // Hides the keyboard so it does not cover the picker; the icon stays selected
                // until a date is confirmed in handle.
                KeyboardUtil.finishKeyboard(this);
                ivStartDate.setSelected(true);
                if (dateStartTimePicker == null) {
                    Date minDate = CalendarUtil.getPickerStartDate();
                    // A start date can be no later than today, while the end picker allows
                    // far-future dates.
                    Date maxDate = Calendar.getInstance().getTime();

                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(false);
                    // On confirm, the chosen date feeds both the Date read by the order check and
                    // the shown text sent on save.
                    dateStartTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateStart = date;
                            startPicked = true;
                            ivStartDate.setSelected(false);
                            tvStartDate.setText(CalendarUtil.genDateToTimeFormat3(dateStart));
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, minDate, maxDate, builder);
                }
                // The picker opens on the last chosen or loaded date, or on today if there is none.
                dateStartTimePicker.show(dateStart);
                break;
            }
            case R.id.lin_end_time: {
                KeyboardUtil.finishKeyboard(this);
                ivEndDate.setSelected(true);
                if (dateEndTimePicker == null) {
                    Date minDate = CalendarUtil.getPickerStartDate();
                    Calendar calendarYMD = Calendar.getInstance();
                    // Calendar months count from 0, so this fixed upper bound is built with a
                    // zero-based month.
                    calendarYMD.set(2080, 1, 1);
                    Date maxDate = calendarYMD.getTime();

                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(true);
                    dateEndTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // A real date replaces the "长期" text if it was chosen before.
                            dateEnd = date;
                            ivEndDate.setSelected(false);
                            tvEndDate.setText(CalendarUtil.genDateToTimeFormat3(dateEnd));
                        }

                        @Override
                        public void handleUntilNow() {
                            // Choosing "长期" changes only the shown text, not dateEnd; both the
                            // order check and the save read this text.
                            tvEndDate.setText("长期");
                        }

                    }, minDate, maxDate, builder, "长期");
                }
                // Opens on the last confirmed end date, on a loaded one, or else on the
                // creation-time default.
                dateEndTimePicker.show(dateEnd);
                break;
            }
            case R.id.tv_delete: {
                KeyboardUtil.finishKeyboard(this);
                // The dialog and its listener are built once; the listener reads itemInfo only
                // when the user confirms.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_qualifications_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (presenter != null) {
                                // Deletion runs only after the user confirms in the dialog; its
                                // result comes back through deleteAchieveResult.
                                presenter.deleteAchieve(HttpParamsUtils.genDeleteAchieveParams(itemInfo.getAiId()));
                            }
                        }
                    });
                }
                commonDialog.show();
                break;
            }
            case R.id.tv_save: {
                KeyboardUtil.finishKeyboard(this);
                if (presenter != null) {
                    // Edit mode updates the existing record by its id and sends each value
                    // untrimmed, while the add branch trims each one; both validate with trimmed
                    // lengths.
                    if (kind == 1) {
                        if (checkCertContent()) {
                            // The literal 2 matches the aiCateId handed to the list screen in
                            // addAchieveResult.
                            presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(2, itemInfo.getAiId(),
                                    editName.getText().toString(), null, null,
                                    editCerLink.getText().toString(), null,
                                    editCerCode.getText().toString(),
                                    tvStartDate.getText().toString(),
                                    tvEndDate.getText().toString(),
                                    null, null, -1,
                                    editMechanism.getText().toString(), null, null));
                        }
                    } else {
                        if (checkCertContent()) {
                            // Its result arrives in addAchieveResult.
                            presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(2,
                                    editName.getText().toString().trim(), null,
                                    null, editCerLink.getText().toString().trim(), null,
                                    editCerCode.getText().toString().trim(),
                                    tvStartDate.getText().toString().trim(),
                                    tvEndDate.getText().toString().trim(),
                                    null, null, -1,
                                    editMechanism.getText().toString().trim(), null, null));
                        }
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Toasts the first rule broken and returns false, checking name, then issuing body, then
     * certificate number, then date order; body and number are optional and checked only when
     * non-blank.
     */
    private Boolean checkCertContent() {
        // The name needs at least 2 characters after trim.
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || editName.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("认证名称不能低于2个字");
            return false;
        }
        // After trim, a 3-character body fails, while 4 or more passes, and so does a blank one.
        if (!TextUtils.isEmpty(editMechanism.getText().toString().trim()) && editMechanism.getText().toString().trim().length() < 4) {
            ToastUtil.showToast("认证机构不能低于5个字");
            return false;
        }
        // After trim, a number of 1 to 4 characters fails; 5 or more passes, and blank passes.
        if (!TextUtils.isEmpty(editCerCode.getText().toString().trim()) && editCerCode.getText().toString().trim().length() < 5) {
            ToastUtil.showToast("证书编号不能低于6个位");
            return false;
        }

        // The order check is skipped when no start date has been picked or loaded, or the end shows
        // the "长期" label.
        if (startPicked && !"长期".equals(tvEndDate.getText().toString())) {
            // after() is strict, so equal start and end Dates pass; for example a start one day
            // later than the end fails here.
            if (dateStart.after(dateEnd)) {
                ToastUtil.showToast("认证日期必须在结束日期之前");
                return false;
            }
        }
        return true;
    }

    @Override
    public PerAchieveEditModel createModel() {
        return new PerAchieveEditModelImpl();
    }

    @Override
    public PerAchieveEditPresenter createPresenter() {
        return new PerAchieveEditPresenter();
    }

    /**
     * Load failures get no handling on this screen; only the add, update and delete results are
     * acted on.
     */
    @Override
    public void loadDataFailed(String error) {

    }

    @Override
    public void loadMoreDataFailed(String error) {

    }

    @Override
    public void addAchieveResult(boolean isSuccess, String message) {
        if (isSuccess) {

            // After a successful add, opens the list for category 2 in kind 1, adding the user id
            // only when logged in, since user info is read only then.
            Bundle bundle = new Bundle();
            bundle.putInt("aiCateId", 2);
            if (ConstantData.getIsLogin()) {
                bundle.putInt("aiUserId", ConstantData.getUserInfo().getUserId());
            }
            bundle.putInt("kind", 1);
            IntentUtil.getInstance().intentAction(this, PerAchieveListActivity.class, bundle);

            // The form closes and the toast shows after the list screen is started.
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void updateAchieveResult(boolean isSuccess, String message) {
        if (isSuccess) {
            // Unlike add, a successful update only closes the form.
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void deleteAchieveResult(boolean isSuccess, String message) {
        if (isSuccess) {
            // A successful delete also only closes the form and toasts; failures toast the
            // presenter's message.
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public PerAchieveEditView createView() {
        // The activity serves as its own view, so the presenter's results reach the callbacks
        // above.
        return this;
    }
}
