/*
 * Declares fetching network data as a string and stopping that request.
 */
package com.mivebex.openhr.mvp.model;

import com.mivebex.openhr.mvp.base.Model;

public interface MessageModel extends Model {
    String getDataFromNet();
    void stopRequest();
}
