/*
 * Lets the user top up a wallet balance. On creation it asks the presenter for the available
 * payment ways. The user picks one of them from a popup and types an amount, and the screen then
 * asks the presenter to create a charge order. The presenter answers through the WalletJustView
 * callbacks: showPayWayResult stores the list the popup needs, and ChargeBalanceResult starts
 * PayActivity with the order data. pay_code is set when the popup closes and ties the chosen way
 * to both the charge request and the extras passed on.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.home.mine.popwindow.PaymentPopup;
import com.mivebex.openhr.home.mine.view.CashierInputFilter;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.model.WalletJustModel;
import com.mivebex.openhr.mvp.model.WalletJustModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletJustPresenter;
import com.mivebex.openhr.mvp.view.WalletJustView;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.wxapi.PayActivity;

import java.util.List;
import com.lzy.okgo.model.HttpParams;

import razerdp.basepopup.BasePopupWindow;

public class WalletRechargeActivity extends BaseAcitivty<WalletJustModel, WalletJustView, WalletJustPresenter> implements WalletJustView, View.OnClickListener {

    private CustomToolBar mToolBar;
    private RelativeLayout rl_mode_payment;
    private ImageView iv_mode_payment;
    private TextView tv_mode_payment;
    private ImageView iv_close;


    private EditText ed_money;

    private TextView tv_next;
    /**
     * Code sent with the charge request and passed on as the "code" extra. It becomes 0 or 1 after
     * a popup selection whose name matches one of the two literals, and otherwise keeps its last
     * value, starting at -1.
     */
    public int pay_code = -1;
    private Context context = this;

    /**
     * Built once, on the first tap after the pay-way list has arrived, and reused on later taps
     * with that same list.
     */
    private PaymentPopup paymentPopup;
    private List<ItemPayWay> payWayList;

    /**
     * Public static flag read in onResume: when it is 1, the next resume resets it to 0 and closes
     * this screen. Nothing in this class sets it to 1.
     */
    public static int closeOnResume = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_recharge);
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {

        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_mode_payment = findViewById(R.id.rl_mode_payment);
        tv_mode_payment = findViewById(R.id.tv_mode_payment);

        iv_mode_payment = findViewById(R.id.iv_mode_payment);
        iv_close = findViewById(R.id.iv_close);
        ed_money = findViewById(R.id.ed_money);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_mode_payment.setOnClickListener(this);
        // Rejects emoji as they are typed and keeps the clear icon in step with the field's
        // content.
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit that inserts characters is checked. The range start to start+count
                // is the inserted text. For example, typing one character at index 3 gives before
                // 0 and count 1, so the range is 3 to 4.
                if (count >= 1) {
                    int b = start + count;
                    String changeStr = s.subSequence(start, b).toString();
                    if (FilterEmojiTextWatcher.isEmoji(changeStr)){
                        ToastUtil.showToast("不支持emoji表情");
                        ((SpannableStringBuilder) s).delete(start, b);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the empty text set by the clear icon, so the
                // icon also hides itself after a clear.
                setDelete();
            }
        });

        // setFilters replaces any filters already on the field, such as a length limit from the
        // layout, so CashierInputFilter becomes the only one.
        InputFilter[] filters = {new CashierInputFilter()};
        ed_money.setFilters(filters);
    }

    /**
     * 请求数据，填充View
     */
    private void initData() {
        // The answer arrives in showPayWayResult. Until then payWayList stays null, and tapping
        // the payment row only shows a toast.
        if (null != presenter) {
            HttpParams map = HttpParamsUtils.genBasicParams();
            presenter.showPayWay(map);
        }
    }

    /**
     * Shows the clear icon only while the amount field holds text.
     */
    private void setDelete() {
        if (ed_money.getText().length() != 0) {
            iv_close.setVisibility(View.VISIBLE);

        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_mode_payment:
                KeyboardUtil.finishKeyboard(this);
                if (paymentPopup == null) {
                    // Without a list no popup is built, so a later tap tries again once
                    // showPayWayResult has stored one.
                    if (payWayList != null) {
                        paymentPopup = new PaymentPopup(WalletRechargeActivity.this, payWayList);
                        paymentPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Runs on every close. The entry at the popup's current selected
                                // position is applied even if the user closes it without making a
                                // new choice.
                                String str = payWayList.get(paymentPopup.getSelectedPosition()).getName();
                                Glide.with(context)
                                        .load(payWayList.get(paymentPopup.getSelectedPosition()).getIcon())
                                        .apply(new RequestOptions()
                                                .circleCrop()
                                                .placeholder(R.drawable.person_default)
                                                .error(R.drawable.person_default))
                                        .into(iv_mode_payment);
                                tv_mode_payment.setText(str);
                                // The code is chosen by the displayed name: the first literal
                                // gives 0 and the second gives 1. Any other name leaves pay_code
                                // unchanged.
                                if ("微信支付".equals(str)) {
                                    pay_code = 0;
                                } else if ("支付宝".equals(str)) {
                                    pay_code = 1;
                                }
                            }
                        });
                        paymentPopup.showPopupWindow();
                    } else {
                        ToastUtil.showToast("无支付方式");
                    }
                } else {
                    paymentPopup.showPopupWindow();
                }
                break;
            case R.id.iv_close:
                ed_money.setText("");
                break;

            case R.id.tv_next:
                // Only the payment label is checked here, not pay_code. The amount is checked for
                // emptiness only, and its format is left to CashierInputFilter.
                if (TextUtils.isEmpty(tv_mode_payment.getText())) {
                    ToastUtil.showToast("请选择支付方式");

                } else if (TextUtils.isEmpty(ed_money.getText())) {
                    ToastUtil.showToast("请输入金额");

                } else {
                    if (null != presenter) {
                        // Detaching the listener blocks repeated taps while the request is
                        // pending. ChargeBalanceResult restores it on failure, and onResume
                        // restores it when the user comes back.
                        tv_next.setOnClickListener(null);
                        HttpParams map = HttpParamsUtils.genChargeBalance(pay_code, ed_money.getText().toString().trim());
                        presenter.getChargeBalance(map);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before finishing so that it closes only one resumed screen.
        if (closeOnResume == 1) {
            closeOnResume = 0;
            finish();
        } else {
            if (tv_next != null)
                tv_next.setOnClickListener(this);
        }
    }

    @Override
    public WalletJustModel createModel() {
        return new WalletJustModelImpl();
    }

    @Override
    public WalletJustPresenter createPresenter() {
        return new WalletJustPresenter();
    }

    /**
     * Callbacks of the shared WalletJustView interface that this screen does not use are left
     * empty.
     */
    @Override
    public void getPostWalletJustResult(boolean is, String msg, ItemWalleContent itemWalleContent) {

    }

    @Override
    public void showPayWayResult(boolean is, String msg, List<ItemPayWay> list) {
        // A failed load keeps any earlier list and only shows the message.
        if (is) {
            payWayList = list;
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void ChargeBalanceResult(boolean is, String msg, ItemWxPayInfo itemWxPayInfo) {
        // On success PayActivity gets the code as a string, for example "0" when pay_code is 0,
        // together with type 2. The remaining extras depend on pay_code, and none are added when
        // it is -1.
        if (is) {
            Intent intent = new Intent(WalletRechargeActivity.this, PayActivity.class);
            intent.putExtra("code", "" + pay_code);
            intent.putExtra("type", 2);
            if (pay_code == 0) {
                intent.putExtra("appid", itemWxPayInfo.getAppid());
                intent.putExtra("out_trade_no", itemWxPayInfo.getOut_trade_no());
                intent.putExtra("extdata", itemWxPayInfo.getExtdata());
                intent.putExtra("sign", itemWxPayInfo.getSign());
                intent.putExtra("partnerid", itemWxPayInfo.getPartnerid());
                intent.putExtra("prepayid", itemWxPayInfo.getPrepayid());
                intent.putExtra("noncestr", itemWxPayInfo.getNoncestr());
                intent.putExtra("timestamp", itemWxPayInfo.getTimestamp());
            } else if (pay_code == 1) {
                intent.putExtra("orOrdersn", itemWxPayInfo.getOrOrdersn());
                intent.putExtra("orderInfo", itemWxPayInfo.getOrderInfo());
            }
            startActivity(intent);
        } else {
            // Re-enables the next button so the user can retry after the error message.
            tv_next.setOnClickListener(this);
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void ShowCardInfoResult(boolean is, String msg, List<ItemCard> list) {

    }

    @Override
    public void CheckWithDrawMoneyResult(boolean is, String msg) {

    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public WalletJustView createView() {
        return this;
    }

}
