/*
 * Shows a paged list of talent items with pull-to-refresh and load-more, and lets the user sort,
 * filter and search it. The three sort tabs, the filter tab, the floating-menu popups from
 * ShrHomeActivity and the result of FabSearchIwantActivity each write to the shared sort and
 * filter fields and then call clickRefresh. That call makes SmartRefreshLayout fire onRefresh,
 * which builds request parameters from those fields and asks the presenter for page data. The
 * reply comes back through getIndexFtalentDataResult, tagged with mode 1 for a fresh first page or
 * 0 for an appended page. Views exist only after lazyLoad has run initView, so clicks and
 * callbacks depend on that first load.
 */
package com.mivebex.openhr.home.index.childfrag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantShrData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.activity.FabSearchIwantActivity;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.home.index.popwindow.FtalentFabSearchEduPopup;
import com.mivebex.openhr.home.index.popwindow.FtalentFabSearchExpPopup;
import com.mivebex.openhr.home.index.popwindow.FtalentFabSearchKeywordPopup;
import com.mivebex.openhr.home.index.popwindow.FtalentFilterPopup;
import com.mivebex.openhr.mvp.base.BaseIndexFragment;
import com.mivebex.openhr.mvp.item.ItemEnpPositionPost;
import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.model.IndexFtalentModel;
import com.mivebex.openhr.mvp.model.IndexFtalentModelImpl;
import com.mivebex.openhr.mvp.presenter.IndexFtalentPresenter;
import com.mivebex.openhr.mvp.view.IndexFtalentView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页人才Item
 */


public class STChildFtalFragment extends BaseIndexFragment<IndexFtalentModel, IndexFtalentView, IndexFtalentPresenter> implements View.OnClickListener, IndexFtalentView, OnRefreshListener, OnLoadMoreListener, FtalentFilterPopup.FilterUpdateFtalListener, ShrHomeActivity.FtalentMenuClickListener, FtalentFabSearchKeywordPopup.KeywordUpdateFtalListener {
    /**
     * Set by initData; once true, lazyLoad returns early, so initView and the first request run
     * only once per instance.
     */
    private boolean mHasLoadedOnce;
    /**
     * Becomes true as soon as rootView is inflated, so lazyLoad never calls initView before a view
     * exists.
     */
    private boolean isPrepared;

    /**
     * Assigned in initView only when the host activity is a ShrHomeActivity; setUserVisibleHint
     * and the menu callbacks check it for null.
     */
    private ShrHomeActivity mHomeActivity;
    private View rootView;
    private RecyclerView mRecycleView;
    private LoadView loadView;

    private ImageView imageOne;
    private TextView textViewOne;

    private ImageView imageTwo;
    private TextView textViewTwo;

    private ImageView imageThree;
    private TextView textViewThree;

    private ImageView imageFour;
    private TextView textViewFour;
    private FtalentFilterPopup ftalentFilterPopup;
    private FtalentFabSearchKeywordPopup ftalentFabSearchKeywordPopup;
    private FtalentFabSearchEduPopup ftalentFabSearchEduPopup;
    private FtalentFabSearchExpPopup ftalentFabSearchExpPopup;

    private MyMultiRecAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * onActivityResult reads the returned extras only when both this request code and the matching
     * result code arrive.
     */
    static final private int REQUEST_CODE_IWANT = 3101;
    static final private int RESULT_CODE_IWANT = 3102;

    /**
     * orderBy is 3, 4 or 5 for sort tabs one to three; orderType is 1 while the active tab's arrow
     * image is unselected and 2 while it is selected.
     */
    private int orderBy = 3;
    private int orderType = 1;
    /**
     * The filter fields start at values that setTabFourStatus counts as unfiltered; the reset
     * callback uses other values (salary -1, experience 0, jobType 0, updateId 0), which count as
     * unfiltered too.
     */
    private int salary = -2;//期望薪资
    private List<EnumEducation> enumEducationList = new ArrayList<>();
    private int experience = -1;
    private int jobCategoryList = 0;
    private int jobType = -1;
    private int province = -1;
    private int city = -1;
    private int district = -1; //默认全国-1
    private int updateId = -1;
    /**
     * Replaced by CalendarUtil.genSelectedTimeById(updateId) whenever a filter or keyword callback
     * or a reset arrives.
     */
    private String modifyTime = "1970-01-01 00:00:01";//约定默认格式
    /**
     * Sent with every request; initView overwrites both with the stored location when a row
     * exists.
     */
    private Double lng = Double.valueOf(181.0000000000000);
    private Double lat = Double.valueOf(91.0000000000000);
    /**
     * Null until the keyword popup, a reset or the returned post sets it; it goes into the
     * parameters as it stands.
     */
    private String keyword;
    /**
     * Set by the result handler (true for mode 1, false for mode 0) and passed to
     * PageType.addFtalentData when converting items.
     */
    private boolean isFirstPage = true;

