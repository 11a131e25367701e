package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;

import java.util.List;

/**
 * <p>描述：请求版块的监听回调<p>
 */
public interface ReqPersEnterAddrListener {

    /**
     * Sectors and staff come through separate callbacks, each with its own displayType.
     */
    void onGetSectorListListener(boolean isSuccess, String errMsg, List<ItemSector> list,int displayType);

    void onGetAddrCollListListener(boolean isSuccess, String errMsg, List<ItemStaff> list,int displayType);
}
