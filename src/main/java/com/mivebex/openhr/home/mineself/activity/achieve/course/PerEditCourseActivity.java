/*
 * Lets the user add a new course entry, or edit or delete an existing one, and sends each request
 * through the presenter. onCreate reads the intent extras first, so kind and itemInfo are set
 * before initView decides whether the delete button shows and before initData fills the two fields
 * from the item's JSON value. Save runs checkUp and then calls addAchieve or updateAchieve. Delete
 * asks for confirmation in a dialog first. The presenter answers through the three result
 * callbacks, which close the screen on success or toast the message on failure.
 */
package com.mivebex.openhr.home.mineself.activity.achieve.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own view: createView returns this, so the presenter's results arrive in the callback
 * methods at the end of the class.
 */
public class PerEditCourseActivity extends BaseAcitivty<PerAchieveEditModel, PerAchieveEditView, PerAchieveEditPresenter> implements View.OnClickListener, PerAchieveEditView {
    private EditText editName;
    private EditText editCode;
    private int kind;//0:新增 1：编辑
    /**
     * Set only in edit mode, from the "object" extra; update and delete both take its id.
     */
    private ItemPerAchieveInfoList itemInfo;
    /**
     * Created on the first delete tap and reused on later taps.
     */
    private CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_course);
        // Order matters: initView and initData both read the kind and itemInfo values set here.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras or a missing key leave kind at 0, which is add mode and hides the
            // delete button.
            kind = bundle.getInt("kind", 0);
            if (kind == 1) {
                itemInfo = (ItemPerAchieveInfoList) bundle.getSerializable("object");
            }
        }
    }

    private void initView() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle("所学课程", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editName = findViewById(R.id.edit_name);
        editCode = findViewById(R.id.edit_code);
        TextView tvSave = findViewById(R.id.tv_save);
        TextView tvDelete = findViewById(R.id.tv_delete);
        tvSave.setOnClickListener(this);
        if (kind == 1) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        editCode.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editName.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    private void initData() {
        // Runs only when an item was passed in; its value is a JSON object whose "name" and "no"
        // keys fill the two fields.
        if (itemInfo != null) {
            String jsonValue = itemInfo.getAiValue();
            if (!TextUtils.isEmpty(jsonValue)) {
                JSONObject jb = null;
                try {
                    jb = new JSONObject(jsonValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Each key has its own try block, so a missing "name" still lets "no" fill the
                // code field.
                try {
                    String name = jb.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        editName.setText(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String code = jb.getString("no");
                    if (!TextUtils.isEmpty(code)) {
                        editCode.setText(code);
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
                    if (kind == 1) {
                        if (!checkUp()) {
                            return;
                        } else {
                            // Sends category 6 and the item's id with the name and code; the other
                            // slots are passed as null or -1.
                            presenter.updateAchieve(HttpParamsUtils.genUpdateAchieveParams(6, itemInfo.getAiId(), editName.getText().toString(), null, null, null, null,
                                    editCode.getText().toString(), null, null, null, null, -1, null, null, null));
                        }
                    } else {
                        if (!checkUp()) {
                            return;
                        } else {
                            // Add sends the same values as update, but without an item id.
                            presenter.addAchieve(HttpParamsUtils.genAddAchieveParams(6, editName.getText().toString(), null, null, null, null,
                                    editCode.getText().toString(), null, null, null, null, -1, null, null, null));
                        }
                    }
                }
                break;
            case R.id.tv_delete:
                KeyboardUtil.finishKeyboard(this);
                // The dialog is built once; its listener only reacts to the positive click, which
                // sends the delete request for this item's id.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_curriculum_prompt));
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
     * Rules: the name needs at least 2 characters after trimming. The code is optional, but if given, its
     * trimmed length must be 4 to 6. For example, "AB12" passes and "AB1" fails.
     */
    private Boolean checkUp() {
        // Lengths are measured after trimming, so "  A " counts as 1 and fails. The code rule
        // applies only when the field is non-blank, so a code of spaces alone passes.
        if (TextUtils.isEmpty(editName.getText().toString().trim()) || editName.getText().toString().trim().length() < 2) {
            ToastUtil.showToast("课程名称不能低于2个字");
            return false;
        }
        if (!TextUtils.isEmpty(editCode.getText().toString().trim()) && (editCode.getText().toString().trim().length() < 4 || editCode.getText().toString().trim().length() > 6)) {
            ToastUtil.showToast("课程编号为4-6位英文/数字");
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

    /**
     * Left empty; this screen reports outcomes only through the three result callbacks below.
     */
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

    @Override
    public void addAchieveResult(boolean isSuc, String msg) {
        // On success, opens the list screen with aiCateId 6 and kind 1, then closes this screen.
        // aiUserId is added only when a user is logged in; otherwise that key is left out.
        if (isSuc) {
            Bundle bundle = new Bundle();
            bundle.putInt("aiCateId", 6);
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
        // On success the screen closes. On failure it stays open with the server message shown, so
        // the user can correct the input and save again.
        if (isSuc) {
            finish();
            ToastUtil.showToast(getString(R.string.str_seve_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void deleteAchieveResult(boolean isSuc, String msg) {
        // Delete success closes the screen just as update does, without opening the list screen as
        // add does.
        if (isSuc) {
            finish();
            ToastUtil.showToast(getString(R.string.str_delete_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }
}
