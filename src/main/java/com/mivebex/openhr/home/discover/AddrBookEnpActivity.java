/*
 * The company address book screen. A one-column RecyclerView shows six fixed header rows, then
 * contacts grouped under floating letter titles, and a side index bar tracks the first visible
 * contact. For a logged-in company user it fetches contacts page by page, appending each non-empty
 * page to mDatas and requesting the next. Everything is bound once a page comes back empty or
 * fails, and scrolling stays locked until contacts arrive. Header taps open contact, group,
 * enterprise or search screens; contact taps open a personal or enterprise page by user type.
 */
package com.mivebex.openhr.home.discover;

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
import com.lzy.okgo.request.PostRequest;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.activity.AbookContactActivity;
import com.mivebex.openhr.home.addrbook.activity.AbookMeGroupActivity;
import com.mivebex.openhr.home.addrbook.activity.EnpsEnterAddrActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.addrbook.adapter.AbookHomeEnpAdapter;
import com.mivebex.openhr.home.addrbook.view.ContactSearchPopup;
import com.mivebex.openhr.home.addrbook.view.XGridLayoutManager;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 方法描述：企业通讯录
 */
public class AddrBookEnpActivity extends BaseDefaultAcitivty implements OnItemClickListener{
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private List<ItemContactHomeNew> mDatas = new ArrayList<>();
    private AbookHomeEnpAdapter mAdapter;
    private LoadView loadview;
    private ContactSearchPopup contactSearchPopup;
    private XGridLayoutManager xGridLayoutManager;
    /**
     * Counts pages received. Its only use is giving each page its own cache key.
     */
    private int currentPage = 0;
    /**
     * Set true when a page returns no contacts and false when a page has some. While it is true,
     * cached responses are not replayed.
     */
    private boolean isInitCache = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_abook);
        initToolbar();
        initView();
        initData();
    }

    private void initToolbar(){
        CustomToolBar toolBar=findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_addrbook), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        loadview=findViewById(R.id.loadview);
        // The loader stays until initDatas runs, or until initData finds the user cannot load
        // contacts.
        loadview.show();
        RecyclerView mRv = findViewById(R.id.recyclerView);

        // One span makes the grid act as a vertical list. Scrolling stays locked until initDatas
        // finds contacts.
        xGridLayoutManager=new XGridLayoutManager(this,1);
        xGridLayoutManager.setCanScroll(false);
        mRv.setLayoutManager(xGridLayoutManager);
        mAdapter = new AbookHomeEnpAdapter(this);
        // setAlwaysShowHead keeps the headers added below visible even with no contacts. Their
        // count (getHeadSize) is the offset between adapter positions and mDatas indexes that the
        // decoration, index bar and scroll listener all use.
        mAdapter.setEmptyLayout(R.layout.empty_data);
        //自定义头尾部分
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head0);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head1);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head2);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head3);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head5);
        mAdapter.addHeadLayout(R.layout.item_home_per_contact_head4);
        mAdapter.addFootLayout(R.layout.item_home_contact_total_foot);
        mAdapter.setAlwaysShowHead(true);
        mAdapter.setAlwaysShowFoot(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The decoration shares the mDatas list and skips the header rows when it draws letter
        // titles.
        mDecoration = new SuspensionDecoration(this, mDatas);
        mDecoration.setColorTitleFont(getResources().getColor(R.color.clr_secondary_text));
        mDecoration.setColorTitleBg(getResources().getColor(R.color.clr_back));
        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
        mRv.addItemDecoration(mDecoration);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Converts the first visible adapter position to a contact index. For example,
                // with 6 header rows, position 8 becomes mDatas index 2, and that contact's
                // suspension tag goes to the index bar. Positions still inside the headers give a
                // negative index and are skipped.
                int firstPosition = xGridLayoutManager.findFirstVisibleItemPosition();
                int firstVisibilityPosition = firstPosition - mIndexBar.getHeaderViewCount();
                if (mDatas != null && firstVisibilityPosition > -1 && firstVisibilityPosition<mDatas.size()&&mIndexBar != null) {
                    mIndexBar.setNewIndexTag(mDatas.get(firstVisibilityPosition).getSuspensionTag());
                }
            }
        });

        // Assigned after the scroll listener is registered. That is fine because the listener
        // reads it only when scrolling happens, and scrolling is locked until data loads.
        mIndexBar = findViewById(R.id.indexBar);
        mIndexBar.setNeedRealIndex(false)
                .setmLayoutManager(xGridLayoutManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mAdapter.getHeadSize());
        // Binds the still-empty list so the header rows appear while loading.
        mAdapter.setData(mDatas);
    }

    private void initData(){
        // Only a logged-in user with userType 2 loads contacts. Anyone else gets just the headers,
        // and the loader is hidden.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (ConstantData.getUserInfo().getUserType()==2){
                // The company name label prefers realname and falls back to nickname, wrapped as
                // "( name )". With neither, no label is set.
                if (!TextUtils.isEmpty(ConstantData.getUserInfo().getRealname())){
                    mAdapter.setCompanyName( String.format("( %s )",ConstantData.getUserInfo().getRealname()));
                }else if (!TextUtils.isEmpty(ConstantData.getUserInfo().getNickname())){
                    mAdapter.setCompanyName( String.format("( %s )",ConstantData.getUserInfo().getNickname()));
                }
                // The first request uses genSectorListParams(userId, 1) with paramType 1; every
                // later page uses 0 for both.
                initAddrBookData(HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(),
                        1), 1);
            }else{
                loadview.dismiss();
            }
        }else{
            loadview.dismiss();
        }
    }
    /**
     * Runs when the paging chain ends. It hands the full mDatas to the index bar, decoration and
     * adapter, sets the total count and hides the loader. Scrolling is unlocked only when there is
     * at least one contact.
     */
    private void initDatas(){
        mIndexBar.setmSourceDatas(mDatas).invalidate();
        mDecoration.setmDatas(mDatas);
        mAdapter.setTotalCount(mDatas.size());
        mAdapter.setData(mDatas);
        loadview.dismiss();
        if(mDatas!=null&&!mDatas.isEmpty()){
            xGridLayoutManager.setCanScroll(true);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Header row views are matched by view id; any other view is treated as a contact row.
        switch (view.getId()) {
            // The three contact screens share AbookContactActivity and differ only in the "kind"
            // extra: 3 here, 1 for relMyFriends and 2 for relMineAttent.
            case R.id.relAttentMe:
                Bundle bundleOrder1 = new Bundle();
                bundleOrder1.putInt("kind", 3);
                IntentUtil.getInstance().intentAction(AddrBookEnpActivity.this,
                        AbookContactActivity.class, bundleOrder1);
                break;
            case R.id.relMyFriends:
                Bundle bundleOrder = new Bundle();
                bundleOrder.putInt("kind", 1);
                IntentUtil.getInstance().intentAction(AddrBookEnpActivity.this,
                        AbookContactActivity.class, bundleOrder);
                break;
            case R.id.relMineAttent:
                Bundle bundleOrder2 = new Bundle();
                bundleOrder2.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(AddrBookEnpActivity.this,
                        AbookContactActivity.class, bundleOrder2);
                break;
            case R.id.relMyGroupChat:
                Bundle bundleGroup = new Bundle();
                bundleGroup.putInt("type", 2);
                IntentUtil.getInstance().intentAction(this,
                        AbookMeGroupActivity.class, null);
                break;
            case R.id.relMyEnter:
                // Only for company users. userStatus 2 opens the enterprise page directly; any
                // other status shows a dialog whose positive button leads to enterprise real-name
                // certification.
                if (ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType()==2){
                    if(ConstantData.getUserInfo().getUserStatus() == 2){//已实名
                        IntentUtil.getInstance().intentAction(AddrBookEnpActivity.this,
                                EnpsEnterAddrActivity.class, null);
                    }else{//只完成企业实名的一部分
                        final CommonDialog commonDialog = new CommonDialog(AddrBookEnpActivity.this);
                        commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                        commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
                        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog.dismiss();
                                IntentUtil.getInstance().intentAction(AddrBookEnpActivity.this,
                                        EnpCertRealNameActivity.class, null);
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.show();
                    }
                }
                break;
            case R.id.relSearch:
                // The popup is built once and reused. Its source list is set on every open, so it
                // searches the latest mDatas.
                if(contactSearchPopup==null){
                    contactSearchPopup=new ContactSearchPopup(this);
                }
                contactSearchPopup.showPopupWindow();
                contactSearchPopup.setSourceContactData(mDatas);
                break;
            default:
                // A negative position carries no contact, so nothing opens.
                if (position >= 0) {
                    ItemContactHomeNew bean = mAdapter.getData(position);
                    Bundle bundleOther = new Bundle();
                    bundleOther.putInt("userId", bean.getUserId());
                    bundleOther.putString("nickname", bean.getUsername());
                    // userType 2 opens the enterprise page; 1 and any other value open the
                    // personal page. Both get userId and nickname extras.
                    if(bean.getUserType()==1){
                        IntentUtil.getInstance().intentAction(this,
                                TransferPerActivity.class, bundleOther);
                    }else if(bean.getUserType()==2){
                        IntentUtil.getInstance().intentAction(this,
                                TransferEnpActivity.class, bundleOther);
                    }else{
                        IntentUtil.getInstance().intentAction(this,
                                TransferPerActivity.class, bundleOther);
                    }
                }
                break;
        }
    }

    /**
     * Posts one page request. With REQUEST_FAILED_READ_CACHE the network is tried first, and the
     * cached copy is used only when the request fails. The cache key is the class name plus
     * currentPage, for example AddrBookEnpActivity0 for the first page and AddrBookEnpActivity1
     * for the next.
     */
    private void initAddrBookData(final HttpParams params, final int paramType) {
        PostRequest<ItemCommonList<ItemContactHomeNew>> postRequest = OkGo.<ItemCommonList<ItemContactHomeNew>>post(Url.URl_ADDRESS_COMPANY_BOOK).params(params);
        postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        postRequest.cacheKey(AddrBookEnpActivity.class.getSimpleName() + currentPage);
        postRequest.execute(new JsonCallBack<ItemCommonList<ItemContactHomeNew>>() {
            @Override
            public void onSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                super.onSuccess(response);
                ItemCommonList<ItemContactHomeNew> itemCommonList = response.body();
                // Status 0 marks success. Any other status ends the chain with no new items.
                if (itemCommonList.getStatus() == 0) {
                    dataProcess(true, itemCommonList.getMsg(), itemCommonList.getResult(), paramType);
                } else {
                    dataProcess(false, itemCommonList.getMsg(), null, paramType);
                }
            }

            @Override
            public void onCacheSuccess(Response<ItemCommonList<ItemContactHomeNew>> response) {
                // A cached page goes through the same onSuccess path as a network one, but only
                // while isInitCache is false.
                if (!isInitCache) {
                    onSuccess(response);
                }
            }

            @Override
            public void onError(Response<ItemCommonList<ItemContactHomeNew>> response) {
                super.onError(response);
                // An error ends the chain through dataProcess, and contacts gathered so far are
                // still bound.
                dataProcess(false, getString(R.string.str_req_error), null, paramType);
            }
        });
    }

    /**
     * Both branches act the same. A non-empty page is appended, currentPage advances and the next
     * page is requested, returning before anything is bound. An empty page, null items or a
     * failure falls through to initDatas. For example, pages of 20, 20 and 0 contacts make three
     * requests, leave currentPage at 2 and bind 40 contacts. ConstantData.getUserInfo() must still
     * be non-null here, as initData checked.
     */
    private void dataProcess(boolean isSuccess, String msg, List<ItemContactHomeNew> items, int paramType) {
        switch (paramType) {
            case 0:
                if (isSuccess) {
                    if (items!=null&&items.size() > 0) {
                        mDatas.addAll(items);
                        currentPage += 1;
                        isInitCache = false;
                        initAddrBookData(HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(),
                                0), 0);
                        return;
                    } else {
                        isInitCache = true;
                    }
                }
                initDatas();
                break;
            case 1:
                if (isSuccess) {
                    if (items!=null&&items.size() > 0) {
                        mDatas.addAll(items);
                        currentPage += 1;
                        isInitCache = false;
                        initAddrBookData(HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(),
                                0), 0);
                        return;
                    } else {
                        isInitCache = true;
                    }
                }
                initDatas();
                break;
        }
    }
}
