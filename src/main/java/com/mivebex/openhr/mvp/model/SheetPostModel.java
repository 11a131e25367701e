/*
 * Declares the sheet editing operations. These cover adding resume info, matching, fetching hot
 * tags for, adding and deleting tags, deleting a sheet, and reading the tag user list and sheet
 * detail. Each one sends HttpParams and answers through a SheetPostListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.SheetPostListener;

public interface SheetPostModel extends Model {

    /**
     * The final modifier on an interface parameter does not bind implementations; each
     * implementation chooses its own modifiers.
     */
    void addResumeInfo(HttpParams params, final SheetPostListener reqSheetPostListener);

    void reqResDeleteTag(HttpParams params, final SheetPostListener reqSheetPostListener);

    void reqResMatchTag(HttpParams params, final SheetPostListener reqSheetPostListener);

    void reqResGetHotTags(HttpParams params, final SheetPostListener reqSheetPostListener);

    void reqResAddTag(HttpParams params, final SheetPostListener reqSheetPostListener);

    void deleteSheet(HttpParams params, final SheetPostListener reqSheetPostListener);

    void getTagUserList(HttpParams params, final SheetPostListener reqSheetPostListener);

    void getSheetDetail(HttpParams params, final SheetPostListener reqSheetPostListener);
}
