/*
 * getDataFromNet always returns null and stopRequest does nothing.
 */
package com.mivebex.openhr.mvp.model;

public class MessageModelImpl implements MessageModel {
    @Override
    public String getDataFromNet() {
        return null;
    }

    @Override
    public void stopRequest() {

    }
}
