/*
 * Shows a personal address book screen. It is a RecyclerView with five fixed header rows, optional
 * header rows for the user's current enterprise, and an alphabetically indexed contact list driven
 * by an IndexBar and a SuspensionDecoration. Loading is a chain of OkGo callbacks started in
 * onCreate: the current enterprise is fetched first, then its staff without a sector, then its
 * sectors, and finally the contact pages, each step starting the next from its callback. Whenever
 * header rows are added or removed, the new header count is pushed to both the decoration and the
 * index bar so their positions stay offset correctly. onItemClick maps tapped positions back to
 * these lists, and a company switch result strips the dynamic headers and reruns the chain.
 */
package com.mivebex.openhr.home.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.activity.AbookContactActivity;
import com.mivebex.openhr.home.addrbook.activity.AbookMeGroupActivity;
import com.mivebex.openhr.home.addrbook.activity.EnpSectorMemberActivity;
import com.mivebex.openhr.home.addrbook.activity.PersEnterAddrActivity;
import com.mivebex.openhr.home.addrbook.activity.PersEnterSwitchActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.addrbook.adapter.AbookHomePerAdapter;
import com.mivebex.openhr.home.addrbook.view.ContactSearchPopup;
import com.mivebex.openhr.home.addrbook.view.XGridLayoutManager;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.mvp.item.ItemEnterPrise;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 个人--通讯录首页
 */
public class AddrBookPerActivity extends BaseDefaultAcitivty implements OnItemClickListener {

    private RecyclerView mRecycleview;
    private AbookHomePerAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private XGridLayoutManager xGridLayoutManager;
    /**
     * Contact rows shown below the headers. The same list is handed to the decoration, index bar,
     * adapter and search popup. dataProcess with type 1 replaces it with a new list, which
     * initDatas then rebinds to all of them.
     */
    private List<ItemContactHomeNew> mDatas = new ArrayList<>();
    /**
     * Staff of the current enterprise whose sector id is 0, collected across the member requests;
     * one header row is added per entry once collection ends.
     */
    private List<ItemStaff> mOnlyEnterStaffData = new ArrayList<>();
    /**
     * Sectors of the current enterprise gathered across the sector requests; each gets its own
     * header row after the last request.
     */
    private List<ItemSector> mOnlyEnterSectorData = new ArrayList<>();
    private LoadView loadview;
    private ContactSearchPopup contactSearchPopup;
    private CustomToolBar mToolbar;

    public static AddrBookPerActivity newInstance() {
        return new AddrBookPerActivity();
    }

