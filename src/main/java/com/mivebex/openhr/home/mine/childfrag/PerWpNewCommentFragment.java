/*
 * Shows the current user's evaluations for one company: a header with name, photo, job title and a
 * grade, and five lists of evaluation entries. onCreateView builds the view once and then sends
 * two separate POST requests. The comment-list reply goes to setEva, which splits the entries by
 * evaluation type across the five adapters. The current-position reply fills only the job title.
 * Pull-to-refresh repeats only the comment-list request, and the loading view shown in initView is
 * dismissed when that request completes.
 */
package com.mivebex.openhr.home.mine.childfrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.adapter.EvaluateAdapter;
import com.mivebex.openhr.home.mine.adapter.EvaluateStaffPostAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemNewStaffCommentInfo;
import com.mivebex.openhr.home.mine.multitem.item.evaluate;
import com.mivebex.openhr.home.mine.multitem.item.variousEvaluate;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Acts as its own pull-to-refresh listener. The item-click callback is implemented, but this
 * fragment does not register it on any adapter.
 */
public class PerWpNewCommentFragment extends BaseDefaultFragment implements OnItemClickListener, OnRefreshListener {

    /**
     * Kept across view recreation so that the layout is inflated, and the first requests sent,
     * only once per fragment instance.
     */
    private View rootView;

    private EvaluateAdapter evaluateAdapter;
    private EvaluateStaffPostAdapter GongZuoOkAdapter;
    private EvaluateStaffPostAdapter GongNoOkAdapter;
    private EvaluateStaffPostAdapter ZhengAdapter;
    private EvaluateStaffPostAdapter FuAdapter;


    private RecyclerView mRecyclerView;
    private RecyclerView rv_hxw;
    private RecyclerView rv_huaixw;
    private RecyclerView rv_znl;
    private RecyclerView rv_funengliang;

    private RelativeLayout rel_positive_energy, rel_negative_energy, rel_content;
    private View view_gzxw, view_zfnl;

    private SmartRefreshLayout smartRefreshLayout;

    private TextView tv_name, tv_job_title,tv_per_stital_num;
    private CircleImageView civ_head_pic;

    /**
     * Shown when the view is built and dismissed by setEva or getCommentDataResult. The job-title
     * request never touches it.
     */
    private LoadView loadDialog;
    /**
     * Read from the arguments in onCreateView; it stays 0 when no arguments were set.
     */
    private int companyId;

