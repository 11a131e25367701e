/*
 * Drives the wallet home screen: a summary of balances, plus entries to the other wallet screens.
 * onCreate binds the views and, when the user's caibaoStatus is 0, opens
 * WalletPaySetPassWordActivity with type 2. onResume checks the status again and finishes while it
 * is still 0; otherwise it asks the presenter for the wallet summary. getPostWalletJustResult
 * caches the balance and frozen amount and shows them either masked or in plain figures, according
 * to an "isDisplay" flag stored through FileUtils. The toolbar toggle flips that flag and redraws
 * from the cached amounts.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.model.WalletJustModel;
import com.mivebex.openhr.mvp.model.WalletJustModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletJustPresenter;
import com.mivebex.openhr.mvp.view.WalletJustView;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.math.BigDecimal;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * description： 钱包首页
 */
public class WalletJustActivity extends BaseAcitivty<WalletJustModel, WalletJustView, WalletJustPresenter>
                                                implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener, WalletJustView,
                                                            View.OnClickListener {

    private CustomToolBar mToolBar;
    private TextView tvBalance, tvBond, tvBankcard,tv_Available;
    private RelativeLayout relRecharge, relWithdrawal,relBill,relBankcard,relPaymentManagement;
    /**
     * A field initializer may refer to this, so the activity serves as its own context for the
     * navigation calls.
     */
    private Context context = this;
    /**
     * Overwritten by every result callback, even a failed one; the withdrawal click reads the
     * balance and card count from it.
     */
    ItemWalleContent data;
    /**
     * Starts at zero, so using the toggle before the first response shows 0 for all three figures.
     */
    private BigDecimal balance = new BigDecimal(0.0);
    private BigDecimal freezingAmount = new BigDecimal(0.0);
    private LoadView loadDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_just);
        initView();
        isPayPwd();
    }

    /**
     * Type 2 tells the password screen it was opened because no pay password is set yet.
     */
    private void isPayPwd(){
        if (ConstantData.getUserInfo().getCaibaoStatus() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            IntentUtil.getInstance().intentAction(this, WalletPaySetPassWordActivity.class, bundle);
        }
    }

    /**
     * Because this runs on every resume, including the first one right after isPayPwd, the summary
     * loads only once caibaoStatus is nonzero.
     */
    private void isPayOK() {
        if (ConstantData.getUserInfo().getCaibaoStatus() == 0) {
            finish();
        } else {
            initData();
        }
    }


    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackHide(getString(R.string.str_data_wallet), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" means the figures are visible and "1" means masked; a failed read falls back
                // to "0". Each tap shows the opposite of the stored state and saves the new state,
                // so the flag persists across launches.
                String isD="0";
                try {
                    isD=FileUtils.getString4file(WalletJustActivity.this,"isDisplay");
                }catch (Exception e){

                }
                if("0".equals(isD)){
                    tvBalance.setText("*****");
                    tvBond.setText("*****");
                    tv_Available.setText("*****");
                    mToolBar.setStatusBackHideImage(false);
                    FileUtils.saveString2File(WalletJustActivity.this,"1","isDisplay");
                }else {
                    mToolBar.setStatusBackHideImage(true);
                    // The total is available plus frozen: a balance of 80.00 and a frozen amount
                    // of 20.00 display 100.00, 20.00 and 80.00.
                    tvBond.setText("" + freezingAmount);
                    tvBalance.setText("" + balance.add(freezingAmount));
                    tv_Available.setText("" + balance);
                    FileUtils.saveString2File(WalletJustActivity.this,"0","isDisplay");
                }

            }
        });
        tvBalance = findViewById(R.id.tv_balance);
        tvBond = findViewById(R.id.tv_bond);
        tv_Available = findViewById(R.id.tv_Available);
        tvBankcard = findViewById(R.id.tv_bankcard);
        relRecharge = findViewById(R.id.rel_recharge);
        relWithdrawal = findViewById(R.id.rel_withdrawal);
        relBill = findViewById(R.id.rel_bill);
        relBankcard = findViewById(R.id.rel_bankcard);
        relPaymentManagement = findViewById(R.id.rel_payment_management);

        relRecharge.setOnClickListener(this);
        relWithdrawal.setOnClickListener(this);
        relBill.setOnClickListener(this);
        relBankcard.setOnClickListener(this);
        relPaymentManagement.setOnClickListener(this);
        loadDialog = findViewById(R.id.loadview);
    }


    /**
     * Unlike refresh and loadMore, this is the only path that shows the loader, and the result
     * callback hides it.
     */
    private void initData() {
        loadDialog.show();
        if (presenter != null) {
            presenter.getPostWalletJust(HttpParamsUtils.genWalletJustParams());
        }
    }

    /**
     * Refresh and load-more send the same summary request with no paging argument, so load-more
     * only reloads the same data.
     */
    private void refresh() {
        if (presenter != null) {
            presenter.getPostWalletJust(HttpParamsUtils.genWalletJustParams());
        }
    }

    private void loadMore() {
        if (presenter != null) {
            presenter.getPostWalletJust(HttpParamsUtils.genWalletJustParams());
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

    @Override
    public WalletJustView createView() {
        return this;
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void loadDataFailed(String string) {

    }

    @Override
    public void loadMoreDataFailed(String string) {

    }

    @Override
    public void ChargeBalanceResult(boolean success, String msg, ItemWxPayInfo wxPayInfo) {

    }

    @Override
    public void ShowCardInfoResult(boolean success, String msg, List<ItemCard> cardList) {

    }

    @Override
    public void CheckWithDrawMoneyResult(boolean success, String msg) {

    }

    @Override
    public void showPayWayResult(boolean success, String msg, List<ItemPayWay> payWayList) {

    }

    /**
     * The data is stored and the loader dismissed before success is checked, so a failure still
     * replaces the cached data.
     */
    @Override
    public void getPostWalletJustResult(boolean success, String msg, ItemWalleContent data) {
        this.data = data;
        loadDialog.dismiss();
        if (success) {
            balance = data.getBalance();
            freezingAmount = data.getFreezingAmount();
            // Reads the same flag as the toolbar toggle, so a fresh load keeps the masked or
            // visible state the user last chose.
            String isD="0";
            try {
                isD=FileUtils.getString4file(this,"isDisplay");
            }catch (Exception e){

            }
            if("1".equals(isD)){
                mToolBar.setStatusBackHideImage(false);
                tvBalance.setText("*****");
                tvBond.setText("*****");
                tv_Available.setText("*****");
            }else {
                mToolBar.setStatusBackHideImage(true);
                tvBond.setText("" + freezingAmount);
                tvBalance.setText("" + balance.add(freezingAmount));
                tv_Available.setText("" + balance);
            }
            // Shows the card count followed by a unit suffix.
            tvBankcard.setText(data.getCardAmount()+"张");
        } else {
            ToastUtil.showToast(msg);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPayOK();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_recharge:
                IntentUtil.getInstance().intentAction(this, WalletRechargeActivity.class, null);
                break;
            case R.id.rel_withdrawal:
                // When no summary has arrived, the bundle is sent empty and the withdraw screen
                // gets neither the money nor the cardAmount extra. The money passed is the
                // available balance, which excludes the frozen amount.
                Bundle bundle = new Bundle();
                if(data!=null){
                    bundle.putString("money", data.getBalance().toString());
                    bundle.putInt("cardAmount",data.getCardAmount());
                }
                IntentUtil.getInstance().intentAction(this, WalletWithdrawActivity.class, bundle);
                break;
            case R.id.rel_bill:
                IntentUtil.getInstance().intentAction(context, WalletBillActivity.class, null);
                break;
            case R.id.rel_bankcard:
                IntentUtil.getInstance().intentAction(context, WalletBankCardActivity.class, null);
                break;
            case R.id.rel_payment_management:
                IntentUtil.getInstance().intentAction(context, WalletPayPassWordActivity.class, null);
                break;
            default:
                break;

        }
    }
}
