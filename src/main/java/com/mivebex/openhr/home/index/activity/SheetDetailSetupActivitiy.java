/*
 * Runs the settings screen for a resume (type 0) or a job posting (type 1). It reads the type,
 * ids, display state and title from the launching Intent and shows the open/closed state; for
 * resumes it also lists blocked companies fetched from the server. Tapping the state row opens
 * SheetDetailSetupSwitchActivitiy with the same extras, and tapping add opens
 * SheetDetailSetupAddEnpActivitiy for a result. Adding and deleting a blocked company post to the
 * server first and change the list only when the response has status 0. Every onResume refetches
 * the display state, so the label follows the server after returning from another screen.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.adapter.ShieldingEnpAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 简历筛选设置
 */

public class SheetDetailSetupActivitiy extends BaseDefaultAcitivty implements View.OnClickListener, OnItemClickListener {


    /**
     * rl_jobt is the state row that opens the switch screen; rl_jobr is the blocked-company row,
     * hidden for job postings.
     */
    private RelativeLayout rl_jobt,rl_jobr;
    private TextView tv_job_type;
    private RecyclerView recyclerView;
    private ShieldingEnpAdapter mAdapter;

    /**
     * These values are copied from the launching extras and forwarded unchanged to the switch
     * screen in onClick.
     */
    private String jobTitle;
    private int sheetId;
    private int stationId;
    private int type;//0：简历，1：职位
    /**
     * Starts from the extra but is overwritten by the server's display value on every resume.
     */
    private int showType;//0：开放，1：关闭

