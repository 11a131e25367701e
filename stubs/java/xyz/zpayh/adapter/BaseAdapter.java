/* Stand-in for the BAdapter library (xyz.zpayh.adapter), not served by Maven Central: a RecyclerView adapter with head, foot, empty and error rows. */
package xyz.zpayh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are laid out as: head layouts, then the data rows, then foot layouts. When an error is
 * shown (showErrorView), or the data is empty once it has been set, one error or empty row takes
 * the place of the data rows; heads and foots then stay only if setAlwaysShowHead /
 * setAlwaysShowFoot asked for it. Positions given to the click listeners, getData(int) and
 * removeData(int) are adapter positions; convert gets the index in the data list.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int KIND_HEAD = 1;
    private static final int KIND_DATA = 2;
    private static final int KIND_FOOT = 3;
    private static final int KIND_SPECIAL = 4;

    private List<T> mData = new ArrayList<>();
    private final List<Integer> mHeadLayouts = new ArrayList<>();
    private final List<Integer> mFootLayouts = new ArrayList<>();
    private int mEmptyLayout;
    private int mErrorLayout;
    private boolean mAlwaysShowHead;
    private boolean mAlwaysShowFoot;
    /** Set once data has been given, so the empty row does not show before the first load. */
    private boolean mDataSet;
    private boolean mShowError;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /** The layout of a data row of this view type. */
    @LayoutRes
    public abstract int getLayoutRes(int viewType);

    /** Fills a data row; position is the item's index in the data list. */
    public abstract void convert(BaseViewHolder holder, T data, int position);

    /** Called once for each new holder (head, data and foot rows), e.g. to make children clickable. */
    public void bind(BaseViewHolder holder, @LayoutRes int layoutRes) {
    }

    /** Called once for each new empty-row holder. */
    protected void bindEmpty(BaseViewHolder holder) {
    }

    /** Called once for each new error-row holder. */
    protected void bindError(BaseViewHolder holder) {
    }

    /** Fills a head row; headPosition is its index among the heads (equal to its adapter position). */
    public void convertHead(BaseViewHolder holder, @LayoutRes int headLayout, int headPosition) {
    }

    /** Fills a foot row; footPosition is its index among the foots. */
    public void convertFoot(BaseViewHolder holder, @LayoutRes int footLayout, int footPosition) {
    }

    /** Fills the empty row each time it is shown. */
    public void convertEmpty(BaseViewHolder holder) {
    }

    /** View type of the data row at this data index; rows of one type share getLayoutRes(viewType). */
    protected int dataViewType(int dataPosition) {
        return 0;
    }

    /** Columns taken by the data row at this data index in a GridLayoutManager. */
    protected int dataSpanSize(int dataPosition) {
        return 1;
    }

    // ---- data ----

    public void setData(List<? extends T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mDataSet = true;
        mShowError = false;
        notifyDataSetChanged();
    }

    public void addData(List<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        mDataSet = true;
        mShowError = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        mDataSet = true;
        mShowError = false;
        notifyDataSetChanged();
    }

    /** The live data list; change it and call notifyDataSetChanged. */
    public List<T> getData() {
        return mData;
    }

    /** The item shown at this adapter position, or null for a head, foot, empty or error row. */
    public T getData(int adapterPosition) {
        int[] row = locate(adapterPosition);
        return row[0] == KIND_DATA ? mData.get(row[1]) : null;
    }

    /** Removes the item shown at this adapter position; other rows are left alone. */
    public void removeData(int adapterPosition) {
        int[] row = locate(adapterPosition);
        if (row[0] == KIND_DATA) {
            mData.remove(row[1]);
            notifyDataSetChanged();
        }
    }

    public void removeData(T item) {
        if (mData.remove(item)) {
            notifyDataSetChanged();
        }
    }

    // ---- head, foot, empty and error rows ----

    public void addHeadLayout(@LayoutRes int layoutRes) {
        mHeadLayouts.add(layoutRes);
        notifyDataSetChanged();
    }

    /** Removes the head at this index (its adapter position). */
    public void removeHead(int headPosition) {
        if (headPosition >= 0 && headPosition < mHeadLayouts.size()) {
            mHeadLayouts.remove(headPosition);
            notifyDataSetChanged();
        }
    }

    public int getHeadSize() {
        return mHeadLayouts.size();
    }

    public void addFootLayout(@LayoutRes int layoutRes) {
        mFootLayouts.add(layoutRes);
        notifyDataSetChanged();
    }

    /** Removes the foot shown at this adapter position. */
    public void removeFoot(int adapterPosition) {
        int[] row = locate(adapterPosition);
        if (row[0] == KIND_FOOT) {
            mFootLayouts.remove(row[1]);
            notifyDataSetChanged();
        }
    }

    public void removeAllFoot() {
        mFootLayouts.clear();
        notifyDataSetChanged();
    }

    public void setEmptyLayout(@LayoutRes int layoutRes) {
        mEmptyLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void setErrorLayout(@LayoutRes int layoutRes) {
        mErrorLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** Shows the error row in place of the data until data is set or added again. */
    public void showErrorView() {
        mShowError = true;
        notifyDataSetChanged();
    }

    public void setAlwaysShowHead(boolean alwaysShowHead) {
        mAlwaysShowHead = alwaysShowHead;
        notifyDataSetChanged();
    }

    public void setAlwaysShowFoot(boolean alwaysShowFoot) {
        mAlwaysShowFoot = alwaysShowFoot;
        notifyDataSetChanged();
    }

    /** notifyItemRangeChanged for the part of the range that exists. */
    public void doNotifyItemRangeChanged(int positionStart, int itemCount) {
        int start = Math.max(0, positionStart);
        int end = Math.min(getItemCount(), positionStart + itemCount);
        if (end > start) {
            notifyItemRangeChanged(start, end - start);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    void dispatchItemClick(View view, int adapterPosition) {
        if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClick(view, adapterPosition);
        }
    }

    // ---- layout of the rows ----

    private int specialLayout() {
        if (mShowError && mErrorLayout != 0) {
            return mErrorLayout;
        }
        if (mDataSet && mData.isEmpty() && mEmptyLayout != 0) {
            return mEmptyLayout;
        }
        return 0;
    }

    private int shownHeads(boolean special) {
        return special && !mAlwaysShowHead ? 0 : mHeadLayouts.size();
    }

    private int shownFoots(boolean special) {
        return special && !mAlwaysShowFoot ? 0 : mFootLayouts.size();
    }

    /** {kind, index within that kind} for an adapter position. */
    private int[] locate(int position) {
        boolean special = specialLayout() != 0;
        int heads = shownHeads(special);
        int middle = special ? 1 : mData.size();
        if (position < 0) {
            return new int[]{0, -1};
        }
        if (position < heads) {
            return new int[]{KIND_HEAD, position};
        }
        position -= heads;
        if (position < middle) {
            return new int[]{special ? KIND_SPECIAL : KIND_DATA, position};
        }
        position -= middle;
        if (position < shownFoots(special)) {
            return new int[]{KIND_FOOT, position};
        }
        return new int[]{0, -1};
    }

    @Override
    public int getItemCount() {
        boolean special = specialLayout() != 0;
        return shownHeads(special) + (special ? 1 : mData.size()) + shownFoots(special);
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        switch (row[0]) {
            case KIND_HEAD:
                return mHeadLayouts.get(row[1]);
            case KIND_FOOT:
                return mFootLayouts.get(row[1]);
            case KIND_SPECIAL:
                return specialLayout();
            default:
                return dataViewType(row[1]);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean fixed = viewType != 0 && (mHeadLayouts.contains(viewType) || mFootLayouts.contains(viewType)
                || viewType == mEmptyLayout || viewType == mErrorLayout);
        int layoutRes = fixed ? viewType : getLayoutRes(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        holder.attach(this);
        if (viewType != 0 && viewType == mEmptyLayout) {
            bindEmpty(holder);
        } else if (viewType != 0 && viewType == mErrorLayout) {
            bindError(holder);
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(v, holder.getBindingAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                            && mOnItemLongClickListener.onItemLongClick(v, position);
                }
            });
            bind(holder, layoutRes);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] row = locate(position);
        switch (row[0]) {
            case KIND_HEAD:
                convertHead(holder, mHeadLayouts.get(row[1]), row[1]);
                break;
            case KIND_FOOT:
                convertFoot(holder, mFootLayouts.get(row[1]), row[1]);
                break;
            case KIND_SPECIAL:
                if (specialLayout() == mEmptyLayout && !mShowError) {
                    convertEmpty(holder);
                }
                break;
            case KIND_DATA:
                convert(holder, mData.get(row[1]), row[1]);
                break;
            default:
                break;
        }
    }

    /** In a grid, heads, foots and the empty/error row take a whole line. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = grid.getSpanCount();
                    int[] row = locate(position);
                    if (row[0] != KIND_DATA) {
                        return spanCount;
                    }
                    int span = dataSpanSize(row[1]);
                    return span <= 0 || span > spanCount ? spanCount : span;
                }
            });
        }
    }
}
