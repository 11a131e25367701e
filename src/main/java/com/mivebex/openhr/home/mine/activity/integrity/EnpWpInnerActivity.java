/*
 * Shows one of five lists, chosen by the "kind" extra, and loads it through the presenter, then
 * applies each result to the matching adapter. onCreate reads the extras, builds the toolbar,
 * creates the single adapter for that kind and requests page 1. Pull-to-refresh and load-more call
 * initData again with 1 and 0. The presenter answers through the EnpWpInnerView callbacks, which
 * replace rows when refreshType is 1, append when it is 0, and finish the refresh layout. Only the
 * adapter field for the current kind is ever assigned, so code that touches an adapter must run
 * only for that kind.
 */
package com.mivebex.openhr.home.mine.activity.integrity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.mivebex.openhr.home.mine.adapter.EnpWpInvitedAdapter;
import com.mivebex.openhr.home.mine.adapter.EnpWpNotJoinAdapter;
import com.mivebex.openhr.home.mine.adapter.EnpWpPendingReviewAdapter;
import com.mivebex.openhr.home.mine.adapter.EnpWpRecordAdapter;
import com.mivebex.openhr.home.mine.adapter.EnpWpStaffAdapter;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpInvitedInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpNotJoinInfo;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPendingReview;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpStaff;
import com.mivebex.openhr.home.mine.multitem.item.ItemStaffCommentInfo;
import com.mivebex.openhr.home.mine.popwindow.CommentDeletePopup;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemWpEnterMainInfo;
import com.mivebex.openhr.mvp.model.EnpWpInnerModel;
import com.mivebex.openhr.mvp.model.EnpWpInnerModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpWpInnerPresenter;
import com.mivebex.openhr.mvp.view.EnpWpInnerView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnItemLongClickListener;

/**
 * Serves as its own MVP view and as the listener for refresh, load-more, clicks, item clicks and
 * long clicks. The generic arguments bind it to the model and presenter built by createModel and
 * createPresenter below.
 */
public class EnpWpInnerActivity extends BaseAcitivty<EnpWpInnerModel, EnpWpInnerView, EnpWpInnerPresenter> implements EnpWpInnerView, OnRefreshListener, OnLoadMoreListener, OnClickListener, OnItemClickListener, OnItemLongClickListener {

