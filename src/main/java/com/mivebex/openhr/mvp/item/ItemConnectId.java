/*
 * Holds three int values, favoriteStatus, sheetId and stationId, each with a plain getter and
 * setter; all start at 0 until set, and no value is checked.
 */
package com.mivebex.openhr.mvp.item;

public class ItemConnectId {
    private int favoriteStatus;
    private int sheetId;
    private int stationId;

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getSheetId() {
        return sheetId;
    }

    public void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }
}
