/*
 * Shows a paged, filterable job list inside the home activity. The view is inflated once and
 * cached, and wiring plus the first request are deferred until the fragment is visible. Every
 * request is built from one shared set of fields: sort order, salary, education list, experience,
 * industry, job type, region, update time, location and keyword. Sort tabs, the filter popup, the
 * floating-menu popups and the search activity's result all write those fields and then call
 * clickRefresh. Results come back through getIndexFworkDataResult, which replaces the list on a
 * refresh (loadType 1) and appends on a load-more (loadType 0).
 */
package com.mivebex.openhr.home.index.childfrag;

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

import com.lzy.okgo.model.HttpParams;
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
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.activity.FabSearchIrelatedActivity;
import com.mivebex.openhr.home.index.adapter.MyMultiRecAdapter;
import com.mivebex.openhr.home.index.popwindow.FworkFabSearchKeywordPopup;
import com.mivebex.openhr.home.index.popwindow.FworkFabSearchSalaryPopup;
import com.mivebex.openhr.home.index.popwindow.FworkFilterPopup;
import com.mivebex.openhr.home.mine.popwindow.AreaPickerPopup;
import com.mivebex.openhr.mvp.base.BaseIndexFragment;
import com.mivebex.openhr.mvp.item.ItemEnpPositionPost;
import com.mivebex.openhr.mvp.item.ItemEnterRecommendJob;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.model.IndexFworkModel;
import com.mivebex.openhr.mvp.model.IndexFworkModelImpl;
import com.mivebex.openhr.mvp.presenter.IndexFworkPresenter;
import com.mivebex.openhr.mvp.view.IndexFworkView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class STChildFworkFragment
        extends BaseIndexFragment<IndexFworkModel, IndexFworkView, IndexFworkPresenter>
        implements IndexFworkView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener,
        FworkFilterPopup.FilterUpdateFworkListener, ShrHomeActivity.FworkMenuClickListener,
        FworkFabSearchKeywordPopup.KeywordUpdateFworkListener {
    /**
     * Passed to startActivityForResult in onClickFworkIrelated; onActivityResult acts only when
     * the returned result code also equals RESULT_CODE_IRELATED.
     */
    private static final int REQUEST_CODE_IRELATED = 3201;
    private static final int RESULT_CODE_IRELATED = 3202;
    private ShrHomeActivity mHomeActivity;
    private LoadView loadView;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout rlTab1, rlTab2, rlTab4;
    private ImageView imageOne, imageTwo, imageFour;
    private TextView textViewOne, textViewTwo, textViewFour;
    /**
     * Starts at 3, the value the first tab writes, so the first request matches the tab that
     * initView marks selected.
     */
    private int orderBy = 3;
    /**
     * Set to 1 when the active tab's arrow image is unselected and 2 when it is selected.
     */
    private int orderType = 1;
    private MyMultiRecAdapter mAdapter;
    private RecyclerView mRecycleView;
    private FworkFilterPopup fworkFilterPopup;
    private FworkFabSearchKeywordPopup fworkFabSearchKeywordPopup;
    private FworkFabSearchSalaryPopup fabSearchSalaryPopup;
    private AreaPickerPopup areaPickerPopup;
    /**
     * Starts at -2. setTabFourStatus treats both -2 and -1 as "no salary filter", and
     * onFilterResetListener writes -1.
     */
    private int salary = -2;
    private List<EnumEducation> enumEducationList = new ArrayList<>();
    /**
     * The -1 defaults here and below count as unfiltered in setTabFourStatus. For experience and
     * jobType, a 0 written by a reset counts as unfiltered too.
     */
    private int experience = -1;
    private int industry = -1;
    private int jobType = -1;
    private int province = -1;
    private int city = -1;
    private int district = -1;
    private int updateId = -1;
    /**
     * Starts as a fixed timestamp string and is replaced by CalendarUtil.genSelectedTimeById
     * whenever a callback changes updateId.
     */
    private String modifyTime = "1970-01-01 00:00:01";
    /**
     * Both defaults lie outside the valid longitude and latitude ranges. They are kept unless
     * ShrLocationDao returns a stored location in initView.
     */
    private Double lng = 181d; //经度
    private Double lat = 91d; //纬度
    /**
     * Null until a keyword popup, the search activity or a reset sets it, and sent with every
     * request as it stands.
     */
    private String keyword;
    // 标记视图是否已创建
    private boolean isPrepared;
    /**
     * Set by initData so that lazyLoad wires the view and sends the first request only once per
     * fragment instance.
     */
    private boolean mHasLoadedOnce;
    private View rootView;
    /**
     * Passed to PageType.addFworkData: true while handling a refresh result and false while
     * handling a load-more result.
     */
    private boolean isFirstPage = true;

    public static STChildFworkFragment newInstance() {
        STChildFworkFragment mSTChildFworkFragment = new STChildFworkFragment();
        return mSTChildFworkFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached rootView lets a recreated view reuse the already-wired widgets. lazyLoad is
        // called only after isPrepared is set, and it returns without effect while the fragment is
        // not visible.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_child_findwork, container, false);
            isPrepared = true;
            lazyLoad();
        } else {
            // A view that still has a parent cannot be added to another container; Android throws
            // IllegalStateException, so the old parent must release it first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        //缓存的rootView需要判断是否已经被加过parent,如果有parent 需要从parent删除
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // All three conditions are needed: the view must exist, isVisible (from the base class)
        // must be true, and no earlier load may have run.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // initView must run before initData, because initData shows loadView and uses presenter
        // state that the widgets will receive.
        initView(rootView);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        loadView = view.findViewById(R.id.loadview);
        rlTab1 = view.findViewById(R.id.rel_talant1);
        rlTab2 = view.findViewById(R.id.rel_talant2);
        rlTab4 = view.findViewById(R.id.rel_talant4);
        rlTab1.setOnClickListener(this);
        rlTab2.setOnClickListener(this);
        rlTab4.setOnClickListener(this);
        imageOne = view.findViewById(R.id.iv_talent1);
        imageTwo = view.findViewById(R.id.iv_talent2);
        imageFour = view.findViewById(R.id.iv_talent4);
        textViewOne = view.findViewById(R.id.tv_talent1);
        textViewTwo = view.findViewById(R.id.tv_talent2);
        textViewFour = view.findViewById(R.id.tv_talent4);
        textViewOne.setSelected(true);
        mRecycleView = view.findViewById(R.id.recycleview);
        // Keeps the home activity's floating-menu background in step with scrolling. It passes
        // true while the first visible item is position 0 or the menu is expanded, and false
        // otherwise; onFworkFaMenuCollapsed applies the same rule.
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
                    int firstPos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstPos == 0 || mHomeActivity.getIsExpanded()) {
                        mHomeActivity.switchFaMenuBackGround(true);
                    } else {
                        mHomeActivity.switchFaMenuBackGround(false);
                    }
                }
            }
        });
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // A GridLayoutManager with span count 1 lays out as a single column. The scroll logic
        // depends on the manager being this type.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(manager);
        mAdapter = new MyMultiRecAdapter();
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Reads one stored location; if there is none, lng and lat keep their out-of-range
        // defaults.
        ShrLocationDao mLocationDao = new ShrLocationDao(getContext());
        ShrLocationId oneLocationId = mLocationDao.queryForCertainId();
        if (null != oneLocationId) {
            lng = oneLocationId.getLng();
            lat = oneLocationId.getLat();
        }
        // Registers this fragment as the floating-menu listener with menu type 2 and shows the
        // menu. Until this runs, mHomeActivity is null.
        if (getActivity() != null && getActivity() instanceof ShrHomeActivity) {
            mHomeActivity = (ShrHomeActivity) getActivity();
            mHomeActivity.setFaMenuType(2);
            mHomeActivity.setOnFworkMenuClickListener(this);
            mHomeActivity.setFaMenuVisibility(View.VISIBLE);
            mHomeActivity.setIsOnFworkFragment(true);
        }
        // Arrays.asList returns a fixed-size list over the enum constants. Because enum constants
        // are singletons, setSelected changes shared state that the popups receiving this list
        // also see. setTabFourStatus reads element 0's selection.
        enumEducationList = Arrays.asList(EnumEducation.values());
        enumEducationList.get(0).setSelected(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mHomeActivity != null) {
            mHomeActivity.setFaMenuVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
            mHomeActivity.setIsOnFworkFragment(isVisibleToUser);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_talant1:
                // If tab 1 is already selected, its arrow flips; otherwise both arrows are
                // cleared. Example: tab 1 is selected with the arrow off, and a click turns the
                // arrow on, so orderType becomes 2. A second click turns it off again, giving 1.
                if (textViewOne.isSelected()) {
                    setTabImageStatus(!imageOne.isSelected(), false);
                } else {
                    setTabImageStatus(false, false);
                }
                setTabTextStatus(true, false);
                orderBy = 3;
                if (imageOne.isSelected()) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
                clickRefresh();
                break;
            case R.id.rel_talant2:
                // Same toggle for tab 2. Coming from tab 1, both arrows are cleared, so orderBy
                // becomes 5 with orderType 1.
                if (textViewTwo.isSelected()) {
                    setTabImageStatus(false, !imageTwo.isSelected());
                } else {
                    setTabImageStatus(false, false);
                }
                setTabTextStatus(false, true);
                orderBy = 5;
                if (imageTwo.isSelected()) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
                clickRefresh();
                break;
            case R.id.rel_talant4:
                // The filter popup needs the cached industry and region data; without both, the
                // click does nothing.
                if (null == ConstantShrData.getShrIndustryData() ||
                        null == ConstantShrData.getShrRegionData()) {
                    return;
                }
                // Created once and reused. updateView runs after showPopupWindow so the popup
                // reflects the current field values each time it opens.
                if (fworkFilterPopup == null) {
                    fworkFilterPopup = new FworkFilterPopup(getContext(), enumEducationList);
                    fworkFilterPopup.setUpdaFworkDataListener(this);
                }
                fworkFilterPopup.showPopupWindow();
                fworkFilterPopup.updateView(updateId, experience, salary, jobType, industry,
                        province, city, district);
                break;
            default:
                break;
        }
    }

    private void setTabTextStatus(boolean isSelectedOne, boolean isSelectedTwo) {
        textViewOne.setSelected(isSelectedOne);
        textViewTwo.setSelected(isSelectedTwo);
    }

    private void setTabImageStatus(boolean isSelectedOne, boolean isSelectedTwo) {
        imageOne.setSelected(isSelectedOne);
        imageTwo.setSelected(isSelectedTwo);
    }

    /**
     * The filter tab is highlighted when any field differs from its default. For example, salary 3
     * with every other field at its default still selects the tab. The keyword is not part of this
     * check.
     */
    private void setTabFourStatus() {
        if (enumEducationList.get(0).getIsSelected() &&
                (updateId == 0 || updateId == -1) &&
                (experience == 0 || experience == -1) &&
                (salary == -1 || salary == -2) &&
                (jobType == 0 || jobType == -1) &&
                industry == -1 &&
                province == -1 && city == -1 && district == -1) {
            imageFour.setSelected(false);
            textViewFour.setSelected(false);
        } else {
            imageFour.setSelected(true);
            textViewFour.setSelected(true);
        }
    }

    @Override
    public IndexFworkModel createModel() {
        return new IndexFworkModelImpl();
    }

    @Override
    public IndexFworkView createView() {
        return this;
    }

    @Override
    public IndexFworkPresenter createPresenter() {
        return new IndexFworkPresenter();
    }

    @Override
    public void getIndexFworkDataResult(boolean state, String msg, List<ItemInfoShare> itemInfoShares, int loadType) {
        switch (loadType) {
            case 0:
                // isFirstPage is updated before PageType.addFworkData is called, so a load-more
                // page is built with false.
                isFirstPage = false;
                if (state) {
                    if (itemInfoShares != null && itemInfoShares.size() > 0) {
                        mAdapter.addData(PageType.addFworkData(itemInfoShares, getContext(), isFirstPage));
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // A successful but empty page ends paging by marking that no more data is
                        // available.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                isFirstPage = true;
                // Only the refresh path dismisses loadView, and that is the path initData uses for
                // the first request.
                loadView.dismiss();
                if (state) {
                    if (itemInfoShares != null && itemInfoShares.size() > 0) {
                        mAdapter.setData(PageType.addFworkData(itemInfoShares, getContext(), isFirstPage));
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        // A successful refresh with no items clears the adapter with null instead
                        // of keeping the previous results.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
        }
    }

    @Override
    public void getEnterRecommendJobDataResult(boolean state, String msg, List<ItemEnterRecommendJob> recommendJobs) {
        // Collects only the names of the recommended jobs. They are dropped if the keyword popup
        // does not exist yet, but onClickFworkKeyword creates the popup before sending this
        // request.
        if (state && recommendJobs != null && !recommendJobs.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < recommendJobs.size(); i++) {
                names.add(recommendJobs.get(i).getName());
            }
            if (fworkFabSearchKeywordPopup != null) {
                fworkFabSearchKeywordPopup.setRecommendResumeData(names);
            }
        }
    }

    @Override
    public void applyInterview(boolean result, String message) {

    }

    @Override
    public void collectResult(boolean result, String message) {

    }

    @Override
    public void delCollectResult(boolean result, String message) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void loadDataFailed(String message) {
        // Ends the refresh animation only; any existing list is kept.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreDataFailed(String message) {
        // A failed load-more also marks no more data, so paging stops until the next refresh
        // resets the footer.
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Sends the same request as refresh but first shows loadView. It sets mHasLoadedOnce even when
     * presenter is null.
     */
    private void initData() {
        loadView.show();
        if (null != presenter) {
            HttpParams fworkParams = HttpParamsUtils.genFworkParams(orderBy,
                    orderType, salary, enumEducationList, experience,
                    industry, jobType, province, city, district,
                    modifyTime, 1, lng, lat, keyword);
            presenter.getIndexFworkData(fworkParams, 1);
        }
        mHasLoadedOnce = true;
    }

    public void refresh() {
        if (null != presenter) {
            HttpParams fworkParams = HttpParamsUtils.genFworkParams(orderBy,
                    orderType, salary, enumEducationList, experience,
                    industry, jobType, province, city, district,
                    modifyTime, 1, lng, lat, keyword);
            presenter.getIndexFworkData(fworkParams, 1);
        }
    }

    /**
     * Differs from refresh only in the 0 flag passed to both genFworkParams and the presenter. No
     * page counter is kept in this class.
     */
    private void loadMore() {
        if (null != presenter) {
            HttpParams fworkParams = HttpParamsUtils.genFworkParams(orderBy,
                    orderType, salary, enumEducationList, experience,
                    industry, jobType, province, city, district,
                    modifyTime, 0, lng, lat, keyword);
            presenter.getIndexFworkData(fworkParams, 0);
        }
    }

    /**
     * Scrolling to the top first means autoRefresh, which fires onRefresh and so refresh(), starts
     * from the top of the list.
     */
    public void clickRefresh() {
        mRecycleView.scrollToPosition(0);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onFilterUpdateFworkListener(int salary, int experience, int industry, int jobType, int province, int city, int district, int updateId) {
        this.salary = salary;
        this.experience = experience;
        this.industry = industry;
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
    public void onClickFworkKeyword() {
        // Uses the same data guard as the filter tab. Recommendation data is requested only when
        // the popup is first created, not on every open.
        if (null == ConstantShrData.getShrIndustryData() ||
                null == ConstantShrData.getShrRegionData()) {
            return;
        }
        if (fworkFabSearchKeywordPopup == null) {
            fworkFabSearchKeywordPopup = new FworkFabSearchKeywordPopup(getContext(), enumEducationList);
            fworkFabSearchKeywordPopup.setKeywordUpdateFworkListener(this);
            if (null != presenter) {
                HttpParams rcsParams = HttpParamsUtils.genBasicParams();
                presenter.getEnterRecommendData(rcsParams);
            }
        }
        fworkFabSearchKeywordPopup.showPopupWindow();
        fworkFabSearchKeywordPopup.updateView(updateId, experience,
                salary, jobType, industry, province,
                city, district);
        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }


    @Override
    public void onClickFworkWorkPlace() {
        // The popup is rebuilt from the province list whenever province is -1, for example after a
        // reset, so it does not keep a stale selection.
        if (null == areaPickerPopup || province == -1) {
            ShrRegionDao mhRegionDao = new ShrRegionDao(getContext());
            List<ShrRegion> shrRegions = mhRegionDao.queryProvince();
            areaPickerPopup = new AreaPickerPopup(getContext(), shrRegions);
            areaPickerPopup.setAreaPickerViewCallback(new AreaPickerPopup.AreaPickerViewCallback() {
                @Override
                public void callback(int... param) {
                    // param carries the province, city and district codes in that order, and they
                    // replace the region filter directly.
                    province = param[0];
                    city = param[1];
                    district = param[2];
                    setTabFourStatus();
                    clickRefresh();
                }

                @Override
                public void callbackName(String... param) {

                }
            });
        }
        // The current region is pushed into the popup before it is shown.
        areaPickerPopup.setLatestAreaData(province, city, district);
        areaPickerPopup.showPopupWindow();
        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }

    @Override
    public void onClickFworkSalary() {
        // Created once; its confirm callback writes salary and refreshes. setCurrentItem after
        // show preselects the current salary value.
        if (null == fabSearchSalaryPopup) {
            fabSearchSalaryPopup = new FworkFabSearchSalaryPopup(getContext());
            fabSearchSalaryPopup.setFabSalarySureListener(new FworkFabSearchSalaryPopup.FabSalarySureListener() {
                @Override
                public void onSalarySureClickListener(int selected) {
                    salary = selected;
                    setTabFourStatus();
                    clickRefresh();
                }
            });
        }
        fabSearchSalaryPopup.showPopupWindow();
        fabSearchSalaryPopup.setCurrentItem(salary);
        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }

    @Override
    public void onClickFworkIrelated() {
        // The chosen post comes back through onActivityResult under REQUEST_CODE_IRELATED.
        startActivityForResult(new Intent(getContext(), FabSearchIrelatedActivity.class), REQUEST_CODE_IRELATED);
        if (null != mHomeActivity) {
            mHomeActivity.collapseFaMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IRELATED && resultCode == RESULT_CODE_IRELATED) {
            // The result is read from the extras key "object" as an ItemEnpPositionPost. Only
            // keyword, salary and region are replaced; experience, industry, jobType and update
            // time keep their values.
            Bundle bundleFil = data.getExtras();
            ItemEnpPositionPost oneRender = (ItemEnpPositionPost) bundleFil.getSerializable("object");
            keyword = oneRender.getJobTitle();
            salary = oneRender.getSalary();
            province = oneRender.getProvince();
            city = oneRender.getCity();
            district = oneRender.getDistrict();
            setTabFourStatus();
            clickRefresh();
        }
    }

    @Override
    public void onFworkFaMenuCollapsed() {
        if (null != mRecycleView) {
            RecyclerView.LayoutManager layoutManager = mRecycleView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int firstPos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (firstPos != 0) {
                    mHomeActivity.switchFaMenuBackGround(false);
                }
            }
        }
    }

    @Override
    public void onKeywordUpdateFworkListener(int salary, int experience, int industry, int jobType, int province, int city, int district, int updateId, String keyword) {
        this.salary = salary;
        this.experience = experience;
        this.industry = industry;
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

    @Override
    public void onFilterResetListener() {
        // Writes values that setTabFourStatus counts as defaults, so the filter tab is
        // unhighlighted as long as education item 0 stays selected. The education selection is not
        // changed here, and keyword is set from a string resource rather than to null.
        salary = -1;
        experience = 0;
        industry = -1;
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
}
