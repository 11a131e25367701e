/*
 * Shows three counts and a per-job bar chart for one of three periods. The screen has two rows of
 * period tabs, upper and lower, that mirror each other. A click on any tab highlights that period
 * in both rows and posts a request whose parameters come from HttpParamsUtils.getStatisticsData
 * with code 1, 2 or 3. A successful reply fills the three count texts and, when it has a job list,
 * stores the list in zhiweidatas and redraws the chart through initNewBarDatas.
 * statisticsRequestSeq is increased for each request and checked in each reply, so an older reply
 * cannot overwrite a newer one.
 */
package com.mivebex.openhr.home.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.multitem.ItemStatistics;
import com.mivebex.openhr.home.mine.multitem.ItemStatisticsData;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.BarChart.DragInerfaces;
import com.mivebex.openhr.view.BarChart.LStatisticsChartView;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计
 *
 */

public class StatisticsDataActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    /**
     * Chart view that gets one bar and one label per job each time initNewBarDatas runs.
     */
    private LStatisticsChartView frameNewBase;
    private TextView tvInvite; //邀约
    private TextView tvPresent; //在岗
    private TextView tvEntry; //入职
    /**
     * These three fields are the upper tab row and the three below them are the lower row; onClick
     * keeps the two rows' highlighting the same.
     */
    private TextView tvSevenDay; //最近7天
    private TextView tvAMonth; //最近一个月
    private TextView tvThreeMonth; //最近三个月
    private TextView tvSevenDays; //最近7天
    private TextView tvAMonths; //最近一个月
    private TextView tvThreeMonths; //最近三个月
    /**
     * Holds the last non-null job list from a current successful reply; it stays null until such a
     * reply arrives.
     */
    private List<ItemStatisticsData> zhiweidatas;
    /** Number of the latest statistics request; replies to older requests are ignored. */
    private int statisticsRequestSeq;


    /**
     * Order matters here: initView's performClick already sends a seven-day request, which gets
     * sequence 1. The call in onCreate then sends the same request again with sequence 2, so only
     * the second reply updates the screen.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_data_statistics);
        initView();
        getStatisticsData(HttpParamsUtils.getStatisticsData(1));


    }

    private void initView() {
        //数据统计页面
        CustomToolBar barStatistics = (CustomToolBar) findViewById(R.id.toolBar);
        barStatistics.setStatusBackLeftTitle(getString(R.string.str_statistics), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvInvite = (TextView) findViewById(R.id.tv_invite); //邀约
        tvPresent = (TextView) findViewById(R.id.tv_present); //在岗
        tvEntry = (TextView) findViewById(R.id.tv_entry); //入职
        tvSevenDay = (TextView) findViewById(R.id.tv_seven_day); //最近一周
        tvAMonth = (TextView) findViewById(R.id.tv_a_month); //最近一个月
        tvThreeMonth = (TextView) findViewById(R.id.tv_three_month); //最近三个月
        tvSevenDays = (TextView) findViewById(R.id.tv_seven_days); //最近一周
        tvAMonths = (TextView) findViewById(R.id.tv_a_months); //最近一个月
        tvThreeMonths = (TextView) findViewById(R.id.tv_three_months); //最近三个月
        //自定义view
        frameNewBase = (LStatisticsChartView) findViewById(R.id.frameNewBase);
        tvSevenDay.setOnClickListener(this); //最近一周
        tvAMonth.setOnClickListener(this); //最近一个月
        tvThreeMonth.setOnClickListener(this); //最近三个月
        tvSevenDays.setOnClickListener(this); //最近一周
        tvAMonths.setOnClickListener(this); //最近一个月
        tvThreeMonths.setOnClickListener(this); //最近三个月
        // performClick runs onClick at once: both seven-day tabs turn blue and the first code-1
        // request goes out before onCreate's own request.
        tvSevenDay.performClick();

    }


    /**
     * Builds two parallel lists with one entry per job, matched by index. getEveryJob becomes a
     * double (5 becomes 5.0), and getJobTitle becomes its label. An empty list clears the bars;
     * a null list leaves the chart untouched.
     */
    private void initNewBarDatas() {
        if (zhiweidatas != null) {
            List<Double> barDatasb = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < zhiweidatas.size(); i++) {
                barDatasb.add(zhiweidatas.get(i).getEveryJob() + 0.0);
                texts.add(zhiweidatas.get(i).getJobTitle());
            }
            // The two lists are passed together and the chart uses their positions to match each
            // bar with its label.
            frameNewBase.setDatas(barDatasb, texts, false);
            // Each redraw installs a new drag listener whose start and end callbacks do nothing,
            // so dragging the chart causes no other change on the screen.
            frameNewBase.setDragInerfaces(new DragInerfaces() {
                @Override
                public void onStart() {

                }

                @Override
                public void onEnd() {

                }
            });

        }
    }


    @Override
    public void onClick(View v) {
        // Every case colours the clicked tab and its twin in the other row statistics_blue and the
        // other four tabs statistics_text, then requests its period: seven days sends code 1, one
        // month code 2, three months code 3. Clicking the tab that is already selected still sends
        // a new request.
        switch (v.getId()) {

            // The upper and lower cases for the same period differ only in the order of the colour
            // calls; the final colours and the request are the same.
            case R.id.tv_seven_day: //上面Tab最近一周
                tvSevenDay.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvAMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                tvSevenDays.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvAMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                getStatisticsData(HttpParamsUtils.getStatisticsData(1));
                break;


            case R.id.tv_seven_days: //下面Tab最近一周
                tvSevenDays.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvAMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                tvSevenDay.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvAMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                getStatisticsData(HttpParamsUtils.getStatisticsData(1));
                break;

            case R.id.tv_a_month: //上面Tab最近一个月
                tvSevenDay.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonth.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvThreeMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                tvSevenDays.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonths.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvThreeMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                getStatisticsData(HttpParamsUtils.getStatisticsData(2));
                break;

            case R.id.tv_a_months: //下面Tab最近一个月
                tvSevenDays.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonths.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvThreeMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                tvSevenDay.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonth.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvThreeMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                getStatisticsData(HttpParamsUtils.getStatisticsData(2));
                break;

            case R.id.tv_three_month: //上面Tab最近三个月
                tvSevenDay.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonth.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvSevenDays.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonths.setTextColor(getResources().getColor(R.color.statistics_blue));
                getStatisticsData(HttpParamsUtils.getStatisticsData(3));
                break;

            case R.id.tv_three_months: //下面Tab最近三个月
                tvSevenDays.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonths.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonths.setTextColor(getResources().getColor(R.color.statistics_blue));
                tvSevenDay.setTextColor(getResources().getColor(R.color.statistics_text));
                tvAMonth.setTextColor(getResources().getColor(R.color.statistics_text));
                tvThreeMonth.setTextColor(getResources().getColor(R.color.statistics_blue));
                getStatisticsData(HttpParamsUtils.getStatisticsData(3));
                break;
            // Only the six tabs register this listener, so any other id does nothing.
            default:
                break;
        }
    }


    //数据统计
    private void getStatisticsData(HttpParams params) {
        // Each tab click sends its own request and nothing cancels an earlier one. Only the
        // reply to the most recent request is shown; older replies are ignored.
        final int seq = ++statisticsRequestSeq;
        // The reply is parsed by JsonCallBack into an ItemCommon that wraps an ItemStatistics; seq
        // is captured so the callback can later compare it with the counter.
        OkGo.<ItemCommon<ItemStatistics>>post(Url.URL_STATISTICS_DATA).params(params)
                .execute(new JsonCallBack<ItemCommon<ItemStatistics>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemStatistics>> response) {
                        // The base class's onSuccess runs before the staleness check, so it also
                        // runs for replies that are then ignored.
                        super.onSuccess(response);
                        // Example: clicking one month and then three months gives sequences 3 and
                        // 4; whichever reply arrives first, the one for 3 is dropped because the
                        // counter is already 4.
                        if (seq != statisticsRequestSeq) {
                            return;
                        }
                        ItemCommon itemCommon = response.body();
                        // Only status 0 updates the screen; any other status shows the none-data
                        // toast and keeps the previous counts and chart.
                        if(itemCommon.getStatus()==0){
                            // Each count is turned into decimal text by appending an empty string,
                            // so a job count of 12 becomes "12".
                            String invite = ((ItemStatistics) itemCommon.getResult()).getJobCount() + "";
                            String present = ((ItemStatistics) itemCommon.getResult()).getSiginCount() + "";
                            String entry = ((ItemStatistics) itemCommon.getResult()).getOfferCount() + "";
                            //邀约
                            if (!TextUtils.isEmpty(invite)) {
                                tvInvite.setText(((ItemStatistics) itemCommon.getResult()).getJobCount() + "");
                            } else {
                                tvInvite.setText(0);
                            }
                            //到岗
                            if (!TextUtils.isEmpty(present)) {
                                tvPresent.setText(((ItemStatistics) itemCommon.getResult()).getSiginCount() + "");
                            } else {
                                tvPresent.setText(0);
                            }

                            //入职
                            if (!TextUtils.isEmpty(entry)) {
                                tvEntry.setText(((ItemStatistics) itemCommon.getResult()).getOfferCount() + "");
                            } else {
                                tvEntry.setText(0);
                            }

                            // Without a job list (null) the three counts still update, but the
                            // chart keeps the previous period's bars; an empty list clears them.
                            if(((ItemStatistics) itemCommon.getResult()).getJobList()!=null){
                                //邀约职位信息
                                zhiweidatas = ((ItemStatistics) itemCommon.getResult()).getJobList();
                                // initNewBarDatas reads the field that was just assigned, so the
                                // chart shows this reply's jobs.
                                initNewBarDatas();
                            }
                        }else {
                            ToastUtil.shortToast(StatisticsDataActivity.this,getString(R.string.str_statistics_none_data));
                        }

                    }

                    // The error only goes to the base callback; the counts, the chart and the
                    // sequence counter stay as they were.
                    @Override
                    public void onError(Response<ItemCommon<ItemStatistics>> response) {
                        super.onError(response);
                    }
                });
    }
}
