/*
 * Receives the outcomes of check-in related requests, with one method for each request. Every
 * method takes a boolean status and a String statusChild first. All but two of the methods then
 * add a single result object: an area rule, a time, member records or an Integer count.
 * setPunchOutListener and onCheckInAddListener report status only.
 */
package com.mivebex.openhr.mvp.listener;

import com.mivebex.openhr.mvp.item.ItemCheckInInfo;
import com.mivebex.openhr.mvp.item.ItemCheckInRuleArea;
import com.mivebex.openhr.mvp.item.ItemCurrentTime;

public interface CheckInPerListener {

    void onGetRuleAreaListener(boolean status, String statusChild, ItemCheckInRuleArea ruleArea);
    void setPunchOutListener(boolean status, String statusChild);
    void onGetCurrentTime(boolean status, String statusChild, ItemCurrentTime itemCurrentTime);
    void onCheckInAddListener(boolean status, String statusChild);
    void onGetMemberRecords(boolean status, String statusChild, ItemCheckInInfo checkInInfo);

    /**
     * The count arrives boxed as an Integer, so it can be null, and unboxing a null value throws a
     * NullPointerException.
     */
    void onGetPunchCountListener(boolean status, String statusChild, Integer integer);


}
