/* Stand-in for the IndexBar view of the mcxtzhang indexlib, not served by Maven Central. */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A vertical A-Z (and #) side index for a contact list. setmSourceDatas works out each entry's
 * pinyin (TinyPinyin) and letter tag and sorts the list in place; touching a letter scrolls the
 * RecyclerView to that letter's first entry, past the header rows.
 */
public class IndexBar extends View {

    private static final String[] ALL_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> indexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    private boolean needRealIndex;
    private int headerViewCount;
    private String currentTag;
    private boolean pressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout attributes are only passed to View. Text size and colours are fixed here, while
     * the library's IndexBar reads indexBarTextSize and indexBarPressBackground from the layout.
     */
    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xFF3F8CFF);
        resetIndexDatas();
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        resetIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public int getHeaderViewCount() {
        return headerViewCount;
    }

    /** Marks the letter of the first visible entry. */
    public void setNewIndexTag(String tag) {
        if (tag == null ? currentTag != null : !tag.equals(currentTag)) {
            currentTag = tag;
            invalidate();
        }
    }

    /** Fills pinyin and tags, sorts the list in place and rebuilds the letters. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            fillPinyin(sourceDatas);
            sort(sourceDatas);
        }
        resetIndexDatas();
        return this;
    }

    private static void fillPinyin(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String target = bean.getTarget() == null ? "" : bean.getTarget();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < target.length(); i++) {
                sb.append(Pinyin.toPinyin(target.charAt(i)).toUpperCase());
            }
            String pinyin = sb.toString();
            bean.setBaseIndexPinyin(pinyin);
            String first = pinyin.length() > 0 ? pinyin.substring(0, 1) : "";
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
        }
    }

    /** Pinned entries (no pinyin) first in their order, then A-Z by pinyin, then "#". */
    private static <T extends BaseIndexPinyinBean> void sort(List<T> datas) {
        final List<T> pinned = new ArrayList<>();
        List<T> rest = new ArrayList<>();
        for (T bean : datas) {
            if (bean.isNeedToPinyin()) {
                rest.add(bean);
            } else {
                pinned.add(bean);
            }
        }
        Collections.sort(rest, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                boolean aHash = "#".equals(a.getBaseIndexTag());
                boolean bHash = "#".equals(b.getBaseIndexTag());
                if (aHash != bHash) {
                    return aHash ? 1 : -1;
                }
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        datas.clear();
        datas.addAll(pinned);
        datas.addAll(rest);
    }

    private void resetIndexDatas() {
        indexDatas.clear();
        if (needRealIndex && mSourceDatas != null) {
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (bean.isShowSuspension() && tag != null && !indexDatas.contains(tag)) {
                    indexDatas.add(tag);
                }
            }
        } else if (!needRealIndex) {
            Collections.addAll(indexDatas, ALL_INDEX);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int w = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(w, getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // wrap_content: as tall as its index letters, not the whole space offered
            int h = (int) (paint.getTextSize() * 1.6f * indexDatas.size()) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(h, heightMeasureSpec));
        }
    }

    private float itemHeight() {
        int count = indexDatas.size();
        if (count == 0) {
            return 0;
        }
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(available / count, paint.getTextSize() * 1.6f);
    }

    private float top() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()
                - itemHeight() * indexDatas.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            canvas.drawColor(0x22000000);
        }
        float h = itemHeight();
        float y0 = top();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            String tag = indexDatas.get(i);
            float cy = y0 + h * i + h / 2;
            boolean current = tag.equals(currentTag);
            if (current) {
                canvas.drawCircle(cx, cy, h / 2, markPaint);
            }
            paint.setColor(current ? Color.WHITE : 0xFF666666);
            canvas.drawText(tag, cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                float h = itemHeight();
                if (h > 0) {
                    int index = (int) ((event.getY() - top()) / h);
                    index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                    String tag = indexDatas.get(index);
                    currentTag = tag;
                    scrollTo(tag);
                }
                invalidate();
                return true;
            default:
                pressed = false;
                invalidate();
                return true;
        }
    }

    private void scrollTo(String tag) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            BaseIndexPinyinBean bean = mSourceDatas.get(i);
            if (bean.isShowSuspension() && tag.equals(bean.getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
