/*
 * Shows the notifications of one category that share one origin, loaded through MsgNotPresenter
 * with pull-to-refresh, load-more, a long-press delete mode and taps that open detail screens.
 * onCreate reads the intent extras, binds the views, then initRecy installs the adapter and sends
 * the first request, whose answer arrives in getNotitemByOriginData. That callback replaces or
 * appends rows by loadType and keeps mDeleteList, which the adapter also holds, at one flag per
 * row. Long press shows the delete bar, checkbox taps flip flags, and the delete button removes
 * checked rows locally before asking the server to remove them.
 */
package com.mivebex.openhr.home.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.TCPIntDetailsAdapter;
import com.mivebex.openhr.home.message.item.ItemNotify;
import com.mivebex.openhr.home.mine.activity.applied.EnpReceiveApplyEditActivity;
import com.mivebex.openhr.home.mine.activity.applied.PerPostAppliedDetailActivity;
import com.mivebex.openhr.home.mine.activity.invitation.PerPostInvitedDetailActivity;
import com.mivebex.openhr.home.mine.activity.offer.PerOfferReceivedDetailActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.mvp.item.ItemUnNotList;
import com.mivebex.openhr.mvp.model.MsgNotModel;
import com.mivebex.openhr.mvp.model.MsgNotModelImpl;
import com.mivebex.openhr.mvp.presenter.MsgNotPresenter;
import com.mivebex.openhr.mvp.view.MsgNotView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnItemLongClickListener;

