/*
 * Shows a dialog where the user arranges home tabs between a draggable "mine" grid and a
 * "recommend" grid, both backed by the shared ListHolder singleton. onCreate loads both lists from
 * ConstantData, wires the grids, then fetches a fresh recommend list from the server. While the
 * toolbar toggle keeps the mine adapter in edit mode, taps move items between the two lists;
 * outside edit mode, a tap on a mine tab goes to OnTabSkipLisntener. The first two mine positions
 * are fixed: they cannot be removed and are left out of the upload. The back button uploads the
 * mine list, writes both lists to ConstantData and to the two DAO tables, and then cancels the
 * dialog.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrIndexTabNotSavedDao;
import com.mivebex.openhr.data.orm.ShrIndexTabSavedDao;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.draggridview.ChannelGridView;
import com.mivebex.openhr.view.draggridview.GridAdapter;
import com.mivebex.openhr.view.draggridview.ListHolder;

import java.util.ArrayList;
import java.util.List;

public class IndexTabSetDialog extends Dialog {

    private CustomToolBar mToolBar;
    private ChannelGridView gridMine;
    private GridView gridRecommend;
    private GridAdapter mineAdapter;
    private GridAdapter recommendAdapter;
    /**
     * Singleton shared beyond this dialog; initView replaces both of its lists with the
     * ConstantData ones each time the dialog is created.
     */
    private ListHolder listHolder = ListHolder.getInstance();
    private Activity activity;

    private OnTabSkipLisntener onTabSkipLisntener;

    public IndexTabSetDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        // The constructor needs an Activity as its context, because any other Context fails this
        // cast with a ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tab_set);
        // The toolbar is set up before initView, so its edit toggle reads mineAdapter only on a
        // click, after initView has assigned it.
        initToolBar();
        initView();
    }

    private void initToolBar() {
        mToolBar = (CustomToolBar) findViewById(R.id.mToolbar);
        mToolBar.setStatusBackSwitch("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is copied so that dropping the two fixed leading tabs does not change
                // the holder's list; for example, mine [A,B,C,D] uploads the toString() text of
                // [C,D].
                List<ItemIndexTabInfo> mineList = listHolder.getMineList();
                List<ItemIndexTabInfo> list = null;
                if(mineList != null){
                    list = new ArrayList<ItemIndexTabInfo>(mineList);
                    if(list.size() >= 2){
                        list.remove(0);
                        list.remove(0);
                        saveTitleInfo(HttpParamsUtils.genSaveTitleInfo(list.toString()));
                    }
                }
                if(listHolder != null){
                    ConstantData.setIndexTabInfoList(listHolder.getMineList());
                    ConstantData.setIndexNotSaveTabInfoList(listHolder.getRecommendList());
                }

                // The saved table is emptied and refilled with the trimmed copy. That copy still
                // holds every entry when the mine list had fewer than two, and it is null when
                // there was no mine list.
                ShrIndexTabSavedDao indexTabSavedDao = new ShrIndexTabSavedDao(getContext());
                indexTabSavedDao.deleteAll();
                indexTabSavedDao.insert(list);
                ShrIndexTabNotSavedDao indexTabNotSavedDao = new ShrIndexTabNotSavedDao(getContext());
                indexTabNotSavedDao.deleteAll();
                // The not-saved table is filled from the recommend list that ConstantData received
                // just above.
                indexTabNotSavedDao.insert(ConstantData.getIndexNotSaveTabInfoList());
                cancel();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving edit mode resets the label and refreshes through
                // moveNotifyDataSetChanged(false,-1); entering it sets the finish label and does a
                // plain refresh.
                if (mineAdapter.isEditable()) {
                    mToolBar.setTextSwitch(getContext().getString(R.string.str_edit));
                    mineAdapter.setEditable(false);
                    mineAdapter.moveNotifyDataSetChanged(false,-1);
                } else {
                    mToolBar.setTextSwitch(getContext().getString(R.string.str_finish));
                    mineAdapter.setEditable(true);
                    mineAdapter.notifyDataSetChanged();
                }
            }
        });
        mToolBar.setTextSwitchColor(getContext().getResources().getColor(R.color.clr_main_title));
        mToolBar.setTitleUp(false);
    }

    private void initView() {
        //我的频道
        gridMine = (ChannelGridView) findViewById(R.id.grid_mine);
        // The mine list is set on the holder before the adapter is built, so the adapter wraps the
        // holder's list.
        listHolder.setMineList(ConstantData.getIndexTabInfoList());
        mineAdapter = new GridAdapter(activity, listHolder.getMineList());
        mineAdapter.setParams(mineAdapter, recommendAdapter);
        gridMine.setAdapter(mineAdapter);
        gridMine.setParams(mineAdapter);
        // Drag reorders inside the mine grid are only forwarded to the optional action listener.
        gridMine.setOnActionListener(new ChannelGridView.OnMoveListener() {
            @Override
            public void onMoveListener(int startIndex, int endIndex) {
                if(onActionChangeListener != null){
                    onActionChangeListener.onActionMoveListener(startIndex,endIndex);
                }
            }
        });
        gridMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mineAdapter.isEditable()) {
                    // Positions 0 and 1 are the fixed tabs and ignore taps in edit mode.
                    if(0 == position || 1 == position){
                        return;
                    }
                    // The item is read before removal, because remove(position) shifts later items
                    // down.
                    ItemIndexTabInfo indexTabInfo = listHolder.getMineList().get(position);
                    listHolder.getMineList().remove(position);
                    // A removed tab goes to index 0, so it shows first in the recommend grid; for
                    // example, tapping position 3 of [A,B,C,D] leaves [A,B,C] and puts D in front.
                    listHolder.getRecommendList().add(0, indexTabInfo);
                    mineAdapter.moveNotifyDataSetChanged(false,-1);
                    recommendAdapter.notifyDataSetChanged();
                    if(onActionChangeListener != null){
                        // The listener receives the position the tab had before removal.
                        onActionChangeListener.onActionDeleteListener(position);
                    }
                } else {
                    if (onTabSkipLisntener != null) {
                        onTabSkipLisntener.onTabSkipInterfacaListener(listHolder.getMineList().get(position), position);
                    }
                }
            }
        });
        // A null list is replaced with an empty one, so the recommend adapter and later add/remove
        // calls always have a list.
        List<ItemIndexTabInfo> indexTabList = ConstantData.getIndexNotSaveTabInfoList();
        if(indexTabList == null){
            indexTabList = new ArrayList<ItemIndexTabInfo>();
        }
        listHolder.setRecommendList(indexTabList);
        //所有频道
        gridRecommend = (GridView) findViewById(R.id.grid_recommend);
        recommendAdapter = new GridAdapter(activity, listHolder.getRecommendList());
        gridRecommend.setAdapter(recommendAdapter);
        gridRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recommend taps act only in edit mode; the tapped tab is appended to the end of
                // the mine list.
                if (mineAdapter.isEditable()) {
                    ItemIndexTabInfo indexTabInfo = listHolder.getRecommendList().get(position);
                    listHolder.getMineList().add(indexTabInfo);
                    listHolder.getRecommendList().remove(position);
                    mineAdapter.moveNotifyDataSetChanged(false,-1);
                    recommendAdapter.notifyDataSetChanged();
                    if(onActionChangeListener != null){
                        onActionChangeListener.onActionAddListener(indexTabInfo);
                    }
                }
            }
        });
        // Called last, because its success callback refreshes recommendAdapter, which only exists
        // from this point on.
        getIndexTabNotSaved(HttpParamsUtils.genBasicParams2());
    }

    /**
     * Posts the trimmed mine list; both callbacks only defer to JsonCallBack, so the response does
     * not change local state.
     */
    private void saveTitleInfo(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_SAVE_TITLE_INFO).params(params).execute(new JsonCallBack<ItemCommon>() {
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

    private void getIndexTabNotSaved(HttpParams params) {
        OkGo.<ItemCommon<List<ItemIndexTabInfo>>>post(Url.URL_FIND_NOTSAVE_TITLE_INFO).params(params).execute(new JsonCallBack<ItemCommon<List<ItemIndexTabInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemIndexTabInfo>> body = response.body();
                // Only status 0 is applied; a null result becomes an empty list.
                if(body.getStatus() == 0){
                    List<ItemIndexTabInfo> result = body.getResult();
                    if(result == null){
                        result = new ArrayList<ItemIndexTabInfo>();
                    }
                    // The server list replaces the holder's recommend list, the adapter data,
                    // ConstantData and the not-saved table, so recommend edits made before the
                    // response arrives are overwritten.
                    listHolder.setRecommendList(result);
                    recommendAdapter.notifyData(listHolder.getRecommendList());

                    ShrIndexTabNotSavedDao indexTabNotSavedDao = new ShrIndexTabNotSavedDao(activity);
                    ConstantData.setIndexNotSaveTabInfoList(result);
                    indexTabNotSavedDao.deleteAll();
                    indexTabNotSavedDao.insert(result);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemIndexTabInfo>>> response) {
                super.onError(response);
            }
        });
    }


    /**
     * 设置点击事件监听
     */
    public void setOnTabSkipListener(OnTabSkipLisntener onTabSkipLisntener) {
        this.onTabSkipLisntener = onTabSkipLisntener;
    }

    /**
     * 点击事件接口回调
     */
    public interface OnTabSkipLisntener {
        void onTabSkipInterfacaListener(ItemIndexTabInfo item, int position);
    }

    /**
     * Optional; every call site checks it for null.
     */
    private OnActionChangeListener onActionChangeListener;

    public void setOnActionChangeListener(OnActionChangeListener onActionChangeListener) {
        this.onActionChangeListener = onActionChangeListener;
    }

    /**
     * Mirrors the three mine-list edits: an add from the recommend grid, a delete by its old
     * position, and a drag move.
     */
    public interface OnActionChangeListener{
        void onActionAddListener(ItemIndexTabInfo itemIndexTabInfo);
        void onActionDeleteListener(int position);
        void onActionMoveListener(int startIndex,int endIndex);
    }
}
