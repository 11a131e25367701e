/*
 * Shows a user's expertise tags in a one-column list, either read-only for the user whose id
 * arrives in the extras (kind 0) or editable with an add button (any other kind). onCreate reads
 * the extras, builds the toolbar, loading view, adapter and add button, and then asks the
 * presenter for data. The presenter answers through reqPerExpertiseResult, which hides the loading
 * view, keeps the list in mData and hands it to whichever adapter kind created. onRestart repeats
 * the request, so the list is fetched again each time the activity returns to the foreground.
 * Leaving through either the toolbar or the back key sets the result code
 * ITEM_RESULTCODE_EXPERTISE before finishing.
 */
package com.mivebex.openhr.home.mineself.activity.exper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.adapter.PerExperMoreEditorAdapter;
import com.mivebex.openhr.home.mineself.adapter.PerExperMoreViewerAdapter;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.model.PerPageExperMoreModel;
import com.mivebex.openhr.mvp.model.PerPageExperMoreModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPageExperMorePresenter;
import com.mivebex.openhr.mvp.view.PerPageExperMoreView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

public class PerExperMoreActivity extends BaseAcitivty<PerPageExperMoreModel, PerPageExperMoreView, PerPageExperMorePresenter> implements PerPageExperMoreView,View.OnClickListener {

    private CustomToolBar mToolBar;
    private LoadView loadDialog;

    /**
     * Any value other than 0 takes the editor path in initView and initData, but hot tags are
     * requested only for exactly 1.
     */
    private int kind; //0 查看 1 修改
    /**
     * Read only in view mode; in edit mode it stays 0 and the request is built without it.
     */
    private int userId;

    private PerExperMoreViewerAdapter perExperMoreViewerAdapter;
    private PerExperMoreEditorAdapter perExperMoreEditorAdapter;

    /**
     * Last list received from reqPerExpertiseResult and null until the first response; onClick
     * checks its size to cap adding.
     */
    private List<ItemCommonTagInfo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_see_expertise);
        // Order matters: kind must be read before initView picks an adapter, and the views must
        // exist before initData, because the result callback uses loadDialog and the adapter.
        initIntent();
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetching again here refreshes the list after returning from the add screen that onClick
        // opens, and the toolbar switch text is reset to str_edit.
        initData();
        mToolBar.setTextSwitch(getString(R.string.str_edit));
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives 0, and missing extras leave both kind and userId at 0, so the
            // screen falls back to view mode for user 0.
            kind = extras.getInt("kind",0); //0 查看 1 修改
            if(kind == 0){
                userId = extras.getInt("userId",0);
            }
        }
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_expertise), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PerExperMoreActivity.this, PagePerHomeActivity.class);
                // The same result code is set by onKeyDown, so the caller sees one code no matter
                // how the screen is left.
                setResult(PagePerHomeActivity.ITEM_RESULTCODE_EXPERTISE,intent);
                PerExperMoreActivity.this.finish();
            }
        });

        loadDialog = findViewById(R.id.loadview);
        // Stays visible until reqPerExpertiseResult dismisses it; if no request is sent, it is
        // never dismissed.
        loadDialog.show();

        RecyclerView recycleview = findViewById(R.id.recycleview);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recycleview.setLayoutManager(manager);

        // Only one adapter is created and the other stays null, so every later use must branch on
        // kind in the same way.
        if(kind == 0){
            perExperMoreViewerAdapter = new PerExperMoreViewerAdapter(this);
            recycleview.setAdapter(perExperMoreViewerAdapter);
        }else {
            perExperMoreEditorAdapter = new PerExperMoreEditorAdapter(this,kind);
            recycleview.setAdapter(perExperMoreEditorAdapter);
        }


        TextView tvAdd = findViewById(R.id.tv_add);
        if(kind == 0){
            tvAdd.setVisibility(View.GONE);
        }else{
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(this);
        }
    }


    private void initData(){
        // The presenter comes from createPresenter through the base class; if it is null nothing
        // is requested.
        if(null != this.presenter){
            if(kind == 0){
                // View mode passes false with the viewed userId, while edit mode passes true with
                // id 0.
                presenter.reqPerExpertiseInfo(HttpParamsUtils.genPerPageCommonParams(false,userId));
            }else {
                presenter.reqPerExpertiseInfo(HttpParamsUtils.genPerPageCommonParams(true,0));
            }
            if(kind == 1){
                presenter.reqPerGetHotTags(HttpParamsUtils.genGetHotTags(14));
            }
        }
    }


    @Override
    public PerPageExperMoreModel createModel() {
        return new PerPageExperMoreModelImpl();
    }

    @Override
    public PerPageExperMoreView createView() {
        return this;
    }

    @Override
    public PerPageExperMorePresenter createPresenter() {
        return new PerPageExperMorePresenter();
    }

    @Override
    public void reqPerExpertiseResult(boolean success, String failreason, List<ItemCommonTagInfo> itemCommonTagInfos) {
            loadDialog.dismiss();
            mData = itemCommonTagInfos;
            if(kind == 0){
                perExperMoreViewerAdapter.setData(mData);
            }else {
                perExperMoreEditorAdapter.setData(mData);
            }
    }

    @Override
    public void reqPerGetHotTags(boolean success, String failreason, List<ItemHotTagInfo> itemHotTagInfos) {
        if (success && null != itemHotTagInfos && itemHotTagInfos.size() > 0) {

        }

    }

    @Override
    public void reqPerAddTagResult(boolean success, String failreason, ItemHotTagInfo itemHotTagInfo) {

    }

    @Override
    public void reqPerAddTagUseResult(boolean success, String failreason, List<ItemCommonTagInfo> itemCommonTagInfos) {

    }

    @Override
    public void reqPerDeleteTag(boolean success, String failreason) {

    }

    @Override
    public void onGetMatchTagsResult(boolean success, String failreason, List<ItemHotTagInfo> itemHotTagInfos) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After setting the result and finishing, the event is still passed on to super.
        if(keyCode == event.KEYCODE_BACK){
            Intent targetIntent = new Intent( PerExperMoreActivity.this,PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_EXPERTISE,targetIntent);
            this.finish();
        }


        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void loadDataFailed(String reason) {

    }

    @Override
    public void loadMoreDataFailed(String reason) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                List<ItemCommonTagInfo> itemInfos = mData;
                // The cap is 21 entries: with 20 the add screen opens, and with 21 or more a toast
                // is shown instead; a null mData (no response yet) lets the add screen open.
                if(null != itemInfos && itemInfos.size() >= 21){
                    ToastUtil.showToast("专长已达最大值，无法再次添加");
                }else {
                    IntentUtil.getInstance().intentAction(PerExperMoreActivity.this,PerExperAddActivity.class,null);
                }
                break;
            default:
                break;
        }
    }
}
