/*
 * Update, add and delete results for an education entry each report only a success flag and
 * message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;

public interface PerPageAddEduView extends View{

    void updateEduExpResult(boolean success, String msg);

    void addEduExpResult(boolean success, String msg);

    void deleteEduExpResult(boolean success, String msg);

}
