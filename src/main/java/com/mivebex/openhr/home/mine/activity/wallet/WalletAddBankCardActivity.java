/*
 * Lets the user bind a bank card: the screen shows the user's real name and collects a card
 * number, the bank it belongs to, a phone number and an SMS code, then asks the presenter to add
 * the card. Leaving the card-number field, or tapping an empty bank field, requests a card-type
 * lookup whose result fills the bank name, and the add button requires that name. Requesting a
 * code starts a 60-second TimeCount that keeps the code button unclickable until it ends. The
 * static flag WalletWithdrawActivity.closeOnResume is set to 1 when the user leaves by back and to
 * 0 after a successful add.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.ItemCardType;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.WalletPayPwdModel;
import com.mivebex.openhr.mvp.model.WalletPayPwdModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletPayPwdPositionPresenter;
import com.mivebex.openhr.mvp.view.WalletPayPwdPositionView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LoadDialog;
import com.mivebex.openhr.webview.WebViewActivity;

public class WalletAddBankCardActivity
        extends BaseAcitivty<WalletPayPwdModel, WalletPayPwdPositionView, WalletPayPwdPositionPresenter>
        implements WalletPayPwdPositionView, View.OnClickListener {

    private CustomToolBar mToolBar;
    private TimeCount time;
    private LoadDialog loadDialog;

    private ImageView iv_just_help;
    private TextView tv_name;
    private EditText edit_card_num;
    private TextView tv_card_bank;
    private EditText edit_card_phone;
    private TextView tv_acquire_vericode;
    private EditText ed_code;
    private TextView tv_add;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_add_bank_card);
        initView();
    }

    private void initView() {
        loadDialog = new LoadDialog(this);
        mToolBar = (CustomToolBar)findViewById(R.id.toolBar);

        mToolBar.setStatusBackLeftTitle("添加银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the toolbar back button sets
                // WalletWithdrawActivity.closeOnResume to 1. The hardware back key does the same,
                // and only a successful add sets it to 0.
                WalletWithdrawActivity.closeOnResume = 1;
                WalletAddBankCardActivity.this.finish();
            }
        });

        // 60 s counted in 1 s steps; it is started only from the code-request tap and cancelled in
        // onDestroy.
        time = new TimeCount(60000, 1000);

        iv_just_help = (ImageView)findViewById(R.id.iv_just_help);
        tv_name = (TextView)findViewById(R.id.tv_name);
        edit_card_num = (EditText)findViewById(R.id.edit_card_num);
        tv_card_bank = (TextView)findViewById(R.id.tv_card_bank);
        edit_card_phone = (EditText)findViewById(R.id.edit_card_phone);
        tv_acquire_vericode = (TextView)findViewById(R.id.tv_acquire_vericode);
        ed_code = (EditText)findViewById(R.id.ed_code);
        tv_add = (TextView)findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        iv_just_help.setOnClickListener(this);

        tv_acquire_vericode.setOnClickListener(this);
        edit_card_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean highFocus) {
               // The lookup runs whenever focus leaves the card-number field, even when the field
               // is empty, and its result replaces whatever bank name was shown.
               if(!highFocus){
                   if(presenter != null){
                       presenter.findCardType(HttpParamsUtils.getFindCardType(edit_card_num.getText().toString().trim()));
                   }
               }
            }
        });
        tv_card_bank.setOnClickListener(this);

        tv_name.setText(ConstantData.getUserInfo().getRealname());

        edit_card_phone.addTextChangedListener(new FilterEmojiTextWatcher(this));
        edit_card_num.addTextChangedListener(new FilterEmojiTextWatcher(this));
        ed_code.addTextChangedListener(new FilterEmojiTextWatcher(this));

        // 按状态栏高度加高帮助栏
        RelativeLayout rl_just_help = (RelativeLayout)findViewById(R.id.rl_just_help);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_just_help.getLayoutParams();
        layoutParams.height += MiveBexApplication.statusBarHeight;
        rl_just_help.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iv_just_help.getLayoutParams();
        layoutParams2.height += MiveBexApplication.statusBarHeight;
        iv_just_help.setLayoutParams(layoutParams2);
    }

    /**
     * 校验银行卡信息
     * @return
     */
    private boolean checkCertContent() {
        // The checks stop at the first failure and toast one message. An empty bank field means
        // there was no successful lookup for the current number, so it is reported as a wrong card
        // number. The phone length is counted on the untrimmed text and must be exactly 11, while
        // the trimmed value is what gets sent.
        if (TextUtils.isEmpty(edit_card_num.getText())) {
            ToastUtil.showToast("请输入银行卡号");
            return false;
        } else if (TextUtils.isEmpty(tv_card_bank.getText())) {
            ToastUtil.showToast("银行卡号不正确，请重新输入");
            return false;
        } else if (TextUtils.isEmpty(edit_card_phone.getText().toString().trim()) || edit_card_phone.getText().toString().length() != 11) {
            ToastUtil.showToast("请正确输入手机号");
            return false;
        } else if (TextUtils.isEmpty(ed_code.getText())) {
            ToastUtil.showToast("请输入验证码");
            return false;
        }
        return true;
    }

    /** 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            // When the countdown ends, the button becomes clickable again with its normal colour
            // and codeSent returns to 0, so a new code can be requested.
            tv_acquire_vericode.setTextColor(getResources().getColor(R.color.clr_main));
            tv_acquire_vericode.setText("获取验证码");
            tv_acquire_vericode.setClickable(true);
            codeSent = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            tv_acquire_vericode.setClickable(false);
            // Integer division truncates: with 59,500 ms left the label reads 59s.
            tv_acquire_vericode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            tv_acquire_vericode.setTextColor(getResources().getColor(R.color.clr_999999));
        }
    }

    /**
     * 1 after the server accepts a code request; 0 at start and after each countdown ends. A tap
     * while it is 1 only shows a wait message.
     */
    private int codeSent = 0;

    @Override
    public void onClick(View view) {
        int i = view.getId();
        switch (i) {
            case R.id.iv_just_help:
                Bundle bundle = new Bundle();
                bundle.putString("title", "支持的银行卡类型");
                bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ZCYH));
                IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundle);
                break;
            case R.id.tv_acquire_vericode:
                if (presenter != null) {
                    // 获取验证码
                    if (TextUtils.isEmpty(edit_card_phone.getText().toString().trim()) || edit_card_phone.getText().toString().length() != 11) {
                        ToastUtil.showToast("请正确输入手机号");
                        loadDialog.dismiss();
                        return;
                    }
                    // With codeSent at 0 the request goes out and the countdown starts at once,
                    // whether or not the send later succeeds; a failed send leaves codeSent at 0.
                    switch (codeSent) {
                        case 0:
                            presenter.sendMobileCode(HttpParamsUtils.genSendMobileCodeParams(edit_card_phone.getText().toString().trim(), 3));
                            time.start();
                            break;
                        case 1:
                            ToastUtil.showToast("请稍后再获取验证码");
                            break;
                    }
                }
                break;
            case R.id.tv_add:
                if (checkCertContent()) {
                    if (presenter != null) {
                        // Sends the trimmed phone, card number and code. The bank name is used
                        // only by checkCertContent and is not sent.
                        presenter.addBankCard(HttpParamsUtils.getAddBankCard(edit_card_phone.getText().toString().trim(),
                                edit_card_num.getText().toString().trim(), ed_code.getText().toString().trim()));
                    }
                }
                break;
            case R.id.tv_card_bank:
                // Tapping the bank field retries the lookup only when the bank name is still
                // empty; a filled name is left as it is.
                if (TextUtils.isEmpty(edit_card_num.getText())) {
                    ToastUtil.showToast("请输入银行卡号");
                } else if (TextUtils.isEmpty(tv_card_bank.getText().toString())) {
                    if (presenter != null) {
                        presenter.findCardType(HttpParamsUtils.getFindCardType(edit_card_num.getText().toString().trim()));
                    }
                }
                break;
        }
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
        return this;
    }

    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public void setPayPassword(boolean success, String tip) {

    }

    @Override
    public void modifyPayPassword(boolean success, String tip) {

    }

    @Override
    public void onSendMobileCodeResult(boolean success, String tip) {
        loadDialog.dismiss();
        if (success) {
            codeSent = 1;
        }
        ToastUtil.showToast(tip);
    }

    @Override
    public void onfindCardTypeResult(boolean success, String tip, ItemCardType bankingTypeModel) {
        loadDialog.dismiss();
        // Clearing first means a failed lookup for a new number also removes the previous bank
        // name, and checkCertContent then refuses to add.
        tv_card_bank.setText("");
        if (success) {
            // An empty bank name from a successful lookup leaves the field empty.
            if (!TextUtils.isEmpty(bankingTypeModel.getBankName())) {
                tv_card_bank.setText(bankingTypeModel.getBankName());
            }
        } else {
            ToastUtil.showToast(tip);
        }
    }

    @Override
    public void onSendEmailCodeResult(boolean success, String tip) {

    }

    @Override
    public void onaddBankCardResult(boolean success, String tip) {
        loadDialog.dismiss();
        // A failed add keeps the screen open with everything entered, so the user can correct it;
        // only the tip is shown.
        if (success) {
            WalletWithdrawActivity.closeOnResume = 0;
            this.finish();
        }
        ToastUtil.showToast(tip);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WalletWithdrawActivity.closeOnResume = 1;
        }
        // super.onKeyDown still runs after the flag is set, so the default back handling goes
        // ahead.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Cancelling stops pending onTick and onFinish calls, which would otherwise update
            // this screen's views after it is destroyed.
            time.cancel();
        }
        super.onDestroy();
    }
}
