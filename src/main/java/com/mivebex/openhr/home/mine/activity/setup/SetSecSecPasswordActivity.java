/*
 * Shows the set-password screen with only a titled toolbar whose back action closes the activity;
 * initView must run before initData because initData uses the toolbar found there.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

public class SetSecSecPasswordActivity extends BaseDefaultAcitivty {

    private CustomToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_security_password);
        initView();
        initData();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
    }

    /**
     * The back action calls finish(), returning to whichever screen opened this one, such as the
     * security lock page when its lock switch is turned on.
     */
    private void initData() {
        mToolBar.setStatusBackLeftTitle("设置密码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
