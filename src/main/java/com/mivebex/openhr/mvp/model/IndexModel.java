/*
 * Declares the main index screen's model: loading the interaction list, title info, collected
 * resume or post ids, and saving several kinds of data, each reporting through an IndexListener.
 * saveTitleInfo alone takes no listener, so its caller gets no result through this interface.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.IndexListener;

public interface IndexModel extends Model {
    void getInteractList(HttpParams params, IndexListener indexListener, int displayType);

    void findTitleInfo(HttpParams params, IndexListener indexListener);

    void findNotSaveTitleInfo(HttpParams params, IndexListener indexListener);

    void saveTitleInfo(HttpParams params);

    void showCollectedResumeOrPostId(HttpParams params, IndexListener indexListener);

    void saveFriendShipInfo(HttpParams params, IndexListener indexListener, int type);

    void savePersonalAddrBook(HttpParams params, IndexListener indexListener, int type);

    void saveCompanyAddrBook(HttpParams params, IndexListener indexListener, int type);

}
