/*
 * Shows a four-column popup for editing the home page tabs, where tabs can be dragged, added and
 * removed. On construction it takes the saved and unsaved tab lists from ConstantData and starts
 * two chained requests: first the hot recommendations, then the server's unsaved tabs. Only the
 * second request's success builds the ChannelAdapter. Adapter edits are forwarded to an outside
 * OnActionChangeListener2. Pressing back saves the result: the tab list without its first two
 * entries goes to the server and to ShrIndexTabSavedDao, both lists return to ConstantData, and
 * the unsaved list goes to ShrIndexTabNotSavedDao.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrIndexTabNotSavedDao;
import com.mivebex.openhr.data.orm.ShrIndexTabSavedDao;
import com.mivebex.openhr.home.channelhelp.ItemDragHelperCallback;
import com.mivebex.openhr.home.index.STIndexFragment;
import com.mivebex.openhr.home.index.adapter.ChannelAdapter;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChannelPopup extends BasePopupWindow {

    private RecyclerView mRecy;

    /**
     * The user's current tabs: the list object ConstantData returned, which saveTitleData writes
     * back as it is.
     */
    private List<ItemIndexTabInfo> items;
    /**
     * Tabs the user has not chosen. It is non-null after init and after any successful load.
     */
    private List<ItemIndexTabInfo> otherItems;
    /**
     * Stays null unless the recommendation request returns status 0, in which case the adapter is
     * given null.
     */
    private List<ItemIndexTabInfo> recommendItems;
    private ChannelAdapter adapter;
    private ItemTouchHelper helper;
    private Activity activity;
    private GridLayoutManager manager;

    /**
     * The context must be an Activity, because it is cast here and used for the adapter and the
     * DAOs. mRecy is looked up before init, which puts the layout manager on it.
     */
    public ChannelPopup(@Nullable Context context) {
        super(context);
        activity = (Activity) context;
        mRecy = (RecyclerView) findViewById(R.id.recy);
        init();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.ac_channel);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    private void init() {
        items = ConstantData.getIndexTabInfoList();
        otherItems = ConstantData.getIndexNotSaveTabInfoList();
        if (otherItems == null) {
            otherItems = new ArrayList<>();
        }

        // Four columns: each tab cell takes one column, and other rows span all four through the
        // lookup set once the adapter exists.
        manager = new GridLayoutManager(activity, 4);
        mRecy.setLayoutManager(manager);
        // The same helper is later passed to ChannelAdapter along with the lists.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecy);

        // genNumParams(20) builds the recommendation request. Its success callback starts the
        // unsaved-tab request, so the two calls run one after the other.
        HttpParams httpParams = HttpParamsUtils.genNumParams(20);
        getRecommendTab(httpParams);
    }

    private void getRecommendTab(HttpParams httpParams) {
        OkGo.<ItemCommon<List<ItemIndexTabInfo>>>post(Url.URL_CIRLCE_HOT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemIndexTabInfo>>>() {

                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemIndexTabInfo>> commonResponse = response.body();
                        // Any status other than 0 leaves recommendItems null, but the chain still
                        // goes on to the next request.
                        if (commonResponse.getStatus() == 0) {
                            recommendItems = commonResponse.getResult();
                        }
                        HttpParams httpParams = HttpParamsUtils.genBasicParams2();
                        getIndexTabNotSaved(httpParams);
                    }

                    // An error stops the chain here: no unsaved-tab request is sent and no adapter
                    // is set.
                    @Override
                    public void onError(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                        super.onError(response);
                    }
                });
    }

    private void getIndexTabNotSaved(HttpParams httpParams) {
        OkGo.<ItemCommon<List<ItemIndexTabInfo>>>post(Url.URL_FIND_NOTSAVE_TITLE_INFO)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<List<ItemIndexTabInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemIndexTabInfo>> commonResponse = response.body();
                        // On status 0 the server list replaces the cached one in memory and in
                        // ShrIndexTabNotSavedDao, deleting all rows before inserting. Other
                        // statuses keep the list loaded in init.
                        if (commonResponse.getStatus() == 0) {
                            otherItems = commonResponse.getResult();
                            if (otherItems == null) {
                                otherItems = new ArrayList<>();
                            }
                            ShrIndexTabNotSavedDao tabInfoDao = new ShrIndexTabNotSavedDao(activity);
                            ConstantData.setIndexNotSaveTabInfoList(otherItems);
                            tabInfoDao.deleteAll();
                            tabInfoDao.insert(otherItems);
                        }

                        adapter = new ChannelAdapter(activity, helper, items, otherItems,
                                recommendItems);

                        // The lookup reads view types from the adapter created just above, so it
                        // can only be set after that.
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                int itemViewType = adapter.getItemViewType(i);
                                if (itemViewType == ChannelAdapter.TYPE_MY || itemViewType == ChannelAdapter.TYPE_OTHER || itemViewType == ChannelAdapter.TYPE_RECOMMEND) {
                                    return 1;
                                } else {
                                    return 4;
                                }
                            }
                        });
                        mRecy.setAdapter(adapter);

                        // Each adapter event is passed straight to onActionChangeListener2, which
                        // must be set before the user edits the tabs.
                        adapter.setOnActionChangeListener(new ChannelAdapter.OnActionChangeListener() {

                            @Override
                            public void onActionAddListener(ItemIndexTabInfo item) {
                                onActionChangeListener2.onActionAddListener(item);
                            }

                            @Override
                            public void onActionDeleteListener(int pos) {
                                onActionChangeListener2.onActionDeleteListener(pos);
                            }

                            @Override
                            public void onActionMoveListener(int fromPosition, int toPosition) {
                                onActionChangeListener2.onActionMoveListener(fromPosition, toPosition);
                            }
                        });
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // The edit is saved before the base class handles the back key.
        saveTitleData();
        return super.onBackPressed();
    }

    private void saveTitleData() {
        // Works on a copy, so removing the first two entries leaves items unchanged; for example,
        // tabs [A, B, C, D] upload and store [C, D]. With fewer than two tabs nothing is uploaded
        // and the full copy is stored.
        ArrayList<ItemIndexTabInfo> newItems = new ArrayList<>(items);
        if (newItems.size() >= 2) {
            newItems.remove(0);
            newItems.remove(0);
            HttpParams httpParams = HttpParamsUtils.genSaveTitleInfo(newItems.toString());
            saveTitleInfo(httpParams);
        }

        // ConstantData keeps the full list, including the first two entries, while the database
        // gets newItems.
        ConstantData.setIndexTabInfoList(items);
        ConstantData.setIndexNotSaveTabInfoList(otherItems);
        ShrIndexTabSavedDao tabInfoDao = new ShrIndexTabSavedDao(activity);
        tabInfoDao.deleteAll();
        tabInfoDao.insert(newItems);

        ShrIndexTabNotSavedDao notSavedDao = new ShrIndexTabNotSavedDao(activity);
        notSavedDao.deleteAll();
        notSavedDao.insert(otherItems);

        // Closes the popup through the static STIndexFragment.channelPopup reference, so that
        // field must point to this popup.
        STIndexFragment.channelPopup.dismiss();
    }

    private void saveTitleInfo(HttpParams httpParams) {
        // Fire-and-forget upload: the response is not examined.
        OkGo.<ItemCommon>post(Url.URL_SAVE_TITLE_INFO)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                    }
                });
    }

    private OnActionChangeListener2 onActionChangeListener2;

    public void setOnActionChangeListener2(OnActionChangeListener2 l) {
        this.onActionChangeListener2 = l;
    }

    public interface OnActionChangeListener2 {
        void onActionAddListener(ItemIndexTabInfo item);

        void onActionDeleteListener(int pos);

        void onActionMoveListener(int fromPosition, int toPosition);
    }
}
