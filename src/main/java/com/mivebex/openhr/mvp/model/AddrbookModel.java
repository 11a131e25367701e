/*
 * Declares the contact operations: an asynchronous friend information list that returns
 * displayType, and addAttent and deleteAttent requests that report only a success flag and a
 * message.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.RequestAddrbookListener;

public interface AddrbookModel extends Model {

    void showFriendShipInfo(HttpParams httpParams, RequestAddrbookListener requestAddrbookListener, int displayType);

    void addAttent(HttpParams httpParams, RequestAddrbookListener requestAddrbookListener);

    void deleteAttent(HttpParams httpParams, RequestAddrbookListener requestAddrbookListener);
}
