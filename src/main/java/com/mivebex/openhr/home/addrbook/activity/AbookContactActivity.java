/*
 * Shows one of the user's contact lists (friends, followed, or followers, chosen by the "kind"
 * extra) with a local search box. After the views are set up, showFriendShipInfo posts the request
 * and routes each answer into dataProcess. dataProcess either replaces (first load) or appends to
 * mSourceData and keeps requesting while a full 50-row page comes back. When loading stops, the
 * list is sorted by pinyin initial, handed to the adapter and the loader is dismissed. Search
 * filters mSourceData into mSearchData and never changes mSourceData.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.adapter.AbookContactFriendAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemContactNew;
import com.mivebex.openhr.mvp.model.AddrbookModelImpl;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 通讯录联系人列表
 * 初始化页面可以从多个场景进入,进度条根据不同场景的不同结果进行消失，这点需注意！
 */
public class AbookContactActivity extends BaseDefaultAcitivty implements OnItemClickListener {
    private LoadView loadview;
    private AbookContactFriendAdapter mAdapter;

    private RelativeLayout relPrompt;
    private ImageView ivClose;
    private EditText editSearch;
    /**
     * Stays 0 when the extra is missing; 0 and any value other than 1–3 get the friends title but
     * are still sent unchanged to the request parameters.
     */
    private int kind;//类型：1.好友；2.我关注的；3.关注我的

