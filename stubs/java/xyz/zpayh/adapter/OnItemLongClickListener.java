/* Stand-in for the BAdapter library (xyz.zpayh.adapter), not served by Maven Central: row long clicks. */
package xyz.zpayh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemLongClickListener {

    /** Returns true when the long click was used. */
    boolean onItemLongClick(@NonNull View view, int adapterPosition);
}
