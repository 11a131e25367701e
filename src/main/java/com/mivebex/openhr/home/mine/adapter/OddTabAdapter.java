package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the sharing / odd-job tabs: one fragment per tab, the tab label at the same index in
 * the titles list (a TabLayout set up with the pager reads it through getPageTitle).
 */
public class OddTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTitles;
    private Context mContext;

    public OddTabAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles, Context context) {
        // The pages load lazily on setUserVisibleHint, so the hint is kept.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragmentList = fragmentList;
        this.mTitles = titles;
        this.mContext = context;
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
        if (mTitles == null || position >= mTitles.size()) {
            return "";
        }
        return mTitles.get(position);
    }
}
