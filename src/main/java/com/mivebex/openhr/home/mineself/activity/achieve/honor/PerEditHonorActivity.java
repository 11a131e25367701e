/*
 * Lets the user add, edit or delete an honor entry with a name, an issuer, a date, and a
 * description whose length is shown by a live counter out of 500. Start-up follows a fixed order:
 * intent extras set kind and itemInfo, the views are wired, then edit mode fills the fields from
 * the item's JSON value. The date is held twice. dateSelected seeds the picker, and dateStart is
 * the formatted string sent on save. A pick updates both, while loading an existing entry sets
 * only dateStart. Save validates with checkUp, delete confirms in a dialog, and the presenter
 * answers through the result callbacks.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.honor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
 * Acts as its own view: createView returns this, so add, update and delete outcomes come back to
 * the callbacks at the end of the class.
 */
public class PerEditHonorActivity extends BaseAcitivty<PerAchieveEditModel, PerAchieveEditView, PerAchieveEditPresenter> implements View.OnClickListener, PerAchieveEditView {
    private EditText editName;
    private EditText editMechanism;
    private TextView tvDate;
    private EditText editDescription;
    private TextView tvTotalCount;
    private int kind;//0:新增 1：编辑
    /**
     * Set only when kind is 1; update and delete take its id.
     */
    private ItemPerAchieveInfoList itemInfo;
    private DateTimePicker dateTimePicker;
    private CommonDialog commonDialog;
    /**
     * Starts as the current time and is only changed by a pick, so in edit mode the picker first
     * opens on today rather than on the loaded date.
     */
    private Date dateSelected = Calendar.getInstance().getTime();
    /**
     * The date string sent on save; it stays null until it is loaded or picked, so saving a new
     * entry without a date sends null.
     */
    private String dateStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_honor);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            if (kind == 1) {
                itemInfo = (ItemPerAchieveInfoList) bundle.getSerializable("object");
            }
        }
    }

    private void initView() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_achieve_honor), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editName = findViewById(R.id.edit_name);
        editMechanism = findViewById(R.id.edit_mechanism);
        RelativeLayout relDate = findViewById(R.id.rel_date);
        tvDate = findViewById(R.id.tv_date);
        relDate.setOnClickListener(this);
        editDescription = findViewById(R.id.edit_description);
        tvTotalCount = findViewById(R.id.tv_total_count);
        TextView tvSave = findViewById(R.id.tv_save);
        TextView tvDelete = findViewById(R.id.tv_delete);
        tvSave.setOnClickListener(this);
        if (kind == 1) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // Updates the counter on every change; for example, 120 characters shows "120/500". At 500
        // or more, a toast repeats on each further change, but nothing here cuts the text.
        editDescription.addTextChangedListener(new FilterEmojiTextWatcher(this) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int length = editDescription.getText().length();
                tvTotalCount.setText(String.format("%s/%s", length, 500));
                if (length >= 500) {
                    ToastUtil.showToast(String.format("%s不能超过%s字", getString(R.string.str_award_description), 500));
                }
            }
        });
        editMechanism.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initData() {
        // Runs only in edit mode. It reads the keys "name", "publisher", "date" and "desc", each
        // in its own try block, so one missing key skips only its own field.
        if (itemInfo != null) {
            String jsonValue = itemInfo.getAiValue();
            if (!TextUtils.isEmpty(jsonValue)) {
                JSONObject jb = null;
                try {
                    jb = new JSONObject(jsonValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String name = jb.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        editName.setText(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String mechanism = jb.getString("publisher");
                    if (!TextUtils.isEmpty(mechanism)) {
                        editMechanism.setText(mechanism);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String time = jb.getString("date");
                    if (!TextUtils.isEmpty(time)) {
                        // The loaded string is shown as it is and copied into dateStart, so saving
                        // without a new pick sends the same date back.
                        tvDate.setText(time);
                        dateStart = time;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String description = jb.getString("desc");
                    if (!TextUtils.isEmpty(description)) {
                        editDescription.setText(description);
                        // Sets the counter to the loaded length. setText on the description also
                        // fires the watcher, which writes the same value. If "desc" is missing,
                        // neither branch runs and the counter keeps its layout text.
                        tvTotalCount.setText(String.format("%s/%s", description.length(), 500));
                    } else {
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
        switch (v.getId()) {
            case R.id.tv_save:
                KeyboardUtil.finishKeyboard(this);
                if (presenter != null) {
                    // Validation runs before either branch, so invalid input never reaches the
                    // presenter.
                    if (!checkUp()) {
                        return;
                    }
                    if (kind == 1) {
                        // Sends category 5 and the item's id with the name, issuer, date string
                        // and description; the remaining slots are null or -1.
                        presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(5, itemInfo.getAiId(), editName.getText().toString(), editMechanism.getText().toString(),
                                dateStart, null, editDescription.getText().toString(),
                                null, null, null, null, null, -1, null, null, null));
                    } else {
                        if (!checkUp()) {
                            return;
                        }
                        // Add sends the same values as update, but without an item id.
                        presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(5, editName.getText().toString(), editMechanism.getText().toString(),
                                dateStart, null, editDescription.getText().toString(),
                                null, null, null, null, null, -1, null, null, null));
                    }
                }
                break;
            case R.id.tv_delete://删除获奖信息
                KeyboardUtil.finishKeyboard(this);
                // The dialog is built on the first tap and reused. Only the positive click sends
                // the delete request for itemInfo's id.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_honor_prompt));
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
            case R.id.rel_date://选择获奖时间
                KeyboardUtil.finishKeyboard(this);
                if (dateTimePicker == null) {
                    // The picker's range runs from CalendarUtil's start date up to now, so a
                    // future date cannot be chosen. The range is fixed at the moment the picker is
                    // first built.
                    Date startDate = CalendarUtil.getPickerStartDate();
                    Date endDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(false);
                    dateTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // A pick updates both date fields together, and the label shows the
                            // same formatted string that will be sent.
                            dateSelected = date;
                            dateStart = CalendarUtil.genDateToTimeFormat3(dateSelected);
                            tvDate.setText(dateStart);
                        }

                        @Override
                        public void handleUntilNow() {
                        }
                    }, startDate, endDate, builder);
                }
                // Reopens at the last picked date, or at the time stored when the screen was
                // created if nothing has been picked yet.
                dateTimePicker.show(dateSelected);
                break;
        }
    }

    /**
     * Rules: the name needs at least 2 characters after trimming. The issuer is optional, but if given, its
     * trimmed length must be at least 4. For example, "ABC" fails and "ABCD" passes.
     */
    private Boolean checkUp() {
        // The name is checked first, so when both fields are invalid only the name toast appears.
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || editName.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("奖项名称不能低于2个字");
            return false;
        }
        if (!TextUtils.isEmpty(editMechanism.getText().toString().trim()) && (editMechanism.getText().toString().trim().length() < 4)) {
            ToastUtil.showToast("颁发机构不能低于5个字");
            return false;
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

    @Override
    public void loadDataFailed(String error) {

    }

    @Override
    public void loadMoreDataFailed(String error) {

    }

    @Override
    public PerAchieveEditView createView() {
        return this;
    }

    /**
     * Same hand-off as the course screen, but with aiCateId 5. The user id is included only when a
     * user is logged in, and this screen closes after the list opens.
     */
    @Override
    public void addAchieveResult(boolean isSuc, String msg) {
        if (isSuc) {
            Bundle bundle = new Bundle();
            bundle.putInt("aiCateId", 5);
            if (ConstantData.getIsLogin()) {
                bundle.putInt("aiUserId", ConstantData.getUserInfo().getUserId());
            }
            bundle.putInt("kind", 1);
            IntentUtil.getInstance().intentAction(this, PerAchieveListActivity.class, bundle);
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void updateAchieveResult(boolean isSuc, String msg) {
        // On success the screen simply closes. On failure it stays open with the message, so the
        // entered values remain for another try.
        if (isSuc) {
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void deleteAchieveResult(boolean isSuc, String msg) {
        // Delete success closes the screen without opening the list screen, unlike add.
        if (isSuc) {
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }
}
