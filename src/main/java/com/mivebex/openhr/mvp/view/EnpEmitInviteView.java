/*
 * One callback returns one page of ItemPostContent for the emit-invite list, with a flag, error
 * text and page.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

public interface EnpEmitInviteView extends View {
    void getEmitInviteResult(boolean flag, String err, List<ItemPostContent> list, int page);
}
