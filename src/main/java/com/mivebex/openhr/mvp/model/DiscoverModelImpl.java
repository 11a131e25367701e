/*
 * Implements DiscoverModel: getDataFromNet returns null and stopRequest does nothing.
 */
package com.mivebex.openhr.mvp.model;

public class DiscoverModelImpl implements DiscoverModel {
    @Override
    public String getDataFromNet() {

        return null;
    }

    @Override
    public void stopRequest() {
    }
}
