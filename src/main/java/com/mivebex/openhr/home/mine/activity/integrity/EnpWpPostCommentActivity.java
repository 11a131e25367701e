/*
 * Lets the user rate a colleague, named by the "userName" extra, on server-defined evaluation
 * items and submit the result. The screen first downloads every evaluation model and sorts it by
 * type: type 0 goes into the rating list in the RecyclerView, and types 1, 2 and 3 become
 * toggleable labels in three LineBreakLayouts. When a previous evaluation arrives as JSON in the
 * "data" extra, its ratings and selected labels are applied to the downloaded items. Every rating
 * and every selected label is stored in one map from id to level. Pressing the button turns that
 * map into a JSON array and posts it with the person's id.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EvaluateAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemNewStaffCommentInfo;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LineBreakLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布评论
 */
public class EnpWpPostCommentActivity extends BaseDefaultAcitivty {


    private String userName;
    /**
     * Stays 0 when the activity is started without extras, and is sent as the target of the
     * published comment.
     */
    private int personalId;
    /**
     * Written by checkCommentContent and read straight afterwards by the button handler, so it
     * always holds the array built at the latest click.
     */
    private String json;
    /**
     * Previous evaluation parsed from the "data" extra; it may be null, and then no prefill
     * happens.
     */
    private ItemNewStaffCommentInfo itemNewStaffCommentInfo;
    private EvaluateAdapter evaluateAdapter;
    /**
     * These three label lists are created only in the success callback of getEvaluateModelList;
     * setEva and the label click handlers read them and index them by the clicked label position.
     */
    private List<variousEvaluate> zhengnengl;
    private List<variousEvaluate> funengl;
    private List<variousEvaluate> qita;
    private LineBreakLayout lineBreakRec;
    private LineBreakLayout lin_positive_energy;
    private LineBreakLayout lin_negative_energy;
    /**
     * Maps an evaluation id to a level: adapter ratings store their chosen level and selected
     * labels store 0. Since it is a HashMap, a repeated key replaces the earlier level, so each id
     * is sent once.
     */
    private Map<Integer, Integer> map;
    private TextView tv_eva_text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window content from appearing in screenshots and on non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_post_comment);
        // Extras must be read first, because the toolbar title and the prompt text both use
        // userName; initView then starts the network fetch.
        initIntent();
        initToolBar();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            personalId = bundle.getInt("personalId", 0);
            userName = bundle.getString("userName");
            String data = bundle.getString("data");
            // Gson returns null for a null string, so a missing "data" extra leaves the field null
            // and skips addEva.
            itemNewStaffCommentInfo = new Gson().fromJson(data, ItemNewStaffCommentInfo.class);
        }
    }

    private void initToolBar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(String.format("评价%s", userName), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Vertical scrolling is turned off so the list does not scroll by itself and shows all its
        // rows at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        evaluateAdapter = new EvaluateAdapter(this, false);
        recyclerView.setAdapter(evaluateAdapter);
        // Created before the listener is attached and before the fetch starts, because both the
        // rating callback and addEva write into it.
        map = new HashMap<Integer, Integer>();
        evaluateAdapter.setOnItemCheckedChangeListener(onItemCheckedChangeListener);
        Button btnComment = findViewById(R.id.btn_comment);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCommentContent also fills json as a side effect, and the request is sent
                // only when at least one entry exists.
                if (checkCommentContent()) {
                    publisComment(json);
                }
            }
        });
        // 标签
        lineBreakRec = (LineBreakLayout) findViewById(R.id.lineBreakLayout);
        lin_positive_energy = (LineBreakLayout) findViewById(R.id.lin_positive_energy);
        lin_negative_energy = (LineBreakLayout) findViewById(R.id.lin_negative_energy);
        tv_eva_text = (TextView) findViewById(R.id.tv_eva_text);
        tv_eva_text.setText(String.format("针对%s近期的表现进行打分~", userName));
        // Called last so the adapter, label layouts and map already exist when the response
        // arrives.
        getEvaluateModelList();
    }

    private EvaluateAdapter.OnItemCheckedChangeListener onItemCheckedChangeListener = new EvaluateAdapter.OnItemCheckedChangeListener() {
        @Override
        public void setOnChecked(int evalType, int level, int postion) {
            // A later pick for the same evalType replaces the earlier one: rating evalType 5 at
            // level 3 and then at level 4 leaves {5:4}.
            map.put(evalType, level);
        }
    };

    // 添加数据到evaluateAdapter
    private void setEva(List<variousEvaluate> dataList) {
        if (null != dataList) {
            // Only the type 0 items go into the adapter; the label layouts below read the fields
            // filled by the same callback.
            evaluateAdapter.setData(dataList);

            // 其他
            lineBreakRec.addLabeaslsNormal(this, qita, true);
            lineBreakRec.setLabelClickasInterface(new LineBreakLayout.LabelClickasInterface() {
                @Override
                public void onLabelClickListener(RelativeLayout tvConent, TextView asid, ImageView imageView, int idy) {
                    // Tapping toggles the label: with evaluateId 12, the first tap marks it and
                    // adds {12:0} to the map, and a second tap unmarks it and removes key 12.
                    if (qita.get(idy).isOk()) {
                        qita.get(idy).setOk(false);
                        map.remove(qita.get(idy).getEvaluateId());
                    } else {
                        qita.get(idy).setOk(true);
                        map.put(qita.get(idy).getEvaluateId(), 0);
                    }
                    // The layout is cleared and built again from the list so that the changed isOk
                    // flag shows up.
                    lineBreakRec.clearDataView();
                    lineBreakRec.addLabeaslsNormal(EnpWpPostCommentActivity.this, qita, true);
                }
            });

            // 正能量
            lin_positive_energy.addLabeaslsNormal(this, zhengnengl, true);
            lin_positive_energy
                    .setLabelClickasInterface(new LineBreakLayout.LabelClickasInterface() {
                        @Override
                        public void onLabelClickListener(RelativeLayout tvConent, TextView asid, ImageView imageView, int idy) {
                            // Toggles a positive label in the same way as the other labels, keyed
                            // by its evaluateId with level 0.
                            if (zhengnengl.get(idy).isOk()) {
                                zhengnengl
                                        .get(idy).setOk(false);
                                map.remove(zhengnengl
                                        .get(idy).getEvaluateId());
                            } else {
                                zhengnengl
                                        .get(idy).setOk(true);
                                map.put(zhengnengl
                                        .get(idy).getEvaluateId(), 0);
                            }
                            lin_positive_energy
                                    .clearDataView();
                            lin_positive_energy
                                    .addLabeaslsNormal(
                                            EnpWpPostCommentActivity.this,
                                            zhengnengl, true);
                        }
                    });

            // 负能量
            lin_negative_energy.addLabeaslsNormal(this, funengl, true);
            lin_negative_energy
                    .setLabelClickasInterface(new LineBreakLayout.LabelClickasInterface() {
                        @Override
                        public void onLabelClickListener(RelativeLayout tvConent,
                                                         TextView asid, ImageView ig_aslr, int idy) {
                            // Toggles a negative label; putting the key before setting the flag
                            // gives the same result as the reverse order.
                            if (funengl.get(idy).isOk()) {
                                funengl
                                        .get(idy).setOk(false);
                                map.remove(funengl
                                        .get(idy).getEvaluateId());
                            } else {
                                map.put(funengl
                                        .get(idy).getEvaluateId(), 0);
                                funengl
                                        .get(idy).setOk(true);
                            }

                            lin_negative_energy
                                    .clearDataView();
                            lin_negative_energy
                                    .addLabeaslsNormal(
                                            EnpWpPostCommentActivity.this,
                                            funengl, true);
                        }
                    });

            // Prefill runs only after the adapter and label lists hold the downloaded models it
            // matches against.
            if (null != itemNewStaffCommentInfo) {
                addEva(itemNewStaffCommentInfo);
            }
        }
    }

    // 根据传过来的itemNewStaffCommentInfo重新赋初值
    private void addEva(ItemNewStaffCommentInfo data) {
        if (null != data) {
            List<variousEvaluate> staffData = data.getVariousEvaluate();
            // These are the downloaded type 0 items already in the adapter; changing their level
            // changes what the adapter shows.
            List<variousEvaluate> mData = evaluateAdapter.getData();

            if (mData != null && staffData != null) {
                // These local lists hide the fields of the same names inside this block, so this.
                // marks the downloaded lists and the bare names mark the previous evaluation.
                List<variousEvaluate> dataList = new ArrayList<>();
                List<variousEvaluate> zhengnengl = new ArrayList<>();
                List<variousEvaluate> funengl = new ArrayList<>();
                List<variousEvaluate> qita = new ArrayList<>();
                // Sorts the previous entries by type in the same way as the download; types other
                // than 0 to 3 are dropped.
                for (int i = 0; i < staffData.size(); i++) {
                    switch (staffData.get(i).getEvaluateType()) {
                        case 0:
                            dataList.add(staffData.get(i));
                            break;
                        case 1:
                            zhengnengl.add(staffData.get(i));
                            break;
                        case 2:
                            funengl.add(staffData.get(i));
                            break;
                        case 3:
                            qita.add(staffData.get(i));
                            break;
                    }

                }

                // The adapter item's level is set here and the same level is entered into map,
                // the same way the adapter listener would do it.
                for (int i = 0; i < mData.size(); i++) {
                    for (int j = 0; j < dataList.size(); j++) {
                        if (mData.get(i).getEvaluateId() == dataList.get(j).getEvalType()) {
                            mData.get(i).setLevel(dataList.get(j).getLevel());
                            map.put(mData.get(i).getEvaluateId(), dataList.get(j).getLevel());
                            break;
                        }
                    }
                }

                // Previously chosen labels are marked selected and entered with level 0, just as a
                // tap would do.
                for (int i = 0; i < this.zhengnengl.size(); i++) {
                    for (int j = 0; j < zhengnengl.size(); j++) {
                        if (this.zhengnengl.get(i).getEvaluateId() == zhengnengl.get(j).getEvalType()) {
                            this.zhengnengl.get(i).setOk(true);
                            map.put(this.zhengnengl.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }
                }

                for (int i = 0; i < this.funengl.size(); i++) {
                    for (int j = 0; j < funengl.size(); j++) {
                        if (this.funengl.get(i).getEvaluateId() == funengl.get(j).getEvalType()) {
                            this.funengl.get(i).setOk(true);
                            map.put(this.funengl.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }

                }
                for (int i = 0; i < this.qita.size(); i++) {
                    for (int j = 0; j < qita.size(); j++) {
                        if (this.qita.get(i).getEvaluateId() == qita.get(j).getEvalType()) {
                            this.qita.get(i).setOk(true);
                            map.put(this.qita.get(i).getEvaluateId(), 0);
                            break;
                        }
                    }

                }

            }
            // Outside the block the locals are out of scope, so these calls redraw from the fields
            // that were just marked.
            lin_negative_energy.clearDataView();
            lin_negative_energy.addLabeaslsNormal(EnpWpPostCommentActivity.this,
                    funengl, true);
            lin_positive_energy.clearDataView();
            lin_positive_energy.addLabeaslsNormal(EnpWpPostCommentActivity.this,
                    zhengnengl, true);
            lineBreakRec.clearDataView();
            lineBreakRec.addLabeaslsNormal(this, qita, true);
            // Refreshes the adapter rows so the levels set above become visible.
            evaluateAdapter.notifyDataSetChanged();

        }
    }

    // 检查评价内容
    private boolean checkCommentContent() {
        // Each map entry becomes {"evalType": key, "level": value}; HashMap iteration order sets
        // the element order.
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
        // Stored even when empty, as "[]", but an empty array stops the submission.
        json = jsonArray.toString();
        if (jsonArray.length() > 0) {
            return true;
        } else {
            ToastUtil.showToast("评价不能为空");
            return false;
        }
    }

    /**
     * 发布评价
     *
     * @param json 评价内容
     */
    private void publisComment(String json) {
        // Posts the person id and the JSON array through HttpParamsUtils.genPublishComment.
        OkGo.<ItemCommon>post(Url.URL_PUBLISH_COMMENT)
                .params(HttpParamsUtils.genPublishComment(personalId, json))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // Status 0 means the server accepted the comment and the screen closes;
                        // any other status shows the server's message and keeps the screen open.
                        if (itemCommon.getStatus() == 0) {
                            finish();
                        } else {
                            ToastUtil.showToast(itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A failed request shows the generic request-error string from application
                        // resources.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 获取所有评价内容
     */
    private void getEvaluateModelList() {
        // Asks the server for every evaluation model; the response drives setEva and then addEva.
        OkGo.<ItemCommonList<variousEvaluate>>post(Url.URL_EVALUATE_MODE_LIST)
                .execute(new JsonCallBack<ItemCommonList<variousEvaluate>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<variousEvaluate>> response) {
                        super.onSuccess(response);
                        ItemCommonList<variousEvaluate> itemCommonList = response.body();
                        // Only status 0 builds the lists; otherwise the server message is shown
                        // and the label fields stay unset.
                        if (itemCommonList.getStatus() == 0) {
                            List<variousEvaluate> dataList = new ArrayList<>();

                            // Every successful response replaces the label lists with new ones
                            // before sorting into them.
                            zhengnengl = new ArrayList<>();
                            funengl = new ArrayList<>();
                            qita = new ArrayList<>();
                            // Types 0 to 3 are sorted as in addEva, and any other type is dropped.
                            for (int i = 0; i < itemCommonList.getResult().size(); i++) {
                                switch (itemCommonList.getResult().get(i).getEvaluateType()) {
                                    case 0:
                                        dataList.add(itemCommonList.getResult().get(i));
                                        break;
                                    case 1:
                                        zhengnengl.add(itemCommonList.getResult().get(i));
                                        break;
                                    case 2:
                                        funengl.add(itemCommonList.getResult().get(i));
                                        break;
                                    case 3:
                                        qita.add(itemCommonList.getResult().get(i));
                                        break;
                                }

                            }
                            // Called only after the three fields are assigned, because setEva
                            // draws the labels from them.
                            setEva(dataList);
                        } else {
                            ToastUtil.showToast(itemCommonList.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<variousEvaluate>> response) {
                        super.onError(response);
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

}
