/*
 * Shows one category of search results. An int "kind" from the launching intent picks both the
 * field hint and which of four presenter searches runs. A search starts on launch, on each change
 * to the field, on pull-to-refresh and on load-more. Each of the four result callbacks applies the
 * same rule: loadType 1 replaces the adapter contents, and loadType 0 appends to them. The intent
 * extras must be read before the adapter is built, which fixes the order of calls in onCreate.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.index.adapter.SearchMoreAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemSearchHot;
import com.mivebex.openhr.mvp.model.SearchModel;
import com.mivebex.openhr.mvp.model.SearchModelImpl;
import com.mivebex.openhr.mvp.presenter.SearchPresenter;
import com.mivebex.openhr.mvp.view.SearchView;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

/**搜索更多的页面**/
public class SearchMoreActivity extends BaseAcitivty<SearchModel,SearchView, SearchPresenter> implements View.OnClickListener, SearchView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Read from the "kind" extra. Bundle.getInt yields 0 when the key is absent. Values outside
     * 1–4 set no hint and send no request.
     */
    private int kind;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The first term, from the "keyword" extra. Later searches read the field text instead of this
     * field.
     */
    private String keyword;
    private SearchMoreAdapter mAdapter;
    private LoadView loadview;
    /**
     * Never receives response data. It serves only as the empty list used to clear the adapter.
     */
    private List<ItemInfoShare> mData = new ArrayList<>();
    private RecyclerView mRecycleview;
    private EditText editSearch;
    private ImageView ivClose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_more);
        // initIntent must run first, because initView builds the adapter with kind and keyword.
        // The first request uses loadType 1 and the extra's term, which may be null.
        initIntent();
        initView();
        initData(1, keyword);
    }

    private void initIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            keyword = bundle.getString("keyword");
            kind = bundle.getInt("kind");
        }
    }

    private void initView() {
        RelativeLayout mToolbar = findViewById(R.id.mToolbar);
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            mToolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            mToolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            mToolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
        ImageView ivBack = findViewById(R.id.iv_back_search);
        ivBack.setOnClickListener(this);
        loadview = findViewById(R.id.loadview);
        mRecycleview = findViewById(R.id.recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // The close button starts out visible. The watcher hides it once the field becomes empty.
        ivClose.setVisibility(View.VISIBLE);
        mData = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(linearLayoutManager);
        // The adapter receives kind when it is constructed, so kind must already be known here.
        mAdapter = new SearchMoreAdapter(this,kind);
        if (!TextUtils.isEmpty(keyword)){
            // Passes the term to the adapter. The watcher later replaces it on each edit and sets
            // it to null when the field is emptied.
            mAdapter.setSearchParams(keyword);
        }
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Shown before the first request. It is dismissed only in the loadType 1 branch of a
        // result callback.
        loadview.show();
        editSearch = findViewById(R.id.edit_search);
        // Picks the hint by kind. Any other value keeps the hint from the layout.
        switch (kind){
            case 1:
                editSearch.setHint(getString(R.string.str_search_talent));
                break;
            case 2:
                editSearch.setHint(getString(R.string.str_search_resume));
                break;
            case 3:
                editSearch.setHint(getString(R.string.str_search_post));
                break;
            case 4:
                editSearch.setHint(getString(R.string.str_search_company));
                break;
        }
        if (!TextUtils.isEmpty(keyword)){
            // The text is set before the watcher is added, so it starts no search of its own.
            // onCreate's initData makes the single first request.
            editSearch.setText(keyword);
        }
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only runs when characters were inserted. Typing 2 characters at start 3 checks
                // subSequence(3, 5), whatever they replaced.
                if (count >= 1) {
                    // The inserted characters are tested as one string. On a match, a toast is
                    // shown and the whole insertion is removed from the field.
                    String emotion = s.subSequence(start, start + count).toString();
                    if (FilterEmojiTextWatcher.isEmoji(emotion)) {
                        ToastUtil.showToast("不支持emoji表情");
                        // The cast relies on the field's text being a SpannableStringBuilder.
                        // Deleting from it edits the field directly and fires this watcher again
                        // for the removal.
                        SpannableStringBuilder edt = (SpannableStringBuilder) s;
                        edt.delete(start, start + count);
                    }
                }
                // Read after any emoji removal, so a rejected emoji is never searched. Every
                // non-empty change restarts the search with loadType 1, untrimmed. Typing "ab"
                // sends one request for "a" and then one for "ab".
                String SearchContent = s.toString();
                if (!TextUtils.isEmpty(SearchContent)){
                    loadview.show();
                    mAdapter.setSearchParams(SearchContent);
                    ivClose.setVisibility(View.VISIBLE);
                    initData(1, SearchContent);
                }else{
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setSearchParams(null);
                    mData.clear();
                    mAdapter.setData(mData);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        RelativeLayout titleUp = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleUp.getLayoutParams();
        params.height = MiveBexApplication.statusBarHeight;
        titleUp.setLayoutParams(params);
    }

    /**
     * Builds the same parameters for all four kinds, with the second argument fixed at 1. loadType
     * goes into the parameters and is also passed on, so the callback knows whether to replace or
     * append. Nothing is sent while the presenter is null or when kind is outside 1–4.
     */
    private void initData(int loadType, String keyword) {
        if (presenter != null){
            switch (kind){
                case 1:
                    presenter.searchTalent(HttpParamsUtils.genSearchContentParams(keyword, 1, loadType), loadType);
                    break;
                case 2:
                    presenter.searchResume(HttpParamsUtils.genSearchContentParams(keyword, 1, loadType), loadType);
                    break;
                case 3:
                    presenter.searchPost(HttpParamsUtils.genSearchContentParams(keyword, 1, loadType), loadType);
                    break;
                case 4:
                    presenter.searchCompany(HttpParamsUtils.genSearchContentParams(keyword, 1, loadType), loadType);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_search:
                finish();
                break;
            case R.id.iv_close:
                // Sets the field to the str_null_string resource, which runs the watcher. The
                // adapter is then cleared explicitly with the empty mData list, whatever that text
                // is.
                editSearch.setText(getString(R.string.str_null_string));
                mData.clear();
                mAdapter.setData(mData);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a result with the rule the other three search callbacks repeat. The result message
     * is not used. loadType values other than 0 and 1 are ignored.
     */
    @Override
    public void searchTalentResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {
        switch (loadType){
            case 0:
                if (success){
                    if (data != null && data.size() > 0){
                        // A non-empty load-more page is appended, and load-more finishes normally
                        // so more pages can be requested.
                        mAdapter.addData(data);
                        smartRefreshLayout.finishLoadMore(true);
                    }else {
                        // An empty page leaves the existing rows and stops further load-more. A
                        // failed request, below, does the same.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                // The load view is dismissed only for loadType 1, the type used by the first
                // request and by every text change.
                loadview.dismiss();
                if (success){
                    if (data != null && data.size() > 0){
                        mAdapter.setData(data);
                        smartRefreshLayout.finishRefresh(true);
                    }else {
                        // A successful but empty response clears the list, just as a failure does.
                        // Refresh then finishes without the success flag.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh();
                    }
                }else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
        }
    }
    /**
     * Same handling as searchTalentResult: append on loadType 0, replace on loadType 1.
     */
    @Override
    public void searchResumeResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {
        switch (loadType){
            case 0:
                if (success){
                    if (data != null && data.size() > 0){
                        mAdapter.addData(data);
                        smartRefreshLayout.finishLoadMore(true);
                    }else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                loadview.dismiss();
                if (success){
                    if (data != null && data.size() > 0){
                        mAdapter.setData(data);
                        smartRefreshLayout.finishRefresh(true);
                    }else {
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh();
                    }
                }else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
        }
    }
    /**
     * Same handling as searchTalentResult: append on loadType 0, replace on loadType 1.
     */
    @Override
    public void searchCompanyResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {
        switch (loadType){
            case 0:
                if (success){
                    if (data != null && data.size() > 0){
                        mAdapter.addData(data);
                        smartRefreshLayout.finishLoadMore(true);
                    }else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                loadview.dismiss();
                if (success){
                    if (data != null && data.size() > 0){
                        mAdapter.setData(data);
                        smartRefreshLayout.finishRefresh(true);
                    }else {
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh();
                    }
                }else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    /**
     * Same handling as searchTalentResult: append on loadType 0, replace on loadType 1.
     */
    @Override
    public void searchPostResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {
        switch (loadType){
            case 0:
                if (success){
                    if (data != null && data.size() > 0){
                        mAdapter.addData(data);
                        smartRefreshLayout.finishLoadMore(true);
                    }else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1:
                loadview.dismiss();
                if (success){
                    if (data != null && data.size() > 0){
                        mAdapter.setData(data);
                        smartRefreshLayout.finishRefresh(true);
                    }else {
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh();
                    }
                }else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    /**
     * Hot-search results are not used on this page.
     */
    @Override
    public void getHotSearchHotResult(boolean success, String result, List<ItemSearchHot> hotData) {

    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh re-sends the current untrimmed field text with loadType 1, so it follows the
        // latest edit rather than the launch extra.
        initData(1,editSearch.getText().toString());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more sends the same text with loadType 0, so the matching callback appends the
        // result with addData.
        initData(0,editSearch.getText().toString());
    }

    @Override
    public SearchModel createModel() {
        return new SearchModelImpl();
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }
    /**
     * The activity itself is the view the presenter reports to, which is why it implements every
     * result callback, including the empty ones.
     */
    @Override
    public SearchView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String result) {

    }

    @Override
    public void loadMoreDataFailed(String result) {

    }
}
