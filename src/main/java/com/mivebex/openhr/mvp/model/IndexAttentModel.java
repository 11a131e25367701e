/*
 * Declares the attention-feed model: a data load that carries refreshType, plus like and collect
 * actions, each replying through a ReqIndexAttentListener.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.ReqIndexAttentListener;

public interface IndexAttentModel extends Model {

    void getIndexAttentData(HttpParams param,
                            final ReqIndexAttentListener reqIndexAttentListener, final int refreshType);

    void clickLike(HttpParams param,
                            final ReqIndexAttentListener reqIndexAttentListener);

    void collect(HttpParams param,
                            final ReqIndexAttentListener reqIndexAttentListener);
}
