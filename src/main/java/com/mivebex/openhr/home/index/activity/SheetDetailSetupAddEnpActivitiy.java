/*
 * Lets the user search companies by name and pick one to block, returning the pick to the calling
 * screen. initView attaches a text watcher that sends a fuzzy search on every edit, but only once
 * initIntent has set type to 1. initIntent also creates the result adapter only for type 1.
 * Picking a result with a non-empty name returns headPic, realname and userId under result code
 * 100 and finishes, which SheetDetailSetupActivitiy checks for.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mineself.adapter.PerAddWorkNameAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 屏蔽公司
 */

public class SheetDetailSetupAddEnpActivitiy extends BaseDefaultAcitivty implements OnItemClickListener {

    private CustomToolBar mToolBar;
    private EditText ed_search;
    private RecyclerView recyclerview;

    private PerAddWorkNameAdapter adapter;

    private String search;
    /**
     * Stays -1 when the caller passes no extra; only 1 enables searching and selection.
     */
    private int type;//1:公司屏蔽


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_compant_work);
        // initView has to come first because initIntent uses the toolbar and search field it
        // finds. Since type is assigned before the prefilled name is set, that setText already
        // triggers a search through the watcher when type is 1.
        initView();
        initIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("公司名称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ed_search = (EditText) findViewById(R.id.ed_search);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManagere = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManagere);
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the field, sends a request with the whole current
                // text.
                search = s.toString();

                if (type == 1) {
                    searchCompanyName(HttpParamsUtils.getSearchCompanyName(search));
                }
            }
        });


    }

    private void initIntent() {
        Intent mIntent = getIntent();
        // With the -1 default no adapter is created and searches never start.
        type = mIntent.getIntExtra("type", -1);
        search = mIntent.getStringExtra("realname");
        if (!TextUtils.isEmpty(search)) {
            ed_search.setText(search);
        }

        if (type == 1) {
            mToolBar.setStatusBackLeftTitle("屏蔽企业", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ed_search.setHint("请输入公司名称");
            adapter = new PerAddWorkNameAdapter(this);
            adapter.setOnItemClickListener(this);
            recyclerview.setAdapter(adapter);
        }

    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Without type 1 there is no adapter, so this check also keeps the adapter lookup from
        // running.
        if (type == 1) {
            ItemPostContent info = adapter.getData(position);
            // Rows without a name are ignored and the screen stays open.
            if (info != null && !TextUtils.isEmpty(info.getRealname())) {
                Intent mIntent = new Intent(this, SheetDetailSetupActivitiy.class);
                mIntent.putExtra("headPic", info.getHeadPic());
                mIntent.putExtra("realname", info.getRealname());
                mIntent.putExtra("userId",info.getUserId());
                // Code 100 is the value the calling screen requires before it posts the block.
                setResult(100, mIntent);
                finish();
            }
        }

    }

    /**
     * 模糊搜索企业名称
     *
     * @param params res
     */
    public void searchCompanyName(HttpParams params) {
        // On status 0 the adapter's list is replaced by the matches; other statuses leave the
        // previous results shown.
        OkGo.<ItemCommon<List<ItemPostContent>>>post(Url.URL_SEARCH_COMPANT_NAME).params(params).execute(new JsonCallBack<ItemCommon<List<ItemPostContent>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemPostContent>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemPostContent>> data = response.body();
                if (data.getStatus() == 0) {
                    adapter.setData(data.getResult());
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemPostContent>>> response) {
                super.onError(response);
                ToastUtil.showToast(getString(R.string.str_req_error));
            }
        });
    }
}
