/*
 * Lets the user pick one position post from a list fetched from the server and returns it to the
 * calling screen as an activity result. onCreate builds the toolbar and two lists, then starts a
 * chain of requests that appends each non-empty response to mData. The search box filters mData
 * into mDataSearch by job title and switches which list is visible. Each adapter keeps its own
 * selection. A tap on a search row copies its selection into the source adapter, and the bottom
 * button reads the selection of whichever list is visible, sets the result and finishes.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.adapter.FabSearchIrelatedAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemEnpPositionPost;
import com.mivebex.openhr.view.CustomToolBarSecond;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class FabSearchIrelatedActivity extends BaseDefaultAcitivty implements OnItemClickListener, View.OnClickListener,
        FabSearchIrelatedAdapter.SearchItemClickListener {
    /**
     * Shown in initView before the first request and dismissed only when the request chain ends,
     * either on an empty list or on a failure.
     */
    private LoadView mLoadView;

    private RecyclerView mRecycleviewSource, mRecycleviewSearch;
    private FabSearchIrelatedAdapter mAdapterSource, mAdapterSearch;
    /**
     * mData collects every post appended by the request chain. mDataSearch is rebuilt on each text
     * change from the same object references held in mData, and onSearchItemClickListener relies
     * on that when it maps a search row back to mData.
     */
    private List<ItemEnpPositionPost> mData = new ArrayList<>(), mDataSearch = new ArrayList<>();
    private CustomToolBarSecond mToolbar;

    /**
     * Passed to setResult together with the chosen post under the "object" key, so the caller
     * receives this number as its result code.
     */
    private static final int RESULT_CODE_IRELATED = 3202;

    /**
     * Starts hidden and becomes visible only when the first request returns a non-empty list.
     */
    private RelativeLayout relBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fab_iwant);
        // initData runs last because its callbacks use mLoadView, relBottom and mAdapterSource,
        // which are only assigned in initView.
        initToolBar();
        initView();
        initData(HttpParamsUtils.genCommonListParams(1), 1);
    }


    private void initToolBar() {
        mToolbar = (CustomToolBarSecond) findViewById(R.id.toolBar);
        mToolbar.setBackSearchAndClear(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The old results and selection are dropped before filtering, so a selection index
                // from the previous query cannot point into the new result list.
                mDataSearch.clear();
                mAdapterSearch.setSelectPosition(RecyclerView.NO_POSITION);
                mAdapterSearch.setData(mDataSearch);
                String content = charSequence.toString();
                if (!TextUtils.isEmpty(content)) {
                    mToolbar.setClearVisibility(View.VISIBLE);
                    if (mData != null && !mData.isEmpty()) {
                        for (int j = 0; j < mData.size(); j++) {
                            ItemEnpPositionPost item = mData.get(j);
                            // Matching is a case-sensitive substring test. For example, typing
                            // "dev" matches "Android dev" but not "Dev lead". Posts whose title is
                            // null or empty are skipped.
                            if (!TextUtils.isEmpty(item.getJobTitle()) && item.getJobTitle().contains(content)) {
                                mDataSearch.add(item);
                            }
                        }
                    }
                    if (mDataSearch != null && !mDataSearch.isEmpty()) {
                        mAdapterSearch.setSearchContent(content);
                        mAdapterSearch.setSelectPosition(RecyclerView.NO_POSITION);
                        mAdapterSearch.setData(mDataSearch);
                    } else {
                        mAdapterSource.setSelectPosition(RecyclerView.NO_POSITION);
                        mAdapterSource.setData(mData);  //没有搜索结果
                    }
                    // With any text typed, the search list is shown even when it has no rows. The
                    // source adapter is only reset, not displayed.
                    mRecycleviewSource.setVisibility(View.GONE);
                    mRecycleviewSearch.setVisibility(View.VISIBLE);
                } else {
                    // Empty text returns to the full list with no row selected.
                    mToolbar.setClearVisibility(View.GONE);
                    mAdapterSource.setSelectPosition(RecyclerView.NO_POSITION);
                    mAdapterSource.setData(mData);
                    mRecycleviewSource.setVisibility(View.VISIBLE);
                    mRecycleviewSearch.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {   //清理按钮
                // Does the same reset as the empty-text branch above, and also empties the search
                // box itself.
                mAdapterSource.setSelectPosition(RecyclerView.NO_POSITION);
                mAdapterSource.setData(mData);
                mDataSearch.clear();
                mAdapterSearch.setSelectPosition(RecyclerView.NO_POSITION);
                mAdapterSearch.setData(mDataSearch);
                mToolbar.clearSearchContent();
                mToolbar.setClearVisibility(View.GONE);
                mRecycleviewSource.setVisibility(View.VISIBLE);
                mRecycleviewSearch.setVisibility(View.GONE);
            }
        });
        mToolbar.setSearchHint(getString(R.string.str_search_hint));   //设置提示语
    }

    private void initView() {
        mLoadView = (LoadView) findViewById(R.id.loadView);
        mLoadView.show();
        mRecycleviewSource = (RecyclerView) findViewById(R.id.recyclerViewSource);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleviewSource.setLayoutManager(linearLayoutManager);
        // The source list gets null_data_irelated as its empty layout, which appears when the
        // request chain collects nothing.
        mAdapterSource = new FabSearchIrelatedAdapter(this, mRecycleviewSource, false, true);
        mAdapterSource.setEmptyLayout(R.layout.null_data_irelated);
        mRecycleviewSource.setAdapter(mAdapterSource);
        mAdapterSource.setOnItemClickListener(this);

        mRecycleviewSearch = (RecyclerView) findViewById(R.id.recyclerViewSearch);
        mRecycleviewSearch.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mRecycleviewSearch.setLayoutManager(linearLayoutManager2);
        // The search adapter also registers this activity as its search item listener, so a
        // selection made in the results can be mirrored into the source list.
        mAdapterSearch = new FabSearchIrelatedAdapter(this, mRecycleviewSearch, true, false);
        mAdapterSearch.setEmptyLayout(R.layout.adapter_null_data);
        mRecycleviewSearch.setAdapter(mAdapterSearch);
        mAdapterSearch.setOnItemClickListener(this);
        mAdapterSearch.setSearchItemClickListener(this);

        relBottom = (RelativeLayout) findViewById(R.id.rel_bottom);
        // Hidden until handleData sees a non-empty first response.
        relBottom.setVisibility(View.GONE);

        Button btn = (Button) findViewById(R.id.btn_search);
        btn.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both lists are cleared before the reload, so the request chain does not append the same
        // posts again on top of the earlier ones.
        mData.clear();
        mDataSearch.clear();
        initData(HttpParamsUtils.genCommonListParams(1), 1);
    }

    /**
     * A body status of 0 counts as success and passes the result list on. Any other status passes
     * the server message as a failure. onError reports failure with the str_req_error text. The
     * stage value is carried unchanged into handleData.
     */
    private void initData(HttpParams params, final int stage) {
        OkGo.<ItemCommonList<ItemEnpPositionPost>>post(Url.URL_ENTER_GET_POSITION_LIST).params(params)
                .execute(new JsonCallBack<ItemCommonList<ItemEnpPositionPost>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemEnpPositionPost>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemEnpPositionPost> result = response.body();
                        if (result.getStatus() == 0) {
                            handleData(true, result.getMsg(), result.getResult(), stage);
                        } else {
                            handleData(false, result.getMsg(), null, stage);
                        }

                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemEnpPositionPost>> response) {
                        super.onError(response);
                        handleData(false, getString(R.string.str_req_error), null, stage);
                    }
                });
    }

    // stage 1 is the first request; a non-empty result triggers a follow-up request with stage 0
    private void handleData(boolean isSuccess, String content, List<ItemEnpPositionPost> data, int stage) {
        // Trace: a stage-1 response of 5 posts shows the bottom bar, makes mData 5 long and sends
        // a stage-0 request. If that returns 3 posts, mData becomes 8 and another stage-0 request
        // goes out. An empty reply then dismisses the loader and hands all 8 to the source
        // adapter. The chain keeps requesting while responses are non-empty.
        switch (stage) {
            case 0:
                if (isSuccess) {
                    if (data != null && !data.isEmpty()) {
                        mData.addAll(data);
                        initData(HttpParamsUtils.genCommonListParams(0), 0);
                    } else {
                        mLoadView.dismiss();
                        mAdapterSource.setData(mData);
                    }

                } else {
                    // A failed follow-up ends the chain quietly and keeps whatever was already
                    // collected. Only a failed first request shows a toast.
                    mLoadView.dismiss();
                    mAdapterSource.setData(mData);
                }

                break;
            case 1:
                if (isSuccess) {
                    if (data != null && !data.isEmpty()) {
                        relBottom.setVisibility(View.VISIBLE);
                        mData.addAll(data);
                        initData(HttpParamsUtils.genCommonListParams(0), 0);
                    } else {
                        mLoadView.dismiss();
                        relBottom.setVisibility(View.GONE);
                        mAdapterSource.setData(mData);
                    }
                } else {
                    mLoadView.dismiss();
                    mAdapterSource.setData(mData);
                    // content holds either the server message or the str_req_error text, depending
                    // on which callback failed.
                    ToastUtil.showToast(content);
                }
                break;
        }
    }


    /**
     * Row taps from both adapters arrive here but do nothing. Selection is tracked inside the
     * adapters instead.
     */
    @Override
    public void onItemClick(@NonNull View view, int position) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_search) {
            // Reads the selection from the list the user is currently looking at: the search
            // results when they are visible, otherwise the full list.
            if (mRecycleviewSearch.getVisibility() == View.VISIBLE) {
                if (mDataSearch != null && !mDataSearch.isEmpty() && mAdapterSearch.getSelectPosition() != RecyclerView.NO_POSITION) {
                    // The selection is a row index into the visible list. It is checked against
                    // that list's current size before use, so an index left over from a longer
                    // list is ignored.
                    if (mAdapterSearch.getSelectPosition() < mDataSearch.size()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        ItemEnpPositionPost entity = mDataSearch.get(mAdapterSearch.getSelectPosition());
                        bundle.putSerializable("object", entity);
                        intent.putExtras(bundle);
                        setResult(RESULT_CODE_IRELATED, intent);
                    }
                }
            } else {
                if (mData != null && !mData.isEmpty() && mAdapterSource.getSelectPosition() != RecyclerView.NO_POSITION) {
                    if (mAdapterSource.getSelectPosition() < mData.size()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        ItemEnpPositionPost entity = mData.get(mAdapterSource.getSelectPosition());
                        bundle.putSerializable("object", entity);
                        intent.putExtras(bundle);
                        setResult(RESULT_CODE_IRELATED, intent);
                    }
                }
            }
            // Runs whether or not a post was chosen. With nothing selected, no result is set and
            // the caller gets Android's default canceled result.
            finish();
        }
    }

    @Override
    public void onSearchItemClickListener(int position) {
        // The position indexes mDataSearch. indexOf finds the same post in mData by equals and
        // uses the first match. For example, search row 0 holding the post at mData index 4 marks
        // row 4 as selected in the source adapter.
        if (position < mData.size() && position < mDataSearch.size() && mData.contains(mDataSearch.get(position))) {
            int index = mData.indexOf(mDataSearch.get(position));
            mAdapterSource.updateSourceSelectStatus(index);
        }
    }
}
