/*
 * Shows a two-button open/closed switch for one item and saves the chosen state to the server.
 * onCreate reads type, the two ids, showType and jobTitle from the launching Intent's extras, then
 * builds the toolbar and the views; type 0 labels the screen for a full-time sheet and type 1 for
 * a position. showType is the one piece of changing state: qiehuan() paints it onto tv_on and
 * tv_off, onClick flips it, and updateShowType() posts it with sheetId for type 0 or stationId for
 * type 1. The request's outcome is shown only as a toast.
 */
package com.mivebex.openhr.home.index.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.List;

public class SheetDetailSetupSwitchActivitiy extends BaseDefaultAcitivty implements View.OnClickListener {
    private CustomToolBar mToolBar;

    /**
     * Chooses both the labels set in initView() and which request updateShowType() sends: 0 for a
     * full-time sheet, 1 for a position.
     */
    private int type;
    private int sheetId;
    private int stationId;
    /**
     * 0 means tv_on is selected and 1 means tv_off is selected; any other value paints neither
     * button and makes both clicks do nothing.
     */
    private int showType;
    private String jobTitle;
    private TextView tv_on, tv_off;
    private TextView tv_switch_title, tv_switch_title_name, tv_switch_sheet_fo, tv_tips1, tv_tips2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: initIntent() must fill the fields that initView() reads, and
        // initToolBar() must assign mToolBar before initView() retitles it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sheet_detail_setup_switch);
        initIntent();
        initToolBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initIntent() {
        // With no extras at all, every int stays 0 and jobTitle stays null, so the screen behaves
        // as type 0 with tv_on selected.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("type", 0);
            sheetId = extras.getInt("sheetId", 0);//只有全职需要用到
            stationId = extras.getInt("stationId", 0);
            // No default is passed here, so a missing key also yields 0.
            showType = extras.getInt("showType");
            jobTitle = extras.getString("jobTitle");
        }
    }

    private void initToolBar() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle("求职设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_switch_title = findViewById(R.id.tv_switch_title);
        tv_switch_title_name = findViewById(R.id.tv_switch_title_name);
        tv_switch_sheet_fo = findViewById(R.id.tv_switch_sheet_fo);
        tv_tips1 = findViewById(R.id.tv_tips1);
        tv_tips2 = findViewById(R.id.tv_tips2);
        tv_on = findViewById(R.id.tv_on);
        tv_off = findViewById(R.id.tv_off);

        tv_on.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        tv_switch_title_name.setText(jobTitle);
        // Depends only on showType, so it can run before the type-specific texts are set.
        qiehuan();
        // A type other than 0 or 1 keeps the layout's own texts, and updateShowType() then sends
        // nothing.
        if (type == 1) {
            mToolBar.setStatusBackLeftStr("职位设置");
            tv_switch_title.setText("职位名称");
            tv_switch_sheet_fo.setText("职位是否开放");
            tv_tips1.setText("公开：职位设置未公开，所有求职者都可以看到您的职位与您联系，能让您更快的招到员工");
            tv_tips2.setText("关闭：职位设置为关闭，所有的求职者将不会看到该职位");
        } else if (type == 0) {
            mToolBar.setStatusBackLeftStr("全职名称");
            tv_switch_title.setText("职位名称");
            tv_switch_sheet_fo.setText("全职是否开放");
            tv_tips1.setText("开放：求职设置为公开，所有企业都可以看到您的简历与您联系，能让您更快的找到工作");
            tv_tips2.setText("关闭：求职设置为关闭，只有您投递的公司才能看到您的简历，其他公司不会看到");
        }
    }

    /**
     * Recolours the two buttons so the selected one uses the blue background with white text and
     * the other uses gray with dark text.
     */
    public void qiehuan() {
        if (showType == 0) {
            tv_on.setBackground(getResources().getDrawable(R.drawable.btn_blue_color));
            tv_on.setTextColor(getResources().getColor(R.color.clr_FFFFFF));
            tv_off.setBackground(getResources().getDrawable(R.drawable.btn_gray_color));
            tv_off.setTextColor(getResources().getColor(R.color.clr_101010));
        } else if (showType == 1) {
            tv_on.setBackground(getResources().getDrawable(R.drawable.btn_gray_color));
            tv_on.setTextColor(getResources().getColor(R.color.clr_101010));
            tv_off.setBackground(getResources().getDrawable(R.drawable.btn_blue_color));
            tv_off.setTextColor(getResources().getColor(R.color.clr_FFFFFF));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_on:
                // Acts only when switching away from the other state, so tapping the button that
                // is already selected sends no request. For example, with showType 1, tapping
                // tv_on sets it to 0, turns tv_on blue and tv_off gray, then posts 0.
                if (showType == 1) {
                    showType = 0;
                    // The screen is updated before the request is sent. A failed request does not
                    // revert showType or the colours, so the screen can differ from the server's
                    // state.
                    qiehuan();
                    updateShowType();
                }
                break;
            case R.id.tv_off:
                if (showType == 0) {
                    showType = 1;
                    qiehuan();
                    updateShowType();
                }
                break;
        }
    }

    /**
     * Sends the showType value that is current when it is called; the type 0 branch uses sheetId
     * and ignores stationId.
     */
    private void updateShowType() {
        if (type == 0) {
            OkGo.<ItemCommon<List<Integer>>>post(Url.URL_UPDATE_SHEET_DISPLAY)
                    .params(HttpParamsUtils.genUpdateSheetParams(sheetId, showType))
                    .execute(new JsonCallBack<ItemCommon<List<Integer>>>() {
                        @Override
                        public void onSuccess(Response<ItemCommon<List<Integer>>> response) {
                            super.onSuccess(response);
                            // Only status 0 counts as success; any other status shows the failure
                            // toast.
                            if (response.body().getStatus() == 0) {
                                ToastUtil.showToast("设置成功");
                            } else {
                                ToastUtil.showToast("设置失败");
                            }
                        }

                        @Override
                        public void onError(Response<ItemCommon<List<Integer>>> response) {
                            super.onError(response);
                            // Transport or parsing errors reported to onError show a generic
                            // request-error string instead of the status-based messages.
                            ToastUtil.showToast(getString(R.string.str_req_error));
                        }
                    });
        } else if (type == 1) {
            //这里是职位
            OkGo.<ItemCommon<List<Integer>>>post(Url.URL_UPDATE_SHEET_DISPLY)
                    .params(HttpParamsUtils.genUpdateStationParams(stationId, showType))
                    .execute(new JsonCallBack<ItemCommon<List<Integer>>>() {
                        @Override
                        public void onSuccess(Response<ItemCommon<List<Integer>>> response) {
                            super.onSuccess(response);
                            if (response.body().getStatus() == 0) {
                                ToastUtil.showToast("设置成功");
                            } else {
                                ToastUtil.showToast("设置失败");
                            }
                        }

                        @Override
                        public void onError(Response<ItemCommon<List<Integer>>> response) {
                            super.onError(response);
                            ToastUtil.showToast(getString(R.string.str_req_error));
                        }
                    });
        }


    }
}
