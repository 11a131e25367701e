/*
 * Callbacks for a transfer info screen: loading reports only success, with the info, while the
 * follow check, add and delete each report a flag and a message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemTransferInfo;

public interface TransferInfoView extends View {
    void reqTransferInfoSuccess(ItemTransferInfo info);

    void checkFellowResullt(boolean success, String message);

    void addAttentResult(boolean success, String message);

    void deleteAttentResult(boolean success, String message);
}
