/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by Maven Central: the refresh callback. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The user pulled down far enough, or autoRefresh() was called; end it with finishRefresh. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
