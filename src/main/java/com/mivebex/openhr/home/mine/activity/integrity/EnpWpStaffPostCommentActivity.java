/*
 * Screen for rating one person, who is named in the intent extras, and for submitting that rating.
 * onCreate reads the person and any earlier evaluation from the extras, builds five non-scrolling
 * lists, then starts two independent POST requests: one for the evaluation items, which are split
 * by evaluateType, and one for the per-category weights, which feed the live score. Either request
 * may finish first. Until the weights arrive, the selection listeners update only map. map, keyed
 * by item id, is the state shared by the listeners, addEva and checkCommentContent. Its entries
 * become the JSON body sent when the comment button is tapped.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EvaluateAdapter;
import com.mivebex.openhr.home.mine.adapter.EvaluateStaffPostAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemNewStaffCommentInfo;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.home.mine.popwindow.CommentDeletePopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价岗位（wp人员）
 */
public class EnpWpStaffPostCommentActivity extends BaseDefaultAcitivty implements OnRefreshListener {
    /**
     * Shown in initView and dismissed by either callback of getEvaluateModelList, whether it
     * succeeds or fails. The score request never touches it.
     */
    private LoadView loadDialog;
    private CircleImageView civ_head_pic;
    private TextView tv_name, tv_job_title, tv_per_stital_num;
    private RelativeLayout rel_content;
    private CommentDeletePopup commentDeletePopup;
    private RecyclerView  mRecyclerView;
    /**
     * Holds the evaluateType 0 items. Each of them is picked on a level scale through
     * onItemCheckedChangeListener rather than checked on or off.
     */
    private EvaluateAdapter evaluateAdapter;
    private RecyclerView rv_hxw;
    private RecyclerView rv_huaixw;
    private RecyclerView rv_znl;
    /**
     * These five lists stay null until getEvaluateModelList succeeds, which rebuilds all of them
     * from scratch each time. addEva dereferences them, so it must only run after that callback.
     * qita has no adapter: its items are only marked and recorded in map by addEva.
     */
    private List<variousEvaluate> zhengnengl;
    private List<variousEvaluate> gongzuook;
    private List<variousEvaluate> gongzuono;
    private List<variousEvaluate> funengl;
    private List<variousEvaluate> qita;
    private EvaluateStaffPostAdapter GongZuoOkAdapter;
    private EvaluateStaffPostAdapter GongNoOkAdapter;
    private EvaluateStaffPostAdapter ZhengAdapter;
    private EvaluateStaffPostAdapter FuAdapter;

    private RecyclerView rv_funengliang;
    /**
     * Maps an item id to its chosen value: a level or position from the adapters, or 0 for items
     * pre-checked from the earlier evaluation. It is created in initView, before either request
     * starts, and is the only selection data that checkCommentContent serialises.
     */
    private Map<Integer, Integer> map;
    /**
     * Defaults to 0 when the extra is absent. It is passed with the JSON to the publish request.
     */
    private int personalId;
    private String userName, headPic, jobTitle;
    /**
     * Running score in display units, that is, the credit grade divided by 100. The shown code
     * only displays it. publisComment sends map and personalId, not this value.
     */
    private Double gread;
    /**
     * Last payload built by checkCommentContent. It is overwritten on every tap of the comment
     * button.
     */
    private String json;
    private View view_gzxw;
    private View view_zfnl;
    private RelativeLayout rel_positive_energy;
    private RelativeLayout rel_negative_energy;
    /**
     * Per-category weights, each the server integer divided by 100. All five are assigned together
     * in one success callback, so a null check on any one of them stands for all.
     */
    Double workBehaviorSubAverage, energyAddAverage, energySubAverage, workBehaviorAddAverage, excellentFromAverage;
    /**
     * Earlier evaluation parsed from the "data" extra. It may be null, and in that case setEva
     * skips addEva and no items are pre-marked.
     */
    private ItemNewStaffCommentInfo itemNewStaffCommentInfo;


