/*
 * Builds the general settings screen: a clear-cache row and two option rows with switches.
 * Clicking the cache row clears all cache through DataCleanManager and confirms with a toast. Of
 * the two switches, only the hide switch acts: its change posts a hide status of 1 for on or 0 for
 * off to the server through OkGo. initView hides both option rows, so their switches are
 * registered but not shown.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.DataCleanManager;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.SwitchButton;

public class SetCommonActivity extends BaseDefaultAcitivty implements View.OnClickListener, SwitchButton.OnCheckedChangeListener{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_common);
        initToolbar();
        initView();
        initData();
    }

    private void initToolbar() {
        CustomToolBar mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("通用", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetCommonActivity.this.finish();
            }
        });
    }

    private void initView() {
        RelativeLayout relOptionComment = (RelativeLayout) findViewById(R.id.rel_option_comment);
        RelativeLayout relOptionHide = (RelativeLayout) findViewById(R.id.rel_option_hide);

        SwitchButton sOptionComment = (SwitchButton) findViewById(R.id.switchButtonOptionComment);
        SwitchButton sOptionHide = (SwitchButton) findViewById(R.id.switchButtonOptionHide);
        sOptionComment.setOnCheckedChangeListener(this);
        sOptionHide.setOnCheckedChangeListener(this);
        RelativeLayout relCacheSize = (RelativeLayout) findViewById(R.id.rel_clear_cache);
        relCacheSize.setOnClickListener(this);

        // Both branches set the two option rows to GONE, so the rows are hidden for every user
        // type, including when no user info is loaded.
        if (ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType() == 2) {
            relOptionComment.setVisibility(View.GONE);
            relOptionHide.setVisibility(View.GONE);
        } else {
            relOptionComment.setVisibility(View.GONE);
            relOptionHide.setVisibility(View.GONE);
        }

    }

    private void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_clear_cache:
                // The confirmation toast is shown after clearAllCache returns.
                DataCleanManager.clearAllCache(SetCommonActivity.this);
                ToastUtil.showToast("清理缓存完成");
                break;
            default:
                break;
        }
    }

    private void getWorkOnStaffStatusHide() {

    }

    /**
     * 更新隐身状态
     *
     * @param status
     */
    private void setWorkOnStaffStatsHide(int status) {
        // Posts the hide status built by HttpParamsUtils.genModifyHideStatus to
        // Url.URL_MODIFY_HIDE_STATUS as an asynchronous OkGo request. The reply arrives on the
        // callbacks below after this method has returned, and the switch position is not changed
        // by either callback.
        HttpParams httpParams = HttpParamsUtils.genModifyHideStatus(status);
        OkGo.<ItemCommon>post(Url.URL_MODIFY_HIDE_STATUS)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        itemCommon.getStatus();
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * One listener is shared by both switches and tells them apart by view id. A change on the
     * hide switch sends 1 when checked and 0 when unchecked; the comment switch falls to default
     * and sends nothing.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.switchButtonOptionHide:
                setWorkOnStaffStatsHide(isChecked == true ? 1 : 0);
                break;
            default:
                break;
        }
    }


}
