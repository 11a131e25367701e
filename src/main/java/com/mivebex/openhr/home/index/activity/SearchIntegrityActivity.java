/*
 * Runs a keyword search from a text field and shows the results as a single-column list inside a
 * pull-to-refresh layout. A search term can come from three places: the "SSNR" extra, the
 * keyboard's search action, or a tapped entry passed to onClick(int, List). Each path calls the
 * presenter's getCreditSearch with loadType 1, which replaces the list, or 0, which appends a
 * page. Results are drawn by searchTalentResult, the only result callback here with a body. It
 * rebuilds the shared mDataList and hands it to the adapter. The keyword field is written when a
 * search is submitted and read when the result items are built.
 */
package com.mivebex.openhr.home.index.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.data.orm.ShrHisRecordTagDao;
import com.mivebex.openhr.home.index.adapter.MyMultiSearchAdapter;
import com.mivebex.openhr.home.index.interfaces.LineBreakListener;
import com.mivebex.openhr.home.index.multitem.ItemSearchTalent;
import com.mivebex.openhr.home.index.multitem.ItemSearchTitle;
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

import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 *搜索综合结果的界面
 */
public class SearchIntegrityActivity extends BaseAcitivty<SearchModel,SearchView, SearchPresenter> implements View.OnClickListener, LineBreakListener, SearchView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Created on the first tapped entry and reused for every later one.
     */
    private ShrHisRecordTagDao shrHisRecordTagDao;
    /**
     * Holds the last submitted term. It is trimmed except when taken from the "SSNR" extra, and
     * every ItemSearchTalent built from results receives it.
     */
    private String keyword;
    private ImageView ivBtnClose;
    private EditText editSearch;
    private LoadView loadview;
    private MyMultiSearchAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView,mRecycleView;
    /**
     * A scratch list that is emptied at the start of each result callback. It then holds only the
     * latest response, sometimes headed by a title row, before it goes to the adapter.
     */
    private List<IMultiItem> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zzsearch);
        // Order matters here. initView looks up the field, the close button and the list before
        // initEdit attaches listeners to them. So when initHotData sets a passed-in term, the
        // change already goes through the watcher.
        initView();
        initEdit();
        initHotData();
    }

    private void initView() {
        RelativeLayout mToolbar = (RelativeLayout)findViewById(R.id.rel_toolbar);
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            mToolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            mToolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            mToolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
        ImageView ivBtnBack = (ImageView)findViewById(R.id.iv_back_search);
        ivBtnBack.setOnClickListener(this);
        editSearch = (EditText)findViewById(R.id.edit_search_standard);
        ivBtnClose = (ImageView)findViewById(R.id.iv_close);
        ivBtnClose.setOnClickListener(this);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        loadview = (LoadView)findViewById(R.id.loadview);
        mRecycleView = (RecyclerView)findViewById(R.id.recycleview);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        mDataList = new ArrayList<>();
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        mRecycleView.setLayoutManager(layoutManager);
        mAdapter = new MyMultiSearchAdapter();
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);//添加item的点击
        mRecycleView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(SearchIntegrityActivity.this);//刷新事件
        smartRefreshLayout.setOnLoadMoreListener(SearchIntegrityActivity.this);//加载更多事件
        smartRefreshLayout.setEnableRefresh(true);//开启刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//开启加载更多操作
        // The top spacer takes the height stored in MiveBexApplication.statusBarHeight. The cast
        // needs the spacer's parent to be a RelativeLayout.
        RelativeLayout titleUp = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleUp.getLayoutParams();
        params.height = MiveBexApplication.statusBarHeight;
        titleUp.setLayoutParams(params);
    }
    private void initEdit() {
        editSearch.addTextChangedListener(new FilterEmojiTextWatcher(this) {//检查emoji表情
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Runs after the parent watcher's own handling, so setDelete sees the text as it
                // stands after that step.
                setDelete();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //清除之前的数据
                mDataList.clear();
                // Only the search key sends a request, but the list is cleared for any editor
                // action. Returning false leaves other actions to default handling. Blank or
                // all-space input sends nothing yet still consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = editSearch.getText().toString().trim();
                    if (keyword.length() != 0){
                        searchContent(keyword, 1);
                        // The load view is shown here and dismissed by searchTalentResult,
                        // whichever load type comes back.
                        loadview.show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**搜索全部数据**/
    private void searchContent(String content, int loadType) {
        // No request is sent while the presenter is null. loadType goes into the request
        // parameters and is also passed to the callback, where it decides replace (1) or append
        // (0). The second parameter is fixed at 1.
        if (presenter != null){
            presenter.getCreditSearch(HttpParamsUtils.genSearchContentParams(content, 1, loadType), loadType);
        }
    }
    private void initHotData(){
        //上一个页面传过来的搜索内容不为空
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            keyword = bundle.getString("SSNR");
            if (!TextUtils.isEmpty(keyword)){
                // Setting the text fires the watcher, which makes the close button visible for the
                // passed-in term.
                editSearch.setText(keyword);//先显示在搜索的文本编辑框上
                // Issues the first search directly with loadType 1, so its result replaces the
                // list. The load view is not shown for this request.
                presenter.getCreditSearch(HttpParamsUtils.genSearchContentParams(keyword, 1, 1), 1);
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
                // Clearing the text goes through the watcher into setDelete, which hides the
                // results layout and empties mDataList.
                editSearch.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * 输入框中的内容改变时,以下操作
     */
    private void setDelete(){
        // Any text shows the close button. An empty field hides the whole refresh layout and drops
        // the scratch list, so old results are not left on screen.
        if (editSearch.getText().length() != 0){
            ivBtnClose.setVisibility(View.VISIBLE);
        }else{
            ivBtnClose.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
            mDataList.clear();
        }
    }
    @Override
    public void onClick(int position, List<String> data) {
        editSearch.setText(data.get(position));
        //清空原来的记录
        mDataList.clear();
        keyword = editSearch.getText().toString().trim();
        if (keyword.length() != 0){
            searchContent(keyword, 1);
            loadview.show();
            if (shrHisRecordTagDao == null){
                shrHisRecordTagDao = new ShrHisRecordTagDao(this);
            }
            shrHisRecordTagDao.insertKeyword(keyword);
        }
    }
    @Override
    public SearchModel createModel() {
        return new SearchModelImpl();
    }
    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }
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
    @Override
    public void searchTalentResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {
        // Both branches start from only the new response, because the load view is dismissed and
        // mDataList emptied before the switch.
        loadview.dismiss();
        mDataList.clear();
        switch (loadType){
            // loadType 0 is a load-more page: its items are appended with addData. A failure ends
            // load-more in the no-more-data state. A successful but empty response still calls
            // addData, with an empty list.
            case 0:
                if (success){
                    if (data != null && data.size() > 0){
                        for (int i = 0 ; i < data.size(); i++){
                            mDataList.add(new ItemSearchTalent(this, data.get(i), keyword, false));
                        }
                    }
                    mAdapter.addData(mDataList);
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                }else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (mDataList == null){
                        ToastUtil.showToast(result);
                    }
                }
                break;
            // loadType 1 is a fresh search or refresh, and setData replaces the adapter contents.
            // A title row from str_integrity heads the items, so three results give four rows: one
            // title plus three ItemSearchTalent. An empty success passes the empty list, with no
            // title row.
            case 1:
                if (success){
                    if (data != null && data.size() > 0){
                        mDataList.add(new ItemSearchTitle(this, 0, getString(R.string.str_integrity)));
                        for ( int i = 0; i < data.size(); i++){
                            mDataList.add(new ItemSearchTalent(this, data.get(i), keyword, false));
                        }
                    }
                    mAdapter.setData(mDataList);
                    smartRefreshLayout.finishRefresh(true);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                }else {
                    // On failure the server message is shown only if it is non-empty, and
                    // setData(null) clears the list.
                    if (!TextUtils.isEmpty(result)){
                        ToastUtil.showToast(result);
                    }
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
            // Any other loadType only dismisses the load view and empties mDataList.
            default:
                break;
        }
    }

    @Override
    public void searchResumeResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {

    }

    @Override
    public void searchCompanyResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {

    }

    @Override
    public void searchPostResult(boolean success, String result, List<ItemInfoShare> data, int loadType) {

    }

    @Override
    public void getHotSearchHotResult(boolean success, String result, List<ItemSearchHot> hotData) {

    }

    @Override
    public void onItemClick(@NonNull View view, int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh re-runs the search with the current trimmed field text and loadType 1. keyword
        // is not updated here, so the rebuilt items still carry the last submitted term.
        searchContent(editSearch.getText().toString().trim(), 1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks with loadType 0, so searchTalentResult appends the result.
        searchContent(editSearch.getText().toString().trim(), 0);

    }
}
