/*
 * Lists the companies the logged-in user belongs to and switches to the one the user confirms.
 * When the screen opens, it reads an optional companyId from the extras and requests the company
 * list. A tap records the row position and opens a confirmation dialog. Confirming sends a switch
 * request unless the row is the company already in use. On success the screen returns result code
 * 202, with the chosen company's id and name as extras, and finishes. Leaving through the toolbar
 * back button finishes without setting a result.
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
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.adapter.PersEnterSwitchAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemEnterPrise;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 描述：更换公司
 */

public class PersEnterSwitchActivity extends BaseDefaultAcitivty implements OnItemClickListener {
    /**
     * Sent to setResult only after the server confirms the switch. Every other exit leaves the
     * default cancelled result.
     */
    private static final int RESULT_SWITCH_SUCCESS = 202;

    private PersEnterSwitchAdapter mAdapter;

    private CommonDialog commonDialog;

    /**
     * This is the company the screen was opened for, or 0 when the extra is missing. A value of 0
     * turns off the already-on-this-company check, so every confirmation sends a request.
     */
    private int companyId;
    /**
     * Written by onItemClick and read by switchEnter to pick the row whose id and name are
     * returned.
     */
    private int adapterPosition;

    private LoadView loadview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_enter_switch);

        initIntent();
        initToolbar();
        initView();
        // getUserInfo() is dereferenced directly, so user info must be loaded before this screen
        // is created.
        initEnterData(HttpParamsUtils.genCurrentEnterprisesParams(ConstantData.getUserInfo().getUserId()));
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            companyId = bundle.getInt("companyId", 0);
        }
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_others_enter), v -> finish());
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        // Stays visible until the list request's callback dismisses it, whether the request
        // succeeds or fails.
        loadview.show();

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter=new PersEnterSwitchAdapter(this);
        mAdapter.setEmptyLayout(R.layout.empty_data_switch_company);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        //item点击事件
        adapterPosition = position;
        ItemEnterPrise data = mAdapter.getData(position);
        // A new dialog is built on each tap and stored in the field, so the anonymous listener
        // below can dismiss it.
        commonDialog = new CommonDialog(this);
        commonDialog.setTitle(getString(R.string.str_switch_enter));
        if(!TextUtils.isEmpty(data.getRealname())){
            commonDialog.setMessage(data.getRealname());
        }

        commonDialog.setOnClickBottomListener(
                new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        // Example: opened with companyId 12, tapping the company with id 12 only
                        // shows a toast, while tapping id 7 sends a switch for 7.
                        if(companyId != 0 && companyId == data.getCompanyId()){
                            ToastUtil.showToast(getString(R.string.str_has_been_oncompany));
                        }else{
                            switchEnter(HttpParamsUtils.genSwitchCompanyParams(data.getCompanyId()));
                        }
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                });
        commonDialog.show();
    }

    /**
     * 获取通讯录公司
     */
    private void initEnterData(final HttpParams httpParams) {
        PostRequest<ItemCommon<ItemEnterPriseCurrent>> itemCommonPostRequest = OkGo.<ItemCommon<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT)
                .params(httpParams);

        itemCommonPostRequest.execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onSuccess(response);
                ItemCommon<ItemEnterPriseCurrent> data = response.body();
                // A non-zero status or a null result leaves the adapter as it was, but the loader
                // is still dismissed below.
                if (data.getStatus() == 0) {
                    ItemEnterPriseCurrent enterPrises = data.getResult();

                    if (enterPrises != null) {
                        List<ItemEnterPrise> allCompany = enterPrises.getAll();
                        if (allCompany != null) {
                            mAdapter.setData(allCompany);
                        } else {
                            // Passing null means an absent list replaces any rows shown before, so
                            // earlier rows are not kept.
                            mAdapter.setData(null);
                        }
                    }
                }
                loadview.dismiss();
            }

            @Override
            public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onError(response);
                loadview.dismiss();
            }
        });
    }

    /**
     * 切换公司
     */
    private void switchEnter(final HttpParams params) {
        // Read now because a later tap could change adapterPosition before this response arrives.
        final ItemEnterPrise switchedRow = mAdapter.getData(adapterPosition);
        OkGo.<ItemCommon>post(Url.URL_ORG_PERSONAL_SWITCH).params(params).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon data = response.body();
                // Any status other than 0 shows the server's message and keeps the screen open so
                // the user can try again.
                if (data.getStatus() == 0) {
                    ToastUtil.showToast(getString(R.string.str_switch_success));
                    Intent intent = new Intent();
                    Bundle bundle=new Bundle();
                    // The row is the one captured when the switch request was sent.
                    bundle.putInt("companyId",switchedRow.getCompanyId());
                    bundle.putString("companyName",switchedRow.getRealname());
                    intent.putExtras(bundle);
                    setResult(RESULT_SWITCH_SUCCESS,intent);
                    finish();
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // On a network or parse failure the screen stays open, and adapterPosition still
                // points at the tapped row.
                ToastUtil.showToast(getString(R.string.str_req_error));
            }
        });
    }
}
