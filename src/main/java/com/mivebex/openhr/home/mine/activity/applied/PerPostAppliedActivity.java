/*
 * Lists the posts a person has applied to across three tabbed pages, with a toolbar whose back
 * action closes the screen. onCreate sets the layout before initToolbar and initView look up their
 * views. initView gives the ViewPager the fragments from FragManager and creates one tab per
 * title. It then couples tab selection and page selection in both directions and starts on the
 * first tab.
 */
package com.mivebex.openhr.home.mine.activity.applied;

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
 * 我申请的岗位
 */
public class PerPostAppliedActivity extends BaseDefaultAcitivty {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Three titles. Index i labels both tab i and page i, so the generated fragments are matched
     * to these titles by position.
     */
    private String[] mTitles = {"已申请", "已婉拒", "已撤回"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_person_apply_post);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_apply_post), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // A local list that is handed straight to the adapter together with mTitles.
        List<Fragment> mFragmentList = FragManager.genPerPostAppliedFragments();
        SimpleFragmentPagerAdapter mAdapter = new SimpleFragmentPagerAdapter(super.getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(mAdapter);

        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // One tab entry per title, keeping the tab count equal to the title count. Both
            // numeric arguments are 0.
            tabList.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(tabList);

        // Tapping tab i moves the pager to page i. A reselect of the current tab is ignored.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A page chosen by swiping highlights the tab with the same index. When setCurrentItem
        // comes from the tab listener, it arrives here with the index that tab already has.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on tab 0, in step with the pager's first page.
        mTabLayout.setCurrentTab(0);
    }
}
