/*
 * Drives a search screen that shows local search history and server hot tags, then runs a keyword
 * search across four result sections. A keyword comes from the IME search action or a tapped tag.
 * It is saved to the history DAO, and searchContent starts a chain in which each presenter result
 * callback appends its section to mDataList and requests the next search: talent, then resume,
 * then post, then company. Only the company callback hands the accumulated list to the adapter and
 * swaps the history panel for the results area. The fields keyword and mDataList are shared by
 * every step of that chain, so the list must be cleared before a new chain starts.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.mivebex.openhr.data.orm.ShrHisRecordTag;
import com.mivebex.openhr.data.orm.ShrHisRecordTagDao;
import com.mivebex.openhr.home.index.adapter.MyMultiSearchAdapter;
import com.mivebex.openhr.home.index.interfaces.LineBreakListener;
import com.mivebex.openhr.home.index.multitem.ItemSearchBorder;
import com.mivebex.openhr.home.index.multitem.ItemSearchCompany;
import com.mivebex.openhr.home.index.multitem.ItemSearchPost;
import com.mivebex.openhr.home.index.multitem.ItemSearchResume;
import com.mivebex.openhr.home.index.multitem.ItemSearchSeeMore;
import com.mivebex.openhr.home.index.multitem.ItemSearchTalent;
import com.mivebex.openhr.home.index.multitem.ItemSearchTitle;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemSearchHot;
import com.mivebex.openhr.mvp.model.SearchModel;
import com.mivebex.openhr.mvp.model.SearchModelImpl;
import com.mivebex.openhr.mvp.presenter.SearchPresenter;
import com.mivebex.openhr.mvp.view.SearchView;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LineBreakLayout;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Acts as its own SearchView for the presenter and as the LineBreakListener that receives taps on
 * history and hot tags.
 */
