/*
 * Renders a home-list row that shows a titled, horizontally scrolling strip of circles and opens a
 * circle's web page when one is tapped. The outer convert sets the divider and title, sets up the
 * nested RecyclerView and attaches the inner adapter, which draws each ItemInfoShare as an avatar,
 * a ring background and a name. The inner adapter is built once per ItemKindCircle and kept in a
 * field, so the click handler reads the tapped entry back from it by position. A tap needs a
 * logged-in user; otherwise the login screen opens instead.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

public class ItemKindCircle implements IMultiItem {
    private Context context;
    private List<ItemInfoShare> itemInfo;
    private boolean isShowView;

    /**
     * Created lazily in convert and reused on later binds; null means this item has not been bound
     * yet.
     */
    private MyAdapter listAdapter;

    public ItemKindCircle(Context context, List<ItemInfoShare> info, boolean isShowView) {
        this.context = context;
        this.itemInfo = info;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_kind_circle;
    }

    @Override
    public void convert(BaseViewHolder helper) {
        helper.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        // The title comes from the first entry's info type, so a null or empty list hides the
        // title view. With three circles, the title is the one for circle 0's type.
        if (itemInfo != null && itemInfo.size() > 0) {
            helper.setVisibility(R.id.tv_common_title, View.VISIBLE);
            helper.setText(R.id.tv_common_title, PageType.getTypeTitle(itemInfo.get(0).getInfoType(), context));
        } else {
            helper.setVisibility(R.id.tv_common_title, View.GONE);
        }

        // A new manager is made on every bind, and it reports no vertical scrolling, so the strip
        // only moves sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        RecyclerView circleList = helper.find(R.id.rc_addlist);
        circleList.setLayoutManager(layoutManager);
        // Nested scrolling and focus are turned off so the strip takes no part in the outer list's
        // scrolling and does not take focus when bound.
        circleList.setNestedScrollingEnabled(false);
        circleList.setFocusableInTouchMode(false);
        circleList.setHasFixedSize(true);
        circleList.setFocusable(false);
        // The adapter, click listener and setData run only on the first bind of this item. Later
        // binds reapply the layout manager and attach this item's adapter to the reused list.
        if (listAdapter == null) {
            listAdapter = new MyAdapter(context);
            listAdapter.setErrorLayout(R.layout.pay_main);
            listAdapter.setEmptyLayout(R.layout.pay_main);

            listAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull View view, int position) {
                    // A logged-out user is sent to the login screen and no web page opens.
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        // This string is read from file storage under a fixed key and passed into
                        // the URL unchanged.
                        String longitude = FileUtils.getString4file(context, "csbm");
                        ShrLocationId shrLocationId = new ShrLocationDao(context).queryForCertainId();
                        // Both coordinates stay 0 when no saved location row exists, so the URL
                        // then carries 0 for each.
                        double lng = 0;
                        double lat = 0;
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }

                        // The page URL is a format pattern made of the HTML base plus the circle
                        // path. The seven arguments fill its placeholders in this order, so
                        // changing the order here or in the pattern breaks the link. The circle id
                        // is turned into text before formatting.
                        String url = String.format(ConstantData.getHtmlUrl()
                                        + Url.URL_WEB_QZXQ,
                                ConstantData.getToken(),
                                ConstantData.getUserInfo().getUserId(),
                                ConstantData.getUserInfo().getUserStatus(),
                                listAdapter.getData(position).getCircleId()+"",
                                longitude, lng, lat);
                        bundle.putString("url", url);
                    }
                    // WebViewActivity gets the type 1 flag and the url through the extras bundle.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            listAdapter.setData(itemInfo);
        }
        // The adapter is only set when the reused RecyclerView holds a different one, which avoids
        // attaching it again on repeat binds.
        if (circleList.getAdapter() != listAdapter) {
            circleList.setAdapter(listAdapter);
        }
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    /**
     * Inner adapter for the strip; each ItemInfoShare becomes one item_circle_dete cell.
     */
    class MyAdapter extends BaseAdapter<ItemInfoShare> {
        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_circle_dete;
        }

        @Override
        public void convert(BaseViewHolder holder, ItemInfoShare data, int position) {
            CircleImageView item = (CircleImageView) holder.find(R.id.grid_avatar);
            ImageView bg = (ImageView) holder.find(R.id.circle_bg);

            // The avatar shows the default circle icon while loading and on failure. The ring
            // background is a fixed resource, loaded the same way into every cell.
            Glide.with(context).load(data.getCircleHeadPic())
                    .placeholder(R.mipmap.default_circle_icon)
                    .error(R.mipmap.default_circle_icon)
                    .into(item);
            Glide.with(context).load(R.mipmap.icon_ring_bg).into(bg);
            holder.setText(R.id.circle_name, data.getCircleName());
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }
    }

}
