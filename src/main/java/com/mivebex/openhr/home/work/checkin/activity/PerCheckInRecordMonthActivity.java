/*
 * Shows attendance statistics for one month chosen from a horizontal strip of months. The strip
 * holds every month from 50 years before to 50 years after the current year, with the current
 * month selected. Tapping a month moves the selection, updates the month label and posts a request
 * whose response fills a semicircle gauge and five count fields. Scrolling the strip changes the
 * toolbar's year title, and tapping a count row opens the matching record list for the selected
 * year and month. selectedMonthPosition is the shared index that ties the adapter, the label, the
 * request and the row taps together.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.work.checkin.adapter.PerRecordMonthAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemRecordMonthCountInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBarSecond;
import com.mivebex.openhr.view.SemicircleProgressView;
import com.mivebex.openhr.view.calendar.CalendarMonthBean;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerCheckInRecordMonthActivity extends BaseDefaultAcitivty implements OnItemClickListener,
        View.OnClickListener {

    private CustomToolBarSecond mToolBar;  // 顶部TitleView

    private SemicircleProgressView mSemiCircleProgressView;

    private LinearLayoutManager mManager;
    private PerRecordMonthAdapter mRecordMonthAdapter;

    /**
     * Adapter index of the selected month; set in genAllYearMonth and later changed only by
     * onItemClick.
     */
    private int selectedMonthPosition;

    private TextView tvNormalNum, tvLateNum, tvEarlyNum, tvLackNum, tvOutNum, tvMonth;

    /**
     * Order matters: initView creates the adapter and text views, initMonthData fills the adapter
     * and sets selectedMonthPosition, and only then can the first count request read the selected
     * entry.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_checkin_record_month);
        initToolbar();
        initView();
        initMonthData();
        initSemiCirclrView();
        initRecordMonthCountInfo(mRecordMonthAdapter.getData(selectedMonthPosition).getYear(),
                mRecordMonthAdapter.getData(selectedMonthPosition).getMonth());
    }

    private void initToolbar() {
        mToolBar = findViewById(R.id.mToolbar);
        mToolBar.setStatusBackMidEndTitle(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, String.valueOf(2020), getString(R.string.str_null_string), null);
    }

    private void initView() {
        RecyclerView mRecyclerView = findViewById(R.id.recy_record_month);
        mRecordMonthAdapter = new PerRecordMonthAdapter(this);

        mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mRecordMonthAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override   // 当RecyclerView状态改变时触发
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override   // 当RecyclerView滑动时触发
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = mManager.findFirstVisibleItemPosition();
                int last = mManager.findLastVisibleItemPosition();
                // Scrolling toward later positions, the title moves to the next year once the
                // first visible item is month 10 or later; e.g. if the first visible item is month
                // 10 of year Y, the title shows Y + 1.
                if (dx > 0) {   // 右滑
                    CalendarMonthBean calendarBean = mRecordMonthAdapter.getData(first);
                    if (calendarBean != null && calendarBean.getMonth() >= 10) {
                        mToolBar.setStatus2MidTitle(String.format(getString(R.string.str_checkin_year),
                                String.valueOf(calendarBean.getYear() + 1)));
                    }
                } else if (dx < 0) {    // 左滑
                    CalendarMonthBean calendarBean = mRecordMonthAdapter.getData(last);
                    if (calendarBean != null && calendarBean.getMonth() <= 3) {
                        mToolBar.setStatus2MidTitle(String.format(getString(R.string.str_checkin_year),
                                String.valueOf(calendarBean.getYear() - 1)));
                    }
                }
            }
        });

        // normal
        RelativeLayout relativeNormal = findViewById(R.id.rel_normal);
        relativeNormal.setOnClickListener(this);
        tvNormalNum = findViewById(R.id.tv_normal_num);
        // late
        RelativeLayout relativeLate = findViewById(R.id.rel_late);
        relativeLate.setOnClickListener(this);
        tvLateNum = findViewById(R.id.tv_late_num);
        // early
        RelativeLayout relativeEarly = findViewById(R.id.rel_early);
        relativeEarly.setOnClickListener(this);
        tvEarlyNum = findViewById(R.id.tv_early_num);
        // lack
        RelativeLayout relativeLack = findViewById(R.id.rel_lack);
        relativeLack.setOnClickListener(this);
        tvLackNum = findViewById(R.id.tv_lack_num);
        // out record
        tvMonth = findViewById(R.id.tv_month);
        RelativeLayout relativeOut = findViewById(R.id.rel_out);
        relativeOut.setOnClickListener(this);
        tvOutNum = findViewById(R.id.tv_out_num);
    }

    private void initMonthData() {
        int year = CalendarUtil.genCurrentYear();
        int month = CalendarUtil.genCurrentMonth();
        // The toolbar starts on the current year; after that only the scroll listener changes it,
        // not a tap on a month.
        mToolBar.setStatus2MidTitle(String.format(getString(R.string.str_checkin_year), String.valueOf(year)));

        // The generated list is copied into a fresh ArrayList before being handed to the adapter.
        List<CalendarMonthBean> tempList = genAllYearMonth(year, month);
        List<CalendarMonthBean> beanList = new ArrayList<>();
        beanList.addAll(tempList);
        mRecordMonthAdapter.setData(beanList);

        // 滑动到选中月
        if (selectedMonthPosition - selectedMonthPosition % 6 >= 0) {
            mManager.scrollToPosition(selectedMonthPosition - selectedMonthPosition % 6);
        }

        mRecordMonthAdapter.setOnItemClickListener(this);
        tvMonth.setText(String.format("%s年%s月", year, month));
    }

    /**
     * Builds 101 years of 12 months each, 1212 entries in order, from month 1 of year − 50 to
     * month 12 of year + 50. The test year == year + yearIndex holds only when yearIndex is 0, so
     * only the current month is marked selected. Its index is 50 × 12 + month − 1, e.g. month 3
     * gives 602. As a side effect the method stores that index in selectedMonthPosition.
     */
    private List<CalendarMonthBean> genAllYearMonth(int year, int month) {
        List<CalendarMonthBean> monthBeanList = new ArrayList<>();
        for (int yearIndex = -50; yearIndex <= 50; yearIndex++) {
            for (int monthIndex = 0; monthIndex < 12; monthIndex++) {
                if (year == year + yearIndex && month == (monthIndex + 1)) {
                    selectedMonthPosition = monthBeanList.size();
                    monthBeanList.add(new CalendarMonthBean(year + yearIndex, monthIndex + 1, true));
                } else {
                    monthBeanList.add(new CalendarMonthBean(year + yearIndex, monthIndex + 1, false));
                }
            }
        }
        return monthBeanList;
    }

    private void initSemiCirclrView() {
        mSemiCircleProgressView = findViewById(R.id.semicircleProgressView);
    }

    /**
     * Tapping the already selected month does nothing. Otherwise the old entry is unselected and
     * redrawn, the new one is selected and redrawn, and the label and counts are reloaded for it.
     */
    @Override
    public void onItemClick(@NonNull View view, int position) {
        CalendarMonthBean monthBean = mRecordMonthAdapter.getData(position);
        if (monthBean.isSelected()) return;

        // The old index has to be cleared before selectedMonthPosition is reassigned, or the
        // previous month would stay highlighted.
        mRecordMonthAdapter.getData(selectedMonthPosition).setSelected(false);
        mRecordMonthAdapter.notifyItemChanged(selectedMonthPosition);
        selectedMonthPosition = position;
        monthBean.setSelected(true);
        mRecordMonthAdapter.notifyItemChanged(selectedMonthPosition);

        tvMonth.setText(String.format("%s年%s月", mRecordMonthAdapter.getData(selectedMonthPosition).getYear(),
                mRecordMonthAdapter.getData(selectedMonthPosition).getMonth()));

        initRecordMonthCountInfo(mRecordMonthAdapter.getData(selectedMonthPosition).getYear(),
                mRecordMonthAdapter.getData(selectedMonthPosition).getMonth());

    }

    /**
     * Every row passes the selected year and month. The four status rows add a kind of 0 normal, 1
     * late, 2 early or 3 lack and share PerCheckInRecordListCommonActivity. The out row omits kind
     * and opens PerCheckInRecordListOutActivity, which reads only year and month.
     */
    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("year", mRecordMonthAdapter.getData(selectedMonthPosition).getYear());
        mBundle.putInt("month", mRecordMonthAdapter.getData(selectedMonthPosition).getMonth());

        switch (v.getId()) {
            case R.id.rel_normal:
                mBundle.putInt("kind", 0);
                IntentUtil.getInstance().intentAction(this, PerCheckInRecordListCommonActivity.class, mBundle);
                break;
            case R.id.rel_late:
                mBundle.putInt("kind", 1);
                IntentUtil.getInstance().intentAction(this, PerCheckInRecordListCommonActivity.class, mBundle);
                break;
            case R.id.rel_early:
                mBundle.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(this, PerCheckInRecordListCommonActivity.class, mBundle);
                break;
            case R.id.rel_lack:
                mBundle.putInt("kind", 3);
                IntentUtil.getInstance().intentAction(this, PerCheckInRecordListCommonActivity.class, mBundle);
                break;
            case R.id.rel_out:
                IntentUtil.getInstance().intentAction(this, PerCheckInRecordListOutActivity.class, mBundle);
                break;
        }
    }

    private void initRecordMonthCountInfo(int queryYear, int queryMonth) {
        // The request carries only the first day of the queried month, formatted by CalendarUtil,
        // and the response is a count summary for that month.
        HttpParams params = HttpParamsUtils.genRecordByDayParams(CalendarUtil.genMonthToTimeFormat(queryYear, queryMonth, 1));
        PostRequest<ItemCommon<ItemRecordMonthCountInfo>> request =
                OkGo.<ItemCommon<ItemRecordMonthCountInfo>>post(Url.URL_RECORD_MONTH_COUNT).params(params);
        request.execute(new JsonCallBack<ItemCommon<ItemRecordMonthCountInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemRecordMonthCountInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemRecordMonthCountInfo> item = response.body();
                // Status 0 counts as success; any other status, and a network error, both pass
                // state false.
                if (item.getStatus() == 0) {
                    callbackRecordsMonthCountInfo(true, item.getMsg(), item.getResult());
                } else {
                    callbackRecordsMonthCountInfo(false, item.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemRecordMonthCountInfo>> response) {
                super.onError(response);
                callbackRecordsMonthCountInfo(false, getString(R.string.str_req_error), null);
            }
        });
    }

    /**
     * On failure or a null result nothing is updated, so the figures already on screen from the
     * previous month remain.
     */
    private void callbackRecordsMonthCountInfo(boolean state, String msg, ItemRecordMonthCountInfo result) {
        if (state && result != null) {
            // obligationState holds the normal count. The late, early and absence counts are only
            // shown as numbers, while abNormalCount feeds just the gauge subtitle and total.
            int obligationState = result.getNormalCount();
            int lateCount = result.getLateCount();
            int leaveCount = result.getEarlyCount();
            int absenteeismCount = result.getAbsenteeismCount();
            int abNormalCount = result.getAbNormalCount();
            int offSiteCount = result.getOffSiteCount();

            mSemiCircleProgressView.setTitle(String.format("正常%s天", obligationState));
            mSemiCircleProgressView.setSubTile(String.format("异常%s天", abNormalCount));
            // 总数为0时以1作为总值
            if (obligationState + abNormalCount == 0) {
                mSemiCircleProgressView.setSesameValues(obligationState, 1);
            } else {
                // Otherwise the gauge shows normal days over all counted days, e.g. 18 normal and
                // 2 abnormal give 18 of 20.
                mSemiCircleProgressView.setSesameValues(obligationState, obligationState + abNormalCount);
            }

            tvNormalNum.setText(String.valueOf(obligationState));
            tvLateNum.setText(String.valueOf(lateCount));
            tvEarlyNum.setText(String.valueOf(leaveCount));
            tvLackNum.setText(String.valueOf(absenteeismCount));
            // The off-site count is shown only here and does not enter the gauge total.
            tvOutNum.setText(String.valueOf(offSiteCount));
        }
    }
}