    public static STChildFtalFragment newInstance() {
        return new STChildFtalFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused; on later calls it is detached from its old parent
        // first, because a View that already has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_child_findtalent, container, false);
            isPrepared = true;
            // Loads immediately only if the fragment is already visible; otherwise the guards in
            // lazyLoad leave loading for a later call.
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
        // Requires a view, visibility and no earlier load; any one missing skips the whole setup.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initView(rootView);
        initData();
    }

    private void initView(View view) {
        loadView = view.findViewById(R.id.loadview);
        RelativeLayout RlayoutOne = (RelativeLayout) view.findViewById(R.id.rel_talant1);
        RelativeLayout RlayoutTwo = (RelativeLayout) view.findViewById(R.id.rel_talant2);
        RelativeLayout RlayoutThree = (RelativeLayout) view.findViewById(R.id.rel_talant3);
        RelativeLayout RlayoutFour = (RelativeLayout) view.findViewById(R.id.rel_talant4);
        RlayoutOne.setOnClickListener(this);
        RlayoutTwo.setOnClickListener(this);
        RlayoutThree.setOnClickListener(this);
        RlayoutFour.setOnClickListener(this);

        imageOne = (ImageView) view.findViewById(R.id.iv_talent1);
        imageTwo = (ImageView) view.findViewById(R.id.iv_talent2);
        imageThree = (ImageView) view.findViewById(R.id.iv_talent3);
        imageFour = (ImageView) view.findViewById(R.id.iv_talent4);

        textViewOne = (TextView) view.findViewById(R.id.tv_talent1);
        textViewTwo = (TextView) view.findViewById(R.id.tv_talent2);
        textViewThree = (TextView) view.findViewById(R.id.tv_talent3);
        textViewFour = (TextView) view.findViewById(R.id.tv_talent4);

        // Starting with tab one's text selected and its arrow unselected matches the defaults
        // orderBy 3 and orderType 1.
        textViewOne.setSelected(true);

        mRecycleView = view.findViewById(R.id.recycleview);

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    // Past the first item, and with the menu not expanded, the menu background
                    // switches to false; at the top, or while expanded, it switches to true.
                    if (gridLayoutManager.findFirstVisibleItemPosition() != 0 && !mHomeActivity.getIsExpanded()) {
                        mHomeActivity.switchFaMenuBackGround(false);
                    } else {
                        mHomeActivity.switchFaMenuBackGround(true);
                    }
                }
            }
        });


        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);

        // A span count of 1 makes the grid a single column; the scroll listener and
        // onFtalentFaMenuCollapsed both act only on a GridLayoutManager.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(manager);

        mAdapter = new MyMultiRecAdapter();
        mRecycleView.setAdapter(mAdapter);
        // These layouts are given to the adapter for the no-data and load-failure states; the
        // result handler calls setData(null) when a first page is empty.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // A stored location, when present, replaces the lng and lat defaults before any request is
        // built.
        ShrLocationDao shrLocationDao = new ShrLocationDao(getContext());
        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
        if (shrLocationId != null) {
            lng = shrLocationId.getLng();
            lat = shrLocationId.getLat();
        }

        // Registers this fragment as the menu listener, so the onClickFtalent callbacks and
        // onFtalentFaMenuCollapsed below are driven by the activity's floating menu.
        if (getActivity() != null && getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
            mHomeActivity.setFaMenuType(1);
            mHomeActivity.setOnFtalentMenuClickListener(this);
            mHomeActivity.setFaMenuVisibility(View.VISIBLE);
            mHomeActivity.setIsOnFtalentFragment(true);
        }

        // Arrays.asList wraps the enum values array, so this list has a fixed size; entry 0 is
        // cleared here, and setTabFourStatus reads entry 0's selection.
        enumEducationList = Arrays.asList(EnumEducation.values());
        enumEducationList.get(0).setSelected(false);//去掉默认的为true的全部项
    }

    /**
     * Shows the floating menu and marks the fragment active only while it is visible; before
     * initView has run, mHomeActivity is null and nothing changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mHomeActivity != null) {
            mHomeActivity.setFaMenuVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
            mHomeActivity.setIsOnFtalentFragment(isVisibleToUser);
        }
    }

    @Override
    public void onClick(View v) {
        // For tabs one to three, clicking the tab that is already selected flips its arrow, and
        // clicking another tab selects it with all arrows cleared. Example: tab one active with
        // arrow off, clicked again, gives arrow on and orderType 2; then clicking tab two gives
        // orderBy 4, all arrows off and orderType 1.
        switch (v.getId()) {
            case R.id.rel_talant1:
                if (textViewOne.isSelected()) {
                    setTabImageStatus(!imageOne.isSelected(), false, false);
                } else {
                    setTabImageStatus(false, false, false);
                }
                setTabTextStatus(true, false, false);
                orderBy = 3;
                if (imageOne.isSelected()) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
                clickRefresh();
                break;
            case R.id.rel_talant2:
                if (textViewTwo.isSelected()) {
                    setTabImageStatus(false, !imageTwo.isSelected(), false);
                } else {
                    setTabImageStatus(false, false, false);
                }
                setTabTextStatus(false, true, false);
                orderBy = 4;
                if (imageTwo.isSelected()) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
                clickRefresh();
                break;
            case R.id.rel_talant3:
                if (textViewThree.isSelected()) {
                    setTabImageStatus(false, false, !imageThree.isSelected());
                } else {
                    setTabImageStatus(false, false, false);
                }
                setTabTextStatus(false, false, true);
                orderBy = 5;
                if (imageThree.isSelected()) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
                clickRefresh();
                break;
            case R.id.rel_talant4:

                // The filter popup needs both position and region data; without them the click
                // does nothing.
                if (ConstantShrData.getShrPositionData() == null || ConstantShrData.getShrRegionData() == null) {
                    return;
                }


                // The popup is built once and reused; updateView runs after each show so it
                // reflects the current field values.
                if (ftalentFilterPopup == null) {
                    ftalentFilterPopup = new FtalentFilterPopup(getContext(), enumEducationList);
                    ftalentFilterPopup.setUpdaFtalDataListener(this);
                }

                ftalentFilterPopup.showPopupWindow();

                ftalentFilterPopup.updateView(updateId, experience, salary, jobType, jobCategoryList, province, city, district);


                break;
            default:
                break;
        }
    }

    private void setTabTextStatus(boolean TabOne, boolean TabTwo, boolean TabThree) {
        textViewOne.setSelected(TabOne);
        textViewTwo.setSelected(TabTwo);
        textViewThree.setSelected(TabThree);
    }

    private void setTabImageStatus(boolean imageOneStatus, boolean imageTwoStatus, boolean imageThreeStatus) {
        imageOne.setSelected(imageOneStatus);
        imageTwo.setSelected(imageTwoStatus);
        imageThree.setSelected(imageThreeStatus);
    }

    // The filter tab is highlighted whenever any filter differs from its default
    private void setTabFourStatus() {
        // The tab stays plain only if education entry 0 is selected and every other field holds
        // one of its default values; the keyword is not checked, so a keyword by itself never
        // highlights the tab.
        if (enumEducationList.get(0).getIsSelected()) {
            if ((updateId == 0 || updateId == -1)
                    && (experience == 0 || experience == -1)
                    && (salary == -1 || salary == -2)
                    && (jobType == 0 || jobType == -1)
                    && jobCategoryList == 0
                    && province == -1
                    && city == -1
                    && district == -1
            ) {
                imageFour.setSelected(false);
                textViewFour.setSelected(false);
                return;
            }
        }
        imageFour.setSelected(true);
        textViewFour.setSelected(true);
    }

    @Override
    public IndexFtalentModel createModel() {
        return new IndexFtalentModelImpl();
    }

    @Override
    public IndexFtalentPresenter createPresenter() {
        return new IndexFtalentPresenter();
    }

    /**
     * Also reached through autoRefresh in clickRefresh, so every filter or sort change ends in
     * this page-one request.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * Only ends the refresh animation; the list keeps whatever data it already had.
     */
    @Override
    public void loadDataFailed(String msg) {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreDataFailed(String msg) {
        smartRefreshLayout.finishLoadMore(false);
    }

    /**
     * Shows the loading view, which is dismissed only when a mode 1 result arrives; mHasLoadedOnce
     * is set even when there is no presenter, so no second attempt is made.
     */
    private void initData() {
        loadView.show();
        if (presenter != null) {
            // First load and refresh pass 1 both in the parameters and as the request mode;
            // loadMore passes 0 in both places, and the result handler chooses replace or append
            // from that mode.
            presenter.getIndexFtalentData(HttpParamsUtils.genFtalentParams(orderBy, orderType, salary, enumEducationList, experience, jobCategoryList, jobType, province, city, district, modifyTime, 1, lng, lat, keyword), 1);
        }

        mHasLoadedOnce = true;
    }

    public void refresh() {
        if (presenter != null) {
            presenter.getIndexFtalentData(HttpParamsUtils.genFtalentParams(orderBy, orderType, salary, enumEducationList, experience, jobCategoryList, jobType, province, city, district, modifyTime, 1, lng, lat, keyword), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            presenter.getIndexFtalentData(HttpParamsUtils.genFtalentParams(orderBy, orderType, salary, enumEducationList, experience, jobCategoryList, jobType, province, city, district, modifyTime, 0, lng, lat, keyword), 0);
        }
    }

    /**
     * Scrolls to the top first so the refresh header can show; autoRefresh then calls onRefresh,
     * which sends the request.
     */
    public void clickRefresh() {
        mRecycleView.scrollToPosition(0);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Mode 1 replaces the list and mode 0 appends to it; any other mode is ignored.
     */
    @Override
    public void getIndexFtalentDataResult(boolean success, @Nullable String error, List<ItemInfoShare> dataList, int requestMode) {
        switch (requestMode) {
            case 1: {
                isFirstPage = true;
                loadView.dismiss();
                if (success) {
                    if (dataList != null && dataList.size() > 0) {
                        mAdapter.setData(PageType.addFtalentData(dataList, getContext(), isFirstPage));
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // An empty first page clears the list rather than keeping old rows, so
                        // results from an earlier filter do not linger.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    smartRefreshLayout.finishRefresh(false);
                }
            }
            break;
            case 0: {
                isFirstPage = false;
                if (success) {
                    if (dataList != null && dataList.size() > 0) {
                        mAdapter.addData(PageType.addFtalentData(dataList, getContext(), isFirstPage));
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty later page marks the end of the data instead of a failed load.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void getEnterRecommendJobDataResult(boolean success, @Nullable String error, List<ItemEnterRecommendJob> dataList) {
        // Only the names of the recommended jobs are kept; they reach the keyword popup if it
        // exists, which holds because the request is sent only when that popup is created.
        if (success && dataList != null && !dataList.isEmpty()) {
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                datas.add(dataList.get(i).getName());
            }
            if (null != ftalentFabSearchKeywordPopup) {
                ftalentFabSearchKeywordPopup.setRecommendResumeData(datas);
            }
        }
    }

    @Override
    public void onClickFtalentKeyword() {
        // Like the filter tab, the keyword popup needs position and region data; without them the
        // menu click does nothing.
        if (ConstantShrData.getShrPositionData() == null || ConstantShrData.getShrRegionData() == null) {
            return;
        }

        // Built once; the recommend-data request is sent only at creation, so the suggestions load
        // a single time per fragment.
        if (null == ftalentFabSearchKeywordPopup) {
            ftalentFabSearchKeywordPopup = new FtalentFabSearchKeywordPopup(getContext(), enumEducationList);
            ftalentFabSearchKeywordPopup.setKeywordUpdateFtalListener(this);
            if (presenter != null) {
                presenter.getEnterRecommendData(HttpParamsUtils.genBasicParams());
            }
        }

        ftalentFabSearchKeywordPopup.showPopupWindow();

        ftalentFabSearchKeywordPopup.updateView(updateId, experience, salary, jobType, jobCategoryList, province, city, district);

        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }

    @Override
    public void onClickFtalentEdu() {
        // The popup gets enumEducationList; on confirm, nothing is copied back here, and the next
        // request reads the list directly.
        if (null == ftalentFabSearchEduPopup) {
            ftalentFabSearchEduPopup = new FtalentFabSearchEduPopup(getContext(), enumEducationList);
            ftalentFabSearchEduPopup.setSureListener(new FtalentFabSearchEduPopup.SureListener() {
                @Override
                public void onSureClickListener() {
                    setTabFourStatus();
                    clickRefresh();
                }
            });
        }

        ftalentFabSearchEduPopup.showPopupWindow();
        ftalentFabSearchEduPopup.refreshData();

        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }

    @Override
    public void onClickFtalentExp() {
        // The tapped position is stored as the experience value as it stands, then the tab status
        // and the list are refreshed.
        if (null == ftalentFabSearchExpPopup) {
            ftalentFabSearchExpPopup = new FtalentFabSearchExpPopup(getContext());
            ftalentFabSearchExpPopup.setItemClickListener(new FtalentFabSearchExpPopup.ItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    experience = position;
                    setTabFourStatus();
                    clickRefresh();
                }
            });
        }

        ftalentFabSearchExpPopup.showPopupWindow();

        // The current experience value is marked as selected after the popup is shown.
        ftalentFabSearchExpPopup.setSelectLevel(experience);

        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }

    @Override
    public void onClickFtalentIwant() {

        // The chosen post comes back through onActivityResult with REQUEST_CODE_IWANT.
        Intent intent = new Intent(getContext(), FabSearchIwantActivity.class);
        startActivityForResult(intent, REQUEST_CODE_IWANT);

        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }

    /**
     * Only sets the background to false when the list is scrolled past the first item; at the top
     * the background is left as it is.
     */
    @Override
    public void onFtalentFaMenuCollapsed() {
        if (mRecycleView != null) {
            RecyclerView.LayoutManager layoutManager = mRecycleView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                if (gridLayoutManager.findFirstVisibleItemPosition() != 0) {
                    mHomeActivity.switchFaMenuBackGround(false);
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IWANT && resultCode == RESULT_CODE_IWANT) {
            Bundle bundle = data.getExtras();
            ItemEnpPositionPost itemEnpPositionPost = (ItemEnpPositionPost) bundle.getSerializable("object");

            // Each education entry ends up selected exactly when its level equals the post's
            // education. Example: if no level matches, every entry is cleared, entry 0 included,
            // so setTabFourStatus highlights the filter tab.
            for (int i = 0; i < enumEducationList.size(); i++) {
                if (enumEducationList.get(i).getEduLevel() == itemEnpPositionPost.getEducation()) {
                    enumEducationList.get(i).setSelected(true);
                } else {
                    enumEducationList.get(i).setSelected(false);
                }
            }

            // Only the keyword and location come from the post; salary, experience, job type and
            // category, and updateId keep their values.
            keyword = itemEnpPositionPost.getJobTitle();
            province = itemEnpPositionPost.getProvince();
            city = itemEnpPositionPost.getCity();
            district = itemEnpPositionPost.getDistrict();

            setTabFourStatus();
            clickRefresh();
        }
    }


    //**************  Callback  **********************

    @Override
    public void onFilterResetListener() {
        // Resets every filter, sets the keyword to a string resource and recomputes modifyTime for
        // updateId 0; the education list is not touched.
        salary = -1;
        experience = 0;
        jobCategoryList = 0;
        jobType = 0;
        province = -1;
        city = -1;
        district = -1;
        updateId = 0;
        modifyTime = CalendarUtil.genSelectedTimeById(updateId);
        keyword = getString(R.string.str_null_string);
        setTabFourStatus();
        clickRefresh();
    }

    @Override
    public void onFilterUpdateFtalListener(int salary, int experience, int jobCategoryList, int jobType, int province, int city, int district, int updateId) {
        // Takes all eight filter values from the popup and derives modifyTime from updateId; the
        // keyword is left unchanged.
        this.salary = salary;
        this.experience = experience;
        this.jobCategoryList = jobCategoryList;
        this.jobType = jobType;
        this.province = province;
        this.city = city;
        this.district = district;
        this.updateId = updateId;
        this.modifyTime = CalendarUtil.genSelectedTimeById(updateId);
        setTabFourStatus();
        clickRefresh();
    }

    @Override
    public void onKeywordUpdateFtalListener(int salary, int experience, int jobCategoryList, int jobType, int province, int city, int district, int updateId, String keyword) {
        // Same as the filter update, but also replaces the keyword with the one given by the
        // keyword popup.
        this.salary = salary;
        this.experience = experience;
        this.jobCategoryList = jobCategoryList;
        this.jobType = jobType;
        this.province = province;
        this.city = city;
        this.district = district;
        this.updateId = updateId;
        this.modifyTime = CalendarUtil.genSelectedTimeById(updateId);
        this.keyword = keyword;
        setTabFourStatus();
        clickRefresh();
    }

    /**
     * The fragment itself serves as the view for the presenter.
     */
    @Override
    public IndexFtalentView createView() {
        return this;
    }

    /**
     * Collect and cancel-collect results are not handled on this screen.
     */
    @Override
    public void onCancelCollectResult(boolean success, @Nullable String error) {

    }

    @Override
    public void onCollectResult(boolean success, @Nullable String error) {

    }
}
