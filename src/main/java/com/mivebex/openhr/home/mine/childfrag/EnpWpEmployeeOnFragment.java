/*
 * Shows a paged, pull-to-refresh list of employees with the adapter in its on-working mode, and
 * lets the user change an employee's state, open the employee's home page or open the staff
 * comment screen. Every list request goes to the presenter with a request type: 1 reloads the
 * first page and replaces the rows, and 0 fetches the next page and appends them.
 * onGetEmployeeListResult branches on that same number. A state change takes two steps: a row
 * click stores currentPosition and opens a confirmation dialog, and once the user confirms,
 * onModifyEmployeeState later removes the stored row.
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
 * Acts as its own MVP view and as the listener for row clicks, pull-to-refresh and load-more, so
 * every callback lands on this one instance.
 */
public class EnpWpEmployeeOnFragment extends BaseFragment<EnpWpEmployeeModel, EnpWpEmployeeView,
        EnpWpEmployeePresenter> implements EnpWpEmployeeView, OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Inflated once and kept, so the adapter, rows and refresh state are reused when the
     * fragment's view is built again.
     */
    private View rootView;
    /**
     * Shown from initView and dismissed only when a request type 1 result arrives, whether it
     * succeeded or failed.
     */
    private LoadView loadDialog;
    private SmartRefreshLayout smartRefreshLayout;
    private EnpWpEmployeeAdapter mAdapter;
    /**
     * Row of the last state-change click; onModifyEmployeeState removes this row on success, so it
     * must still point at the row the dialog was opened from.
     */
    private int currentPosition;

    /**
     * Replaced by each new confirmation; the dialog's listener dismisses through this field, so it
     * closes whichever dialog was created last.
     */
    private CommonDialog commonDialog;

    public static EnpWpEmployeeOnFragment newInstance() {
        return new EnpWpEmployeeOnFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView and initData run only on the first call; later calls reuse the cached view
        // without fetching again, so coming back to this fragment shows the rows already loaded.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.frag_child_employee, container,false);
            initView(rootView);
            initData();
        } else{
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
        // true puts the adapter in its on-working mode; initDialog reads it back through
        // getIsOnWorking to choose the dialog text.
        mAdapter = new EnpWpEmployeeAdapter(getContext(), true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // The loading view stays up until the first-page result reaches onGetEmployeeListResult.
        loadDialog.show();
    }

    private void initData() {
        if (presenter != null){
            // The first argument of genPersonalList is 1 for a first-page load and 0 for the next
            // page, matching the request type; the second argument is 0 for this list, where the
            // out-of-work list passes 1.
            presenter.getEmployeeList(HttpParamsUtils.genPersonalList(1,0),1);
        }
    }

    /**
     * Sends the same request as initData, so a pull to refresh reloads from the first page and its
     * result replaces the rows.
     */
    private void refresh() {
        if (presenter != null){
            presenter.getEmployeeList(HttpParamsUtils.genPersonalList(1,0),1);
        }
    }

    /**
     * 加载更多的数据
     * */
    private void loadMore() {
        if (presenter != null){
            // Request type 0 makes the result append to the current rows instead of replacing
            // them.
            presenter.getEmployeeList(HttpParamsUtils.genPersonalList(0,0),0);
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
        // Example: a pull to refresh returning three staff takes case 1 and sets the list to those
        // three; a following load-more returning an empty list takes case 0 and marks the footer
        // as having no more data.
        switch (requestType){
            case 0:
                if (success){
                    if (list != null && list.size() > 0){
                        mAdapter.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else{
                        // An empty or null page counts as the end of the list, not as a failure.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else{
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                // Dismissed before success is checked, so a failed first load does not leave the
                // loading view showing.
                loadDialog.dismiss();
                if (success){
                    if (list != null && list.size() > 0){
                        mAdapter.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                    } else{
                        // Hands the adapter null instead of leaving the previous rows when a
                        // successful reload finds nobody.
                        mAdapter.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else{
                    // On failure the rows already shown are left as they were.
                    smartRefreshLayout.finishRefresh(false);
                }
                break;
            default:break;
        }
    }

    @Override
    public void onModifyEmployeeState(boolean success, String errMsg) {
        if (success){
            // The range check covers a list that changed between the click and the reply, such as
            // a refresh that returned fewer rows; removal is then skipped.
            if (currentPosition >= 0 && currentPosition < mAdapter.getItemCount()){
                mAdapter.removeData(currentPosition);
            }
        } else{
            ToastUtil.showToast(errMsg);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Branches on the id of the clicked child view, so one listener serves the two state
        // buttons and the two links in each row.
        switch (view.getId()){
            case R.id.tv_on:
                // Stored only for state changes because their result arrives later, through
                // onModifyEmployeeState.
                currentPosition = position;
                // tv_on passes state 0 and tv_out passes state 1; the value goes unchanged to
                // genModifyEmployeeState when the user confirms.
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

                Bundle bundle1 = new Bundle();
                bundle1.putInt("personalId",mAdapter.getData(position).getUserId());
                // personalId is always put in the bundle; name, head picture and job title are
                // added only when the user name is not null.
                if (mAdapter.getData(position).getUserName()!=null){
                    bundle1.putString("userName",mAdapter.getData(position).getUserName());
                    bundle1.putString("headPic",mAdapter.getData(position).getHeadPic());
                    bundle1.putString("jobType",mAdapter.getData(position).getJobTitle());

                }
                IntentUtil.getInstance().intentAction(getContext(), EnpWpStaffCommentActivity.class,
                        bundle1);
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
     * The message depends only on the adapter's mode, not on state, so tv_on and tv_out show the
     * same wording here; id and state are captured by the listener and used only on confirmation.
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
                // The dialog closes before the request is sent; the row is not removed here but
                // only when onModifyEmployeeState reports success.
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
        // Returns this fragment as the EnpWpEmployeeView, which is why the result callbacks are
        // methods of this class.
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }
}
