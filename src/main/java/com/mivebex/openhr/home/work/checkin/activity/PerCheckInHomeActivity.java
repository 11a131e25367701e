/*
 * Hosts the two check-in pages, on/off duty and outing, as fragments in a ViewPager under a
 * CommonTabLayout. The toolbar's back button closes the screen, and its end image opens a
 * RecordMenuPopup. onCreate sets the layout, then builds the toolbar and then the pager. The tab
 * listener moves the pager and the page listener moves the tab, so both stay on one index.
 * Activity results go on to the fragment of the page being shown.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.home.adapter.base.SimpleFragmentPagerAdapter;
import com.mivebex.openhr.home.message.entity.TabEntity;
import com.mivebex.openhr.home.work.checkin.view.popup.RecordMenuPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CustomToolBarSecond;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本的打卡页面模板
 */
public class PerCheckInHomeActivity extends BaseDefaultAcitivty {

    /**
     * Tab labels. The tab strip is built from this array, so its length sets the tab count, and
     * the pager adapter receives the same array as page titles.
     */
    private String[] mTitles = {"上下班打卡", "外出打卡"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;
    private SimpleFragmentPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_checkin);
        initToolbar();
        initView();
    }

    /**
     * The popup is created on the first click of the toolbar end image and reused after that. The
     * two offsets below are also worked out only on that first click.
     */
    private RecordMenuPopup recordMenuPopup;
    private int popupPostionWidth;
    private int popupPositionHeight;

    private void initToolbar() {
        CustomToolBarSecond mToolBar = findViewById(R.id.mToolbar);
        mToolBar.setStatusBackEndImage(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               finish();
                                           }
                                       }, getString(R.string.str_checkin), new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // The position is worked out once. x is the screen
                                               // width minus the popup's 140 dp width minus 10. y
                                               // is the clicked view's height plus the status bar
                                               // height minus 27. For example, a 1080 px screen
                                               // where 140 dp comes to 420 px gives x = 1080 - 420
                                               // - 10 = 650.
                                               if (recordMenuPopup == null) {
                                                   recordMenuPopup = new RecordMenuPopup(PerCheckInHomeActivity.this);
                                                   int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                                                   float popupWindowWidth = UIutils.dip2px(getResources(), 140);
                                                   int height = v.getHeight();
                                                   popupPostionWidth = (int )((screenWidth - popupWindowWidth) - 10);
                                                   popupPositionHeight = height + MiveBexApplication.statusBarHeight  - 27;
                                               }
                                               recordMenuPopup.showPopupWindow(popupPostionWidth, popupPositionHeight);
                                           }
                                       }
        );
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        // Pages come from FragManager, while the tab entities below come from mTitles. The two
        // lists must line up by index for a tab to select its matching page.
        mFragmentList = FragManager.genPerWorkCheckInFragments();
        mPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager. Swiping the pager moves the tab through the
                // page listener below, so either input leaves both on the same index.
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
                // Keeps the tab strip in step with a swipe, mirroring onTabSelect above.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first tab, which matches the pager's first page, 0.
        mTabLayout.setCurrentTab(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on screen receives the result. A result meant for the other page's
        // fragment is not passed on to it.
        int currentItem = mViewPager.getCurrentItem();
        mPagerAdapter.getItem(currentItem).onActivityResult(requestCode, resultCode, data);
    }
}
