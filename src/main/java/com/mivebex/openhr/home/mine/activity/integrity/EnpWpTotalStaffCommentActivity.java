/*
 * Shows a person's overall workplace integrity evaluation: their name, photo, score and job title,
 * a six-axis net chart, a four-bar chart and four sorted label lists. Loading follows a fixed
 * chain. getEvaluateModelList first counts the evaluation model items for each secondType. It then
 * calls initData, whose response setEva turns into charts and lists. setEva then calls
 * initTestData, which adds test results to the form list and dismisses the loading view. The six
 * per-secondType count fields are shared state: they serve as denominators in setEva, so initData
 * must not run before the model list has filled them. Pull-to-refresh and onRestart rerun initData
 * with those stored counts.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EvaluateAdapter;
import com.mivebex.openhr.home.mine.adapter.EvaluationLabelAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemNewStaffCommentInfo;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemTestInfo;
import com.mivebex.openhr.mvp.item.ItemTotalStaffCommentInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.BarChart.DragInerfaces;
import com.mivebex.openhr.view.BarChart.LBarChartView;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.view.NetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Listens for pull-to-refresh itself, so onRefresh reloads the summary without reloading the model
 * counts.
 */
public class EnpWpTotalStaffCommentActivity extends BaseDefaultAcitivty implements OnRefreshListener {
    private RecyclerView mRecyclerView, rv_hxw, rv_huaixw,rv_znl,rv_funengliang;
    private TextView tv_job_title, tv_per_stital_num, tv_name;
    private SmartRefreshLayout smartRefreshLayout;
    private EvaluateAdapter mAdapter;
    private EvaluationLabelAdapter evaluationLabelAdapter, redLabelAdapter;
    private EvaluationLabelAdapter gongzuookAdapter, gongzuonoAdapter;
    private List<variousEvaluate> list;
    private LoadView loadDialog;
    /**
     * Both come from the launching intent's extras and default to 0 when an extra is absent.
     * personalId is sent with every request, and grade is shown divided by 100.
     */
    private int grade, personalId;
    private ItemNewStaffCommentInfo itemNewStaffCommentInfo;
    private String userName, headPic;
    private LBarChartView LBarChartView;
    /**
     * Sums of label levels for evaluateType 4, 5, 1 and 2, which are the four bar values. setEva
     * resets them to 0 before summing and caps each at 19.
     */
    private double znlsize, fnlsize, gzosize, gznsize;
    private RelativeLayout rel_negative_energy, rel_positive_energy, rl_zonghepingce, rl_pingjiaqushi, rl_gongzuoxingwei, rel_content;
    private CircleImageView civ_head_pic;
    /**
     * Number of model items with evaluateType 0 for secondType 1 to 6, filled by
     * getEvaluateModelList. setEva uses them as the denominator of each net chart score.
     */
    private int zhiyedaodeCount,goutongCount,gongzuoCount,renjiCount,jinengCount,guanliCount;
    private View view_gzxw,view_zfnl;
    private NetView netView;
    /**
     * Order matters here: the extras must be read before initView puts userName, grade and headPic
     * on screen. getEvaluateModelList starts the chain that ends in initData, while initEnterData
     * runs independently and only fills the job title.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes Android treat the window as secure, which blocks screenshots and
        // display on non-secure screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_stotal_taff_comment);
        initIntent();
        initToolbar();
        initView();
        initEnterData();
        getEvaluateModelList();

    }

    /**
     * With no extras, every field keeps its default: 0 for the ints and null for the strings.
     */
    private void initIntent(){
        if(getIntent().getExtras()!=null){
            Bundle bundle=getIntent().getExtras();
            personalId=bundle.getInt("personalId",0);
            userName=bundle.getString("userName");
            headPic=bundle.getString("headPic");
            grade=bundle.getInt("grade",0);
        }
    }

