/*
 * Requests member center data for a person or a company, and the current company's data, through
 * MemberCenModel with this presenter as ReqMemberCenListener. Only one center-info callback is
 * implemented here: onReqMemberCenterInfoResult, which carries an ItemMemberCenInfo, so the view
 * has a single result method for center data. Results reach MineMemberCenView only when a view is
 * attached.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemMemberCenInfo;
import com.mivebex.openhr.mvp.listener.ReqMemberCenListener;
import com.mivebex.openhr.mvp.model.MemberCenModel;
import com.mivebex.openhr.mvp.view.MineMemberCenView;

public class MineMemberCenPresenter extends BasePresenter<MemberCenModel,MineMemberCenView> implements ReqMemberCenListener {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取人才中心信息
     * @param params
     */
    public void reqPersonCenInfo(HttpParams params){
        if(model!=null){
            model.reqMinePersonCenterInfo(params,this);
        }
    }
    /**
     * 获取企业中心信息
     * @param params
     */
    public void reqEnterCenInfo(HttpParams params){
        if(model!=null){
            model.reqMineEnterCenterInfo(params,this);
        }
    }
    /**
     * 获取当前企业数据
     * @param params
     */
    public void reqCurrentEnterData(HttpParams params){
        if (model!=null){
            // This calls the model's getCurrentEnterData, and the result reaches the view as
            // reqGetCurrentEnterDataResult.
            model.getCurrentEnterData(params,this);
        }
    }
    @Override
    public void onReqMemberCenterInfoResult(boolean success, String msg, ItemMemberCenInfo data) {
        if(getView()!=null){
            getView().reqMineMemberCenterResult(success,msg,data);
        }
    }
    @Override
    public void onGetCurrentEnterData(boolean success, String msg, ItemEnterPriseCurrent data) {
        if(getView()!=null){
            getView().reqGetCurrentEnterDataResult(success,msg,data);
        }
    }
}
