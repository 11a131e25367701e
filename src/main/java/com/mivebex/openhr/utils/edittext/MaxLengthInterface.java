/*
 * Callback run when typed input reaches its maximum length.
 */
package com.mivebex.openhr.utils.edittext;

/**
 * 输入达到最大长度时的回调
 */
public interface MaxLengthInterface {
  void onMaxLengthListener();
}
