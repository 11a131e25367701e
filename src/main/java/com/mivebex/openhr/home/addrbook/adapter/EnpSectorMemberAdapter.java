/*
 * Shows a department's staff as rows with an avatar and a name, and can highlight the first match
 * of a search term in the name. When kind is 0, each row also gets swipe buttons to mark the
 * member as having left or to remove them from the department. Each button asks for confirmation
 * in a dialog and then posts to the server. On status 0 the row is dropped from the adapter and
 * the MemberDeleteListener is told; any other status shows the server message. Tapping a row opens
 * a web or native profile, chosen by the value passed to setType.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.addrbook.activity.EnpSectorMemberAddActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpSectorMemberAdapter extends BaseAdapter<ItemStaff> {
    private Context context;
    private int sectorId;
    private String sectorName;
    /**
     * Any value other than 1 gets the swipe layout, but only 0 attaches handlers to the mark and
     * remove buttons.
     */
    private int kind;//1-无侧滑菜单 0-可标记离职/移出
    /**
     * A new dialog is built on each click, and the field keeps the latest one so its own button
     * callbacks can dismiss it.
     */
    private CommonDialog markDialog, removeDialog;
    private boolean isShowHighLight;
    /**
     * Must be non-null whenever highlighting is on, because setTvHighLight calls indexOf and
     * length on it.
     */
    private String searchContent;
    /**
     * Optional; when null, a successful mark or removal still drops the row but nobody is
     * notified.
     */
    private MemberDeleteListener memberListener;
    /**
     * Defaults to 0, so rows open the native screen unless setType(1) is called.
     */
    private int type;//1-Web 其他-Native

    /**
     * sectorName appears in the remove prompt and is passed to the add screen. sectorId is used
     * only for the add screen; removal sends the item's own sector id.
     */
    public EnpSectorMemberAdapter(Context context, int sectorId, String sectorName, int kind) {
        this.context = context;
        this.sectorId = sectorId;
        this.sectorName = sectorName;
        this.kind = kind;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutRes(int itemType) {
        // kind 1 selects the layout without a swipe menu, and convert skips swipe setup to match.
        return kind == 1 ? R.layout.item_enp_sector_staff_swipe_none : R.layout.item_enp_sector_staff;
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemStaff data, int position) {
        // Only the swipe layout is asked for swipeMenuLayout, since kind 1 inflates the other
        // layout.
        if (kind != 1) {
            SwipeMenuLayout swipeMenuLayout = holder.find(R.id.swipeMenuLayout);
            swipeMenuLayout.setLeftSwipe(true);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(true);
        }
        //头像
        CircleImageView circleImageView = holder.find(R.id.civAvatar);
        // Glide shows the default icon while loading and also when the picture fails to load.
        Glide.with(context)
                .load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(circleImageView);
        // Both branches show getTarget; the highlight branch only adds a colour span over the
        // search match.
        if (isShowHighLight) {
            setTvHighLight(holder.find(R.id.tv_name), data.getTarget());
        } else {
            holder.setText(R.id.tv_name, data.getTarget());//姓名
        }
        if (kind == 0) {
            Button btnMark = holder.find(R.id.btn_mark);
            btnMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt names the person by getRealname, while the row itself shows
                    // getTarget.
                    markDialog = new CommonDialog(context);
                    markDialog.setMessage(String.format("确定要将%s标记为离职员工吗?", data.getRealname()));
                    markDialog.setTitle(context.getString(R.string.str_sure));
                    markDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            markDialog.dismiss();
                            // The dialog closes before the request starts; the row stays until the
                            // server reports status 0.
                            markLeaveStaff(data);
                        }

                        @Override
                        public void onNegtiveClick() {
                            markDialog.dismiss();
                        }
                    });
                    markDialog.show();
                }
            });
            Button btnRemove = holder.find(R.id.btn_remove);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeDialog = new CommonDialog(context);
                    removeDialog.setMessage(String.format("确定要将%s移出%s吗?", data.getRealname(), sectorName));
                    removeDialog.setTitle(context.getString(R.string.str_sure));
                    removeDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            removeDialog.dismiss();
                            // The removal request takes a list of user ids, so the single member
                            // is wrapped in a one-element list.
                            List<Integer> userIdList = new ArrayList<>();
                            userIdList.add(data.getUserId());
                            removeStaff(userIdList, data);
                        }

                        @Override
                        public void onNegtiveClick() {
                            removeDialog.dismiss();
                        }
                    });
                    removeDialog.show();
                }
            });
        }
        //点击跳转
        RelativeLayout relParent = holder.find(R.id.rel_content);
        relParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // In web mode, a logged-in user tapping their own row does nothing.
                    if (ConstantData.getIsLogin() && (ConstantData.getUserInfo() != null) && (ConstantData.getUserInfo().getUserId() == data.getUserId())) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    // The URL template takes the token first and the user id second, so the
                    // argument order must match the template.
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_PER_PROFILE,
                            ConstantData.getToken(), data.getUserId()));
                    IntentUtil.getInstance().intentAction(context, WebViewActivity.class, bundle);
                } else {
                    // The native screen gets the user id and the displayed name as "nickname".
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", data.getUserId());
                    bundle.putString("nickname", data.getTarget());
                    IntentUtil.getInstance().intentAction(context, TransferPerActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void convertEmpty(BaseViewHolder holder) {
        super.convertEmpty(holder);
        // kind 1 has no add button in its empty view; any other kind shows the button and opens
        // the add screen for this adapter's sector.
        if (kind == 1) {
            holder.setVisibility(R.id.btn_add, View.GONE);
        } else {
            holder.setVisibility(R.id.btn_add, View.VISIBLE);
            Button btnAdd = holder.find(R.id.btn_add);
            // Guards against an empty layout that has no btn_add view.
            if (btnAdd != null) {
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sectorId", sectorId);
                        bundle.putString("sectorName", sectorName);
                        IntentUtil.getInstance().intentAction(context, EnpSectorMemberAddActivity.class, bundle);
                    }
                });
            }
        }
    }

    @Override
    protected void bindError(BaseViewHolder baseViewHolder) {
        super.bindError(baseViewHolder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        super.bindEmpty(holder);
    }

    /**
     * Left empty because all per-row binding is done in convert.
     */
    @Override
    public void bind(BaseViewHolder holder, int position) {
    }

    public void setShowHighLight(boolean showHighLight) {
        isShowHighLight = showHighLight;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    //高亮显示
    private void setTvHighLight(TextView tvHighLight, String orginalContent) {
        int highColor;
        // Context.getColor only exists from API 23 (M), so older devices use the Resources lookup.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            highColor = context.getColor(R.color.clr_main);
        } else {
            highColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan highspan = new ForegroundColorSpan(highColor);
        SpannableStringBuilder spannable = new SpannableStringBuilder(orginalContent);
        // Only the first occurrence is coloured. For example, with "Alice Wong" and the search
        // "Wong", start is 6 and the span covers 6 to 10; if there is no match, the plain text is
        // shown.
        int start = orginalContent.indexOf(searchContent);
        if (start != -1) {
            spannable.setSpan(highspan, start, start + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvHighLight.setText(spannable);
    }

    //设置离职
    private void markLeaveStaff(final ItemStaff data) {
        // Sends the member's user id with state value 1 to the employee-state endpoint; the same
        // success path as removeStaff follows.
        OkGo.<ItemCommon>post(Url.URL_MODIFY_WORKING_PERSONAL)//
                .params(HttpParamsUtils.genModifyEmployeeState(data.getUserId(), 1))//
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon bean = response.body();
                        // Status 0 means success; any other status keeps the row and shows the
                        // server's message.
                        if (bean.getStatus() == 0) {
                            // The row is removed locally first, then the listener is told, so the
                            // listener sees a list that no longer holds the member.
                            removeData(data);
                            if (memberListener != null) {
                                memberListener.onMemberDeleteListener(data);
                            }
                        } else {
                            ToastUtil.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A failed request leaves the row in place and shows a generic error
                        // toast.
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    //移出部门
    private void removeStaff(List<Integer> userIdList, final ItemStaff data) {
        OkGo.<ItemCommon>post(Url.URL_SECTOR_REMOVE)//
                .params(HttpParamsUtils.genRemoveStaffParams(userIdList, data.getSectorId()))//
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon bean = response.body();
                        if (bean.getStatus() == 0) {
                            removeData(data);
                            if (memberListener != null) {
                                memberListener.onMemberDeleteListener(data);
                            }
                        } else {
                            ToastUtil.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    public void setMemberDeleteListener(MemberDeleteListener memberListener) {
        this.memberListener = memberListener;
    }

    /**
     * Fired after a successful mark-as-left and after a successful removal alike; the callback
     * cannot tell the two apart.
     */
    public interface MemberDeleteListener {
        void onMemberDeleteListener(ItemStaff data);
    }
}
