/*
 * Shows a pull-to-refresh list of applied posts fetched through an MVP presenter, and loads the
 * first page only once the fragment is both created and visible. onCreateView inflates the layout
 * once and calls lazyLoad, which builds the list and sends the first request. Later refresh and
 * load-more gestures send further requests. Results come back through getPostAppliedResult, whose
 * code chooses between replacing the list (1) and appending to it (0). Tapping a row opens the
 * detail screen for that row's applyId.
 */
package com.mivebex.openhr.home.mine.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.mivebex.openhr.home.mine.activity.applied.PerPostAppliedDetailActivity;
import com.mivebex.openhr.home.mine.adapter.PerPostAppliedAdapter;
import com.mivebex.openhr.mvp.base.BaseLazyFragment;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.PerPostAppliedModel;
import com.mivebex.openhr.mvp.model.PerPostAppliedModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPostAppliedPresenter;
import com.mivebex.openhr.mvp.view.PerPostAppliedView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerPostWithdrawedFragment extends BaseLazyFragment<PerPostAppliedModel,PerPostAppliedView,PerPostAppliedPresenter>
        implements PerPostAppliedView,OnItemClickListener,OnRefreshListener,OnLoadMoreListener {
    /**
     * Set once the root view is inflated; lazyLoad does nothing before this.
     */
    private boolean isPrepared;
    /**
     * Set after the first load, so lazyLoad builds the views and fetches data at most once per
     * fragment instance.
     */
    private boolean mHasLoadedOnce;

    private View rootView;
    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    private PerPostAppliedAdapter mAdapter;

    public static PerPostWithdrawedFragment newInstance() {
        return new PerPostWithdrawedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls so the list and its state survive. A
        // reused view may still be attached to its old parent, and adding a view that already has
        // a parent to a new container throws, so it is detached first.
        if(rootView == null){
            rootView=inflater.inflate(R.layout.frag_child_per_post_applied, container, false);
            isPrepared=true;
            lazyLoad();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold: the view exists, the visibility flag is set, and no load
        // has run yet. Otherwise the call is ignored, and a later call can still complete the
        // load.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initView(rootView);
        initData();
    }

    private void initView(View view){
        loadview = view.findViewById(R.id.loadview);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recycleView = view.findViewById(R.id.recycleview);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new PerPostAppliedAdapter(getContext());
        recycleView.setAdapter(mAdapter);

        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData(){
        loadview.show();
        if(presenter!=null){
            // The trailing 1 is the code that getPostAppliedResult handles as a refresh, so this
            // first page replaces the list contents.
            presenter.getPostApplied(HttpParamsUtils.genGetIntevListDetails(9,1,0,0),1);
        }
        // Set whether or not a request was sent, which stops any later lazyLoad from running
        // again.
        mHasLoadedOnce=true;
    }

    private void refresh(){
        if(presenter!=null){
            presenter.getPostApplied(HttpParamsUtils.genGetIntevListDetails(9,1,0,0),1);
        }
    }

    private void loadMore(){
        if(presenter!=null){
            // Code 0 is the value getPostAppliedResult handles by appending to the list instead of
            // replacing it.
            presenter.getPostApplied(HttpParamsUtils.genGetIntevListDetails(9,0,0,0),0);
        }
    }

    @Override
    public PerPostAppliedModel createModel() {
        return new PerPostAppliedModelImpl();
    }

    @Override
    public PerPostAppliedView createView() {
        return this;
    }

    @Override
    public PerPostAppliedPresenter createPresenter() {
        return new PerPostAppliedPresenter();
    }

    @Override
    public void loadDataFailed(String error) {

    }

    @Override
    public void loadMoreDataFailed(String error) {

    }

    @Override
    public void getPostAppliedResult(boolean success, String msg, List<ItemPostContent> list, int code) {
        // code 0 marks a load-more page; code 1 marks the first load or a pull-to-refresh.
        switch (code){
            case 0:
                //加载更多
                if(success && list!=null && !list.isEmpty()){
                    mAdapter.addData(list);
                    smartRefreshLayout.finishLoadMore(true);
                }else{
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                // On a refresh the list is replaced, not appended. A failed request clears it, and
                // the refresh indicator is finished as successful in both cases.
                loadview.dismiss();
                if(success){
                    mAdapter.setData(list);
                }else{
                    mAdapter.setData(null);
                }
                smartRefreshLayout.finishRefresh(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {
        Bundle bundle = new Bundle();
        // The click position indexes straight into the adapter's current data, and the applyId
        // read there is the only value handed to the detail screen.
        bundle.putInt("applyId",mAdapter.getData().get(i).getApplyId());
        IntentUtil.getInstance().intentAction(getContext(), PerPostAppliedDetailActivity.class,bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mAdapter.setOldTimeStr();
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }
}
