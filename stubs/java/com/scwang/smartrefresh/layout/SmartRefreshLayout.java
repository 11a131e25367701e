/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by Maven Central: pull-to-refresh and load-more around one content view. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts its content child (the first child from XML). Pulling down at the top past a threshold
 * starts a refresh; reaching the end of the content (by scrolling, or pulling up there) starts a
 * load. Each stays running, with a spinner shown, until the matching finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mTouchSlop;
    private final int mIndicatorSize;
    /** How far the content must be pulled to start, and where it rests while running. */
    private final int mTriggerOffset;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = STATE_IDLE;

    private float mStartY;
    private int mDragDirection;
    private float mOffset;
    private ValueAnimator mAnimator;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkReachedEnd();
                }
            };

    /** RecyclerViews report every scroll, including scrollToPosition, here. */
    private final RecyclerView.OnScrollListener mRecyclerWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkReachedEnd();
        }
    };
    private RecyclerView mWatchedRecycler;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to FrameLayout, so srl XML attributes such as srlEnableRefresh or
     * srlEnableLoadMore are ignored in this stub and only the setters change those flags, unlike
     * the library, which reads them from the layout file.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorSize = (int) (32 * density);
        mTriggerOffset = (int) (56 * density);
        mHeader = createIndicator(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mFooter = createIndicator(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar createIndicator(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        bar.setVisibility(View.GONE);
        addView(bar, new LayoutParams(mIndicatorSize, mIndicatorSize, gravity));
        return bar;
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != STATE_IDLE || !mEnableRefresh) {
            return false;
        }
        mState = STATE_REFRESHING;
        mNoMoreData = false;
        animateOffset(mTriggerOffset);
        // Posted, so a listener set right after this call still gets the refresh.
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
            animateOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
            animateOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore(true);
    }

    // ---- starting ----

    /** Starts a load when the content has been scrolled to its end. */
    private void checkReachedEnd() {
        if (!canLoadMore() || !isShown()) {
            return;
        }
        View target = findScrollTarget();
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private boolean canLoadMore() {
        return mState == STATE_IDLE && mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mNoMoreData = false;
        animateOffset(mTriggerOffset);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        animateOffset(-mTriggerOffset);
        mLoadMoreListener.onLoadMore(this);
    }

    // ---- content and offset ----

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** The first scrolling view in the content (breadth first), else the content itself. */
    private View findScrollTarget() {
        View content = getContentView();
        if (content == null) {
            return null;
        }
        List<View> queue = new ArrayList<>();
        queue.add(content);
        for (int i = 0; i < queue.size(); i++) {
            View view = queue.get(i);
            if (view.getVisibility() == View.VISIBLE && (view instanceof RecyclerView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof ScrollingView)) {
                if (view instanceof RecyclerView && view != mWatchedRecycler) {
                    if (mWatchedRecycler != null) {
                        mWatchedRecycler.removeOnScrollListener(mRecyclerWatcher);
                    }
                    mWatchedRecycler = (RecyclerView) view;
                    mWatchedRecycler.addOnScrollListener(mRecyclerWatcher);
                }
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int j = 0; j < group.getChildCount(); j++) {
                    queue.add(group.getChildAt(j));
                }
            }
        }
        return content;
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        mHeader.setTranslationY((offset - mIndicatorSize) / 2f);
        mFooter.setVisibility(offset < 0 ? View.VISIBLE : View.GONE);
        mFooter.setTranslationY((offset + mIndicatorSize) / 2f);
    }

    private void animateOffset(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mStartY;
                View target = findScrollTarget();
                if (target == null) {
                    break;
                }
                if (dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)) {
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && canLoadMore() && !target.canScrollVertically(1)) {
                    mDragDirection = -1;
                }
                if (mDragDirection != 0) {
                    mStartY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here so a pull still works.
                mStartY = ev.getY();
                mDragDirection = 0;
                return mState == STATE_IDLE;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mStartY;
                if (mDragDirection == 0 && mState == STATE_IDLE) {
                    View target = findScrollTarget();
                    if (dy > mTouchSlop && mEnableRefresh && (target == null || !target.canScrollVertically(-1))) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && canLoadMore() && (target == null || !target.canScrollVertically(1))) {
                        mDragDirection = -1;
                    }
                    if (mDragDirection != 0) {
                        mStartY = ev.getY();
                        dy = 0;
                    }
                }
                if (mDragDirection == 1) {
                    applyOffset(Math.min(Math.max(dy / 2f, 0f), mTriggerOffset * 2f));
                } else if (mDragDirection == -1) {
                    applyOffset(Math.max(Math.min(dy / 2f, 0f), -mTriggerOffset * 2f));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection == 1 && mOffset >= mTriggerOffset) {
                    startRefresh();
                } else if (mDragDirection == -1 && -mOffset >= mTriggerOffset && canLoadMore()) {
                    startLoadMore();
                } else if (mState == STATE_IDLE) {
                    animateOffset(0);
                }
                mDragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        findScrollTarget();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
