/*
 * Drives the account registration screen for a person (userType 1) or an enterprise (userType 2),
 * chosen with a radio group that also changes the nickname hint. A shared text watcher counts the
 * filled fields to enable the register button and removes typed emoji. Requesting a verification
 * code validates the field as email or mobile, asks the presenter to send it, and on success
 * starts a 60 second countdown that blocks new requests until it finishes. Registering checks the
 * agreement box and the password rules, then sends everything through the presenter;
 * onRegisterResult saves the user, starts the push service and opens the matching home page.
 */
package com.mivebex.openhr.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.mvp.model.RegisterModel;
import com.mivebex.openhr.mvp.model.RegisterModelImpl;
import com.mivebex.openhr.mvp.presenter.ReqRegisterPresenter;
import com.mivebex.openhr.mvp.view.RegisterView;
import com.mivebex.openhr.push.service.PushNoteService;
import com.mivebex.openhr.utils.DeviceUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.LoginTokenUtils;
import com.mivebex.openhr.utils.Validator;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

/**
 * 注册界面
 */
public class STRegisterActivity extends BaseAcitivty<RegisterModel, RegisterView, ReqRegisterPresenter> implements View.OnClickListener, RegisterView {

    /**
     * 1 for a person and 2 for an enterprise; it is set by the radio group, sent with the register
     * request, and the same values pick the page opened after registering.
     */
    private int userType = 1;
    private Button b_register;
    /**
     * Created once in initView and restarted on each successful code send; it is cancelled in
     * onDestroy.
     */
    private TimeCount time;
    /**
     * 0 while a code may be requested, 1 while the countdown runs; it is set to 1 only after a
     * successful send and reset by TimeCount.onFinish.
     */
    private int timeCountStatus = 0;
    private EditText edtMobileOrEmail;
    private EditText edtVeriCode;
    private EditText edtPassword;
    private EditText edt_invitation_code;
    private EditText edtNickName;
    private RelativeLayout rl_invitation_code;
    /**
     * Number of counted fields needed to enable the register button, while five fields share the
     * watcher, so any four filled fields are enough.
     */
    private static final int EDITTEXT_AMOUNT = 4;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views of a destroyed screen.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    TextView mTvHadAccount;     //"已有账号"
    TextView mTvAcquireVericode;  //"获取验证码"
    TextView mTvAgreement;   //"用户协议"
    /**
     * Whether the password is currently shown in plain text; it is flipped by the eye icon.
     */
    private boolean iskejian;


    /**
     * Mirrors the agreement checkbox and starts true, so registration is allowed until the box is
     * unchecked.
     */
    private boolean isYhxy = true;


