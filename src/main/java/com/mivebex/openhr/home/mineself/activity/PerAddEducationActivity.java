/*
 * Lets the user add a new education record, or edit or delete an existing one, and then returns to
 * the personal home page. onCreate reads the launch extras before building the views, so initView
 * knows whether kind is 1 (edit, with the record in itemPerEduInfo) or anything else (add). Clicks
 * open a school-name screen, two month pickers built on first use, and an education popup, and
 * each of them writes into shared fields. dateStart and dateEnd drive the date-order check,
 * startTime and endTime are the strings sent to the presenter, and education holds the chosen
 * level. Save runs check() and then asks the presenter to add or update; the presenter's result
 * callbacks close the page on success.
 */
package com.mivebex.openhr.home.mineself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.index.view.PostPosCommonPopup;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.model.PerPageAddEduModel;
import com.mivebex.openhr.mvp.model.PerPageAddEduModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPageAddEduPresenter;
import com.mivebex.openhr.mvp.view.PerPageAddEduView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description: 个人中心教育新增页面
 */
public class PerAddEducationActivity extends BaseAcitivty<PerPageAddEduModel, PerPageAddEduView, PerPageAddEduPresenter> implements View.OnClickListener, PerPageAddEduView {

    private LoadView loadDialog;
    private TextView tvStartTime;//开始时间
    private ImageView ivStartTime;
    private DateTimePicker dateStartTimePicker;//开始时间
    /**
     * Date preselected when the start picker opens and compared in check(); it starts as the
     * moment this activity object was created.
     */
    private Date dateStart = Calendar.getInstance().getTime();
    private TextView tvEndTime;//结束时间
    private ImageView ivEndTime;
    private DateTimePicker dateEndTimePicker;//结束时间
    /**
     * Date preselected in the end picker and compared against dateStart; edit mode sets it to null
     * when the record has no end time.
     */
    private Date dateEnd = Calendar.getInstance().getTime();
    private TextView tvEducation;//选择学历
    private TextView editSchool;//输入学校
    private TextView editProfession;//输入专业
    /**
     * Level sent with add or update; it stays 0 until the popup sets it or edit mode copies a
     * non-zero value from the record.
     */
    private int education;//学历
    private int kind = 0;//类型(1:修改,其他:新增)
    private ItemPerEduInfo itemPerEduInfo;
    /**
     * Initial value is now in format 1, but initView replaces it with null in add mode or with the
     * record's value in edit mode, so this default survives only when kind is 1 and no record
     * object arrived.
     */
    private String startTime = CalendarUtil.genDateToTimeFormat1(dateStart);
    private String endTime = CalendarUtil.genDateToTimeFormat1(dateEnd);
    /**
     * Built on the first tap of the education row and reused on later taps, so the list is
     * assembled only once.
     */
    private PostPosCommonPopup eduSelectPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_education);
        // Must run before initView, which branches on kind and reads itemPerEduInfo.
        initIntent();
        initView();
    }

    /**
     * 初始化Intent
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind");
        }
        // When there are no extras, kind stays 0, so the null bundle is never read here.
        if (kind == 1) {
            itemPerEduInfo = (ItemPerEduInfo) bundle.getSerializable("object");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        CustomToolBar customToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        // Toolbar back sets the same result code that successful saves use, so the caller receives
        // one code on every exit.
        customToolBar.setStatusBackLeftTitle("教育", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerAddEducationActivity.this, PagePerHomeActivity.class);
                setResult(PagePerHomeActivity.ITEM_RESULTCODE_EDU, intent);
                finish();
            }
        });
        loadDialog = (LoadView) findViewById(R.id.loadview);
        editSchool = (TextView) findViewById(R.id.edit_school);
        editSchool.setOnClickListener(this);
        editProfession = (TextView) findViewById(R.id.edit_profession);
        findViewById(R.id.lin_start_time).setOnClickListener(this);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        ivStartTime = (ImageView) findViewById(R.id.iv_start_time);
        findViewById(R.id.lin_end_time).setOnClickListener(this);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        ivEndTime = (ImageView) findViewById(R.id.iv_end_time);
        RelativeLayout rel_education = (RelativeLayout) findViewById(R.id.rel_education);
        tvEducation = (TextView) findViewById(R.id.tv_education);
        rel_education.setOnClickListener(this);
        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        TextView tv_delete = (TextView) findViewById(R.id.tv_delete);
        tvSave.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Edit mode prefills each field only when the stored value is non-empty, leaving the
        // layout's default text otherwise.
        if (kind == 1) {
            if (itemPerEduInfo != null) {
                if (!TextUtils.isEmpty(itemPerEduInfo.getSchool()))
                    editSchool.setText(itemPerEduInfo.getSchool());
                if (!TextUtils.isEmpty(itemPerEduInfo.getMajor()))
                    editProfession.setText(itemPerEduInfo.getMajor());
                if (!TextUtils.isEmpty(itemPerEduInfo.getStartTime())) {
                    dateStart = CalendarUtil.genTimeFormatToDate(itemPerEduInfo.getStartTime());
                    tvStartTime.setText(CalendarUtil.genTimeFormat1ToFormat2(itemPerEduInfo.getStartTime()));
                    startTime = itemPerEduInfo.getStartTime();
                } else {
                    // An empty stored start time leaves startTime null, so check() forces the user
                    // to pick one before saving.
                    startTime = null;
                }
                if (!TextUtils.isEmpty(itemPerEduInfo.getEndTime())) {
                    endTime = itemPerEduInfo.getEndTime();
                    // This fixed timestamp is the marker stored for "until now"; it is shown as
                    // the until-now label and is not parsed into dateEnd.
                    if (itemPerEduInfo.getEndTime().equals("1970-01-01 00:00:01")) {
                        tvEndTime.setText(getString(R.string.str_until_now));
                    } else {
                        dateEnd = CalendarUtil.genTimeFormatToDate(itemPerEduInfo.getEndTime());
                        tvEndTime.setText(CalendarUtil.genTimeFormat1ToFormat2(itemPerEduInfo.getEndTime()));
                    }
                } else {
                    // No stored end time clears both the Date and the string, so check() stops at
                    // the missing graduation time.
                    dateEnd = null;
                    endTime = null;
                }
                String educationStr = "";
                // A level of 0 counts as unset, which leaves the label empty, and check() rejects
                // an empty label.
                if (itemPerEduInfo.getEducation() != 0) {
                    this.education = itemPerEduInfo.getEducation();
                    educationStr = EnumEducation.getEdu(itemPerEduInfo.getEducation());
                }
                tvEducation.setText(educationStr);
            }
        } else {
            // Add mode has nothing to delete, and both times are cleared so they must be picked
            // explicitly.
            tv_delete.setVisibility(View.GONE);
            startTime = null;
            endTime = null;
        }
        // The emoji filter is attached only to the school field, after any prefilled text has been
        // set.
        editSchool.addTextChangedListener(new FilterEmojiTextWatcher(PerAddEducationActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_school:
                // The school name is edited on a separate screen; request code 200 is matched in
                // onActivityResult.
                Intent intent = new Intent(this, PerCompantNameActivity.class);
                intent.putExtra("realname", editSchool.getText().toString());
                intent.putExtra("type", 3);
                startActivityForResult(intent, 200);
                break;
            case R.id.lin_start_time:
                KeyboardUtil.finishKeyboard(PerAddEducationActivity.this);
                ivStartTime.setSelected(true);
                // The picker is built once. Its upper bound is the moment of the first open and is
                // kept on later opens.
                if (dateStartTimePicker == null) {
                    Date startDate = CalendarUtil.getPickerStartDate();
                    Date endDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(PerAddEducationActivity.this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(false);
                    dateStartTimePicker = new DateTimePicker(PerAddEducationActivity.this,
                            new DateTimePicker.ResultHandler() {
                                @Override
                                public void handle(Date selectedDate) {
                                    dateStart = selectedDate;
                                    ivStartTime.setSelected(false);
                                    tvStartTime.setText(CalendarUtil.genDateToTimeFormat2(selectedDate));
                                    startTime = CalendarUtil.genDateToTimeFormat1(selectedDate);
                                }

                                @Override
                                public void handleUntilNow() {
                                }
                            }, startDate, endDate, builder);
                }
                dateStartTimePicker.show(dateStart);
                break;
            case R.id.lin_end_time:
                KeyboardUtil.finishKeyboard(PerAddEducationActivity.this);
                ivEndTime.setSelected(true);
                if (dateEndTimePicker == null) {
                    Date startDate = CalendarUtil.getPickerStartDate();
                    Date endDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(PerAddEducationActivity.this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH)
                            .setShowUtilOrCancel(true);
                    dateEndTimePicker = new DateTimePicker(PerAddEducationActivity.this,
                            new DateTimePicker.ResultHandler() {
                                @Override
                                public void handle(Date selectedDate) {
                                    dateEnd = selectedDate;
                                    ivEndTime.setSelected(false);
                                    tvEndTime.setText(CalendarUtil.genDateToTimeFormat2(selectedDate));
                                    endTime = CalendarUtil.genDateToTimeFormat1(selectedDate);
                                }

                                @Override
                                public void handleUntilNow() {
                                    // Choosing until now stores the marker string and the label
                                    // but leaves dateEnd unchanged; check() skips the order test
                                    // when the end label reads "至今".
                                    ivEndTime.setSelected(false);
                                    tvEndTime.setText(getString(R.string.str_until_now));
                                    endTime = "1970-01-01 00:00:01";
                                }
                            }, startDate, endDate, builder);
                }
                dateEndTimePicker.show(dateEnd);
                break;
            case R.id.rel_education:
                KeyboardUtil.finishKeyboard(PerAddEducationActivity.this);
                if (eduSelectPopup == null) {
                    // Each enum constant becomes a map with its level under "Level" and its label
                    // under "Edu", the shape the popup consumes.
                    EnumEducation[] values = EnumEducation.values();
                    List<Map<String, String>> eduList = new ArrayList<>();
                    for (EnumEducation value :
                            values) {
                        Map<String, String> map = new HashMap<>();
                        map.put("Level", value.getEduLevel() + "");
                        map.put("Edu", value.getEdu());
                        eduList.add(map);
                    }
                    // Drops the first enum constant, so it is never offered as a choice.
                    eduList.remove(0);
                    eduSelectPopup = new PostPosCommonPopup(PerAddEducationActivity.this, eduList);
                    eduSelectPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Only a non-negative position updates the selection. The position
                            // itself is stored as the level and its label is looked up from it, so
                            // dismissing without a choice keeps the earlier value.
                            if (eduSelectPopup.getSelectPos() >= 0) {
                                education = eduSelectPopup.getSelectPos();
                                tvEducation.setText(EnumEducation.getEdu(education));
                            }
                        }
                    });
                }
                eduSelectPopup.showPopupWindow();
                break;
            case R.id.tv_delete:
                // Deletes by the record's id. The button is hidden in add mode, so this runs only
                // when a record was passed in; the loading view is shown before the presenter
                // check.
                loadDialog.show();
                KeyboardUtil.finishKeyboard(PerAddEducationActivity.this);
                if (presenter != null) {
                    presenter.deleteEduExp(HttpParamsUtils.genDeleteEduExpParams(itemPerEduInfo.getEduId()));
                }
                break;
            case R.id.tv_save:
                KeyboardUtil.finishKeyboard(PerAddEducationActivity.this);
                if (presenter != null) {
                    // Both branches validate first and show the loading view only after check()
                    // passes. Update also sends the record id, while add sends only the field
                    // values.
                    if (kind == 1) {
                        if (!check()) {
                            return;
                        }
                        loadDialog.show();
                        presenter.updateEduExp(HttpParamsUtils.genUpdateEduExpParams(itemPerEduInfo.getEduId(),
                                editProfession.getText().toString(),
                                education, editSchool.getText().toString(), startTime, endTime));
                    } else {
                        if (!check()) {
                            return;
                        }
                        loadDialog.show();
                        presenter.addEduExp(HttpParamsUtils.genAddEduExpParams(editProfession.getText().toString(),
                                education, editSchool.getText().toString(), startTime, endTime));
                    }
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name screen returns result code 100, with the new name under "realname"; any other
        // result leaves the field unchanged.
        if (requestCode == 200 && resultCode == 100 && data != null) {
            editSchool.setText(data.getStringExtra("realname"));
        }
    }

    /**
     * @return TureOrFalse
     * @Description 校验属性输入是否合法
     */
    private Boolean check() {
        // Checks run in a fixed order: school, major, start time, end time, education, then date
        // order. The first failure shows its toast and returns false. Any non-empty school or
        // major text passes the name tests.
        if (!TextUtils.isEmpty(editSchool.getText().toString()) || editSchool.getText().length() > 2) {
            if (!TextUtils.isEmpty(editProfession.getText().toString()) || editProfession.getText().length() > 2) {
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtil.showToast("请选择入学时间");
                    return false;
                }
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtil.showToast("请选择毕业时间");
                    return false;
                }
                // An empty label or the placeholder "请选择" means no level was chosen.
                if (TextUtils.isEmpty(tvEducation.getText().toString())
                        || "请选择".equals(tvEducation.getText().toString())) {
                    ToastUtil.showToast("请选择学历");
                    return false;
                } else {
                    // Example: a start of 2020-09 and an end of 2019-06 make
                    // dateStart.after(dateEnd) true, so the end-before-start toast appears; an end
                    // label of "至今" skips the comparison.
                    if (!"至今".equals(tvEndTime.getText().toString()) && dateStart.after(dateEnd)) {
                        ToastUtil.showToast("结束时间不能早于开始时间");
                        return false;
                    }
                    return true;
                }
            }
            ToastUtil.showToast("专业名称不能低于2个字");
            return false;
        }
        ToastUtil.showToast("学校名称不能低于2个字");
        return false;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public PerPageAddEduModel createModel() {
        return new PerPageAddEduModelImpl();
    }

    @Override
    public PerPageAddEduView createView() {
        // The activity itself implements PerPageAddEduView, so it is returned as the view.
        return this;
    }

    @Override
    public PerPageAddEduPresenter createPresenter() {
        return new PerPageAddEduPresenter();
    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void addEduExpResult(boolean res, String msg) {
        // The loading view is dismissed first in every case. On success the result code is set and
        // the page finishes; on failure the server message is shown and the form stays open for
        // another try.
        loadDialog.dismiss();
        if (res) {
            Intent intent = new Intent(PerAddEducationActivity.this, PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_EDU, intent);
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void updateEduExpResult(boolean res, String msg) {
        // Same flow as addEduExpResult, with a save-success message instead.
        loadDialog.dismiss();
        if (res) {
            Intent intent = new Intent(PerAddEducationActivity.this, PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_EDU, intent);
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void deleteEduExpResult(boolean res, String msg) {
        // Same flow as the other callbacks; a successful delete returns the shared result code so
        // the home page can react.
        loadDialog.dismiss();
        if (res) {
            Intent intent = new Intent(PerAddEducationActivity.this, PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_EDU, intent);
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back sets the same result code as the toolbar back and then still passes the
        // event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(PerAddEducationActivity.this, PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_EDU, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
