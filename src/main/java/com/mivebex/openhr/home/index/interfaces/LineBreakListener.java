package com.mivebex.openhr.home.index.interfaces;

import java.util.List;

/**
 * Label click callback; the index refers to the sorted list passed with it.
 */
public interface LineBreakListener {

    /**
     *
     * @param position Clicked label string number
     * @param mDataViewList Sorted string list
     */
    void onClick(int position, List<String> mDataViewList);

}
