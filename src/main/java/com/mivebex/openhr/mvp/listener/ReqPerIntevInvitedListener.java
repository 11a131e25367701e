/*
 * Delivers the list of invited-interview posts as ItemPostContent rows with a displayType, a
 * success flag and an error message.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

/**
 * <p>描述：邀请面试的回调<p>
 */
public interface ReqPerIntevInvitedListener {
    void onGetPostInvitedResult(boolean isSuccess,String errMsg,List<ItemPostContent> list,int displayType);
}
