/*
 * Lets the user add a new project-experience entry or edit and delete an existing one, and hands
 * each request to a presenter that reports back through the result callbacks at the end. onCreate
 * reads the launch extras, wires the views, and pre-fills the form from the JSON string of the
 * passed item. Taps on the date rows open lazily built date pickers that keep both a display
 * string and a Date. Save runs checkCertContent before calling addAchieve or updateAchieve. The
 * save listener is detached while a request is pending and reattached by the add and update
 * callbacks.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.project;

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
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.util.Calendar;
import java.util.Date;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心-项目经历-编辑项目经历-页面
 */

public class PerEditProjectActivity extends BaseAcitivty<PerAchieveEditModel, PerAchieveEditView, PerAchieveEditPresenter> implements View.OnClickListener, PerAchieveEditView {

    /**
     * Read from the extras and defaults to 0; only the value 1 shows the delete button, loads
     * itemInfo and makes save call updateAchieve instead of addAchieve.
     */
    private int kind;//1:编辑项目经历
    /**
     * Set only in edit mode; its aiValue JSON fills the form, and its aiId identifies the record
     * for update and delete.
     */
    private ItemPerAchieveInfoList itemInfo;
    private EditText editProjectName;
    private LinearLayout linStartTime;
    private TextView tvStartDate;
    private ImageView ivStartDate;
    private LinearLayout linEndTime;
    private TextView tvEndDate;
    private ImageView ivEndDate;
    private EditText editIdentity;
    private EditText editProjectUrl;
    private EditText editInstruction;
    private TextView tvTotalCount;
    /**
     * Its click listener is removed while an add or update request is pending, so repeated taps
     * send nothing until addAchieveResult or updateAchieveResult restores it.
     */
    private TextView tvSave;
    /**
     * Built on the first delete tap and reused after that, so the positive-click listener is
     * attached once.
     */
    private CommonDialog commonDialog;

