/*
 * Workbench screen for the personal account, where all four entries share one status check. When
 * the stored user's status is 2, the rel1 entry opens PerWpNewActivity; otherwise a tap on any of
 * the four shows a dialog whose positive button opens PerCertRealNameNewActivity.
 */
package com.mivebex.openhr.home.workbench.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpNewActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;

public class WorkbenchPerActivity extends  BaseDefaultAcitivty implements View.OnClickListener {
    /**
     * Created on the first tap with a status other than 2 and reused afterwards.
     */
    private CommonDialog commonDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_workbench_per);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar mToolbar=(CustomToolBar)findViewById(R.id.mToolbar);
        mToolbar.setStatusBackLeftTitle(getString(R.string.str_work_bench), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Registers this activity as the click listener on all four entries so onClick can dispatch on
     * the view id.
     */
    private void initView() {
        RelativeLayout rel1=findViewById(R.id.rel1);
        rel1.setOnClickListener(this);

        View lv_clock=findViewById(R.id.lv_clock);
        lv_clock.setOnClickListener(this);
        View lv_audit=findViewById(R.id.lv_audit);
        lv_audit.setOnClickListener(this);
        View lv_report=findViewById(R.id.lv_report);
        lv_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The status check wraps the whole switch, so no entry acts unless the status is 2, and
        // any other status sends every tap to the dialog.
        if (ConstantData.getUserInfo().getUserStatus()==2) {
            switch (v.getId()) {
                case R.id.lv_clock:
                    //考勤打卡
                    break;
                case R.id.lv_audit:
                    //审批服务
                    break;
                case R.id.lv_report:
                    //上报

                    break;
                case R.id.rel1:
                    IntentUtil.getInstance().intentAction(WorkbenchPerActivity.this,PerWpNewActivity.class,null);

                    break;
            }
        }else {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(WorkbenchPerActivity.this);
                commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Dismisses before navigating so the dialog is not still showing when the
                        // user returns.
                        commonDialog.dismiss();
                        IntentUtil.getInstance().intentAction(WorkbenchPerActivity.this, PerCertRealNameNewActivity.class, null);
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }


                });
            }
            commonDialog.show();
        }
    }
}
