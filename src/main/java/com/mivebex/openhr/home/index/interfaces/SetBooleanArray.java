package com.mivebex.openhr.home.index.interfaces;

import com.mivebex.openhr.view.SwitchButton;

/**
 * Reports a switch toggle so the implementer can record its state by item position.
 */
public interface SetBooleanArray {

    /**
     *
     * @param switchButton 点击的SwitchButton控件
     * @param itemNumber 条目的位置
     * @param isChecked Switch的选中状态
     */
    void setBoolean(SwitchButton switchButton, int itemNumber, boolean isChecked);

}
