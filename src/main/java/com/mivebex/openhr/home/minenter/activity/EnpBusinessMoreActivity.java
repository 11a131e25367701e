/*
 * Lists a company's business tags (sceneId 7) or product tags (any other value) in either a
 * read-only adapter or an editable one, chosen by kind. onCreate runs initIntent, which also sets
 * the title, then initView, which picks the adapter and the add button, then initData, which
 * requests the tags and, when kind is 1, the hot tags; onRestart runs initData again. The info
 * callbacks fill the active adapter and keep mData, and onClick reads mData to cap additions
 * before opening EnpBusinessAddActivity. A tag popup built lazily in initPopup sends match, add
 * and follow requests, whose results come back through the later callbacks. Leaving by the toolbar
 * or the back key returns type as the result code.
 */
package com.mivebex.openhr.home.minenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.index.view.TagAddPop;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.minenter.adapter.EnpBusinessMoreEditorAdapter;
import com.mivebex.openhr.home.minenter.adapter.EnpBusinessMoreViewerAdapter;
import com.mivebex.openhr.home.minenter.multiitem.ItemEnpBusinessEdit;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.mvp.model.EnpPageEditBusinessModel;
import com.mivebex.openhr.mvp.model.EnpPageEditBusinessModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpPageBusinessPresenter;
import com.mivebex.openhr.mvp.view.EnpPageBusinessEditView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

