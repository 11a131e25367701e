/*
 * Lets the user withdraw wallet balance to a bank card. The balance and card count come in the
 * intent extras and the card list comes from the presenter. The user then picks a card and an
 * amount. ShowCardInfoResult fills itemCardList and preselects a card, and
 * CheckWithDrawMoneyResult opens InPayActivity with the card and amount once the request is
 * accepted. cardId links the card selection to both the checks in onClick and the data passed on.
 * The card list is requested in onCreate and again on every resume.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.content.Context;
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
import com.mivebex.openhr.home.mine.popwindow.WithdrawPopup;
import com.mivebex.openhr.home.mine.view.CashierInputFilter;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.model.WalletJustModel;
import com.mivebex.openhr.mvp.model.WalletJustModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletJustPresenter;
import com.mivebex.openhr.mvp.view.WalletJustView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;

import java.util.List;
import com.lzy.okgo.model.HttpParams;

import razerdp.basepopup.BasePopupWindow;

public class WalletWithdrawActivity extends BaseAcitivty<WalletJustModel, WalletJustView, WalletJustPresenter> implements WalletJustView, View.OnClickListener {

    private CustomToolBar mToolBar;
    private RelativeLayout rl_mode_payment;
    private ImageView iv_mode_payment;
    private TextView tv_mode_payment;
    private ImageView iv_close;


    private EditText ed_money;

    private TextView tv_next;


    private TextView tv_balance;
    /**
     * Available balance as the string from the "money" extra. It is shown in tv_balance and parsed
     * as a float for the balance check.
     */
    String balance;

    private Context context = this;

    /**
     * Set only by a successful, non-empty card list. While it is null, tapping the card row shows
     * a toast instead of a popup.
     */
    List<ItemCard> itemCardList;

    /**
     * Id of the selected card. -1 means no card has been chosen yet, and the next button refuses
     * to continue.
     */
    private int cardId = -1;

    private WithdrawPopup withdrawPopup;

    /**
     * Public static flag read in onResume: when it is 1, the next resume resets it to 0 and closes
     * this screen. Nothing in this class sets it to 1.
     */
    public static int closeOnResume = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_withdraw);
        initView();
        initData();
    }

    private void initView() {

        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("提现", new View.OnClickListener() {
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
        tv_balance = findViewById(R.id.tv_balance);
        tv_next.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_mode_payment.setOnClickListener(this);
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit that inserts characters is checked. The range start to start+count
                // is the inserted text. For example, pasting "ab" at index 2 gives before 0 and
                // count 2, so the range is 2 to 4.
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
                setDelete();
            }
        });

        InputFilter[] filters = {new CashierInputFilter()};
        // setFilters replaces any filters already on the field, so CashierInputFilter becomes the
        // only one.
        ed_money.setFilters(filters);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            balance = bundle.getString("money");
            tv_balance.setText("可用余额 " + balance + " 才宝币");
            // Bundle.getInt returns 0 when the key is absent, so a missing "cardAmount" also sends
            // the user straight to the add-card screen.
            int cardAmount = bundle.getInt("cardAmount");
            if (cardAmount == 0) {
                IntentUtil.getInstance().intentAction(this, WalletAddBankCardActivity.class, null);
            }
        }
    }

    /**
     * 请求数据，填充View
     */
    private void initData() {
        // The answer arrives in ShowCardInfoResult. Because onResume also calls this method, the
        // list is requested twice on first start and again after each return to this screen.
        if (null != presenter) {
            HttpParams map = HttpParamsUtils.genBasicParams();
            presenter.showCardInfo(map);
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
                if (itemCardList != null) {
                    // A new popup is built on every tap from the current itemCardList, so a list
                    // refreshed on resume is what the user sees.
                    withdrawPopup = new WithdrawPopup(WalletWithdrawActivity.this, itemCardList);
                    withdrawPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                            // Runs on every close, applying the card at the popup's current
                            // selected position even when no new choice was made.
                            ItemCard itemCard = itemCardList.get(withdrawPopup.getSelectedPosition());
                            // The label is the bank name plus the last four characters of the card
                            // number. For a number ending in 5678, the bank name is followed by
                            // "(5678)".
                            String cardNick = itemCard.getBankName() + "(" + itemCard.getCardNumber().substring(itemCard.getCardNumber().length() - 4) + ")";
                            Glide.with(context)
                                    .load(itemCard.getBankLogo())
                                    .apply(new RequestOptions()
                                            .circleCrop()
                                            .placeholder(R.drawable.person_default)
                                            .error(R.drawable.person_default))
                                    .into(iv_mode_payment);
                            tv_mode_payment.setText(cardNick);

                            cardId = itemCard.getCaibaoCardId();
                        }
                    });
                    withdrawPopup.showPopupWindow();
                } else {
                    ToastUtil.showToast("没有可提现的银行卡");
                }
                break;
            case R.id.iv_close:
                ed_money.setText("");
                break;

            case R.id.tv_next:
                // Checks run in order and stop at the first failure: card chosen, amount entered,
                // amount not above the balance, at least 100, at most 10000. With balance "250",
                // an input of "300" fails the balance check, while "50" passes it and then fails
                // the minimum.
                if (cardId == -1) {
                    ToastUtil.showToast("请选择银行卡");

                } else if (TextUtils.isEmpty(ed_money.getText())) {
                    ToastUtil.showToast("请输入金额");

                } else if (Float.parseFloat(balance) < Float.parseFloat(ed_money.getText().toString())) {
                    ToastUtil.showToast("可用余额不足!");

                } else if (Double.valueOf(ed_money.getText().toString().trim()) < 100) {
                    ToastUtil.showToast("提现最低金额为100");

                } else if (Double.valueOf(ed_money.getText().toString().trim()) > 10000) {
                    ToastUtil.showToast("提现最高金额为10000");

                } else {
                    if (null != presenter) {
                        // Payment code 0 is passed with the amount to the shared params builder,
                        // and the answer arrives in CheckWithDrawMoneyResult.
                        presenter.checkWithDrawMoney(HttpParamsUtils.genChargeBalance(0, ed_money.getText().toString().trim()));
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (closeOnResume == 1) {
            // The flag is reset before finishing so that it closes only one resumed screen.
            closeOnResume = 0;
            finish();
        } else {
            // Refreshing here picks up a card added on another screen and reselects the last card
            // in the list.
            initData();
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


    }

    @Override
    public void ChargeBalanceResult(boolean is, String msg, ItemWxPayInfo itemWxPayInfo) {

    }

    @Override
    public void ShowCardInfoResult(boolean is, String msg, List<ItemCard> list) {
        if (is) {
            // A null or empty list leaves the previous itemCardList, label and cardId unchanged.
            if (list != null && list.size() > 0) {
                itemCardList = list;
                // 显示列表中的最后一张卡
                ItemCard itemCard = list.get(list.size() - 1);
                String cardNick = itemCard.getBankName() + "(" + itemCard.getCardNumber().substring(itemCard.getCardNumber().length() - 4) + ")";
                Glide.with(context)
                        .load(itemCard.getBankLogo())
                        .apply(new RequestOptions()
                                .circleCrop()
                                .placeholder(R.drawable.person_default)
                                .error(R.drawable.person_default))
                        .into(iv_mode_payment);
                tv_mode_payment.setText(cardNick);

                // Preselecting sets cardId, so the next button works without the user opening the
                // popup.
                cardId = itemCard.getCaibaoCardId();
            }
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void CheckWithDrawMoneyResult(boolean is, String msg) {
        // The amount is read from the field again here rather than kept from the click. The value
        // passed on is therefore whatever the field holds when the answer arrives.
        if (is) {
            Bundle bundle = new Bundle();
            // InPayActivity receives type 1 together with the selected card id and the amount
            // string.
            bundle.putInt("type", 1);
            bundle.putInt("caibaoCardId", cardId);
            bundle.putString("money", ed_money.getText().toString().trim());
            IntentUtil.getInstance().intentAction(this, InPayActivity.class, bundle);
        } else {
            ToastUtil.showToast(msg);
        }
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
