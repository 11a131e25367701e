/*
 * Runs a step-by-step screen that changes, resets or first sets the wallet payment password,
 * choosing its flow from the integer "type" extra (0 change, 1 forgot, 2 set). passViewType holds
 * the current step: 0 asks for the old password, 1 shows the phone-or-email code check, 2 asks for
 * the new password and 3 asks for it again. Digits entered in PasswordView reach inputFinish and
 * button taps reach onClick. Both send requests through the presenter, whose answers come back in
 * modifyPayPassword, setPayPassword and the send-code callbacks. Those callbacks move to the next
 * step, go back to the flow's first step, or close the screen. The get-code button is held back by
 * a 60-second TimeCount together with the codeSent flag.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.setup.SecurityHomeActivity;
import com.mivebex.openhr.home.mine.multitem.ItemCardType;
import com.mivebex.openhr.home.mine.popwindow.SexSelectedPopup;
import com.mivebex.openhr.home.mine.view.OnPasswordInputFinish;
import com.mivebex.openhr.home.mine.view.PasswordView;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.WalletPayPwdModel;
import com.mivebex.openhr.mvp.model.WalletPayPwdModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletPayPwdPositionPresenter;
import com.mivebex.openhr.mvp.view.WalletPayPwdPositionView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Serves as the MVP view for its own presenter, since createView returns this, and as the
 * PasswordView finish listener, so every server answer and every completed password entry arrives
 * in this class.
 */
public class WalletPaySetPassWordActivity extends BaseAcitivty<WalletPayPwdModel, WalletPayPwdPositionView, WalletPayPwdPositionPresenter> implements View.OnClickListener, WalletPayPwdPositionView, OnPasswordInputFinish {

    private Context context;
    private CustomToolBar mToolBar;
    private PasswordView pwdView;
    private TextView tv_ok,tv_setpwd,tv_tvsetpwd;//弄标题的
    private RelativeLayout rl_password,rl_verme;//2个布局
    /**
     * Countdown for the resend button; it is created in initView and cancelled in onDestroy.
     */
    private TimeCount time;

    private String Phone,email;//用户的电话和邮箱
    private SexSelectedPopup sexSelectedPopup;
    private TextView tv_ver_mode,tv_model;//验证方式和验证账号
    private EditText ed_code;//验证码
    private TextView tv_acquire_vericode;//获取验证码
    /**
     * 0 means phone, 1 means email and -1 means the chosen account is not bound; it is set in
     * initView and after each popup choice, and sent as the first argument of every modify
     * request.
     */
    private int verifyType = 0;
    /**
     * The flow chosen by the launching intent, which does not change after onCreate; every failure
     * or mismatch returns the screen to this step.
     */
    int Type = 0;
    /**
     * The current step, which decides how inputFinish treats the entered digits and which request
     * a modifyPayPassword answer belongs to.
     */
    int passViewType = 0;
    /**
     * 原密码
     */
    private String OriginalPassWord;
    /**
     * 新密码
     */
    private String NewPassWord;
    /**
     * 确定新密码
     */
    private String ConfirmNewPassWord;
    private String VerificationCode;//  验证码

