/*
 * Arranges child views in wrapped rows, left to right, and builds those children as tag labels
 * from string lists or evaluation items. onMeasure charges each child's width plus a horizontal
 * gap against the available width to count rows, and takes the height from the first child's
 * height. onLayout uses a matching wrap test to place each child, and both cap the row count near
 * ROW_MAX. The label-building methods inflate one view per entry and append it, keeping the texts
 * in mLabels, which click handlers read at click time to report indexes or remove entries. Several
 * methods store the caller's list in mLabels, and the overridden removeAllViews empties whichever
 * list mLabels holds.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.interfaces.LineBreakListener;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * 流布局
 */
public class LineBreakLayout extends ViewGroup {
    /**
     * Row cap: onMeasure stops counting rows at this value, and onLayout stops placing children
     * when a wrap is needed after its zero-based row index has passed it.
     */
    private static final int ROW_MAX = 100;
    private static final String TAG = "LineBreakLayout";
    private static final boolean DEBUG = false;
    /**
     * Horizontal gap in pixels after each child; 10 when the attribute is unset.
     */
    private int left_right_space;
    /**
     * Vertical gap in pixels between rows; 12 when the attribute is unset.
     */
    private int row_space;
    /**
     * Texts of the labels added so far; some methods replace it with the caller's own list, so
     * removals here show up in that list.
     */
    private List<String> mLabels = new ArrayList<>();
    private TagAddAndDeleteListener tagAddAndDeleteListener;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index 1 and 2, so those positions in the generated
        // LineBreakLayout styleable array decide which attribute each gap comes from.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        left_right_space = tArray.getDimensionPixelSize(1, 10);
        row_space = tArray.getDimensionPixelSize(2, 12);
        tArray.recycle();
    }

    /**
     * Measures every child first, then, unless the height spec is EXACTLY, counts rows and sets
     * height = (rows - 1) * row_space + rows * first child's height; e.g. 2 rows of 40 px children
     * with row_space 12 give 12 + 80 = 92. Width is always the spec's size whatever its mode, and
     * zero children give height 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measurdWidth = 0;

        //对三种模式的处理,测量子view
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measurdheight = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int rows = 0;
            int childrenCount = getChildCount();
            if (childrenCount > 0) {
                rows = 1;//初始化第一行
                int remainingWidth = widthSize;//当前可用宽度
                for (int i = 0; i < childrenCount; i++) {
                    int childMeasuredWidth = getChildAt(i).getMeasuredWidth();
                    // A child fits when at least its width plus the gap remains, and the gap is
                    // charged after every child. Example: width 300, children 100 wide, gap 10:
                    // 300 → 190 → 80, so the third child opens row 2 and leaves 300 - 100 - 10 =
                    // 190.
                    if (remainingWidth >= childMeasuredWidth + left_right_space) {
                        remainingWidth = remainingWidth - childMeasuredWidth;
                    } else {
                        // Once ROW_MAX rows are counted, later children are left out, so the
                        // measured height stops growing.
                        if (rows == ROW_MAX) {
                            break;
                        }
                        rows++;
                        remainingWidth = widthSize - childMeasuredWidth;//换行，更新当前可用宽度行数加一
                    }
                    remainingWidth = remainingWidth - left_right_space;
                }
                // Every row is taken to be as tall as the first child.
                View v = getChildAt(0);
                measurdheight = (rows - 1) * row_space + rows * v.getMeasuredHeight();
            } else {
                measurdheight = 0;
            }
        }
        measurdWidth = widthSize;
        setMeasuredDimension(measurdWidth, measurdheight);
    }

    /**
     * Places children left to right and starts a new row when a child's right edge would pass the
     * layout's own width (r - l) minus one gap.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = 0;//当前child的右边界
        int bottom = 0; //当前child的下边界
        int rows = 0;//当前行数
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            right = right + width;
            // Bottom edge for the current row, using this child's own height: row index times
            // (row_space + height) plus height; e.g. row 1 with 40 px children gives 1 * 52 + 40 =
            // 92.
            bottom = rows * (row_space + height) + height;

            // With width 300, gap 10 and children 100 wide, right edges go 100 and 210, then 320 >
            // 290 wraps the third child to row 1, matching onMeasure's count.
            if (right > r - l - left_right_space) {
                // Returning leaves this and every later child where its previous layout put it.
                if (rows > ROW_MAX) {//最大行数时，不再绘制
                    return;
                }
                // A wrapped child starts at x 0, so its right edge equals its width.
                right = width;
                rows++;
                bottom = rows * (row_space + height) + height;
            }
            // Coordinates are relative to this layout, with no padding applied.
            view.layout(right - width, bottom - height, right, bottom);
            right = right + left_right_space;
        }
    }

    /**
     * Receives clicks from labels built by either addLabelsNormal overload when isNormal is true;
     * it must be set before such a click, as the handlers call it without a null check.
     */
    private LabelClickInterface labelClickInterface;

    public void setLabelClickInterface(LabelClickInterface labelClickInterface) {
        this.labelClickInterface = labelClickInterface;
    }

    /**
     * Receives clicks from evaluation labels built by addLabeaslsNormal, with the same
     * precondition.
     */
    private LabelClickasInterface labelClickasInterface;

    public void setLabelClickasInterface(LabelClickasInterface labelClickasInterface) {
        this.labelClickasInterface = labelClickasInterface;
    }

    /**
     * Appends each label to mLabels and adds a TextView inflated from item_label_welfare, whose
     * root must be a TextView for the cast. The click position is the index within this call's
     * list, not within mLabels, so a second call reports positions starting at 0 again.
     */
    public void addLabelsNormal(List<String> labels, final boolean isNormal) {
        mLabels.addAll(labels);
        if (labels.size() > 0) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < labels.size(); i++) {
                final String label = labels.get(i);
                final int position = i;
                // Inflating with no parent drops the root's XML layout params, so addView gives
                // the child this ViewGroup's default wrap-content params.
                final TextView textView = (TextView) inflater.inflate(R.layout.item_label_welfare, null);
                textView.setText(label);
                if (isNormal) {
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            labelClickInterface.onLabelClickListener(textView, position);
                        }
                    });
                }
                addView(textView);
            }
        }
    }

    /**
     * 添加评价标签，选中状态按评价类型设置背景
     */
    public void addLabeaslsNormal(Context mContext, List<variousEvaluate> labels, final boolean isNormal) {
        // Leaves mLabels untouched; each item becomes an item_post_close view appended in list
        // order, and its position is its index in labels.
        if (labels.size() > 0) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < labels.size(); i++) {
                final variousEvaluate label = labels.get(i);
                final int position = i;
                final View view = inflater.inflate(R.layout.item_post_close, null);
                final TextView textView = (TextView)view.findViewById(R.id.tv_label);
                final RelativeLayout rel_content = (RelativeLayout)view.findViewById(R.id.rel_content);
                final ImageView iv_ok = (ImageView)view.findViewById(R.id.iv_ok);
                textView.setText(label.getEvaluateName());
                // A selected item gets white text, a visible check icon and a background chosen by
                // evaluation type; types other than 1, 2 and 3 keep the layout's own background.
                if(label.isOk()) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.clr_FFFFFF));
                    switch (label.getEvaluateType()) {
                        case 1:
                            rel_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_label_green));
                            break;
                        case 2:
                            rel_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_label_red));
                            break;
                        case 3:
                            rel_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_label_main));
                            break;
                    }
                    iv_ok.setVisibility(View.VISIBLE);
                }else{
                    textView.setTextColor(mContext.getResources().getColor(R.color.clr_999999));
                    rel_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_label_ull));
                    iv_ok.setVisibility(View.GONE);
                }
                // The handler passes the container, text and icon views, the same views whose
                // styling this method set.
                if (isNormal) {
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            labelClickasInterface.onLabelClickListener(rel_content, textView,iv_ok, position);
                        }
                    });
                }
                addView(view);
            }
        }
    }

    /**
     * Removes every child and empties mLabels; the overridden removeAllViews clears mLabels as
     * well, and when mLabels is a caller's list, that list is emptied too.
     */
    public void clearDataView(){
        removeAllViews();
        if (mLabels != null) {
            mLabels.clear();
        }
    }


    /**
     * Adds one item_label_welfare label; the click reports mLabels.indexOf(label) at click time,
     * so the index follows later removals, is the first equal entry's for duplicate texts, and is
     * -1 once the text is gone.
     */
    public void addLabelsNormal(final String label, final boolean isNormal) {
        mLabels.add(label);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_label_welfare, null);
        final TextView textView = (TextView) view.findViewById(R.id.tv_label);
        textView.setText(label);
        if (isNormal) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    labelClickInterface.onLabelClickListener(textView,mLabels.indexOf(label));
                }
            });
        }
        addView(view);
    }


    /**
     * 设置可删除的标签，末尾附加添加按钮
     */
    public void setLablesWithAddAndDelete(final List<String> labels, final TagAddAndDeleteListener listener) {
        // Keeps the caller's list itself, so deleting taps also remove entries from that list.
        // Existing children stay, and an item_label_add button is appended after the labels.
        mLabels = labels;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                final String label = labels.get(i);
                final View view = inflater.inflate(R.layout.item_label_close, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_label);
                textView.setText(label);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The contains check turns a second tap on an already removed view into a
                        // no-op. The listener gets the index before removal, and remove(label)
                        // then drops the first equal text, so with duplicate texts the index and
                        // removed entry are those of the first match.
                        if (mLabels.contains(label)) {
                            removeView(view);
                            listener.onDeleteListener(mLabels.indexOf(label));
                            mLabels.remove(label);
                        }
                    }
                });
                addView(view);
            }
        }
        View view = inflater.inflate(R.layout.item_label_add, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddListener();
            }
        });
        addView(view);
    }

    /*whether 为 1 时末尾显示加号*/
    public void setLablesWithAdd(final List<String> labels, final TagAddAndDeleteListener listener, int whether) {
        // Adds item_circle_close views without storing the labels in mLabels or removing existing
        // children. A tap only reports the label's index in the caller's list, found by indexOf at
        // click time, and the view stays in place; with whether == 1 an item_circle_add button is
        // appended.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                final String label = labels.get(i);
                final View view = inflater.inflate(R.layout.item_circle_close, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_label);
                textView.setText(label);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (labels.contains(label)) {
                            listener.onDeleteListener(labels.indexOf(label));
                        }
                    }
                });
                addView(view);
            }
        }
        if (whether == 1) {//1 可以添加
            View view = inflater.inflate(R.layout.item_circle_add, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddListener();
                }
            });
            addView(view);
        }
    }

    /**
     * Appends to mLabels and inserts each new view before the current last child, keeping them
     * ahead of an add button placed last: children [A, +] with X then Y become [A, X, +], then [A,
     * X, Y, +]. On an empty layout the index is -1, which addView treats as appending.
     */
    public void addLabelsWithAddAndDelete(final List<String> labels, final TagAddAndDeleteListener listener) {
        // mLabels can be null here after setLablesWithAddAndDelete or setHistoryAndHotTag was
        // given null.
        if (mLabels == null) {
            mLabels = new ArrayList<>();
        }
        mLabels.addAll(labels);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                final String label = labels.get(i);
                final View view = inflater.inflate(R.layout.item_label_close, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_label);
                textView.setText(label);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLabels.contains(label)) {
                            removeView(view);
                            listener.onDeleteListener(mLabels.indexOf(label));
                            mLabels.remove(label);
                        }
                    }
                });
                addView(view, getChildCount() - 1);
            }
        }
    }

    /**
     * Appends an item_label_add button as the last child, the position removeFunctionAdd and
     * addLabelsWithAddAndDelete work from.
     */
    public void addFunctionAdd(final TagAddAndDeleteListener listener) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_label_add, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddListener();
            }
        });
        addView(view);
    }

    public void removeFunctionAdd() {
        // Removes whatever child is last, so it relies on the add button still being at the end.
        removeViewAt(getChildCount() - 1);
    }

    /**
     * Rebuilds from scratch around a copy of labels, so later deletions leave the caller's list
     * unchanged. An add button is shown only while fewer than maxCount labels exist.
     */
    public void setLabelsWithAddAndDelete(List<String> labels, final TagAddAndDeleteListener listener,
                                          final int maxCount) {
        // mLabels is replaced before removeAllViews runs, so the override clears the new empty
        // list and the previous list object is left as it was.
        mLabels = new ArrayList<>();
        //移除所有子view
        removeAllViews();
        if (labels != null && labels.size() > 0) {
            mLabels.addAll(labels);
            for (int i = 0; i < labels.size(); i++) {
                final String label = labels.get(i);
                // Stored in the field because the delete handlers below inflate a replacement add
                // button with it.
                inflater = LayoutInflater.from(getContext());
                final View view = inflater.inflate(R.layout.item_label_close, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_label);
                textView.setText(label);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLabels.contains(label)) {
                            // A full list had no add button, so deleting from it appends one:
                            // maxCount 3 with 3 labels shows none, and tapping one adds the button
                            // and leaves 2 labels.
                            if (mLabels.size() >= maxCount) {
                                View view = inflater.inflate(R.layout.item_label_add, null);
                                view.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onAddListener();
                                    }
                                });
                                //删除标签后补上添加按钮
                                addView(view);
                            }
                            // Here view is the tapped label; the add button's variable belongs to
                            // the inner block above.
                            removeView(view);
                            listener.onDeleteListener(mLabels.indexOf(label));
                            mLabels.remove(label);
                        }
                    }
                });
                addView(view);
            }
        }
        //labels 为空或未达到最大数量时显示添加按钮
        if (labels == null || labels.size() < maxCount) {
            inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.item_label_add, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddListener();
                }
            });
            addView(view);
        }
    }

    /**
     * Appends one item_label_welfare view per label and stores the list and listener; existing
     * children are not removed first.
     */
    public void setHistoryAndHotTag(List<String> labels, final LineBreakListener listener) {
        // Clears the previous list object before replacing it, unless it is the same list; if that
        // list was shared with a caller, the caller's list is emptied too. After this mLabels is
        // the caller's list.
        if (mLabels != labels) {
            mLabels.clear();
        }
        mLabels = labels;
        // Handlers read mListener and mLabels when clicked, so a later call changes the listener
        // and list that earlier views report to.
        mListener = listener;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (mLabels != null && mLabels.size() > 0) {
            for (int i = 0; i < mLabels.size(); i++) {
                final String label = mLabels.get(i);
                final View view = inflater.inflate(R.layout.item_label_welfare, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_label);
                textView.setText(label);
                // The one-element array only holds this item's index for the handler and is never
                // changed.
                final int[] position = {i};
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position[0], mLabels);
                    }
                });
                addView(view);
            }
        }
    }

    /**
     * Assigned by setLabelsWithAddAndDelete and used by its delete handlers.
     */
    private LayoutInflater inflater;
    /**
     * Listener for views built by setHistoryAndHotTag.
     */
    private LineBreakListener mListener;


    /**
     * Also empties mLabels, so every path that removes all children, including clearDataView and
     * setLabelsWithAddAndDelete, clears the label list, and a list received from a caller is
     * emptied in place.
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        if (mLabels != null) {
            mLabels.clear();
        }
    }

    public void setTagAddAndDeleteListener(TagAddAndDeleteListener tagAddAndDeleteListener) {
        this.tagAddAndDeleteListener = tagAddAndDeleteListener;
    }

    /**
     * Removes only the stored text; the matching child view stays, and out-of-range indexes are
     * ignored.
     */
    public void removeLabelData(int index) {
        if (index < 0 || index >= mLabels.size()) {
            return;
        }
        mLabels.remove(index);
    }

    /**
     * 添加删除的监听
     */
    public interface TagAddAndDeleteListener {
        /**
         * Called when an add button is tapped.
         */
        void onAddListener();

        /**
         * Gets the label's index in the list at tap time, taken before any removal.
         */
        void onDeleteListener(int mKuId);
    }

    /**
     * 标签内容点击接口
     */
    public interface LabelClickInterface {
        void onLabelClickListener(TextView mView, int position);
    }
    /**
     * 标签内容点击接口
     */
    public interface LabelClickasInterface {
        /**
         * Gets the tapped evaluation item's container, text and check icon, and its index in the
         * list given to addLabeaslsNormal.
         */
        void onLabelClickListener(RelativeLayout mRiv,TextView mView, ImageView mIv,int position);
    }

}
