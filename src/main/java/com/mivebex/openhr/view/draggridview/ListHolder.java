/*
 * Keeps one process-wide pair of tab lists, "mine" and "recommended", reached through getInstance.
 * The nested holder class creates the instance when getInstance first touches it. Both lists start
 * empty; the setters replace the references, and the getters return the shared lists themselves,
 * so edits by any caller are seen by all.
 */
package com.mivebex.openhr.view.draggridview;

import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.util.ArrayList;
import java.util.List;

public class ListHolder {
    private List<ItemIndexTabInfo> mineList;
    private List<ItemIndexTabInfo> recommendList;

    private ListHolder() {
        mineList = new ArrayList<>();
        recommendList = new ArrayList<>();
    }

    public static ListHolder getInstance() {
        return Instance.instance;
    }

    public List<ItemIndexTabInfo> getMineList() {
        return mineList;
    }

    public void setMineList(List<ItemIndexTabInfo> mineList) {
        this.mineList = mineList;
    }

    public List<ItemIndexTabInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<ItemIndexTabInfo> recommendList) {
        this.recommendList = recommendList;
    }

    static private class Instance {
        static private ListHolder instance = new ListHolder();
    }
}
