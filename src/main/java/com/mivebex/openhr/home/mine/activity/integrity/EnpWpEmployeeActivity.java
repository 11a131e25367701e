/*
 * Hosts two swipeable tabs, current staff and departed staff, each backed by a fragment from
 * FragManager.genEmployeeChildFragments. Two listeners keep the tab strip and the ViewPager in
 * step. A tab tap moves the pager. A page change selects the matching tab and calls onResume on
 * that page's fragment directly. Screen capture is blocked with FLAG_SECURE.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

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

public class EnpWpEmployeeActivity extends BaseDefaultAcitivty {
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Supplies both the pager adapter's titles and the tab entries, so its length sets how many
     * tabs are built.
     */
    private String[] mTitles = {"在职员工", "离职员工"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    private CustomToolBar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_had_joined);
        initToolBar();
        initTab();
    }

    private void initToolBar() {
        mToolbar = (CustomToolBar) findViewById(R.id.toolBar);
        mToolbar.setStatusBackLeftTitle(getString(R.string.str_had_join_staff), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTab() {
        mTabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Replaces the empty list from the field initializer. onPageSelected indexes this list by
        // pager position, so it needs an entry for every page the adapter shows.
        mFragmentList = FragManager.genEmployeeChildFragments();
        SimpleFragmentPagerAdapter simplePageAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(simplePageAdapter);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Fragment frag = mFragmentList.get(position);
                // The fragment's onResume is invoked directly each time its page is selected, in
                // addition to any call the lifecycle makes.
                frag.onResume();
                // Moves the tab strip to match after a swipe; a tab tap has already moved the
                // pager through onTabSelect.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the first tab, matching the pager's initial page.
        mTabLayout.setCurrentTab(0);

    }
}
