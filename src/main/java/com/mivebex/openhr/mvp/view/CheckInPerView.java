/*
 * Callbacks for personal check-in: adding a check-in, loading member records, fetching the current
 * time, punching out, counting punches and loading the rule area. Each callback carries a success
 * flag and error text.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemCheckInInfo;
import com.mivebex.openhr.mvp.item.ItemCheckInRuleArea;
import com.mivebex.openhr.mvp.item.ItemCurrentTime;

public interface CheckInPerView extends View {
    void onCheckInAddResult(boolean flag, String err);

    void onGetMemberRecordsResult(boolean flag, String errMsg,
                                  ItemCheckInInfo checkInInfo);

    void onGetCurrentTimeResult(boolean flag, String err, ItemCurrentTime time);

    void onSetPunchOutListener(boolean flag, String error);

    /**
     * punchCount is a boxed Integer and can be null, so check it before unboxing it to an int.
     */
    void onGetPunchCountListener(boolean flag, String error, Integer punchCount);

    void onGetRuleAreaResult(boolean flag, String err, ItemCheckInRuleArea ruleArea);
}
