/*
 * Workbench screen for the enterprise account with two entries. The first entry depends on the
 * stored user's status: status 2 opens EnpWpNewActivity, and any other value shows a dialog whose
 * positive button opens EnpCertRealNameActivity. The second entry opens EnpsEnterAddrActivity with
 * no status check.
 */
package com.mivebex.openhr.home.workbench.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.addrbook.activity.EnpsEnterAddrActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpNewActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;

public class WorkbenchEnpActivity extends BaseDefaultAcitivty implements View.OnClickListener{
    /**
     * Created the first time it is needed and reused on later taps, so its button listener is set
     * only once.
     */
    private CommonDialog commonDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_workbench_enp);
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

    private void initView() {
        RelativeLayout rel1=findViewById(R.id.rel1);
        RelativeLayout rel2=findViewById(R.id.rel2);
        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel1:

                // The status is read on every tap, so a change to the stored user info takes
                // effect without recreating the screen.
                if (ConstantData.getUserInfo().getUserStatus()==2) {
                    IntentUtil.getInstance().intentAction(WorkbenchEnpActivity.this, EnpWpNewActivity.class, null);
                }else {
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(WorkbenchEnpActivity.this);
                        commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                        commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
                        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Dismisses before navigating so the dialog is not still showing
                                // when the user returns.
                                commonDialog.dismiss();
                                IntentUtil.getInstance().intentAction(WorkbenchEnpActivity.this, EnpCertRealNameActivity.class, null);

                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog.dismiss();
                            }


                        });
                    }
                    commonDialog.show();
                }

                break;
            case R.id.rel2:
                // No status check here, unlike rel1.
                IntentUtil.getInstance().intentAction(WorkbenchEnpActivity.this,EnpsEnterAddrActivity.class,null);
                break;
        }
    }
}
