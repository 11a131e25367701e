/*
 * Provides the add-or-edit screen for one organization entry: name, position held, start and end
 * dates from date pickers, and a description with a live 500-character counter. onCreate reads the
 * mode and, in edit mode, the serialized item from the extras, builds the views, then fills them
 * from the item's aiValue JSON, including parsing the stored date texts back into Date fields.
 * dateStart, dateEnd and startPicked are shared between the JSON loader, the two picker callbacks
 * and checkUp, which uses them to reject a start later than the end. Save validates and sends add
 * or update parameters for category 8 through the presenter, and delete goes through a
 * confirmation dialog. The result callbacks finish the screen on success and toast the error
 * otherwise.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.organ;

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
 * 组织能力
 */
public class PerEditOrganActivity extends BaseAcitivty<PerAchieveEditModel, PerAchieveEditView, PerAchieveEditPresenter>
        implements View.OnClickListener, PerAchieveEditView {
    /**
     * Read from the "kind" extra, which defaults to 0 when missing; only 1 means edit mode, where
     * itemInfo is loaded, delete is shown and save sends an update.
     */
    private int kind;//kind: 0 添加；1修改
    /**
     * Set only in edit mode; aiValue seeds the form and aiId identifies the record for update and
     * delete.
     */
    private ItemPerAchieveInfoList itemInfo;//对象

    private EditText editName;//组织名称
    private EditText editPosition;//任职
    private TextView tvStartDate;//开始日期
    /**
     * The arrow icon is marked selected when its picker opens and unselected when a date is
     * confirmed.
     */
    private ImageView ivStartDate;//开始日期按钮
    private TextView tvEndDate;//结束日期
    private ImageView ivEndDate;//结束日期按钮
    private EditText editDescription;//组织说明
    /**
     * Shows "current/500", for example "37/500" after 37 characters.
     */
    private TextView tvTotalCount;//组织说明输入的字数

    private DateTimePicker dateStartTimePicker;
    /**
     * Starts at the time the activity was created and is replaced by a loaded or picked start
     * date. It is the picker's initial selection and the left side of the order check.
     */
    private Date dateStart = Calendar.getInstance().getTime();
    private DateTimePicker dateEndTimePicker;
    /**
     * Same role for the end; choosing the until-now option leaves it unchanged and changes only
     * the displayed text.
     */
    private Date dateEnd = Calendar.getInstance().getTime();
    /**
     * Becomes true once a start date is loaded or picked. Until then dateStart is just the
     * creation time, so checkUp skips the date order check.
     */
    private boolean startPicked;
    private CommonDialog commonDialog;

    @Override
    public PerAchieveEditView createView() {
        return this;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_organ);
        // initIntent must come first because initView reads kind for delete visibility. initData
        // runs last because it writes into the views and date fields set up before it.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            if (kind == 1) {
                /** 修改 **/
                itemInfo = (ItemPerAchieveInfoList) bundle.getSerializable("object");
            }
        }
    }

    private void initView() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_achieve_organ), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerEditOrganActivity.this.finish();
            }
        });

        editName = findViewById(R.id.edit_name);
        editPosition = findViewById(R.id.edit_position);

        LinearLayout linStartTime = findViewById(R.id.lin_start_time);
        linStartTime.setOnClickListener(this);
        tvStartDate = findViewById(R.id.tv_start_time);
        ivStartDate = findViewById(R.id.iv_start_time);
        LinearLayout linEndTime = findViewById(R.id.lin_end_time);
        linEndTime.setOnClickListener(this);
        tvEndDate = findViewById(R.id.tv_end_time);
        ivEndDate = findViewById(R.id.iv_end_time);

        editDescription = findViewById(R.id.edit_description);
        tvTotalCount = findViewById(R.id.tv_total_count);

        TextView tvSave = findViewById(R.id.tv_save);
        TextView tvDelete = findViewById(R.id.tv_delete);

        tvSave.setOnClickListener(this);
        // Delete is wired only in edit mode, the only mode in which itemInfo exists for the delete
        // request.
        if (kind != 1) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }

        //实现屏蔽表情以及输入字数检测
        editDescription.addTextChangedListener(new FilterEmojiTextWatcher(this) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int total = editDescription.getText().length();
                tvTotalCount.setText(String.format("%s/%s", total, 500));
                if (total >= 500) {
                    ToastUtil.showToast(String.format("%s不能超过%s字", getString(R.string.str_organizational_description), 500));
                }
            }
        });
        // The name and position fields get plain emoji filters without a counter.
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editPosition.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initData() {
        if (itemInfo != null) {
            // The JSON keys read are "name", "duty", "startDate", "endDate" and "desc". Each has
            // its own try block, so a missing key skips only that field.
            String aiValue = itemInfo.getAiValue();
            if (!TextUtils.isEmpty(aiValue)) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(aiValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String name = jsonObj.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        editName.setText(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String duty = jsonObj.getString("duty");
                    if (!TextUtils.isEmpty(duty)) {
                        editPosition.setText(duty);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String startDate = jsonObj.getString("startDate");
                    if (!TextUtils.isEmpty(startDate)) {
                        tvStartDate.setText(startDate);
                        // The stored text is parsed back into a Date so the picker opens on it and
                        // checkUp compares it. Setting startPicked enables the order check for the
                        // loaded entry.
                        dateStart = CalendarUtil.genTimeFormatToDate(startDate);
                        startPicked = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String endDate = jsonObj.getString("endDate");
                    if (!TextUtils.isEmpty(endDate)) {
                        tvEndDate.setText(endDate);
                        // The end text is shown as stored, and dateEnd is parsed from it for the
                        // order check and the picker's initial selection.
                        dateEnd = CalendarUtil.genTimeFormatToDate(endDate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String description = jsonObj.getString("desc");
                    if (!TextUtils.isEmpty(description)) {
                        editDescription.setText(description);
                        // The counter is set from the loaded description's length, and to "0/500"
                        // when the description is empty.
                        int total = description.length();
                        tvTotalCount.setText(String.format("%s/%s", total, 500));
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
            case R.id.lin_start_time: {
                KeyboardUtil.finishKeyboard(this);
                ivStartDate.setSelected(true);
                // The start picker is built once. Its range runs from
                // CalendarUtil.getPickerStartDate() up to the moment it is first opened, so start
                // dates cannot lie in the future.
                if (dateStartTimePicker == null) {
                    Date minDate = CalendarUtil.getPickerStartDate();
                    Date maxDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(false);
                    // A confirmed date updates dateStart, sets startPicked, clears the icon's
                    // selected state and shows the date formatted by genDateToTimeFormat3.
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
                // The picker opens on the current dateStart, which is the loaded date in edit mode
                // or the creation time otherwise.
                dateStartTimePicker.show(dateStart);
            }
            break;
            case R.id.lin_end_time: {
                KeyboardUtil.finishKeyboard(this);
                ivEndDate.setSelected(true);
                // The end picker is also built once. Its upper bound is set far in the future
                // through Calendar.set, so unlike the start, the end may lie ahead of today.
                if (dateEndTimePicker == null) {
                    Date minDate = CalendarUtil.getPickerStartDate();
                    Calendar instance = Calendar.getInstance();
                    instance.set(2080, 1, 1);
                    Date maxDate = instance.getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xFF999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.DAY)
                            .setShowUtilOrCancel(true);
                    // A confirmed date updates dateEnd and the displayed text. The until-now
                    // handler writes only the "至今" text, and checkUp treats that text as having no
                    // end and skips the order check.
                    dateEndTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            dateEnd = date;
                            ivEndDate.setSelected(false);
                            tvEndDate.setText(CalendarUtil.genDateToTimeFormat3(dateEnd));
                        }

                        @Override
                        public void handleUntilNow() {
                            tvEndDate.setText("至今");
                        }
                    }, minDate, maxDate, builder, "至今");
                }
                // The picker opens on the current dateEnd, even when the field currently shows
                // "至今".
                dateEndTimePicker.show(dateEnd);
            }
            break;
            case R.id.tv_delete: {
                KeyboardUtil.finishKeyboard(this);
                // The confirmation dialog is built once; only its positive button sends the delete
                // request for itemInfo's aiId.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_organization_prompt));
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
            }
            break;
            case R.id.tv_save: {
                KeyboardUtil.finishKeyboard(this);
                if (presenter != null) {
                    // Both branches validate first and pass category 8. The name, description,
                    // start and end text, and position go into their own slots, and the nulls and
                    // -1 fill the fields this form does not use. The dates are sent as the
                    // displayed text, so "至今" is sent as is when chosen. Update also passes the
                    // loaded aiId.
                    if (kind == 1) {
                        //校验数据
                        if (!checkUp()) {
                            return;
                        }
                        presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(
                                8, itemInfo.getAiId(),
                                editName.getText().toString(), //组织名称
                                null,
                                null,
                                null,
                                editDescription.getText().toString(), //组织说明
                                null,
                                tvStartDate.getText().toString(), //开始时间
                                tvEndDate.getText().toString(), //结束时间
                                null,
                                null,
                                -1,
                                null,
                                editPosition.getText().toString(), //任职
                                null
                        ));
                    } else {
                        //校验数据
                        if (!checkUp()) {
                            return;
                        }
                        presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(
                                8,
                                editName.getText().toString(), //组织名称
                                null,
                                null,
                                null,
                                editDescription.getText().toString(), //组织说明
                                null,
                                tvStartDate.getText().toString(), //开始时间
                                tvEndDate.getText().toString(), //结束时间
                                null,
                                null,
                                -1,
                                null,
                                editPosition.getText().toString(), //任职
                                null
                        ));
                    }
                }
            }
            break;
        }
    }

    /**
     * 校验数据
     */
    private Boolean checkUp() {

        // The name is required. After trimming it needs at least 2 characters, so " A " is
        // rejected and "AB" passes.
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || editName.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("组织名称不能低于2个字");
            return false;
        }

        // The position is optional: empty passes, but a non-empty trimmed value must have at least
        // 2 characters.
        if (!TextUtils.isEmpty(editPosition.getText().toString().trim()) && editPosition.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("职位名称不能低于2个字");
            return false;
        }

        // No start date (picked or loaded) or an end text of "至今" skips the order check. Otherwise
        // a start later than the end is rejected, and equal dates pass.
        if (startPicked && !"至今".equals(tvEndDate.getText().toString())) {
            if (dateStart.after(dateEnd)) {
                ToastUtil.showToast("开始日期必须在结束日期之前");
                return false;
            }
        }

        // The description is optional like the position. Only a minimum of 2 trimmed characters is
        // checked here; the 500 limit appears only as the watcher's toast.
        if (!TextUtils.isEmpty(editDescription.getText().toString().trim()) && editDescription.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("组织说明不能低于2个字");
            return false;
        }

        return true;
    }

    /*****************************************************
     * 消息回调
     ********************************************************/
    @Override
    public void addAchieveResult(boolean success, String errorMsg) {
        if (success) {
            // On a successful add, PerAchieveListActivity opens with category 8 and kind 1.
            // aiUserId is added only when logged in. This screen then finishes.
            Bundle bundle = new Bundle();
            //成就分类
            bundle.putInt("aiCateId", 8);
            //私人简历 用户ID
            if (ConstantData.getIsLogin()) {
                bundle.putInt("aiUserId", ConstantData.getUserInfo().getUserId());
            }
            bundle.putInt("kind", 1);
            IntentUtil.getInstance().intentAction(PerEditOrganActivity.this, PerAchieveListActivity.class, bundle);
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void updateAchieveResult(boolean success, String errorMsg) {
        if (success) {
            // A successful update closes the screen with a save toast; no list screen is started
            // here.
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void deleteAchieveResult(boolean success, String errorMsg) {
        if (success) {
            // A successful delete closes the screen; a failure keeps it open and shows the
            // server's message.
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void loadDataFailed(String settingFail) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }
}
