/*
 * Builds the enterprise's sent-invitations screen. Its toolbar back action closes the screen.
 * Fragments from FragManager go into a ViewPager through SimpleFragmentPagerAdapter. A
 * CommonTabLayout gets one text-only TabEntity per title, and two listeners keep the pager and the
 * tab bar on the same index.
 */
package com.mivebex.openhr.home.mine.activity.invitation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.home.adapter.base.SimpleFragmentPagerAdapter;
import com.mivebex.openhr.home.message.entity.TabEntity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发邀约：企业发出的面试邀请，分为已发出、已同意、已婉拒、不合适四个页签
 */
public class EnpIntevInviteActivity extends BaseDefaultAcitivty {

    /**
     * Tab order must match the fragment order from FragManager.genEnpIntevInviteFragments, because
     * the adapter and the tab bar pair titles and pages by index.
     */
    private String[] mTitles = {"已发出的", "已同意", "已婉拒", "不合适"};
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * The empty list is replaced in initView.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_intev_invite);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_emit_invite), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // It should hold exactly as many fragments as mTitles has titles, four here.
        mFragmentList = FragManager.genEnpIntevInviteFragments();
        // The adapter receives the same titles and pages that the tab bar pairs by index.
        SimpleFragmentPagerAdapter vpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(vpAdapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // Icon ids of 0 give tabs with text only.
            tabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(tabEntities);
        // Tapping a tab moves the pager, and swiping the pager selects the tab.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes the pages.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the sent invitations.
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);
    }
}
