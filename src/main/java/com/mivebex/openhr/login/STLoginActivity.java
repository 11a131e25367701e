/*
 * Drives the sign-in screen, which is shown after an optional "status" extra from the launching
 * intent is read. A shared text watcher on the account and password fields tracks how many fields
 * hold text and enables the login button only when both do; it also strips typed emoji. Login
 * takes two server round trips through the presenter: the button sends a user check,
 * oncheckUserResult sends the real login, and onLoginResult stores the user, records them as a
 * contact, opens the home screen and starts the push service. Leaving the screen reopens the home
 * screen when the status marks a token problem.
 */
package com.mivebex.openhr.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseMvpActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.mvp.model.LoginModel;
import com.mivebex.openhr.mvp.model.LoginModelImpl;
import com.mivebex.openhr.mvp.presenter.LoginPresenter;
import com.mivebex.openhr.mvp.view.LoginView;
import com.mivebex.openhr.push.service.PushNoteService;
import com.mivebex.openhr.utils.DeviceUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.LoginTokenUtils;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

/**
 * 登录界面
 */
public class STLoginActivity extends BaseMvpActivity<LoginModel, LoginView, LoginPresenter> implements View.OnClickListener, LoginView {


    private EditText edtAccount;
    private EditText edPassword;
    private Button btnLogin;
    private static final int EDITTEXT_AMOUNT = 2;
    /**
     * Running count of watched fields that hold text, compared against EDITTEXT_AMOUNT to enable
     * the login button; it is shared by both fields through the single textWatcher.
     */
    private int mTotalEdit = 0;

    /**
     * Stays 0 when the intent carries no extras; compared against the JsonCallBack token statuses
     * by both the toolbar back action and onBackPressed.
     */
    private int status;

