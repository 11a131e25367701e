package com.mivebex.openhr.utils.ImUtils;

/**
 * One entry of the chat "more" panel: icon, label and the func type reported on click.
 * hasTempStatus tells whether the function is usable yet (audio/video need a mutual chat).
 */
public class AppBean {
    private int icon;
    private String funcName;
    private int funcType;
    private boolean hasTempStatus;

    public AppBean(int icon, String funcName, int funcType) {
        this(icon, funcName, funcType, true);
    }

    public AppBean(int icon, String funcName, int funcType, boolean hasTempStatus) {
        this.icon = icon;
        this.funcName = funcName;
        this.funcType = funcType;
        this.hasTempStatus = hasTempStatus;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getFuncType() {
        return funcType;
    }

    public boolean isHasTempStatus() {
        return hasTempStatus;
    }
}
