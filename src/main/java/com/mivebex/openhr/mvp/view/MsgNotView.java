/*
 * Notice results: two methods deliver ItemNotDetailsInfo lists with an int type, and one delivers
 * ItemUnNotList entries without it. The two removal results report only a success flag and
 * message.
 */
package com.mivebex.openhr.mvp.view;

import com.mivebex.openhr.mvp.base.View;
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.mvp.item.ItemUnNotList;

import java.util.List;

public interface MsgNotView extends View {

    void getNotitemByOriginData(boolean success, String msg, List<ItemNotDetailsInfo> dataList, int type);

    void getNotitemData(boolean success, String msg, List<ItemNotDetailsInfo> dataList, int type);

    void getNotData(boolean success, String msg, List<ItemUnNotList> dataList);

    void getRemoveNotice(boolean success, String msg);

    void getremoveInterviewNotice(boolean success, String msg);
}
