/*
 * Shows four tabs in a ViewPager, each holding an STChildSharingFragment. The fragments are built
 * with first arguments 32 to 35 and the same second argument 1. titles and fragmentList are filled
 * in the same order and passed together to OddTabAdapter, so tab i pairs title i with fragment i.
 * setupWithViewPager then builds the tabs from the pager's adapter.
 */
package com.mivebex.openhr.home.mine.activity.oddjob;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.childfrag.STChildSharingFragment;
import com.mivebex.openhr.home.mine.adapter.OddTabAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

public class SharingActivity extends BaseDefaultAcitivty {

    private CustomToolBar mToolBar;

    private TabLayout tabLayout;
    private ViewPager viewpager;

    private List<String> titles = new ArrayList<>();
    private OddTabAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sharing);
        initView();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_main_sharing), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);

        // Each title must stay at the same index as its fragment below, or tabs and pages will be
        // mismatched.
        titles.add("共享工厂");
        titles.add("共享资源");
        titles.add("共享订单");
        titles.add("共享设备");

        // The indexes 0 to 3 here line up with the four titles above.
        fragmentList.add(STChildSharingFragment.newInstance(32, 1));
        fragmentList.add(STChildSharingFragment.newInstance(33, 1));
        fragmentList.add(STChildSharingFragment.newInstance(34, 1));
        fragmentList.add(STChildSharingFragment.newInstance(35, 1));

        adapter = new OddTabAdapter(getSupportFragmentManager(), fragmentList, titles, this);
        viewpager.setAdapter(adapter);

        // GRAVITY_FILL spreads the four tabs evenly across the bar's width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewpager);
    }

}