    private void initView() {
        CustomToolBar tool_bar = (CustomToolBar) findViewById(R.id.toolBar);
        tool_bar.setStatusBackOnly(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tool_bar.setTitleUp(false);

        // 60000 ms in total with a tick every 1000 ms, so the button text counts down from about
        // 59 seconds to 0.
        time = new TimeCount(60000, 1000);

        edtNickName = (EditText) findViewById(R.id.edt_nickname);
        rl_invitation_code = (RelativeLayout) findViewById(R.id.rl_invitation_code);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_person:
                        userType = 1;
                        edtNickName.setHint("请输入个人昵称");
                        break;
                    case R.id.rb_enterprise:
                        userType = 2;
                        edtNickName.setHint("请输入企业简称");
                        break;
                }
            }
        });

        // Checking the person button here runs the listener above, so userType and the nickname
        // hint start in the person state.
        radioGroup.check(R.id.rb_person);

        mTvHadAccount = (TextView) findViewById(R.id.tv_already_have_account);
        mTvAcquireVericode = (TextView) findViewById(R.id.tv_acquire_vericode);
        mTvAgreement = (TextView) findViewById(R.id.tv_user_greenment);
        TextView mTvInvitaionCode = (TextView) findViewById(R.id.tv_invitation_code_account);

        mTvHadAccount.setOnClickListener(this);
        mTvAcquireVericode.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mTvInvitaionCode.setOnClickListener(this);

        b_register = (Button) findViewById(R.id.b_register);
        b_register.setOnClickListener(this);

        edtMobileOrEmail = (EditText) findViewById(R.id.edt_mobile_or_emial);
        edtVeriCode = (EditText) findViewById(R.id.edt_vericode);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        edt_invitation_code = (EditText) findViewById(R.id.edt_invitation_code);

        final CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isYhxy = isChecked;
            }
        });

        iv_pass_work_is = (ImageView) findViewById(R.id.iv_pass_work_is);
        iv_pass_work_is.setOnClickListener(this);

        edtNickName.addTextChangedListener(textWatcher);
        edtMobileOrEmail.addTextChangedListener(textWatcher);
        edtVeriCode.addTextChangedListener(textWatcher);
        edtPassword.addTextChangedListener(textWatcher);
        edt_invitation_code.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_already_have_account:
                finish();
                break;
            case R.id.tv_user_greenment:
                IntentUtil.getInstance().intentAction(this, STUserAgreementActivity.class, null);
                break;
            case R.id.tv_acquire_vericode:
                if (presenter != null) {
                    String account = edtMobileOrEmail.getText().toString();
                    if (!TextUtils.isEmpty(account)) {
                        // Email is tried before mobile, so text that passes the email check is
                        // never sent as a phone number.
                        if (Validator.isEmail(account)) {
                            // While a countdown runs (status 1) the request is refused with a wait
                            // message, so a new code can only be sent after onFinish resets the
                            // status.
                            if (timeCountStatus == 0) {
                                presenter.sendEmailCode(HttpParamsUtils.genSendEmailCodeParams(account, 1));
                            } else if (timeCountStatus == 1) {
                                ToastUtil.showToast("请稍后再获取验证码");
                            }
                        } else if (Validator.isMobile(account) && account.length() == 11) {
                            if (timeCountStatus == 0) {
                                presenter.sendMobileCode(HttpParamsUtils.genSendMobileCodeParams(account, 1));
                            } else if (timeCountStatus == 1) {
                                ToastUtil.showToast("请稍后再获取验证码");
                            }
                        } else {
                            ToastUtil.showToast("手机或邮箱格式不正确");
                        }
                    } else {
                        ToastUtil.showToast("请填写手机或邮箱");
                    }

                }
                break;
            case R.id.b_register:
                if (presenter != null) {
                    // The checks run in order and stop at the first failure: agreement, then
                    // letters-and-digits, then length.
                    if (!isYhxy) {
                        ToastUtil.showToast("请先阅读并同意相关注册协议");
                        return;
                    }
                    if (!KeyboardUtil.isLetterDigit(edtPassword.getText().toString())) {
                        ToastUtil.showToast("密码必须是6-20位字母数字组合");
                        return;
                    }
                    // The length is measured after trimming, so "abc12" (5 characters) fails with
                    // the same message as a password that is not letters and digits.
                    if (!((edtPassword.getText().toString().trim().length() >= 6) && (edtPassword.getText().toString().trim().length() <= 20))) {
                        ToastUtil.showToast("密码必须是6-20位字母数字组合");
                        return;
                    }
                    // Sends the account, password, nickname, code, user type and invitation code
                    // as typed, plus firm type, push token, app version and device model.
                    presenter.register(HttpParamsUtils.genRegisterParams(edtMobileOrEmail.getText().toString(), edtPassword.getText().toString(), edtNickName.getText().toString(), edtVeriCode.getText().toString(), userType, edt_invitation_code.getText().toString(),
                            DeviceUtil.phoneFirmType(), ConstantData.huaweiToken, DeviceUtil.getVersionName(this), DeviceUtil.getDeviceModel()));
                }
                break;
            case R.id.iv_pass_work_is://显示和隐藏密码键盘
                if (iskejian) {
                    iskejian = false;
                    iv_pass_work_is.setImageResource(R.mipmap.icon_off);
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iskejian = true;
                    iv_pass_work_is.setImageResource(R.mipmap.icon_on);
                    edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // password.
                edtPassword.setSelection(edtPassword.getText().length());
                break;
            default:
                break;
        }
    }

    private ImageView iv_pass_work_is;

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * TimeCount is an inner class, so its callbacks update this screen's code button and
         * timeCountStatus directly.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Resetting the status is what allows the next code request in onClick.
            timeCountStatus = 0;
            mTvAcquireVericode.setTextColor(getResources().getColor(R.color.clr_main));
            mTvAcquireVericode.setText("获取验证码");
            mTvAcquireVericode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Keeps the button unclickable for the whole countdown; for example, with 42500 ms
            // left the integer division shows "(42s)".
            mTvAcquireVericode.setClickable(false);
            mTvAcquireVericode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            mTvAcquireVericode.setTextColor(getResources().getColor(R.color.clr_999999));
        }
    }

    @Override
    public void onSendMobileCodeResult(boolean result, String response) {
        if (result) {
            // The countdown starts only after the server accepts the send, so a failed request can
            // be retried at once.
            time.start();
            timeCountStatus = 1;
            ToastUtil.showToast(response);
        } else {
            ToastUtil.showToast(response);
        }
    }

    @Override
    public void onSendEmailCodeResult(boolean result, String response) {
        if (result) {
            time.start();
            timeCountStatus = 1;
            ToastUtil.showToast(response);
        } else {
            ToastUtil.showToast(response);
        }
    }

    @Override
    public void onCheckMobileCodeResult(boolean result, String response) {

    }

    @Override
    public void onCheckEmialCodeResult(boolean result, String response) {

    }

    @Override
    public void onCheckNicknameResult(boolean result, String response) {

    }

    @Override
    public void onRegisterResult(boolean result, String response, UserInfo userInfo) {
        // The server message is shown for both success and failure.
        ToastUtil.showToast(response);
        if (result) {
            if (userInfo != null) {
                ConstantData.setIsGetTabInfoFromNet(true);
                ConstantData.setIsReInitIndex(true);
                LoginTokenUtils.updateUserInfo(this, userInfo);
                // A first-login value of 0 makes the presenter send one more basic request; its
                // result goes to onFirstLoginResult, and the screen does not wait for it before
                // moving on.
                if (userInfo.getFirstLogin() == 0) {
                    if (presenter != null) {
                        presenter.firstLogin(HttpParamsUtils.genBasicParams());
                    }

                }
                startService(new Intent(this, PushNoteService.class));
                // Type 1 opens the personal page with the new id under "userId", type 2 opens the
                // enterprise page with the same id under "companyId", and both pass isRegister
                // true and kind 1.
                if (userInfo.getUserType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRegister", true);
                    bundle.putInt("userId", userInfo.getUserId());
                    bundle.putInt("kind", 1);
                    IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                } else if (userInfo.getUserType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isRegister", true);
                    bundle.putInt("companyId", userInfo.getUserId());
                    bundle.putInt("kind", 1);
                    IntentUtil.getInstance().intentAction(this, PageEnpHomeActivity.class, bundle);
                } else {
                    // Any other user type goes to the home screen, reusing an existing one and
                    // clearing the screens above it.
                    Intent intent = new Intent(this, ShrHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
            // The screen closes on any successful result, even when no user info came back.
            finish();
        }

    }

    @Override
    public void onFirstLoginResult(boolean result, String response) {

    }

    /**
     * Running count of watched fields that hold text, shared by all five fields through the single
     * textWatcher.
     */
    private int mTotalEditHasInput = 0;

    /**
     * Same scheme as the login screen. beforeTextChanged counts a field when it leaves empty, and
     * onTextChanged uncounts it when it becomes empty. Typed emoji are checked over the
     * inserted range and removed from the field in place, which re-enters the watcher.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // An empty field about to change is counted, for example typing into the empty
            // nickname raises the count by one.
            if (TextUtils.isEmpty(s)) {
                mTotalEditHasInput++;
                b_register.setEnabled(mTotalEditHasInput >= EDITTEXT_AMOUNT); //满足条件则按钮 可点
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (count >= 1) {
                CharSequence input = s.subSequence(start, start + count);
                if (FilterEmojiTextWatcher.isEmoji(input.toString())) {
                    ToastUtil.showToast("不支持emoji表情");
                    SpannableStringBuilder ssb = (SpannableStringBuilder) s;
                    ssb.delete(start, start + count); //删除输入的表情
                    return;
                }
            }

            // A field that has just been cleared is uncounted, which can disable the register
            // button again.
            if (TextUtils.isEmpty(s)) {
                mTotalEditHasInput--;
                b_register.setEnabled(mTotalEditHasInput >= EDITTEXT_AMOUNT);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    public RegisterModel createModel() {
        return new RegisterModelImpl();
    }

    @Override
    public RegisterView createView() {
        return this;
    }

    @Override
    public ReqRegisterPresenter createPresenter() {
        return new ReqRegisterPresenter();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }
}
