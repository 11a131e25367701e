/*
 * One callback hands the discover home page its data as a String named json; parsing is left to
 * the implementer.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;

public interface DiscoverView extends View {
    /**
     * Discover Home Page
     */
    void setData(String json);
}
