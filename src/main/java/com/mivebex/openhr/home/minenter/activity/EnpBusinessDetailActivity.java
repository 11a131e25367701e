/*
 * Shows the supporters of one business or product tag: the tag name, its agree and oppose counts,
 * and a paged list of evaluations. onCreate reads the extras, builds the views, then asks the
 * presenter for the header data and the first page. The presenter answers through
 * getSupportListTitleResult and getSupportListResult, and the isRefresh flag sent with each list
 * request decides whether rows are replaced or appended. Pull-to-refresh repeats the first-page
 * requests, and load-more requests only the list, with 0 as both argument and flag. The toolbar
 * back arrow and the back key both return ITEM_RESULTCODE_BUSINESS to the caller.
 */
package com.mivebex.openhr.home.minenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class EnpBusinessDetailActivity extends BaseAcitivty<PerExperDetailModel,
        PerExperDetailView, PerExperDetailPresenter> implements
        OnItemClickListener, OnRefreshListener,
        OnLoadMoreListener, PerExperDetailView {

    TextView tvBusiness, tvPraiseNum;

    /**
     * useId goes into every request built in this class; sceneId only chooses which labels are
     * shown.
     */
    private int useId, sceneId;

    private ImageView iv_appreciate;
    private TextView tvTitile, tvOpposeNum;

    private PerExperDetailAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Shown in initView and dismissed only by a refresh-type list result, so load-more results
     * never hide it.
     */
    private LoadView loadDialog;

    @Override//生命周期开始
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enp_business_detail);

        // Order matters: sceneId must be read before initView picks the labels, and the views and
        // adapter must exist before initData's results arrive.
        initIntent();
        initView();
        initData();

    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras both fields stay 0, so the screen uses the product wording.
            useId = bundle.getInt("useId");
            sceneId = bundle.getInt("sceneId");//7 为业务，其余为产品
        }
    }

    private void initView() {

        CustomToolBar toolbar = (CustomToolBar) findViewById(R.id.toolBar);
        toolbar.setStatusBackLeftTitle(sceneId == 7 ? getString(R.string.str_business) : getString(R.string.str_product), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnpBusinessDetailActivity.this, PageEnpHomeActivity.class);
                // Same result code as the back key in onKeyDown, so the caller sees one code
                // however this screen closes.
                setResult(PageEnpHomeActivity.ITEM_RESULTCODE_BUSINESS, intent);
                finish();
            }
        });

        tvBusiness = (TextView) findViewById(R.id.tv_expertise);
        iv_appreciate = (ImageView) findViewById(R.id.iv_appreciate);
        tvPraiseNum = (TextView) findViewById(R.id.tv_num);
        tvOpposeNum = (TextView) findViewById(R.id.tv_oppose_num);

        loadDialog = (LoadView) findViewById(R.id.loadview);
        loadDialog.show();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);

        // A grid with a span count of 1 lays items out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new PerExperDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);


        tvTitile = (TextView) findViewById(R.id.tv_approved);
        if (sceneId == 7) {
            tvTitile.setText(getString(R.string.str_support_business));
        } else {
            tvTitile.setText(getString(R.string.str_support_product));
        }

    }

    private void initData() {
        // With no presenter nothing is requested, and the load view stays on screen because only a
        // list result dismisses it.
        if (presenter != null) {
            presenter.getSupportListTitle(HttpParamsUtils.getTagSupport(useId));
            // The trailing 1 comes back as isRefresh in getSupportListResult, so this page
            // replaces the adapter contents.
            presenter.reqGetSupportList(HttpParamsUtils.genGetSupportListParams(useId, 1), 1);
        }
    }

    //刷新
    private void refresh() {
        if (presenter != null) {
            presenter.getSupportListTitle(HttpParamsUtils.getTagSupport(useId));
            presenter.reqGetSupportList(HttpParamsUtils.genGetSupportListParams(useId, 1), 1);
        }
    }

    //加载更多
    private void loadMore() {
        if (presenter != null) {
            // The 0 flag makes the result append to the current rows, and the header counts are
            // not fetched again.
            presenter.reqGetSupportList(HttpParamsUtils.genGetSupportListParams(useId, 0), 0);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {
        // The click position indexes the adapter's data list directly.
        ItemPerExperDetail item = mAdapter.getData().get(i);
        Intent intent;
        Bundle bundleLeft = new Bundle();
        bundleLeft.putInt("userId", item.getEvaluateUserId());
        // Both keys carry the same evaluator user id.
        bundleLeft.putInt("companyId", item.getEvaluateUserId());
        bundleLeft.putString("nickname", item.getNickname());
        // userType 1 opens the personal home page and 2 opens the enterprise page for a result
        // with request code 20004; any other value does nothing on click.
        if (item.getUserType() == 1) {
            intent = new Intent(this, PagePerHomeActivity.class);
            intent.putExtras(bundleLeft);
            startActivity(intent);

        } else if (item.getUserType() == 2) {
            intent = new Intent(this, PageEnpHomeActivity.class);
            intent.putExtras(bundleLeft);
            startActivityForResult(intent, 20004);
        }
    }

    @Override//刷新
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override//加载更多
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override//MVP
    public PerExperDetailModel createModel() {
        return new PerExperDetailModelImpl();
    }

    @Override//MVP
    public PerExperDetailView createView() {
        return this;
    }

    @Override//MVP
    public PerExperDetailPresenter createPresenter() {
        return new PerExperDetailPresenter();
    }


    @Override//获取支持列表
    public void getSupportListResult(boolean success, String message, List<ItemPerExperDetail> itemPerExperDetailList, int isRefresh) {
        // 0 appends a page and 1 replaces the list; any other flag value is ignored, and the
        // refresh layout is never finished for it.
        switch (isRefresh) {
            case 0://加载更多
                if (success) {
                    // A successful but empty page marks the end of the data, so the footer stops
                    // offering load-more.
                    if (itemPerExperDetailList != null && itemPerExperDetailList.size() > 0) {
                        mAdapter.addData(itemPerExperDetailList);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1://刷新
                // Dismissed whether the request succeeded or not.
                loadDialog.dismiss();
                if (success) {
                    if (itemPerExperDetailList != null && itemPerExperDetailList.size() > 0) {
                        mAdapter.setData(itemPerExperDetailList);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // An empty or failed refresh clears the old rows instead of keeping them.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void loadDataFailed(String message) {
    }

    @Override
    public void loadMoreDataFailed(String message) {
    }


    @Override//获取支持列表上方的标签及赞同、反对数
    public void getSupportListTitleResult(boolean success, String message, ItemPerExperDetail itemPerExperDetail) {
        // On failure or a null item, the header texts keep their previous values.
        if (success) {
            if (itemPerExperDetail != null) {
                if (!TextUtils.isEmpty(itemPerExperDetail.getTagName())) {
                    tvBusiness.setText(itemPerExperDetail.getTagName());
                } else {
                    // An empty or null tag name shows the no-data string.
                    tvBusiness.setText(getString(R.string.str_null_data));
                }
                tvPraiseNum.setText(String.valueOf(itemPerExperDetail.getCount()));
                tvOpposeNum.setText(String.valueOf(itemPerExperDetail.getDownCount()));
            }
        }
    }

    // 返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the result and finishes, then still passes the event on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(EnpBusinessDetailActivity.this, PageEnpHomeActivity.class);
            setResult(PageEnpHomeActivity.ITEM_RESULTCODE_BUSINESS, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
