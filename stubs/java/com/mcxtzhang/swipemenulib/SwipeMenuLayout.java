/* Stand-in for SwipeMenuLayout of the mcxtzhang swipemenulib, not served by Maven Central. */
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row: the first child is the content, the other children form a menu that a horizontal
 * swipe reveals (on the right with left swipe, else on the left). Only one row is open at a time;
 * touching an open row's content closes it. setIos(true) blocks the content while a menu is open.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static SwipeMenuLayout sOpened;

    private boolean leftSwipe = true;
    private boolean ios = true;
    private boolean swipeEnable = true;
    private int menuWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean closingTap;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to ViewGroup here, so XML attributes such as ios, leftSwipe and
     * swipeEnable have no effect in this stub and only the setters change those flags, unlike the
     * library, which reads them from the layout file.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setLeftSwipe(boolean leftSwipe) {
        if (this.leftSwipe != leftSwipe) {
            this.leftSwipe = leftSwipe;
            quickClose();
            requestLayout();
        }
    }

    public boolean isLeftSwipe() {
        return leftSwipe;
    }

    public void setIos(boolean ios) {
        this.ios = ios;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    private boolean isOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        int height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(widthSpec, childHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int top = getPaddingTop();
        View content = getChildAt(0);
        int left = getPaddingLeft();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        int right = left + content.getMeasuredWidth();
        int start = left;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int w = menu.getMeasuredWidth();
            if (leftSwipe) {
                menu.layout(right, top, right + w, top + menu.getMeasuredHeight());
                right += w;
            } else {
                menu.layout(start - w, top, start, top + menu.getMeasuredHeight());
                start -= w;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && sOpened != null && sOpened != this) {
            sOpened.smoothClose();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                closingTap = isOpen() && inContent(ev.getX());
                // an open row's content only closes the row; iOS style also swallows the touch
                return closingTap && ios;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (closingTap) {
                    smoothClose();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean inContent(float x) {
        int scrollX = getScrollX();
        return leftSwipe ? x < getWidth() - scrollX : x > -scrollX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    cancelPress(ev);
                }
                if (dragging) {
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(clamp(target), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    dragging = false;
                    cancelPress(ev);
                    if (Math.abs(getScrollX()) > menuWidth * 0.3f) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                if (closingTap) {
                    closingTap = false;
                    cancelPress(ev);
                    smoothClose();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return true;
        }
    }

    /** Drops the pending click of this row once the touch turns into a swipe. */
    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private int clamp(int scrollX) {
        return leftSwipe ? Math.max(0, Math.min(menuWidth, scrollX)) : Math.max(-menuWidth, Math.min(0, scrollX));
    }

    private void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void animateTo(int target) {
        stopAnimation();
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    /** Opens the menu with an animation. */
    public void smoothExpand() {
        sOpened = this;
        animateTo(leftSwipe ? menuWidth : -menuWidth);
    }

    /** Closes the menu with an animation. */
    public void smoothClose() {
        if (sOpened == this) {
            sOpened = null;
        }
        animateTo(0);
    }

    /** Closes the menu at once, e.g. before the row is rebound. */
    public void quickClose() {
        if (sOpened == this) {
            sOpened = null;
        }
        stopAnimation();
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        quickClose();
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
