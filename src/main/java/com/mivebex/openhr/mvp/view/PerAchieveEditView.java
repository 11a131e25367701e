/*
 * Update, add and delete results for an achievement each report only a success flag and message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;

public interface PerAchieveEditView extends View{

    void updateAchieveResult(boolean success, String msg);

    void addAchieveResult(boolean success, String msg);

    void deleteAchieveResult(boolean success, String msg);
}
