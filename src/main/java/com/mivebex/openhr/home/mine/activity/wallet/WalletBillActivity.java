/*
 * Shows one month of wallet bills, with income and expenditure totals, a paged pull-to-refresh
 * list of entries, and a month picker. billMonth holds the queried month as yyyy-MM and starts at
 * the current month. initData runs on every onResume and after each pick, and requests both the
 * totals and the first page; pull-to-refresh reloads only the page, and load-more requests with
 * flag 0. The flag passed with each page request comes back as pageType in
 * FindBillsPageInfoByDateResult, which replaces or appends list data. Tapping a row opens
 * WalletBillDetailActivity with that bill's ids.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.WalletBillListAdapter;
import com.mivebex.openhr.home.mine.multitem.ItemAmount;
import com.mivebex.openhr.home.mine.multitem.ItemBill;
import com.mivebex.openhr.home.mine.multitem.ItemBillDetail;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.WalletBillModel;
import com.mivebex.openhr.mvp.model.WalletBillModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletBillPresenter;
import com.mivebex.openhr.mvp.view.WalletBillView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jsc.kit.datetimepicker.widget.DateTimePicker;

import xyz.zpayh.adapter.OnItemClickListener;

public class WalletBillActivity extends BaseAcitivty<WalletBillModel, WalletBillView, WalletBillPresenter>
        implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener, WalletBillView, View.OnClickListener {
    private CustomToolBar mToolBar;
    private WalletBillListAdapter walletBillListAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private DateTimePicker dateTimePicker;
    /**
     * Static, so it is shared by every instance of this activity and outlives each one; it is set
     * once, to the time the class is initialised, and is then updated on each pick to give the
     * month the picker opens on.
     */
    private static Date selDate = Calendar.getInstance().getTime();
    private RelativeLayout rl_time_the;
    private TextView tv_expenditure, tv_income, tv_time;
    private LoadView loadDialog;
    /**
     * The yyyy-MM month sent with both the totals request and every bill-page request; tv_time
     * shows the same month in a display pattern, and setBillMonth keeps the two in step.
     */
    private String billMonth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_bill);
        initView();
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("账单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        walletBillListAdapter = new WalletBillListAdapter(this);
        mRecyclerView = findViewById(R.id.cat_recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(walletBillListAdapter);
        walletBillListAdapter.setEmptyLayout(R.layout.adapter_null_data);
        walletBillListAdapter.setErrorLayout(R.layout.adapter_load_failed);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        walletBillListAdapter.setOnItemClickListener(this);
        rl_time_the = findViewById(R.id.rl_time_the);
        tv_expenditure = findViewById(R.id.tv_expenditure);
        tv_income = findViewById(R.id.tv_income);
        tv_time = findViewById(R.id.tv_time);
        rl_time_the.setOnClickListener(this);
        // Both patterns format the current date, so the label and billMonth start on the same
        // month before any pick is made.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");

        billMonth = simpleDateFormat.format(new Date());
        SimpleDateFormat simpleDateFormata = new SimpleDateFormat("yyyy年MM月");

        tv_time.setText(simpleDateFormata.format(new Date()));
    }

    /**
     * Reloads the totals and the first bill page for billMonth. Page flag 1 means the result
     * replaces the list, and 0 means it is appended. The loading view is dismissed in
     * FindBillsPageInfoByDateResult.
     */
    private void initData() {
        if (presenter != null) {
            loadDialog.show();
            // The totals request needs only the month, while the page request also carries flag 1,
            // once inside its params and once as the pageType returned with the result.
            presenter.getFountAmount(HttpParamsUtils.getCountAmount(billMonth));
            presenter.getFindBillsPageInfoByDate(HttpParamsUtils.getFindBillsPageInfoByDate(billMonth, 1), 1);
        }
    }

    /*刷新*/
    private void refresh() {
        if (presenter != null) {
            // Unlike initData, this leaves the totals and the loading view alone; the refresh
            // header is stopped by case 1 of FindBillsPageInfoByDateResult.
            presenter.getFindBillsPageInfoByDate(HttpParamsUtils.getFindBillsPageInfoByDate(billMonth, 1), 1);
        }
    }

    /*加载更多*/
    private void loadMore() {
        if (presenter != null) {
            // Flag 0 goes into the params and comes back as pageType, so the result is appended
            // rather than replacing the list.
            presenter.getFindBillsPageInfoByDate(HttpParamsUtils.getFindBillsPageInfoByDate(billMonth, 0), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_time_the) {
            // The picker is built on the first tap and reused afterwards, which lets
            // setKeepLastSelected take effect; maxDate is fixed at that first build, and the range
            // runs from CalendarUtil's start date to then.
            if (dateTimePicker == null) {
                Date minDate = CalendarUtil.getPickerStartDate();
                Date maxDate = Calendar.getInstance().getTime();

                // MONTH show type limits the picker to month-level choices, which matches the
                // yyyy-MM granularity of billMonth.
                DateTimePicker.Builder builder = new DateTimePicker.Builder(WalletBillActivity.this)
                        .setCancelTextColor(getResources().getColor(R.color.clr_main_title))
                        .setOkTextColor(getResources().getColor(R.color.clr_main_title))
                        .setTitleTextColor(0xFF999999)
                        .setSelectedTextColor(getResources().getColor(R.color.clr_main))
                        .setKeepLastSelected(true) // 保持上次选择的时间
                        .setShowYMDHMLabel(true)
                        .setShowType(DateTimePicker.ShowType.MONTH);

                dateTimePicker = new DateTimePicker(WalletBillActivity.this, new DateTimePicker.ResultHandler() {
                    @Override
                    public void handle(Date date) {
                        // Order matters: selDate and billMonth are updated before initData, so the
                        // reload queries the newly picked month.
                        selDate = date;
                        setBillMonth(date);
                        initData();
                    }

                    @Override
                    public void handleUntilNow() {
                    }
                }, minDate, maxDate, builder);
            }

            // Opens on selDate, which is the current time until a month is picked and the last
            // picked date after that.
            dateTimePicker.show(selDate);
        }

    }

    /**
     * Updates the visible label and the query month together from the same date, so the header
     * never shows a different month from the one being fetched.
     */
    private void setBillMonth(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        tv_time.setText(simpleDateFormat.format(date));
        SimpleDateFormat simpleDateFormata = new SimpleDateFormat("yyyy-MM");
        billMonth = simpleDateFormata.format(date);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // position indexes the adapter's current data directly, so it refers to the list as last
        // set or appended by FindBillsPageInfoByDateResult.
        ItemBill itemBill = walletBillListAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("caibaoBillsId", itemBill.getCaibaoBillsId());
        bundle.putInt("billsType", itemBill.getBillsType());
        // Only bills of type 2 add bank details, and the card number is cut to its last four
        // characters; for example, a 16-character number gives substring(12). This requires
        // getCardNumber to be non-null and at least four characters long.
        if (itemBill.getBillsType() == 2) {
            bundle.putString("bankCard", itemBill.getBankName());
            bundle.putString("bankCardNum", itemBill.getCardNumber().substring(itemBill.getCardNumber().length() - 4));
        }
        IntentUtil.getInstance().intentAction(WalletBillActivity.this, WalletBillDetailActivity.class, bundle);
    }

    @Override
    public WalletBillModel createModel() {
        return new WalletBillModelImpl();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void FindBillsPageInfoByDateResult(boolean success, String message, List<ItemBill> data, int pageType) {
        // Dismissed on every page result, whichever flag it carries and whether or not it
        // succeeded.
        loadDialog.dismiss();
        switch (pageType) {
            case 0:
                // Appended rows are followed by notifyDataSetChanged, and a failed load-more is
                // treated as the end of the data, so the footer shows no-more-data instead of an
                // error.
                if (success) {
                    walletBillListAdapter.addData(data);
                    walletBillListAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore(true);
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                loadDialog.dismiss();
                if (success) {
                    walletBillListAdapter.setData(data);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    // A failed first-page load clears the list instead of keeping the previous
                    // month's rows under the new month label.
                    walletBillListAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void FountAmountResult(boolean success, String message, ItemAmount data) {
        // Each total is written only when present, so a missing one keeps its earlier text; null
        // data shows zero for both, and on failure both labels keep their earlier values and the
        // message is shown in a toast.
        if (success) {
            if (data != null) {
                if (data.getTotalExpenditure() != null) {
                    tv_expenditure.setText("支出￥" + data.getTotalExpenditure());
                }
                if (data.getTotalIncome() != null) {
                    tv_income.setText("收入￥" + data.getTotalIncome());
                }
            } else {
                tv_expenditure.setText("支出￥ 0.00");
                tv_income.setText("收入￥ 0.00");
            }
        } else {
            ToastUtil.showToast(message);
        }


    }

    @Override
    public void FindBillsInfoResult(boolean success, String message, List<ItemBillDetail> data) {

    }

    @Override
    public WalletBillPresenter createPresenter() {
        return new WalletBillPresenter();
    }

    @Override
    public WalletBillView createView() {
        // Returning this makes the activity the receiver of the presenter's WalletBillView
        // callbacks.
        return this;
    }
}
