/*
 * Shows the applications an enterprise has received as a two-page pager with a matching tab strip
 * under a toolbar whose back action closes the screen. onCreate sets the layout first, because
 * initToolbar and initView both look up views from it. initView fills a ViewPager from
 * FragManager's generated fragments and builds one tab per title. It then links the two widgets
 * both ways, so picking a tab moves the pager and swiping the pager moves the tab highlight.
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
 * 企业收到的申请界面
 */
public class EnpApplyReceivedActivity extends BaseDefaultAcitivty {

    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Tab titles. The same array labels the pager adapter and the tab strip, so title i names page
     * i of the fragment list.
     */
    private String[] mTitles = {"我收到的", "已婉拒"};
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterprise_apply_received);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_receive_apply), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        // Replaces the empty list the field starts with. The adapter pairs this generated list
        // with mTitles by position.
        mFragmentList = FragManager.genEnpApplyReceivedFragments();
        SimpleFragmentPagerAdapter mAdapter = new SimpleFragmentPagerAdapter(super.getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(mAdapter);

        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // One entry per title, so tabs and pages line up by index. Both numeric arguments are
            // passed as 0.
            tabList.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(tabList);

        // Tab to pager: selecting tab i shows page i. Reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Pager to tab: when the pager selects page i, tab i is highlighted. A setCurrentItem call
        // from the tab listener also arrives here with the same index, so the two listeners agree
        // rather than loop.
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
        // Starts on the first tab, matching the pager, which begins at page 0.
        mTabLayout.setCurrentTab(0);
    }
}
