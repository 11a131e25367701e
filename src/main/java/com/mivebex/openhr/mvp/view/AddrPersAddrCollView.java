/*
 * Callbacks a screen implements to receive a page of collected staff and a page of sectors, each
 * with its pageCode, success flag and error text.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;

import java.util.List;

public interface AddrPersAddrCollView extends View {
    void onGetAddrCollListResult(boolean flag, String err, List<ItemStaff> list, int pageCode);
    void onGetSectorListResult(boolean flag, String err, List<ItemSector> list, int pageCode);
}
