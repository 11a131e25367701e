/*
 * Returns the posts whose resume was viewed, as ItemPostContent rows with a displayType, a success
 * flag and an error message.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemPostContent;

import java.util.List;

/**
 * <p>描述：请求简历被查看的监听回调<p>
 */
public interface ReqPerPostAppliedListener {
    void onGetPostAppliedResult(boolean isSuccess,String errMsg,List<ItemPostContent> list,int displayType);
}
