/*
 * Drives a fragment pager from a list of fragments, with a parallel list of tab infos that
 * supplies the page titles. Every add, remove, replace or move edits the list and then calls
 * notifyItemChanged. That call records each fragment's new position, asks the pager to re-query
 * positions, and then makes that record the baseline. getItemPosition compares the two records, so
 * only fragments that left the list or changed position are rebuilt. The list passed in is kept by
 * reference, so these edits also change the caller's list.
 */
package com.mivebex.openhr.home.index.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.util.List;

public class IndexFragPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentList;
    private List<ItemIndexTabInfo> mTitleData;
    /**
     * key:fragment对象的hashcode
     * Value:fragment对象在FragmentPagerAdapter中的position
     **/
    private SparseArray<String> mFragmentPositionMap;
    /**
     * Holds the positions computed after the latest edit, while mFragmentPositionMap keeps the
     * positions from before it until the notify pass ends.
     */
    private SparseArray<String> mFragmentPositionMapAfterUpdate;

    public IndexFragPagerAdapter(FragmentManager fm, List<Fragment> fragments,List<ItemIndexTabInfo> titles) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragmentList = fragments;
        mFragmentPositionMap = new SparseArray<>();
        mFragmentPositionMapAfterUpdate = new SparseArray<>();
        mTitleData = titles;
        setFragmentPositionMap();
        setFragmentPositionMapForUpdate();
    }

    private void setFragmentPositionMap() {
        mFragmentPositionMap.clear();
        for(int i = 0; i < mFragmentList.size(); i++){
            // getItemId is the fragment's hashCode, so converting it back to int gives the same
            // key that getItemPosition looks up.
            mFragmentPositionMap.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }
    private void setFragmentPositionMapForUpdate() {
        mFragmentPositionMapAfterUpdate.clear();
        for(int i = 0; i < mFragmentList.size(); i++){
            mFragmentPositionMapAfterUpdate.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }


    public void refresh(List<Fragment> fragments,List<ItemIndexTabInfo> titles){
        this.mFragmentList = fragments;
        mTitleData = titles;
       notifyItemChanged();
    }
    /**
     * Order matters here. The baseline map must still hold the old positions while
     * notifyDataSetChanged calls getItemPosition. Rebuilding it first would make both maps equal,
     * and moved fragments would never be refreshed.
     */
    private void notifyItemChanged() {
        setFragmentPositionMapForUpdate();
        notifyDataSetChanged();
        setFragmentPositionMap();
    }

    /**
     * Example: from [A,B,C], removing B gives the new map A→0, C→1 against the baseline A→0, B→1,
     * C→2. A stays unchanged, while B (absent) and C (moved from 2 to 1) return POSITION_NONE. A
     * fragment missing only from the baseline counts as unchanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        //根据Object获取对应fragment的hash值
        int hash = object.hashCode();
        String positionAfterUpdate = mFragmentPositionMapAfterUpdate.get(hash);
        if(positionAfterUpdate == null)
            return POSITION_NONE;

        int n = mFragmentPositionMap.size();
        for (int i = 0; i < n; i++) {
            int key = mFragmentPositionMap.keyAt(i);
            if (key == hash) {
                String position = mFragmentPositionMap.get(key);
                if (!positionAfterUpdate.equals(position)) {
                    return POSITION_NONE;//说明不一致,返回POSITION_NONE，刷新
                } else {
                    return POSITION_UNCHANGED;//说明一致，返回POSITION_UNCHANGED，不刷新
                }
            }

        }
        return POSITION_UNCHANGED;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Expects a title at every page position; a null title list gives empty titles.
        if(mTitleData != null){
            return mTitleData.get(position).getCircleName();
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return mFragmentList.get(position).hashCode();
    }
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void replaceFragment(final Fragment oldFragment, Fragment newFragment) {
        // Returns without any change when oldFragment is not in the list.
        int index = mFragmentList.indexOf(oldFragment);
        if (index == -1) {
            return;
        }
        removeFragmentInternal(oldFragment);
        mFragmentList.set(index, newFragment);
        notifyItemChanged();
    }

    public void replaceFragment(int position, Fragment newFragment) {
        removeFragmentInternal(mFragmentList.get(position));
        mFragmentList.set(position, newFragment);
        notifyItemChanged();
    }

    public void removeFragment(Fragment fragment) {
        mFragmentList.remove(fragment);
        removeFragmentInternal(fragment);
        notifyItemChanged();
    }

    public void removeFragment(int position) {
        Fragment fragment = mFragmentList.get(position);
        mFragmentList.remove(fragment);
        removeFragmentInternal(fragment);
        notifyItemChanged();
    }

    public void addFragment(Fragment fragment) {
        mFragmentList.add(fragment);
        notifyItemChanged();
    }

    public void insertFragment(int position, Fragment fragment) {
        mFragmentList.add(position,fragment);
        notifyItemChanged();
    }

    /**
     * 调换indexOne & indexTwo之间的位置
     */
    public void swapFragment(int indexOne, int indexTwo) {
        // Removes the fragment at indexOne and reinserts it. Indices above indexOne shift down
        // after the removal, hence indexTwo - 1. For example, [A,B,C,D] with (0,2) gives
        // [B,A,C,D].
        Fragment f = mFragmentList.get(indexOne);
        mFragmentList.remove(indexOne);
        removeFragmentInternal(f);
        if (indexOne < indexTwo) {
            mFragmentList.add(indexTwo - 1, f);
            notifyItemChanged();
        } else {
            mFragmentList.add(indexTwo, f);
            notifyItemChanged();
        }
    }

    private void removeFragmentInternal(Fragment fragment) {
        // commitNow runs the removal at once instead of queuing it, so the manager has dropped the
        // fragment before the list change is published.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitNow();
    }

    public List<Fragment> getFragments() {
        return mFragmentList;
    }
}
