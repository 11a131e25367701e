/*
 * Relays home-screen requests from the view to HomeModel and relays each answer back to HomeView.
 * Each request method checks that the model is present, then calls it with the request parameters
 * and this presenter as the listener. The model later reports through the HomeListener methods
 * here, which pass the same success flag, message and data to the view when one is attached. The
 * model and view references come from BasePresenter and are the only state used. A request made
 * while the model is absent is dropped with no callback, and a result that arrives with no view
 * attached is discarded.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.AppUpDataItem;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.item.ItemLoginCountInfo;
import com.mivebex.openhr.mvp.item.ItemStatisticsInfo;
import com.mivebex.openhr.mvp.listener.HomeListener;
import com.mivebex.openhr.mvp.model.HomeModel;
import com.mivebex.openhr.mvp.view.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeModel , HomeView > implements HomeListener {
    /**
     * Empty because this presenter keeps no state of its own to release when the view is
     * destroyed.
     */
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 获取通讯录人脉数据
     * @param params
     */
    public void getAddrBookPer(HttpParams params,int from){
        // The from value is not read here; it goes to the model untouched, and the view gets back
        // whatever value the model hands to onGetAddrBookPerResult.
        if (model!=null){
            model.getAddrBookPer(params,this,from);
        }
    }
    /**
     * 获取通讯录企业数据
     * @param params
     */
    public void getAddrBookEnp(HttpParams params, int from){
        if (model!=null){
            model.getAddrBookEnp(params,this,from);
        }
    }
    /**
     * 获取线索互动数据
     * @param params
     * @param from
     */
    public void getInteractList(HttpParams params,int from){
        if (model!=null){
            model.getInteractList(params,this,from);
        }
    }
    /**
     * 上传定位数据
     */
    public void getlocation(HttpParams params){
        // Only a success flag and a message come back for the location upload, through
        // onGetlocationResult.
        if (model!=null){
            model.getlocation(params,this);
        }
    }
    /**
     * 获取版本更新
     */
    public void getVersion(HttpParams params){
        if (model!=null){
            model.getVersion(params,this);
        }
    }
    /**
     * 获取登录及人员统计
     */
    public void getLoginCount(HttpParams params){
        if (model!=null){
            model.getLoginCount(params,this);
        }
    }
    /**
     * 获取初始化统计信息
     * @param params
     */
    public void getInit(HttpParams params){
        // The view-facing name getInit maps to the model's getInfo, and its answer arrives in
        // onGetInifResult.
        if(model!=null){
            model.getInfo(params,this);
        }
    }
    /**
     * 获取当前企业数据
     * @param params
     */
    public void getCurrentEnterData(HttpParams params){
        if(model!=null){
            model.getCurrentEnterData(params,this);
        }
    }
    @Override
    public void onGetAddrBookPerResult(boolean success, String msg, List<ItemContact> data, int from) {
        // Checking getView before forwarding means a result that lands when no view is attached is
        // discarded instead of causing a NullPointerException.
        if (getView()!=null){
            getView().onGetAddrBookPerResult(success,msg,data,from);
        }
    }

    @Override
    public void onGetAddrBookEnpResult(boolean success, String msg, List<ItemContact> data, int from) {
        if (getView()!=null){
            getView().onGetAddrBookEnpResult(success,msg,data,from);
        }
    }

    @Override
    public void onGetInteractListResult(boolean success, String msg, List<ItemInteract> data, int from) {
        if (getView()!=null){
            getView().onGetInteractListResult(success,msg,data,from);
        }
    }
    @Override
    public void onGetlocationResult(boolean success, String msg) {
        if (getView()!=null){
            // The view method is GetlocationResult, not the onGet-prefixed name that the listener
            // uses.
            getView().GetlocationResult(success,msg);
        }
    }
    @Override
    public void onGetVersionResult(boolean success, String msg, AppUpDataItem data) {
        if(getView()!=null){
            getView().GetVersionResult(success,msg,data);
        }
    }

    @Override
    public void onGetLoginCountResult(boolean success, String msg, ItemLoginCountInfo data) {
        if(getView()!=null){
            getView().onGetLoginCountResult(success,msg,data);
        }
    }

    @Override
    public void onGetInifResult(boolean success, String msg, ItemStatisticsInfo data) {
        if(getView()!=null){
            getView().onGetInifResult(success,msg,data);
        }
    }
    /**
     * This is the model's general failure path: only a message is passed, with no success flag or
     * data.
     */
    @Override
    public void loadDataFailed(String msg) {
        if (getView()!=null){
            getView().loadDataFailed(msg);
        }
    }
    @Override
    public void onGetCurrentEnterData(boolean success, String msg, ItemEnterPriseCurrent data) {   if(getView()!=null){
        // The listener callback onGetCurrentEnterData is forwarded to the view's
        // onGetCurrentEnterDataResult.
        getView().onGetCurrentEnterDataResult(success, msg, data);
    }

    }
}
