/*
 * Make-up check-in screen that only inflates its layout; the toolbar and view setup methods that
 * onCreate calls have empty bodies.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;

/****
 *  考勤打卡-补卡
 */
public class PerCheckInSuppleActivity extends BaseDefaultAcitivty {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_checkin_supple);

        // Both run after setContentView, so any view lookups added to them would find the inflated
        // layout.
        initToolbar();
        initView();
    }

    private void initToolbar() {

    }

    private void initView() {

    }

}
