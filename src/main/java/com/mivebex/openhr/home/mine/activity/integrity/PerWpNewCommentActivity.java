/*
 * Shows one company's records in two tabs, one fragment each from FragManager for that company's
 * id, with a tab strip and a ViewPager kept in sync both ways. companyId and companyName come from
 * the launching intent, so they are read before the toolbar and fragments are built. Only the
 * first tab's toolbar has an end action. When logged in, that action opens
 * EnpWpBehaviorCommentActivity for the company; other tabs get a back-only toolbar.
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
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.home.adapter.base.SimpleFragmentPagerAdapter;
import com.mivebex.openhr.home.message.entity.TabEntity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

public class PerWpNewCommentActivity extends BaseDefaultAcitivty {

    private CustomToolBar mToolBar;
    private CommonTabLayout mTabLayout;
    private ViewPager mViewPager;

    private List<Fragment> mFragmentList;

    /**
     * Set from intent extras in initIntent. With no extras, companyId stays 0 and companyName
     * stays unset.
     */
    private int companyId;
    private String companyName;

    /**
     * Index order here is the tab and page order. Index 0 is the page whose toolbar gets the end
     * action.
     */
    private String[] mTitles = {"企业评语", "查阅记录"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_perwp_new_comment);
        // Must run first: initToolbar formats companyName into the title and initTab builds the
        // fragments from companyId.
        initIntent();
        initToolbar();
        initTab();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Missing keys fall back to 0 for the id and an empty string for the name.
            companyId = bundle.getInt("companyId",0);
            companyName = bundle.getString("companyName","");
        }
    }

    private void initToolbar() {
        mToolBar = (CustomToolBar)this.findViewById(R.id.toolBar);
        // The title is companyName with a fixed suffix appended. For example, a name "X" gives "X"
        // followed by that suffix.
        mToolBar.setStatusBackEndTitle(String.format("%s评语", companyName), "职场行为记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // When not logged in, the end action does nothing and leaves no feedback.
                if(ConstantData.getIsLogin())
                {
                    bundle.putInt("companyId", companyId);
                    bundle.putInt("kind", 0);
                    bundle.putInt("userType", 1);
                    IntentUtil.getInstance().intentAction(PerWpNewCommentActivity.this, EnpWpBehaviorCommentActivity.class, bundle);
                }
            }
        });
    }

    private void initTab() {
        mTabLayout = (CommonTabLayout)this.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
        mFragmentList = FragManager.genPerCommentChildFragments(companyId);
        SimpleFragmentPagerAdapter tabPageAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragmentList);
        mViewPager.setAdapter(tabPageAdapter);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // One tab entity per title, so the tab count equals mTitles.length (2).
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], 0,0));
        }

        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager also fires onPageSelected when the page changes, so the toolbar
                // is set again there. Both paths must stay consistent.
                mViewPager.setCurrentItem(position);
                // This rebuilds the same toolbar as initToolbar; a change to one must be mirrored
                // in the other.
                if(position == 0) {
                    mToolBar.setStatusBackEndTitle(String.format("%s评语", companyName), "职场行为记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            if(ConstantData.getIsLogin())
                            {
                                bundle.putInt("companyId", companyId);
                                bundle.putInt("kind", 0);
                                bundle.putInt("userType", 1);
                                IntentUtil.getInstance().intentAction(PerWpNewCommentActivity.this, EnpWpBehaviorCommentActivity.class,bundle);
                            }
                        }
                    });
                }
                else
                    mToolBar.setStatusBackLeftTitle(String.format("%s评语", companyName), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Calls the fragment's onResume directly so the newly selected page runs its
                // resume logic each time it is shown.
                mFragmentList.get(position).onResume();
                mTabLayout.setCurrentTab(position);
                // initToolbar looks up the toolbar again and restores the title with the end
                // action for page 0.
                if(position == 0)
                    initToolbar();
                else
                    mToolBar.setStatusBackLeftTitle(String.format("%s评语", companyName), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts the tab strip on tab 0, matching the pager's initial page.
        mTabLayout.setCurrentTab(0);
    }

    /**
     * Protected, so readable by subclasses and by classes in this package.
     */
    protected int getCompanyId(){
        return  companyId;
    }

}
