/*
 * Reports the results of adding, updating and deleting an education experience, each as a success
 * flag and an error message.
 */
package com.mivebex.openhr.mvp.listener;

/**
 * <p>描述：请求个人完善信息添加教育经历的回调类<p>
 */
public interface ReqPerAddEduListener {
    void onAddEduExpResult(boolean isSuccess,String errMsg);

    void onUpdateEduExpResult(boolean isSuccess,String errMsg);

    void onDeleteEduExpResult(boolean isSuccess,String errMsg);
}