public class TCPIntDetailsActivity extends BaseAcitivty<MsgNotModel, MsgNotView, MsgNotPresenter> implements OnItemLongClickListener
        , OnRefreshListener, OnLoadMoreListener, View.OnClickListener, OnItemClickListener, MsgNotView {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<ItemNotify> mDataList;
    private TCPIntDetailsAdapter mAdapter;

    private RelativeLayout relDelete;
    /**
     * One checked flag per adapter row, given to the adapter in initRecy and read back through
     * getDelete(); click and delete code index it by row position, so it must grow and shrink with
     * the data.
     */
    private List<Boolean> mDeleteList;
    private LoadView loadDialog;
    /**
     * Read from the intent extras and sent with every list request, along with originId.
     */
    int notificationCategory;
    int originId;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notify_interview_details);
        // Must run before initRecy, which uses nickname for the title and these ids for the first
        // request.
        initIntent();
        // The back listener reads relDelete and mAdapter only when tapped, after initView and
        // initRecy have set them.
        initToolBar("");
        initView();
        initRecy();

    }

    private void initIntent() {
        Bundle mData = getIntent().getExtras();
        notificationCategory = mData.getInt("notificationCategory");
        originId = mData.getInt("originId");
        nickname = mData.getString("nickname");
    }

    private void initToolBar(String title) {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the delete bar is shown, back leaves delete mode instead of closing the
                // screen.
                if (relDelete.getVisibility() == View.VISIBLE) {
                    relDelete.setVisibility(View.GONE);
                    mAdapter.setDelectMode(false);
                } else {
                    finish();
                }
            }
        });
    }

    private void initView() {
        loadDialog = (LoadView) findViewById(R.id.loadview);
        // Stays visible until the first refresh response, because only the loadType 1 branch of
        // getNotitemByOriginData dismisses it.
        loadDialog.show();
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        relDelete = (RelativeLayout) findViewById(R.id.rel_delete);
        ((Button) findViewById(R.id.btn_delete)).setOnClickListener(this);

        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecy() {
        mDataList = new ArrayList<>();
        mDeleteList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new TCPIntDetailsAdapter(this, mDeleteList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);

        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        // Both the empty-layout and error-layout buttons run the same refresh.
        mAdapter.setBtnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // Sets the toolbar again, now with the nickname from the extras as title.
        initToolBar(nickname);
        initData();
    }

    private void initData() {
        if (presenter != null) {
            // The same flag goes to the params builder and as loadType; 1 makes the callback
            // replace the rows, 0 makes it append them.
            presenter.getNotitemByOriginData(HttpParamsUtils.genUnNotItemByOriginList(notificationCategory, 1, originId), 1);
        }
    }

    private void refresh() {
        if (presenter != null) {
            presenter.getNotitemByOriginData(HttpParamsUtils.genUnNotItemByOriginList(notificationCategory, 1, originId), 1);
        }
    }

    private void loadMore() {
        if (presenter != null) {
            presenter.getNotitemByOriginData(HttpParamsUtils.genUnNotItemByOriginList(notificationCategory, 0, originId), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            // Collects the ids of checked rows, removing each such row and its flag from the lists
            // the adapter returns.
            List<Integer> listId = new ArrayList<>();
            List<ItemNotDetailsInfo> list = mAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (mAdapter.getDelete().get(i)) {
                    listId.add(Integer.valueOf(list.get(i).getNoticeId()));
                    list.remove(i);
                    mAdapter.getDelete().remove(i);
                    // Removing shifts later rows down one, so the index is moved back to check the
                    // new occupant; for flags [true, true, false] index 0 is removed twice, then
                    // the false row ends the loop.
                    i--;//删除后一个要补位
                }
            }
            // The server request goes out only if at least one row was checked; delete mode is
            // left either way.
            if (listId.size() > 0) {
                presenter.removeNotice(HttpParamsUtils.geRemoveNotice(listId));
            }
            mAdapter.setDelectMode(false);
            relDelete.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Navigation happens only outside delete mode; in every case the resource id is passed
        // under "applyId".
        if (relDelete.getVisibility() == View.GONE) {
            int resourceType = mAdapter.getData(position).getResourceType();
            int resourceId = mAdapter.getData(position).getResourceId();
            Bundle bundle = new Bundle();
            bundle.putInt("applyId", resourceId);
            // User type 1 opens one of three screens by resourceType; other types all open
            // EnpReceiveApplyEditActivity with "reply" 0, 1 or 2 for resourceType 1, 2 or 3. Any
            // other resourceType opens nothing.
            if (ConstantData.getUserInfo().getUserType() == 1) {
                switch (resourceType) {
                    case 1:
                        IntentUtil.getInstance().intentAction(this, PerPostAppliedDetailActivity.class, bundle);
                        break;
                    case 2:
                        IntentUtil.getInstance().intentAction(this, PerPostInvitedDetailActivity.class,bundle);
                        break;
                    case 3:
                        IntentUtil.getInstance().intentAction(this, PerOfferReceivedDetailActivity.class,bundle);
                        break;
                    default:
                        break;
                }
            }else{
                switch (resourceType) {
                    case 1:
                        bundle.putInt("reply",0);
                        IntentUtil.getInstance().intentAction(this, EnpReceiveApplyEditActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("reply",1);
                        IntentUtil.getInstance().intentAction(this, EnpReceiveApplyEditActivity.class,bundle);
                        break;
                    case 3:
                        bundle.putInt("reply",2);
                        IntentUtil.getInstance().intentAction(this, EnpReceiveApplyEditActivity.class,bundle);
                        break;
                    default:
                        break;
                }
            }
        }
        // Clicks on the checkbox flip that row's flag; this check runs separately from the
        // navigation branch.
        if (v.getId() == R.id.cb_delete) {
            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                return;
            }
            mAdapter.getDelete().set(position, !mAdapter.getDelete().get(position));
        }
    }


    @Override
    public boolean onItemLongClick(View v, int position) {
        // On an empty list a long press does nothing; false is returned in both cases.
        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            return false;
        }
        mAdapter.setDelectMode(true);
        relDelete.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public MsgNotModel createModel() {
        return new MsgNotModelImpl();
    }

    @Override
    public MsgNotPresenter createPresenter() {
        return new MsgNotPresenter();
    }

    @Override
    public void getNotData(boolean success, String messages, List<ItemUnNotList> data) {
    }

    @Override
    public void getNotitemData(boolean success, String messages, List<ItemNotDetailsInfo> data, int loadType) {
    }

    @Override
    public void getNotitemByOriginData(boolean success, String messages, List<ItemNotDetailsInfo> data, int loadType) {
        // loadType 0 appends a page, 1 replaces the whole list.
        switch (loadType) {
            case 0://加载更多
                if (success) {
                    // Flags are added before the rows so every new row has an unchecked flag.
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            mDeleteList.add(false);
                        }
                        mAdapter.addData(data);
                        mSmartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty page or a failed request both mark paging as finished with no
                        // more data.
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1://刷新
                // Dismissed on every refresh response, success or not.
                loadDialog.dismiss();
                if (success) {
                    // Flags are cleared only on success, so after a failed refresh the old rows
                    // and flags stay in step.
                    mDeleteList.clear();
                    if (data != null && data.size() > 0) {
                        mAdapter.setData(data);
                        mSmartRefreshLayout.finishRefresh(true);
                        for (int i = 0; i < data.size(); i++) {
                            mDeleteList.add(false);
                        }
                    } else {
                        // An empty successful result clears the adapter's data.
                        mAdapter.setData(null);
                    }
                    mSmartRefreshLayout.finishRefresh(true);
                } else {
                    // A failed refresh leaves the current rows and flags unchanged.
                    mSmartRefreshLayout.finishRefresh(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getRemoveNotice(boolean success, String messages) {
        // The server message is shown whatever the outcome; the rows were already removed locally
        // in onClick before this answer.
        ToastUtil.showToast(messages);
    }

    @Override
    public void getremoveInterviewNotice(boolean success, String messages) {
        ToastUtil.showToast(messages);
    }

    @Override
    public void loadDataFailed(String messages) {
    }

    @Override
    public void loadMoreDataFailed(String messages) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public MsgNotView createView() {
        // The activity itself receives the presenter's callbacks.
        return this;
    }
}
