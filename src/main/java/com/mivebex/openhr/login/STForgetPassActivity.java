/*
 * Resets a forgotten password from a phone or email account, a verification code and a new
 * password typed twice. Tapping the code link asks the presenter to send a code and starts a 60
 * second countdown that locks the link. The presenter's send callbacks set codeSendState to 1 on
 * success, and the end of the countdown sets it back to 0. One shared TextWatcher counts how many
 * of the four fields hold input and enables commit only when all four do. Commit validates locally
 * and then calls the presenter; a successful result closes the screen.
 */
package com.mivebex.openhr.login;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.FgtPasswordModel;
import com.mivebex.openhr.mvp.model.FgtPasswordModelImpl;
import com.mivebex.openhr.mvp.presenter.FgtPasswordPresenter;
import com.mivebex.openhr.mvp.view.FgtPasswordView;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.Validator;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

public class STForgetPassActivity extends BaseAcitivty<FgtPasswordModel, FgtPasswordView, FgtPasswordPresenter> implements View.OnClickListener, FgtPasswordView {
    /**
     * Number of fields the commit button waits on; mTotalEditHasInput is compared against it.
     */
    private static final int EDITTEXT_AMOUNT = 4;
    private Button mBtnCommit;
    private int mTotalEditHasInput;
    private EditText mEdtPhoneOrEmail;
    private EditText mEdtVeriCode;
    private EditText mEdtNewPassword;
    private EditText mEdtNewPasswordAgain;
    private TimeCount time;
    TextView tvGetVeriCode;
    /**
     * At 0 a code request is sent. A successful send sets it to 1, and further requests then show
     * a wait toast until the countdown finishes.
     */
    int codeSendState = 0;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_forget_password);
        initToolBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update views after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initToolBar() {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        toolBar.setStatusBackOnly(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setTitleUp(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);

        // 60 s in total, with a tick each second.
        time = new TimeCount(60000, 1000);

        // 获取验证码按钮
        tvGetVeriCode = findViewById(R.id.tv_get_vericode);
        tvGetVeriCode.setOnClickListener(this);

        mEdtPhoneOrEmail = (EditText) findViewById(R.id.edt_phone_or_email);
        mEdtVeriCode = (EditText) findViewById(R.id.edt_vericode);
        mEdtNewPassword = (EditText) findViewById(R.id.edt_new_password);
        mEdtNewPasswordAgain = (EditText) findViewById(R.id.edt_new_password_again);

        mEdtPhoneOrEmail.addTextChangedListener(textWatcher);
        mEdtVeriCode.addTextChangedListener(textWatcher);
        mEdtNewPassword.addTextChangedListener(textWatcher);
        mEdtNewPasswordAgain.addTextChangedListener(textWatcher);
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores colour, label and clickability so another code can be requested.
            tvGetVeriCode.setTextColor(getResources().getColor(R.color.clr_main));
            tvGetVeriCode.setText("获取验证码");
            tvGetVeriCode.setClickable(true);
            codeSendState = 0;//初始化
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The link is kept unclickable on every tick until onFinish re-enables it.
            tvGetVeriCode.setClickable(false);
            // Shows whole seconds left by integer division: 59500 ms shows 59s.
            tvGetVeriCode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            tvGetVeriCode.setTextColor(getResources().getColor(R.color.clr_999999));
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Counts only when the field is empty before the change, meaning it is about to get
            // its first input. For example, typing into all four empty fields raises the counter
            // to 4 and enables commit.
            if (!TextUtils.isEmpty(charSequence)) return;
            mTotalEditHasInput++;
            mBtnCommit.setEnabled(mTotalEditHasInput < EDITTEXT_AMOUNT ? false : true);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // i1 is the replaced length and i2 the new length. The whole inserted range is
            // checked, e.g. start 3, before 1, count 2 checks chars 3 to 4.
            if (i2 >= 1) {
                int startIndex = i;
                int endIndex = i + i2;
                CharSequence subStr = charSequence.subSequence(startIndex, endIndex);
                boolean isEmoji = FilterEmojiTextWatcher.isEmoji(subStr.toString());
                // An inserted emoji range is removed from the field, and the method returns before
                // the empty check below.
                if (isEmoji) {
                    ToastUtil.showToast("不支持emoji表情");
                    ((SpannableStringBuilder) charSequence).delete(startIndex, endIndex);
                    return;
                }
            }
            // The counter drops only when the change leaves the field empty. For example, clearing
            // one of four filled fields gives 3 and disables commit; edits that leave text behind
            // change nothing.
            if (!TextUtils.isEmpty(charSequence)) return;
            mTotalEditHasInput--;
            mBtnCommit.setEnabled(mTotalEditHasInput < EDITTEXT_AMOUNT ? false : true);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Checks run in order and stop at the first failure: new password present, letters
                // and digits only, trimmed length from 6 to 20, confirmation present, and both
                // entries equal. Account and code are not checked here and are sent as typed.
                if (TextUtils.isEmpty(mEdtNewPassword.getText().toString())) {
                    ToastUtil.showToast("请填写新密码");
                    return;
                }
                if (!KeyboardUtil.isLetterDigit(mEdtNewPassword.getText().toString())) {
                    ToastUtil.showToast("密码必须是6-20位字母数字组合");
                    return;
                }
                if (mEdtNewPassword.getText().toString().trim().length() < 6 || mEdtNewPassword.getText().toString().trim().length() > 20) {
                    ToastUtil.showToast("密码必须是6-20位字母数字组合");
                    return;
                }
                if (TextUtils.isEmpty(mEdtNewPasswordAgain.getText().toString())) {
                    ToastUtil.showToast("请填写确认密码");
                    return;
                }
                if (!mEdtNewPassword.getText().toString().equals(mEdtNewPasswordAgain.getText().toString())) {
                    ToastUtil.showToast("两次密码不一致，请重新输入");
                    return;
                }
                if (presenter != null) {
                    presenter.forgetPassword(HttpParamsUtils.genForgetPasswordParams(mEdtPhoneOrEmail.getText().toString(),
                            mEdtNewPassword.getText().toString(), mEdtVeriCode.getText().toString()));
                }
                break;
            case R.id.tv_get_vericode:
                if (presenter != null) {
                    String account = mEdtPhoneOrEmail.getText().toString();
                    if (!TextUtils.isEmpty(account)) {
                        // An email is tried first. A phone number must pass Validator.isMobile and
                        // be exactly 11 characters long; anything else gets a format toast. Both
                        // send calls pass 2 as their second argument.
                        if (Validator.isEmail(account)) {
                            if (codeSendState == 0) {//初始状态
                                presenter.sendEmailCode(HttpParamsUtils.genSendEmailCodeParams(account, 2));
                                // The countdown starts as soon as the request goes out, before its
                                // result arrives; codeSendState changes only in the result
                                // callbacks.
                                time.start();//开始计时
                            } else if (codeSendState == 1) {
                                ToastUtil.showToast("请稍后再获取验证码");
                            }
                        } else if (Validator.isMobile(account) && account.length() == 11) {
                            if (codeSendState == 0) {//初始状态
                                presenter.sendMobileCode(HttpParamsUtils.genSendMobileCodeParams(account, 2));
                                time.start();//开始计时
                            } else if (codeSendState == 1) {
                                ToastUtil.showToast("请稍后再获取验证码");
                            }
                        }else {
                            ToastUtil.showToast("手机或邮箱格式不正确");
                        }
                    }else {
                        ToastUtil.showToast("请填写手机或邮箱");
                    }
                }
                break;
        }
    }

    @Override
    public FgtPasswordModel createModel() {
        // createModel, createPresenter and createView supply the parts the MVP base class wires
        // together.
        return new FgtPasswordModelImpl();
    }

    @Override
    public FgtPasswordPresenter createPresenter() {
        return new FgtPasswordPresenter();
    }

    @Override
    public void onForgetPasswordResult(boolean result, String message) {
        ToastUtil.showToast(message);
        // Only a successful reset closes the screen; the message toast shows either way.
        if (result) {
            finish();
        }
    }

    @Override
    public void onSendEmailCodeResult(boolean result, String message) {
        // A failed send leaves codeSendState unchanged, while the countdown already started keeps
        // running.
        if (result) {
            codeSendState = 1;
        }
        ToastUtil.showToast(message);
    }

    @Override
    public void onSendMobileCodeResult(boolean result, String message) {
        if (result) {
            codeSendState = 1;
        }
        ToastUtil.showToast(message);
    }

    @Override
    public FgtPasswordView createView() {
        // The activity serves as its own view, so presenter results arrive in the result methods
        // here.
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {
    }

    @Override
    public void loadMoreDataFailed(String msg) {
    }
}
