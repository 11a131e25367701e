/*
 * Runs a keyword search whose results are rows that can apply for a work certificate, and keeps a
 * local history of the keywords searched. A search starts from the keyboard's search action or a
 * tapped history or hot tag. Either way the trimmed keyword is stored through the DAO, the history
 * tags are rebuilt, and the presenter is asked for page 1. The presenter answers through
 * searchCompanyResult, which fills the adapter and swaps the history/hot panel for the refreshable
 * results list. The fields keyword and mDataList are shared by every search path, and the DAO is
 * created lazily by whichever path needs it first. A successful application from a result row
 * shows a toast and closes the screen.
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
import com.mivebex.openhr.home.index.multitem.ItemSearchCompanyWorkCert;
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
import com.mivebex.openhr.view.LineBreakLayout;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 * The activity is its own SearchView because createView returns this. That is why the presenter's
 * result callbacks land on the methods below. It also handles clicks, tag taps, list refresh and
 * load-more, and callbacks from the result rows.
 */
public class SearchWorkCertActivity extends BaseAcitivty<SearchModel, SearchView, SearchPresenter>
        implements View.OnClickListener, LineBreakListener, SearchView, OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener, ItemSearchCompanyWorkCert.ApplyWorkCertInterface {
    private EditText editSearch;
    private ImageView ivBtnClose;
    private ScrollView scrollView;
    private LineBreakLayout lplHistory;
    private LineBreakLayout lblPopular;
    private RelativeLayout relHistoryNone;
    private RelativeLayout relHotNone;
    private LoadView loadview;
    private SmartRefreshLayout smartRefreshLayout;
    private MyMultiSearchAdapter mAdapter;
    /**
     * Holds the title row plus the rows of the last page-1 load. Page-1 results are appended to
     * it, so every new search, refresh and clearing of the text empties it first; otherwise
     * earlier results would be shown again.
     */
    private List<IMultiItem> mDataList;
    /**
     * Stays null until initHistoryData, a search action or a tag tap creates it. Each of those
     * paths checks for null before use.
     */
    private ShrHisRecordTagDao shrHisRecordTagDao;
    /**
     * Holds the last trimmed search text. Refresh and load-more reuse it, and every result row
     * receives it.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);

        // Order matters: initView assigns the views and the list that initEdit, initHistoryData
        // and initHotData use.
        initView();
        initEdit();
        initHistoryData();
        initHotData();
    }

    private void initView() {
        RelativeLayout mToolbar = findViewById(R.id.mToolbar);
        // Picks the toolbar background from the global theme. Any theme other than the two special
        // ones gets the gradient shape.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            mToolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            mToolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            mToolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }

        ImageView mBackLink = findViewById(R.id.iv_back_search);
        mBackLink.setOnClickListener(this);

        editSearch = findViewById(R.id.edit_search_standard);
        ivBtnClose = findViewById(R.id.iv_close);
        ivBtnClose.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        ImageView mLinkDelete = findViewById(R.id.iv_delete);
        mLinkDelete.setOnClickListener(this);
        lplHistory = findViewById(R.id.lbl_history_record);
        lblPopular = findViewById(R.id.lbl_popular_searches);
        relHistoryNone = findViewById(R.id.rel_history_none);
        relHotNone = findViewById(R.id.rel_hot_none);
        loadview = findViewById(R.id.loadview);
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mDataList = new ArrayList<>();
        // A grid with span count 1 lays the results out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new MyMultiSearchAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is on and load-more starts off. The results container stays hidden until
        // the first page-1 result arrives.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setVisibility(View.GONE);

        //适应状态栏
        RelativeLayout title_relative = findViewById(R.id.title_up);
        // Sets the height of the title_up view to the status bar height, so the toolbar content
        // starts below the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title_relative.getLayoutParams();
        params.height = MiveBexApplication.statusBarHeight;
        title_relative.setLayoutParams(params);
    }

    private void initEdit() {
        editSearch.addTextChangedListener(new FilterEmojiTextWatcher(this) {

            @Override
            public void afterTextChanged(Editable s) {
                // The parent watcher's handling runs first. Then setDelete updates the close
                // button and the visible panel to match the new text length.
                super.afterTextChanged(s);
                setDelete();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The list is cleared on every editor action, not only on the search action.
                mDataList.clear();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = editSearch.getText().toString().trim();
                    // A blank or whitespace-only keyword still consumes the search action (returns
                    // true) but starts no request and stores no history.
                    if (keyword.length() != 0) {
                        searchCompany(1);
                        // The loading view stays up until searchCompanyResult with flag 1
                        // dismisses it.
                        loadview.show();
                        scrollView.setVisibility(View.GONE);
                        if (shrHisRecordTagDao == null) {
                            shrHisRecordTagDao = new ShrHisRecordTagDao(SearchWorkCertActivity.this);
                        }
                        shrHisRecordTagDao.insertKeyword(keyword);
                        // Rebuilding the history right after the insert makes the new keyword
                        // appear at once.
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
            shrHisRecordTagDao = new ShrHisRecordTagDao(SearchWorkCertActivity.this);
        }
        List<ShrHisRecordTag> mHistoryTag = shrHisRecordTagDao.queryAll();
        if (mHistoryTag != null && mHistoryTag.size() > 0) {
            List<String> list = new ArrayList<>();
            // Walks the stored tags from last to first, so the entry stored last is shown first.
            // Example: stored [a, b, c] is displayed as c, b, a.
            for (int i = mHistoryTag.size(); i > 0; i--) {
                list.add(mHistoryTag.get(i - 1).getHisRecordTag());
            }
            // Old tag views are removed before the new ones are set, so repeated rebuilds don't
            // stack duplicates.
            lplHistory.removeAllViews();
            lplHistory.setHistoryAndHotTag(list, this);
            lplHistory.setVisibility(View.VISIBLE);
            relHistoryNone.setVisibility(View.GONE);
        } else {
            lplHistory.setVisibility(View.GONE);
            relHistoryNone.setVisibility(View.VISIBLE);
        }
    }

    private void initHotData() {
        Bundle extras = getIntent().getExtras();
        // If the launch intent has extras with a non-empty "SSNR" value, a credit search for that
        // text runs and the history/hot panel is hidden. Hot tags are then not loaded. If extras
        // exist without "SSNR", neither request is made.
        if (extras != null) {
            String ssnr = extras.getString("SSNR");
            if (!TextUtils.isEmpty(ssnr)) {
                presenter.getCreditSearch(HttpParamsUtils.genSearchContentParams(ssnr, 0, 1), 1);
                scrollView.setVisibility(View.GONE);
            }
        } else {
            if (presenter != null)
                presenter.getSearchHot(HttpParamsUtils.genGetHotSearchParams(0));
        }
    }

    /**
     * The flag 1 requests the first page, which replaces the list. The flag 0 requests the next
     * page, which is appended. The same value goes into the request parameters and comes back as
     * isRefresh in searchCompanyResult.
     */
    private void searchCompany(int isRefresh) {
        if (presenter != null)
            presenter.searchCompany(HttpParamsUtils.genSearchContentParams(keyword, 1, isRefresh),
                    isRefresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Clearing the text fires afterTextChanged, and setDelete then hides the results
                // and empties mDataList.
                editSearch.setText(null);
                break;
            case R.id.iv_delete:
                // History is wiped only when the DAO already exists. The tag views are cleared
                // before deleteAll, so the empty-history placeholder shows at once.
                if (shrHisRecordTagDao != null) {
                    lplHistory.removeAllViews();
                    lplHistory.setVisibility(View.GONE);
                    relHistoryNone.setVisibility(View.VISIBLE);
                    if (shrHisRecordTagDao == null) {
                        shrHisRecordTagDao = new ShrHisRecordTagDao(SearchWorkCertActivity.this);
                    }
                    shrHisRecordTagDao.deleteAll();
                }
                break;
            case R.id.iv_back_search:
                // Back first returns from the results list to the history/hot panel. Only when the
                // results are hidden does it close the screen.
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
        // Empty text restores the history/hot panel, hides the results and clears the list. Any
        // text only shows the close button.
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
    public void onClick(int position, List<String> list) {
        // Tap on a history or hot tag, which runs the same steps as the keyboard search with the
        // tapped text. Setting the text also fires the watcher. The keyword is then read back
        // trimmed from the field.
        editSearch.setText(list.get(position));
        mDataList.clear();
        keyword = editSearch.getText().toString().trim();
        if (keyword.length() != 0) {
            searchCompany(1);
            loadview.show();
            scrollView.setVisibility(View.GONE);
            if (shrHisRecordTagDao == null) {
                shrHisRecordTagDao = new ShrHisRecordTagDao(SearchWorkCertActivity.this);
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
    public SearchView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String errorMessage) {
    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public void getHotSearchHotResult(boolean isOK, String message, List<ItemSearchHot> mHotData) {
        // Hot tags are shown only for a successful, non-empty reply. Failure and an empty list
        // both show the no-hot placeholder.
        if (isOK) {
            if (mHotData != null && mHotData.size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mHotData.size(); i++) {
                    list.add(mHotData.get(i).getTagName());
                }
                // Unlike the history panel, the old tag views are not removed here before new ones
                // are set.
                lblPopular.setHistoryAndHotTag(list, this);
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
    public void searchResumeResult(boolean isOK, String message, List<ItemInfoShare> mData, int isRefresh) {

    }

    @Override
    public void searchPostResult(boolean isOK, String message, List<ItemInfoShare> mData, int isRefresh) {

    }

    @Override
    public void searchTalentResult(boolean isOK, String message, List<ItemInfoShare> mData, int isRefresh) {

    }

    @Override
    public void searchCompanyResult(boolean isOK, String message, List<ItemInfoShare> mData, int isRefresh) {
        // Collects the new result rows before they are placed. With flag 1 they go into mDataList
        // after a title row; with flag 0 they are appended to the adapter. Other flag values do
        // nothing.
        List<IMultiItem> list = new ArrayList<>();
        switch (isRefresh) {
            case 1:
                // A page-1 reply always ends the loading view and reveals the results list,
                // whether it succeeded or not.
                loadview.dismiss();
                smartRefreshLayout.setVisibility(View.VISIBLE);
                if (isOK) {
                    // The title row is added before the emptiness check. On an empty reply it
                    // stays in mDataList while the adapter is given null, and it remains there
                    // until the next clear.
                    mDataList.add(new ItemSearchTitle(this, 4, null));
                    if (mData != null && mData.size() > 0) {
                        for (int i = 0; i < mData.size(); i++) {
                            ItemSearchCompanyWorkCert mItemSearchCompany =
                                    new ItemSearchCompanyWorkCert(this, mData.get(i), keyword);
                            mItemSearchCompany.setApplyWorkCertInterface(this);
                            list.add(mItemSearchCompany);
                        }
                        mDataList.addAll(list);
                        mAdapter.setData(mDataList);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // An empty first page and a failed one both give the adapter null data.
                        // Only the success flag passed to finishRefresh differs.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter.setData(null);
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            case 0:
                if (isOK) {
                    if (mData != null && mData.size() > 0) {
                        for (int i = 0; i < mData.size(); i++) {
                            ItemSearchCompanyWorkCert mItemSearchCompany =
                                    new ItemSearchCompanyWorkCert(this, mData.get(i), keyword);
                            mItemSearchCompany.setApplyWorkCertInterface(this);
                            list.add(mItemSearchCompany);
                        }
                        // Load-more rows go straight to the adapter and are not added to
                        // mDataList. A later page-1 load therefore starts only from what is in
                        // mDataList.
                        mAdapter.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty next page marks the end of the list instead of reporting a
                        // failure.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears before reloading, because the page-1 handler appends to mDataList.
        mDataList.clear();
        searchCompany(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page of the current keyword. Load-more starts disabled in initView.
        searchCompany(0);
    }

    @Override
    public void onApplyWorkCertListener(boolean isOk, String message) {
        if (isOk) {
            ToastUtil.showToast(getString(R.string.str_edit_wallet_bill_ok));
            finish();
        } else {
            ToastUtil.showToast(message);
        }
    }
}