    private EvaluateAdapter.OnItemCheckedChangeListener onItemCheckedChangeListener = new EvaluateAdapter.OnItemCheckedChangeListener() {
        // gread and the averages are boxed Doubles. They stay null until initIntent finds a
        // creditStatus and getEvaluateModelScoreList succeeds. The arithmetic here unboxes them,
        // so until both have happened a selection is only recorded in map.
        @Override
        public void setOnChecked(int groupId, int position, int postion) {

            if (gread == null || excellentFromAverage == null) {
                map.put(groupId, position);
                return;
            }
            // For postion and position both in 1 to 3, the net change equals (position − postion)
            // × excellentFromAverage. A position of 4 never changes gread. A postion outside 1 to
            // 3 behaves like 2.
            switch (postion) {
                case 1:
                    switch (position) {
                        case 1:

                            break;
                        case 2:
                            // Example: gread 86.5, excellentFromAverage 0.5, postion 1 and
                            // position 3 take the case-3 branch below and give 86.5 + 1.0 = 87.5.
                            gread = gread + excellentFromAverage;
                            break;
                        case 3:
                            gread = gread + excellentFromAverage * 2;
                            break;
                        case 4:

                            break;
                    }
                    break;
                case 2:
                    switch (position) {
                        case 1:
                            gread = gread - excellentFromAverage;
                            break;
                        case 2:

                            break;
                        case 3:
                            gread = gread + excellentFromAverage;
                            break;
                        case 4:

                            break;
                    }
                    break;
                case 3:
                    switch (position) {
                        case 1:
                            gread = gread - excellentFromAverage * 2;
                            break;
                        case 2:
                            gread = gread - excellentFromAverage;
                            break;
                        case 3:

                            break;
                        case 4:

                            break;
                    }
                    break;
                default:
                    switch (position) {
                        case 1:
                            gread = gread - excellentFromAverage;
                            break;
                        case 2:

                            break;
                        case 3:
                            gread = gread + excellentFromAverage;
                            break;
                        case 4:

                            break;
                    }
                    break;
            }
            // Recording happens after the score change so both stay in step. A repeated groupId
            // overwrites its earlier entry, so map holds one value per group.
            map.put(groupId, position);
            // The pattern forces two fraction digits, so 87.5 is shown as 87.50.
            // android.icu.text.DecimalFormat needs API level 24 or higher.
            tv_per_stital_num.setText("" + new DecimalFormat("#.00").format(gread));

        }
    };

    /**
     * One listener instance is shared by all four post adapters. postion selects the weight: 1 is
     * energyAdd, 2 is energySub, 4 is workBehaviorAdd and 5 is workBehaviorSub. Any other value
     * leaves gread unchanged but still updates map.
     */
    private EvaluateStaffPostAdapter.OnItemCheckedChangeListener onPostItemCheckedChangeListener = new EvaluateStaffPostAdapter.OnItemCheckedChangeListener() {
        @Override
        public void setOnChecked(int groupId, int position, int postion, boolean isChecked) {
            // When isChecked is true, the item's average is reversed and groupId leaves map. When
            // it is false, the average is applied and groupId is recorded with position. The two
            // branches must stay exact mirrors, or checking and unchecking the same item leaves
            // gread off by the difference. Until gread and the averages are known, only map
            // changes.
            if (gread == null || energyAddAverage == null) {
                if (isChecked) {
                    map.remove(groupId);
                } else {
                    map.put(groupId, position);
                }
                return;
            }
            if (isChecked) {
                switch (postion) {
                    case 1:
                        gread = gread - energyAddAverage;
                        break;
                    case 2:
                        // Example: with energySubAverage 1.2 and gread 85.3, this branch restores
                        // 86.5. The else branch would have taken 86.5 down to 85.3.
                        gread = gread + energySubAverage;
                        break;
                    case 4:
                        gread = gread - workBehaviorAddAverage;
                        break;
                    case 5:
                        gread = gread + workBehaviorSubAverage;
                        break;
                }
                map.remove(groupId);
            } else {
                switch (postion) {
                    case 1:
                        gread = gread + energyAddAverage;
                        break;
                    case 2:
                        gread = gread - energySubAverage;
                        break;
                    case 4:
                        gread = gread + workBehaviorAddAverage;
                        break;
                    case 5:
                        gread = gread - workBehaviorSubAverage;
                        break;
                }
                map.put(groupId, position);
            }
            // Same two-decimal rendering as the level listener, so the label reads the same
            // whichever list changed it.
            tv_per_stital_num.setText("" + new DecimalFormat("#.00").format(gread));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // initIntent must come before initToolBar and initView, because both read userName and
        // initView also shows gread. initView must create map before the requests start, since
        // their callbacks write to it.
        setContentView(R.layout.ac_enpwp_stotal_post_comment);
        initIntent();
        initToolBar();
        initView();
        // The two requests are asynchronous and unordered. The item lists and the weights may
        // arrive in either order, and either request may fail on its own.
        getEvaluateModelList();
        getEvaluateModelScoreList();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave personalId 0 and the strings null. The toolbar title and the
            // labels then receive null.
            personalId = bundle.getInt("personalId", 0);
            userName = bundle.getString("userName");
            headPic = bundle.getString("headPic");
            jobTitle = bundle.getString("jobType");
            String data = bundle.getString("data");
            Gson gson = new Gson();
            // Gson returns null for a null "data" string. The creditStatus block below is then
            // skipped and gread stays null.
            itemNewStaffCommentInfo = gson.fromJson(data, ItemNewStaffCommentInfo.class);
            if (itemNewStaffCommentInfo != null) {
                ItemNewStaffCommentInfo.creditStatus creditStatus = itemNewStaffCommentInfo.getCreditStatus();
                if (creditStatus != null) {
                    double grade = creditStatus.getGrade();
                    // Example: a grade of 8650 gives gread 86.5. The double division keeps the
                    // fraction.
                    gread = grade / 100;
                }
            }
        }
    }

