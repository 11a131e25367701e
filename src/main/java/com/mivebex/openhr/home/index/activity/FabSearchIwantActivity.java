/*
 * Shows position posts loaded from the server and lets the user choose one, either from the full
 * list or from title-filtered search results, then returns it to the caller. onCreate sets up the
 * toolbar and both lists and starts a request chain that keeps appending non-empty responses to
 * mData. Typing refilters mData into mDataSearch and toggles which RecyclerView is visible. The
 * bottom button reads the visible adapter's selection, puts that post into the result Intent and
 * closes the screen.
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
import com.mivebex.openhr.home.index.adapter.FabSearchIwantAdapter;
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

public class FabSearchIwantActivity extends BaseDefaultAcitivty implements OnItemClickListener, View.OnClickListener,
        FabSearchIwantAdapter.SearchItemClickListener {
    /**
     * Visible from initView until handleData receives an empty list or a failure at either stage.
     */
    private LoadView mLoadView;

    private RecyclerView mRecycleviewSource, mRecycleviewSearch;
    private FabSearchIwantAdapter mAdapterSource, mAdapterSearch;
    /**
     * mData accumulates the posts from every response. mDataSearch holds the subset of those same
     * objects whose title matches the typed text, and it is rebuilt on each text change.
     */
    private List<ItemEnpPositionPost> mData = new ArrayList<>(), mDataSearch = new ArrayList<>();
    private CustomToolBarSecond mToolbar;

    /**
     * The result code sent with the chosen post. The post is stored under the "object" key of the
     * result Intent's extras.
     */
    private static final int RESULT_CODE_IWANT = 3102;

    /**
     * Visible only after the first request returns at least one post.
     */
    private RelativeLayout relBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fab_iwant);
        initToolBar();
        initView();
        // Must follow initView, because the response callbacks touch mLoadView, relBottom and
        // mAdapterSource.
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
                // Clearing first means an empty query, or a query with no matches, never leaves
                // earlier results or a stale selection in the search adapter.
                mDataSearch.clear();
                mAdapterSearch.setSelectPosition(RecyclerView.NO_POSITION);
                mAdapterSearch.setData(mDataSearch);
                String content = charSequence.toString();
                if (!TextUtils.isEmpty(content)) {
                    mToolbar.setClearVisibility(View.VISIBLE);
                    if (mData != null && !mData.isEmpty()) {
                        for (int j = 0; j < mData.size(); j++) {
                            ItemEnpPositionPost item = mData.get(j);
                            // A post matches when its non-empty title contains the typed text
                            // exactly as typed, case included. For example, "Sales" matches
                            // "Senior Sales" but "sales" does not.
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
                        mAdapterSource.setData(mData);
                    }
                    // Any non-empty query shows the search list, so a query with no matches shows
                    // an empty search list rather than the full one.
                    mRecycleviewSource.setVisibility(View.GONE);
                    mRecycleviewSearch.setVisibility(View.VISIBLE);
                } else {
                    mToolbar.setClearVisibility(View.GONE);
                    // Clearing the text resets the source selection and shows the full list again.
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
                // Resets both adapters, empties the search box and shows the full list, the same
                // end state as typing the text away.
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
        // The source list uses null_data_iwant as its empty layout for the case where no posts
        // were loaded.
        mAdapterSource = new FabSearchIwantAdapter(this, mRecycleviewSource, false, true);
        mAdapterSource.setEmptyLayout(R.layout.null_data_iwant);
        mRecycleviewSource.setAdapter(mAdapterSource);
        mAdapterSource.setOnItemClickListener(this);

        mRecycleviewSearch = (RecyclerView) findViewById(R.id.recyclerViewSearch);
        mRecycleviewSearch.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mRecycleviewSearch.setLayoutManager(linearLayoutManager2);
        // Only this adapter has the search item listener registered, so a row tap in the results
        // can update the matching row in the source adapter.
        mAdapterSearch = new FabSearchIwantAdapter(this, mRecycleviewSearch, true, false);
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
        // Both lists are emptied first, because the request chain only ever appends to mData.
        mData.clear();
        mDataSearch.clear();
        initData(HttpParamsUtils.genCommonListParams(1), 1);
    }

    /**
     * Posts the params to the position list URL. Status 0 goes to handleData as success with the
     * result list; another status goes as failure with the server message; onError goes as failure
     * with str_req_error.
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
        // Trace: the first request returns 2 posts, so the bottom bar appears, mData has 2 and a
        // stage-0 request is sent. Each further non-empty reply appends and requests again. The
        // first empty or failed reply dismisses the loader and shows mData. A failure at stage 0
        // shows no toast.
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
                    // A failed first request still dismisses the loader and shows mData, which is
                    // empty at this point.
                    mLoadView.dismiss();
                    mAdapterSource.setData(mData);
                    ToastUtil.showToast(content);
                }
                break;
        }
    }


    /**
     * Row taps are received but ignored. The adapters keep the selected position themselves.
     */
    @Override
    public void onItemClick(@NonNull View view, int position) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_search) {
            // The visible list decides where the selection is read from, since each adapter's
            // position indexes only its own list.
            if (mRecycleviewSearch.getVisibility() == View.VISIBLE) {
                if (mDataSearch != null && !mDataSearch.isEmpty() && mAdapterSearch.getSelectPosition() != RecyclerView.NO_POSITION) {
                    // The index is checked against the list's current size before get is called,
                    // so a selection that lies beyond the current list is skipped.
                    if (mAdapterSearch.getSelectPosition() < mDataSearch.size()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        ItemEnpPositionPost entity = mDataSearch.get(mAdapterSearch.getSelectPosition());
                        bundle.putSerializable("object", entity);
                        intent.putExtras(bundle);
                        setResult(RESULT_CODE_IWANT, intent);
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
                        setResult(RESULT_CODE_IWANT, intent);
                    }
                }
            }
            // Finishes even when nothing was selected. No setResult call is made in that case, so
            // the caller sees Android's default canceled result.
            finish();
        }
    }

    @Override
    public void onSearchItemClickListener(int position) {
        // Maps a search row to the source list. indexOf compares by equals and takes the first
        // matching post in mData, and the source adapter then marks that index as selected.
        if (position < mData.size() && position < mDataSearch.size() && mData.contains(mDataSearch.get(position))) {
            int index = mData.indexOf(mDataSearch.get(position));
            mAdapterSource.updateSourceSelectStatus(index);
        }
    }
}
