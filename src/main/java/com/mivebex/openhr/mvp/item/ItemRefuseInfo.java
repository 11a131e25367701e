/*
 * Wraps one refusal text together with an int id and an int refuseScene code.
 */
package com.mivebex.openhr.mvp.item;

public class ItemRefuseInfo {
    private int id;
    private int refuseScene;
    private String refuseContent;


    /**
     * This is the only constructor, so every instance must be given refuseContent when created. id
     * and refuseScene start at 0 until their setters run.
     */
    public ItemRefuseInfo(String refuseContent) {
        this.refuseContent = refuseContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRefuseScene() {
        return refuseScene;
    }

    public void setRefuseScene(int refuseScene) {
        this.refuseScene = refuseScene;
    }

    public String getRefuseContent() {
        return refuseContent;
    }

    public void setRefuseContent(String refuseContent) {
        this.refuseContent = refuseContent;
    }
}
