/*
 * Shows a calendar with the check-in records of the chosen day below it. On start, the toolbar
 * title shows the current year and month and today's records are fetched. Tapping a date fetches
 * that date's records, while swiping months only changes the title. Each fetch first formats its
 * date in getRecordsDayTimeFormat, which also sets isCurrentDay. initWorkRecordsData then posts
 * the request, and callbackWorkRecords turns the reply into list items for
 * PerMulWorkRecordsAdapter. A request counter shared by these calls lets only the newest request's
 * reply reach the list.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.work.checkin.adapter.PerMulWorkRecordsAdapter;
import com.mivebex.openhr.home.work.checkin.bean.OffsiteBean;
import com.mivebex.openhr.home.work.checkin.multitem.ItemPerWorkOutRecords;
import com.mivebex.openhr.home.work.checkin.multitem.ItemPerWorkOutRecordsTitle;
import com.mivebex.openhr.home.work.checkin.multitem.ItemPerWorkRecords;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCheckInRecordsDayInfo;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CustomToolBarSecond;
import com.mivebex.openhr.view.calendar.CaledarAdapter;
import com.mivebex.openhr.view.calendar.CalendarBean;
import com.mivebex.openhr.view.calendar.CalendarDateView;
import com.mivebex.openhr.view.calendar.CalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;

/**
 * 打卡日历页面
 */
public class PerCheckInRecordDayActivity extends BaseDefaultAcitivty {

