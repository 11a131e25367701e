/*
 * Callbacks for an enterprise address book home screen: a page of staff, a page of sectors, and
 * the single sector produced by a create request, each with a flag and error text.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;

import java.util.List;

public interface AddrbookEnpHomeView extends View {
    void onGetAddrbookListResult(boolean flag, String err, List<ItemStaff> list, int pageCode);

    void onGetSectorListResult(boolean flag, String err, List<ItemSector> list, int pageCode);
    void onCreateSectorResult(boolean flag, String err, ItemSector sector);
}
