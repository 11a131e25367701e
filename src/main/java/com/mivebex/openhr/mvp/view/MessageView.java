/*
 * One method hands the screen its data as a single String rather than as a parsed item type.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;

public interface MessageView extends View {
    /**
     * 界面的数据
     *
     * @param responseMessage 返回的数据
     */
    void setData(String responseMessage);
}
