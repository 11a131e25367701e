/* Stand-in for the BasePopup 2.x library (razerdp.basepopup), not served by Maven Central. */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen PopupWindow holding a dimmed mask and the content from onCreateContentView().
 * The content sits by the popup gravity (centred by default), below/above an anchor view, or at
 * a screen position. Touching the mask or pressing back dismisses it (see
 * setAllowDismissWhenTouchOutside and onBackPressed); show and dismiss animations come from
 * onCreateShowAnimation / onCreateDismissAnimation.
 */
public abstract class BasePopupWindow {

    /** Told after the popup has closed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private static final int MODE_GRAVITY = 0;
    private static final int MODE_ANCHOR = 1;
    private static final int MODE_POSITION = 2;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final FrameLayout mRoot;
    private final View mMask;
    private final View mContentView;

    private int mGravity = Gravity.CENTER;
    private int mMode = MODE_GRAVITY;
    private View mAnchor;
    private int mPositionX;
    private int mPositionY;
    private boolean mAlignBackground;
    private boolean mDismissOnTouchOutside = true;
    private boolean mDismissing;
    private boolean mClosingByUs;
    private OnDismissListener mOnDismissListener;

    private final Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** width and height (pixels or LayoutParams constants) size the content; 0 keeps the layout's own. */
    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mRoot = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeContent();
            }
        };
        mMask = new View(context);
        mMask.setBackgroundColor(0x80000000);
        mMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        mRoot.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mContentView = onCreateContentView();
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params
                : params != null ? new FrameLayout.LayoutParams(params)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width != 0) {
            lp.width = width;
        }
        if (height != 0) {
            lp.height = height;
        }
        lp.gravity = mGravity;
        // Touches on the content's blank parts must not reach the mask below it.
        mContentView.setClickable(true);
        mRoot.addView(mContentView, lp);

        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                if (mClosingByUs) {
                    super.dismiss();
                } else {
                    // Back key (or an outside touch) from the window itself.
                    onBackPressed();
                }
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BasePopupWindow.this.onDismiss();
            }
        });
    }

    /** The popup's content, usually createPopupById(R.layout.x); called from the constructor. */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mRoot, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    /** The Activity the popup was made for (null if it was given another kind of Context). */
    public Activity getContext() {
        return activityOf(mContext);
    }

    // ---- settings ----

    /** Where the content sits: in the screen, or around the anchor when shown at one. */
    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity;
        ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = mGravity;
        mRoot.requestLayout();
        return this;
    }

    public BasePopupWindow setMinWidth(int minWidth) {
        mContentView.setMinimumWidth(minWidth);
        return this;
    }

    /** The mask's colour (dim black by default). */
    public BasePopupWindow setBackgroundColor(int color) {
        mMask.setBackgroundColor(color);
        return this;
    }

    /** When shown at an anchor, the mask starts below the anchor instead of covering it. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        mRoot.requestLayout();
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        mDismissOnTouchOutside = dismissWhenTouchOutside;
        return this;
    }

    /** true: the content moves up above the soft keyboard; false: the keyboard covers it. */
    public BasePopupWindow setAdjustInputMethod(boolean needAdjust) {
        mPopupWindow.setSoftInputMode(needAdjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    /** true (the default): the popup covers the status bar too. */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        mPopupWindow.setClippingEnabled(!fullScreen);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    // ---- showing ----

    public void showPopupWindow() {
        mMode = MODE_GRAVITY;
        mAnchor = null;
        show(null);
    }

    public void showPopupWindow(View anchorView) {
        mMode = MODE_ANCHOR;
        mAnchor = anchorView;
        show(anchorView);
    }

    /** Puts the content's top left corner at this screen position. */
    public void showPopupWindow(int x, int y) {
        mMode = MODE_POSITION;
        mAnchor = null;
        mPositionX = x;
        mPositionY = y;
        show(null);
    }

    private void show(View anchor) {
        if (mPopupWindow.isShowing()) {
            mRoot.requestLayout();
            return;
        }
        final View parent = anchor != null ? anchor.getRootView() : decorViewOf(mContext);
        if (parent == null) {
            return;
        }
        if (parent.getWindowToken() == null) {
            // Not attached yet (e.g. called from onCreate): show once it is.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    if (parent.getWindowToken() != null && !mPopupWindow.isShowing()) {
                        showAt(parent);
                    }
                }
            });
            return;
        }
        showAt(parent);
    }

    private void showAt(View parent) {
        Activity activity = activityOf(mContext);
        if (activity != null && activity.isFinishing()) {
            return;
        }
        mDismissing = false;
        mRoot.removeCallbacks(mCloseRunnable);
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation showAnimation = onCreateShowAnimation();
        if (showAnimation != null) {
            mContentView.startAnimation(showAnimation);
        }
    }

    /** Closes the popup, after the dismiss animation if there is one. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation dismissAnimation = onCreateDismissAnimation();
        if (dismissAnimation == null) {
            close();
            return;
        }
        mDismissing = true;
        dismissAnimation.setFillAfter(true);
        mContentView.startAnimation(dismissAnimation);
        mRoot.postDelayed(mCloseRunnable, dismissAnimation.getDuration());
    }

    private void close() {
        mDismissing = false;
        mContentView.clearAnimation();
        if (mPopupWindow.isShowing()) {
            mClosingByUs = true;
            try {
                mPopupWindow.dismiss();
            } finally {
                mClosingByUs = false;
            }
        }
    }

    /** Called once the popup has closed; tells the OnDismissListener. */
    public void onDismiss() {
        mAnchor = null;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** The back key while showing: dismisses and returns true. */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    // ---- animations ----

    /** Moves the content vertically, in multiples of its own height (1 = one height down). */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /** A fade in (true) or out (false). */
    protected Animation getDefaultAlphaAnimation(boolean in) {
        Animation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    // ---- placement ----

    private void placeContent() {
        int[] root = new int[2];
        mRoot.getLocationOnScreen(root);
        int width = mRoot.getWidth();
        int height = mRoot.getHeight();
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int maskTop = 0;
        if (mMode == MODE_POSITION) {
            int x = clamp(mPositionX - root[0], width - w);
            int y = clamp(mPositionY - root[1], height - h);
            mContentView.layout(x, y, x + w, y + h);
        } else if (mMode == MODE_ANCHOR && mAnchor != null) {
            int[] at = new int[2];
            mAnchor.getLocationOnScreen(at);
            int left = at[0] - root[0];
            int top = at[1] - root[1];
            int right = left + mAnchor.getWidth();
            int bottom = top + mAnchor.getHeight();
            int gravity = Gravity.getAbsoluteGravity(mGravity, mRoot.getLayoutDirection());
            int x;
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.RIGHT:
                    x = right - w;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    x = (left + right - w) / 2;
                    break;
                default:
                    x = left;
                    break;
            }
            int y;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    y = top - h;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (top + bottom - h) / 2;
                    break;
                default:
                    y = bottom + h > height ? top - h : bottom;
                    break;
            }
            x = clamp(x, width - w);
            y = clamp(y, height - h);
            mContentView.layout(x, y, x + w, y + h);
            if (mAlignBackground) {
                maskTop = Math.max(0, bottom);
            }
        }
        mMask.layout(0, maskTop, width, height);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static View decorViewOf(Context context) {
        Activity activity = activityOf(context);
        return activity == null || activity.getWindow() == null ? null : activity.getWindow().getDecorView();
    }
}
