/*
 * Shows one expertise tag's statistics and a paged list of the users who rated it, with the tag
 * chosen by the "useId" extra. Requests go through the presenter and come back through the
 * PerExperDetailView callbacks. A loadIndex of 1 marks a full reload of the header and first page,
 * and 0 marks a page to append. Pull-to-refresh, load-more and the adapter's retry buttons all
 * reuse these two request paths. Both back routes set
 * PagePerHomeActivity.ITEM_RESULTCODE_EXPERTISE before finishing, so the caller gets the same
 * result either way.
 */
package com.mivebex.openhr.home.mineself.activity.exper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.adapter.PerExperDetailAdapter;
import com.mivebex.openhr.home.mineself.item.ItemPerExperDetail;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.PerExperDetailModel;
import com.mivebex.openhr.mvp.model.PerExperDetailModelImpl;
import com.mivebex.openhr.mvp.presenter.PerExperDetailPresenter;
import com.mivebex.openhr.mvp.view.PerExperDetailView;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerExperDetailActivity extends BaseAcitivty<PerExperDetailModel, PerExperDetailView, PerExperDetailPresenter> implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener, PerExperDetailView {
    private TextView tvExper;
    private TextView tvContent;
    private TextView tvSupportNum,tvOpposeNum;
    private ImageView iv_appreciate;

    private LoadView loadDialog;
    private SmartRefreshLayout smartRefreshLayout;
    private PerExperDetailAdapter mAdapter;

    /**
     * This is the tag id sent with every request. Bundle.getInt yields 0 when the key is absent,
     * and it also stays 0 when there are no extras at all.
     */
    int useId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_exper_detail);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            useId = bundle.getInt("useId");
        }
    }

    private void initView() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        // The toolbar back arrow returns the same result code as the hardware back key in
        // onKeyDown.
        customToolBar.setStatusBackLeftTitle("专长详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerExperDetailActivity.this, PagePerHomeActivity.class);
                setResult(PagePerHomeActivity.ITEM_RESULTCODE_EXPERTISE,intent);
                finish();
            }
        });

        tvExper = findViewById(R.id.tv_expertise);
        tvContent = findViewById(R.id.tv_content);
        tvSupportNum = findViewById(R.id.tv_num);
        tvOpposeNum = findViewById(R.id.tv_oppose_num);
        iv_appreciate = findViewById(R.id.iv_appreciate);

        //加载
        loadDialog = findViewById(R.id.loadview);
        // The loading view stays up until the first-page list result arrives (case 1 in
        // getSupportListResult), whether that result succeeded or not.
        loadDialog.show();

        RecyclerView recyclerView = findViewById(R.id.recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // A grid with one span, so the rows lay out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new PerExperDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // These layouts are what the adapter displays when setData(null) is called after an empty
        // or failed first page.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);                //空数据布局;
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);              //错误布局;
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        // If the presenter is absent, nothing is requested and the loading view is never
        // dismissed. The header request and the first-page list request go out together and return
        // through separate callbacks.
        if (null != presenter) {
            //获取专长统计信息
            presenter.getSupportListTitle(HttpParamsUtils.getTagSupport(useId));
            //获取认可列表
            presenter.reqGetSupportList(HttpParamsUtils.genGetSupportListParams(useId, 1), 1);
        }
    }

    /**
     * This sends the same two requests as initData, so pull-to-refresh and the retry buttons
     * reload both the header counts and the first page.
     */
    private void refresh() {
        if (null != presenter) {
            //获取专长统计信息
            presenter.getSupportListTitle(HttpParamsUtils.getTagSupport(useId));
            //获取认可列表
            presenter.reqGetSupportList(HttpParamsUtils.genGetSupportListParams(useId, 1), 1);
        }
    }

    private void loadMore() {
        if (null != presenter) {
            // loadIndex 0 sends the result to the append branch of getSupportListResult, so
            // existing rows are kept.
            presenter.reqGetSupportList(HttpParamsUtils.genGetSupportListParams(useId, 0), 0);
        }
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        // position indexes the adapter's current data, which the most recent refresh or append
        // replaced or extended.
        ItemPerExperDetail itemPerExperDetail = mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        Intent intent;
        bundle.putInt("userId", itemPerExperDetail.getEvaluateUserId());
        bundle.putInt("companyId", itemPerExperDetail.getEvaluateUserId());
        bundle.putString("nickname", itemPerExperDetail.getNickname());
        // userType 1 opens a personal homepage with request code 10006, and userType 2 opens an
        // enterprise homepage without expecting a result. Any other value does nothing.
        if(itemPerExperDetail.getUserType()==1){
            intent = new Intent(PerExperDetailActivity.this, PagePerHomeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,10006);
        }else if(itemPerExperDetail.getUserType()==2){
            intent = new Intent(PerExperDetailActivity.this, PageEnpHomeActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public PerExperDetailModel createModel() {
        return new PerExperDetailModelImpl();
    }

    @Override
    public PerExperDetailView createView() {
        return this;
    }

    @Override
    public PerExperDetailPresenter createPresenter() {
        return new PerExperDetailPresenter();
    }

    /**
     * These callbacks are empty, so they change nothing on screen.
     */
    @Override
    public void loadDataFailed(String result) {

    }

    @Override
    public void loadMoreDataFailed(String result) {

    }

    //请求点赞的返回
    @Override
    public void getSupportListResult(boolean result, String msg, List<ItemPerExperDetail> data, int loadIndex) {
        // loadIndex echoes the value given to reqGetSupportList. 1 replaces the list and ends the
        // refresh, and 0 appends and ends the load-more.
        switch (loadIndex) {
            //列表
            case 1:
                loadDialog.dismiss();
                if (result) {
                    // Only a non-empty page installs the retry listeners.
                    // An empty or failed load clears the list. Every result finishes the refresh.
                    if (data != null && data.size() > 0) {
                        mAdapter.setBtnRefreshListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refresh();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refresh();
                            }
                        });
                        mAdapter.setData(data);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            //加载更多
            case 0:
                if (result) {
                    // An empty page on load-more is treated as the end of the list, which stops
                    // further load-more triggers.
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A failed page keeps the rows already shown and only marks this load-more as
                    // failed.
                    smartRefreshLayout.finishLoadMore(false);
                }

                break;
        }
    }

    @Override
    public void getSupportListTitleResult(boolean result, String msg, ItemPerExperDetail data) {
        // A failed header request leaves the previous text in place. A successful request with no
        // data shows placeholder strings and zero counts.
        if (result) {
            if (data != null) {
                tvExper.setText(data.getTagName());
                // The content line is built from the start time and proficiency by
                // StringUtil.genExperContent.
                tvContent.setText(StringUtil.genExperContent(data.getStartTime(), data.getProficiency()));
                //点赞数与踩数
                tvSupportNum.setText(String.valueOf(data.getCount()));
                tvOpposeNum.setText(String.valueOf(data.getDownCount()));
            } else {
                tvExper.setText(getString(R.string.str_null_data));
                tvContent.setText(getString(R.string.str_null_string));
                tvSupportNum.setText(String.valueOf(0));
                tvOpposeNum.setText(String.valueOf(0));
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result code as the toolbar arrow before finishing, so the
        // caller is told to refresh expertise either way.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_EXPERTISE,new Intent(this, PagePerHomeActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
