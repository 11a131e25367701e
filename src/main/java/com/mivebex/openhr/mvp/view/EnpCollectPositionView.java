/*
 * Callbacks for collected positions: a paged load, a further load, cancelling or adding a
 * collection, and applying for an interview.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.mine.multitem.ItemEnpCollectSheet;
import com.mivebex.openhr.mvp.base.View;

import java.util.List;

public interface EnpCollectPositionView extends View {

    void showCollectPositionResult(boolean flag, String errMsg,
                                   List<ItemEnpCollectSheet> collectItems, int page);

    void cancelCollectResult(boolean flag, String err);

    /**
     * Unlike showCollectPositionResult, this callback carries no page number.
     */
    void showMoreCollectPositionResult(boolean flag, String errMsg, List<ItemEnpCollectSheet> list);

    void applyInterviewResult(boolean flag, String err);

    void collectResult(boolean flag, String errMsg);
}
