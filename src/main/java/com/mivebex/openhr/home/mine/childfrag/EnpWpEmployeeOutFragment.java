/*
 * Shows a paged, pull-to-refresh list of employees with the adapter in its not-on-working mode,
 * and lets the user change an employee's state, open the employee's home page or evaluate the
 * employee. Request type 1 loads the first page and replaces the rows, and request type 0 loads
 * the next page and appends them. Both go through the presenter and return to
 * onGetEmployeeListResult. A state change stores the clicked row in currentPosition, asks for
 * confirmation, and removes that row when onModifyEmployeeState reports success. The evaluation
 * link is refused for rows whose isEval value is 2.
 */
package com.mivebex.openhr.home.mine.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpStaffCommentActivity;
import com.mivebex.openhr.home.mine.adapter.EnpWpEmployeeAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.model.EnpWpEmployeeModel;
import com.mivebex.openhr.mvp.model.EnpWpEmployeeModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpWpEmployeePresenter;
import com.mivebex.openhr.mvp.view.EnpWpEmployeeView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.LoadView;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Serves as its own MVP view and as the listener for row clicks, refresh and load-more, so all
 * results and events arrive at this instance.
 */
public class EnpWpEmployeeOutFragment extends BaseFragment<EnpWpEmployeeModel, EnpWpEmployeeView, EnpWpEmployeePresenter> implements EnpWpEmployeeView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Kept after the first inflation so that a rebuilt view reuses the same list and adapter
     * instead of starting over.
     */
    private View rootView;
    /**
     * Shown in initView and dismissed only by a request type 1 result, whatever its outcome.
     */
    private LoadView loadDialog;
    private SmartRefreshLayout smartRefreshLayout;
    private EnpWpEmployeeAdapter mAdapter;
    /**
     * Row of the last state-change click; removed in onModifyEmployeeState once the server accepts
     * the state change.
     */
    private int currentPosition;
    /**
     * Holds the most recently created confirmation dialog; its listener dismisses through this
     * field.
     */
    private CommonDialog commonDialog;

    public static EnpWpEmployeeOutFragment newInstance() {
        return new EnpWpEmployeeOutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and requests data; later calls return the cached
        // view with its rows as they stand.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.frag_child_employee, container,false);
            initView(rootView);
            initData();
        }  else{
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View view){
        loadDialog = view.findViewById(R.id.loadview);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // false selects the adapter's not-on-working mode, which initDialog checks through
        // getIsOnWorking to word the confirmation.
        mAdapter = new EnpWpEmployeeAdapter(getContext(), false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        loadDialog.show();
    }

    private void initData() {
        if (presenter != null){
            // genPersonalList gets 1 for a first-page load and 1 to select this list, where the
            // on-working list passes 0; the trailing 1 marks the result as a first-page result.
            presenter.getEmployeeList(HttpParamsUtils.genPersonalList(1,1),1);
        }
    }

    /**
     * Identical to the initial request, so a pull to refresh always starts again from the first
     * page.
     */
    private void refresh() {
        if (presenter != null){
            presenter.getEmployeeList(HttpParamsUtils.genPersonalList(1,1),1);
        }
    }

    /**
     * 加载更多的数据
     * */
    private void loadMore() {
        if (presenter != null){
            // First argument 0 and request type 0 ask for the following page, which is appended
            // rather than replacing the rows.
            presenter.getEmployeeList(HttpParamsUtils.genPersonalList(0,1),0);
        }
    }

    @Override
    public EnpWpEmployeeModel createModel() {
        return new EnpWpEmployeeModelImpl();
    }

    @Override
    public EnpWpEmployeePresenter createPresenter() {
        return new EnpWpEmployeePresenter();
    }

    @Override
    public void onGetEmployeeListResult(boolean success, String errMsg, List<ItemEnpWpStaff> list,
                                        int requestType) {
        // Example: a reload returning five staff takes case 1 and replaces the list with them; a
        // load-more that fails takes case 0 and finishes loading as unsuccessful while keeping the
        // rows.
        switch (requestType){
            case 0:
                if (success){
                    if (list != null && list.size() > 0){
                        mAdapter.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else{
                        // A successful reply with no rows is treated as the end of the list.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else{
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                // Dismissed on both success and failure so the loading view never outlives the
                // first result.
                loadDialog.dismiss();
                if (success){
                    if (list != null && list.size() > 0){
                        mAdapter.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                    } else{
                        // A successful but empty reload hands the adapter null rather than keeping
                        // the old rows.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else{
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            default:break;
        }
    }

    @Override
    public void onModifyEmployeeState(boolean success, String errMsg) {
        if (success){
            // Skips removal when the stored position no longer falls inside the adapter, for
            // example after a refresh shortened the list.
            if (currentPosition >= 0 && currentPosition < mAdapter.getItemCount()){
                mAdapter.removeData(currentPosition);
            }
        } else{
            // Only a failed state change gives the user feedback; success just removes the row.
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        switch (view.getId()){
            case R.id.tv_on:
                // Saved only for state changes; the dialog's confirmation and the later result
                // both rely on it.
                currentPosition = position;
                // tv_on maps to state 0 and tv_out to state 1; that number is what
                // genModifyEmployeeState receives after confirmation.
                initDialog(mAdapter.getData(position).getUserName(), 0,
                        mAdapter.getData(position).getUserId());
                break;
            case R.id.tv_out:
                currentPosition = position;
                initDialog(mAdapter.getData(position).getUserName(), 1,
                        mAdapter.getData(position).getUserId());
                break;
            case R.id.view1://查看主页
                //传递个人ID和数据的类别
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);//个人
                bundle.putInt("userId", mAdapter.getData(position).getUserId());
                IntentUtil.getInstance().intentAction(getContext(), PagePerHomeActivity.class,
                        bundle);
                break;
            case R.id.view2://评价员工

                // An isEval value of 2 shows a toast and opens nothing; any other value builds the
                // bundle and starts EnpWpStaffCommentActivity.
                if (mAdapter.getData(position).getIsEval()==2){
                    ToastUtil.showToast("已评价过离职员工，无法再次评价");
                }else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("personalId",mAdapter.getData(position).getUserId());
                    // The name, head picture and job title go into the bundle only when the user
                    // name is not null; personalId is sent in every case.
                    if (mAdapter.getData(position).getUserName()!=null){
                        bundle1.putString("userName",mAdapter.getData(position).getUserName());
                        bundle1.putString("headPic",mAdapter.getData(position).getHeadPic());
                        bundle1.putString("jobType",mAdapter.getData(position).getJobTitle());

                    }
                    IntentUtil.getInstance().intentAction(getContext(), EnpWpStaffCommentActivity.class,
                            bundle1);
                }

                break;
            default:break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * The dialog text follows the adapter's mode alone, so both state buttons produce the same
     * question in this list; the listener captures id and state for the request.
     */
    private void initDialog(String userName, int state, int id) {
        commonDialog = new CommonDialog(getContext());
        // 在职列表标记为离职，离职列表标记为在职
        if (mAdapter.getIsOnWorking()) {
            commonDialog.setMessage("确定要将" + userName + "标记为已离职状态吗?");
        } else {
            commonDialog.setMessage("确定要将" + userName + "标记为在职状态吗?");
        }
        commonDialog.setTitle("操作确认");
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Closing comes first; the list changes only later, when onModifyEmployeeState
                // reports success.
                commonDialog.dismiss();
                if (presenter != null) {
                    presenter.modifyEmployeeState(HttpParamsUtils.genModifyEmployeeState(id,state));
                }
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    @Override
    public EnpWpEmployeeView createView() {
        // Supplies this fragment as the EnpWpEmployeeView, so the presenter's results arrive
        // through the callbacks in this class.
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }
}
