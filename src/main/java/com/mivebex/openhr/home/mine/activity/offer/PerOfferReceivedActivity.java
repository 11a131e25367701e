/*
 * Shows a job seeker's received offers in three tabbed pages, for received, agreed and declined
 * offers. initView takes the fragments from FragManager.genPerOfferReceivedFragments and gives
 * them to the pager adapter with the titles. The tab bar gets one title-only entry per title. The
 * tab listener and the page listener keep the selected tab and the visible page at the same index.
 */
package com.mivebex.openhr.home.mine.activity.offer;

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

public class PerOfferReceivedActivity extends BaseDefaultAcitivty {
    /**
     * Tab i selects pager page i, so these titles must follow the order of the fragment list built
     * in initView.
     */
    private String[] mTitles = {"已收到","已同意","已婉拒"};
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<Fragment> mFragmentList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is expected to contain the toolBar, tablayout and viewPager views, which are
        // looked up by id below.
        setContentView(R.layout.ac_person_apply_post);
        initToolbar();
        initView();
    }

    private void initToolbar(){
        CustomToolBar mToolBar =  findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_offer), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Overwrites the initially empty list; the adapter uses this returned list.
        mFragmentList = FragManager.genPerOfferReceivedFragments();
        SimpleFragmentPagerAdapter vpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(vpAdapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        mTabLayout.setTabData(tabEntities);
        // A tab tap scrolls the pager to the same index. A repeat tap on the current tab is
        // ignored.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A page change, whether from a swipe or from the tab listener, highlights the tab at the
        // same index.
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

        // Starts with the first tab highlighted to match the pager's first page.
        mTabLayout.setCurrentTab(0);
    }

}
