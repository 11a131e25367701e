package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;

import java.util.List;

/**
 * Creating a sector returns the single new ItemSector, while the list callbacks return lists with
 * an int displayType.
 */
public interface ReqAddrbookEnpHomeListener {

    void onGetSectorListResult(boolean status, String statusChild, List<ItemSector> itemSectorList, int displayType);
    void onCreateSectorResult(boolean status, String statusChild, ItemSector itemSector);
    void onGetAddrbookListResult(boolean status, String statusChild, List<ItemStaff> itemStaffList, int displayType);
}
