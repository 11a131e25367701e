/*
 * Address-book home for enterprise users: fixed header rows for search, friends, following,
 * followers, enterprise entrance and group chats, above the organisation's contact list. initData
 * loads the list only for a logged-in user of type 2. initAddrBookData then fetches pages and
 * dataProcess appends each one to mDatas until a page has fewer than 50 rows. initDatas pushes the
 * finished list to the index bar, the floating group-title decoration and the adapter, and
 * dismisses the loader.
 */
package com.mivebex.openhr.home.addrbook.activity;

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
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.adapter.AbookHomeEnpAdapter;
import com.mivebex.openhr.home.addrbook.view.ContactSearchPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 通讯录主页
 * 初始化页面可以从多个场景进入,进度条根据不同场景的不同结果进行消失，这点需注意！
 */
public class AbookContactHomeEnpActivity extends BaseDefaultAcitivty implements OnItemClickListener {
    private AbookHomeEnpAdapter mAdapter;
    private LoadView loadview;

    /**
     * Shared list that every page is appended to; the decoration and the adapter are given it from
     * the start, and the index bar gets it in initDatas.
     */
    private List<ItemContactHomeNew> mDatas = new ArrayList<>();
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;//RecyclerView的Decoration

    private ContactSearchPopup contactSearchPopup;

