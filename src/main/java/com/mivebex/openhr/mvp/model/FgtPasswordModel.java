/*
 * Declares the three forgot-password requests, SMS code, email code and password change, each
 * reporting back through the ReqFgtPasswordListener passed with its params.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqFgtPasswordListener;

public interface FgtPasswordModel extends Model {

	/**
	 * 发送短信验证码
	 */
	void sendMobileCode(HttpParams param,
			ReqFgtPasswordListener reqfgtPasswordListener);

	/**
	 * 	发送邮箱验证码
	 */
	void sendEmailCode(HttpParams param,
			ReqFgtPasswordListener reqfgtPasswordListener);
	/**
	 * 	更改密码
	 */
	void forgetPassword(HttpParams param,
			ReqFgtPasswordListener reqfgtPasswordListener);

}
