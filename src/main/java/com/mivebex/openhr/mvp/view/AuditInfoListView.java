/*
 * Receives three paged lists that all use ItemAuditInfoBean and the same four arguments: result
 * flag, message, list and page number. An implementer can therefore handle them alike and tell
 * them apart only by which method is called.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.home.work.audit.bean.ItemAuditInfoBean;
import com.mivebex.openhr.mvp.base.View;

import java.util.List;

public interface AuditInfoListView extends View {
    /* 获取审批信息列表结果回调 */
    void onGetAuditInfoListResult(boolean result, String message, List<ItemAuditInfoBean> itemAuditInfoBean,
                                  int page);

    /* 获取抄送信息列表结果回调 */
    void onGetCcListResult(boolean result, String message, List<ItemAuditInfoBean> itemAuditInfoBean,
                           int page);

    /* 获取申请信息结果回调 */
    void onGetApplyListResult(boolean result, String message, List<ItemAuditInfoBean> itemAuditInfoBean,
                              int page);
}
