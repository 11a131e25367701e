/*
 * Declares a model that fetches data as a String and can stop its request.
 */
package com.mivebex.openhr.mvp.model;

import com.mivebex.openhr.mvp.base.Model;

public interface DiscoverModel extends Model {

    /**
     * 从服务器获取数据
     */
    String getDataFromNet();

    /**停止请求**/
    void stopRequest();
}
