package com.mivebex.openhr.mvp.base;

/**
 * Base of the view interfaces. Presenters report a failed first load or a failed "load more"
 * through these two methods.
 */
public interface View {

    void loadDataFailed(String msg);

    void loadMoreDataFailed(String msg);
}
