package com.mivebex.openhr.home.adapter.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager over a fixed list of fragments, with the tab titles at the same positions.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] mTitles;
    private List<Fragment> mFragmentList;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, String[] titles, List<Fragment> fragmentList) {
        // The lazy fragments of the app load on setUserVisibleHint, so the hint is kept.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.mTitles = titles;
        this.mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles == null || position >= mTitles.length) {
            return "";
        }
        return mTitles[position];
    }
}
