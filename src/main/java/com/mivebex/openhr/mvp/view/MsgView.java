/*
 * A single result method delivers an ItemMsgHeaderCount, which is imported from the home message
 * package rather than mvp.item.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.message.item.ItemMsgHeaderCount;
import com.mivebex.openhr.mvp.base.View;

public interface MsgView extends View {

    void onGetBookAndMsgCountResult(boolean success, String msg, ItemMsgHeaderCount data);
}
