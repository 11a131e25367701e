/*
 * Reports the add, update and delete results for a qualification certificate as a success flag and
 * an error message.
 */
package com.mivebex.openhr.mvp.listener;

/**
 * <p>描述：资格证书编辑监听，包括添加、修改、删除<p>
 */
public interface RerAchieveEditListener {
    void addAchieveResult(boolean isSuccess, String errMsg);

    void updateAchieveResult(boolean isSuccess, String errMsg);

    void deleteAchieveResult(boolean isSuccess, String errMsg);
}
