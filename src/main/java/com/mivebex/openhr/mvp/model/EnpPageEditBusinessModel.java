/*
 * Declares the enterprise business-editing model, covering business and product info and the tag
 * flow: fetching hot and matching tags, adding a tag, recording tag use and deleting a business
 * tag. Every call takes prebuilt HttpParams and answers later through one shared
 * EnpBusinessEditListener, so no method returns data.
 */
package com.mivebex.openhr.mvp.model;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.mvp.base.Model;
import com.mivebex.openhr.mvp.listener.EnpBusinessEditListener;

/**
 * 企业界面,企业业务model
 */
public interface EnpPageEditBusinessModel extends Model{
    void getEnpBusinessInfo(HttpParams params, EnpBusinessEditListener enpBusinessEditListener);
    void getEnpBusinessHotTags(HttpParams params, EnpBusinessEditListener enpBusinessEditListener);
    void getMatachTags(HttpParams params, EnpBusinessEditListener enpBusinessEditListener);
    void addTagUse(HttpParams params,EnpBusinessEditListener enpBusinessEditListener);
    void addTag(HttpParams params,EnpBusinessEditListener enpBusinessEditListener);
    void getProductInfo(HttpParams params,EnpBusinessEditListener enpBusinessEditListener);
    void deleteBusinessTag(HttpParams params,EnpBusinessEditListener enpBusinessEditListener);

}
