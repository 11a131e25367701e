package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.mineself.item.ItemPerExperDetail;

import java.util.List;

/**
 * One callback delivers a list with a displayType, while the other delivers a single
 * ItemPerExperDetail.
 */
public interface ReqGetSupportListListener {

    void getSupportListListener(boolean status, String statusChild, List<ItemPerExperDetail> itemPerExperDetailList, int displayType);
    void getSupportListTitleListener(boolean status, String statusChild, ItemPerExperDetail itemPerExperDetail);
}
