/*
 * Lets the user change the login password by entering the old password, a new one and the new one
 * again. On submit, check validates the three fields in a fixed order and stops at the first
 * failure with a toast. Only when every check passes are the old and new passwords posted, and a
 * reply with status 0 closes the screen.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

/**
 * @description 修改登录密码
 */
public class SecurityUpdatePasswordActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    private EditText editOldPass;
    private EditText editNewPass;
    private EditText editNewPassAgain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setup_change_password);
        initView();
    }

    private void initView() {

        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        customToolBar.setStatusBackLeftTitle(getString(R.string.str_update_login_password), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editOldPass = findViewById(R.id.edit_old_password);
        editNewPass = findViewById(R.id.edit_new_password);
        editNewPassAgain = findViewById(R.id.edit_new_password_again);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        editOldPass.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editNewPass.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editNewPassAgain.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (check()) {
                    // Both passwords are sent exactly as typed, without trimming.
                    updatePassword(HttpParamsUtils.genUpdatePassword(editOldPass.getText().toString(),editNewPass.getText().toString()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first failing rule wins, so the user sees one toast at a time: old entered, new entered,
     * isLetterDigit passed, trimmed length 6 to 20, confirmation entered, confirmation equal.
     */
    private boolean check() {
        if (TextUtils.isEmpty(editOldPass.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_old_password));
            return false;
        } else if (TextUtils.isEmpty(editNewPass.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_new_password));
            return false;
        } else if (!KeyboardUtil.isLetterDigit(editNewPass.getText().toString())) {
            ToastUtil.showToast("密码必须是6-20位字母数字组合");
            return false;
        } else if (editNewPass.getText().toString().trim().length() < 6 || editNewPass.getText().toString().trim().length() > 20) {
            ToastUtil.showToast("密码必须是6-20位字母数字组合");
            return false;
        } else if (TextUtils.isEmpty(editNewPassAgain.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_password_again));
            return false;
        } else if (!editNewPass.getText().toString().equals(editNewPassAgain.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_reenter_password));
            editNewPassAgain.setText("");
            return false;
        }
        return true;
    }


    /**
     * 修改密码
     */
    private void updatePassword(HttpParams params) {
        OkGo.<ItemCommonRequest>post(Url.URL_UPDATE_PASSWORD)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        ItemCommonRequest itemCommonRequest = response.body();
                        // The server message is shown for every reply, including failures.
                        ToastUtil.showToast(itemCommonRequest.getMsg());
                        // Status 0 closes the screen and adds a local success toast; any other
                        // status leaves the fields in place for another try.
                        if (itemCommonRequest.getStatus() == 0) {
                            finish();
                            ToastUtil.showToast(getString(R.string.str_modify_on_success));
                        } else {
                            ToastUtil.showToast(itemCommonRequest.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonRequest> response) {
                        super.onError(response);
                        // On a failed request the screen stays open with all three entries intact.
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }
}
