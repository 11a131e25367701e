/*
 * Job-seeking hub for personal users, where three layout rows open PerPostAppliedActivity,
 * PerIntevInvitedActivity or PerOfferReceivedActivity. onCreate sets the layout first so
 * initToolbar and initView can find their views. initView points all three rows at this activity,
 * and onClick picks the target by view id.
 */
package com.mivebex.openhr.home.mine.activity.applied;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.invitation.PerIntevInvitedActivity;
import com.mivebex.openhr.home.mine.activity.offer.PerOfferReceivedActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 个人主界面——求职中心
 */
public class PerApplyHomeActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_apply_home);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        // The back action on the toolbar just closes this screen.
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_job_hunting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        RelativeLayout relApplyPost = findViewById(R.id.rel_apply_post);
        RelativeLayout relApplyInvited = findViewById(R.id.rel_apply_invited);
        RelativeLayout relApplyOfferd = findViewById(R.id.rel_apply_offered);
        // The rows share this activity as their one listener, so each row id must also appear as a
        // case in onClick to do anything.
        relApplyPost.setOnClickListener(this);
        relApplyInvited.setOnClickListener(this);
        relApplyOfferd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case opens its screen through IntentUtil with a null bundle, and ids without a case
        // do nothing.
        switch (v.getId()) {
            case R.id.rel_apply_post:
                IntentUtil.getInstance().intentAction(this, PerPostAppliedActivity.class, null);
                break;
            case R.id.rel_apply_invited:
                IntentUtil.getInstance().intentAction(this, PerIntevInvitedActivity.class, null);
                break;
            case R.id.rel_apply_offered:
                IntentUtil.getInstance().intentAction(this, PerOfferReceivedActivity.class, null);
                break;
        }
    }
}