    /**
     * Full loaded list, the only source the search filter reads from; replaced on the first page
     * and appended to on later pages.
     */
    private List<ItemContactNew> mSourceData = new ArrayList<>();
    /**
     * Holds only the current filter's hits and is cleared before every new filter run, so results
     * never pile up across keystrokes.
     */
    private List<ItemContactNew> mSearchData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contact);

        // initIntent must run before initToolbar and initData, because both read kind; initView
        // must run before initData, because the callbacks use loadview and mAdapter.
        initIntent();
        initToolbar();
        initView();
        initSearch();
        // Type 1 marks the first page, which replaces mSourceData; follow-up pages are requested
        // with 0 and appended.
        initData(1);
    }

    /**
     * 获取Intent参数
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            kind = bundle.getInt("kind", 0);
    }

    private void initToolbar() {
        String title = "";
        switch (kind) {
            case 1:
                title = getString(R.string.str_my_friends);
                break;
            case 2:
                title = getString(R.string.str_my_attent);
                break;
            case 3:
                title = getString(R.string.str_attent_me);
                break;
            default:
                title = getString(R.string.str_my_friends);
                break;
        }
        CustomToolBar toolbar = findViewById(R.id.toolBar);
        toolbar.setStatusBackLeftTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbookContactActivity.this.finish();
            }
        });
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        // The loader stays visible until a terminal branch of dataProcess dismisses it; a
        // processKind other than 0 or 1 never dismisses it.
        loadview.show();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AbookContactFriendAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.addFootLayout(R.layout.item_home_contact_total_foot);
        mAdapter.setAlwaysShowHead(true);//设置总是显示HeaderView
        mAdapter.setOnItemClickListener(this);
    }

    private void initSearch() {
        relPrompt = findViewById(R.id.rel_prompt);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets search state and shows the full list again; setting the text also fires
                // onTextChanged, so the adapter is updated twice.
                mSearchData.clear();
                editSearch.setText(getString(R.string.str_null_string));
                ivClose.setVisibility(View.GONE);
                mAdapter.setIsStartHighLight(false);
                mAdapter.setSearchContent(getString(R.string.str_null_string));
                mAdapter.setData(mSourceData);
            }
        });

        editSearch = findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String sourceContent;
                // Reads the whole field rather than the changed range, so each keystroke filters
                // from scratch against the full source list.
                sourceContent = editSearch.getText().toString();
                if (!TextUtils.isEmpty(sourceContent)) {
                    ivClose.setVisibility(View.VISIBLE);

                    mSearchData.clear();//每次需清空上一次的查询结果

                    if (mSourceData != null && mSourceData.size() > 0) {
                        //每次从源数据查询更新后的查询结果
                        for (int k = 0; k < mSourceData.size(); k++) {
                            ItemContactNew item = mSourceData.get(k);
                            // The match is a plain case-sensitive substring test on the display
                            // name; for example, typing "明" keeps "李明" and "明华", while entries
                            // with an empty name never match.
                            if (!TextUtils.isEmpty(item.getTarget()) && item.getTarget().contains(sourceContent))
                                mSearchData.add(item);
                        }
                        mAdapter.setIsStartHighLight(true);
                        mAdapter.setSearchContent(sourceContent);
                        mAdapter.setData(mSearchData);
                    } else
                        mAdapter.setData(null);
                } else {
                    // An empty field turns off highlighting and restores the full, already sorted
                    // source list.
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setIsStartHighLight(false);
                    mAdapter.setSearchContent(getString(R.string.str_null_string));
                    mAdapter.setData(mSourceData);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The prompt overlay hides while typing and comes back on losing focus only if the
                // field is empty, so a typed query stays visible.
                if (b)
                    relPrompt.setVisibility(View.GONE);
                else {
                    if (TextUtils.isEmpty(editSearch.getText().toString()))
                        relPrompt.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData(int displayType) {
        // displayType doubles as the processKind for dataProcess, so the same number picks both
        // the request parameters and whether results replace or append.
        HttpParams params = HttpParamsUtils.genShowFriendInfoParams(kind, displayType);
        showFriendShipInfo(params, displayType);
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Guards against a negative position; the opened page gets the friend's id and display
        // name.
        if (position >= 0) {
            ItemContactNew contact = mAdapter.getData(position);
            Bundle bundle = new Bundle();
            bundle.putInt("userId", contact.getFriendId());
            bundle.putString("nickname", contact.getTarget());
            // Only type 2 opens the enterprise page; type 1 and every other value open the
            // personal page.
            if (contact.getUserType() == 1)
                IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
            else if (contact.getUserType() == 2)
                IntentUtil.getInstance().intentAction(this, TransferEnpActivity.class, bundle);
            else
                IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
        }
    }

    private void showFriendShipInfo(HttpParams params, int processKind) {
        PostRequest request = OkGo.post(Url.URL_SHOW_FRIEND_INFO).params(params);
        // Status 0 in the body counts as success; any other status, or a transport error, reaches
        // dataProcess as a failure with no data.
        request.cacheKey(AddrbookModelImpl.class.getSimpleName()).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new JsonCallBack<ItemCommon<List<ItemContactNew>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemContactNew>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemContactNew>> item = response.body();
                if (item.getStatus() == 0)
                    dataProcess(true, item.getMsg(), item.getResult(), processKind);
                else
                    dataProcess(false, item.getMsg(), null, processKind);
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemContactNew>>> response) {
                super.onError(response);
                dataProcess(false, getString(R.string.str_req_error), null, processKind);
            }
        });
    }

    /**
     * Same request and result handling as showFriendShipInfo, but against the organisation
     * address-book URL.
     */
    private void showAddressBook(HttpParams params, int processKind) {
        PostRequest request = OkGo.post(Url.URL_ORG_PERSONAL_ADDRBOOOK).params(params);
        request.cacheKey(AddrbookModelImpl.class.getSimpleName())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new JsonCallBack<ItemCommon<List<ItemContactNew>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemContactNew>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemContactNew>> item = response.body();
                if (item.getStatus() == 0)
                    dataProcess(true, item.getMsg(), item.getResult(), processKind);
                else
                    dataProcess(false, item.getMsg(), null, processKind);
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemContactNew>>> response) {
                super.onError(response);
                dataProcess(false, getString(R.string.str_req_error), null, processKind);
            }
        });
    }

    /**
     * returnMessage is not read here. processKind 0 handles follow-up pages, which append; 1
     * handles the first page, which replaces. Both stop paging on the first page of fewer than 50
     * rows, an empty page, or an error.
     */
    private void dataProcess(boolean isSuccess, String returnMessage, List<ItemContactNew> returnValue, int processKind) {
        switch (processKind) {
            case 0:
                if (isSuccess) {
                    if (returnValue != null && returnValue.size() > 0) {
                        // Example: 120 contacts arrive as 50, 50 and 20, so the third page falls
                        // into the else branch and sorts and shows all 120.
                        mSourceData.addAll(returnValue);
                        //满50条时继续加载
                        if (returnValue.size() >= 50)
                            initData(0);
                        else {
                            sortSourceData(mSourceData);
                            mAdapter.setTotalCount(mSourceData.size());
                            mAdapter.setData(mSourceData);
                            loadview.dismiss();
                        }
                    } else {
                        sortSourceData(mSourceData);
                        mAdapter.setTotalCount(mSourceData.size());
                        mAdapter.setData(mSourceData);
                        loadview.dismiss();
                    }
                } else {
                    // A failed follow-up page still shows whatever earlier pages loaded, rather
                    // than clearing the list.
                    sortSourceData(mSourceData);
                    mAdapter.setTotalCount(mSourceData.size());
                    mAdapter.setData(mSourceData);
                    loadview.dismiss();
                }
                break;
            case 1:
                if (isSuccess) {
                    if (returnValue != null && returnValue.size() > 0) {
                        // The first page becomes mSourceData itself, so later appends go into the
                        // response list object.
                        mSourceData = returnValue;
                        //满50条时继续加载
                        if (returnValue.size() >= 50)
                            initData(0);
                        else {
                            sortSourceData(mSourceData);
                            mAdapter.setTotalCount(mSourceData.size());
                            mAdapter.setData(mSourceData);
                            loadview.dismiss();
                        }
                    } else {
                        // An empty or failed first page shows no rows and a total of 0.
                        mAdapter.setTotalCount(0);
                        mAdapter.setData(null);
                        loadview.dismiss();
                    }
                } else {
                    mAdapter.setTotalCount(0);
                    mAdapter.setData(null);
                    loadview.dismiss();
                }
                break;
        }
    }

    /**
     * 按拼音首字母排序数据
     */
    private void sortSourceData(List<ItemContactNew> mTempData) {
        // Sorts in place and rewrites each item's pinyin and tag, so it must run on the complete
        // list just before it is handed to the adapter.
        if (mTempData != null && mTempData.size() > 0) {
            //1.先通过getBaseIndexPinyin转化为汉语拼音，再通过getBaseIndexTag过滤首字母(大写的A-Z这类)
            for (int i = 0; i < mTempData.size(); i++) {
                ItemContactNew item = mTempData.get(i);
                // Each character is converted separately and upper-cased; for example, "李明"
                // becomes "LIMING", and a null name is treated as empty.
                String sourceData = item.getTarget() == null ? "" : item.getTarget();
                StringBuilder tempSb = new StringBuilder();
                for (int index = 0; index < sourceData.length(); index++) {
                    tempSb.append(Pinyin.toPinyin(sourceData.charAt(index)).toUpperCase());
                }
                item.setBaseIndexPinyin(tempSb.toString());
            }

            //2.遍历数据源，为联系人对象设置对应的拼音首字母到Tag字段
            for (int i = 0; i < mTempData.size(); i++) {
                BaseIndexPinyinBean item = mTempData.get(i);

                String pinyin = item.getBaseIndexPinyin().toString();
                // The tag is the first letter only when it is A–Z; for example, "3号" gives "3HAO"
                // and the tag "#", and an empty name also gets "#".
                String tempTag = pinyin.length() > 0 ? pinyin.substring(0, 1) : "";
                if (tempTag.matches("[A-Z]"))//正则匹配字母(大写A-Z这类)
                    item.setBaseIndexTag(tempTag);
                else
                    item.setBaseIndexTag("#");
            }

            //3.根据Tag对，数据源进行排序(#排在首字母后面)
            Collections.sort(mTempData, new Comparator<ItemContactNew>() {
                @Override
                public int compare(ItemContactNew item1, ItemContactNew item2) {
                    // Puts "#" entries after all lettered entries and orders each group by the
                    // full pinyin string; for example, "LIMING" sorts before "WANG", and both sort
                    // before "#" entries.
                    if (item1.getBaseIndexTag().equals("#") && item2.getBaseIndexTag().equals("#"))
                        return item1.getBaseIndexPinyin().compareTo(item2.getBaseIndexPinyin());
                    else if (item1.getBaseIndexTag().equals("#"))
                        return 1;
                    else if (item2.getBaseIndexTag().equals("#"))
                        return -1;
                    else
                        return item1.getBaseIndexPinyin().compareTo(item2.getBaseIndexPinyin());
                }
            });
        }
    }
}
