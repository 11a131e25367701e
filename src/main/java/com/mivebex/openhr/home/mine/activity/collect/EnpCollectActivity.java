/*
 * Builds a two-tab collect screen in which a CommonTabLayout and a ViewPager are kept in step with
 * each other. The tab titles come from mTitles, and the pager adapter gets the same titles plus
 * mFragmentList. Choosing a tab moves the pager, and swiping the pager highlights the matching
 * tab.
 */
package com.mivebex.openhr.home.mine.activity.collect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.adapter.base.SimpleFragmentPagerAdapter;
import com.mivebex.openhr.home.message.entity.TabEntity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

public class EnpCollectActivity extends BaseDefaultAcitivty {

    private CustomToolBar mToolBar;

    /**
     * The tab count comes from this array: one TabEntity is built for each title, with both icon
     * resource ids set to 0.
     */
    private String[] mTitles = {"求职", "动态"};

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * The pager adapter is handed this list as it stands when initTab runs. Nothing in this class
     * adds fragments to it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_person_collect);
        initView();
        // initTab needs the tab layout and pager that initView looks up, so it must run after
        // initView.
        initTab();
        initData();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
    }

    private void initData() {
        mToolBar.setStatusBackLeftTitle("收藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTab() {
        SimpleFragmentPagerAdapter vpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(vpAdapter);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);
        // Selecting a tab moves the pager to the same index. Reselecting the current tab does
        // nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // This is the reverse link, so a swipe also updates the highlighted tab. Together with the
        // tab listener it keeps both widgets on the same index, whichever one the user touches.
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
        // The first tab is highlighted from the start to match the pager's initial page 0.
        mTabLayout.setCurrentTab(0);
    }
}
