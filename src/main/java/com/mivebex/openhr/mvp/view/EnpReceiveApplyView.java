/*
 * Callbacks for handling received applications: interview info, paged refusal templates, sending
 * an offer, and listing received applications.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.mvp.item.ItemOfferInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.item.ItemPostDetailsContent;
import com.mivebex.openhr.mvp.item.ItemRefuseInfo;

import java.util.List;

public interface EnpReceiveApplyView extends View {
    void getInterviewInfoResult(boolean flag, String err, ItemOfferInfo intervieweInfo);

    void getRefuseTemplateInfoResult(boolean flag, String err, List<ItemRefuseInfo> informInfo, int page);

    void getEnterpriseSendOfferResult(boolean flag, String err, ItemCommonRequest object);

    /**
     * getInterviewInfoResult is overloaded, and the third parameter type, ItemOfferInfo or
     * ItemPostDetailsContent, decides which one is called. A bare null literal in that position
     * would not compile.
     */
    void getInterviewInfoResult(boolean flag, String err,
                                ItemPostDetailsContent data);

    /**
     * The last int is named type, not page, unlike the other list callbacks.
     */
    void getReceiveApplyResult(boolean flag, String errMsg,
                               List<ItemPostContent> list, int type);
}
