/*
 * Presents a form for adding or editing one achievement entry with a name, publisher, date, work
 * URL and description, and talks to a presenter built through the base activity's factory hooks.
 * The launch extras choose the mode: kind 1 receives an existing item, pre-fills the form from its
 * JSON value and exposes a delete action, while any other kind starts with a blank form. Save
 * validates the input with checkUp and then asks the presenter to add or update. The presenter
 * reports back through the three result callbacks, each of which closes this screen on success and
 * toasts the message on failure.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.publish;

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
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.util.Calendar;
import java.util.Date;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class PerEditPublishActivity extends BaseAcitivty<PerAchieveEditModel, PerAchieveEditView, PerAchieveEditPresenter> implements View.OnClickListener, PerAchieveEditView {
    private EditText editName;
    private EditText editPublisher;
    private EditText editWorkUrl;
    private EditText editDescription;
    private TextView tvDate;
    private TextView tvTotalCount;

    /**
     * Starts at the moment the screen is created and is replaced by every date the picker returns.
     * Edit mode only writes the stored date into the label, so the picker still opens on this
     * value rather than on the stored date.
     */
    private Date dateSelected = Calendar.getInstance().getTime();
    /**
     * Built lazily on the first tap of the date row and then reused, so its settings and date
     * range are fixed at that first build.
     */
    private DateTimePicker dateStartTimePicker;

    /**
     * Created on the first delete tap and kept, so the same dialog and listener serve every later
     * tap.
     */
    private CommonDialog commonDialog;

    private int kind;   //1.修改  其他.发布
    /**
     * Set only in edit mode; it stays null otherwise, which makes initData skip pre-filling.
     */
    private ItemPerAchieveInfoList itemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_publish);
        // The order matters: initView and initData both read kind and itemInfo, so the extras must
        // be read before either runs.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, or no "kind" key, kind stays 0 and the screen behaves as a new
            // entry.
            kind = bundle.getInt("kind", 0);
            if (kind == 1) {
                itemInfo = (ItemPerAchieveInfoList) bundle.getSerializable("object");
            }
        }
    }

    private void initView() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_achieve_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editName = findViewById(R.id.edit_name);
        editPublisher = findViewById(R.id.edit_publish_house);
        RelativeLayout relDate = findViewById(R.id.rel_data);
        relDate.setOnClickListener(this);
        tvDate = findViewById(R.id.tv_data);
        TextView tvAuthor = findViewById(R.id.tv_author);
        // The author label shows the stored user's nickname; it is display only and is not among
        // the values sent on save.
        tvAuthor.setText(ConstantData.getUserInfo().getNickname());
        editWorkUrl = findViewById(R.id.edit_url);
        editDescription = findViewById(R.id.edit_description);
        tvTotalCount = findViewById(R.id.tv_total_count);
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

        TextView tvDelet = findViewById(R.id.tv_delete);
        // The delete button and its click handling exist only in edit mode, so the tv_delete
        // branch of onClick can only fire when itemInfo was supplied.
        if (kind == 1) {
            tvDelet.setVisibility(View.VISIBLE);
            tvDelet.setOnClickListener(this);
        } else {
            tvDelet.setVisibility(View.GONE);
        }

        // The subclass calls super first to keep the emoji filtering, then refreshes the counter.
        // For example, 37 characters show "37/500", and at 500 or more a warning toast appears on
        // every change.
        editDescription.addTextChangedListener(new FilterEmojiTextWatcher(this) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                int length = editDescription.getText().length();
                tvTotalCount.setText(String.format("%s/%s", length, 500));
                if (length >= 500) {
                    ToastUtil.showToast(String.format("%s不能超过%s字", getString(R.string.str_work_description), 500));
                }
            }
        });

        // These fields only get emoji filtering, with no counter.
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editPublisher.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editWorkUrl.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initData() {
        // Pre-filling happens only in edit mode. The item's value is a JSON string whose keys
        // name, publisher, date, url and desc map onto the form fields.
        if (itemInfo != null) {
            String aiValue = itemInfo.getAiValue();
            if (!TextUtils.isEmpty(aiValue)) {
                JSONObject json = null;
                try {
                    // If the value does not parse, the method returns and leaves the whole form
                    // blank.
                    json = new JSONObject(aiValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                String name = null;
                // Each key has its own try block because getString throws when a key is absent. A
                // missing key therefore skips only that field, and the fields after it are still
                // filled.
                try {
                    name = json.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        editName.setText(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String publisher = null;
                try {
                    publisher = json.getString("publisher");
                    if (!TextUtils.isEmpty(publisher)) {
                        editPublisher.setText(publisher);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String date = null;
                try {
                    date = json.getString("date");
                    if (!TextUtils.isEmpty(date)) {
                        // The stored date string goes straight into the label; dateSelected is
                        // left unchanged.
                        tvDate.setText(date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = null;
                try {
                    url = json.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        editWorkUrl.setText(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String desc = null;
                try {
                    desc = json.getString("desc");
                    if (!TextUtils.isEmpty(desc)) {
                        editDescription.setText(desc);
                        // The counter uses the raw stored length, so a desc of "hello" shows
                        // "5/500". An empty or missing-but-present desc shows "0/500".
                        tvTotalCount.setText(String.format("%s/%s", desc.length(), 500));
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
            case R.id.rel_data:
                // Closing the keyboard first keeps it from covering the picker. The range runs
                // from CalendarUtil's start date up to the current time at this first build, so
                // dates after that moment cannot be chosen.
                if (dateStartTimePicker == null) {
                    KeyboardUtil.finishKeyboard(this);
                    Date minDate = CalendarUtil.getPickerStartDate();
                    Date maxDate = Calendar.getInstance().getTime();
                    DateTimePicker.Builder builder = new DateTimePicker.Builder(this).setCancelTextColor(getResources().getColor(R.color.clr_main_title)).setOkTextColor(getResources().getColor(R.color.clr_main_title))
                            .setTitleTextColor(0xff999999).setSelectedTextColor(getResources().getColor(R.color.clr_main)).setKeepLastSelected(true)
                            .setShowYMDHMLabel(true).setShowType(DateTimePicker.ShowType.DAY).setShowUtilOrCancel(false);
                    dateStartTimePicker = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
                        @Override
                        public void handle(Date date) {
                            // Remembering the pick means a later show call opens on it. The label
                            // shows it through CalendarUtil's third format.
                            dateSelected = date;
                            tvDate.setText(CalendarUtil.genDateToTimeFormat3(dateSelected));
                        }

                        @Override
                        public void handleUntilNow() {

                        }
                    }, minDate, maxDate, builder);
                }
                // Opens the picker on the last chosen date, or on the creation time if nothing has
                // been picked yet.
                dateStartTimePicker.show(dateSelected);
                break;
            case R.id.tv_save:
                KeyboardUtil.finishKeyboard(this);
                // If the presenter has not been created, a save tap does nothing beyond hiding the
                // keyboard.
                if (presenter != null) {
                    // When the label still holds the literal prompt text, it is cleared so that an
                    // unset date is sent as an empty string. This happens before validation, so
                    // the label stays empty even if checkUp then rejects the form.
                    if (tvDate.getText().toString().equals("请选择")) {
                        tvDate.setText("");
                    }
                    // Both branches validate the same way. Update additionally passes the existing
                    // item's id, while add has no id to pass.
                    if (kind == 1) {
                        if (!checkUp()) {
                            return;
                        }
                        presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(1, itemInfo.getAiId(),
                                editName.getText().toString(), editPublisher.getText().toString(), tvDate.getText().toString(),
                                editWorkUrl.getText().toString(), editDescription.getText().toString(), null, null, null, null,
                                null, -1, null, null, null));
                    } else {
                        if (!checkUp()) {
                            return;
                        }
                        presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(1, editName.getText().toString(), editPublisher.getText().toString(), tvDate.getText().toString(),
                                editWorkUrl.getText().toString(), editDescription.getText().toString(), null, null, null,
                                null, null, -1, null, null, null));
                    }
                }
                break;
            case R.id.tv_delete:    //删除
                KeyboardUtil.finishKeyboard(this);
                // Confirming deletes by the edit-mode item's id; the request is skipped if no
                // presenter exists.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_works_prompt));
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
        }
    }

    /**
     * Lengths are checked after trimming. The name needs at least 2 characters. Publisher, URL and
     * description are optional, but when filled in, the publisher needs at least 4 characters, the
     * URL must pass StringUtil.isHttpUrl, and the description needs at least 10 characters. For
     * example, a publisher of "  abc  " trims to 3 characters and is rejected.
     */
    private Boolean checkUp() {
        // Each field's text is re-read and trimmed at every use, and the first failing rule shows
        // its toast and stops the check.
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || editName.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("作品名称不能低于2个字");
            return false;
        }
        if (!TextUtils.isEmpty(editPublisher.getText().toString().trim())) {
            if (editPublisher.getText().toString().trim().length() < 4) {
                ToastUtil.showToast("出版社不能低于5个字");
                return false;
            }
        }
        if (!TextUtils.isEmpty(editWorkUrl.getText().toString().trim())) {
            if (!StringUtil.isHttpUrl(editWorkUrl.getText().toString().trim())) {
                ToastUtil.showToast("作品网址格式有误");
                return false;
            }
        }
        if (!TextUtils.isEmpty(editDescription.getText().toString().trim())) {
            if (editDescription.getText().toString().trim().length() < 10) {
                ToastUtil.showToast("作品说明不能低于10个字");
                return false;
            }
        }
        return true;
    }

    /**
     * Factory hook used by the base activity to build the model for this screen's presenter.
     */
    @Override
    public PerAchieveEditModel createModel() {
        return new PerAchieveEditModelImpl();
    }

    /**
     * Factory hook supplying a fresh presenter.
     */
    @Override
    public PerAchieveEditPresenter createPresenter() {
        return new PerAchieveEditPresenter();
    }

    /**
     * Returning this activity makes it the view the presenter calls back into with the result
     * methods below.
     */
    @Override
    public PerAchieveEditView createView() {
        return this;
    }

    /**
     * Load failures are not surfaced to the user on this screen.
     */
    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    /**
     * On a successful add, the list screen is opened with aiCateId 1 and kind 1, plus the user's
     * id only when a login is recorded, and this form is closed. On failure the server message is
     * toasted and the form stays open for another try.
     */
    @Override
    public void addAchieveResult(boolean isSuccess, String message) {
        if (isSuccess) {
            Bundle bundle = new Bundle();
            bundle.putInt("aiCateId", 1);
            if (ConstantData.getIsLogin()) {
                bundle.putInt("aiUserId", ConstantData.getUserInfo().getUserId());
            }
            bundle.putInt("kind", 1);
            IntentUtil.getInstance().intentAction(this, PerAchieveListActivity.class, bundle);
            finish();
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void updateAchieveResult(boolean isSuccess, String message) {
        // A successful update simply closes the form and returns to whichever screen opened it; it
        // does not start a new list screen as the add path does.
        if (isSuccess) {
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void deleteAchieveResult(boolean isSuccess, String message) {
        // A successful delete closes the form the same way as a successful update; on failure the
        // message is toasted and the form stays open.
        if (isSuccess) {
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }
}