/*企业的 业务、产品 更多*/
public class EnpBusinessMoreActivity extends BaseAcitivty<EnpPageEditBusinessModel,
        EnpPageBusinessEditView, EnpPageBusinessPresenter> implements
        EnpPageBusinessEditView, View.OnClickListener {

    /**
     * Null until initPopup or onAddTagUseResult needs it; newly followed tags are put at the
     * front.
     */
    private List<ItemCommonTagInfo> tagExists; //用户已经有的的tag
    private EnpBusinessMoreEditorAdapter enpBusinessMoreEditorAdapter;
    private EnpBusinessMoreViewerAdapter enpBusinessMoreViewerAdapter;
    /**
     * Starts empty and is replaced only by a successful, non-empty hot-tag result.
     */
    private List<ItemHotTagInfo> mHotTag = new ArrayList<>();
    private TagAddPop tagAddPop;
    private LoadView loadDialog;
    /**
     * Holds the last list from either info callback and may be null before the first result;
     * onClick checks its size.
     */
    private List<ItemCommonTagInfo> mData;
    /**
     * Any nonzero value gets the editor adapter and the add button, but hot tags are fetched only
     * for exactly 1, so a kind of 2 edits without hot tags.
     */
    private int kind; // 是否可编辑，等于 0 不可编辑
    private int companyId;
    private int sceneId;
    /**
     * Defaults to 0 when the extra is missing.
     */
    private int type; // 返回时作为 resultCode
    private String title; // 标题字样

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enp_business_edit);

        initIntent();
        initView();
        initData();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The tags are fetched again each time the activity comes back from being stopped; the
        // load view is not shown again for this.
        initData();
    }


    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            companyId = bundle.getInt("companyId", 0);
            sceneId = bundle.getInt("sceneId", 0);//7 为业务，其余为产品
            type = bundle.getInt("type", 0);
        }
        // Runs even without extras, so a missing sceneId of 0 gives the product title.
        if (sceneId == 7) {
            title = getString(R.string.str_business);
        } else {
            title = getString(R.string.str_product);
        }
    }


    private void initView() {
        CustomToolBar toolbar = (CustomToolBar) findViewById(R.id.toolBar);
        toolbar.setStatusBackLeftTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnpBusinessMoreActivity.this, PageEnpHomeActivity.class);
                // The caller receives the type passed in the extras as the result code.
                setResult(type, intent);
                finish();
            }
        });

        loadDialog = (LoadView) findViewById(R.id.loadview);
        loadDialog.show();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Only one of the two adapters is created and the other stays null; every later use picks
        // the adapter with the same kind == 0 test.
        if (kind == 0) {
            enpBusinessMoreViewerAdapter = new EnpBusinessMoreViewerAdapter(this, sceneId);
            recyclerView.setAdapter(enpBusinessMoreViewerAdapter);
        } else {
            enpBusinessMoreEditorAdapter = new EnpBusinessMoreEditorAdapter(this, kind, sceneId);
            recyclerView.setAdapter(enpBusinessMoreEditorAdapter);
        }

        TextView tvAdd = (TextView) findViewById(R.id.tv_add);
        if (kind == 0) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(this);
            // The button label is the add prefix followed by the current title.
            tvAdd.setText(String.format("添加%s", title));
        }
    }

    private void initData() {

        if (presenter != null) {
            // Both requests use the same company parameters; only the presenter method and the
            // callback that answers differ.
            if (sceneId == 7) {
                presenter.getEnpBusinessInfo(HttpParamsUtils.genEnpPageInfo(companyId)); // 获取企业的业务
            } else {
                presenter.getProductInfo(HttpParamsUtils.genEnpPageInfo(companyId)); // 获取企业的产品
            }
            if (kind == 1) {
                presenter.getEnpBusinessHotTags(HttpParamsUtils.genGetHotTags(sceneId));//获取热门标签
            }
        }
    }

    private void initPopup() {
        // The popup is built on the first call only and is given the hot-tag and existing-tag list
        // objects current at that moment; mHotTag is later replaced by assignment, not filled in
        // place.
        if (tagAddPop == null) {
            tagAddPop = new TagAddPop(this, mHotTag, tagExists, sceneId, this);
            tagAddPop.setTagAddListener(new TagAddPop.TagAddInterface() {
                @Override //内容匹配
                public void onTagMatchListener(String keyword) {
                    if (presenter != null) {
                        presenter.getMatchTags(HttpParamsUtils.genMatchTagParams(keyword, sceneId));
                    }
                }

                @Override //添加tag
                public void addTagListener(String tagName) {
                    if (presenter != null) {
                        presenter.addTag(HttpParamsUtils.genAddTagParams(tagName, sceneId));
                    }
                }


                // 关注选中的tag
                @Override
                public void onMakeSureListener(List<ItemHotTagInfo> itemAddResumeTagInfoList) {
                    // An empty selection sends no request; tag ids are collected in selection
                    // order.
                    if (itemAddResumeTagInfoList != null && itemAddResumeTagInfoList.size() > 0) {
                        List<Integer> mTagIds = new ArrayList<>();
                        for (int i = 0; i < itemAddResumeTagInfoList.size(); i++) {
                            mTagIds.add(itemAddResumeTagInfoList.get(i).getTagId());
                        }
                        if (presenter != null) {
                            presenter.addTagUse(HttpParamsUtils.genAddTagUseParams(sceneId, mTagIds));
                        }
                    }
                }
            });
        }
        tagAddPop.showPopupWindow();
    }


    @Override
    public EnpPageEditBusinessModel createModel() {
        return new EnpPageEditBusinessModelImpl();
    }

    @Override
    public EnpPageBusinessEditView createView() {
        return this;
    }

    @Override
    public EnpPageBusinessPresenter createPresenter() {
        return new EnpPageBusinessPresenter();
    }


    @Override//删除tag
    public void deleteEnpBusinessTagResult(boolean isSuccess, String message) {
    }

    @Override//获取企业的业务
    public void getEnpBusinessInfoResult(boolean success, String message, List<ItemCommonTagInfo> mData) {
        // success is not checked: whatever list arrives becomes mData and the adapter contents,
        // and the load view is dismissed.
        loadDialog.dismiss();
        this.mData = mData;
        if (kind == 0) {
            enpBusinessMoreViewerAdapter.setData(mData);
        } else {
            enpBusinessMoreEditorAdapter.setData(mData);
        }
    }

    @Override//获取企业的产品
    public void getEnpProductInfoResult(boolean success, String message, List<ItemCommonTagInfo> mData) {
        loadDialog.dismiss();
        this.mData = mData;
        if (kind == 0) {
            enpBusinessMoreViewerAdapter.setData(mData);
        } else {
            enpBusinessMoreEditorAdapter.setData(mData);
        }
    }

    @Override
    public void loadDataFailed(String message) {
    }

    @Override
    public void loadMoreDataFailed(String message) {
    }

    @Override//获取热门标签
    public void getEnpBusinessHotTagsResult(boolean success, String message, List<ItemHotTagInfo> hotTags) {
        if (success) {
            if (hotTags != null && hotTags.size() > 0) {
                // A failed or empty result keeps the previous hot-tag list.
                mHotTag = hotTags;
            }
        }
    }

    @Override//添加TAG
    public void onAddTagResult(boolean success, String message, ItemHotTagInfo itemHotTagInfo) {
        if (success) {
            if (itemHotTagInfo != null) {
                // Relies on tagAddPop already existing, which only initPopup ensures.
                tagAddPop.addSingleTag(itemHotTagInfo);
                tagAddPop.clearSearchContent();
            }
        }
    }

    @Override//关注tag的结果
    public void onAddTagUseResult(boolean success, String message, List<ItemCommonTagInfo> listbn) {
        if (success) {
            if (listbn != null && listbn.size() > 0) {
                List<ItemEnpBusinessEdit> mItemBusiness = new ArrayList<>();
                for (int i = 0; i < listbn.size(); i++) {
                    mItemBusiness.add(0, new ItemEnpBusinessEdit(this, listbn.get(i), kind, false, sceneId));
                }
                // Refreshes whichever adapter initView created.
                if (kind == 0) {
                    enpBusinessMoreViewerAdapter.notifyDataSetChanged();
                } else {
                    enpBusinessMoreEditorAdapter.notifyDataSetChanged();
                }
                if (tagExists == null) {
                    tagExists = new ArrayList<>();
                }
                // Inserting each tag at index 0 reverses their order: a result of A, B leaves
                // tagExists starting with B, A.
                for (int i = 0; i < listbn.size(); i++) {
                    tagExists.add(0, listbn.get(i));
                }
            }
            // The success toast is shown even when the returned list is null or empty.
            ToastUtil.showToast(getString(R.string.str_add_on_success));
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override //通过匹配在tag库获取TAG
    public void onGetMatchTagsResult(boolean success, String message, List<ItemHotTagInfo> listMatch) {
        if (success) {
            if (listMatch != null && listMatch.size() > 0) {
                tagAddPop.setSearchList(listMatch);// 获取匹配的标签列表
            } else {
                // No matches and a failed request both clear the popup's search list by passing
                // null.
                tagAddPop.setSearchList(null);
            }
        } else {
            tagAddPop.setSearchList(null);
        }
    }

    // 返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the same result as the toolbar back arrow, then still passes the event on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(EnpBusinessMoreActivity.this, PageEnpHomeActivity.class);
            setResult(type, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // The check is strictly greater than 20: with 20 entries the add screen still
                // opens, and only 21 or more block it; a null mData never blocks.
                if (mData != null && mData.size() > 20) {
                    ToastUtil.showToast(String.format("%s已达最大值，无法再次添加", title));
                    return;
                }
                Bundle bundleProject = new Bundle();
                // Only sceneId is passed to the add screen; companyId and kind are not.
                bundleProject.putInt("sceneId", sceneId);
                IntentUtil.getInstance().intentAction(EnpBusinessMoreActivity.this, EnpBusinessAddActivity.class, bundleProject);
                break;
        }
    }


}
