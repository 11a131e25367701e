/*
 * Lets the user bind a login mobile number, or replace the current one, in two steps: request an
 * SMS code for the number, then submit the number with that code. The "type" extra from the
 * launching screen is 1 for replace and otherwise means bind, and it changes only the toolbar
 * title and the result toasts. A 60-second TimeCount disables the send button and shows the
 * remaining seconds, while codeSendState records a code the server accepted. A successful bind
 * stores the trimmed number in the cached user info and finishes the screen.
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
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.utils.Validator;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

/**
 * @description 登录手机号绑定
 */
public class SecurityBindPhoneActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    private EditText editNewPhone;
    private EditText editCode;
    TextView tvCode;
    /**
     * Assigned in initView, started in onClick and cancelled in onDestroy.
     */
    private TimeCount time;//验证码定时器
    /**
     * Set to 1 only when the send request returns status 0, and reset to 0 by TimeCount.onFinish.
     */
    private int codeSendState = 0;// 0未发生，1已发生
    /**
     * Defaults to 0, the bind wording, when the screen is started without extras.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setup_bind_phone);
        initView();
    }

    @Override
    protected void onDestroy() {
        // time is assigned in initView during onCreate, so cancelling here stops ticks that would
        // otherwise update tvCode after the screen is destroyed.
        time.cancel();
        super.onDestroy();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only the key "type" is read; a missing key also gives 0.
            type = bundle.getInt("type", 0);
        }
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        if (type == 1) {
            customToolBar.setStatusBackLeftTitle(getString(R.string.str_update_login_phone), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            customToolBar.setStatusBackLeftTitle(getString(R.string.str_bind_login_phone), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // 60 000 ms with one tick per 1 000 ms drives the seconds shown on the send button.
        time = new TimeCount(60 * 1000, 1000);
        tvCode = findViewById(R.id.tv_verification_code);
        editNewPhone = findViewById(R.id.edit_new_phone);
        editCode = findViewById(R.id.edit_verification_code);
        // findViewById returns the same view as the field tvCode for this id, so the listener set
        // through this local is on the button the timer relabels.
        TextView tvCode = findViewById(R.id.tv_verification_code);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        tvCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        editCode.addTextChangedListener(new FilterEmojiTextWatcher(this));
        editNewPhone.addTextChangedListener(new FilterEmojiTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Only checks that both fields are filled; the number format is checked when a
                // code is requested.
                if (checkBindPhone()) {
                    // The number is trimmed and the code is sent as typed.
                    bindPhone(HttpParamsUtils.genBindPhoneParams(editNewPhone.getText().toString().trim(), editCode.getText().toString()));
                }
                break;
            case R.id.tv_verification_code:
                if (checkPhone()) {
                    if (codeSendState == 0) {
                        // The countdown starts before the request, so it runs for the whole minute
                        // even when sending fails.
                        time.start();
                        // The 7 is passed unchanged to HttpParamsUtils along with the trimmed
                        // number.
                        sendMobileCode(HttpParamsUtils.genSendMobileCodeParams(editNewPhone.getText().toString().trim(), 7));
                    } else if (codeSendState == 1) {
                        // Shown when a code was accepted but the countdown has not finished.
                        ToastUtil.showToast("请稍后再获取验证码");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty number is always rejected. The format toast appears whenever Validator.isMobile
     * fails.
     */
    private boolean checkPhone() {
        // Validated untrimmed, while the request built in onClick uses the trimmed number.
        String phone = editNewPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.str_enter_new_phone));
            return false;
        }
        if (!Validator.isMobile(phone)) {
            ToastUtil.showToast("手机号格式不正确");
            return false;
        }
        return true;
    }


    /**
     * 校验手机号和验证码是否填写
     */
    private boolean checkBindPhone() {
        // Checks the raw text, so an entry of only spaces counts as filled.
        if (TextUtils.isEmpty(editNewPhone.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_new_phone));
            return false;
        } else if (TextUtils.isEmpty(editCode.getText().toString())) {
            ToastUtil.showToast(getString(R.string.str_enter_verification_code));
            return false;
        }
        return true;
    }


    /**
     * 发送短信验证码
     */
    private void sendMobileCode(HttpParams params) {
        OkGo.<ItemCommonRequest>post(Url.URL_SEND_MOBILE_CODE)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        // Status 0 marks a code as sent; the server message is shown for every
                        // reply.
                        if (response.body().getStatus() == 0) {
                            codeSendState = 1;
                        }
                        ToastUtil.showToast(response.body().getMsg());
                    }

                    @Override
                    public void onError(Response<ItemCommonRequest> response) {
                        super.onError(response);
                        // A network or parsing failure leaves codeSendState at 0, and the running
                        // countdown still blocks the button.
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 绑定手机号
     */
    private void bindPhone(HttpParams params) {
        OkGo.<ItemCommonRequest>post(Url.URL_BIND_PHONE)
                .params(params)
                .execute(new JsonCallBack<ItemCommonRequest>() {
                    @Override
                    public void onSuccess(Response<ItemCommonRequest> response) {
                        super.onSuccess(response);
                        ItemCommonRequest itemCommonRequest = response.body();
                        ToastUtil.showToast(itemCommonRequest.getMsg());
                        // Status 0 is success. The server message is shown first in both branches,
                        // then a local toast worded by type.
                        if (itemCommonRequest.getStatus() == 0) {
                            // SecurityHomeActivity masks and shows this value again in onResume
                            // when the user returns.
                            ConstantData.getUserInfo().setMobile(editNewPhone.getText().toString().trim());
                            // The cache is updated before the screen closes, so the previous
                            // screen sees the new number.
                            finish();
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
            tvCode.setTextColor(getResources().getColor(R.color.clr_main));
            // Resets the button and clears codeSendState so the next tap sends a new code.
            tvCode.setText("获取验证码");
            tvCode.setClickable(true);
            codeSendState = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Turned off on every tick, so the button ignores taps until onFinish.
            tvCode.setClickable(false);
            // Whole seconds through integer division: 12 900 ms left gives 12 and the label
            // "重新发送(12s)".
            tvCode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            tvCode.setTextColor(getResources().getColor(R.color.clr_999999));
        }
    }
}