    private void initToolbar() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        customToolBar.setStatusBackLeftTitle("职场诚信总评价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Shows the loading view at once; later it is dismissed by setEva, initTestData or
     * getEvaluateModelList, depending on which step of the chain ends it.
     */
    private void initView() {
        loadDialog = findViewById(R.id.loadView);
        loadDialog.show();
        view_gzxw=findViewById(R.id.view_gzxw);
        view_zfnl=findViewById(R.id.view_zfnl);
        tv_job_title = findViewById(R.id.tv_job_title);
        tv_per_stital_num = findViewById(R.id.tv_per_stital_num);
        civ_head_pic = findViewById(R.id.civ_head_pic);
        tv_name = findViewById(R.id.tv_name);
        LBarChartView =  findViewById(R.id.frameNewBase);
        tv_name.setText(userName);
        // A grade of 0 leaves the score view's layout text in place. Otherwise the value is
        // divided by 100 as a double, so 8550 shows as "85.5".
        if (grade!=0){
            Double score= Double.valueOf(grade)/100;
            tv_per_stital_num.setText(score+"");
        }
        // Falls back to default_personal_icon when the head picture cannot be loaded.
        Glide.with(this).load(headPic).error(R.drawable.default_personal_icon).into(civ_head_pic);
        // setRc assigns the five RecyclerView fields, so it must run before the setAdapter calls
        // below, or those calls would hit null.
        setRc();
        rel_positive_energy = findViewById(R.id.rel_positive_energy);
        rel_negative_energy = findViewById(R.id.rel_negative_energy);
        rl_zonghepingce = findViewById(R.id.rl_zonghepingce);
        rl_pingjiaqushi = findViewById(R.id.rl_pingjiaqushi);
        rl_gongzuoxingwei = findViewById(R.id.rl_gongzuoxingwei);
        rel_content = findViewById(R.id.rel_content);
        mAdapter = new EvaluateAdapter(this,false);
        // The boolean passed to each EvaluationLabelAdapter pairs up the lists: true for the
        // adapters on rv_hxw and rv_znl (types 4 and 1), false for rv_huaixw and rv_funengliang
        // (types 5 and 2).
        gongzuookAdapter = new EvaluationLabelAdapter(this, true);
        gongzuonoAdapter = new EvaluationLabelAdapter(this, false);
        evaluationLabelAdapter = new EvaluationLabelAdapter(this, true);
        redLabelAdapter = new EvaluationLabelAdapter(this, false);
        mRecyclerView.setAdapter(mAdapter);
        rv_hxw.setAdapter(gongzuookAdapter);
        rv_huaixw.setAdapter(gongzuonoAdapter);
        rv_znl.setAdapter(evaluationLabelAdapter);
        rv_funengliang.setAdapter(redLabelAdapter);
        smartRefreshLayout =  findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        // Opens EnpWpPostCommentActivity with the person's id and name, plus the
        // itemNewStaffCommentInfo field serialized to JSON by Gson under the key "data".
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("personalId",personalId);
                bundle.putString("userName",userName);
                bundle.putString("data",new Gson().toJson(itemNewStaffCommentInfo, ItemNewStaffCommentInfo.class));
                IntentUtil.getInstance().intentAction(EnpWpTotalStaffCommentActivity.this,EnpWpPostCommentActivity.class,bundle);
            }
        });
        // setEva checks netView for null before drawing, so the layout may leave out this view.
        netView = (NetView) findViewById(R.id.net_view);
    }

    /**
     * Feeds the four bar values and their labels to the chart in matching order: gzosize, gznsize,
     * znlsize, fnlsize. setEva calls it only after capping the values.
     */
    private void initNewBarDatas() {
        List<Double> data = new ArrayList<>();

        data.add(gzosize);
        data.add(gznsize);
        data.add(znlsize);
        data.add(fnlsize);
        List<String> xData = new ArrayList<>();

        xData.add("积极工作行为");
        xData.add("消极工作行为");
        xData.add("正能量");
        xData.add("负能量");
        LBarChartView.setDatas(data, xData,false);
        // Both drag callbacks are empty, so dragging the chart triggers nothing in this screen.
        LBarChartView.setDragInerfaces(new DragInerfaces() {
            @Override
            public void onEnd() {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Each of the five lists gets a LinearLayoutManager that refuses vertical scrolling and has
     * nested scrolling off, so only the surrounding container scrolls. setFocusable(false) keeps
     * the lists from taking focus.
     */
    private void setRc() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rv_hxw = (RecyclerView) findViewById(R.id.rv_hxw);
        rv_huaixw = (RecyclerView) findViewById(R.id.rv_huaixw);
        rv_znl = (RecyclerView) findViewById(R.id.rv_znl);
        rv_funengliang = (RecyclerView) findViewById(R.id.rv_funengliang);

        //设置RecyclerView的布局管理，这里是列表形式展示，也可以网格
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);


        //设置RecyclerView的布局管理，这里是列表形式展示，也可以网格
        rv_hxw.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_hxw.setNestedScrollingEnabled(false);
        rv_hxw.setHasFixedSize(true);
        rv_hxw.setFocusable(false);

        rv_huaixw.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_huaixw.setNestedScrollingEnabled(false);
        rv_huaixw.setHasFixedSize(true);
        rv_huaixw.setFocusable(false);

        rv_znl.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_znl.setNestedScrollingEnabled(false);
        rv_znl.setHasFixedSize(true);
        rv_znl.setFocusable(false);


        rv_funengliang.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_funengliang.setNestedScrollingEnabled(false);
        rv_funengliang.setHasFixedSize(true);
        rv_funengliang.setFocusable(false);
    }


    /**
     * Posts the summary request and always finishes through setEva. The page argument is not read;
     * the page number is passed inside httpParams instead.
     */
    private void initData(HttpParams httpParams, int page) {
        OkGo.<ItemCommon<ItemTotalStaffCommentInfo>>post(Url.URL_EVALUATE_SUMGRADE).params(httpParams).execute(new JsonCallBack<ItemCommon<ItemTotalStaffCommentInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemTotalStaffCommentInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemTotalStaffCommentInfo> item = response.body();
                // Status 0 means success, and the result goes on to be rendered. Any other status
                // sends the server's message to setEva for display as a toast.
                if (item.getStatus() == 0) {
                    setEva(true, item.getMsg(), item.getResult());
                } else {
                    setEva(false, item.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemTotalStaffCommentInfo>> response) {
                super.onError(response);
                // A network or parse failure shows the generic str_req_error text instead of a
                // server message.
                setEva(false, getString(R.string.str_req_error), null);
            }
        });
    }

    /**
     * On success this rebuilds every chart and label list from the result. On failure it only ends
     * the refresh and the loading view and shows msg. A null result ends the refresh and the
     * loading view and changes nothing else.
     */
    private void setEva(boolean success, String msg, ItemTotalStaffCommentInfo result) {
        if (success) {
            smartRefreshLayout.finishRefresh(true);
            if (result != null) {
                // Label entries feed the bar chart and the four label lists. The form entries
                // replace the list field, which the net chart scores and initTestData both use.
                List<variousEvaluate> listIntegrityEntity = result.getEvaluateLabelSynthesisList();
                list = result.getEvaluateFormSynthesisList();


                List<variousEvaluate> fnllist = new ArrayList<>();
                List<variousEvaluate> znllist = new ArrayList<>();
                List<variousEvaluate> gongzuozhengNengliang = new ArrayList<>();
                List<variousEvaluate> gongzuofuNengliang = new ArrayList<>();

                // Resetting before summing keeps a refresh or onRestart from adding onto the
                // previous totals.
                znlsize = 0;
                fnlsize = 0;
                gzosize = 0;
                gznsize = 0;

                // Each max is the highest level seen for its type and is passed to the matching
                // adapter through setCompayData. It stays 0 when that type has no entries.
                int znlMax = 0;
                int fnlMax = 0;
                int gzzMax = 0;
                int gzfMax = 0;

                // Only evaluateType 1, 2, 4 and 5 are used. Every other type is skipped, so it
                // appears in no list and no bar.
                for (int i = 0; i < listIntegrityEntity.size(); i++) {
                    switch (listIntegrityEntity.get(i).getEvaluateType()) {
                        case 2: {
                            if (fnlMax == 0 || fnlMax < listIntegrityEntity.get(i).getLevel()) {
                                fnlMax = listIntegrityEntity.get(i).getLevel();
                            }
                            fnlsize = fnlsize + listIntegrityEntity.get(i).getLevel();
                            fnllist.add(listIntegrityEntity.get(i));
                            break;
                        }
                        case 1: {
                            if (znlMax == 0 || znlMax < listIntegrityEntity.get(i).getLevel()) {
                                znlMax = listIntegrityEntity.get(i).getLevel();
                            }
                            znlsize = znlsize + listIntegrityEntity.get(i).getLevel();
                            znllist.add(listIntegrityEntity.get(i));
                            break;
                        }
                        case 4: {
                            if (gzzMax == 0 || gzzMax < listIntegrityEntity.get(i).getLevel()) {
                                gzzMax = listIntegrityEntity.get(i).getLevel();
                            }
                            gzosize = gzosize + listIntegrityEntity.get(i).getLevel();
                            gongzuozhengNengliang.add(listIntegrityEntity.get(i));
                            break;
                        }
                        case 5: {
                            if (gzfMax == 0 || gzfMax < listIntegrityEntity.get(i).getLevel()) {
                                gzfMax = listIntegrityEntity.get(i).getLevel();
                            }
                            gznsize = gznsize + listIntegrityEntity.get(i).getLevel();
                            gongzuofuNengliang.add(listIntegrityEntity.get(i));
                            break;
                        }
                        default:break;
                    }
                }

                // Each axis starts at 25, which is 0.25 on the net chart. An axis keeps 25 when
                // its model count is 0 or it has no level-1 or level-3 entries.
                float gongzuo = 25;
                float jinengshuiping = 25;
                float zhiyedaode = 25;
                float goutongxietiao = 25;
                float renjiguanxi = 25;
                float guanlinengli = 25;
                // secondType runs 1 to 6, one pass per net chart axis. The switch at the end
                // writes each score into its own axis variable.
                for (int i = 1; i < 7; i++) {
                    int danggaococunt = 0;
                    int wukecunt = 0;
                    int weishoucuicount = 0;
                    // Counts the form entries of this secondType at level 1 and at level 3.
                    // Entries at other levels add to neither count.
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getSecondType() == i) {
                            weishoucuicount++;
                            if (list.get(j).getLevel() == 1) {
                                danggaococunt++;
                            } else if (list.get(j).getLevel() == 3) {
                                wukecunt++;
                            }
                        }
                    }
                    // The denominator is replaced by the model count that getEvaluateModelList
                    // stored for this secondType, not the number of form entries just counted. For
                    // example, with 4 model items it is 4 however many form entries match.
                    switch (i){
                        case 1:
                            weishoucuicount = zhiyedaodeCount;
                            break;
                        case 2:
                            weishoucuicount = goutongCount;
                            break;
                        case 3:
                            weishoucuicount = gongzuoCount;
                            break;
                        case 4:
                            weishoucuicount = renjiCount;
                            break;
                        case 5:
                            weishoucuicount = jinengCount;
                            break;
                        case 6:
                            weishoucuicount = guanliCount;
                            break;
                    }
                    // This skip also prevents dividing by zero below.
                    if (weishoucuicount == 0) {
                        continue;
                    }
                    // 25 is the neutral value; level-1 entries pull it down, level-3 entries push it up
                    float score = 0;
                    // Example with denominator 4, three level-1 entries and one level-3 entry: 25
                    // - (2/4)*25 = 12.5.
                    if(danggaococunt>wukecunt){
                        score = 25 - ((float)(danggaococunt-wukecunt)/weishoucuicount)*25;
                    }else if(danggaococunt<wukecunt){
                        // Example with denominator 4, one level-1 entry and three level-3 entries:
                        // (2/4)*75 + 25 = 62.5. When neither count exceeds the denominator, scores
                        // fall between 0 and 25 below neutral and between 25 and 100 above it.
                        score = ((float)(wukecunt-danggaococunt)/weishoucuicount)*75 + 25;
                    }else if(danggaococunt==wukecunt){
                        // Having no level-1 and no level-3 entries skips the axis, leaving its
                        // default of 25.
                        if(danggaococunt==0 && wukecunt==0){
                            continue;
                        }
                        score = 25;
                    }
                    switch (i) {
                        case 1:
                            zhiyedaode = score;
                            break;
                        case 2:
                            goutongxietiao = score;
                            break;
                        case 3:
                            gongzuo = score;
                            break;
                        case 4:
                            renjiguanxi = score;
                            break;
                        case 5:
                            jinengshuiping = score;
                            break;
                        case 6:
                            guanlinengli = score;
                            break;
                    }
                }

                // Clearing first keeps repeated refreshes from stacking points. Each score is
                // divided by 100, so 62.5 becomes 0.625, and invalidate() redraws the chart.
                if(netView != null){
                    netView.removeAllData();
                    // The axes follow this fixed order, which differs from the secondType numbers:
                    // 3, 5, 1, 2, 4, 6.
                    netView.addData("工作能力",gongzuo/100);
                    netView.addData("技能水平",jinengshuiping/100);
                    netView.addData("职业道德",zhiyedaode/100);
                    netView.addData("沟通协调",goutongxietiao/100);
                    netView.addData("人际关系",renjiguanxi/100);
                    netView.addData("管理能力",guanlinengli/100);
                    netView.invalidate();
                }

                // Bar values are capped after the sums are complete. A sum of 23 becomes 19, while
                // a sum of 19.5 also becomes 19 only if it reaches 20, so values just below 20
                // pass unchanged.
                if (znlsize >= 20) {
                    znlsize = 19;
                }
                if (fnlsize >= 20) {
                    fnlsize = 19;
                }

                if (gzosize >= 20) {
                    gzosize = 19;
                }
                if (gznsize >= 20) {
                    gznsize = 19;
                }

                // Called after the caps so the chart never receives a value of 20 or more.
                initNewBarDatas();


                // This section is hidden only when both type 2 and type 1 are empty.
                // rel_positive_energy below depends the same way on types 4 and 5.
                if (fnllist.size() <= 0 && znllist.size() <= 0) {
                    rel_negative_energy.setVisibility(View.GONE);
                } else {
                    rel_negative_energy.setVisibility(View.VISIBLE);
                }

                if (gongzuozhengNengliang.size() <= 0 && gongzuofuNengliang.size() <= 0) {
                    rel_positive_energy.setVisibility(View.GONE);
                } else {
                    rel_positive_energy.setVisibility(View.VISIBLE);
                }


                // The trend section is hidden only when all four label lists are empty.
                if (fnllist.size() <= 0 && znllist.size() <= 0 && gongzuozhengNengliang.size() <= 0 && gongzuofuNengliang.size() <= 0) {
                    rl_pingjiaqushi.setVisibility(View.GONE);
                } else {
                    rl_pingjiaqushi.setVisibility(View.VISIBLE);
                }
                // The four identical comparators sort by level in descending order.
                // Collections.sort is stable, so entries with equal levels keep the server's
                // order.
                Collections.sort(znllist, new Comparator<variousEvaluate>() {
                    @Override
                    public int compare(variousEvaluate o1, variousEvaluate o2) {
                        if (o1.getLevel() < o2.getLevel()) {
                            return 1;
                        }
                        if (o1.getLevel() == o2.getLevel()) {
                            return 0;
                        }
                        return -1;
                    }
                });


                Collections.sort(fnllist, new Comparator<variousEvaluate>() {
                    @Override
                    public int compare(variousEvaluate o1, variousEvaluate o2) {
                        if (o1.getLevel() < o2.getLevel()) {
                            return 1;
                        }
                        if (o1.getLevel() == o2.getLevel()) {
                            return 0;
                        }
                        return -1;
                    }
                });

                Collections.sort(gongzuozhengNengliang, new Comparator<variousEvaluate>() {
                    @Override
                    public int compare(variousEvaluate o1, variousEvaluate o2) {
                        if (o1.getLevel() < o2.getLevel()) {
                            return 1;
                        }
                        if (o1.getLevel() == o2.getLevel()) {
                            return 0;
                        }
                        return -1;
                    }
                });

                Collections.sort(gongzuofuNengliang, new Comparator<variousEvaluate>() {
                    @Override
                    public int compare(variousEvaluate o1, variousEvaluate o2) {
                        if (o1.getLevel() < o2.getLevel()) {
                            return 1;
                        }
                        if (o1.getLevel() == o2.getLevel()) {
                            return 0;
                        }
                        return -1;
                    }
                });
                // Each adapter receives its sorted list together with the highest level for that
                // type, so rows can be drawn relative to that maximum.
                evaluationLabelAdapter.setData(znllist);
                evaluationLabelAdapter.setCompayData(znlMax);
                gongzuookAdapter.setData(gongzuozhengNengliang);
                gongzuookAdapter.setCompayData(gzzMax);
                gongzuonoAdapter.setData(gongzuofuNengliang);
                gongzuonoAdapter.setCompayData(gzfMax);
                redLabelAdapter.setData(fnllist);
                redLabelAdapter.setCompayData(fnlMax);
                // The minimum height is 50 dp per row of the longer list in each pair, passed
                // through UIutils.dip2px. Five and three rows give 250 dp.
                if (gongzuozhengNengliang.size()>gongzuofuNengliang.size()){
                    view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(),gongzuozhengNengliang.size()*50));
                }else {
                    view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(),gongzuofuNengliang.size()*50));
                }

                if (znllist.size()>fnllist.size()){
                    view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(),znllist.size()*50));
                }else {
                    view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(),fnllist.size()*50));
                }
                // The loading view stays up on this path, because initTestData dismisses it after
                // the test results arrive.
                initTestData();
            } else {
                // A successful response with a null result only ends the loading state and leaves
                // the previous content on screen.
                loadDialog.dismiss();
            }
        } else {
            // finishRefresh(false) marks the pull-to-refresh as failed before the message is
            // shown.
            smartRefreshLayout.finishRefresh(false);
            loadDialog.dismiss();
            ToastUtil.showToast(msg);
        }
    }


    /**
     * Reloads page 1 of the summary only and reuses the model counts already stored.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData(HttpParamsUtils.genCommenPersonalListParams(1, personalId), 1);
    }

    /**
     * Reloads each time the screen comes back, for example after returning from the comment
     * screen. setEva replaces the list before initTestData adds to it, so test entries are not
     * duplicated.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData(HttpParamsUtils.genCommenPersonalListParams(1, personalId), 1);
    }
    /**
     * Fills only the job title. The title is left unchanged on a non-zero status, a null result or
     * null getNow(), and nothing happens on error.
     */
    private void initEnterData() {

        OkGo.<ItemCommon<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT).params(HttpParamsUtils.genCurrentEnterprisesParams(personalId)).execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onSuccess(response);
                ItemCommon<ItemEnterPriseCurrent> itemCommon = response.body();
                ItemEnterPriseCurrent item = itemCommon.getResult();
                if (itemCommon.getStatus() == 0) {
                    if (item != null && item.getNow() != null) {
                        tv_job_title.setText(item.getNow().getJobTitle());
                    }
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Merges test results into the evaluation list and decides whether the two evaluation sections
     * are shown. loadDialog is dismissed here on any response, whatever its status.
     */
    private void initTestData() {
        OkGo.<ItemCommon<List<ItemTestInfo>>>post(Url.URL_TEST_INFO_BY_ID).params(HttpParamsUtils.genTransferInfoParams(personalId)).execute(new JsonCallBack<ItemCommon<List<ItemTestInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemTestInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemTestInfo>> itemCommon = response.body();
                List<ItemTestInfo> list = itemCommon.getResult();
                if (itemCommon.getStatus() == 0) {
                    // The list field can still be null when the summary result had no form list,
                    // so an empty one is created before adding to it.
                    if(EnpWpTotalStaffCommentActivity.this.list == null){
                        EnpWpTotalStaffCommentActivity.this.list = new ArrayList<>();
                    }
                    if(list != null){
                        for(int i=0;i<list.size();i++){
                            int nengli = 0;
                            // Subjects with id 3 or 4 are left out. Other subjects become a form
                            // entry that pairs the subject name with a level from 1 to 3.
                            if(list.get(i).getSubjectId()!=3 && list.get(i).getSubjectId()!=4){
                                // The total score maps to a level: below 90 gives 1, 90 to 149
                                // gives 2, and 150 or more gives 3. For example, 120 becomes level
                                // 2.
                                if (list.get(i).getTotalScore() < 90) {
                                    nengli = 1;
                                } else if (list.get(i).getTotalScore() >= 90 && list.get(i).getTotalScore() < 150) {
                                    nengli = 2;
                                } else if (list.get(i).getTotalScore() >= 150) {
                                    nengli = 3;
                                }
                                // Inserting at index 0 puts the tests before the form entries in
                                // reverse order. Tests A then B end up as B, A, followed by the
                                // form entries.
                                EnpWpTotalStaffCommentActivity.this.list.add(0,new variousEvaluate(list.get(i).getSubjectName(),nengli));
                            }
                        }
                    }
                    // Both sections are shown only when at least one entry exists after the merge,
                    // whether from the form list or from tests.
                    if(EnpWpTotalStaffCommentActivity.this.list != null && EnpWpTotalStaffCommentActivity.this.list.size()>0){
                        rl_gongzuoxingwei.setVisibility(View.VISIBLE);
                        rl_zonghepingce.setVisibility(View.VISIBLE);
                    }else {
                        rl_gongzuoxingwei.setVisibility(View.GONE);
                        rl_zonghepingce.setVisibility(View.GONE);
                    }
                    mAdapter.setData(EnpWpTotalStaffCommentActivity.this.list);
                }
                loadDialog.dismiss();
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemTestInfo>>> response) {
                super.onError(response);
                // On error no test data is merged. The sections are shown if the form list alone
                // has entries; otherwise their visibility is left unchanged.
                if(EnpWpTotalStaffCommentActivity.this.list != null && EnpWpTotalStaffCommentActivity.this.list.size()>0){
                    rl_gongzuoxingwei.setVisibility(View.VISIBLE);
                    rl_zonghepingce.setVisibility(View.VISIBLE);
                    mAdapter.setData(EnpWpTotalStaffCommentActivity.this.list);
                }
                loadDialog.dismiss();
            }
        });
    }

    /**
     * Must succeed before anything is rendered, because only its success path calls initData. On
     * failure the chain stops after the loading view is dismissed and a toast is shown.
     */
    private void getEvaluateModelList() {
        OkGo.<ItemCommonList<variousEvaluate>>post(Url.URL_EVALUATE_MODE_LIST).execute(new JsonCallBack<ItemCommonList<variousEvaluate>>() {
            @Override
            public void onSuccess(Response<ItemCommonList<variousEvaluate>> response) {
                super.onSuccess(response);
                ItemCommonList<variousEvaluate> itemCommon = response.body();
                if(itemCommon.getStatus() == 0){
                    List<variousEvaluate> list = new ArrayList<>();
                    for(int i=0;i<itemCommon.getResult().size();i++){
                        // Only model items with evaluateType 0 are counted. These are the items
                        // the net chart scores divide by.
                        if(itemCommon.getResult().get(i).getEvaluateType() == 0){
                            list.add(itemCommon.getResult().get(i));
                        }
                    }
                    // The counts run over secondType 1 to 6, matching the loop in setEva. A
                    // secondType with no model items gets 0, which makes setEva skip that axis.
                    for(int i=1;i<7;i++){
                        int number = 0;
                        for(int j=0;j<list.size();j++){
                            if(list.get(j).getSecondType() == i){
                                number++;
                            }
                        }
                        switch (i){
                            case 1:
                                zhiyedaodeCount = number;
                                break;
                            case 2:
                                goutongCount = number;
                                break;
                            case 3:
                                gongzuoCount = number;
                                break;
                            case 4:
                                renjiCount = number;
                                break;
                            case 5:
                                jinengCount = number;
                                break;
                            case 6:
                                guanliCount = number;
                                break;
                        }
                    }
                    // initData runs only after all six counts are stored, which keeps the
                    // denominators in setEva from being read before they are set.
                    initData(HttpParamsUtils.genCommenPersonalListParams(1, personalId), 1);
                }else {
                    loadDialog.dismiss();
                    ToastUtil.showToast(itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommonList<variousEvaluate>> response) {
                super.onError(response);
                // The request error message is read through the application context rather than
                // the activity.
                loadDialog.dismiss();
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }
}
