/*
 * Applied-post detail: interview info arrives as ItemInterviewInfo and a status update as
 * ItemPostStatusUpdate, the same pair PerPostInvitedDetailView starts with.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;

public interface PerPostAppliedDetailView extends View{

    void getInterviewInfoResult(boolean success, String msg, ItemInterviewInfo dataInfo);

    void updateInterviewResult(boolean success, String msg, ItemPostStatusUpdate dataInfo);

}
