/*
 * Shows one circle's sharing list for a given mark, and fetches pages straight through OkGo
 * instead of through a presenter. circleId and mark arrive in the arguments set by newInstance and
 * are read once in onCreateView. Refresh resets pageNum to 1 and load-more increments it, then
 * both call initData, which posts circleId, mark and pageNum. The callback replaces the list on
 * page 1, appends on later pages, and closes both refresh gestures either way.
 */
package com.mivebex.openhr.home.index.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.home.index.multitem.ItemSharingInfo;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseEdIndexFragment;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

public class STChildSharingFragment extends BaseEdIndexFragment implements OnRefreshListener, OnLoadMoreListener {

    private View rootView;
    private boolean isPrepared; //标志位
    private boolean mHasLoadedOnce; //标志位

    private LoadView loadView;//加载动画，一开始界面显示加载动画
    private SmartRefreshLayout smartRefreshLayout;//刷新和更多事件监听器
    private RecyclerView mRecycleView;//显示信息
    private MyMultiRecAdapter mAdapter;//显示信息

    /**
     * The page sent with each request. onLoadMore raises it before sending and onError lowers it
     * again. For example, 3 becomes 4 on load-more and goes back to 3 if that request fails, so
     * the next load-more asks for 4 again.
     */
    private int pageNum = 1;
    private ShrHomeActivity mHomeActivity;

    private int circleId, mark;

    public static STChildSharingFragment newInstance(int circleId, int mark) {
        STChildSharingFragment fragment = new STChildSharingFragment();
        Bundle args = new Bundle();
        args.putInt("circleId", circleId);
        // mark is stored under the key "type", which onCreateView reads back into mark.
        args.putInt("type", mark);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            // Without arguments, circleId and mark stay 0.
            if (getArguments() != null) {
                circleId = getArguments().getInt("circleId");
                mark = getArguments().getInt("type");
            }
            rootView = inflater.inflate(R.layout.frag_child_other, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (null != p) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // The same one-time gate as the recommend tab, except that initData sets mHasLoadedOnce at
        // its start.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        } else {
            initView(rootView);
            initData();
            // OkGo runs the request asynchronously, so the callback that dismisses the animation
            // comes after this show.
            loadView.show();
        }
    }

    private void initView(View rootView) {
        loadView = rootView.findViewById(R.id.loadview);
        mRecycleView = rootView.findViewById(R.id.recycleview);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);

        GridLayoutManager gridLayoutManger = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(gridLayoutManger);

        mAdapter = new MyMultiRecAdapter();
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initData() {
        // Set before the request, so a second lazyLoad cannot start another one even if this
        // request fails.
        mHasLoadedOnce = true;
        OkGo.<ItemCommon<ItemSharingInfo>>post(Url.URL_CIRCLE_SHARING).params(HttpParamsUtils.genSharingParams(circleId, mark, pageNum)).execute(new JsonCallBack<ItemCommon<ItemSharingInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemSharingInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemSharingInfo> itemCommon = response.body();
                // Any non-zero status clears the list, whatever the page.
                if (itemCommon.getStatus() == 0) {
                    List<ItemSharingInfo> datas = itemCommon.getResult().getList();
                    // pageNum is read when the response arrives. Page 1 replaces the adapter data
                    // and later pages append, and an empty later page ends load-more in the
                    // no-more-data state.
                    if (pageNum == 1) {
                        if (null != datas && datas.size() > 0) {
                            mAdapter.setData(PageType.geSharingData(datas, getContext(), isFirstPage));
                        } else {
                            // An empty first page clears the items in place and then notifies the
                            // adapter.
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (null != datas && datas.size() > 0) {
                            mAdapter.addData(PageType.geSharingData(datas, getContext(), isFirstPage));
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                loadView.dismiss();
                // Both gestures are closed, because this callback does not know whether refresh or
                // load-more started the request.
                smartRefreshLayout.finishRefresh(true);
                smartRefreshLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Response<ItemCommon<ItemSharingInfo>> response) {
                super.onError(response);
                // Rolls back the increment from onLoadMore but never takes pageNum below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                loadView.dismiss();
                smartRefreshLayout.finishRefresh(true);
                smartRefreshLayout.finishLoadMore(true);
                // Resolved through the application context: the user may have left the tab.
                ToastUtil.showToast(R.string.str_req_error);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the recommend tab, the activity is looked up again on every call.
        if (getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
        }
        if (null != mHomeActivity) {
            mHomeActivity.setFaMenuVisibility(View.GONE);
            mHomeActivity.setIsOnFworkFragment(false);
            mHomeActivity.setIsOnFtalentFragment(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // initData passes isFirstPage to PageType.geSharingData. Load-more sets it to false and
        // refresh sets it to true before each request.
        isFirstPage = false;
        pageNum++;
        initData();
    }

    private boolean isFirstPage = true;
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isFirstPage = true;
        pageNum = 1;
        initData();
    }
}
