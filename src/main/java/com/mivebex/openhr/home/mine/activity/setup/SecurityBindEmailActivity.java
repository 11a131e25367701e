/*
 * Lets the user bind a login email, or replace the current one, in two steps: request a code for
 * the entered address, then submit the address together with that code. The launching screen
 * passes "type" in the extras, where 1 means replace and any other value means a first bind, and
 * it changes only the toolbar title and the result toasts. Tapping send starts a 60-second
 * TimeCount that disables and relabels the send button, and a reply with status 0 sets
 * codeSendState; TimeCount.onFinish undoes both. A successful bind writes the address into the
 * cached user info and closes the screen.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.utils.Validator;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

/**
 * @description 绑定邮箱
 */
public class SecurityBindEmailActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    private EditText editEmail;
    private EditText editCode;
    TextView tvCode;
    /**
     * Created once in initView and shared by onClick, which starts it, and onDestroy, which
     * cancels it.
     */
    private TimeCount time;//验证码定时器
    /**
     * Only two values occur: 1 is set when the send request returns status 0, and 0 is restored
     * when the countdown finishes.
     */
    private int codeSendState = 0;// 0未发生，1已发生
    /**
     * Stays 0 when there are no extras, so the bind wording is the default.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setup_bind_email);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep writing to tvCode after the
        // screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        // Extras are null when the screen is started without a bundle, which leaves type at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        if (type == 1) {
            customToolBar.setStatusBackLeftTitle(getString(R.string.str_update_login_email), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            customToolBar.setStatusBackLeftTitle(getString(R.string.str_bind_login_email), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // 60 000 ms in total with a tick every 1 000 ms, so the button label counts whole seconds
        // down to zero before onFinish runs.
        time = new TimeCount(60 * 1000, 1000);
        editEmail = findViewById(R.id.edit_email);
        editCode = findViewById(R.id.edit_verification_code);
        tvCode = findViewById(R.id.tv_verification_code);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        editCode.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editEmail.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Only emptiness is checked here; the email format is checked earlier, when a code
                // is requested.
                if (checkBindPhone()) {
                    // The email is trimmed and the code is sent exactly as typed.
                    bindEmail(HttpParamsUtils.genBindEmailParams(editEmail.getText().toString().trim(), editCode.getText().toString()));
                }
                break;
            case R.id.tv_verification_code:
                if (checkEmail()) {
                    if (codeSendState == 0) {
                        // The countdown starts before the request is sent, so it runs for the full
                        // minute even if the send fails, and the button stays disabled until it
                        // ends.
                        time.start();
                        sendEmailCode(HttpParamsUtils.genSendEmailCodeParams(editEmail.getText().toString().trim(), 8));
                    } else if (codeSendState == 1) {
                        ToastUtil.showToast("请稍后再获取验证码");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验邮箱格式
     */
    private boolean checkEmail() {
        // Trimming lets an address with stray spaces pass the format check, and the same trimmed
        // text is what gets sent.
        String email = editEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(getString(R.string.str_enter_email));
            return false;
        } else if (!Validator.isEmail(email)) {
            ToastUtil.showToast("邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 校验邮箱和验证码是否填写
     */
    private boolean checkBindPhone() {
        // Untrimmed text, so an entry of only spaces passes this check.
        if (TextUtils.isEmpty(editEmail.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_email));
            return false;
        } else if (TextUtils.isEmpty(editCode.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_verification_code));
            return false;
        }
        return true;
    }


    /**
     * 发送邮箱验证码
     */
    private void sendEmailCode(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_SEND_EMAIL_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        // Only status 0 counts as a sent code, but the server message is shown for
                        // every reply.
                        if (response.body().getStatus() == 0) {
                            codeSendState = 1;
                        }
                        ToastUtil.showToast(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A failed request leaves codeSendState at 0, while the countdown started
                        // in onClick keeps running.
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 绑定邮箱
     */
    private void bindEmail(HttpParams params) {
        OkGo.<ItemCommonRequest>post(Url.URL_BIND_EMAIL)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        ItemCommonRequest itemCommonRequest = response.body();
                        ToastUtil.showToast(itemCommonRequest.getMsg());
                        // Status 0 means the address was bound. The server message above is shown
                        // in both branches, followed by a local success or failure toast.
                        if (itemCommonRequest.getStatus() == 0) {
                            // Stored trimmed, matching the trimmed text the request was built from.
                            ConstantData.getUserInfo().setEmail(editEmail.getText().toString().trim());
                            // The cached email has been written before closing, so
                            // SecurityHomeActivity re-reads the new address in onResume.
                            finish();
                            // type chooses between the replace and bind wording for the toast.
                            if (type == 1) {
                                ToastUtil.showToast(getString(R.string.str_replace_on_success));
                            } else {
                                ToastUtil.showToast(getString(R.string.str_bind_on_success));
                            }
                        } else {
                            if (type == 1) {
                                ToastUtil.showToast(getString(R.string.str_replace_on_error));
                            } else {
                                ToastUtil.showToast(getString(R.string.str_bind_on_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonRequest> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 验证码获取
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the main colour, label and clickability, and clears codeSendState so the
            // next tap sends a new code.
            tvCode.setTextColor(getResources().getColor(R.color.clr_main));
            tvCode.setText("获取验证码");
            tvCode.setClickable(true);
            codeSendState = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on every tick, so the send button cannot be tapped while
            // the countdown runs.
            tvCode.setClickable(false);
            // Integer division drops the fraction: a millisUntilFinished of 45 300 gives 45 and
            // the label "重新发送(45s)".
            tvCode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            tvCode.setTextColor(getResources().getColor(R.color.clr_999999));
        }
    }
}
