/*
 * Lets the user move one staff member into another department. onCreate reads the staff id,
 * current department id and user type from the extras, builds the toolbar and list, and asks the
 * presenter for the department list. The presenter's answer arrives in onGetSectorListResult and
 * fills the adapter. Tapping a row only records the choice in okItem and flags that row. The
 * toolbar's confirm button then posts the staff id and the chosen department id to the join
 * endpoint, and onRestart clears and reloads the list.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.adapter.AbookSwitchingAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.mvp.model.AddrbookEnpHomeModel;
import com.mivebex.openhr.mvp.model.AddrbookEnpHomeModelImpl;
import com.mivebex.openhr.mvp.presenter.AddrbookEnpHomePresenter;
import com.mivebex.openhr.mvp.view.AddrbookEnpHomeView;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 通讯录-切换部门页面
 */
public class AbookSwitchingDepartmentsActivity extends BaseAcitivty<AddrbookEnpHomeModel, AddrbookEnpHomeView, AddrbookEnpHomePresenter>
        implements OnItemClickListener, AddrbookEnpHomeView {

    private List<IMultiItem> mData = new ArrayList<>();

    private AbookSwitchingAdapter mAdapter;
    private LoadView loadview;
    /**
     * userId is the staff member being moved and sectorId is the department they are in now; when
     * the extras are missing all three stay 0.
     */
    private int userId, sectorId, userType;
    /**
     * Adapter position of the chosen row, or -1 while nothing is chosen; the confirm button reads
     * it.
     */
    private int okItem = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_abook_home_enp);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getInt("userId", 0);
            sectorId = bundle.getInt("sectorId", 0);
            userType = bundle.getInt("userType", 0);
        }
        initToolbar();
        initView();
        // dataType 1 makes onGetSectorListResult replace the adapter data rather than append to
        // it.
        initStaffData(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mData.clear();
        // Coming back to this screen requests the list again with dataType 1, so the adapter data
        // is replaced, not duplicated.
        initStaffData(1);
    }

    private void initToolbar() {
        CustomToolBar mToolbar = findViewById(R.id.toolBar);
        mToolbar.setStatusBackEndTitle("选择部门", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While okItem is still -1 no request is sent; only a toast is shown.
                        if (okItem != -1) {
                            // The join request takes a list of staff ids; here it holds just the
                            // one id from the extras.
                            List<Integer> userIdList = new ArrayList<>();
                            userIdList.add(userId);
                            HttpParams httpParams = HttpParamsUtils.genSectorStaffJoinParams(userIdList, mAdapter.getData(okItem).getSectorId());
                            sectorjoin(httpParams);
                        } else {
                            ToastUtil.showToast("还没有选择部门！");
                        }
                    }
                }
        );
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        // The loading view stays up until onGetSectorListResult dismisses it.
        loadview.show();
        RecyclerView mListView = findViewById(R.id.recyclerView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AbookSwitchingAdapter(this, sectorId);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private void initStaffData(int dataType) {
        // The presenter comes from createPresenter through the base class; if it is null, no
        // request is sent and the loading view is never dismissed.
        if (presenter != null) {
            HttpParams httpParams = HttpParamsUtils.genCommonListParams(dataType);
            presenter.getSectorList(httpParams, dataType);
        }
    }

    @Override
    public void onItemClick(@NonNull View parent, int position) {
        ItemSector itemSector = mAdapter.getData(position);
        if (itemSector != null) {
            // Tapping the department the staff member already belongs to closes the screen without
            // sending anything.
            if (sectorId == itemSector.getSectorId()) {
                finish();
            } else {
                // Tapping the row that is already chosen does nothing.
                if (okItem != position) {
                    // The previous row, when the adapter returns one for okItem, is unflagged so
                    // that only one row carries isok at a time.
                    if (mAdapter.getData(okItem) != null) {
                        mAdapter.getData(okItem).setIsok(false);
                    }
                    okItem = position;
                    ItemSector itemSector1 = mAdapter.getData(okItem);
                    itemSector.setIsok(true);
                    if (okItem != -1) {
                        // The row is only marked here; the confirm button sends the join request.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast("还没有选择部门！");
                    }
                }
            }
        }
    }

    /*切换部门网络请求*/
    private void sectorjoin(HttpParams httpParams) {
        OkGo.<ItemCommon>post(Url.UEL_SECTOR_JOIN)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        // Status 0 is success and leaves the screen as it is; any other status
                        // shows the server's message.
                        if (itemCommon.getStatus() != 0) {
                            ToastUtil.showToast(itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A network or parsing failure shows the generic request-error string.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }

    @Override
    public AddrbookEnpHomeModel createModel() {
        return new AddrbookEnpHomeModelImpl();
    }

    /**
     * The activity serves as its own view, so presenter results come back to the callbacks below.
     */
    @Override
    public AddrbookEnpHomeView createView() {
        return this;
    }

    @Override
    public AddrbookEnpHomePresenter createPresenter() {
        return new AddrbookEnpHomePresenter();
    }

    @Override
    public void onGetSectorListResult(boolean ok, String msg, List<ItemSector> datas, int dataType) {
        // dataType 1 replaces the list and 0 appends to it. On failure the adapter keeps its data,
        // but the loading view is still dismissed.
        switch (dataType) {
            case 1:
                if (ok) {
                    loadview.dismiss();
                    mAdapter.setData(datas);
                }
                loadview.dismiss();
                break;
            case 0:
                if (ok) {
                    loadview.dismiss();
                    mAdapter.addData(datas);
                }
                loadview.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * These view callbacks have empty bodies because this screen only requests the department
     * list.
     */
    @Override
    public void onGetAddrbookListResult(boolean ok, String msg, List<ItemStaff> datas, int dataType) {

    }

    @Override
    public void onCreateSectorResult(boolean ok, String msg, ItemSector itemSector) {

    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

}
