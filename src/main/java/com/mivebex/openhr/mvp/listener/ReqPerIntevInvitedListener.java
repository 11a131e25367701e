package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

/**
 * <p>描述：邀请面试的回调<p>
 */
public interface ReqPerIntevInvitedListener {
    /**
     * Same signature as the callback in ReqPerPostAppliedListener, so one class implementing both
     * answers both with one method.
     */
    void onGetPostAppliedResult(boolean isSuccess,String errMsg,List<ItemPostContent> list,int total);
}
