/*
 * Shows a third filtered list of offer records, built the same way as the accepted and rejected
 * lists. The view is inflated once and cached, and lazyLoad only wires the list and sends the
 * first request after the fragment is both prepared and visible. Requests carry the fixed first
 * argument 2 and a load type. getEmitOfferResult uses that load type to replace the rows after a
 * refresh or append them after load-more. Selecting a row opens EnpReceiveApplyEditActivity with
 * the row's applyId and reply in a Bundle.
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
import com.mivebex.openhr.home.mine.activity.applied.EnpReceiveApplyEditActivity;
import com.mivebex.openhr.home.mine.adapter.EnpStationApplyAdapter;
import com.mivebex.openhr.mvp.base.BaseLazyFragment;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.EnpEmitOfferModel;
import com.mivebex.openhr.mvp.model.EnpEmitOfferModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpEmitOfferPresenter;
import com.mivebex.openhr.mvp.view.EnpEmitOfferView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class EnpOfferSendedFragment extends BaseLazyFragment<EnpEmitOfferModel, EnpEmitOfferView, EnpEmitOfferPresenter>
        implements EnpEmitOfferView, OnItemClickListener,OnRefreshListener,OnLoadMoreListener{

    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    private EnpStationApplyAdapter mAdapter;
    /**
     * Flipped to true right after inflation so that lazyLoad may proceed.
     */
    private boolean isPrepared;
    /**
     * Prevents initView and initData from running twice for the same fragment instance.
     */
    private boolean mHasLoadedOnce;
    /**
     * Reused between onCreateView calls instead of being inflated again.
     */
    private View rootView;


    public static EnpOfferSendedFragment newInstance(){
        return new EnpOfferSendedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.frag_child_enp_seneded_offer, container, false);
            isPrepared = true;
            lazyLoad();
        }else{
            // The reused view is detached from any earlier parent, because attaching a view that
            // still has a parent throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // A load happens only once, and only after inflation while the inherited isVisible flag is
        // true.
        if(!isPrepared || !isVisible || mHasLoadedOnce){
            return;
        }
        initView(rootView);

        initData();
    }

    private void initView(View rootView){
        loadview = rootView.findViewById(R.id.loadview);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView mRecycleView = rootView.findViewById(R.id.recycleview);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EnpStationApplyAdapter(getContext());
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);


        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }



    private void initData(){
        // The loading overlay is dismissed only when a result with loadType 1 comes back.
        loadview.show();
        if(presenter != null){
            // The first argument 2 is fixed for this list. Passing 1 in the second position and 1
            // as the trailing load type requests a fresh first page.
            presenter.getEmitOffer(HttpParamsUtils.genGetIntevListDetails(2,
                    1,0,0),1);
        }

        mHasLoadedOnce = true;
    }

    private void refresh(){
        if(presenter != null){
            presenter.getEmitOffer(HttpParamsUtils.genGetIntevListDetails(2,
                    1,0,0),1);
        }
    }

    private void loadMore(){
        if(presenter != null){
            // 0 in the second and trailing positions asks for the next page, which
            // getEmitOfferResult appends.
            presenter.getEmitOffer(HttpParamsUtils.genGetIntevListDetails(2,
                    0,0,0),0);
        }
    }

    @Override
    public EnpEmitOfferModel createModel() {
        return new EnpEmitOfferModelImpl();
    }

    @Override
    public EnpEmitOfferPresenter createPresenter() {
        return new EnpEmitOfferPresenter();
    }

    @Override
    public EnpEmitOfferView createView() {
        return this;
    }

    @Override
    public void getEmitOfferResult(boolean isSuccess, String info, List<ItemPostContent> data, int loadType) {
        // For example, a reply with loadType 1 and three items replaces the whole list with those
        // three, while loadType 0 with three items adds them after the existing rows.
        switch (loadType){
            // refresh
            case 1:
                loadview.dismiss();
                if(isSuccess){
                    mAdapter.setData(data);
                }else{
                    // On a failed refresh the adapter is given null so old rows disappear, and the
                    // header is still closed.
                    mAdapter.setData(null);
                }
                smartRefreshLayout.finishRefresh(true);
                break;
            // load more
            case 0:
                // An empty or failed page ends paging: the footer shows no more data instead of
                // finishing normally.
                if(isSuccess && data!=null &&!data.isEmpty()){
                    mAdapter.addData(data);
                    smartRefreshLayout.finishLoadMore(true);
                }else{
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        Bundle bundle = new Bundle();
        // Both extras are read from the adapter row at the clicked position.
        bundle.putInt("applyId",mAdapter.getData().get(position).getApplyId());
        bundle.putInt("reply",mAdapter.getData().get(position).getReply());
        IntentUtil.getInstance().intentAction(getContext(), EnpReceiveApplyEditActivity.class,bundle);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The adapter's setOldTimeStr is called before every refresh request.
        mAdapter.setOldTimeStr();
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }
}
