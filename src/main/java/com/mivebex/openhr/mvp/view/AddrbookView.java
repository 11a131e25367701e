/*
 * Result callbacks for the friendship contact list, which carries a position, and for adding or
 * deleting an attention, each reporting a flag and error text.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemContact;

import java.util.List;

public interface AddrbookView extends View {

    void onShowFriendShipInfoResult(boolean flag, String err, List<ItemContact> list,int position);

    void addAttentResult(boolean flag, String err);

    void deleteAttentResult(boolean flag, String err);
}