    /**
     * Becomes 1 only when the server confirms that a code was sent, and goes back to 0 when the
     * countdown ends.
     */
    int codeSent = 0;//初始化0为可以获取验证码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.ac_wallet_set_pay_pwd);
        initView();
        // With no extras, Type stays 0 and the change flow starts.
        Bundle savedInstance = getIntent().getExtras();
        if(savedInstance!=null) {
            Type = savedInstance.getInt("type", 0);
        }
        // The first step always equals the flow number: 0 old password, 1 code check, 2 new
        // password.
        passViewType = Type;
        setTextView(passViewType);
    }

    /**
     * Switches the layout and labels to one step and empties the entry box. Cases 2 and 3 keep the
     * flow's toolbar title, and case 3 leaves layout visibility as it was and only shows the OK
     * button. This method does not set passViewType, so callers set it right after.
     */
    public void setTextView(int pos){
        switch (pos){
            case 0:
                mToolBar.setStatusBackLeftStr("修改支付密码");
                rl_password.setVisibility(View.VISIBLE);
                rl_verme.setVisibility(View.GONE);
                tv_setpwd.setText(R.string.str_set_editpwd);
                tv_tvsetpwd.setText(R.string.str_set_seteditpwd);
                tv_ok.setVisibility(View.GONE);
                pwdView.clear();
                break;
            case 1:
                mToolBar.setStatusBackLeftStr("忘记支付密码");
                rl_password.setVisibility(View.GONE);
                rl_verme.setVisibility(View.VISIBLE);
                tv_setpwd.setText(R.string.str_set_pwd);
                tv_tvsetpwd.setText(R.string.str_set_setpwd);
                tv_ok.setVisibility(View.GONE);
                pwdView.clear();
                break;
            case 2:
                rl_password.setVisibility(View.VISIBLE);
                rl_verme.setVisibility(View.GONE);
                tv_setpwd.setText(R.string.str_set_pwd);
                tv_tvsetpwd.setText(R.string.str_set_setpwd);
                tv_ok.setVisibility(View.GONE);
                pwdView.clear();
                break;
            case 3:
                tv_setpwd.setText(R.string.str_set_pwd);
                tv_tvsetpwd.setText(R.string.str_set_againsetpwd);
                tv_ok.setVisibility(View.VISIBLE);
                pwdView.clear();
                break;
            default:break;
        }
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("支付密码管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 60 000 ms in total with 1 000 ms ticks gives a 60-second wait before another code can be
        // requested.
        time = new TimeCount(60000, 1000);
        tv_setpwd= (TextView) findViewById(R.id.tv_setpwd);
        tv_tvsetpwd= (TextView) findViewById(R.id.tv_tvsetpwd);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        rl_password= (RelativeLayout) findViewById(R.id.rl_password);
        rl_verme= (RelativeLayout) findViewById(R.id.rl_verme);
        TextView tv_next = (TextView) findViewById(R.id.tv_next);//下一步
        RelativeLayout rl_select_ver = (RelativeLayout) findViewById(R.id.rl_select_ver);
        tv_ver_mode = (TextView) findViewById(R.id.tv_ver_mode);
        tv_model = (TextView) findViewById(R.id.tv_model);
        ed_code = (EditText) findViewById(R.id.ed_code);
        tv_acquire_vericode = (TextView) findViewById(R.id.tv_acquire_vericode);
        tv_acquire_vericode.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        rl_select_ver.setOnClickListener(this);
        pwdView = (PasswordView) findViewById(R.id.ed_password);
        // Every complete entry in the password box calls inputFinish.
        pwdView.setOnFinishInput(this);

        // Read once here; these fields are not refreshed anywhere in this class, even after the
        // user visits the security screen.
        Phone = ConstantData.getUserInfo().getMobile();
        email = ConstantData.getUserInfo().getEmail();

        ed_code.addTextChangedListener(new FilterEmojiTextWatcher(this));//验证码限制
        // Phone is preferred when both accounts are bound. verifyType is 0 for phone, 1 for
        // email and -1 when neither is bound, and this value is sent with the modify request.
        if (!TextUtils.isEmpty(Phone)) {//手机号不为空
            if (!TextUtils.isEmpty(Phone)) {
                verifyType = 0;
                tv_ver_mode.setText("手机号");
                tv_model.setText(Phone);
            }else {
                verifyType = -1;
                ToastUtil.showToast("您还没有绑定手机号！");
                IntentUtil.getInstance().intentAction(context,SecurityHomeActivity.class,null);
            }
        }else{//手机号为空
            if (!TextUtils.isEmpty(email)) {
                verifyType = 1;
                tv_ver_mode.setText("邮箱账号");
                tv_model.setText(email);//邮箱不为空，手机为空
            }else {
                verifyType = -1;
                ToastUtil.showToast("您还没有绑定邮箱账号！");
                // Neither account is bound, so the security screen is opened for binding; this
                // activity is not finished here.
                IntentUtil.getInstance().intentAction(context,SecurityHomeActivity.class,null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_ver:
                KeyboardUtil.finishKeyboard(WalletPaySetPassWordActivity.this);//收起键盘
                List<String> list = new ArrayList<>();
                list.add("手机号");
                list.add("邮箱账号");
                // The popup is built once and reused, so its dismiss listener keeps the list from
                // the first tap; the labels are the same on every tap, so the shown text still
                // matches.
                if (sexSelectedPopup == null) {
                    sexSelectedPopup = new SexSelectedPopup(this, list);
                    sexSelectedPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Position 0 maps to phone and any other position to email, following
                            // the list order; choosing an unbound account sets -1 and opens the
                            // security screen.
                            verifyType = sexSelectedPopup.getSelectedPosition();
                            if (verifyType == 0) {//选择的是手机号
                                if (!TextUtils.isEmpty(Phone)) {
                                    tv_ver_mode.setText(list.get(sexSelectedPopup.getSelectedPosition()));
                                    tv_model.setText(Phone);
                                }else {
                                    verifyType = -1;
                                    ToastUtil.showToast("您还没有绑定手机号！");
                                    IntentUtil.getInstance().intentAction(context,SecurityHomeActivity.class,null);
                                }
                            }else {//选择的是邮箱
                                if (!TextUtils.isEmpty(email)) {
                                    tv_ver_mode.setText(list.get(sexSelectedPopup.getSelectedPosition()));
                                    tv_model.setText(email);
                                }else {
                                    verifyType = -1;
                                    ToastUtil.showToast("您还没有绑定邮箱账号！");
                                    IntentUtil.getInstance().intentAction(context,SecurityHomeActivity.class,null);
                                }
                            }
                        }
                    });

                }
                sexSelectedPopup.showPopupWindow();
                break;
            case R.id.tv_acquire_vericode:
                KeyboardUtil.finishKeyboard(WalletPaySetPassWordActivity.this);//收起键盘
                // An empty mode label means no verification method was ever set.
                if (TextUtils.isEmpty(tv_ver_mode.getText().toString())) {
                    ToastUtil.showToast("请选择验证方式！");
                }else {
                    // Any verifyType other than 0, including -1, takes the email branch.
                    if (verifyType == 0) {//选择的手机号
                        if (!TextUtils.isEmpty(Phone)) {
                            if(codeSent==0) {
                                // The timer starts at once, before the server answers, while
                                // codeSent becomes 1 only in the success callback; a failed send
                                // therefore still starts the 60-second wait.
                                presenter.sendMobileCode(HttpParamsUtils.genSendMobileCodeParams(Phone, 4));
                                time.start();
                            }else if(codeSent==1) {
                                ToastUtil.showToast("请稍后再获取验证码");
                            }
                        }else {
                            ToastUtil.showToast("您还没有绑定手机号！");
                            IntentUtil.getInstance().intentAction(context,SecurityHomeActivity.class,null);
                        }
                    }else {//选择的是邮箱
                        if (!TextUtils.isEmpty(email)) {
                            if(codeSent==0) {
                                presenter.sendEmailCode(HttpParamsUtils.genSendEmailCodeParams(email, 4));
                                time.start();
                            }else if(codeSent==1) {
                                ToastUtil.showToast("请稍后再获取验证码");
                            }
                        }else {
                            ToastUtil.showToast("您还没有绑定邮箱账号！");
                            IntentUtil.getInstance().intentAction(context,SecurityHomeActivity.class,null);
                        }
                    }
                }
                break;
            case R.id.tv_next:
                KeyboardUtil.finishKeyboard(WalletPaySetPassWordActivity.this);//收起键盘
                // After trimming, the code must be exactly four characters: " 1234" passes, while
                // "123" shows the error toast.
                VerificationCode = ed_code.getText().toString().trim();
                if (!TextUtils.isEmpty(VerificationCode)&&VerificationCode.length()==4) {
                    // A code-only request with null passwords; when it succeeds at step 1,
                    // modifyPayPassword moves the screen to step 2.
                    presenter.modifyPayPassword(HttpParamsUtils.getModifyPayPassword(verifyType, null,
                            null, Type, Phone, email, VerificationCode));
                }else {
                    ToastUtil.showToast("请正确填写验证码！");
                }
                break;
            // Applies the same confirm logic as step 3 of inputFinish, for a tap on the OK button
            // after the repeated entry.
            case R.id.tv_ok:
                KeyboardUtil.finishKeyboard(WalletPaySetPassWordActivity.this);//收起键盘
                //确定新密码
                if (presenter != null) {
                    if (NewPassWord.equals(ConfirmNewPassWord)) {
                        // Type 0 sends the old password along with the new one, Type 1 sends the
                        // accounts again with the code checked earlier, and Type 2 uses the
                        // separate set-password call.
                        switch (Type){
                            case 0:
                                presenter.modifyPayPassword(HttpParamsUtils.getModifyPayPassword(verifyType, OriginalPassWord,
                                        ConfirmNewPassWord, Type, null, null, null));
                                break;
                            case 1:
                                presenter.modifyPayPassword(HttpParamsUtils.getModifyPayPassword(verifyType, null,
                                        ConfirmNewPassWord, Type, Phone, email, VerificationCode));
                                break;
                            case 2:
                                presenter.setPayPassword(HttpParamsUtils.getSetPayPassword(ConfirmNewPassWord));
                                break;
                            default:break;
                        }
                    } else {
                        ToastUtil.showToast("两次密码输出的不一样");
                        // A mismatch restarts the whole flow, including the old-password or code
                        // check.
                        setTextView(Type);
                        passViewType = Type;
                    }
                }
                break;
        }
    }

    /**
     * 验证码计时器效果
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长  ,以及时间的单位  这是是60秒，间隔为1秒
        }

        @Override
        public void onFinish() {
            // Restores the button and clears codeSent so that a new code can be requested.
            tv_acquire_vericode.setTextColor(getResources().getColor(R.color.clr_main));
            tv_acquire_vericode.setText("获取验证码");
            tv_acquire_vericode.setClickable(true);
            codeSent=0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_acquire_vericode.setClickable(false);// 设置不能点击
            // Shows whole seconds left, rounded down; for example 59 400 ms shows 重新发送(59s).
            tv_acquire_vericode.setText(String.format("%s(%ds)","重新发送",millisUntilFinished / 1000) );// 设置倒计时时间
            tv_acquire_vericode.setTextColor(getResources().getColor(R.color.clr_999999));// 设置为灰色
        }
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public WalletPayPwdModel createModel() {
        return new WalletPayPwdModelImpl();
    }

    @Override
    public WalletPayPwdPositionPresenter createPresenter() {
        return new WalletPayPwdPositionPresenter();
    }

    @Override
    public WalletPayPwdPositionView createView() {
        // Returning this makes the activity the callback target for every presenter result.
        return this;
    }

    @Override
    public void onfindCardTypeResult(boolean success, String msg, ItemCardType res) {
    }

    @Override
    public void onaddBankCardResult(boolean success, String msg) {

    }

    /**
     * 设置支付密码的返回值
     *
     * @param success
     * @param msg
     */
    @Override
    public void setPayPassword(boolean success, String msg) {
        if (success) {
            // Marks the cached user info as having a pay password (status 1) before closing.
            ConstantData.getUserInfo().setCaibaoStatus(1);
            finish();
        }else {
            // A failure returns the screen to the flow's first step; the server message is shown
            // in both cases.
            setTextView(Type);
            passViewType = Type;
            tv_ok.setVisibility(View.GONE);
        }
        ToastUtil.showToast(msg);
    }

    /**
     * 修改支付密码和忘记密码第一步的返回值
     *
     * @param success
     * @param msg
     */
    @Override
    public void modifyPayPassword(boolean success, String msg) {
        if (success) {
            // A blank confirm value means only the old password or the code has been sent so far,
            // so success opens step 2 and returns early without showing the message.
            if(TextUtils.isEmpty(ConfirmNewPassWord)){//确定密码的值为空，那就是原密码验证成功了
                setTextView(2);
                passViewType = 2;
                return;
            }
            // Needed because ConfirmNewPassWord is never cleared. After a mismatch and a new
            // original-password or code check it still holds the earlier entry, so the step number
            // shows which request this answers.
            if (passViewType == 0 || passViewType == 1) {//0为原密码:
                setTextView(2);
                passViewType = 2;
                return;
            }else{
                // A success at step 2 or 3 answers the final change request, so the screen closes
                // and the message is shown.
                finish();
            }
        }else{
            // On failure, such as a wrong old password or code, the screen returns to the flow's
            // first step and hides OK.
            setTextView(Type);
            passViewType = Type;
            tv_ok.setVisibility(View.GONE);
        }
        ToastUtil.showToast(msg);
    }

    /**
     * 发送邮箱验证码的返回值
     *
     * @param success
     * @param msg
     */
    @Override
    public void onSendEmailCodeResult(boolean success, String msg) {
        if(success){
            // Only a confirmed send blocks a second request until the countdown finishes.
            codeSent=1;
        }
        ToastUtil.showToast(msg);
    }

    /**
     * 发送手机验证码的返回值
     *
     * @param success
     * @param msg
     */
    @Override
    public void onSendMobileCodeResult(boolean success, String msg) {
        if(success){
            codeSent=1;
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void inputFinish() {
        // Reads the completed digits according to the current step. pwdView is cleared at the end
        // on the paths that reach break, while the early returns rely on setTextView to clear it.
        switch (passViewType){
            case 0:
                OriginalPassWord = pwdView.getStrPassword();
                // Step 0 sends the old password alone for checking; the answer arrives in
                // modifyPayPassword, which opens step 2 on success.
                tv_ok.setVisibility(View.GONE);
                if (presenter != null) {
                    presenter.modifyPayPassword(HttpParamsUtils.getModifyPayPassword(verifyType, OriginalPassWord,
                            null, Type, null, null, null));
                }
                break;
            case 1:
                // Both KeyboardUtil checks must pass before moving to the repeat step; cases 1 and
                // 2 differ only in the step they reset to and in one toast text.
                NewPassWord = pwdView.getStrPassword();
                if(!KeyboardUtil.isIdentical(NewPassWord)){//是否有3次或者3次以上相同
                    ToastUtil.showToast("不能使用相同的数字作为密码");
                    setTextView(1);
                    passViewType = 1;
                    return;
                }
                if(!KeyboardUtil.isSez(NewPassWord)){//是否有3次或者3次以上相连
                    ToastUtil.showToast("不能使用连续的数字作为密码");
                    setTextView(1);
                    passViewType = 1;
                    return;
                }
                setTextView(3);
                passViewType = 3;
                tv_ok.setVisibility(View.VISIBLE);
                break;
            case 2:
                NewPassWord = pwdView.getStrPassword();
                if(!KeyboardUtil.isIdentical(NewPassWord)){//是否有3次或者3次以上相同
                    ToastUtil.showToast("不能使用相同的数字作为密码");
                    setTextView(2);
                    passViewType = 2;
                    return;
                }
                if(!KeyboardUtil.isSez(NewPassWord)){//是否有3次或者3次以上相连
                    ToastUtil.showToast("不能使用简单的数字作为密码");
                    setTextView(2);
                    passViewType = 2;
                    return;
                }
                setTextView(3);
                passViewType = 3;
                tv_ok.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Step 3 compares the repeat with the new password kept from step 1 or 2, then
                // sends the same request as the OK button.
                ConfirmNewPassWord = pwdView.getStrPassword();
                //确定新密码
                if (presenter != null) {
                    if (NewPassWord.equals(ConfirmNewPassWord)) {
                        // For Type 0 and 1 the success answer reaches modifyPayPassword at step 3
                        // and closes the screen; for Type 2 setPayPassword handles it.
                        if(Type==0){
                            presenter.modifyPayPassword(HttpParamsUtils.getModifyPayPassword(verifyType, OriginalPassWord,
                                    ConfirmNewPassWord, Type, null, null, null));
                        }else if(Type==1){
                            presenter.modifyPayPassword(HttpParamsUtils.getModifyPayPassword(verifyType, null,
                                    ConfirmNewPassWord, Type, Phone, email, VerificationCode));
                        }else if(Type==2){
                            presenter.setPayPassword(HttpParamsUtils.getSetPayPassword(ConfirmNewPassWord));
                        }
                    } else {
                        ToastUtil.showToast("两次密码输入的不一样");
                        setTextView(Type);
                        passViewType = Type;
                    }
                }
                break;
        }
        pwdView.clear();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update views of a destroyed activity.
        if (time != null) {
            time.cancel();
        }
    }
}
