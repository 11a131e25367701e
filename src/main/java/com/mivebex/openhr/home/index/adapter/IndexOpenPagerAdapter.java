/*
 * Drives a fragment pager from two parallel lists, tab infos and fragments, copied from the
 * constructor arguments; null arguments are treated as empty. Every edit changes both lists at the
 * same index and then runs notifyItemChanged. That call records the new positions, lets the pager
 * re-query them through getItemPosition, and then makes them the baseline. The page count comes
 * from the tab info list.
 */
package com.mivebex.openhr.home.index.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexOpenPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentDatas = new ArrayList<>();
    private List<ItemIndexTabInfo> mDatas = new ArrayList<>();
    private SparseArray<String> mFragmentPositionMap;
    private SparseArray<String> mFragmentPositionMapAfterUpdate;

    public IndexOpenPagerAdapter(FragmentManager manager, List<Fragment> fDatas, List<ItemIndexTabInfo> datas) {
        super(manager);

        this.mFragmentDatas.clear();
        if (null != fDatas) {
            this.mFragmentDatas.addAll(fDatas);
        }
        this.mDatas.clear();
        if (null != datas) {
            this.mDatas.addAll(datas);
        }

        mFragmentPositionMap = new SparseArray<>();
        mFragmentPositionMapAfterUpdate = new SparseArray<>();
        setFragmentPositionMap();
        setFragmentPositionMapForUpdate();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when there are fewer fragments than tab infos, since getCount follows the
        // tab info list.
        if (position < mFragmentDatas.size()) {
            return mFragmentDatas.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (null != mDatas) {
            return mDatas.get(position).getCircleName();
        }
        return "";
    }

    public void addData(ItemIndexTabInfo data, Fragment fragment) {
        mDatas.add(data);
        mFragmentDatas.add(fragment);
        notifyItemChanged();
    }

    public void remove(int position) {
        // The tab info is removed by index and the fragment by object, which removes its first
        // occurrence in the list.
        mDatas.remove(position);
        Fragment fragment = mFragmentDatas.get(position);
        mFragmentDatas.remove(fragment);
        notifyItemChanged();
    }

    /**
     * Moves one entry in both lists. For example, [A,B,C] with (0,2) removes A to give [B,C], then
     * inserts it at 2 to give [B,C,A]. No fragment transaction is made.
     */
    public void moveDataStep(int oldStep, int newStep) {
        if (oldStep == newStep)
            return;
        ItemIndexTabInfo temData = mDatas.get(oldStep);
        Fragment temFrag = mFragmentDatas.get(oldStep);
        mDatas.remove(oldStep);
        mFragmentDatas.remove(oldStep);
        mDatas.add(newStep, temData);
        mFragmentDatas.add(newStep, temFrag);
        notifyItemChanged();
    }

    private void setFragmentPositionMap() {
        mFragmentPositionMap.clear();
        for (int i = 0; i < mFragmentDatas.size(); i++) {
            mFragmentPositionMap.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    private void setFragmentPositionMapForUpdate() {
        mFragmentPositionMapAfterUpdate.clear();
        for (int i = 0; i < mFragmentDatas.size(); i++) {
            mFragmentPositionMapAfterUpdate.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    /**
     * The baseline map is rebuilt only after notifyDataSetChanged, so getItemPosition can still
     * see the pre-edit positions during that call.
     */
    private void notifyItemChanged() {
        setFragmentPositionMapForUpdate();
        notifyDataSetChanged();
        setFragmentPositionMap();
    }

    /**
     * A fragment missing from the new map returns POSITION_NONE, and so does one whose new and
     * baseline positions differ. A fragment that kept its position, or is absent from the
     * baseline, is reported unchanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        //根据Object获取对应fragment的hash值
        int hash = object.hashCode();
        String positionAfterUpdate = mFragmentPositionMapAfterUpdate.get(hash);
        if (positionAfterUpdate == null)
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

    @Override
    public long getItemId(int position) {
        return mFragmentDatas.get(position).hashCode();
    }

}