    /**
     * Starts as the time the activity object was created, which is also where the start picker
     * first opens; the ordering check uses it only after startPicked is true.
     */
    private Date dateStart = Calendar.getInstance().getTime();
    /**
     * Keeps its previous value when the end picker's until-now choice is taken, because that
     * handler changes only the label text.
     */
    private Date dateEnd = Calendar.getInstance().getTime();
    /**
     * Set when a start date is loaded or picked; until then the start/end ordering check in
     * checkCertContent is skipped.
     */
    private boolean startPicked;
    /**
     * Both pickers are created on the first tap of their row and kept, so their allowed range is
     * fixed at that moment.
     */
    private DateTimePicker dateStartTimePicker;
    private DateTimePicker dateEndTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_project);
        // initIntent must run before initView, which reads kind to decide on the delete button,
        // and initData must run after initView because it writes into the views.
        initIntent();
        initView();

        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a kind extra the screen acts as an add form: no delete button, no pre-fill,
            // and save calls addAchieve.
            kind = bundle.getInt("kind", 0);
            if (kind == 1) {
                // Bundle.getSerializable returns null when the key is missing, and initData then
                // returns early and leaves the form empty.
                itemInfo = (ItemPerAchieveInfoList) bundle.getSerializable("object");
            }
        }
    }

    private void initView() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        customToolBar.setStatusBackLeftTitle(getString(R.string.str_achieve_project), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editProjectName = findViewById(R.id.edit_name);

        linStartTime = findViewById(R.id.lin_start_time);
        linStartTime.setOnClickListener(this);
        tvStartDate = findViewById(R.id.tv_start_time);
        ivStartDate = findViewById(R.id.iv_start_time);
        linEndTime = findViewById(R.id.lin_end_time);
        linEndTime.setOnClickListener(this);
        tvEndDate = findViewById(R.id.tv_end_time);
        ivEndDate = findViewById(R.id.iv_end_time);

        editIdentity = findViewById(R.id.edit_identity);
        editProjectUrl = findViewById(R.id.edit_project_url);
        editInstruction = findViewById(R.id.edit_instruction);
        tvTotalCount = findViewById(R.id.tv_total_count);

        tvSave = findViewById(R.id.tv_save);
        TextView tvDelete = findViewById(R.id.tv_delete);

        tvSave.setOnClickListener(this);
        if (kind != 1) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }

        editIdentity.addTextChangedListener(new FilterEmojiTextWatcher(PerEditProjectActivity.this));
        editInstruction.addTextChangedListener(new FilterEmojiTextWatcher(PerEditProjectActivity.this) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                int instructionTotal = editInstruction.getText().length();
                // The counter is rebuilt from the full text on each change; for example, 37
                // characters show "37/500".
                tvTotalCount.setText(String.format("%s/%s", instructionTotal, 500));
                // At 500 or more characters the toast appears again on every further change, not
                // just once.
                if (instructionTotal >= 500) {
                    ToastUtil.showToast(String.format("%s不能超过%s字", getString(R.string.str_project_instruction), 500));
                }
            }
        });
        editProjectName.addTextChangedListener(new FilterEmojiTextWatcher(PerEditProjectActivity.this));
        editProjectUrl.addTextChangedListener(new FilterEmojiTextWatcher(PerEditProjectActivity.this));
    }

    private void initData() {
        // In add mode nothing is pre-filled, and the counter keeps its layout text until the
        // description is first edited.
        if (itemInfo == null) return;
        String content = itemInfo.getAiValue();
        if (TextUtils.isEmpty(content)) return;

        JSONObject jsonContent = null;
        try {
            // Malformed JSON is only printed; jsonContent stays null and the method stops before
            // touching any field.
            jsonContent = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonContent == null) return;

        // Each key has its own try block because getString throws when a key is absent, so a
        // missing key skips only that field.
        try {
            content = jsonContent.getString("name");
            if (!TextUtils.isEmpty(content)) {
                editProjectName.setText(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            content = jsonContent.getString("startDate");
            if (!TextUtils.isEmpty(content)) {
                tvStartDate.setText(content);
                // The loaded date string is parsed back into dateStart so that checkCertContent
                // compares the loaded values, and startPicked turns the ordering check on for this
                // entry.
                dateStart = CalendarUtil.genTimeFormatToDate(content);
                startPicked = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            content = jsonContent.getString("endDate");
            if (!TextUtils.isEmpty(content)) {
                tvEndDate.setText(content);
                // No flag is set for the end date; dateEnd only takes part in validation once
                // startPicked is true.
                dateEnd = CalendarUtil.genTimeFormatToDate(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            content = jsonContent.getString("duty");
            if (!TextUtils.isEmpty(content)) {
                editIdentity.setText(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            content = jsonContent.getString("url");
            if (!TextUtils.isEmpty(content)) {
                editProjectUrl.setText(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            content = jsonContent.getString("desc");
            if (!TextUtils.isEmpty(content)) {
                editInstruction.setText(content);
                // An existing description of, say, 120 characters sets the counter to "120/500";
                // an empty one sets "0/500".
                tvTotalCount.setText(String.format("%s/%s", content.length(), 500));
            } else {
                tvTotalCount.setText(String.format("%s/%s", 0, 500));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_start_time:
                KeyboardUtil.finishKeyboard(PerEditProjectActivity.this);

                // Marks the row's arrow icon as selected; only a confirmed pick in handle clears
                // it again.
                ivStartDate.setSelected(true);
                if (dateStartTimePicker == null) {
                    // The selectable range runs from CalendarUtil.getPickerStartDate up to the
                    // moment of the first tap, because the picker is built only once.
                    Date startDate = CalendarUtil.getPickerStartDate();
                    Date endDate = Calendar.getInstance().getTime();

                    DateTimePicker.Builder builder = new DateTimePicker.Builder(PerEditProjectActivity.this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(-6710887)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(false);

                    dateStartTimePicker = new DateTimePicker(PerEditProjectActivity.this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateStart = date;
                            startPicked = true;
                            ivStartDate.setSelected(false);
                            // Both the Date and the formatted label are updated, because
                            // validation reads the Date while the request sends the label text.
                            tvStartDate.setText(CalendarUtil.genDateToTimeFormat3(dateStart));
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, startDate, endDate, builder);
                }
                // Opens on the current value: the creation time, the loaded date, or the last
                // pick.
                dateStartTimePicker.show(dateStart);
                break;

            case R.id.lin_end_time:
                KeyboardUtil.finishKeyboard(PerEditProjectActivity.this);

                ivEndDate.setSelected(true);
                if (dateEndTimePicker == null) {
                    Date startDate = CalendarUtil.getPickerStartDate();
                    Date endDate = Calendar.getInstance().getTime();

                    DateTimePicker.Builder builder = new DateTimePicker.Builder(PerEditProjectActivity.this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(-6710887)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(true);
                    dateEndTimePicker = new DateTimePicker(PerEditProjectActivity.this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateEnd = date;
                            ivEndDate.setSelected(false);
                            tvEndDate.setText(CalendarUtil.genDateToTimeFormat3(dateEnd));
                        }

                        @Override
                        public void handleUntilNow() {
                            // Only the label changes; checkCertContent recognises this exact text
                            // and skips the ordering check, and the same text is sent as the end
                            // date.
                            tvEndDate.setText("至今");
                        }
                    }, startDate, endDate, builder);
                }
                dateEndTimePicker.show(dateEnd);
                break;

            case R.id.tv_save:
                KeyboardUtil.finishKeyboard(PerEditProjectActivity.this);

                // With no presenter the tap does nothing and the save listener stays attached.
                if (presenter != null) {
                    if (kind == 1) {
                        if (checkCertContent()) {
                            // The listener is removed only after validation passes, so a failed
                            // check leaves save clickable.
                            tvSave.setOnClickListener(null);

                            // The dates are sent as their label strings rather than the Date
                            // fields; the nulls and -1 fill builder slots this form has no field
                            // for, and 4 matches the aiCateId used after a successful add.
                            presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(4, itemInfo.getAiId(), editProjectName.getText().toString(), null, null,
                                    editProjectUrl.getText().toString(), editInstruction.getText().toString(), null, tvStartDate.getText().toString(),
                                    tvEndDate.getText().toString(), null, null, -1, null, editIdentity.getText().toString(), null));
                        }
                    } else {
                        if (checkCertContent()) {
                            tvSave.setOnClickListener(null);
                            // Same field order as the update call but without an id, since the
                            // server has not assigned one yet.
                            presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(4, editProjectName.getText().toString(), null, null,
                                    editProjectUrl.getText().toString(), editInstruction.getText().toString(), null, tvStartDate.getText().toString(),
                                    tvEndDate.getText().toString(), null, null, -1, null, editIdentity.getText().toString(), null));
                        }
                    }
                }
                break;

            case R.id.tv_delete:
                KeyboardUtil.finishKeyboard(PerEditProjectActivity.this);

                // Reachable only in edit mode, because initView attaches this listener to the
                // delete button only when kind is 1.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(PerEditProjectActivity.this);
                    commonDialog.setTitle(getString(R.string.str_delete_project_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            if (presenter != null) {
                                // Uses the aiId of the loaded item; the save listener is not
                                // touched, and deleteAchieveResult either finishes the screen or
                                // shows the message.
                                presenter.deleteAchieve(HttpParamsUtils.genDeleteAchieveParams(itemInfo.getAiId()));
                            }
                        }
                    });
                }
                commonDialog.show();
                break;
        }
    }

    //检测项目信息
    private Boolean checkCertContent() {
        // The name needs at least 2 characters after trimming and at most 50, counted including
        // surrounding spaces.
        if (TextUtils.isEmpty(editProjectName.getText().toString().trim()) || editProjectName.getText().toString().trim().length() < 2 || editProjectName.getText().toString().length() > 50) {
            ToastUtil.showToast("项目名称不能低于2个字");
            return false;
        }
        // Compares the Date fields, set by the pickers or by initData from the loaded dates. Both
        // start as the current time. No start date or an end date of "至今" skips this order check.
        if (startPicked && !"至今".equals(tvEndDate.getText().toString()) && dateStart.after(dateEnd)) {
            ToastUtil.showToast("开始日期必须在结束日期之前");
            return false;
        }
        // The description is optional, but when present its trimmed length must reach 10; for
        // example, "short text" trims to exactly 10 and passes.
        if (!TextUtils.isEmpty(editInstruction.getText().toString().trim()) && editInstruction.getText().toString().trim().length() < 10) {
            ToastUtil.showToast("项目说明不能低于10个字");
            return false;
        }
        // The role is optional; any non-blank value must be at least 2 characters after trimming.
        if (!TextUtils.isEmpty(editIdentity.getText().toString().trim()) && editIdentity.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("身份名称不能低于2个字");
            return false;
        }
        // The URL check runs on the trimmed text, although the untrimmed text is what gets sent.
        if (!TextUtils.isEmpty(editProjectUrl.getText().toString().trim()) && !StringUtil.isHttpUrl(editProjectUrl.getText().toString().trim())) {
            ToastUtil.showToast("项目网址格式有误");
            return false;
        }

        // The checks run in order, and only the first failure shows a toast.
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

    @Override
    public PerAchieveEditView createView() {
        // Returning the activity itself routes the presenter's PerAchieveEditView callbacks to the
        // result methods below.
        return this;
    }

    @Override
    public void addAchieveResult(boolean isSucccess, String msg) {
        // Restored before the success check, so after a failed add the user can tap save again.
        tvSave.setOnClickListener(PerEditProjectActivity.this);

        if (isSucccess) {
            Bundle bundle = new Bundle();
            bundle.putInt("aiCateId", 4);
            // The user id is added only for a logged-in session, so the list screen gets no
            // aiUserId otherwise.
            if (ConstantData.getIsLogin()) {
                bundle.putInt("aiUserId", ConstantData.getUserInfo().getUserId());
            }
            bundle.putInt("kind", 1);
            IntentUtil.getInstance().intentAction(PerEditProjectActivity.this, PerAchieveListActivity.class, bundle);

            // Finishing after starting the list activity removes this form from the back stack, so
            // Back does not return to the saved form.
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void updateAchieveResult(boolean isSucccess, String msg) {
        tvSave.setOnClickListener(PerEditProjectActivity.this);
        if (isSucccess) {
            // Unlike a successful add, a successful update opens no list screen and only closes
            // this one.
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void deleteAchieveResult(boolean isSucccess, String msg) {
        // No save listener is restored here, because delete never removes it.
        if (isSucccess) {
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void loadDataFailed(String str) {

    }

    @Override
    public void loadMoreDataFailed(String str) {

    }
}
