/*
 * Shows the user's bank cards in a pull-to-refresh list, and its toolbar opens the add-card
 * screen. Every onResume and every pull-to-refresh calls initData, which shows the loading view
 * and asks the presenter for the card list. ShowCardInfoResult then hides the loading view, ends
 * the refresh animation, and either fills the adapter or shows the error message in a toast.
 * Because the list reloads on each resume, returning from the add-card screen shows the current
 * cards.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.WalletBankCardAdapter;
import com.mivebex.openhr.home.mine.multitem.ItemCard;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPayWay;
import com.mivebex.openhr.mvp.item.ItemWalleContent;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.mvp.model.WalletJustModel;
import com.mivebex.openhr.mvp.model.WalletJustModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletJustPresenter;
import com.mivebex.openhr.mvp.view.WalletJustView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * The activity is its own WalletJustView, because createView returns this, so card-list results
 * from WalletJustPresenter arrive in ShowCardInfoResult; it is the only result callback here that
 * acts on its data.
 */
public class WalletBankCardActivity extends BaseAcitivty<WalletJustModel, WalletJustView, WalletJustPresenter>
        implements OnItemClickListener, OnRefreshListener, WalletJustView, View.OnClickListener {
    private CustomToolBar mToolBar;
    private WalletBankCardAdapter walletBankCardAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadView loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_bank_card);
        initView();
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        mToolBar = findViewById(R.id.toolBar);
        // The first listener closes this screen, and the second opens WalletAddBankCardActivity
        // with no extras.
        mToolBar.setStatusBackNine("我的银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.getInstance().intentAction(WalletBankCardActivity.this, WalletAddBankCardActivity.class, null);
            }
        });
        walletBankCardAdapter = new WalletBankCardAdapter(this);
        mRecyclerView = findViewById(R.id.cat_recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(walletBankCardAdapter);
        // Registers layouts that the adapter can show in place of rows, one for an empty result
        // and one for a failed load.
        walletBankCardAdapter.setEmptyLayout(R.layout.adapter_null_data);
        walletBankCardAdapter.setErrorLayout(R.layout.adapter_load_failed);
        // Only refresh is wired and no load-more listener is set, so the whole card list comes
        // from one request and replaces the adapter data.
        smartRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // Shown before the request and hidden in ShowCardInfoResult; the request sends only the
        // common parameters from genBasicParams, with no paging.
        loadDialog.show();
        if (presenter != null) {
            presenter.showCardInfo(HttpParamsUtils.genBasicParams());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {

    }

    @Override
    public WalletJustModel createModel() {
        return new WalletJustModelImpl();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void getPostWalletJustResult(boolean success, String message, ItemWalleContent bean) {

    }

    @Override
    public void ShowCardInfoResult(boolean success, String message, List<ItemCard> data) {
        // The loading view and the refresh header are both stopped before the branch, on success
        // and failure alike; on failure the current list stays as it was and only the message is
        // shown.
        loadDialog.dismiss();
        smartRefreshLayout.finishRefresh();
        if (success) {
            walletBankCardAdapter.setData(data);
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void ChargeBalanceResult(boolean success, String message, ItemWxPayInfo data) {

    }

    @Override
    public void showPayWayResult(boolean success, String message, List<ItemPayWay> data) {

    }

    @Override
    public void CheckWithDrawMoneyResult(boolean success, String message) {

    }

    @Override
    public WalletJustPresenter createPresenter() {
        return new WalletJustPresenter();
    }

    @Override
    public WalletJustView createView() {
        return this;
    }
}
