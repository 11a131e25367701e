/*
 * Binds one shared-post row: poster name, formatted modify time, description and a grid of
 * pictures. Tapping a picture opens a GPreviewBuilder preview at that index. Tapping the row, or a
 * blank spot in the grid, calls openSharePage. That method caches the poster in ShrContactDao and
 * opens the post in WebViewActivity for logged-in users, and sends everyone else to
 * STLoginActivity. tNinePicList1 is rebuilt on every convert and read later by the picture click
 * handler.
 */
package com.mivebex.openhr.home.index.multitem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.previewlibrary.GPreviewBuilder;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.entity.NineGridImageEntity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.TNinePlaceGridView.TNinePlaceGridView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemShareFactory implements IMultiItem, TNinePlaceGridView.OnTouchBlankPositionListener {

    private Context context;
    private ItemSharingInfo itemSharingInfo;

    private TNinePlaceGridView tNinePlaceGridView;
    /**
     * Preview entities matching the pictures of the latest bind. The click listener reads this
     * list, so it is filled in convert before any picture can be tapped.
     */
    private List<NineGridImageEntity> tNinePicList1;
    private boolean isShowView;

    public ItemShareFactory(Context context, ItemSharingInfo itemSharingInfo,
                            boolean isShowView) {
        this.context = context;
        this.itemSharingInfo = itemSharingInfo;
        tNinePicList1 = new ArrayList<>();
        this.isShowView = isShowView;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // True shows the divider R.id.view and false hides it.
        holder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_name, itemSharingInfo.getSharedName());
        holder.setText(R.id.tv_modifytime,
                CalendarUtil.genTimeStrToSureTimeStr(itemSharingInfo.getModifyTime()));
        holder.setText(R.id.tv_content, itemSharingInfo.getDescription());

        tNinePlaceGridView = (TNinePlaceGridView) holder.find(R.id.ninePlaceGridView);
        tNinePlaceGridView.setOnTouchBlankPositionListener(this);
        List<String> jsonArrayPic = itemSharingInfo.getPicJsonArray();
        // rebinding must not append the same pictures again
        tNinePicList1.clear();
        // A null or empty picture list hides the grid. Otherwise the same URLs fill the grid and
        // the preview list in the same order, so grid index i matches preview index i.
        if (jsonArrayPic != null && jsonArrayPic.size() > 0) {
            tNinePlaceGridView.setVisibility(View.VISIBLE);
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < jsonArrayPic.size(); i++) {
                urlList.add(jsonArrayPic.get(i));
                tNinePicList1.add(new NineGridImageEntity(jsonArrayPic.get(i)));
            }
            tNinePlaceGridView.setImageNames(urlList);
        } else {
            tNinePlaceGridView.setVisibility(View.GONE);
        }

        tNinePlaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The preview needs an Activity. This item must be built with an Activity context,
                // or this cast throws ClassCastException.
                GPreviewBuilder.from((Activity) context)
                        .setData(tNinePicList1)
                        .setDrag(true)
                        .setCurrentIndex(i)
                        .setFullscreen(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();//启动
            }
        });

        holder.find(R.id.ly_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSharePage();
            }
        });
    }

    private void openSharePage() {
        // Saves the poster's id, head picture, nickname and user type in ShrContactDao before
        // opening the page.
        if (ConstantData.getIsLogin()) {
            ShrContactDao contactDao = new ShrContactDao(context);
            contactDao.updateContact(itemSharingInfo.getUserId(), itemSharingInfo.getHeadPic(),
                    itemSharingInfo.getNickname(), itemSharingInfo.getUserType());
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // The format string, built from the html base plus URL_WEB_SHARING_INFO, is filled
            // with the token, shared id, current user id and classification name in that order.
            // Its placeholders must accept these four arguments.
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_SHARING_INFO,
                    ConstantData.getToken(), itemSharingInfo.getSharedId(),
                    ConstantData.getUserInfo().getUserId(), itemSharingInfo.getClassificationName()));
            IntentUtil.getInstance().intentAction(context, WebViewActivity.class, bundle);
        } else {
            IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
        }
    }

    /**
     * A tap on empty grid space acts like a tap on the row.
     */
    @Override
    public void onTouchBlank(MotionEvent event) {
        openSharePage();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sharing;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }
}
