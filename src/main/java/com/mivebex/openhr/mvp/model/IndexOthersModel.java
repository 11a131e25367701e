/*
 * Declares one request for other home-page data, taking a listener, a display type and a cache id.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqIndexOthersListener;

/**
 * 获取首页其他接口数据
 */

public interface IndexOthersModel extends Model {

    void getIndexOthersData(HttpParams params, ReqIndexOthersListener listener, int displayType,int cacehId);

}
