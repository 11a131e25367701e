/*
 * Declares one no-argument callback, inputFinish, for implementers to receive.
 */
package com.mivebex.openhr.home.mine.view;

public interface OnPasswordInputFinish {
    void inputFinish();
}
