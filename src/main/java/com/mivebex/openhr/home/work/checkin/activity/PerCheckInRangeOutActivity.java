/*
 * Shows why an outing check-in fell outside the allowed area: the distance, the user's current
 * position, who set the check-in location, and that location. onCreate reads the extras first, so
 * initView can fill the TextViews from the fields. When the Intent has no extras, distance stays 0
 * and the strings stay null.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.BaiduUtil;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 外出打卡：打卡超出范围详情页面
 */
public class PerCheckInRangeOutActivity extends BaseDefaultAcitivty {

    private float distance;
    private String currentPosition;
    private String master;
    private String checkinPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_checkin_range_out);
        initIntent();
        initToolbar();
        initView();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys fall back to 0 for the distance and to the str_null_string resource for
            // the texts.
            distance = extras.getFloat("distance", 0);
            currentPosition = extras.getString("currentPosition", getString(R.string.str_null_string));
            master = extras.getString("master", getString(R.string.str_null_string));
            checkinPosition = extras.getString("checkinPosition", getString(R.string.str_null_string));
        }
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.mToolbar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_checkin_outof_range), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        TextView tvDistance = findViewById(R.id.tv_distance);
        // The float distance is cut to a whole number before BaiduUtil.genDistance formats it, so
        // 152.9 becomes 152.
        tvDistance.setText(BaiduUtil.genDistance((int) distance));

        TextView currentPositionView = findViewById(R.id.tv_current_position);
        // A null position leaves whatever text the layout already holds.
        if (currentPosition != null) {
            currentPositionView.setText(currentPosition);
        }

        TextView checkinMasterView = findViewById(R.id.tv_checkin_master);
        // With a setter name, the label reads 打卡地点 followed by who set it. An empty or null name
        // falls back to the plain check-in position string.
        if (!TextUtils.isEmpty(master)) {
            checkinMasterView.setText(String.format("打卡地点(由%s设置)", master));
        } else {
            checkinMasterView.setText(getString(R.string.str_checkin_position));
        }

        TextView checkinPositionView = findViewById(R.id.tv_checkin_position);
        if (checkinPositionView != null) {
            checkinPositionView.setText(checkinPosition);
        }
    }
}
