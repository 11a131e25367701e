/* Stand-in for SuspensionDecoration of the mcxtzhang indexlib, not served by Maven Central. */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;

import java.util.List;

/**
 * RecyclerView decoration that draws a group title (the entry's suspension tag) above the first
 * entry of each letter group, and keeps the current group's title floating at the top. Header
 * rows (setHeaderViewCount) are skipped.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexBean> mDatas;
    private int headerViewCount;
    private int colorTitleBg = 0xFFEEEEEE;
    private int colorTitleFont = 0xFF999999;
    private final int titleHeight;
    private final int paddingLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public SuspensionDecoration(Context context, List<? extends BaseIndexBean> datas) {
        mDatas = datas;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexBean> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        colorTitleBg = color;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        colorTitleFont = color;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private BaseIndexBean itemAt(int dataPos) {
        if (mDatas == null || dataPos < 0 || dataPos >= mDatas.size()) {
            return null;
        }
        return mDatas.get(dataPos);
    }

    /** True when the entry at this data position starts a new titled group. */
    private boolean startsGroup(int dataPos) {
        BaseIndexBean bean = itemAt(dataPos);
        if (bean == null || !bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return false;
        }
        BaseIndexBean prev = itemAt(dataPos - 1);
        return prev == null || !bean.getSuspensionTag().equals(prev.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - headerViewCount;
        outRect.set(0, startsGroup(pos) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int pos = params.getViewLayoutPosition() - headerViewCount;
            if (startsGroup(pos)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, itemAt(pos).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(first) - headerViewCount;
        BaseIndexBean bean = itemAt(pos);
        if (bean == null || !bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return;
        }
        String tag = bean.getSuspensionTag();
        int top = parent.getPaddingTop();
        BaseIndexBean next = itemAt(pos + 1);
        boolean pushed = false;
        if (next != null && next.getSuspensionTag() != null && !tag.equals(next.getSuspensionTag())
                && first.getBottom() < top + titleHeight) {
            // the next group's title pushes this one up
            c.save();
            c.translate(0, first.getBottom() - top - titleHeight);
            pushed = true;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + titleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        paint.setColor(colorTitleBg);
        c.drawRect(left, top, right, bottom, paint);
        paint.setColor(colorTitleFont);
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, left + paddingLeft, top + (titleHeight + bounds.height()) / 2f, paint);
    }
}
