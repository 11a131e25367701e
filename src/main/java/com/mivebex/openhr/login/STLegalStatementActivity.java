/*
 * Shows the legal statement layout under a toolbar that gets its middle title in code and whose
 * back action finishes the activity.
 */
package com.mivebex.openhr.login;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 法律条款页面
 */
public class STLegalStatementActivity extends BaseDefaultAcitivty {
    private CustomToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_legal_statement);
        initView();
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        // The title text is passed as a literal here rather than read from string resources.
        mToolBar.setStatusBackMidTitle("法律声明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
