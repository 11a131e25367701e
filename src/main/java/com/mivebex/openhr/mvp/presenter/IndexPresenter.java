/*
 * Serves the main index screen through IndexModel: checking which resumes or posts are already
 * collected, saving friendship and address book data, reading and saving the tab titles, and
 * loading interaction records. Each request forwards its parameters, and a from value where
 * present, to the model with this presenter as IndexListener. Each matching callback relays the
 * success flag, message, data and from to IndexView only while a view is attached. Requests are
 * skipped when the model is null.
 */
package com.mivebex.openhr.mvp.presenter;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.item.ItemConnectId;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.listener.IndexListener;
import com.mivebex.openhr.mvp.model.IndexModel;
import com.mivebex.openhr.mvp.view.IndexView;

import java.util.List;

public class IndexPresenter extends BasePresenter<IndexModel ,IndexView> implements IndexListener {
    @Override
    protected void onViewDestroy() {

    }
    /**
     * 判断是否收藏过简历或岗位
     * @param params
     */
    public void showCollectedResumeOrPostId(HttpParams params){
        if(model!=null){
            // This returns a list of ItemConnectId through onShowCollectedResumeOrPostIdResult.
            model.showCollectedResumeOrPostId(params,this);
        }
    }
    /**
     * 保存好友关系信息
     * @param params
     * @param from
     */
    public void saveFriendShipInfo(HttpParams params,int from){
        if(model!=null){
            // The from value is not read here; it goes to the model and comes back in
            // onSaveFriendShipInfoResult.
            model.saveFriendShipInfo(params,this,from);
        }
    }
    /**
     * 获取主页标题类型
     * @param params
     */
    public void findTitleInfo(HttpParams params){
        if(model!=null){
            model.findTitleInfo(params,this);
        }
    }
    /**
     * 获取主页未保存的标题类型
     * @param params
     */
    public void findNotSaveTitleInfo(HttpParams params){
        if(model!=null){
            // This is paired with findTitleInfo: that call answers through onFindTitleInfo and
            // this one through onFindNotSaveTitleInfo, both with ItemIndexTabInfo lists.
            model.findNotSaveTitleInfo(params,this);
        }
    }
    /**
     *保存主页标题类型
     * @param params
     */
    public void saveTitleInfo(HttpParams params){
        if(model!=null){
            // Unlike the other calls, this one does not pass the presenter to the model, so no
            // result for saving the titles reaches this presenter or the view.
            model.saveTitleInfo(params);
        }
    }
    /**
     * 保存个人通讯录信息
     * @param params
     */
    public void savePersonalAddrBook(HttpParams params,int from){
        if(model!=null){
            // Saving the personal address book returns a contact list, which reaches the view
            // together with from in onSavePersonalAddrBookResult.
            model.savePersonalAddrBook(params,this,from);
        }
    }
    /**
     * 保存企业通讯录信息
     * @param params
     * @param from
     */
    public void saveCompanyAddrBook(HttpParams params,int from){
        if(model!=null){
            model.saveCompanyAddrBook(params,this,from);
        }
    }
    /**
     * 获取线索互动数据
     * @param params
     */
    public void getInteractList(HttpParams params,int from){
        if(model!=null){
            model.getInteractList(params,this,from);
        }
    }
    @Override
    public void onShowCollectedResumeOrPostIdResult(boolean success, String msg, List<ItemConnectId> data) {
        if(getView()!=null){
            getView().showCollectedResumeOrPostIdResult(success,msg,data);
        }
    }

    @Override
    public void onSaveFriendShipInfoResult(boolean success, String msg, List<ItemContact> data, int from) {
        if(getView()!=null){
            // The view method is saveFriendShipInfo, the same name as the request method on this
            // presenter.
            getView().saveFriendShipInfo(success,msg,data,from);
        }
    }

    @Override
    public void onFindTitleInfo(boolean success, String msg, List<ItemIndexTabInfo> data) {
        if(getView()!=null){
            getView().onFindTitleInfoResult(success,msg,data);
        }
    }

    @Override
    public void onFindNotSaveTitleInfo(boolean success, String msg, List<ItemIndexTabInfo> data) {
        if(getView()!=null){
            getView().onFindNotSaveTitleInfoResult(success,msg,data);
        }
    }

    @Override
    public void onSavePersonalAddrBookResult(boolean success, String msg, List<ItemContact> data, int from) {
        if(getView()!=null){
            getView().onSavePersonalAddrBookResult(success,msg,data,from);
        }
    }

    @Override
    public void onSaveCompanyAddrBookResult(boolean success, String msg, List<ItemContact> data, int from) {
        if (getView()!=null){
            getView().onSaveCompanyAddrBookResult(success,msg,data,from);
        }
    }

    @Override
    public void onGetInteractResult(boolean success, String msg, List<ItemInteract> data, int from) {
        if(getView()!=null){
            // Interaction records reach the view with the from value that the model returned.
            getView().onGetInteractResult(success,msg,data,from);
        }
    }
}
