/*
 * Carries one integer flag that is set at construction and only read afterwards.
 */
package com.mivebex.openhr.utils.ImUtils;

public class ImageEvent {
    private int mFlag;
    public ImageEvent(int flag) {
        mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }
}
