/*
 * Lets the user add a new experience tag or edit or delete an existing one, recording a name, a
 * start month and a proficiency level, and sends the change to the server. An integer extra "kind"
 * equal to 1 selects edit mode, in which the existing entry arrives as the serializable extra
 * "object" and pre-fills the form; any other value means add mode. The name comes back from a
 * separate picker screen, the month from a lazily built date picker, and the level from a popup,
 * and all three update shared fields. On save, add mode validates and posts, while edit mode posts
 * only when something changed and the user confirms in a dialog. Each request closes the screen
 * when the server reports status 0 and otherwise shows the server's message.
 */
package com.mivebex.openhr.home.mineself.activity.exper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumSkillLevel;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mineself.popwindow.SkillLevelPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.Calendar;
import java.util.Date;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import razerdp.basepopup.BasePopupWindow;

/**
 * 我的 - 经历 - 添加
 */
public class PerExperAddActivity extends BaseDefaultAcitivty implements View.OnClickListener {
    /**
     * Request code for the name-picker screen; onActivityResult ignores results under any other
     * code.
     */
    private static final int REQUEST_CODE = 0x07E3;
    /**
     * Result code the name picker must return for its chosen tag to be accepted.
     */
    private static final int RESULT_CODE_SUCCESS = 0x07E4;
    private static final int RESULT_CODE_FAILED = 0x07E5;
    private TextView editPerName;
    private TextView tvStartTime;
    private TextView tvProficiency;
    /**
     * Chosen start date, which starts as the current moment; it is sent on save and is the date
     * the picker opens on.
     */
    private Date selDate = new Date();
    private SkillLevelPopup skillLevelPopup;
    private DateTimePicker dateTimePicker;
    /**
     * One-based proficiency level: the popup's zero-based position plus one, so position 0 gives
     * level 1. It stays 0 until a level is loaded or picked.
     */
    private int level;
    /**
     * Tag chosen on the name-picker screen; in add mode its id is what gets posted.
     */
    private ItemHotTagInfo itemTagInfo;
    /**
     * 1 means edit mode; any other value, including the default 0 when the extra is absent, means
     * add mode.
     */
    private int kind;
    /**
     * Existing entry being edited; it supplies the use id and source id for update and delete, and
     * the original values for change detection.
     */
    private ItemCommonTagInfo itemCommonTagInfo;
    private CommonDialog commonEditDialog;
    /**
     * Start time as shown when the edit form was filled; it stays null if the entry had no usable
     * start time.
     */
    private String strSavedStartTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_add);
        // The intent must be read first, because the toolbar title and the form setup both branch
        // on kind.
        initIntent();
        initToolbar();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            itemCommonTagInfo = (ItemCommonTagInfo) intent.getSerializableExtra("object");
        }
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        // The toolbar title depends on the mode, and its back action simply closes the screen.
        toolBar.setStatusBackLeftTitle(kind == 1 ? getString(R.string.str_edit_exper) : getString(R.string.str_add_profession),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initView() {
        editPerName = findViewById(R.id.edit_exper_name);

        tvStartTime = findViewById(R.id.tv_start_time);
        tvProficiency = findViewById(R.id.tv_proficiency);

        RelativeLayout rel1 = findViewById(R.id.rel1);
        rel1.setOnClickListener(this);
        RelativeLayout rel2 = findViewById(R.id.rel2);
        rel2.setOnClickListener(this);
        RelativeLayout rel3 = findViewById(R.id.rel3);
        rel3.setOnClickListener(this);

        TextView tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        TextView tvDelete = findViewById(R.id.tv_delete);

        // In edit mode the add button becomes save, delete is shown, and each non-empty stored
        // value is copied into the form.
        if (kind == 1) {
            tvAdd.setText(getString(R.string.str_save));

            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);

            if (itemCommonTagInfo != null) {
                if (!TextUtils.isEmpty(itemCommonTagInfo.getTagName())) {
                    editPerName.setText(itemCommonTagInfo.getTagName());
                }
                // The start time "1970-01-01 00:00:01" is treated like an empty one, so the label
                // stays blank and selDate stays at now.
                if (!TextUtils.isEmpty(itemCommonTagInfo.getStartTime()) && !itemCommonTagInfo.getStartTime().equals("1970-01-01 00:00:01")) {
                    selDate = CalendarUtil.genTimeFormatToDate(itemCommonTagInfo.getStartTime());
                    // The displayed text is also kept in strSavedStartTime so checkSourceContent
                    // can tell whether the date was changed.
                    tvStartTime.setText(strSavedStartTime = CalendarUtil.genDateToTimeFormat2(selDate));
                }
                if (itemCommonTagInfo.getProficiency() != 0) {
                    tvProficiency.setText(EnumSkillLevel.getSkillLevel(itemCommonTagInfo.getProficiency()));
                    // The popup is built here rather than on first tap so that the stored level
                    // can be preselected before it is opened.
                    if (skillLevelPopup == null) {
                        skillLevelPopup = new SkillLevelPopup(PerExperAddActivity.this, EnumSkillLevel.getSkillLevelData());
                        skillLevelPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                tvProficiency.setText(skillLevelPopup.getLevelValue());
                                level = skillLevelPopup.getLevel() + 1;
                            }
                        });
                    }
                    // Proficiency is one-based and the popup position zero-based, so a stored
                    // level of 3 selects position 2.
                    skillLevelPopup.setSelPosition(itemCommonTagInfo.getProficiency() - 1);
                    level = itemCommonTagInfo.getProficiency();
                }
            }
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The name is not typed here; it is chosen on another screen and delivered through
            // onActivityResult.
            case R.id.rel1:
                Intent intent = new Intent(PerExperAddActivity.this, PerExperAddNameActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.rel2:
                // The picker is built once and reused, and its handler writes the chosen date into
                // selDate and the label.
                if (dateTimePicker == null) {
                    Date endDate = CalendarUtil.getPickerStartDate();
                    Date startDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(PerExperAddActivity.this)
                            .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                            .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999)
                            .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                            .setKeepLastSelected(true)
                            .setShowYMDHMLabel(true)
                            .setShowType(DateTimePicker.ShowType.MONTH);
                    dateTimePicker = new DateTimePicker(PerExperAddActivity.this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            selDate = date;
                            tvStartTime.setText(CalendarUtil.genDateToTimeFormat2(selDate));
                        }

                        // Choosing "until now" leaves the selected date unchanged.
                        @Override
                        public void handleUntilNow() {

                        }
                    }, endDate, startDate, builder);
                }
                // Opening at selDate shows the last chosen or loaded date rather than today.
                dateTimePicker.show(selDate);
                break;
            case R.id.rel3:
                // This is built the same way as in initView, so if edit mode already created the
                // popup it is reused with its preselection.
                if (skillLevelPopup == null) {
                    skillLevelPopup = new SkillLevelPopup(PerExperAddActivity.this, EnumSkillLevel.getSkillLevelData());
                    skillLevelPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tvProficiency.setText(skillLevelPopup.getLevelValue());
                            level = skillLevelPopup.getLevel() + 1;
                        }
                    });
                }
                skillLevelPopup.showPopupWindow();
                break;
            case R.id.tv_add:
                // When nothing changed, save just closes the screen without a dialog or a request.
                if (kind == 1) {
                    if (checkSourceContent()) {
                        commonEditDialog = new CommonDialog(PerExperAddActivity.this);
                        commonEditDialog.setMessage(getString(R.string.str_edit_exper_sure));
                        commonEditDialog.setTitle(getString(R.string.str_prompt));
                        commonEditDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The update sends the displayed name text together with the level
                                // and selDate formatted for the server; the label uses a different
                                // format.
                                HttpParams params = HttpParamsUtils.genUpdateTagUseItemParams(itemCommonTagInfo.getUseId(), editPerName.getText().toString(), level, CalendarUtil.genDateToTimeFormat1(selDate));
                                updateTagUseItem(params);
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonEditDialog.dismiss();
                            }
                        });
                        commonEditDialog.show();
                    } else {
                        finish();
                    }
                } else {
                    // Add mode posts only after every field passes validation.
                    if (checkAddContent()) {
                        addTagUseItem();
                    }
                }
                break;
            case R.id.tv_delete:
                // Delete needs the ids of the loaded entry, so without one the tap does nothing.
                if (itemCommonTagInfo == null) {
                    return;
                }
                PostRequest<ItemCommon> postRequest = OkGo.post(Url.URL_DELETE_TAG);
                HttpParams params = HttpParamsUtils.genDeleteTagParams(itemCommonTagInfo.getUseId(), itemCommonTagInfo.getSourceId());
                postRequest.params(params).execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon baseItemResponse = response.body();
                        // Status 0 means the delete succeeded, and the screen closes without a
                        // toast.
                        if (baseItemResponse.getStatus() == 0) {
                            finish();
                        } else {
                            ToastUtil.showToast(baseItemResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the picker, leaves the current name
        // untouched.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_SUCCESS) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                itemTagInfo = (ItemHotTagInfo) bundle.getSerializable("exper");
                if (itemTagInfo != null && !TextUtils.isEmpty(itemTagInfo.getTagName())) {
                    editPerName.setText(itemTagInfo.getTagName());
                }
            }
        }
    }

    /**
     * 添加标签
     */
    private void addTagUseItem() {
        PostRequest<ItemCommon> postRequest = OkGo.post(Url.URL_ADD_TAG_USE_ITEM);
        // The tag id comes from itemTagInfo, which is set only when the name picker returns a tag.
        HttpParams params = HttpParamsUtils.genAddTagUseItemParams(14, itemTagInfo.getTagId(),
                level, CalendarUtil.genDateToTimeFormat1(selDate));
        postRequest.params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon baseItemResponse = response.body();
                if (baseItemResponse.getStatus() == 0) {
                    ToastUtil.showToast(baseItemResponse.getMsg());
                    finish();
                } else {
                    ToastUtil.showToast(baseItemResponse.getMsg());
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
     * 更新已添加标签
     */
    private void updateTagUseItem(HttpParams params) {
        PostRequest<ItemCommon> postRequest = OkGo.post(Url.URL_UPDATE_TAG_USE_ITEM);
        postRequest.params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon baseItemResponse = response.body();
                if (baseItemResponse.getStatus() == 0) {
                    // The confirmation dialog is dismissed before finishing, and it stays open on
                    // a failure status so the user can retry.
                    commonEditDialog.dismiss();
                    ToastUtil.showToast(baseItemResponse.getMsg());
                    finish();
                } else {
                    ToastUtil.showToast(baseItemResponse.getMsg());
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
     * Checks name, start time and level in that order, toasting only the first empty field. It
     * checks the label text, so a value still shown from earlier counts as filled.
     */
    private boolean checkAddContent() {
        String perName = editPerName.getText().toString();
        String strStartTime = tvStartTime.getText().toString();
        String strProficiency = tvProficiency.getText().toString();
        if (TextUtils.isEmpty(perName)) {
            ToastUtil.showToast(getString(R.string.str_input_exper_name));
            return false;
        }
        if (TextUtils.isEmpty(strStartTime)) {
            ToastUtil.showToast(getString(R.string.str_select_start_time));
            return false;
        }
        if (TextUtils.isEmpty(strProficiency)) {
            ToastUtil.showToast(getString(R.string.str_select_skill_level));
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as one field differs from the loaded entry: first the name, then the
     * start time, then the level. The start time is compared only when one was loaded, and without
     * a loaded entry the result is false.
     */
    private boolean checkSourceContent() {
        boolean isChange = false;
        if (itemCommonTagInfo != null) {
            if (!TextUtils.isEmpty(itemCommonTagInfo.getTagName())) {
                String strTagName = itemCommonTagInfo.getTagName();
                isChange = !strTagName.equals(editPerName.getText().toString());
            }
            if (isChange) {
                return true;
            } else {
                if (strSavedStartTime != null) {
                    String startTime = tvStartTime.getText().toString();
                    isChange = !strSavedStartTime.equals(startTime);
                }
            }
            if (isChange) {
                return true;
            } else {
                if (level != itemCommonTagInfo.getProficiency()) {
                    return true;
                }
            }
        }
        return false;
    }
}
