/*
 * Receives the interview detail for a viewed resume as ItemInterviewInfo and the result of a
 * status update as ItemPostStatusUpdate, each with a flag and a message.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemInterviewInfo;
import com.mivebex.openhr.mvp.item.ItemPostStatusUpdate;

/**
 * <p>描述：简历被查看面试详情的回调<p>
 */
public interface ReqPerPostAppliedDetailListener {

    void onGetInterviewInfo(boolean isSuccess,String errMsg,ItemInterviewInfo info);

    void onUpdateInterviewResult(boolean isSuccess,String errMsg,ItemPostStatusUpdate info);
}
