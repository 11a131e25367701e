/*
 * Turns a fixed list of prebuilt views into ViewPager pages. Each page's key object is the View
 * itself, so isViewFromObject compares by identity, instantiateItem attaches the view at the
 * position and destroyItem detaches it.
 */
package com.mivebex.openhr.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private List<View> viewList;
    public GuidePagerAdapter(List<View> viewList){
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return viewList!=null?viewList.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same View object is reused each time, so it must have been removed by destroyItem
        // before the pager adds it again.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(viewList.get(position));
    }
}