    private CalendarDateView mCalendarDateView;
    private CustomToolBarSecond mToolBar;
    private PerMulWorkRecordsAdapter mAdapter;
    /**
     * A shared list that is cleared and refilled on each handled reply, then handed to the
     * adapter.
     */
    private List<IMultiItem> mCheckinDatas = new ArrayList<>();
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int targetYear;
    private int targetMonth;
    private int targetDay;
    /**
     * Set as a side effect whenever a request's date is formatted, and read when a reply is turned
     * into items. Because stale replies are dropped, it describes the date of the request being
     * handled.
     */
    private boolean isCurrentDay = true;    //是否是今天
    /**
     * Counts record requests. Each request keeps its own number, and its reply is dropped if a
     * newer request has started since.
     */
    private int mRecordsRequestSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_checkin_record);
        initToolbar();
        initView();
        initCalendarDateView();
        initData();
    }

    private void initToolbar() {
        mToolBar = findViewById(R.id.mToolbar);
        mToolBar.setStatusBackMidEndTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, getString(R.string.str_null_string), getString(R.string.str_null_string), null);
    }

    private void initView() {
        mCalendarDateView = findViewById(R.id.calendarDateView);
        RecyclerView mRecyclerView = findViewById(R.id.recy_record);
        mAdapter = new PerMulWorkRecordsAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);
        /*未设置打卡数据*/
        mAdapter.setEmptyLayout(R.layout.adapter_record_null_data);
        // The list starts with no data, so the empty layout is what shows before the first reply.
        mAdapter.setData(null);
        // Today's date is stored twice. The current fields stay fixed and decide isCurrentDay,
        // while the target fields follow the date picked in the calendar.
        targetYear = currentYear = CalendarUtil.genCurrentYear();
        targetMonth = currentMonth = CalendarUtil.genCurrentMonth();
        targetDay = currentDay = CalendarUtil.genCurrentDay();
    }

    /**
     * 日历每一格的样式
     */
    private void initCalendarDateView() {
        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar, null);
                    // New cells are inflated at a fixed 48 by 48 size from the calendar package's
                    // CalendarUtil.px; recycled cells keep the size they already have.
                    convertView.setLayoutParams(new ViewGroup.LayoutParams(com.mivebex.openhr.view.calendar.CalendarUtil.px(48), com.mivebex.openhr.view.calendar.CalendarUtil.px(48)));
                }
                TextView tvDate = (TextView) convertView.findViewById(R.id.text);
                // Only cells whose mothFlag is 0 show a day number; any other flag leaves the cell
                // blank.
                if (bean.mothFlag == 0) {
                    tvDate.setText(String.valueOf(bean.day));
                } else {
                    tvDate.setText(getString(R.string.str_null_string));
                }
                return convertView;
            }
        });

        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                // The title follows the tapped date, and that date is sent as a request.
                // getRecordsDayTimeFormat updates isCurrentDay before initWorkRecordsData runs.
                mToolBar.setStatus2MidTitle(bean.year + "/" + getDisPlayNumber(bean.moth));
                mCalendarDateView.setSelectedCalendarBean(bean);
                targetYear = bean.year;
                targetMonth = bean.moth;
                targetDay = bean.day;
                HttpParams params = HttpParamsUtils.genRecordByDayParams(getRecordsDayTimeFormat(bean.year, bean.moth, bean.day));
                initWorkRecordsData(params);
            }

            /*左右滑动切换的时候改变上面的显示 */
            @Override
            public void onScrollPage(CalendarBean bean) {
                mToolBar.setStatus2MidTitle(bean.year + "/" + getDisPlayNumber(bean.moth));
            }
        });

        int[] raw_ymd = com.mivebex.openhr.view.calendar.CalendarUtil.getYMD(new Date());
        // The first title comes from today's year and month, with the month padded to two digits,
        // so 2 becomes 02.
        mToolBar.setStatus2MidTitle(raw_ymd[0] + "/" + getDisPlayNumber(raw_ymd[1]));
    }

    private void initData() {
        // The first load uses today's date, which makes getRecordsDayTimeFormat set isCurrentDay
        // to true.
        HttpParams params = HttpParamsUtils.genRecordByDayParams(getRecordsDayTimeFormat(currentYear, currentMonth, currentDay));
        initWorkRecordsData(params);
    }

    /**
     * 打卡记录随着日历目标移动
     *
     * @param params 目标参数
     */
    private void initWorkRecordsData(HttpParams params) {
        // Example: tapping the 3rd and then the 4th makes this 1 and then 2. If the reply for the
        // 3rd arrives last, its number 1 no longer equals the counter 2, so it is ignored and the
        // list keeps showing the 4th.
        final int requestSeq = ++mRecordsRequestSeq;
        PostRequest<ItemCommon<ItemCheckInRecordsDayInfo>> postRequest = (PostRequest) OkGo.post(Url.URL_RECORD_BY_DAY).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemCheckInRecordsDayInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemCheckInRecordsDayInfo>> response) {
                super.onSuccess(response);
                if (requestSeq != mRecordsRequestSeq) {
                    return;
                }
                ItemCommon<ItemCheckInRecordsDayInfo> mItemCommon = response.body();
                // A status of 0 means success and carries the day's result. Any other status leads
                // to an empty list.
                if (mItemCommon.getStatus() == 0) {
                    callbackWorkRecords(true, mItemCommon.getMsg(), mItemCommon.getResult());
                } else {
                    callbackWorkRecords(false, mItemCommon.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemCheckInRecordsDayInfo>> response) {
                super.onError(response);
                if (requestSeq != mRecordsRequestSeq) {
                    return;
                }
                // A failed request empties the list the same way as a non-zero status.
                callbackWorkRecords(false, getString(R.string.str_req_error), null);
            }
        });
    }

    private void callbackWorkRecords(boolean isSuccess, String msg, ItemCheckInRecordsDayInfo mInfo) {
        // Clearing first keeps items from the previously shown day out of the new list.
        mCheckinDatas.clear();
        if (isSuccess) {
            if (mInfo != null) {
                /*提取规则：
                 * 1.非工作日且无上下班打卡数据，则不显示任何信息
                 * 2.非工作日但有上下班打卡记录的时候，显示记录
                 * 3.工作日 */
                if (mInfo.getIsWorkDay() == 1) {
                    // An isWorkDay of 1 selects the no-records prompt, and any other value selects
                    // the non-workday prompt. The choice is handed to the adapter as its empty
                    // prompt.
                    mAdapter.setStrNullPrompt(getString(R.string.str_checkin_records_null));
                } else {
                    mAdapter.setStrNullPrompt(getString(R.string.str_checkin_none_work_day));
                }
                // Today gets its on/off duty item whatever the statuses are.
                if (isCurrentDay) {
                    ItemPerWorkRecords mItemPerWorkRecords = new ItemPerWorkRecords(PerCheckInRecordDayActivity.this, isCurrentDay, mInfo);
                    mCheckinDatas.add(mItemPerWorkRecords);
                } else {
                    /*非当日不显示的情况：1.上下班状态全为 -1 2.不是工作日且全部等于3*/
                    if (mInfo.getWorkStatus() == -1 && mInfo.getDutyStatus() == -1) {
                        
                    } else if (mInfo.getIsWorkDay() == 0 && mInfo.getWorkStatus() == 3 && mInfo.getDutyStatus() == 3) {
                        
                    } else {
                        // Another day gets the item only when neither skip rule above applies. For
                        // example, workStatus 1 with dutyStatus -1 is still shown.
                        ItemPerWorkRecords mItemPerWorkRecords = new ItemPerWorkRecords(PerCheckInRecordDayActivity.this, isCurrentDay, mInfo);
                        mCheckinDatas.add(mItemPerWorkRecords);
                    }
                }
                /*外出打卡*/
                if (mInfo.getOffsite() != null && !mInfo.getOffsite().isEmpty()) {
                    // The outing title is added once, above all outing entries. Only the first
                    // entry is flagged, through i == 0, and each entry receives the user's real
                    // name.
                    ItemPerWorkOutRecordsTitle mItemPerWorkOutRecordsTitle = new ItemPerWorkOutRecordsTitle(PerCheckInRecordDayActivity.this);
                    mCheckinDatas.add(mItemPerWorkOutRecordsTitle);
                    List<OffsiteBean> offSiteList = mInfo.getOffsite();
                    for (int i = 0; i < offSiteList.size(); i++) {
                        ItemPerWorkOutRecords mItemPerWorkOutRecords = new ItemPerWorkOutRecords(PerCheckInRecordDayActivity.this, offSiteList.get(i), i == 0, mInfo.getRealname());
                        mCheckinDatas.add(mItemPerWorkOutRecords);
                    }
                }
                // The list may be empty here, for example on a past non-workday with both statuses
                // at 3 and no outing records.
                mAdapter.setData(mCheckinDatas);
            } else {
                // A success without a result, a non-zero status and a network error all end in no
                // data.
                mAdapter.setData(null);
            }
        } else {
            mAdapter.setData(null);
        }

    }

    private String getDisPlayNumber(int number) {
        // Pads one-digit numbers with a leading zero: 7 gives "07", and 12 stays "12".
        return (number < 10 ? "0" : "") + number;
    }

    private String getRecordsDayTimeFormat(int targetYear, int targetMonth, int targetDay) {
        // Compares the requested date with today's. Because of this write to isCurrentDay, every
        // request must build its date here before posting.
        if (currentDay == targetDay && currentMonth == targetMonth && currentYear == targetYear) {
            isCurrentDay = true;
        } else {
            isCurrentDay = false;
        }
        // The utils CalendarUtil turns the date into the request's time format. This is a
        // different class from the calendar package's CalendarUtil used for cell sizes.
        Date date = com.mivebex.openhr.utils.CalendarUtil.genCalendarDayToDate(targetYear, targetMonth, targetDay);
        return com.mivebex.openhr.utils.CalendarUtil.genDateToTimeFormat(date);
    }

}
