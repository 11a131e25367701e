/*
 * Pages through months with a ViewPager whose pages are CalendarViews made on demand. A page index
 * maps to a month through yearMonthOf, counted from the month at construction time, which sits at
 * page MONTH_RANGE. Live pages are kept in views so the adapter, listener and selection can be
 * pushed to pages already built, while new pages get them in instantiateItem. onMeasure sizes the
 * pager to the current page's height.
 */
package com.mivebex.openhr.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar that pages left and right between months (100 years either way), starting on
 * the current month. Cells come from the CaledarAdapter; a tapped day and each page turn go to the
 * CalendarView.OnItemClickListener. The height follows the month's grid.
 */
public class CalendarDateView extends ViewPager {

    /**
     * Pages on each side of the current month: 1200 months is 100 years, giving 2401 pages in all.
     */
    private static final int MONTH_RANGE = 1200;

    /**
     * Page index to its live view; entries are added in instantiateItem and dropped in
     * destroyItem.
     */
    private final Map<Integer, CalendarView> views = new HashMap<>();
    private CaledarAdapter mAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    private CalendarBean selectedBean;
    /**
     * Fixed at construction, so page positions do not shift if the app stays open into a new
     * month.
     */
    private final int baseYear;
    private final int baseMonth;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        baseYear = now.get(Calendar.YEAR);
        baseMonth = now.get(Calendar.MONTH) + 1;
        setAdapter(new MonthPagerAdapter());
        // Opens on the middle page, the current month, instead of page 0.
        setCurrentItem(MONTH_RANGE, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onItemClickListener != null) {
                    int[] ym = yearMonthOf(position);
                    CalendarBean first = new CalendarBean(ym[0], ym[1], 1);
                    // The page-turn callback gets the first day of the newly shown month.
                    onItemClickListener.onScrollPage(first);
                }
                // Months can need a different number of grid rows, so the pager is measured again.
                requestLayout();
            }
        });
    }

    /**
     * {year, 1-based month} shown on the page.
     */
    private int[] yearMonthOf(int position) {
        // Counting in months from year zero handles carries: with baseMonth 11 and position
        // MONTH_RANGE + 3, index is baseYear * 12 + 13, giving year baseYear + 1 and month 2.
        int index = baseYear * 12 + (baseMonth - 1) + (position - MONTH_RANGE);
        return new int[]{index / 12, index % 12 + 1};
    }

    /**
     * An overload of ViewPager.setAdapter for the day-cell adapter; the pager's own adapter is
     * left alone.
     */
    public void setAdapter(CaledarAdapter adapter) {
        mAdapter = adapter;
        for (CalendarView view : views.values()) {
            view.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (CalendarView view : views.values()) {
            view.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Marks that day selected on every month page.
     */
    public void setSelectedCalendarBean(CalendarBean bean) {
        selectedBean = bean;
        for (CalendarView view : views.values()) {
            view.setSelectedBean(bean);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        CalendarView current = views.get(getCurrentItem());
        if (current != null) {
            // Measured with unlimited height to learn how tall the page's grid wants to be.
            current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = current.getMeasuredHeight();
        }
        // An exact height from the parent wins; otherwise the pager takes the page's height. If
        // the current page is not built yet, height stays 0 and the spec passes through.
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_RANGE * 2 + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            CalendarView view = new CalendarView(container.getContext());
            int[] ym = yearMonthOf(position);
            view.setSelectedBean(selectedBean);
            view.setOnItemClickListener(onItemClickListener);
            view.setAdapter(mAdapter);
            view.setData(CalendarUtil.getMonthOfDayList(ym[0], ym[1]));
            container.addView(view);
            views.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            views.remove(position);
        }
    }
}
