/*
 * Binds one profile row that shows the user's circles as tags, with an add entry, in a
 * LineBreakLayout. convert rebuilds the tag names from itemInfo on every bind and passes them to
 * the layout together with a listener. Tapping add opens WebViewActivity on the circle-joining
 * page, and the delete callback opens the detail page for the circle at that position. Both
 * callbacks read login state and the token from ConstantData at tap time. Both route by userType
 * to the personal or enterprise home's request code.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.view.LineBreakLayout;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人中心圈子
 */
public class ItemPerClrcle implements IMultiItem {

    private Activity context;
    private List<CircleItem> itemInfo;
    private LineBreakLayout mLineBreakLayout;
    /**
     * Reused across binds: it is cleared and refilled in convert, so the names always come from
     * the current itemInfo and nothing is carried over from an earlier bind.
     */
    private List<String> strlist;
    /**
     * Passed through unchanged as the last argument of setLablesWithAdd; how it is used is decided
     * inside LineBreakLayout.
     */
    private int kind;
    /**
     * userType sets both "userType" and the target. 1 sends kind 10007 with request code 10000. Any
     * other value sends kind 20005 with 20000.
     */
    private int userType;

    public ItemPerClrcle(Activity context, List<CircleItem> itemInfo, int kind, int userType) {
        this.context = context;
        this.itemInfo = itemInfo;
        this.kind = kind;
        this.userType = userType;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_circle;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        mLineBreakLayout = holder.find(R.id.lineBreakLayout);
        if (strlist == null) {
            strlist = new ArrayList<>();
        } else {
            strlist.clear();
        }
        for (int i = 0 ; i < itemInfo.size() ;i++){
            strlist.add(itemInfo.get(i).getCircleName());
        }
        mLineBreakLayout.clearDataView();
        mLineBreakLayout.setLablesWithAdd( strlist, new LineBreakLayout.TagAddAndDeleteListener() {
            @Override
            public void onAddListener() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);

                /**
                 * 是否登录
                 */
                // When not logged in, no "url" extra is put. WebViewActivity then gets only type,
                // userType and kind.
                if (ConstantData.getIsLogin()) {
                    // The format string is the HTML base URL followed by URL_WEB_CJQZ, and the
                    // token fills its placeholder.
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_CJQZ, ConstantData.getToken()));
                }
                bundle.putInt("userType", userType);
                Intent intent = new Intent(context, WebViewActivity.class);
                if (userType == 1) {
                    bundle.putInt("kind", 10007);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                } else {
                    bundle.putInt("kind", 20005);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                }
            }

            @Override
            public void onDeleteListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                /**
                 * 是否登录
                 */
                if (ConstantData.getIsLogin()) {
                    // The stored csbm value and the saved location both feed the detail URL. When
                    // no location is saved, lat and lng stay 0.0.
                    String bm = FileUtils.getString4file(context,"csbm");
                    ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
                    double lat = 0 ;
                    double lng = 0 ;
                    if (shrLocationId != null) {
                        lat = shrLocationId.getLat();
                        lng = shrLocationId.getLng();
                    }

                    // position indexes itemInfo directly, so it relies on strlist having been
                    // filled in the same order. The arguments fill the placeholders in this order:
                    // token, user id, user status, circle id as text, csbm, longitude, then
                    // latitude.
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_QZXQ, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), itemInfo.get(position).getCircleId() + "",
                            bm,lng,lat));
                }
                // When logged out, this path still opens WebViewActivity, only without a url
                // extra.
                bundle.putInt("userType", userType);
                Intent intent = new Intent(context, WebViewActivity.class);
                if (userType == 1) {
                    bundle.putInt("kind", 10007);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                } else {
                    bundle.putInt("kind", 20005);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                }
            }


        },kind);
    }

}