    /**
     * Passes companyId through the arguments Bundle rather than a field, so the value is still
     * available when the system recreates the fragment.
     */
    public static PerWpNewCommentFragment newInstance(int companyId) {
        Bundle bundle = new Bundle();
        bundle.putInt("companyId", companyId);
        PerWpNewCommentFragment fragment = new PerWpNewCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout and starts loading. Later calls reuse the cached
        // view, which must first be detached from its old parent, because a View with a parent
        // cannot be added to another container.
        if (rootView == null) {
            if (getArguments() != null)
                companyId = getArguments().getInt("companyId");

            rootView = inflater.inflate(R.layout.frag_child_comment, container, false);

            //取到当前用户的信息

            initView(rootView);
            // Requests page 1 with displayType 1. The displayType decides how failures are
            // reported, and 1 is the refresh path.
            initData(HttpParamsUtils.genEnterCommentListParams(1, companyId), 1);
            initEnterData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View view) {
        loadDialog = view.findViewById(R.id.loadview);
        loadDialog.show();

        // This finds the same view that setRc later stores in mRecyclerView; the main evaluation
        // adapter is attached through this local reference.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        civ_head_pic = view.findViewById(R.id.civ_head_pic);

        tv_name = view.findViewById(R.id.tv_name);
        tv_job_title = view.findViewById(R.id.tv_job_title);

        tv_per_stital_num = view.findViewById(R.id.tv_per_stital_num);

        // When not logged in, the name and photo keep whatever the layout defines. The Glide error
        // drawable covers a head-picture URL that fails to load.
        if (ConstantData.getIsLogin()) {
            tv_name.setText(ConstantData.getUserInfo().getRealname());
            Glide.with(getContext()).load(ConstantData.getUserInfo().getHeadPic()).error(R.drawable.default_personal_icon).into(civ_head_pic);
        }

        rel_positive_energy = view.findViewById(R.id.rel_positive_energy);
        rel_negative_energy = view.findViewById(R.id.rel_negative_energy);
        rel_content = view.findViewById(R.id.rel_content);

        view_gzxw = view.findViewById(R.id.view_gzxw);
        view_zfnl = view.findViewById(R.id.view_zfnl);

        // Must run before the adapters are attached below, because it assigns rv_hxw, rv_huaixw,
        // rv_znl and rv_funengliang; without it the later setAdapter calls would dereference null.
        setRc(view);

        evaluateAdapter = new EvaluateAdapter(getContext(),false);

        // The first flag is true for the adapters that receive types 4 and 1, and false for those
        // that receive types 5 and 2. The second flag is false for all four.
        GongZuoOkAdapter = new EvaluateStaffPostAdapter(getContext(), true,false);

        GongNoOkAdapter = new EvaluateStaffPostAdapter(getContext(), false,false);

        ZhengAdapter = new EvaluateStaffPostAdapter(getContext(), true,false);

        FuAdapter = new EvaluateStaffPostAdapter(getContext(), false,false);

        recyclerView.setAdapter(evaluateAdapter);
        rv_hxw.setAdapter(GongZuoOkAdapter);
        rv_huaixw.setAdapter(GongNoOkAdapter);
        rv_znl.setAdapter(ZhengAdapter);
        rv_funengliang.setAdapter(FuAdapter);

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always reloads page 1 and replaces the lists; the SmartRefreshLayout spinner is stopped
        // by setEva or by the error path.
        initData(HttpParamsUtils.genEnterCommentListParams(1, companyId), 1);
    }

    /**
     * Fetches the user's current organisation position with only the basic parameters. Only the
     * job title is updated from the reply, and a failed request leaves the title unchanged.
     */
    private void initEnterData() {

        PostRequest<ItemCommon<ItemEnterPriseCurrent>> postRequest = OkGo.<ItemCommon<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT)
                .params(HttpParamsUtils.genBasicParams());

        postRequest.execute(new JsonCallBack<ItemCommon<ItemEnterPriseCurrent>>() {

            @Override
            public void onSuccess(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onSuccess(response);

                ItemCommon<ItemEnterPriseCurrent> common = response.body();
                ItemEnterPriseCurrent d = common.getResult();

                // A status of 0 counts as success. The title is set only when both the result and
                // its current-position part are present.
                if (common.getStatus() == 0) {
                    if (d != null && d.getNow() != null) {
                        tv_job_title.setText(d.getNow().getJobTitle());
                    }
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemEnterPriseCurrent>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * displayType is used only when the request fails. A successful reply always goes to setEva,
     * whatever the value.
     */
    private void initData(HttpParams params, int displayType) {
        PostRequest<ItemCommon<ItemNewStaffCommentInfo>> postRequest = OkGo.<ItemCommon<ItemNewStaffCommentInfo>>post(Url.URL_ENTER_COMMENT_LIST)
                .params(params);

        postRequest.execute(new JsonCallBack<ItemCommon<ItemNewStaffCommentInfo >>() {

            @Override
            public void onSuccess(Response<ItemCommon<ItemNewStaffCommentInfo >> response) {
                super.onSuccess(response);
                ItemCommon<ItemNewStaffCommentInfo > common = response.body();
                if (common.getStatus() == 0) {
                    setEva(true, common.getMsg(), common.getResult());
                } else {
                    setEva(false, common.getMsg(), null);
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemNewStaffCommentInfo >> response) {
                super.onError(response);
                // The fragment may already be detached when the reply arrives; getActivity() is
                // then null and the error string cannot be read, so handling stops.
                if (getActivity() == null) return;
                getCommentDataResult(false, getActivity().getString(R.string.str_req_error), null, displayType);
            }
        });
    }

    /**
     * Dismisses the loader first, so it disappears on every outcome. On success it ends the
     * refresh as successful and fills the grade and lists. On failure it ends the refresh as
     * failed and toasts the server message.
     */
    private void setEva(boolean success, String msg, ItemNewStaffCommentInfo result) {
        loadDialog.dismiss();
        if (success) {
            smartRefreshLayout.finishRefresh(true);
            if (result != null) {
                List<variousEvaluate> variousEvaluates = result.getVariousEvaluate();
                ItemNewStaffCommentInfo.creditStatus credit =result.getCreditStatus();
                if (credit!=null){
                    // The cast happens before the division, so the division is floating-point: a
                    // grade of 8550 is shown as 85.5, and a grade of 7 as 0.07.
                    double num= (double) credit.getGrade()/100;
                    tv_per_stital_num.setText(num+"");
                }
                if (variousEvaluates != null) {

                    // 按评价类型分组
                    List<variousEvaluate> ways0 = new ArrayList<>();
                    List<variousEvaluate> ways1 = new ArrayList<>();   //正反馈
                    List<variousEvaluate> ways2 = new ArrayList<>();   //负反馈
                    List<variousEvaluate> ways3 = new ArrayList<>();
                    List<variousEvaluate> ways4 = new ArrayList<>();   //好的工作行为
                    List<variousEvaluate> ways5 = new ArrayList<>();   //坏的工作行为

                    // The switch has no default case, so entries whose type is outside 0 to 5 are
                    // dropped.
                    for (int i = 0; i < variousEvaluates.size(); i++) {
                        int Type = variousEvaluates.get(i).getEvaluateType();
                        switch (Type) {
                            case 0:
                                ways0.add(variousEvaluates.get(i));
                                break;
                            case 1:
                                ways1.add(variousEvaluates.get(i));
                                break;
                            case 2:
                                ways2.add(variousEvaluates.get(i));
                                break;
                            case 3:
                                ways3.add(variousEvaluates.get(i));
                                break;
                            case 4:
                                ways4.add(variousEvaluates.get(i));
                                break;
                            case 5:
                                ways5.add(variousEvaluates.get(i));
                                break;
                        }
                    }

                    // These sections are only ever set to VISIBLE here. Once shown, a section
                    // stays visible after a later refresh, even if its lists are then empty.
                    if (ways2.size()>0||ways1.size()>0){
                        rel_negative_energy.setVisibility(View.VISIBLE);
                    }
                    if (ways4.size()>0||ways5.size()>0){
                        rel_positive_energy.setVisibility(View.VISIBLE);
                    }

                    // Each setData replaces the adapter's contents: type 0 goes to the main list,
                    // types 4 and 5 to rv_hxw and rv_huaixw, and types 1 and 2 to rv_znl and
                    // rv_funengliang.
                    evaluateAdapter.setData(ways0);
                    GongZuoOkAdapter.setData(ways4);
                    GongNoOkAdapter.setData(ways5);
                    ZhengAdapter.setData(ways1);
                    FuAdapter.setData(ways2);

                    // The divider view is made as tall as the longer of the two side-by-side
                    // lists, at 38dp per entry. For example, with 3 entries of type 4 and 5 of
                    // type 5 it gets 190dp, converted to pixels. When the counts are equal, the
                    // else branch gives the same height.
                    if (ways4.size()>ways5.size()){
                        view_gzxw.setMinimumHeight((int) UIutils.dip2px(getContext().getResources(),ways4.size()*38));
                    }else {
                        view_gzxw.setMinimumHeight((int) UIutils.dip2px(getContext().getResources(),ways5.size()*38));
                    }
                    if (ways1.size()>ways2.size()){
                        view_zfnl.setMinimumHeight((int) UIutils.dip2px(getContext().getResources(),ways1.size()*38));
                    }else {
                        view_zfnl.setMinimumHeight((int) UIutils.dip2px(getContext().getResources(),ways2.size()*38));
                    }
                }
            }
        } else {
            smartRefreshLayout.finishRefresh(false);
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Configures the five lists identically. Each layout manager refuses vertical scrolling and
     * nested scrolling is off, so the lists do not scroll on their own. Fixed size tells
     * RecyclerView that adapter changes do not alter its own size. Turning focus off stops the
     * lists from taking focus.
     */
    private void setRc(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        rv_hxw = view.findViewById(R.id.rv_hxw);
        rv_huaixw = view.findViewById(R.id.rv_huaixw);
        rv_znl = view.findViewById(R.id.rv_znl);
        rv_funengliang = view.findViewById(R.id.rv_funengliang);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        rv_hxw.setLayoutManager(new LinearLayoutManager(getContext()) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_hxw.setNestedScrollingEnabled(false);
        rv_hxw.setHasFixedSize(true);
        rv_hxw.setFocusable(false);

        rv_huaixw.setLayoutManager(new LinearLayoutManager(getContext()) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_huaixw.setNestedScrollingEnabled(false);
        rv_huaixw.setHasFixedSize(true);
        rv_huaixw.setFocusable(false);

        rv_znl.setLayoutManager(new LinearLayoutManager(getContext()) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_znl.setNestedScrollingEnabled(false);
        rv_znl.setHasFixedSize(true);
        rv_znl.setFocusable(false);

        rv_funengliang.setLayoutManager(new LinearLayoutManager(getContext()) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_funengliang.setNestedScrollingEnabled(false);
        rv_funengliang.setHasFixedSize(true);
        rv_funengliang.setFocusable(false);
    }

    /**
     * 获取评论结果
     *
     * @param success      是否成功
     * @param displayType: 0 加载更多，1 刷新
     */
    private void getCommentDataResult(boolean success, String msg, ItemNewStaffCommentInfo result, int displayType) {
        // In this fragment it is reached only from the comment request's error path. For
        // displayType 0 it closes the load-more state, marking no more data when the evaluate list
        // is null or empty. For displayType 1 it dismisses the loader and closes the refresh,
        // clearing the main list on failure.
        switch (displayType) {
            case 0:
                if (success) {
                    if (result != null) {
                        List<evaluate> list = result.getEvaluate();
                        if (list != null && list.size() > 0) {

                            smartRefreshLayout.finishLoadMore(true);
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;

            case 1:
                loadDialog.dismiss();
                if (success) {
                    List<evaluate> list = result.getEvaluate();
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    smartRefreshLayout.finishRefresh(false);
                    List<evaluate> list = null;
                    // Passing a null list to setData empties the main evaluation list after a
                    // failed refresh, so stale entries are not left on screen.
                    evaluateAdapter.setData(list);
                }
                break;

        }
    }

    @Override
    public void onItemClick(@NonNull View v, int position) {

    }
}