    /**
     * Used only to build the cache key, so each page is cached under its own entry.
     */
    private int currentPage = 1;
    /**
     * Lets a cached copy be used at most once per page; reset to false whenever the next page is
     * requested.
     */
    private boolean isInitCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_abook_home_per);

        initToolbar();
        initView();
        initData();
    }

    private void initToolbar() {
        CustomToolBar toolbar = findViewById(R.id.toolBar);
        toolbar.setStatusBackLeftTitle(getString(R.string.str_addrbook), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbookContactHomeEnpActivity.this.finish();
            }
        });
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        loadview.show();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new AbookHomeEnpAdapter(this);
        mAdapter.setEmptyLayout(R.layout.empty_data);//空布局
        // All header layouts must be added before getHeadSize is read below, or the floating
        // titles and index jumps would be offset by the wrong number of rows.
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head1);//附加进入的头布局
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head2);//附加进入的头布局
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head3);//附加进入的头布局
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head5);//附加进入的头布局
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head4);//附加进入的头布局
        mAdapter.addFootLayout(R.layout.item_home_contact_total_foot);
        mAdapter.setAlwaysShowHead(true);//设置总是显示HeaderView
        mAdapter.setAlwaysShowFoot(false);//不总是显示FooterView
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        //悬浮分组标题
        mDecoration = new SuspensionDecoration(this, mDatas);
        mDecoration.setColorTitleFont(getResources().getColor(R.color.clr_secondary_text));//设置Title文字颜色
        mDecoration.setColorTitleBg(getResources().getColor(R.color.clr_back));//设置Title背景颜色
        // The decoration skips this many leading header rows, so group titles start at the first
        // contact.
        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());//关键！设置HeaderView数量

        recyclerView.addItemDecoration(mDecoration);

        //使用indexBar
        mIndexBar = findViewById(R.id.indexBar);
        // The index bar needs the same header count and layout manager so that tapping a letter
        // scrolls past the header rows.
        mIndexBar.setNeedRealIndex(false)//不使用真实索引
                .setmLayoutManager(manager)
                .setHeaderViewCount(mAdapter.getHeadSize());

        mAdapter.setData(mDatas);
    }

    private void initData() {
        // Other user types, or a missing login, leave the list empty and only dismiss the loader.
        // The company label prefers the real name over the nickname and is shown as "( name )";
        // with neither set, no label is set.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            //只有企业登录才加载地址簿,其它类型用户进入不加载，留空显示
            if (ConstantData.getUserInfo().getUserType() == 2) {
                //企业名称优先取实名，其次取昵称
                if (!TextUtils.isEmpty(ConstantData.getUserInfo().getRealname()))
                    mAdapter.setCompanyName(String.format("( %s )", ConstantData.getUserInfo().getRealname()));
                else if (!TextUtils.isEmpty(ConstantData.getUserInfo().getNickname()))
                    mAdapter.setCompanyName(String.format("( %s )", ConstantData.getUserInfo().getNickname()));
                //加载第一页通讯录数据
                HttpParams httpParams = HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(), 1);
                // Type 1 starts paging; every later page is requested with 0.
                initAddrBookData(httpParams, 1);
            } else
                loadview.dismiss();
        } else
            loadview.dismiss();
    }

    private void initDatas() {
        // Final step of every load path, including failures, so the loader is dismissed and the
        // total reflects whatever was gathered.
        mIndexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
        mAdapter.setTotalCount(mDatas.size());
        mAdapter.setData(mDatas);
        loadview.dismiss();
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.relSearch:
                // The popup is created once and reused; it receives the current mDatas each time
                // it opens.
                if (contactSearchPopup == null)
                    contactSearchPopup = new ContactSearchPopup(this);
                contactSearchPopup.showPopupWindow();
                contactSearchPopup.setSourceContactData(mDatas);
                break;
            case R.id.relMyFriends:
                Bundle bundle = new Bundle();
                // These kind values 1, 2 and 3 map to the friends, following and followers titles
                // in AbookContactActivity.
                bundle.putInt("kind", 1);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, bundle);
                break;
            case R.id.relMineAttent:
                bundle = new Bundle();
                bundle.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, bundle);
                break;
            case R.id.relAttentMe:
                bundle = new Bundle();
                bundle.putInt("kind", 3);
                IntentUtil.getInstance().intentAction(this, AbookContactActivity.class, bundle);
                break;
            case R.id.relMyEnter:
                // Only enterprise users can open the enterprise entrance page; for other users the
                // tap does nothing.
                if (ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType() == 2)
                    IntentUtil.getInstance().intentAction(this, EnpsEnterAddrActivity.class, null);
                break;
            case R.id.relMyGroupChat:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                IntentUtil.getInstance().intentAction(this, AbookMeGroupActivity.class, bundle);
                break;
            default:
                // Contact rows: type 2 opens the enterprise page, and every other type opens the
                // personal page.
                if (position >= 0) {
                    ItemContactHomeNew contact = mAdapter.getData(position);
                    bundle = new Bundle();
                    bundle.putInt("userId", contact.getUserId());
                    bundle.putString("nickname", contact.getUsername());
                    if (contact.getUserType() == 1)
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
                    else if (contact.getUserType() == 2)
                        IntentUtil.getInstance().intentAction(this, TransferEnpActivity.class, bundle);
                    else
                        IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
                }
                break;
        }
    }

    private void initAddrBookData(HttpParams params, int processType) {
        PostRequest request = OkGo.post(Url.URL_ORG_PERSONAL_ADDRBOOOK).params(params);
        // The cache is read only if the network request fails. The key is a fixed class name plus
        // currentPage; for example, page 3 is stored under "AbookContactHomePerActivity3".
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(AbookContactHomePerActivity.class.getSimpleName() + currentPage);
        request.execute(new JsonCallBack<ItemCommonList<ItemContactHomeNew>>() {
            @Override
            public void onSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                super.onSuccess(response);
                ItemCommonList<ItemContactHomeNew> itemCommonList = response.body();
                if (itemCommonList.getStatus() == 0)
                    dataProcess(true, itemCommonList.getMsg(), itemCommonList.getResult(), processType);
                else
                    dataProcess(false, itemCommonList.getMsg(), null, processType);
            }

            @Override
            public void onCacheSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                // Forwards a cached response through the normal success path at most once until
                // the flag is reset for the next page.
                if (!isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<ItemCommonList<ItemContactHomeNew>> response) {
                super.onError(response);
                dataProcess(false, getString(R.string.str_req_error), null, processType);
            }
        });
    }

    /**
     * Both processType branches do the same thing: append the page, then either fetch another or
     * finish with initDatas. returnMessage is not read.
     */
    private void dataProcess(boolean isSuccess, String returnMessage, List<ItemContactHomeNew> returnValue, int processType) {
        switch (processType) {
            case 0:
                if (isSuccess) {
                    if (returnValue != null && returnValue.size() > 0) {
                        mDatas.addAll(returnValue);
                        // Example: 130 contacts arrive as 50, 50 and 30; currentPage goes 1 to 3,
                        // and the 30-row page triggers initDatas with a total of 130.
                        if (returnValue.size() >= 50) {
                            currentPage++;
                            isInitCache = false;
                            // Re-reads the user info, which initData confirmed was present before
                            // the first request.
                            HttpParams params = HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(), 0);
                            initAddrBookData(params, 0);
                        } else
                            initDatas();
                    } else
                        initDatas();
                } else
                    initDatas();
                break;
            // The first page appends rather than replaces, because mDatas starts empty and is
            // already shared with the decoration and the adapter.
            case 1:
                if (isSuccess) {
                    if (returnValue != null && returnValue.size() > 0) {
                        mDatas.addAll(returnValue);
                        if (returnValue.size() >= 50) {
                            currentPage++;
                            isInitCache = false;
                            HttpParams params = HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(), 0);
                            initAddrBookData(params, 0);
                        } else
                            initDatas();
                    } else
                        initDatas();
                } else
                    initDatas();
                break;
        }
    }
}
