/*
 * Shows a scrollable, letter-indexed list of colleagues from which the user picks one approver or
 * copy recipient, and returns that pick to the calling screen. Startup reads the kind and the
 * people already chosen from the intent, builds the toolbar and list widgets, then requests the
 * colleague list. Each successful non-empty response is appended to mDatas and triggers another
 * request, so responses are chained until one comes back empty or fails. Only then does setDatas
 * hand the full list to the adapter, index bar and sticky-header decoration. A tap either rejects
 * a person already chosen or finishes with that person as the result.
 */
package com.mivebex.openhr.home.work.audit.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.mivebex.openhr.home.addrbook.view.XGridLayoutManager;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.work.audit.adapter.AuditerSelectAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemContactAuditer;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 功能:人员审批人列表
 */
public class PerAuditerSelectActivity extends BaseDefaultAcitivty
        implements OnItemClickListener{

    /**
     * Scrolling is switched off until data is loaded, and its first visible position drives the
     * index bar's current tag.
     */
    private XGridLayoutManager xGridLayoutManager;
    private RecyclerView mRecycleview;
    private SuspensionDecoration mDecoration;
    /**
     * Single list shared by the adapter, decoration and index bar; during loading it only grows,
     * apart from the removal of the logged-in user.
     */
    private List<ItemContactAuditer> mDatas = new ArrayList<>();
    private AuditerSelectAdapter mAdapter;
    private IndexBar mIndexBar;
    //1：审批人 2:抄送人
    private int kind = 1;
    //当前已选审批人或抄送人
    private List<ItemContactAuditer> mSelectDatas = new ArrayList<>();

    private LoadView loadview;
    /**
     * Set once a response arrives empty; a cached response delivered after that is ignored, so it
     * cannot restart the chain of requests.
     */
    private boolean isInitCache = false;

    /**
     * Counts the pages appended so far; here it is used only to give each request its own cache
     * key.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_auditer_select);
        init();
    }

    /**
     * Order matters: kind must be read before the toolbar picks its title, and the views must
     * exist before any response reaches setDatas.
     */
    private void init(){
        initIntent();
        initToolbar();
        initView();
        initDatas(1);
    }

    /**
     * Runs once the chained loading stops, whether it ended on an empty response or on a failure.
     */
    private void setDatas(){
        mRecycleview.setAdapter(mAdapter);
        //从列表中移除自己
        if(ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            // Only the first entry matching the logged-in user's id is removed; the break also
            // prevents the element that shifts into index i from being skipped.
            for(int i = 0; i < mDatas.size(); i++){
                if(mDatas.get(i).getUserId() == ConstantData.getUserInfo().getUserId()){
                    mDatas.remove(i);
                    break;
                }
            }
        }

        mAdapter.setData(mDatas);
        mIndexBar.setmSourceDatas(mDatas).invalidate();
        mDecoration.setmDatas(mDatas);
        mAdapter.setData(mDatas);
        loadview.dismiss();
        //判断是否需要滑动
        if(mDatas != null && !mDatas.isEmpty())
            xGridLayoutManager.setCanScroll(true);
    }

    /**
     * 功能：获取上一个页面传递的数据
     */
    private void initIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // Defaults to 1 (approver) when the extra is missing.
            kind = intent.getIntExtra("kind",1);
            // Stays null if the caller passed no list; onItemClick checks for that before
            // comparing.
            mSelectDatas = (List<ItemContactAuditer>) intent.getSerializableExtra("list");
        }
    }

    /**
     * 功能：初始化顶部标题栏
     */
    private void initToolbar(){
        CustomToolBar toolBar = (CustomToolBar)findViewById(R.id.toolBar);
        String title = getString(R.string.str_null_string);
        // Any kind other than 1 or 2 keeps the placeholder title string.
        if(kind == 1){
            title = getString(R.string.str_select_auditer);
        } else if(kind == 2){
            title = getString(R.string.str_select_copier);
        }

        toolBar.setStatusBackLeftTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerAuditerSelectActivity.this.finish();
            }
        });
    }

    /**
     * 功能：初始化控件
     */
    private void initView(){

        loadview = (LoadView)findViewById(R.id.loadview);
        loadview.show();

        //初始化RecyclerView
        mRecycleview = (RecyclerView)findViewById(R.id.recyclerView);
        xGridLayoutManager = new XGridLayoutManager(this,1);
        // Scrolling stays disabled while the loading view is showing; setDatas enables it only
        // when at least one person is loaded.
        xGridLayoutManager.setCanScroll(false);
        mRecycleview.setLayoutManager(xGridLayoutManager);
        mAdapter = new AuditerSelectAdapter(this);
        mAdapter.setEmptyLayout(R.layout.empty_data);
        mAdapter.setOnItemClickListener(this);
        // The decoration is given the same mDatas list, so entries added later appear in its group
        // headers.
        mDecoration = new SuspensionDecoration(this, mDatas);
        mDecoration.setColorTitleFont(getResources().getColor(R.color.clr_secondary_text));
        mDecoration.setColorTitleBg(getResources().getColor(R.color.clr_back));
        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
        //如果add两个，那么按照先后顺序，依次渲染。
        mRecycleview.addItemDecoration(mDecoration);
        mRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Subtracting the header rows maps an adapter position onto an index in mDatas.
                // For example, with one header and position 0 visible, the result is -1 and the
                // tag is left unchanged.
                int firstPosition = xGridLayoutManager.findFirstVisibleItemPosition()
                        - mIndexBar.getHeaderViewCount();
                if(mDatas != null && firstPosition > -1
                        && firstPosition < mDatas.size() && mIndexBar != null) {
                    ItemContactAuditer item = mDatas.get(firstPosition);
                    mIndexBar.setNewIndexTag(item.getSuspensionTag());
                }
            }
        });

        mIndexBar = (IndexBar)findViewById(R.id.indexBar);
        mIndexBar.setNeedRealIndex(false) //不需要真实的索引
                .setmLayoutManager(xGridLayoutManager) //设置RecyclerView的LayoutManager
                .setHeaderViewCount(mAdapter.getHeadSize());

    }

    /* *****************************************************************************************  */
    /* *****************************************************************************************  */

    private void initDatas(int type){
        // deptId stays 0 unless a logged-in user has user type 2, in which case that user's own id
        // is sent.
        int deptId = 0;
        if(ConstantData.getIsLogin() && ConstantData.getUserInfo() != null
                && ConstantData.getUserInfo().getUserType() == 2)
            deptId = ConstantData.getUserInfo().getUserId();
        HttpParams params = HttpParamsUtils.genColleagueListParams(type, deptId);
        initAuditerDatas(params, type);
    }

    /**
     * 功能：人员选择，使用员工列表的接口
     */
    private void initAuditerDatas(HttpParams params, final int type){
        PostRequest<ItemCommonList<ItemContactAuditer>> request = OkGo.<ItemCommonList<ItemContactAuditer>>post(Url.URL_ORG_PERSONAL_QUERY).params(params);
        // The network is tried first, and the cache is read only when the request fails. The key
        // embeds currentPage, so the first and second requests are cached under separate entries,
        // e.g. "PerAuditerSelectActivity0" and "PerAuditerSelectActivity1".
        request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(PerAuditerSelectActivity.class.getSimpleName() + currentPage)
                .execute(new JsonCallBack<ItemCommonList<ItemContactAuditer>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonList<ItemContactAuditer>> response) {
                        super.onSuccess(response);
                        ItemCommonList<ItemContactAuditer> backData = response.body();
                        // Status 0 means success; any other status passes the server message on
                        // with no data.
                        if(backData.getStatus() == 0)
                            dataProcess(true, backData.getMsg(), backData.getResult(), type);
                        else
                            dataProcess(false, backData.getMsg(), null, type);
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonList<ItemContactAuditer>> response) {
                        super.onCacheSuccess(response);
                        // Because of this guard, a cached response goes through the same
                        // processing as a network one unless loading has already reached an empty
                        // response.
                        if(isInitCache)
                            return;
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ItemCommonList<ItemContactAuditer>> response) {
                        super.onError(response);
                        // An error ends loading just as an empty response does, so any people
                        // already appended are still shown.
                        dataProcess(false, getString(R.string.str_req_error), null, type);
                    }
                });
    }

    /* *****************************************************************************************  */
    /* *****************************************************************************************  */

    /**
     * 功能：在进入加载数据，加载更多数据，非正常网络连接时处理数据
     * 参数：status：数据返回状态
     *      data:返回数据
     *      type:加载数据类型
     */
    private void dataProcess(boolean status, String msg, List<ItemContactAuditer> data, int type){
        // Type 1 is the first request and type 0 each following one; both branches do the same
        // work.
        switch (type){
            case 1://首次进入默认加载
                if(status){
                    if(data != null && data.size() > 0){
                        mDatas.addAll(data);
                        // Trace: a first response of 20 people makes mDatas 20 long, sets
                        // currentPage to 1 and fires a type 0 request. If that request returns
                        // nothing, isInitCache becomes true and setDatas shows the 20.
                        currentPage++;
                        isInitCache = false;
                        initDatas(0);
                        return;
                    } else {
                        isInitCache = true;
                    }
                }
                // Reached on a failure or on an empty response, which ends the chain.
                setDatas();
                break;
            case 0://加载更多
                if (status){
                    if(data != null && data.size() > 0){
                        mDatas.addAll(data);
                        currentPage++;
                        isInitCache = false;
                        initDatas(0);
                        return;
                    } else {
                        isInitCache = true;
                    }
                }
                setDatas();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull View v, int position) {
        //处理选择相同审批人
        ItemContactAuditer item = mDatas.get(position);
        if(mSelectDatas != null && !mSelectDatas.isEmpty()){
            for(int i = 0; i < mSelectDatas.size(); i++){
                // An entry with user id 0 never counts as a duplicate of the tapped person.
                if(mSelectDatas.get(i).getUserId() == 0)
                    continue;
                if((item.getUserId() == mSelectDatas.get(i).getUserId())){
                    if(this.kind == 1){
                        ToastUtil.showToast("已选择相同审批人");
                    } else {
                        ToastUtil.showToast("已选择相同抄送人");
                    }
                    return;
                }
            }
        }

        // The caller receives the chosen person under the extra "object", with result code 5002
        // for an approver and 5004 for a copy recipient.
        Intent intent = new Intent();
        intent.putExtra("object", item);
        if(kind == 1){
            setResult(5002, intent);
        } else if(kind == 2){
            setResult(5004, intent);
        }
        // For a kind other than 1 or 2, no result is set before the screen closes.
        finish();
    }
}
