/*
 * Declares the sheet detail operations; each one sends HttpParams and reports through the
 * ReqSheetDetailListener passed with it.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqSheetDetailListener;

public interface SheetDetailModel extends Model {

    void reqSheetDetail(HttpParams params, ReqSheetDetailListener reqSheetDetailListener);

    void collectSheet(HttpParams params, ReqSheetDetailListener reqSheetDetailListener);

    void cancelCollectPosition(HttpParams params, ReqSheetDetailListener reqSheetDetailListener);

    void getTagUseList(HttpParams params, ReqSheetDetailListener reqSheetDetailListener);
}
