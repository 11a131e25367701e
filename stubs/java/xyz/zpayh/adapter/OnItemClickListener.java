/* Stand-in for the BAdapter library (xyz.zpayh.adapter), not served by Maven Central: row and child-view clicks. */
package xyz.zpayh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {

    /**
     * @param view            the row's view, or the child made clickable with BaseViewHolder.setClickable
     * @param adapterPosition the row's adapter position (head rows included)
     */
    void onItemClick(@NonNull View view, int adapterPosition);
}
