/*
 * Tabbed screen that lists interview invitations under four status titles, with one fragment per
 * tab built for the sheetId from the extras. The CommonTabLayout and the ViewPager each have a
 * listener that moves the other, keeping the selected tab and page in step.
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
 * 看面试邀请
 */
public class PerIntevInvitedActivity extends BaseDefaultAcitivty {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * These titles feed both the pager adapter and the tab entities, so their order must match the
     * fragment order from genPerIntevInvitedFragments.
     */
    private String[] mTitles = {"已收到", "已同意", "已婉拒", "不合适"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Stays 0 when the activity starts without extras, and is then passed to every fragment as-is.
     */
    private int sheetId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_person_interview_invited);
        initIntent();
        initToolbar();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sheetId = bundle.getInt("sheetId");
        }
    }

    private void initToolbar() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        customToolBar.setStatusBackLeftTitle(getString(R.string.str_interview_invitation), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Replaces the list created at declaration with the fragments built for sheetId.
        mFragmentList = FragManager.genPerIntevInvitedFragments(sheetId);
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(adapter);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab is built with 0 for both icon arguments, so only the title is supplied.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);

        // A tap on a tab moves the pager; tapping the current tab again does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A swipe updates the tab strip; the scroll callbacks are ignored.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the first tab.
        mTabLayout.setCurrentTab(0);
    }
}
