package com.mivebex.openhr.push.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 继承自JCommonService
 */
public class MyJCommonService extends JCommonService {
}
