/* Stand-in for the BAdapter library (xyz.zpayh.adapter), not served by Maven Central: a RecyclerView holder that caches its views. */
package xyz.zpayh.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private BaseAdapter<?> mAdapter;

    private final View.OnClickListener mChildClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAdapter != null) {
                mAdapter.dispatchItemClick(v, getBindingAdapterPosition());
            }
        }
    };

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    void attach(BaseAdapter<?> adapter) {
        mAdapter = adapter;
    }

    /** The view with this id inside the row (the row itself for its own id), cached. */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.getId() == viewId ? itemView : itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public ImageView findImage(@IdRes int viewId) {
        return find(viewId);
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = find(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int textRes) {
        TextView textView = find(viewId);
        if (textView != null) {
            textView.setText(textRes);
        }
        return this;
    }

    public BaseViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = find(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public BaseViewHolder setImage(@IdRes int viewId, @DrawableRes int imageRes) {
        ImageView imageView = find(viewId);
        if (imageView != null) {
            imageView.setImageResource(imageRes);
        }
        return this;
    }

    /**
     * A clickable child reports its clicks to the adapter's OnItemClickListener, with the child as
     * the view and this row's adapter position.
     */
    public BaseViewHolder setClickable(@IdRes int viewId, boolean clickable) {
        View view = find(viewId);
        if (view != null) {
            view.setOnClickListener(clickable ? mChildClick : null);
            view.setClickable(clickable);
        }
        return this;
    }
}
