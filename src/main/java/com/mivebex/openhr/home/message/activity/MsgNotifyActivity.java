/*
 * Shows a fixed list of notification-category rows with unread counts and routes a tap to the
 * screen for that category. onCreate builds one ItemNotify per entry of CATEGORIES, in that order,
 * with count 0; onResume and pull-to-refresh ask the presenter for unread data, and getNotData
 * writes summed counts back into those same objects by index. The row index is the shared key:
 * mItems, the adapter rows and onItemClick all take position i to mean CATEGORIES[i].
 */
package com.mivebex.openhr.home.message.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.MsgNotifyAdapter;
import com.mivebex.openhr.home.message.item.ItemNotify;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.mvp.item.ItemUnNotList;
import com.mivebex.openhr.mvp.model.MsgNotModel;
import com.mivebex.openhr.mvp.model.MsgNotModelImpl;
import com.mivebex.openhr.mvp.presenter.MsgNotPresenter;
import com.mivebex.openhr.mvp.view.MsgNotView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 消息通知: one row per notification category with its unread count. A row opens the category
 * (TCPInterviewActivity); the system row opens the system messages (TCPIntDetailsActivity,
 * category 0). Counts are reloaded each time the screen shows.
 */
public class MsgNotifyActivity extends BaseAcitivty<MsgNotModel, MsgNotView, MsgNotPresenter>
        implements MsgNotView, OnItemClickListener, OnRefreshListener {

    /** Row order: the category each row shows. */
    private static final int[] CATEGORIES = {1, 2, 3, 4, 5, 6, 0};

    private SmartRefreshLayout mSmartRefreshLayout;
    private MsgNotifyAdapter mAdapter;
    /**
     * Built once and changed in place; getNotData only updates counts on these objects, so setData
     * is called just once.
     */
    private final List<ItemNotify> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg_notify);
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(getString(R.string.str_msg_notify), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is offered, since the list has a fixed length.
        mSmartRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgNotifyAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // The category 0 row comes last and falls to the default branches, giving it the
        // system-message title, icon and red background.
        for (int category : CATEGORIES) {
            mItems.add(new ItemNotify(backOf(category), iconOf(category), titleOf(category), 0));
        }
        mAdapter.setData(mItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first show after onCreate, so no
        // separate initial load is needed.
        loadCounts();
    }

    private void loadCounts() {
        if (presenter != null) {
            presenter.getNotData(HttpParamsUtils.genUnNotList());
        }
    }

    /**
     * Any category outside 1 to 6, including 0, gets the system-message title; iconOf and backOf
     * follow the same default rule.
     */
    private String titleOf(int category) {
        switch (category) {
            case 1:
                return getString(R.string.str_notify_interaction);
            case 2:
                return getString(R.string.str_notify_like_comment);
            case 3:
                return getString(R.string.str_notify_attention);
            case 4:
                return getString(R.string.str_notify_visitor);
            case 5:
                return getString(R.string.str_notify_new_friend);
            case 6:
                return getString(R.string.str_notify_pending);
            default:
                return getString(R.string.str_system_message);
        }
    }

    private int iconOf(int category) {
        switch (category) {
            case 1:
                return R.drawable.ic_notify_interaction;
            case 2:
                return R.drawable.ic_notify_like;
            case 3:
            case 4:
            case 5:
                // Categories 3, 4 and 5 share this icon; 3 and 4 also share the green background,
                // so only their titles tell them apart.
                return R.drawable.ic_notify_person;
            case 6:
                return R.drawable.ic_notify_pending;
            default:
                return R.drawable.ic_notify_system;
        }
    }

    private int backOf(int category) {
        switch (category) {
            case 1:
            case 5:
                return R.drawable.shape_notify_blue;
            case 2:
            case 6:
                return R.drawable.shape_notify_orange;
            case 3:
            case 4:
                return R.drawable.shape_notify_green;
            default:
                return R.drawable.shape_notify_red;
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int adapterPosition) {
        // Rejects positions outside the fixed rows, such as RecyclerView's NO_POSITION value of
        // -1.
        if (adapterPosition < 0 || adapterPosition >= CATEGORIES.length) {
            return;
        }
        int category = CATEGORIES[adapterPosition];
        Bundle bundle = new Bundle();
        bundle.putInt("notificationCategory", category);
        // The system row opens the message detail screen directly, with its title passed as
        // nickname; each other category opens the category list screen.
        if (category == 0) {
            bundle.putString("nickname", getString(R.string.str_system_message));
            IntentUtil.getInstance().intentAction(this, TCPIntDetailsActivity.class, bundle);
        } else {
            IntentUtil.getInstance().intentAction(this, TCPInterviewActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadCounts();
    }

    @Override
    public void getNotData(boolean success, String msg, List<ItemUnNotList> dataList) {
        // The refresh spinner is stopped before the success check, so it ends on failure too.
        mSmartRefreshLayout.finishRefresh();
        // On failure the earlier counts stay on screen.
        if (!success) {
            ToastUtil.showToast(msg);
            return;
        }
        // Counts are summed, so several entries for one category add up: entries (category 2,
        // count 3) and (category 2, count 4) show 7 on the second row. Categories not in
        // CATEGORIES are ignored, and a null list sets every row to 0.
        for (int i = 0; i < CATEGORIES.length; i++) {
            int count = 0;
            if (dataList != null) {
                for (ItemUnNotList item : dataList) {
                    if (item != null && item.getNotificationCategory() == CATEGORIES[i]) {
                        count += item.getCount();
                    }
                }
            }
            // Depends on mItems having been built in CATEGORIES order in onCreate.
            mItems.get(i).setmNum(count);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNotitemByOriginData(boolean success, String msg, List<ItemNotDetailsInfo> dataList, int type) {
    }

    @Override
    public void getNotitemData(boolean success, String msg, List<ItemNotDetailsInfo> dataList, int type) {
    }

    @Override
    public void getRemoveNotice(boolean success, String msg) {
    }

    @Override
    public void getremoveInterviewNotice(boolean success, String msg) {
    }

    @Override
    public void loadDataFailed(String msg) {
        // Ends the spinner so a failed request does not leave it running.
        mSmartRefreshLayout.finishRefresh();
        ToastUtil.showToast(msg);
    }

    @Override
    public void loadMoreDataFailed(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Supply the model, view and presenter for the MVP base class; the activity itself serves as
     * the view.
     */
    @Override
    public MsgNotModel createModel() {
        return new MsgNotModelImpl();
    }

    @Override
    public MsgNotView createView() {
        return this;
    }

    @Override
    public MsgNotPresenter createPresenter() {
        return new MsgNotPresenter();
    }
}
