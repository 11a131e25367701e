/*
 * Pages a fixed set of prebuilt views inside a ViewPager, with titles for a TabLayout. Each page
 * object is the view itself, so isViewFromObject compares by identity. The page count comes from
 * titles, so views needs at least as many entries as titles.
 */
package com.mivebex.openhr.home.work.audit.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 *TabLayout ViewPager 的适配器
 */
public class TabViewPagerAdapter extends PagerAdapter {

    /**
     * 选项卡 view
     */
    private List<View> views;

    /**
     * 选项卡 标题
     */
    private List<String> titles;

    public TabViewPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // With null titles the count is 1 and getPageTitle returns the fallback text, so views
        // still needs one entry.
        return titles!=null?titles.size():1;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles!=null?titles.get(position):"请选择";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is both added and returned, which lets destroyItem remove it again by position
        // while the list keeps it for the next time the page is shown.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