    // 密码是否显现
    private boolean isPwdVisible;
    private ImageView ivPwdVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        initIntent();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            status = bundle.getInt("status", 0);
        }
    }

    private void initView() {
        CustomToolBar customToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        customToolBar.setStatusBackOnly(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was opened because of one of these token statuses, the home
                // screen is started before this screen closes.
                if (status == JsonCallBack.STATUS_TOKEN_INVALID || status == JsonCallBack.STATUS_TOKEN_REPLACED) {
                    IntentUtil.getInstance().intentAction(STLoginActivity.this, ShrHomeActivity.class, null);
                }
                finish();
            }
        });
        customToolBar.setTitleUp(false);

        TextView tv_pwd_forgot = (TextView) findViewById(R.id.tv_forget_password);//忘记密码
        TextView tv_no_account = (TextView) findViewById(R.id.tv_no_account);
        tv_no_account.setOnClickListener(this);
        tv_pwd_forgot.setOnClickListener(this);


        edtAccount = (EditText) findViewById(R.id.ed_account);
        edPassword = (EditText) findViewById(R.id.ed_password);
        edtAccount.addTextChangedListener(textWatcher);
        edPassword.addTextChangedListener(textWatcher);

        ivPwdVisible = (ImageView) findViewById(R.id.iv_pass_work_is);
        ivPwdVisible.setOnClickListener(this);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
    }

    /**
     * Counts fields by empty-to-text transitions, for example typing "a" into the empty account
     * field raises the count to 1, typing into the empty password raises it to 2 and enables
     * login, and clearing the account drops it back to 1 and disables login.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The text before the change is empty, so this edit is the one that takes the field
            // out of the empty state and it is counted.
            if (TextUtils.isEmpty(charSequence)) {
                mTotalEdit++;
                btnLogin.setEnabled(mTotalEdit >= EDITTEXT_AMOUNT);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every insertion is checked. The range covers all characters inserted, so replacing
            // 1 character with 3 checks all 3.
            if (count >= 1) {
                CharSequence input = s.subSequence(start, start + count);
                if (FilterEmojiTextWatcher.isEmoji(input.toString())) {
                    ToastUtil.showToast("不支持emoji表情");
                    // The field's own text buffer is edited in place to remove the emoji. That
                    // re-enters this watcher, which then does the counting.
                    SpannableStringBuilder ssb = (SpannableStringBuilder) s;
                    ssb.delete(start, start + count); //删除输入的表情
                    return;
                }
            }

            // The text after the change is empty, so the field has just been cleared and its count
            // is taken back.
            if (TextUtils.isEmpty(s)) {
                mTotalEdit--;
                btnLogin.setEnabled(mTotalEdit >= EDITTEXT_AMOUNT);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_account:
                IntentUtil.getInstance().intentAction(this, STRegisterActivity.class, null);
                break;
            case R.id.tv_forget_password:
                IntentUtil.getInstance().intentAction(this, STForgetPassActivity.class, null);
                break;
            case R.id.iv_pass_work_is:
                //隐藏和现实密码
                if (isPwdVisible) {
                    isPwdVisible = false;
                    ivPwdVisible.setImageResource(R.mipmap.icon_off);
                    // The plain password variation combined with the text class hides the
                    // characters again.
                    edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isPwdVisible = true;
                    ivPwdVisible.setImageResource(R.mipmap.icon_on);
                    edPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // typed password.
                edPassword.setSelection(edPassword.getText().length());
                break;
            case R.id.btn_login:
                // The keyboard is closed before the request so it does not cover the result toast.
                KeyboardUtil.finishKeyboard(this);
                if (presenter != null) {
                    // An account that is empty after trimming sends nothing and shows no message;
                    // only the account is checked at this step, and the password is sent later by
                    // oncheckUserResult.
                    if (!TextUtils.isEmpty(edtAccount.getText().toString().trim())) {
                        presenter.checkUser(HttpParamsUtils.getCheckUser(edtAccount.getText().toString().trim(), 0));
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public LoginModel createModel() {
        return new LoginModelImpl();
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onLoginResult(boolean result, String resonpse, UserInfo userInfo) {
        if (result) {
            // A successful result without user info leaves the screen open and shows nothing.
            if (userInfo != null) {
                ConstantData.setIsGetTabInfoFromNet(true);
                ConstantData.setIsReInitIndex(true);
                // The user info is saved before the home screen starts, and the two ConstantData
                // flags are set so that the home screen reloads its tab and index data.
                LoginTokenUtils.updateUserInfo(this, userInfo);
                //更新联系人列表
                ShrContactDao shrContactDao = new ShrContactDao(this);
                // Saves the logged-in user into the local contact table, using id, type, head
                // picture and nickname.
                shrContactDao.insert(new ItemContact(userInfo.getUserId(), userInfo.getUserType(), userInfo.getHeadPic(), userInfo.getNickname()));
                Intent intent = new Intent(this, ShrHomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a home screen already in the task and removes
                // the screens above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                startService(new Intent(this, PushNoteService.class));
                finish();
            }
        } else {
            ToastUtil.showToast(resonpse);
        }
    }

    @Override
    public void oncheckUserResult(boolean result, String response) {
        if (result) {
            if (presenter != null) {
                // Second step of login, reached only after the user check succeeds; it sends the
                // account and password as typed, together with firm type, push token, app version
                // and device model.
                presenter.login(HttpParamsUtils.genLoginParams(edtAccount.getText().toString(), edPassword.getText().toString(),
                        DeviceUtil.phoneFirmType(), ConstantData.huaweiToken, DeviceUtil.getVersionName(this), DeviceUtil.getDeviceModel()));
            }

        } else {
            ToastUtil.showToast(response);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen first, then the home screen is opened
        // when the status asks for it.
        super.onBackPressed();
        if (status == JsonCallBack.STATUS_TOKEN_INVALID || status == JsonCallBack.STATUS_TOKEN_REPLACED) {
            IntentUtil.getInstance().intentAction(this, ShrHomeActivity.class, null);
        }
    }
}
