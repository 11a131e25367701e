/*
 * Describes one tab of the personal home page: its title, its position and whether it is shown.
 * All three are given to the constructor and can be changed afterwards through setters.
 */
package com.mivebex.openhr.home.mineself.item;

public class ItemPerHomeTabContent {

    private String tabTitle;
    private int tabPosition;//2为乐课
    private boolean isShowTab;//是否展示乐课

    public ItemPerHomeTabContent(String tabTitle, int tabPosition, boolean isShowTab) {
        this.tabTitle = tabTitle;
        this.tabPosition = tabPosition;
        this.isShowTab = isShowTab;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    /**
     * The boolean accessors are named isShowTab and setShowTab, and both read or write the same
     * isShowTab field.
     */
    public boolean isShowTab() {
        return isShowTab;
    }

    public void setShowTab(boolean showTab) {
        isShowTab = showTab;
    }
}
