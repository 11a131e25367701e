/*
 * Fetches a string from MessageModel as a direct return value and hands it to MessageView. It
 * stops the model's request when the view is destroyed.
 */
package com.mivebex.openhr.mvp.presenter;

import com.mivebex.openhr.mvp.base.BasePresenter;
import com.mivebex.openhr.mvp.model.MessageModel;
import com.mivebex.openhr.mvp.view.MessageView;

public class MessagePresenter extends BasePresenter<MessageModel,MessageView>{
    public void getData() {
        String s = null;
        if (model != null) {
            s = model.getDataFromNet();
        }
        if (getView() != null) {
            // If the model is null, s stays null and the view still receives that null.
            getView().setData(s);
        }
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.stopRequest();
        }
    }
}
