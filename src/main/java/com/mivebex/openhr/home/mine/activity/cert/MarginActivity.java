/*
 * Shows a static screen for the real-name certification deposit. It inflates ac_margin, looks up
 * the toolbar and two text views, and gives the toolbar a fixed title whose back button closes the
 * activity.
 */
package com.mivebex.openhr.home.mine.activity.cert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

public class MarginActivity extends BaseDefaultAcitivty{

    private CustomToolBar mToolBar;

    private TextView tvTitle;

    private TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initView runs, because findViewById only searches the
        // content that has been inflated, and initData needs the toolbar that initView stored.
        setContentView(R.layout.ac_margin);
        initView();
        initData();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    private void initData() {
        mToolBar.setStatusBackLeftTitle("实名认证保证金", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
