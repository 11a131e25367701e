/*
 * setViewPager needs a pager that already has an adapter. It registers the inner PageListener and
 * builds one tab view per page title. PageListener tracks the scrolled page and offset, which move
 * the underline and scroll the strip, and the selected page, which sets the tab styles. It then
 * forwards each event to the listener given by setOnPageChangeListener. notifyDataSetChanged does
 * nothing before a pager is set, and a tab is selected by tapping it.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tab titles for a ViewPager, taken from the adapter's page titles, with an
 * underline that follows the pager. The selected title is bigger and bold. A tap selects the page
 * and is reported as a single click; a second tap on the same tab within 300 ms as a double
 * click. The page listener set here hears the pager's events.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Callbacks for taps on a tab title; the page is selected before either one runs.
     */
    public interface OnPagerTitleItemClickListener {
        void onSingleClickItem(int position);

        void onDoubleClickItem(int position);
    }

    /**
     * The largest gap, in ms, between two taps on the same tab that still counts as a double
     * click.
     */
    private static final long DOUBLE_CLICK_TIME = 300;

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnPagerTitleItemClickListener titleItemClickListener;
    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int tabCount;
    /**
     * currentPosition is the page the pager is scrolling from and drives the underline and scroll.
     * selectedPosition drives the tab styles. The two can differ in the middle of a swipe.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * The last scroll target, kept so an unchanged target does not call scrollTo again.
     */
    private int lastScrollX = 0;
    private long lastClickTime;
    /**
     * Starts at -1, so the first tap is never counted as a double click.
     */
    private int lastClickPosition = -1;

    private int indicatorColor = Color.rgb(0x32, 0x99, 0xCB);
    private int indicatorHeight;
    private int indicatorWidth;
    private int tabPadding;
    private int scrollOffset;
    private int textColor = Color.rgb(0x66, 0x66, 0x66);
    private int selectedTextColor = Color.rgb(0x10, 0x10, 0x10);
    private float textSize = 15;
    private float selectedTextSize = 17;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to at least the strip's width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this setting is needed for the underline to be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(3);
        indicatorWidth = dp(16);
        tabPadding = dp(12);
        scrollOffset = dp(52);
        indicatorPaint.setColor(indicatorColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The pager field is already stored when this throws.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps a repeated setViewPager call from registering the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        this.titleItemClickListener = listener;
    }

    /**
     * Rebuilds the titles from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // If the adapter has been removed since, the strip ends up with zero tabs.
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Both positions restart at the pager's current page, so the styles and underline match
        // it.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        // Waits for layout so the tab positions are known. The listener removes itself after its
        // first run, but each call here adds a new one.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Taps at 1000 ms and 1250 ms on the same tab make a double click. A third tap at
                // 1400 ms is also a double, because the time was updated to 1250.
                boolean isDouble = position == lastClickPosition && now - lastClickTime < DOUBLE_CLICK_TIME;
                lastClickTime = now;
                lastClickPosition = position;
                // Both single and double taps select the page.
                pager.setCurrentItem(position);
                if (titleItemClickListener != null) {
                    if (isDouble) {
                        titleItemClickListener.onDoubleClickItem(position);
                    } else {
                        titleItemClickListener.onSingleClickItem(position);
                    }
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean selected = i == selectedPosition;
                tab.setTextColor(selected ? selectedTextColor : textColor);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
                tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /**
     * A tab without a view, or an empty strip, leaves the scroll unchanged.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            // Leaves scrollOffset (52 dp) of room left of the tab, except for the first tab at
            // rest. For example, a tab left of 300 px at density 2 gives 300 − 104 = 196.
            // HorizontalScrollView clamps targets that fall outside its range.
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineCenter = (currentTab.getLeft() + currentTab.getRight()) / 2f;
        // Moves the underline toward the next tab by the swipe fraction. For example, centres 100
        // and 220 at offset 0.25 give 130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextCenter = (nextTab.getLeft() + nextTab.getRight()) / 2f;
            lineCenter = lineCenter + (nextCenter - lineCenter) * currentPositionOffset;
        }
        int height = getHeight();
        float radius = indicatorHeight / 2f;
        // A 16 dp × 3 dp bar with fully rounded ends, since the radius is half its height, ending
        // 4 dp above the strip's bottom.
        canvas.drawRoundRect(lineCenter - indicatorWidth / 2f, height - indicatorHeight - dp(4),
                lineCenter + indicatorWidth / 2f, height - dp(4), radius, radius, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The strip scrolls by the same fraction of the current tab's width as the pager
                // has moved.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws the underline on every scroll frame.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the strip settles on the pager's current page with no
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The styles change as soon as a page is selected, before the scroll has settled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    private int dp(float value) {
        // Truncates to whole pixels, like DialogLayout.dp.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
