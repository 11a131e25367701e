/*
 * Shows the personal address book: a contact list under six fixed header rows and a total-count
 * footer, with sticky letter titles and a side index bar. Loading is a chain of network calls. The
 * current company is fetched first, then that company's contacts are fetched page by page, and
 * every page of 50 or more starts the next request. A short page, an empty page or a failure ends
 * the chain by pushing the collected list into the index bar, decoration and adapter. mDatas is
 * the one list handed to all of these and to the search popup, and returning from the company
 * screen with another company clears it and restarts the chain.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.adapter.AbookHomePerAdapter;
import com.mivebex.openhr.home.addrbook.view.ContactSearchPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class AbookContactHomePerActivity extends BaseDefaultAcitivty implements OnItemClickListener {
    private static final int CODE_REQUEST_MY_ENTER = 5990;//企业切换请求码
    /**
     * onActivityResult reloads only when this result code comes back together with the request
     * code above.
     */
    private static final int CODE_RESULT_MY_ENTER_SWITCH = 5992;//企业切换结果码

    private IndexBar mIndexBar;
    private AbookHomePerAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private List<ItemContactHomeNew> mDatas = new ArrayList<>();
    private ContactSearchPopup contactSearchPopup;
    private LoadView loadview;

    /**
     * Makes onCacheSuccess forward a cached response at most once per page request; it is set back
     * to false before each new page so that page's cache can be used too.
     */
    private boolean isInitCache;
    private ItemEnterPriseCurrent itemEnterPriseCurrent;//默认企业信息
    /**
     * Stays 0 until the company request returns a company; while it is 0, onActivityResult ignores
     * any company switch.
     */
    private int currentCompanyId = 0;
    /**
     * Used only in the cache key, so every page gets its own cached entry; it starts at 1 and goes
     * up by one for each full page.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_abook_home_per);
        initToolbar();
        initView();
        // Loading starts only after the views exist, because the request callbacks write into
        // mAdapter, mDecoration, mIndexBar and loadview.
        initData();
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_addrbook), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        // The loading view stays up until initDatas dismisses it at the end of the load chain,
        // whether the chain succeeded or failed.
        loadview.show();
        //初始化RecyclerView
        RecyclerView mRv = findViewById(R.id.recyclerView);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);
        mAdapter = new AbookHomePerAdapter(this);

        //添加空布局
        mAdapter.setEmptyLayout(R.layout.empty_data);

        //头部局根据自己的需求添加；注意在添加头部局的时候，一定要按照顺序依次添加；必须要按照顺序依次添加头部局
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head1);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head2);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head3);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head5);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head4);
        mAdapter.addFootLayout(R.layout.item_home_contact_total_foot);
        //是否一直显示头部局
        mAdapter.setAlwaysShowHead(true);
        //是否一直显示底部局
        mAdapter.setAlwaysShowFoot(false);

        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        //进行悬停置顶的处理
        mDecoration = new SuspensionDecoration(this, mDatas);
        mDecoration.setColorTitleFont(getResources().getColor(R.color.clr_secondary_text));
        mDecoration.setColorTitleBg(getResources().getColor(R.color.clr_back));
        // Both the decoration and the index bar get the header count so their positions skip the
        // header rows; this must run after every addHeadLayout call so getHeadSize counts all six.
        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
        mRv.addItemDecoration(mDecoration);

        //初始化IndexBar
        mIndexBar = findViewById(R.id.indexBar);
        mIndexBar.setNeedRealIndex(false)
                .setmLayoutManager(mManager)
                .setHeaderViewCount(mAdapter.getHeadSize());
        // The adapter starts with the still-empty list, and the headers show even then because
        // setAlwaysShowHead is true.
        mAdapter.setData(mDatas);
    }

    private void initData() {
        HttpParams params = HttpParamsUtils.genBasicParams();
        initEnterData(params);
    }

    /**
     * Final step of every load chain: the index bar, decoration and adapter are all pointed at the
     * accumulated list, and the total count is the number of contacts collected across all pages.
     */
    private void initDatas() {
        //更新索引栏数据源并重绘
        mIndexBar.setmSourceDatas(mDatas)
                .invalidate();
        mDecoration.setmDatas(mDatas);
        mAdapter.setTotalCount(mDatas.size());
        mAdapter.setData(mDatas);
        loadview.dismiss();
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        Bundle mBundle;
        // Header rows are told apart by the clicked view's id; any click whose id matches none of
        // them is handled as a contact row.
        switch (view.getId()) {
            case R.id.relSearch:
                if (contactSearchPopup == null) {
                    contactSearchPopup = new ContactSearchPopup(this);
                }
                contactSearchPopup.showPopupWindow();
                // The popup is created once but gets the current list on every open, so it also
                // sees contacts loaded after it was first created.
                contactSearchPopup.setSourceContactData(mDatas);
                break;

            case R.id.relMyFriends:
                mBundle = new Bundle();
                // The three header rows open the same AbookContactActivity, passing kind 1, 2 or 3
                // to choose which list it shows.
                mBundle.putInt("kind", 1);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, mBundle);
                break;

            case R.id.relMineAttent:
                mBundle = new Bundle();
                mBundle.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, mBundle);
                break;

            case R.id.relMyEnter:
                // The company screen opens only after a current company with a non-empty name has
                // loaded; before that, the click does nothing.
                if (itemEnterPriseCurrent != null && itemEnterPriseCurrent.getNow() != null && !TextUtils.isEmpty(itemEnterPriseCurrent.getNow().getRealname())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("companyId", itemEnterPriseCurrent.getNow().getCompanyId());
                    bundle.putString("companyName", itemEnterPriseCurrent.getNow().getRealname());
                    bundle.putInt("kind", 1); //个人切换企业
                    Intent enterIntent = new Intent(AbookContactHomePerActivity.this, PersEnterAddrActivity.class);
                    enterIntent.putExtras(bundle);
                    // Started for a result so that onActivityResult can reload the list when
                    // another company is chosen.
                    startActivityForResult(enterIntent, CODE_REQUEST_MY_ENTER);
                }

                break;

            case R.id.relAttentMe:
                mBundle = new Bundle();
                mBundle.putInt("kind", 3);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, mBundle);
                break;

            case R.id.relMyGroupChat:
                mBundle = new Bundle();
                mBundle.putInt("type", 2);
                IntentUtil.getInstance().intentAction(this, AbookMeGroupActivity.class, null);
                break;

            default:
                // A non-negative position is looked up in the adapter. userType 2 opens the
                // enterprise page, while 1 and any other value open the personal page.
                if (position >= 0) {
                    ItemContactHomeNew mContact = mAdapter.getData(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", mContact.getUserId());
                    bundle.putString("nickname", mContact.getUsername());
                    if (mContact.getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
                    } else if (mContact.getUserType() == 2) {
                        IntentUtil.getInstance().intentAction(this, TransferEnpActivity.class, bundle);
                    } else {
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_MY_ENTER && resultCode == CODE_RESULT_MY_ENTER_SWITCH) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                int companyId = mBundle.getInt("companyId", 0);
                // A reload happens only when a company was loaded and a different one came back.
                // For example, with current 12, a returned 12 does nothing, while a returned 15
                // resets paging and starts the chain again.
                if (currentCompanyId != 0 && currentCompanyId != companyId) {
                    currentCompanyId = companyId;
                    // Paging, the cache guard and the list are reset before restarting, so the new
                    // company's contacts start on page 1 and are not appended to the old ones.
                    currentPage = 1;
                    isInitCache = false;
                    mDatas.clear();
                    HttpParams params = HttpParamsUtils.genBasicParams();
                    initEnterData(params);
                }
            }
        }
    }

    /**
     * Requests one page of contacts. ORDER is 1 for the first page and 0 for later ones, and it is
     * passed through to dataProcess, which treats both values the same way.
     */
    private void initAddrBookData(HttpParams params, final int ORDER) {
        OkGo.<ItemCommonList<ItemContactHomeNew>>post(Url.URL_ORG_PERSONAL_ADDRBOOOK)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)                                    //请求网络失败后，读取缓存数据
                .cacheKey(AbookContactHomePerActivity.class.getSimpleName() + currentPage)         //要使用缓存先设置缓存key
                .execute(new JsonCallBack<ItemCommonList<ItemContactHomeNew>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemContactHomeNew> mList = response.body();
                        // Status 0 counts as success; any other status is passed on as a failure
                        // with the server message and no data.
                        if (mList.getStatus() == 0) {
                            dataProcess(true, mList.getMsg(), mList.getResult(), ORDER);
                        } else {
                            dataProcess(false, mList.getMsg(), null, ORDER);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                        // With REQUEST_FAILED_READ_CACHE, a cached page is delivered once through
                        // the normal success path, and the guard stops that from happening again
                        // for the same page.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemContactHomeNew>> response) {
                        super.onError(response);
                        // A network error ends the chain, and the contacts gathered so far are
                        // still shown.
                        dataProcess(false, getString(R.string.str_req_error), null, ORDER);
                    }
                });
    }

    /**
     * Appends each page and decides whether to fetch another. For example, pages of 50, 50 and 12
     * give three requests and 112 contacts. A page of exactly 50 followed by an empty page ends
     * with 50 through the else branch.
     */
    private void dataProcess(boolean isSuccess, String msg, List<ItemContactHomeNew> data, int order) {
        switch (order) {
            case 1:
                if (isSuccess && data != null && data.size() > 0) {
                    mDatas.addAll(data);
                    if (data.size() >= 50) {
                        currentPage++;
                        isInitCache = false;
                        // Later pages are built with a second argument of 0, while the first page
                        // from initEnterData uses 1.
                        HttpParams params = HttpParamsUtils.genSectorListParams(currentCompanyId, 0);
                        initAddrBookData(params, 0);
                    } else {
                        initDatas();
                    }
                } else {
                    initDatas();
                }
                break;
            case 0:
                if (isSuccess && data != null && data.size() > 0) {
                    mDatas.addAll(data);
                    if (data.size() >= 50) {
                        currentPage++;
                        isInitCache = false;
                        HttpParams params = HttpParamsUtils.genSectorListParams(currentCompanyId, 0);
                        initAddrBookData(params, 0);
                    } else {
                        initDatas();
                    }
                } else {
                    initDatas();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the user's current company. Either callback then starts the contact chain; on error
     * the chain starts with whatever currentCompanyId already holds, which is 0 on first load.
     */
    private void initEnterData(HttpParams params) {
        OkGo.<ItemCommon<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemEnterPriseCurrent> entityCommon = response.body();
                        // The result is stored even when the status is not 0, so the company
                        // header and the company id can still come from it.
                        itemEnterPriseCurrent = entityCommon.getResult();
                        if (entityCommon.getStatus() == 0 && itemEnterPriseCurrent != null) {
                            if (itemEnterPriseCurrent.getNow() != null && !TextUtils.isEmpty(itemEnterPriseCurrent.getNow().getRealname())) {

                            }
                        }
                        if (itemEnterPriseCurrent != null && itemEnterPriseCurrent.getNow() != null) {
                            currentCompanyId = itemEnterPriseCurrent.getNow().getCompanyId();
                        }
                        // The first page request uses order 1.
                        initAddrBookData(HttpParamsUtils.genSectorListParams(currentCompanyId, 1), 1);
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                        super.onError(response);
                        initAddrBookData(HttpParamsUtils.genSectorListParams(currentCompanyId, 1), 1);
                    }
                });
    }
}
