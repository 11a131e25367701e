/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by Maven Central: the load-more callback. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** The content reached its end, or was pulled up there; end it with finishLoadMore*. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
