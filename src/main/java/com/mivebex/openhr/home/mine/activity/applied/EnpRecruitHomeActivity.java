/*
 * Recruitment hub for enterprise users, where each of four layout rows opens another screen.
 * onCreate sets the layout before initToolbar and initView look up their views. initView makes
 * this activity the click listener for all four rows. onClick then routes by view id to
 * StatisticsDataActivity, EnpApplyReceivedActivity, EnpIntevInviteActivity or
 * EnpSendedOfferActivity.
 */
package com.mivebex.openhr.home.mine.activity.applied;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.activity.StatisticsDataActivity;
import com.mivebex.openhr.home.mine.activity.invitation.EnpIntevInviteActivity;
import com.mivebex.openhr.home.mine.activity.offer.EnpSendedOfferActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * 企业——招聘中心
 */
public class EnpRecruitHomeActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enp_recruit_home);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        // The toolbar's back action only closes this screen, returning to whatever launched it.
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_recruit_manage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initView() {
        RelativeLayout relInviteData = findViewById(R.id.rel_invite_data);
        RelativeLayout relApplyReceived = findViewById(R.id.rel_receive_apply);
        RelativeLayout relInviteSended = findViewById(R.id.rel_sended_invite);
        RelativeLayout relOfferSended = findViewById(R.id.rel_sended_offer);
        // All four rows share one listener, so a new row needs both a registration here and a
        // matching case in onClick.
        relInviteData.setOnClickListener(this);
        relApplyReceived.setOnClickListener(this);
        relInviteSended.setOnClickListener(this);
        relOfferSended.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked row's id, and an id without a case is ignored. Every target is
        // launched with a null bundle, so none of these screens receives parameters from here.
        switch (view.getId()) {
            case R.id.rel_invite_data:
                IntentUtil.getInstance().intentAction(this, StatisticsDataActivity.class, null);
                break;

            case R.id.rel_receive_apply:
                IntentUtil.getInstance().intentAction(this, EnpApplyReceivedActivity.class, null);
                break;
            case R.id.rel_sended_invite:
                IntentUtil.getInstance().intentAction(this, EnpIntevInviteActivity.class, null);
                break;
            case R.id.rel_sended_offer:
                IntentUtil.getInstance().intentAction(this, EnpSendedOfferActivity.class, null);
                break;
        }

    }
}