    private CustomToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sheet_detail_setup);
        // Must run before initView, which branches on type and showType.
        initIntent();
        initToolBar();
        initView();
    }

    /**
     * initIntent
     */
    private void initIntent() {
        // Without extras every field keeps its default: type 0, both ids 0, showType 0 and a null
        // title, so the screen behaves as a resume with id 0.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            type = mBundle.getInt("type", 0);
            sheetId = mBundle.getInt("sheetId", 0);
            stationId = mBundle.getInt("stationId", 0);
            showType = mBundle.getInt("showType", 0);
            jobTitle = mBundle.getString("jobTitle");
        }
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("求职设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * initView
     */
    private void initView() {
        rl_jobt = (RelativeLayout) findViewById(R.id.rl_jobt);
        rl_jobr = (RelativeLayout) findViewById(R.id.rl_jobr);
        tv_job_type = (TextView) findViewById(R.id.tv_job_type);
        //添加
        TextView tv_add = (TextView) findViewById(R.id.tv_enp_add);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        // Any value other than 0 or 1 leaves the label with whatever text the layout gives it.
        if (showType == 0) {
            tv_job_type.setText("开放");
        } else if (showType == 1) {
            tv_job_type.setText("关闭");
        }
        //职位
        if (type == 1) {
            // For job postings the blocked-company section is hidden and its list is never
            // requested.
            rl_jobr.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }else {
            initData();
        }
        rl_jobt.setOnClickListener(this);
        tv_add.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShieldingEnpAdapter(this, true);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * 获取公司列表
     */

    public void initData() {
        // On status 0 the adapter's contents are replaced by the returned list; other statuses are
        // dropped silently, and only transport errors show a toast.
        OkGo.<ItemCommon<List<ItemEnpBasicInfo>>>post(Url.URL_SCREEN_LIST)
                .params(HttpParamsUtils.genSheetScreenListParams())
                .execute(new JsonCallBack<ItemCommon<List<ItemEnpBasicInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemEnpBasicInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemEnpBasicInfo>> data = response.body();
                        if (data.getStatus() == 0) {
                            mAdapter.setData(data.getResult());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemEnpBasicInfo>>> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Request code 200 is the one onActivityResult accepts from the add screen.
        if (i == R.id.tv_enp_add) {
            Intent mIntent = new Intent(this, SheetDetailSetupAddEnpActivitiy.class);
            // The add screen enables its company search and selection only when this extra is 1.
            mIntent.putExtra("type", 1);
            startActivityForResult(mIntent, 200);
        } else if (i == R.id.rl_jobt) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", type);
            mBundle.putInt("showType", showType);
            mBundle.putInt("sheetId", sheetId);
            mBundle.putInt("stationId", stationId);
            mBundle.putString("jobTitle", jobTitle);
            // The forwarded showType may already be the refreshed value from onResume rather than
            // the original extra.
            IntentUtil.getInstance().intentAction(this, SheetDetailSetupSwitchActivitiy.class, mBundle);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass. Result code 100 is what the add screen sets on a valid pick,
        // so leaving it by the back arrow adds nothing.
        if (requestCode == 200 && resultCode == 100 && data != null) {
            AddData(data);
        }
    }


    @Override
    public void onItemClick(@NonNull View view, int myPosition) {
        int i = view.getId();
        // Only the delete button inside a row acts; taps elsewhere on the row are ignored.
        if (i == R.id.tv_delete) {//删除屏蔽公司
            if (mAdapter.getData(myPosition) != null) {
                RemoveData(myPosition);
            }
        }
    }

    /**
     * 添加屏蔽公司
     *
     * @param data 公司名字,id
     */
    private void AddData(Intent data) {
        // Sends the picked company's userId (0 if the extra is missing). On success the new row is
        // built from the same Intent extras, so the list updates without refetching; the response
        // is named data1 to keep the outer Intent reachable.
        OkGo.<ItemCommon>post(Url.URL_SCREEN_ADD)
                .params(HttpParamsUtils.genAddSheetScreenListParams(data.getIntExtra("userId", 0)))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon data1 = response.body();
                        if (data1.getStatus() == 0) {
                            ItemEnpBasicInfo info = new ItemEnpBasicInfo();
                            // The userId is stored as screenId, which RemoveData later sends to
                            // the server to undo the block.
                            info.setScreenId(data.getIntExtra("userId", 0));
                            info.setRealname(data.getStringExtra("realname"));
                            info.setHeadPic(data.getStringExtra("headPic"));
                            mAdapter.addData(info);
                        } else {
                            ToastUtil.showToast(data1.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });


    }

    /***
     * 删除屏蔽公司
     * @param myPosition position
     */
    private void RemoveData(final int myPosition) {
        // The item is captured before the request and removed by object, so the right row goes
        // even if positions shift before the response arrives.
        final ItemEnpBasicInfo item = mAdapter.getData(myPosition);
        OkGo.<ItemCommon>post(Url.URL_SCREEN_REMOVE)
                .params(HttpParamsUtils.genCurrentEnterprisesParams(item.getScreenId()))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon data = response.body();
                        if (data.getStatus() == 0) {
                            mAdapter.removeData(item);
                        } else {
                            // Unlike AddData, a non-zero status shows the generic request error
                            // rather than the server's message.
                            ToastUtil.showToast(getString(R.string.str_req_error));
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the label set from the extras may be replaced as soon
        // as this response arrives.
        if (type == 0) {
            reqSheetDetail();
        } else if (type == 1) {
            reqStationDetail();
        }
    }

    /**
     * 获取简历详情
     */
    public void reqSheetDetail() {
        // Requests the resume by sheetId; its display field is stored back into showType and
        // drives the label.
        OkGo.<ItemCommon<ItemSheetDetailInfo>>post(Url.URL_GET_RESUME_SHEET_INFO).params(HttpParamsUtils.genResumeDetailParams(sheetId)).
                execute(new JsonCallBack<ItemCommon<ItemSheetDetailInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemSheetDetailInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemSheetDetailInfo> data = response.body();
                        if (data.getStatus() == 0) {
                            showType = data.getResult().getDisplay();
                            if (showType == 0) {
                                tv_job_type.setText("开放");
                            } else if (showType == 1) {
                                tv_job_type.setText("关闭");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemSheetDetailInfo>> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });

    }

    /**
     * 获取投递职位详情
     */
    public void reqStationDetail() {
        // Requests the posting by stationId; its display field updates showType and the label the
        // same way as for a resume.
        OkGo.<ItemCommon<ItemStationInfo>>post(Url.URL_GET_RECRUIT_INFO).params(HttpParamsUtils.genStationInfoParams(false, stationId)).
                execute(new JsonCallBack<ItemCommon<ItemStationInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemStationInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemStationInfo> data = response.body();
                        if (data.getStatus() == 0) {
                            showType = data.getResult().getDisplay();
                            if (showType == 0) {
                                tv_job_type.setText("开放");
                            } else if (showType == 1) {
                                tv_job_type.setText("关闭");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemStationInfo>> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }
}