public class SearchActivity extends BaseAcitivty<SearchModel, SearchView, SearchPresenter> implements View.OnClickListener, LineBreakListener, SearchView,
        OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private EditText editSearch;
    private ImageView ivBtnClose;
    private ScrollView scrollView;
    private LineBreakLayout lplHistory, lblPopular;
    private RelativeLayout relHistoryNone, relHotNone;
    private LoadView loadview;

    private SmartRefreshLayout smartRefreshLayout;
    private MyMultiSearchAdapter mAdapter;
    /**
     * Collects the title, item and footer rows of all four sections during one search; the adapter
     * only sees it once searchCompanyResult runs.
     */
    private List<IMultiItem> mDataList;
    /**
     * Created lazily; initHistoryData in onCreate normally creates it before any other use.
     */
    private ShrHisRecordTagDao shrHisRecordTagDao;
    /**
     * Set before the chain starts and read by every search request and by each result row, so it
     * must not change mid-chain.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        // initView must run first because initEdit and initHistoryData use the views it looks up.
        initView();
        initEdit();
        initHistoryData();
        initHotData();
    }

    private void initView() {
        RelativeLayout toolbar = findViewById(R.id.mToolbar);
        // Picks the toolbar background from the current theme, falling back to the gradient shape
        // for any other theme.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            toolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            toolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            toolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
        findViewById(R.id.iv_back_search).setOnClickListener(this);
        editSearch = findViewById(R.id.edit_search_standard);
        ivBtnClose = findViewById(R.id.iv_close);
        ivBtnClose.setOnClickListener(this);

        scrollView = findViewById(R.id.scrollView);
        findViewById(R.id.iv_delete).setOnClickListener(this);

        lplHistory = findViewById(R.id.lbl_history_record);
        lblPopular = findViewById(R.id.lbl_popular_searches);

        relHistoryNone = findViewById(R.id.rel_history_none);
        relHotNone = findViewById(R.id.rel_hot_none);

        loadview = findViewById(R.id.loadview);
        RecyclerView recycleview = findViewById(R.id.recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mDataList = new ArrayList<>();
        // A span count of 1 makes the grid a plain single-column list.
        recycleview.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new MyMultiSearchAdapter();
        recycleview.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The results area stays hidden until a search finishes, and pull gestures are disabled so
        // refresh and load-more are not triggered by gestures.
        smartRefreshLayout.setVisibility(View.GONE);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        // Sizes the top spacer to the status bar height so the toolbar sits below it.
        RelativeLayout title_up = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) title_up.getLayoutParams();
        parames.height = MiveBexApplication.statusBarHeight;
        title_up.setLayoutParams(parames);
    }

    private void initEdit() {
        editSearch.addTextChangedListener(new FilterEmojiTextWatcher(this) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Runs after the emoji-filtering watcher so the close button and panels reflect
                // the filtered text.
                setDelete();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The list is cleared for every editor action, so a new chain never appends to a
                // previous search's rows.
                mDataList.clear();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = editSearch.getText().toString().trim();
                    // A blank or whitespace-only entry still consumes the search action but starts
                    // no search and records no history.
                    if (keyword.length() != 0) {
                        searchContent(keyword);
                        loadview.show();
                        scrollView.setVisibility(View.GONE);

                        if (shrHisRecordTagDao == null) {
                            shrHisRecordTagDao = new ShrHisRecordTagDao(SearchActivity.this);
                        }
                        // Inserting and then reloading history makes the new keyword appear at the
                        // front of the history row straight away.
                        shrHisRecordTagDao.insertKeyword(keyword);
                        initHistoryData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initHistoryData() {
        if (shrHisRecordTagDao == null) {
            shrHisRecordTagDao = new ShrHisRecordTagDao(this);
        }
        List<ShrHisRecordTag> toList = shrHisRecordTagDao.queryAll();
        if (toList != null && toList.size() > 0) {
            // Newest entries first
            List<String> keywordList = new ArrayList<>();
            // Walks the query result backwards; for stored tags [a, b, c] the row receives [c, b,
            // a].
            for (int i = toList.size(); i > 0; i--) {
                keywordList.add(toList.get(i - 1).getHisRecordTag());
            }
            // Clears the existing tag views before the list is set again, because this method runs
            // after every search.
            lplHistory.removeAllViews();
            lplHistory.setHistoryAndHotTag(keywordList, this);
            lplHistory.setVisibility(View.VISIBLE);

            relHistoryNone.setVisibility(View.GONE);
        } else {
            lplHistory.setVisibility(View.GONE);
            relHistoryNone.setVisibility(View.VISIBLE);
        }
    }

    private void initHotData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // When the launching intent carries a non-empty SSNR extra, a credit search is issued
            // instead of loading hot tags, and the history panel is hidden.
            String ssnr = bundle.getString("SSNR");
            if (!TextUtils.isEmpty(ssnr)) {
                presenter.getCreditSearch(HttpParamsUtils.genSearchContentParams(ssnr, 0, 1), 1);
                scrollView.setVisibility(View.GONE);
            }
        } else {
            // Hot tags are requested only when the intent has no extras at all; extras without an
            // SSNR value load neither.
            if (presenter != null) {
                presenter.getSearchHot(HttpParamsUtils.genGetHotSearchParams(0));
            }
        }
    }

    private void searchContent(String keyword) {
        // First link of the chain; each later request is issued from the previous result callback.
        searchTalent();
    }

    private void searchTalent() {
        if (presenter != null) {
            presenter.searchTalent(HttpParamsUtils.genSearchContentParams(keyword, 0, 1), 1);
        }
    }

    private void searchResume() {
        if (presenter != null) {
            presenter.searchResume(HttpParamsUtils.genSearchContentParams(keyword, 0, 1), 1);
        }
    }

    private void searchPost() {
        if (presenter != null) {
            presenter.searchPost(HttpParamsUtils.genSearchContentParams(keyword, 0, 1), 1);
        }
    }

    private void searchCompany() {
        if (presenter != null) {
            presenter.searchCompany(HttpParamsUtils.genSearchContentParams(keyword, 0, 1), 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                editSearch.setText(null);
                break;
            case R.id.iv_delete:
                // Clears the tag views, shows the empty-history placeholder and wipes the stored
                // records in one step.
                if (shrHisRecordTagDao != null) {
                    lplHistory.removeAllViews();
                    lplHistory.setVisibility(View.GONE);
                    relHistoryNone.setVisibility(View.VISIBLE);
                    if (shrHisRecordTagDao == null) {
                        shrHisRecordTagDao = new ShrHisRecordTagDao(this);
                    }
                    shrHisRecordTagDao.deleteAll();
                }
                break;
            case R.id.iv_back_search:
                // Back first returns from the results to the history and hot panels, and only
                // finishes the activity when results are not showing.
                if (smartRefreshLayout.getVisibility() == View.VISIBLE) {
                    scrollView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
        }
    }

    private void setDelete() {
        // Emptying the box hides the close button, returns to the history panel and drops the
        // collected rows.
        if (editSearch.getText().length() != 0) {
            ivBtnClose.setVisibility(View.VISIBLE);
        } else {
            ivBtnClose.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
            mDataList.clear();
        }
    }


    @Override
    public void onClick(int position, List<String> tagList) {
        // setText fires the text watcher, so setDelete runs with the tag text before keyword is
        // assigned below; the rest mirrors the IME search path.
        editSearch.setText(tagList.get(position));
        mDataList.clear();
        keyword = editSearch.getText().toString().trim();
        if (keyword.length() != 0) {
            searchContent(keyword);
            loadview.show();
            scrollView.setVisibility(View.GONE);
            if (shrHisRecordTagDao == null) {
                shrHisRecordTagDao = new ShrHisRecordTagDao(SearchActivity.this);
            }
            shrHisRecordTagDao.insertKeyword(keyword);
            initHistoryData();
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
    public void getHotSearchHotResult(boolean success, String message, List<ItemSearchHot> list) {
        // A failed request and an empty success both show the no-hot-tags placeholder.
        if (success) {
            if (list != null && list.size() > 0) {
                List<String> tagList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    tagList.add(list.get(i).getTagName());
                }
                lblPopular.setHistoryAndHotTag(tagList, this);
                lblPopular.setVisibility(View.VISIBLE);
                relHotNone.setVisibility(View.GONE);
            } else {
                lblPopular.setVisibility(View.GONE);
                relHotNone.setVisibility(View.VISIBLE);
            }
        } else {
            lblPopular.setVisibility(View.GONE);
            relHotNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchTalentResult(boolean success, String message, List<ItemInfoShare> list, int index) {
        // Builds the talent section as a type-1 title, one row per result with the last row
        // flagged, then a footer. Exactly three results add a see-more row, and any other count
        // adds a border. For example, 3 results give 5 rows and 2 results give 4. A failed or
        // empty result adds nothing.
        if (success && list != null && list.size() > 0) {
            mDataList.add(new ItemSearchTitle(this, 1, null));
            for (int i = 0; i < list.size(); i++) {
                mDataList.add(new ItemSearchTalent(this, list.get(i), keyword, i == list.size() - 1));
            }
            if (list.size() == 3) {
                mDataList.add(new ItemSearchSeeMore(this, 1, keyword));
            } else {
                mDataList.add(new ItemSearchBorder());
            }
        }
        // Called whatever the outcome, so one empty or failed section does not stop the remaining
        // searches.
        searchResume();
    }

    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void searchResumeResult(boolean success, String message, List<ItemInfoShare> list, int index) {
        if (success && list != null && list.size() > 0) {
            // Same layout as the talent section, with type code 2 for the title and see-more rows.
            mDataList.add(new ItemSearchTitle(this, 2, null));
            for (int i = 0; i < list.size(); i++) {
                mDataList.add(new ItemSearchResume(this, list.get(i), keyword, i == list.size() - 1));
            }
            if (list.size() == 3) {
                mDataList.add(new ItemSearchSeeMore(this, 2, keyword));
            } else {
                mDataList.add(new ItemSearchBorder());
            }
        }
        // Continues the chain with the post search.
        searchPost();
    }

    @Override
    public void searchPostResult(boolean success, String message, List<ItemInfoShare> list, int index) {
        if (success && list != null && list.size() > 0) {
            // Same layout again, with type code 3.
            mDataList.add(new ItemSearchTitle(this, 3, null));
            for (int i = 0; i < list.size(); i++) {
                mDataList.add(new ItemSearchPost(this, list.get(i), keyword, i == list.size() - 1));
            }
            if (list.size() == 3) {
                mDataList.add(new ItemSearchSeeMore(this, 3, keyword));
            } else {
                mDataList.add(new ItemSearchBorder());
            }
        }
        // Last request of the chain; its callback publishes the results.
        searchCompany();
    }

    @Override
    public void searchCompanyResult(boolean success, String message, List<ItemInfoShare> list, int index) {
        if (success && list != null && list.size() > 0) {
            // Same layout, with type code 4.
            mDataList.add(new ItemSearchTitle(this, 4, null));
            for (int i = 0; i < list.size(); i++) {
                mDataList.add(new ItemSearchCompany(this, list.get(i), keyword, i == list.size() - 1));
            }
            if (list.size() == 3) {
                mDataList.add(new ItemSearchSeeMore(this, 4, keyword));
            } else {
                mDataList.add(new ItemSearchBorder());
            }
        }
        // The single point where the adapter receives the rows. If all four sections were empty,
        // the list is empty and the adapter shows the adapter_null_data layout set in initView.
        // The loading view is dismissed only here, after the last section.
        mAdapter.setData(mDataList);
        loadview.dismiss();
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public SearchView createView() {
        // Returns the activity itself, since it implements every SearchView callback.
        return this;
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
