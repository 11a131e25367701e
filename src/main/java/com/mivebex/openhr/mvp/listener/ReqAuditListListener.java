/*
 * Receives the audit, apply and cc lists. All three share one signature of status, statusChild, an
 * ItemAuditInfoBean list and an int displayType, so only the method name tells them apart.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.home.work.audit.bean.ItemAuditInfoBean;

import java.util.List;

public interface ReqAuditListListener {

    void onGetAuditListResult(boolean status, String statusChild, List<ItemAuditInfoBean> itemAuditInfoBeanList, int displayType);
    void onGetApplyListResult(boolean status, String statusChild, List<ItemAuditInfoBean> itemAuditInfoBeanList, int displayType);
    void onGetCcListResult(boolean status, String statusChild, List<ItemAuditInfoBean> itemAuditInfoBeanList, int displayType);
}