    /**
     * Views must be set up before initEnterCurrentData, since its callbacks add heads to the
     * adapter and update the decoration and index bar.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frag_abook);

        initToolbar();
        initView();
        initEnterCurrentData();
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolBar);
        // The back arrow finishes the activity; the right-hand action is switchCompanyFunListener.
        mToolbar.setStatusBackThirteenNew(getString(R.string.str_addrbook), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, getString(R.string.str_null_string), switchCompanyFunListener);

    }

    /**
     * Opens the company switcher for a result, which onActivityResult handles only when it returns
     * RESULT_CODE_SWITCH_COMPANY.
     */
    private View.OnClickListener switchCompanyFunListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AddrBookPerActivity.this, PersEnterSwitchActivity.class);
            AddrBookPerActivity.this.startActivityForResult(intent, REQUEST_CODE_SWITCH_COMPANY);
        }
    };

    private void initView() {

        loadview = (LoadView) findViewById(R.id.loadview);
        // The loader stays visible until initDatas dismisses it at the end of the load chain.
        loadview.show();

        mRecycleview = (RecyclerView) findViewById(R.id.recyclerView);
        // A one-column grid, so rows stack like a list; scrolling stays off until initDatas finds
        // at least one contact.
        xGridLayoutManager = new XGridLayoutManager(this, 1);
        xGridLayoutManager.setCanScroll(false);
        mRecycleview.setLayoutManager(xGridLayoutManager);
        mAdapter = new AbookHomePerAdapter(this);
        mAdapter.setEmptyLayout(R.layout.empty_data);
        // The order of these five heads fixes positions 0 to 4. onItemClick relies on this by
        // subtracting 5, and onActivityResult keeps exactly these five when it strips the
        // enterprise heads.
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);//搜索栏
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head1);//企业联系人
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head2);//个人联系人
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head3);//群聊
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head4);//标签
        mAdapter.addFootLayout(R.layout.item_home_contact_total_foot);
        // Heads stay visible even with no contacts, so the search, group and tag entries remain
        // tappable.
        mAdapter.setAlwaysShowHead(true);
        mAdapter.setAlwaysShowFoot(false);
        mAdapter.setOnItemClickListener(this);

        mDecoration = new SuspensionDecoration(this, mDatas);
        //如果add两个，那么按照先后顺序，依次渲染。
        mDecoration.setColorTitleFont(this.getResources().getColor(R.color.clr_secondary_text));
        mDecoration.setColorTitleBg(this.getResources().getColor(R.color.clr_back));
        // Both the decoration and the index bar need the header count to skip header rows; this
        // value is refreshed every time heads are added or removed.
        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
        mRecycleview.addItemDecoration(mDecoration);
        mRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动的时候 找到第一个可见的项 更新索引条
                int topPosition = xGridLayoutManager.findFirstVisibleItemPosition() - mIndexBar.getHeaderViewCount();
                if (mDatas != null && topPosition > -1 && topPosition < mDatas.size() && mIndexBar != null) {
                    mIndexBar.setNewIndexTag(mDatas.get(topPosition).getSuspensionTag());
                }
            }
        });

        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        // The index bar shares the list's layout manager and gets the same header count, so its
        // letters line up with adapter positions past the heads.
        mIndexBar.setNeedRealIndex(false)
                .setmLayoutManager(xGridLayoutManager)
                .setHeaderViewCount(mAdapter.getHeadSize());

    }

    /**
     * Always passes 0 as the first argument; the type is forwarded so that dataProcess knows
     * whether to start a new list (1) or append (0).
     */
    private void initData(int type) {
        HttpParams params = HttpParamsUtils.genShowAddressBookParams(0, type);
        initAddrBookData(params, type);
    }

    /**
     * Final step of every load path. It binds the adapter and pushes mDatas to the adapter, index
     * bar and decoration, since dataProcess may have replaced the list object.
     */
    private void initDatas() {

        // The adapter is attached only here, so the list stays empty behind the loader until the
        // whole chain completes.
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mDatas);
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
        mAdapter.setTotalCount(mDatas.size());
        mAdapter.setData(mDatas);
        loadview.dismiss();

        // Scrolling is enabled only with at least one contact; with an empty list the grid stays
        // fixed.
        if (mDatas != null && !mDatas.isEmpty()) {
            xGridLayoutManager.setCanScroll(true);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Subtracts the five fixed heads, so position 5 becomes index 0 of the enterprise list;
        // the staff and sector cases below subtract further heads from this value.
        indexNew = position - 5;
        switch (view.getId()) {
            //企业联系人
            case R.id.relHeadEnter:
                // Opens the enterprise address page with kind 1; indexes outside the enterprise
                // list are ignored.
                List<ItemEnterPrise> list = mAdapter.getmSourceEnterData();
                if (list != null && list.size() > indexNew && indexNew >= 0) {
                    ItemEnterPrise info = list.get(indexNew);

                    Bundle bundle = new Bundle();
                    bundle.putInt("companyId", info.getCompanyId());
                    if (!TextUtils.isEmpty(info.getRealname())) {
                        bundle.putString("companyName", info.getRealname());
                    }
                    bundle.putInt("kind", 1);
                    IntentUtil.getInstance().intentAction(this, PersEnterAddrActivity.class, bundle);
                }

                break;
            //搜索栏
            case R.id.relSearch:

                // The popup is created once and reused. It receives the current mDatas on every
                // show, so contacts loaded after the first search are included.
                if (contactSearchPopup == null) {
                    contactSearchPopup = new ContactSearchPopup(this);
                }
                contactSearchPopup.showPopupWindow();
                contactSearchPopup.setSourceContactData(mDatas);

                break;
            //只隶属个人企业
            case R.id.rel_only_enter_staff:
                // Skips the enterprise name head at index 5, so position 6 maps to the first staff
                // entry.
                indexNew--;
                List<ItemStaff> staffList = mAdapter.getOnlyEnterStaff();
                if (staffList != null && !staffList.isEmpty() && indexNew >= 0 && indexNew < staffList.size()) {
                    ItemStaff staff = staffList.get(indexNew);
                    // Tapping one's own entry does nothing.
                    if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null
                            && ConstantData.getUserInfo().getUserId() == staff.getUserId()) {
                        return;
                    }

                    Bundle bundle = new Bundle();

                    bundle.putInt("userId", staff.getUserId());
                    bundle.putString("nickname", staff.getRealname());

                    // User type 2 opens the enterprise transfer page; type 1 and any other value
                    // open the personal one.
                    if (staff.getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
                    } else if (staff.getUserType() == 2) {
                        IntentUtil.getInstance().intentAction(this, TransferEnpActivity.class, bundle);
                    } else {
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
                    }
                }

                break;
            //只隶属个人部门
            case R.id.rel_only_enter_sector:
                // Skips the enterprise name head and then every staff head, which come before the
                // sector heads. For example, with 3 staff heads, position 9 gives 9 - 5 - 1 - 3 =
                // 0, the first sector.
                indexNew--;
                if (mAdapter.getOnlyEnterStaff() != null && !mAdapter.getOnlyEnterStaff().isEmpty()) {
                    indexNew -= mAdapter.getOnlyEnterStaff().size();
                }
                List<ItemSector> sectorList = mAdapter.getOnlyEnterSector();
                if (sectorList != null && !sectorList.isEmpty() && indexNew >= 0 && indexNew < sectorList.size()) {
                    ItemSector itemSector = sectorList.get(indexNew);

                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", 1);
                    bundle.putInt("type", 0);
                    // companyId comes from the current enterprise stored in initEnterCurrentData.
                    bundle.putInt("companyId", onlyCompanyId);
                    bundle.putInt("sectorId", itemSector.getSectorId());
                    bundle.putString("sectorName", itemSector.getSectorName());
                    IntentUtil.getInstance().intentAction(this, EnpSectorMemberActivity.class, bundle);
                }

                break;
            //个人群聊
            case R.id.relMyGroupChat:

                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtil.getInstance().intentAction(this, AbookMeGroupActivity.class, null);

                break;
            //个人标签--我的朋友
            case R.id.relMyFriends:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("kind", 1);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, bundle1);
                break;
            //个人标签--我 关注的
            case R.id.relMineAttent:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, bundle2);
                break;
            //个人标签--关注 我的
            case R.id.relAttentMe:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("kind", 3);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, bundle3);
                break;
            //个人列表
            default:
                // Positions below the head count are header rows with no matching case and are
                // ignored. The rest are contacts, routed by user type as in the staff case.
                if (position >= mAdapter.getHeadSize()) {
                    ItemContactHomeNew contactHome = mAdapter.getData(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("userId", contactHome.getUserId());
                    mBundle.putString("nickname", contactHome.getUsername());
                    if (contactHome.getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, mBundle);
                    } else if (contactHome.getUserType() == 2) {
                        IntentUtil.getInstance().intentAction(this, TransferEnpActivity.class, mBundle);
                    } else {
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, mBundle);
                    }
                }

                break;
        }
    }

    /**
     * Index of the tapped entry within its section's list, recomputed on each click.
     */
    private int indexNew;

    //现所属企业编号
    private int onlyCompanyId;
    /**
     * Current enterprise from the last successful lookup; onlyCompanyId holds its id for the
     * member and sector requests.
     */
    private ItemEnterPrise currentCompanyInfo;

    /**
     * Request and result codes that pair the switcher launch with onActivityResult; both must
     * match for a reload.
     */
    public static final int REQUEST_CODE_SWITCH_COMPANY = 201;
    public static final int RESULT_CODE_SWITCH_COMPANY = 202;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //企业列表--选择企业返回
        if (requestCode == REQUEST_CODE_SWITCH_COMPANY && resultCode == RESULT_CODE_SWITCH_COMPANY) {
            // Removes every head past the five fixed ones, going from the last index down so
            // earlier indexes stay valid. For example, with 9 heads, indexes 8, 7, 6 and 5 are
            // removed, leaving 5.
            int size = mAdapter.getHeadSize();
            if (size > 5) {
                for (int i = size - 1; i >= 5; i--) {
                    mAdapter.removeHead(i);
                }
                mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
                mIndexBar.setHeaderViewCount(mAdapter.getHeadSize());
            }
            loadview.show();

            // Clears the adapter's contact and section data before reloading, so rows from the old
            // enterprise are not shown while the new chain runs.
            mAdapter.setData(null);
            mAdapter.setTotalCount(0);
            mAdapter.setOnlyEnterStaff(null);
            mAdapter.setOnlyEnterSector(null);
            mAdapter.setOnlyEnterName(getString(R.string.str_null_string));
            // Resets the paging and cache state so the contact cache keys restart at suffix 0.
            currentPage = 0;
            isInitCache = false;
            initEnterCurrentData();
        }
    }

    /**
     * Set when a contact page comes back empty, which marks the end of loading; while it is set,
     * cached responses are not handled as fresh ones.
     */
    private boolean isInitCache = false;
    /**
     * Number of non-empty contact pages received so far; used only as the suffix of each request's
     * cache key.
     */
    private int currentPage = 0;

    //个人--通讯录网络请求
    private void initAddrBookData(HttpParams params, int type) {

        // With REQUEST_FAILED_READ_CACHE, OkGo serves a stored response only when the network
        // request fails. The key is per page, for example AddrBookPerActivity0 for the first
        // request and AddrBookPerActivity1 after one non-empty page.
        OkGo.<ItemCommonList<ItemContactHomeNew>>post(Url.URl_ADDRESS_PERSONAL_BOOK)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(AddrBookPerActivity.class.getSimpleName() + currentPage)
                .execute(new JsonCallBack<ItemCommonList<ItemContactHomeNew>>() {

                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemContactHomeNew> info = response.body();
                        // Status 0 marks success; any other status goes through dataProcess as a
                        // failure, which ends loading.
                        if (info.getStatus() == 0) {
                            dataProcess(true, info.getMsg(), info.getResult(), type);
                        } else {
                            dataProcess(false, info.getMsg(), null, type);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                        super.onCacheSuccess(response);
                        // A cached body is routed through onSuccess, and so through dataProcess,
                        // only while isInitCache is false.
                        if (!isInitCache) {
                            onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemContactHomeNew>> response) {
                        super.onError(response);
                        dataProcess(false, getString(R.string.str_req_error), null, type);
                    }
                });
    }

    /**
     * Handles one page of contacts. A non-empty page is appended and another request is made,
     * while an empty page or a failure ends the chain through initDatas.
     */
    private void dataProcess(boolean isSuccess, String msg, List<ItemContactHomeNew> list, int type) {

        switch (type) {
            case 0:

                if (isSuccess) {
                    if (list != null && list.size() > 0) {
                        mDatas.addAll(list);
                        currentPage++;
                        isInitCache = false;

                        // Requests again with type 0 so the next result is appended rather than
                        // starting a new list; loading stops only on an empty page or a failure.
                        initData(0);
                    } else {
                        // On an empty page, later cache hits are ignored and the collected
                        // contacts are displayed.
                        isInitCache = true;
                        initDatas();
                    }
                } else {
                    // On failure, whatever has been collected so far is shown.
                    initDatas();
                }

                break;
            case 1:
                // Type 1 is the first request of a load, so it starts from a new list instead of
                // appending to earlier contacts.
                mDatas = new ArrayList<>();
                if (isSuccess) {

                    if (list != null && list.size() > 0) {
                        mDatas.addAll(list);
                        currentPage++;
                        isInitCache = false;

                        initData(0);
                    } else {
                        isInitCache = true;
                        initDatas();
                    }
                } else {
                    initDatas();
                }

                break;
        }
    }

    //获取用户当前企业
    private void initEnterCurrentData() {
        // Start of the load chain; nothing is requested unless a user is logged in and user info
        // is present.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            HttpParams params = HttpParamsUtils.genCurrentEnterprisesParams(ConstantData.getUserInfo().getUserId());

            OkGo.<ItemCommon<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT)
                    .params(params)
                    .execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {
                        @Override
                        public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                            super.onSuccess(response);
                            ItemCommon<ItemEnterPriseCurrent> info = response.body();
                            if (info.getStatus() == 0) {
                                ItemEnterPriseCurrent ientityCurrent = info.getResult();

                                // Enterprise rows are added only when the current enterprise has a
                                // non-empty name; otherwise loading skips straight to contacts.
                                if (ientityCurrent != null && ientityCurrent.getNow() != null && !TextUtils.isEmpty(ientityCurrent.getNow().getRealname())) {
                                    currentCompanyInfo = ientityCurrent.getNow();
                                    mToolbar.setCompany(ientityCurrent.getNow().getRealname());

                                    onlyCompanyId = currentCompanyInfo.getCompanyId();

                                    // Adds the enterprise name as the sixth head, at index 5,
                                    // which onItemClick and onActivityResult both expect right
                                    // after the fixed heads.
                                    mAdapter.addHeadLayout(R.layout.item_home_per_only_enter_name_head);
                                    mAdapter.setOnlyEnterName(currentCompanyInfo.getRealname());
                                    mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
                                    mIndexBar.setHeaderViewCount(mAdapter.getHeadSize());

                                    // Starts the staff step with type 1, which resets
                                    // mOnlyEnterStaffData.
                                    HttpParams params = HttpParamsUtils.genQueryEnterMemberParams(onlyCompanyId, 1);
                                    initOnlyEnterStaffData(params, 1);

                                } else {
                                    initData(1);
                                }
                            } else {
                                initData(1);
                            }
                        }

                        @Override
                        public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                            super.onError(response);
                            initData(1);
                        }
                    });
        }
    }

    //同企业隶属 个人
    private void initOnlyEnterStaffData(HttpParams params, int type) {
        OkGo.<ItemCommon<List<ItemStaff>>>post(Url.URL_ORG_PERSONAL_QUERY)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemStaff>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemStaff>> info = response.body();
                        if (info.getStatus() == 0) {
                            dataProcessOnlyEnterStaff(true, info.getMsg(), info.getResult(), type);
                        } else {
                            dataProcessOnlyEnterStaff(false, info.getMsg(), null, type);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onError(response);
                        dataProcessOnlyEnterStaff(false, getString(R.string.str_req_error), null, type);
                    }
                });
    }

    /**
     * Collects enterprise staff across requests: type 1 starts a new list, type 0 appends, and
     * each non-empty answer triggers another type 0 request. Once collection ends, the chain moves
     * on to the sector step.
     */
    private void dataProcessOnlyEnterStaff(boolean isSuccess, String msg, List<ItemStaff> list, int type) {
        switch (type) {
            case 0:
                if (isSuccess && list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ItemStaff staffOnlyEnter = list.get(i);
                        // Only staff with sector id 0 are kept for this section.
                        if (staffOnlyEnter.getSectorId() == 0) {
                            mOnlyEnterStaffData.add(staffOnlyEnter);
                        }
                    }
                    HttpParams params = HttpParamsUtils.genQueryEnterMemberParams(onlyCompanyId, 0);
                    // Repeats the request with the same arguments until a request returns nothing
                    // or fails.
                    initOnlyEnterStaffData(params, 0);
                } else {

                    // End of staff collection. One head row is added per kept staff entry, after
                    // the enterprise name head, and then the header counts are refreshed.
                    if (mOnlyEnterStaffData != null && !mOnlyEnterStaffData.isEmpty()) {
                        mAdapter.setOnlyEnterStaff(mOnlyEnterStaffData);

                        for (int i = 0; i < mOnlyEnterStaffData.size(); i++) {
                            mAdapter.addHeadLayout(R.layout.item_home_per_only_enter_staff_head);
                        }
                        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
                        mIndexBar.setHeaderViewCount(mAdapter.getHeadSize());
                    }

                    HttpParams params = HttpParamsUtils.genSectorListParams(onlyCompanyId, 1);
                    initOnlyEnterSectorData(params, 1);

                }

                break;
            case 1:
                // Type 1 starts a fresh staff list before filtering.
                mOnlyEnterStaffData = new ArrayList<>();
                if (isSuccess && list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ItemStaff staffOnlyEnter = list.get(i);
                        if (staffOnlyEnter.getSectorId() == 0) {
                            mOnlyEnterStaffData.add(staffOnlyEnter);
                        }
                    }
                    HttpParams params = HttpParamsUtils.genQueryEnterMemberParams(onlyCompanyId, 0);
                    initOnlyEnterStaffData(params, 0);
                } else {
                    // When the first request returns no staff, no staff heads are added and
                    // loading goes straight to sectors.
                    HttpParams params = HttpParamsUtils.genSectorListParams(onlyCompanyId, 1);
                    initOnlyEnterSectorData(params, 1);
                }

                break;
        }
    }

    //同企业隶属 部门
    private void initOnlyEnterSectorData(HttpParams params, int type) {
        OkGo.<ItemCommon<List<ItemSector>>>post(Url.URL_SECTOR_LIST)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<List<ItemSector>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemSector>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemSector>> info = response.body();
                        if (info.getStatus() == 0) {
                            dataProcessOnlyEnterSector(true, info.getMsg(), info.getResult(), type);
                        } else {
                            dataProcessOnlyEnterSector(false, info.getMsg(), null, type);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemSector>>> response) {
                        super.onError(response);
                        dataProcessOnlyEnterSector(false, getString(R.string.str_req_error), null, type);
                    }
                });
    }

    /**
     * Collects sectors the same way as staff: type 1 resets the list, type 0 appends, and
     * non-empty answers repeat the request. The final step adds the heads and loads the contacts.
     */
    private void dataProcessOnlyEnterSector(boolean isSuccess, String msg, List<ItemSector> list, int type) {

        switch (type) {
            case 0:
                if (isSuccess && list != null && list.size() > 0) {
                    mOnlyEnterSectorData.addAll(list);
                    HttpParams params = HttpParamsUtils.genSectorListParams(onlyCompanyId, 0);
                    // Repeats with the same arguments until a request returns nothing or fails.
                    initOnlyEnterSectorData(params, 0);
                } else {

                    if (mOnlyEnterSectorData != null && !mOnlyEnterSectorData.isEmpty()) {
                        mAdapter.setOnlyEnterSector(mOnlyEnterSectorData);

                        // Sector heads are appended after the staff heads, matching the offset
                        // onItemClick subtracts for sectors.
                        for (int i = 0; i < mOnlyEnterSectorData.size(); i++) {
                            mAdapter.addHeadLayout(R.layout.item_home_per_only_enter_sector_head);
                        }
                        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
                        mIndexBar.setHeaderViewCount(mAdapter.getHeadSize());
                    }
                    // Moves on to contacts with type 1, whatever the sector result was.
                    initData(1);

                }

                break;
            case 1:
                mOnlyEnterSectorData = new ArrayList<>();
                if (isSuccess && list != null && list.size() > 0) {
                    mOnlyEnterSectorData.addAll(list);

                    HttpParams params = HttpParamsUtils.genSectorListParams(onlyCompanyId, 0);
                    initOnlyEnterSectorData(params, 0);
                } else {
                    // An empty or failed first sector request adds no sector heads and goes
                    // straight to contacts.
                    initData(1);
                }

                break;
        }
    }
}