    private void initToolBar() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        // The title is "评价" followed by userName. The back action only finishes the activity, and
        // nothing is posted.
        customToolBar.setStatusBackLeftTitle(String.format("评价%s", userName), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The loader stays up until getEvaluateModelList answers, whichever way it answers.
        loadDialog.show();
        map = new HashMap<>();
        civ_head_pic = findViewById(R.id.civ_head_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_job_title = findViewById(R.id.tv_job_title);
        tv_per_stital_num = findViewById(R.id.tv_per_stital_num);
        tv_name.setText(userName);
        // Plain string concatenation, so 86.5 shows as "86.5". The listeners later reformat it as
        // "86.50".
        tv_per_stital_num.setText("" + gread);
        Glide.with(this)
                .load(headPic)
                .error(R.drawable.default_personal_icon)
                .into(civ_head_pic);

        tv_job_title.setText(jobTitle);

        rel_positive_energy = findViewById(R.id.rel_positive_energy);
        rel_negative_energy = findViewById(R.id.rel_negative_energy);
        rel_content = findViewById(R.id.rel_content);
        view_gzxw = findViewById(R.id.view_gzxw);
        view_zfnl = findViewById(R.id.view_zfnl);
        // setRc must run before the adapters are attached, because it is what assigns the
        // RecyclerView fields.
        setRc();

        // The boolean arguments are passed into adapter code not shown here. The layouts pair one
        // true and one false adapter in each section.
        evaluateAdapter = new EvaluateAdapter(this, true);
        GongZuoOkAdapter = new EvaluateStaffPostAdapter(this, true, true);
        GongNoOkAdapter = new EvaluateStaffPostAdapter(this, false, true);
        ZhengAdapter = new EvaluateStaffPostAdapter(this, true, true);
        FuAdapter = new EvaluateStaffPostAdapter(this, false, true);
        mRecyclerView.setAdapter(evaluateAdapter);
        rv_hxw.setAdapter(GongZuoOkAdapter);
        rv_huaixw.setAdapter(GongNoOkAdapter);
        rv_znl.setAdapter(ZhengAdapter);
        rv_funengliang.setAdapter(FuAdapter);

        // The level list uses its own listener, while the four check lists share
        // onPostItemCheckedChangeListener. Both mutate gread and map.
        evaluateAdapter.setOnItemCheckedChangeListener(onItemCheckedChangeListener);
        GongZuoOkAdapter.setOnItemCheckedChangeListener(onPostItemCheckedChangeListener);
        GongNoOkAdapter.setOnItemCheckedChangeListener(onPostItemCheckedChangeListener);
        ZhengAdapter.setOnItemCheckedChangeListener(onPostItemCheckedChangeListener);
        FuAdapter.setOnItemCheckedChangeListener(onPostItemCheckedChangeListener);


        Button btn_comment = findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkCommentContent always returns true, so every tap rebuilds json from map and
                // posts it.
                if (checkCommentContent()) {
                    publisComment(json);
                }
            }
        });
    }

    private void setRc() {
        mRecyclerView = findViewById(R.id.recyclerView);

        rv_hxw = findViewById(R.id.rv_hxw);
        rv_huaixw = findViewById(R.id.rv_huaixw);
        rv_znl = findViewById(R.id.rv_znl);
        rv_funengliang = findViewById(R.id.rv_funengliang);

        // Each list disables its own scrolling and nested scrolling, so that its rows lay out at
        // full height inside the screen's outer layout.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//禁用滑动
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);


        rv_hxw.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//禁用滑动
                return false;
            }
        });
        rv_hxw.setNestedScrollingEnabled(false);
        rv_hxw.setHasFixedSize(true);
        rv_hxw.setFocusable(false);

        rv_huaixw.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//禁用滑动
                return false;
            }
        });
        rv_huaixw.setNestedScrollingEnabled(false);
        rv_huaixw.setHasFixedSize(true);
        rv_huaixw.setFocusable(false);
        rv_znl.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//禁用滑动
                return false;
            }
        });
        rv_znl.setNestedScrollingEnabled(false);
        rv_znl.setHasFixedSize(true);
        rv_znl.setFocusable(false);
        rv_funengliang.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//禁用滑动
                return false;
            }
        });
        rv_funengliang.setNestedScrollingEnabled(false);
        rv_funengliang.setHasFixedSize(true);
        rv_funengliang.setFocusable(false);
    }

    /**
     * Called only from the getEvaluateModelList success path, after the category lists are built.
     * A null type-0 list skips everything, including addEva.
     */
    private void setEva(List<variousEvaluate> list) {
        if (list != null) {
            evaluateAdapter.setData(list);
            GongZuoOkAdapter.setData(gongzuook);
            GongNoOkAdapter.setData(gongzuono);
            ZhengAdapter.setData(zhengnengl);
            FuAdapter.setData(funengl);
            // Pre-marking runs only after the adapters hold the fresh lists. addEva mutates the
            // items in place and then notifies.
            if (itemNewStaffCommentInfo != null) {
                addEva(itemNewStaffCommentInfo);
            }
        }

    }

    /**
     * Splits the earlier evaluation by evaluateType, then matches each template item's evaluateId
     * against a stored record's evalType. Level items get the stored level copied in. Check items
     * are set on and recorded in map with value 0.
     */
    private void addEva(ItemNewStaffCommentInfo itemCommon) {
        if (itemCommon != null) {
            List<variousEvaluate> variousEvaluate = itemCommon.getVariousEvaluate();

            List<variousEvaluate> adapterData = evaluateAdapter.getData();
            if (adapterData != null && variousEvaluate != null) {
                List<variousEvaluate> adapterType0 = new ArrayList<>();//通用
                List<variousEvaluate> adapterType1 = new ArrayList<>();//正向能量
                List<variousEvaluate> adapterType2 = new ArrayList<>();//负向能量
                List<variousEvaluate> adapterType3 = new ArrayList<>();//其他
                List<variousEvaluate> adapterType4 = new ArrayList<>();//工作行为加大
                List<variousEvaluate> adapterType5 = new ArrayList<>();//工作行为减少
                // Types outside 0 to 5 fall through the switch and are ignored.
                for (int j = 0; j < variousEvaluate.size(); j++) {
                    switch (variousEvaluate.get(j).getEvaluateType()) {
                        case 0:
                            adapterType0.add(variousEvaluate.get(j));
                            break;

                        case 1:
                            adapterType1.add(variousEvaluate.get(j));
                            break;
                        case 2:
                            adapterType2.add(variousEvaluate.get(j));
                            break;
                        case 3:
                            adapterType3.add(variousEvaluate.get(j));
                            break;
                        case 4:
                            adapterType4.add(variousEvaluate.get(j));
                            break;
                        case 5:
                            adapterType5.add(variousEvaluate.get(j));
                            break;
                    }
                }
                // Type-0 matches only copy the level onto the adapter item. Nothing is put into
                // map here.
                for (int i = 0; i < adapterData.size(); i++) {
                    for (int j = 0; j < adapterType0.size(); j++) {
                        // The inner loop breaks on the first matching record, so a duplicate
                        // evalType further down has no effect.
                        if (adapterData.get(i).getEvaluateId() == adapterType0.get(j).getEvalType()) {
                            adapterData.get(i).setLevel(adapterType0.get(j).getLevel());
                            break;
                        }
                    }
                }
                for (int i = 0; i < zhengnengl.size(); i++) {
                    for (int j = 0; j < adapterType1.size(); j++) {
                        if (zhengnengl.get(i).getEvaluateId() == adapterType1.get(j).getEvalType()) {
                            zhengnengl.get(i).setOk(true);
                            // The value 0 is what checkCommentContent later sends as "level" for
                            // these pre-checked items.
                            map.put(zhengnengl.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }
                }
                for (int i = 0; i < funengl.size(); i++) {
                    for (int j = 0; j < adapterType2.size(); j++) {
                        if (funengl.get(i).getEvaluateId() == adapterType2.get(j).getEvalType()) {
                            funengl.get(i).setOk(true);
                            map.put(funengl.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }
                }
                for (int i = 0; i < qita.size(); i++) {
                    for (int j = 0; j < adapterType3.size(); j++) {
                        if (qita.get(i).getEvaluateId() == adapterType3.get(j).getEvalType()) {
                            qita.get(i).setOk(true);
                            map.put(qita.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }
                }
                for (int i = 0; i < gongzuook.size(); i++) {
                    for (int j = 0; j < adapterType4.size(); j++) {
                        if (gongzuook.get(i).getEvaluateId() == adapterType4.get(j).getEvalType()) {
                            gongzuook.get(i).setOk(true);
                            map.put(gongzuook.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }
                }
                for (int i = 0; i < gongzuono.size(); i++) {
                    for (int j = 0; j < adapterType5.size(); j++) {
                        if (gongzuono.get(i).getEvaluateId() == adapterType5.get(j).getEvalType()) {
                            gongzuono.get(i).setOk(true);
                            map.put(gongzuono.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }
                }

            }
            // This is the only place in this class that makes the two sections visible, and it
            // runs only when an earlier evaluation was supplied. rel_negative_energy follows the
            // energy lists and rel_positive_energy follows the work lists.
            if (funengl.size() > 0 || zhengnengl.size() > 0) {
                rel_negative_energy.setVisibility(View.VISIBLE);
            }
            if (gongzuook.size() > 0 || gongzuono.size() > 0) {
                rel_positive_energy.setVisibility(View.VISIBLE);
            }
            // The section's minimum height follows the longer of its two columns, at 38 dp per
            // row. Example: 3 and 5 items give 190 dp, converted to pixels. Equal sizes take the
            // else branch, with the same result.
            if (gongzuook.size() > gongzuono.size()) {
                view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(), gongzuook.size() * 38));
            } else {
                view_gzxw.setMinimumHeight((int) UIutils.dip2px(getResources(), gongzuono.size() * 38));
            }
            if (zhengnengl.size() > funengl.size()) {
                view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(), zhengnengl.size() * 38));
            } else {
                view_zfnl.setMinimumHeight((int) UIutils.dip2px(getResources(), funengl.size() * 38));
            }
            // All adapters are refreshed because their items were changed in place, not replaced.
            evaluateAdapter.notifyDataSetChanged();
            GongZuoOkAdapter.notifyDataSetChanged();
            GongNoOkAdapter.notifyDataSetChanged();
            ZhengAdapter.notifyDataSetChanged();
            FuAdapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }


    /**
     * Fetches the evaluation template. A status of 0 means success, and any other status shows the
     * server message.
     */
    private void getEvaluateModelList() {
        OkGo.<ItemCommonList<variousEvaluate>>post(Url.URL_EVALUATE_MODE_LIST)
                .execute(new JsonCallBack<ItemCommonList<variousEvaluate>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<variousEvaluate>> response) {
                        super.onSuccess(response);
                        // Dismissed before the status check, so the loader goes away even when the
                        // server reports a failure.
                        loadDialog.dismiss();
                        ItemCommonList<variousEvaluate> body = response.body();
                        if (body.getStatus() == 0) {
                            List<variousEvaluate> result = new ArrayList<>();
                            zhengnengl = new ArrayList<>();
                            funengl = new ArrayList<>();
                            qita = new ArrayList<>();
                            gongzuook = new ArrayList<>();
                            gongzuono = new ArrayList<>();
                            // Routes each item by evaluateType: 0 goes to the level list, 1 to
                            // zhengnengl, 2 to funengl, 3 to qita, 4 to gongzuook and 5 to
                            // gongzuono. Other types are dropped.
                            for (int i = 0; i < body.getResult().size(); i++) {
                                switch (body.getResult().get(i).getEvaluateType()) {
                                    case 0:
                                        result.add(body.getResult().get(i));
                                        break;

                                    case 1:
                                        zhengnengl.add(body.getResult().get(i));
                                        break;
                                    case 2:
                                        funengl.add(body.getResult().get(i));
                                        break;
                                    case 3:
                                        qita.add(body.getResult().get(i));
                                        break;

                                    case 4:
                                        gongzuook.add(body.getResult().get(i));
                                        break;
                                    case 5:
                                        gongzuono.add(body.getResult().get(i));
                                        break;
                                }
                            }
                            setEva(result);
                        } else {
                            ToastUtil.showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<variousEvaluate>> response) {
                        super.onError(response);
                        // The lists stay null after an error, so setEva and addEva never run and
                        // no items are shown.
                        loadDialog.dismiss();
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Gson target for the score response. Each field is an integer in hundredths, which the
     * callback below scales.
     */
    private class evaluateModelScore {
        private int energyAddAverage;
        private int energySubAverage;
        private int workBehaviorAddAverage;

        public int getWorkBehaviorSubAverage() {
            return workBehaviorSubAverage;
        }

        public void setWorkBehaviorSubAverage(int workBehaviorSubAverage) {
            this.workBehaviorSubAverage = workBehaviorSubAverage;
        }

        private int workBehaviorSubAverage;
        private int excellentFromAverage;

        public int getExcellentFromAverage() {
            return excellentFromAverage;
        }

        public void setExcellentFromAverage(int excellentFromAverage) {
            this.excellentFromAverage = excellentFromAverage;
        }

        public int getEnergyAddAverage() {
            return energyAddAverage;
        }

        public void setEnergyAddAverage(int energyAddAverage) {
            this.energyAddAverage = energyAddAverage;
        }

        public int getEnergySubAverage() {
            return energySubAverage;
        }

        public void setEnergySubAverage(int energySubAverage) {
            this.energySubAverage = energySubAverage;
        }

        public int getWorkBehaviorAddAverage() {
            return workBehaviorAddAverage;
        }

        public void setWorkBehaviorAddAverage(int workBehaviorAddAverage) {
            this.workBehaviorAddAverage = workBehaviorAddAverage;
        }
    }

    /**
     * Loads the category weights. While this has not succeeded, both listeners leave gread
     * untouched and update only map.
     */
    private void getEvaluateModelScoreList() {
        OkGo.<ItemCommon<evaluateModelScore>>post(Url.URL_EVALUATE_MODEL_SCORELIST)
                .execute(new JsonCallBack<ItemCommon<evaluateModelScore>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<evaluateModelScore>> response) {
                        super.onSuccess(response);
                        ItemCommon<evaluateModelScore> body = response.body();
                        if (body.getStatus() == 0) {
                            // 1.0 forces floating division: 250 gives 2.5, while plain int
                            // division would give 2.
                            workBehaviorSubAverage = 1.0 * body.getResult().getWorkBehaviorSubAverage() / 100;
                            energyAddAverage = 1.0 * body.getResult().getEnergyAddAverage() / 100;
                            energySubAverage = 1.0 * body.getResult().getEnergySubAverage() / 100;
                            workBehaviorAddAverage = 1.0 * body.getResult().getWorkBehaviorAddAverage() / 100;
                            excellentFromAverage = 1.0 * body.getResult().getExcellentFromAverage() / 100;
                        } else {
                            ToastUtil.showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<evaluateModelScore>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Turns each map entry into {"evalType": id, "level": value}. An empty map gives "[]". HashMap
     * iteration order is unspecified, so the order of elements in the array varies.
     */
    private boolean checkCommentContent() {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("evalType", entry.getKey());
                jsonObject.put("level", entry.getValue());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        json = jsonArray.toString();
        // No validation is done here, so the publish step is always reached.
        return true;
    }


    /**
     * Sends personalId and the JSON payload as request parameters. On status 0 the screen closes.
     * Otherwise the server message is shown and the screen stays open, so the user can tap again.
     */
    private void publisComment(String json) {
        PostRequest<ItemCommon> postRequest = OkGo.<ItemCommon>post(Url.URL_PUBLISH_COMMENT)
                .params(HttpParamsUtils.genPublishComment(personalId, json));
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon body = response.body();
                if (body.getStatus() == 0) {
                    finish();
                } else {
                    ToastUtil.showToast(body.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                // Network or parse failures show a generic message, and the current selections
                // remain in map.
                super.onError(response);
                ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
            }
        });
    }


}
