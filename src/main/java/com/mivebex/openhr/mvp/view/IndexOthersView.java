/*
 * A single result method delivers an ItemInfoShare list with a success flag, message and int type.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInfoShare;

import java.util.List;

public interface IndexOthersView extends View {

    void onGetIndexOthersDataResult(boolean success, String message, List<ItemInfoShare> dataList, int type);

}