    private EnpWpPendingReviewAdapter mAdapter1;
    private EnpWpStaffAdapter mAdapter2;
    private EnpWpNotJoinAdapter mAdapter3;
    private EnpWpInvitedAdapter mAdapter4;
    private EnpWpRecordAdapter mAdapter5;
    /**
     * kind picks the mode (1 to 5) for every switch in this class. type only changes the kind-1
     * title. totalCount is read from the extras.
     */
    private int kind, type, totalCount;
    private CustomToolBar mToolbar;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadView loadDialog;
    /**
     * Assigned only when kind is 3, the only mode whose listeners use it.
     */
    private ImageView ivSelectAll;
    private boolean isEditOrFinish;
    private CommentDeletePopup commentDeletePopup;
    /**
     * adapterPosition holds the last long-clicked comment row. removePosition is copied from it
     * when deletion is confirmed, and onRemoveCommentResult later removes that row.
     */
    private int adapterPosition;
    private int removePosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes Android treat the window contents as secure, which blocks screenshots
        // and showing them on non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.ac_enpwp_inner);
        // initIntent must run first because the toolbar, views, adapter and data request all
        // switch on kind.
        initIntent();
        initToolbar();
        initView();
        initData(1);
    }

    /**
     * If there are no extras, kind stays 0 and every later switch takes its default branch: no
     * toolbar handlers, no adapter and no request.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            kind = bundle.getInt("kind", 0);
            type = bundle.getInt("type", 0);
            totalCount = bundle.getInt("totalCount", 0);
        }
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolBar);
        switch (kind) {
            case 1:
                // Only kind 1 gets a right-hand text switch. It toggles the pending-review adapter
                // between normal and edit status.
                mToolbar.setStatusBackSwitch(genLeftTitle(kind), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnpWpInnerActivity.this.finish();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter1.setIsEditStatus(!(mAdapter1.getIsEditStatus()));
                        if (mAdapter1.getIsEditStatus()) {
                            mToolbar.setTextSwitch(getString(R.string.str_finish));
                            // Removes the footer at the last adapter position before adding the
                            // other footer layout, so only one footer exists at a time. Edit
                            // status gets the one-click layout; leaving it restores the normal
                            // footer.
                            mAdapter1.removeFoot(mAdapter1.getItemCount() - 1);
                            mAdapter1.addFootLayout(R.layout.item_enpwp_oneclick_foot);
                        } else {
                            mToolbar.setTextSwitch(getString(R.string.str_manage));
                            mAdapter1.removeFoot(mAdapter1.getItemCount() - 1);
                            mAdapter1.addFootLayout(R.layout.item_perwp_foot);
                        }
                        // A full rebind lets every row redraw for the new edit status.
                        mAdapter1.notifyDataSetChanged();
                    }
                });
                // Starts with the manage label, which matches the adapter's initial non-edit
                // state.
                mToolbar.setTextSwitch(getString(R.string.str_manage));
                break;
            case 2:
                // Kinds 2 to 5 get only a title and a back button that finishes the activity.
                mToolbar.setStatusBackLeftTitle(genLeftTitle(kind), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnpWpInnerActivity.this.finish();
                    }
                });
                break;
            case 3:
                mToolbar.setStatusBackLeftTitle(genLeftTitle(kind), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnpWpInnerActivity.this.finish();
                    }
                });
                break;
            case 4:
                mToolbar.setStatusBackLeftTitle(genLeftTitle(kind), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnpWpInnerActivity.this.finish();
                    }
                });
                break;
            case 5:
                mToolbar.setStatusBackLeftTitle(genLeftTitle(kind), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnpWpInnerActivity.this.finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The loader stays visible until the first refresh callback for this kind dismisses it.
        loadDialog.show();

        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // mRecyclerView must already be set, because initAdapter attaches the new adapter to it.
        initAdapter(kind);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        RelativeLayout rl_bottom = findViewById(R.id.rel_bottom);
        // The bottom bar with select-all and invite is only used for kind 3. Its clicks arrive in
        // onClick.
        if (kind == 3) {
            rl_bottom.setVisibility(View.VISIBLE);
            RelativeLayout rel_select_all = findViewById(R.id.rel_select_all);
            rel_select_all.setOnClickListener(this);
            ivSelectAll = findViewById(R.id.iv_select_all);
            TextView tv_invite_select = findViewById(R.id.tv_invite_select);
            tv_invite_select.setOnClickListener(this);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
    }

    private void initAdapter(int kind) {
        switch (kind) {
            case 1:
                mAdapter1 = new EnpWpPendingReviewAdapter(this);
                mAdapter1.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter1.setErrorLayout(R.layout.adapter_load_failed);
                // Kinds 1 and 2 get a footer whose text is set later through setFootContent with
                // the counts from genFootContent.
                mAdapter1.addFootLayout(R.layout.item_perwp_foot);
                mAdapter1.setAlwaysShowFoot(false);
                mAdapter1.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter1);
                break;
            case 2:
                mAdapter2 = new EnpWpStaffAdapter(this);
                mAdapter2.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter2.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter2.addFootLayout(R.layout.item_perwp_foot);
                mAdapter2.setAlwaysShowFoot(false);
                mAdapter2.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter2);
                break;
            case 3:
                mAdapter3 = new EnpWpNotJoinAdapter(this);
                mAdapter3.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter3.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter3.setOnItemClickListener(this);
                // The adapter reports select-all changes. Only the deselected case is mirrored
                // here by resetting the icon; the checked icon is set only in onClick.
                mAdapter3.setSelectAllListener(new EnpWpNotJoinAdapter.SelectAllListener() {
                    @Override
                    public void onSelectAllStatusListener(boolean isSelectAll) {
                        if (!isSelectAll) {
                            ivSelectAll.setImageResource(R.mipmap.round);
                        }
                    }
                });
                mRecyclerView.setAdapter(mAdapter3);
                break;
            case 4:
                mAdapter4 = new EnpWpInvitedAdapter(this);
                mAdapter4.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter4.setErrorLayout(R.layout.adapter_load_failed);
                mAdapter4.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter4);
                break;
            case 5:
                mAdapter5 = new EnpWpRecordAdapter(this);
                mAdapter5.setEmptyLayout(R.layout.adapter_null_data);
                mAdapter5.setErrorLayout(R.layout.adapter_load_failed);
                // Kind 5 uses long clicks only, which open the delete popup in onItemLongClick.
                mAdapter5.setOnItemLongClickListener(this);
                mRecyclerView.setAdapter(mAdapter5);
                break;
            default:
                break;
        }
    }

    /**
     * page is used both to build the list parameters and as the second presenter argument.
     * onRefresh passes 1 and onLoadMore passes 0. Nothing is requested until the presenter exists.
     */
    private void initData(int page) {
        if (presenter != null) {
            switch (kind) {
                case 1:
                    presenter.getPendingReviewList(HttpParamsUtils.genCommonListParams(page), page);
                    break;
                case 2:
                    presenter.getPersonalList(HttpParamsUtils.genCommonListParams(page), page);
                    // Kind 2 also requests the working count, which onGetWorkingNumResult writes
                    // into the staff footer.
                    presenter.getWorkingNum(HttpParamsUtils.genBasicParams());
                    break;
                case 3:
                    presenter.getNotJoinedPersonalList(HttpParamsUtils.genCommonListParams(page), page);
                    break;
                case 4:
                    presenter.getInvitedPersonalList(HttpParamsUtils.genInvitedPersonalListParams(page, 4), page);
                    break;
                case 5:
                    presenter.getCommentList(HttpParamsUtils.genCommonListParams(page), page);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For kind 1, type 1 selects the pending-request title and any other type selects the
     * wait-review title. Unknown kinds get an empty title.
     */
    private String genLeftTitle(int kind) {
        switch (kind) {
            case 1:
                if (type == 1)
                    return getString(R.string.str_pending_request);
                else
                    return getString(R.string.str_wait_review_staff);
            case 2:
                return getString(R.string.str_staff);
            case 3:
                return getString(R.string.str_oneclick_invite_staff);
            case 4:
                return getString(R.string.str_had_invited);
            case 5:
                return getString(R.string.str_comment_for_staff);
            default:
                return "";
        }
    }

    @Override
    public EnpWpInnerModel createModel() {
        return new EnpWpInnerModelImpl();
    }

    @Override
    public EnpWpInnerView createView() {
        return this;
    }

    @Override
    public EnpWpInnerPresenter createPresenter() {
        return new EnpWpInnerPresenter();
    }

    /**
     * Acts only for kinds 1 and 4. Item clicks from kinds 2 and 3 reach this method but match no
     * case, so nothing happens.
     */
    @Override
    public void onItemClick(@NonNull View view, int adapterPosition) {
        switch (kind) {
            case 1:
                switch (view.getId()) {
                    case R.id.tv_oneclick_pass:
                        if (presenter != null) {
                            if (mAdapter1.getIsSelectAll()) {
                                // With select-all on, no id list is sent and the third argument is
                                // 0. Otherwise the selected ids are sent with 1. The second
                                // argument is 0 on this pass branch and 1 on the refuse branch.
                                presenter.review(HttpParamsUtils.genReviewParams(null, 0, 0));
                            } else {
                                List<ItemEnpWpPendingReview> list = mAdapter1.getData();
                                List<Integer> userIdList = new ArrayList<>();
                                if (list != null && list.size() > 0) {
                                    // Collects the ids of selected rows. For example, rows with
                                    // ids 7 (selected), 8 and 9 (selected) give [7, 9]. If no row
                                    // is selected, no review request is sent.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getIsSelected()) {
                                            userIdList.add(list.get(i).getUserId());
                                        }
                                    }
                                    if (userIdList.size() > 0) {
                                        presenter.review(HttpParamsUtils.genReviewParams(userIdList, 0, 1));
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.tv_oneclick_refuse:
                        if (presenter != null) {
                            if (mAdapter1.getIsSelectAll()) {
                                // Same request shape as the pass branch, but with the second
                                // argument set to 1.
                                presenter.review(HttpParamsUtils.genReviewParams(null, 1, 0));
                            } else {
                                List<ItemEnpWpPendingReview> list = mAdapter1.getData();
                                List<Integer> userIdList = new ArrayList<>();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getIsSelected()) {
                                            userIdList.add(list.get(i).getUserId());
                                        }
                                    }
                                    if (userIdList.size() > 0) {
                                        presenter.review(HttpParamsUtils.genReviewParams(userIdList, 1, 1));
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 0);
                // Opens the personal home page for the tapped invited row, passing kind 0 and that
                // row's user id.
                bundle.putInt("userId", mAdapter4.getData(adapterPosition).getUserId());
                IntentUtil.getInstance().intentAction(this, PagePerHomeActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull View view, int adapterPosition) {
        switch (kind) {
            case 5:
                // Records the row before the popup is shown, so the confirm callback can read it.
                this.adapterPosition = adapterPosition;
                // The popup is built once and reused, which is why its callback reads the field
                // instead of a captured position.
                if (commentDeletePopup == null) {
                    commentDeletePopup = new CommentDeletePopup(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null) {
                                // the popup is reused, so read the latest long-clicked position
                                removePosition = EnpWpInnerActivity.this.adapterPosition;
                                presenter.removeComment(HttpParamsUtils.genRemoveComment(mAdapter5.getData(removePosition).getCrediEvaluaId()));
                            }
                            commentDeletePopup.dismiss();
                        }
                    });
                }
                commentDeletePopup.showPopupWindow();
                break;
            default:
                break;
        }
        // Returning false tells the adapter the long click was not consumed.
        return false;
    }

    /**
     * Load failures are not handled here. The loader and refresh layout keep whatever state they
     * had.
     */
    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    // refreshType: 1 = refresh, 0 = load more
    @Override
    public void onGetPendingReviewListResult(boolean b, String msg, List<ItemEnpWpPendingReview> list, int refreshType) {
        // refreshType 1 replaces the list and hides the first-load loader. refreshType 0 appends
        // to it.
        switch (refreshType) {
            case 1:
                loadDialog.dismiss();
                if (b) {
                    if (list != null && list.size() > 0) {
                        mAdapter1.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                        // The footer counts the rows now loaded. For example, 20 rows give the
                        // text with 20 pending requests.
                        mAdapter1.setFootContent(genFootContent(kind, mAdapter1.getData().size()));
                    } else {
                        // An empty or null result clears the rows, so the adapter can show its
                        // empty layout, and resets the footer count to 0.
                        mAdapter1.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                        mAdapter1.setFootContent(genFootContent(kind, 0));
                    }
                } else {
                    mAdapter1.setData(null);
                    // On failure the refresh is finished without the success flag, and the rows
                    // are cleared.
                    smartRefreshLayout.finishRefresh();
                    mAdapter1.setFootContent(genFootContent(kind, 0));
                }
                break;
            case 0:
                if (b) {
                    if (list != null && list.size() > 0) {
                        mAdapter1.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        // An empty page marks the end of the data, so load-more stops being
                        // offered.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                // The count is recomputed in every load-more branch. For example, 20 loaded plus a
                // page of 10 gives 30; a failed page leaves it at 20.
                mAdapter1.setFootContent(genFootContent(kind, mAdapter1.getData().size()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onReviewResult(boolean b, String msg) {
        // After a successful review, the screen leaves edit mode: the manage label and normal
        // footer come back, then page 1 is reloaded to show the remaining requests.
        if (b) {
            mAdapter1.setIsEditStatus(false);
            mToolbar.setTextSwitch(getString(R.string.str_manage));
            mAdapter1.removeFoot(mAdapter1.getItemCount() - 1);
            mAdapter1.addFootLayout(R.layout.item_perwp_foot);
            initData(1);
        } else
            ToastUtil.showToast(msg);
    }

    @Override
    public void onGetPersonalListResult(boolean b, String msg, List<ItemEnpWpStaff> list, int refreshType) {
        switch (refreshType) {
            case 1:
                loadDialog.dismiss();
                if (b) {
                    if (list != null && list.size() > 0) {
                        // Unlike kind 1, this does not touch the footer. The staff footer is
                        // filled by onGetWorkingNumResult.
                        mAdapter2.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                    } else {
                        mAdapter2.setData(null);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    mAdapter2.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
            case 0:
                if (b) {
                    if (list != null && list.size() > 0) {
                        // Appends to the list returned by getData and rebinds when it already has
                        // rows. When that list is empty, addData is used instead.
                        List<ItemEnpWpStaff> data = mAdapter2.getData();
                        if (data.size() > 0) {
                            data.addAll(list);
                            mAdapter2.notifyDataSetChanged();
                        } else mAdapter2.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetNotJoinedPersonalListResult(boolean b, String msg, List<ItemEnpWpNotJoinInfo> list, int refreshType) {
        switch (refreshType) {
            case 1:
                loadDialog.dismiss();
                if (b) {
                    // The result list is passed as it arrives, whether null or empty, instead of
                    // being checked first as kinds 1 and 2 do.
                    mAdapter3.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter3.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
            case 0:
                if (b) {
                    if (list != null && list.size() > 0) {
                        List<ItemEnpWpNotJoinInfo> data = mAdapter3.getData();
                        if (data.size() > 0) {
                            data.addAll(list);
                            mAdapter3.notifyDataSetChanged();
                        } else mAdapter3.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onInvitePersonalResult(boolean b, String msg) {
        if (b) {
            // After inviting everyone, the rows are cleared and select-all and its icon are reset
            // without a reload. Inviting only the selected rows reloads page 1 instead.
            if (mAdapter3.getIsSelectAll()) {
                mAdapter3.setData(null);
                mAdapter3.setIsSelectAll(false);
                ivSelectAll.setImageResource(R.mipmap.round);
            } else
                initData(1);
        } else
            ToastUtil.showToast(msg);
    }

    @Override
    public void onGetInvitedPersonalListResult(boolean b, String msg, List<ItemEnpWpInvitedInfo> list, int refreshType) {
        switch (refreshType) {
            case 1:
                loadDialog.dismiss();
                if (b) {
                    // Refresh for kind 4 follows the same pattern: the list is passed as it
                    // arrives on success and cleared on failure.
                    mAdapter4.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter4.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
            case 0:
                if (b) {
                    if (list != null && list.size() > 0) {
                        // Load-more for kind 4 uses the same append rule as the other lists:
                        // extend a non-empty list, otherwise call addData.
                        List<ItemEnpWpInvitedInfo> data = mAdapter4.getData();
                        if (data.size() > 0) {
                            data.addAll(list);
                            mAdapter4.notifyDataSetChanged();
                        } else mAdapter4.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetCommentListResult(boolean b, String msg, List<ItemStaffCommentInfo> list, int refreshType) {
        switch (refreshType) {
            case 1:
                loadDialog.dismiss();
                if (b) {
                    // Comment rows are replaced as they arrive. Their positions are what the
                    // long-click delete later uses.
                    mAdapter5.setData(list);
                    smartRefreshLayout.finishRefresh(true);
                } else {
                    mAdapter5.setData(null);
                    smartRefreshLayout.finishRefresh();
                }
                break;
            case 0:
                if (b) {
                    if (list != null && list.size() > 0) {
                        // Appending keeps the earlier rows at their positions, so a position
                        // recorded from a long click still points to the same row.
                        List<ItemStaffCommentInfo> data = mAdapter5.getData();
                        if (data.size() > 0) {
                            data.addAll(list);
                            mAdapter5.notifyDataSetChanged();
                        } else mAdapter5.addData(list);
                        smartRefreshLayout.finishLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoveCommentResult(boolean b, String msg) {
        // Removes the row at the position recorded when the delete request was sent.
        if (b)
            mAdapter5.removeData(removePosition);
        else
            ToastUtil.showToast(msg);
    }

    /**
     * Sets the kind-1 footer from the server's apply count instead of the number of loaded rows.
     */
    @Override
    public void onGetApplyNumResult(boolean b, String msg, ItemWpEnterMainInfo info) {
        if (b) {
            mAdapter1.setFootContent(genFootContent(kind, info.getApplynum()));
        }
    }

    @Override
    public void onGetWorkingNumResult(boolean b, String msg, ItemWpEnterMainInfo info) {
        if (b) {
            // Uses the server's working count, so the staff footer can show more than the rows
            // loaded so far.
            mAdapter2.setFootContent(genFootContent(kind, info.getWorknum()));
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 tells the list callbacks to replace the current rows.
        initData(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page 0 tells the list callbacks to append the returned rows.
        initData(0);
    }

    /**
     * Builds footer text with the count in it. For example, kind 2 with 13 gives the in-service
     * staff text with 13. Kinds other than 1 and 2 get an empty string.
     */
    private String genFootContent(int kind, int totalCount) {
        switch (kind) {
            case 1:
                return String.format("共%s项待处理请求", totalCount);
            case 2:
                return String.format("共%s名在职员工", totalCount);
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_select_all:
                // Toggles the adapter's select-all flag and keeps the icon in step with it.
                if (mAdapter3.getIsSelectAll()) {
                    mAdapter3.setIsSelectAll(false);
                    ivSelectAll.setImageResource(R.mipmap.round);
                } else {
                    mAdapter3.setIsSelectAll(true);
                    ivSelectAll.setImageResource(R.mipmap.round_check);
                }
                break;
            case R.id.tv_invite_select:
                if (presenter != null) {
                    if (mAdapter3.getIsSelectAll()) {
                        // Inviting everyone sends no id list, with the flag set to 0.
                        presenter.invitePersonal(HttpParamsUtils.genInvitePersonalParams(null, 0));
                    } else {
                        List<ItemEnpWpNotJoinInfo> list = mAdapter3.getData();
                        List<Integer> userIdList = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            // Collects the selected user ids. The request is sent with flag 1 even
                            // when no row is selected, unlike the review actions, which skip an
                            // empty list.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getIsSelected()) {
                                    userIdList.add(list.get(i).getUserId());
                                }
                            }
                        }
                        presenter.invitePersonal(HttpParamsUtils.genInvitePersonalParams(userIdList, 1));
                    }
                }
                break;
            default:
                break;
        }
    }
}
