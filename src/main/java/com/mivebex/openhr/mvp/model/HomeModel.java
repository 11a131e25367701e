package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.HomeListener;

/**
 * Home screen requests. The methods that take refreshType hand it back unchanged with the result,
 * so the caller can tell which load finished.
 */
public interface HomeModel extends Model {
	/**
	 * 验证当前版本更新方法
	 * 
	 * @param param
	 */
	void getVersion(HttpParams param, HomeListener listener);
	
	/**
	 * 获取登录数统计
	 */
	void getLoginCount(HttpParams param,
			HomeListener listener);
	
	/**
	 * 获取统计信息
	 */
	void getInfo(HttpParams param,
			HomeListener listener);
	
	/**
	 * Reports only a success flag and a message; no location data comes back through the listener.
	 */
	void getlocation(HttpParams param, HomeListener listener);

	/**
	 * 获取个人通讯录
	 * 
	 * @param param
	 */
	void getAddrBookPer(HttpParams param, HomeListener listener, int refreshType);

	/**
	 * 获取企业通讯录
	 * 
	 * @param param
	 */
	void getAddrBookEnp(HttpParams param, HomeListener listener, int refreshType);

	/**
	 * 获取动态列表信息
	 * 
	 * @param param
	 * @param listener
	 * @param refreshType
	 */
	void getInteractList(HttpParams param, HomeListener listener,
			int refreshType);

	/**
	 * 获取当前企业信息
	 * 
	 * @param param
	 * @param listener
	 */
	void getCurrentEnterData(HttpParams param, HomeListener listener);

}
