/*
 * Shows a list of expertise tags with support and oppose counts, in one of two modes fixed by kind
 * at construction. With kind 0, tapping support or oppose posts a vote to URL_TAG_SUPPORT when the
 * user is logged in and opens the login screen otherwise. With kind 1, votes cannot be cast and
 * the icons stay unfilled; instead the row opens the detail screen and a left swipe reveals edit
 * and delete buttons, where delete asks for confirmation first. Each vote callback updates the
 * shared ItemCommonTagInfo and repaints only if the view's tag still points at that item.
 * setCloseAllSwipe raises a flag around notifyDataSetChanged so that convert can close open swipe
 * menus.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperAddActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperDetailActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerExperMoreEditorAdapter extends BaseAdapter<ItemCommonTagInfo> {

    /**
     * Must be an Activity, not just a Context, because the row click calls startActivityForResult
     * on it.
     */
    private Activity context;
    /**
     * Checked on every bind and inside the click handlers: it controls swipe, voting, icon choice
     * and which click handlers are attached.
     */
    private int kind; //0-他人 1-自己
    /**
     * Replaced by a new dialog on each delete tap; the dialog's buttons dismiss whatever instance
     * the field holds at that moment.
     */
    private CommonDialog commonDeleteDialog;
    /**
     * Set to true only for the duration of the notifyDataSetChanged call in setCloseAllSwipe.
     */
    private boolean isCloseAllSwipe;

    public PerExperMoreEditorAdapter(Activity context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, final ItemCommonTagInfo itemInfo, int position) {

        //关闭已展开的侧滑菜单
        final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.find(R.id.swipeMenuLayout);
        // Closes the menu only for left-swipe menus and only while isCloseAllSwipe is true at the
        // moment this row is bound.
        if (swipeMenuLayout.isLeftSwipe() && isCloseAllSwipe)
            swipeMenuLayout.smoothClose();

        //只有自己的专长可以侧滑编辑、删除
        if (kind == 1) {
            // Own tags: swiping left reveals the edit and delete buttons, without the iOS-style
            // swipe behaviour.
            swipeMenuLayout.setLeftSwipe(true);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(true);
        } else {
            // Other users' tags: swiping is turned off, so the buttons cannot be revealed.
            swipeMenuLayout.setLeftSwipe(false);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(false);
        }

        // TextUtils.isEmpty is true for both null and "", so either case shows the str_null_data
        // text.
        if (!TextUtils.isEmpty(itemInfo.getTagName())) {
            holder.setText(R.id.tv_expertise, itemInfo.getTagName());
        } else {
            holder.setText(R.id.tv_expertise, context.getString(R.string.str_null_data));
        }

        //专长赞
        final TextView tv_num = (TextView) holder.find(R.id.tv_num);
        tv_num.setText(String.valueOf(itemInfo.getCount()));
        //支持
        final ImageView ivSupport = (ImageView) holder.find(R.id.iv_support);
        // Storing the bound item on the icon lets the vote callback check whether this view still
        // shows the same item when the response arrives.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        RelativeLayout relSupport = (RelativeLayout) holder.find(R.id.rel_support);
        relSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on support only act for kind 0; for own tags the click is swallowed.
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // Support and oppose are exclusive. If support is 0 and down is 1, the tap
                        // is ignored. If support is already 1, the request goes out and its
                        // callback turns support off again.
                        if (itemInfo.getSupport() == 0) {
                            if (itemInfo.getDown() == 1)
                                return;
                        }
                        // The second argument is 1 here and 0 in the oppose handler; both requests
                        // go to the same endpoint.
                        tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), itemInfo, tv_num, ivSupport);
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
            }
        });

        // Own tags always show the unfilled support icon, whatever their support flag is.
        if (kind == 1) {
            ivSupport.setImageResource(R.drawable.icon_support);
        } else {
            if (itemInfo.getSupport() == 1) {
                ivSupport.setImageResource(R.drawable.icon_support_fill);
            } else {
                ivSupport.setImageResource(R.drawable.icon_support);
            }
        }

        //反对
        final TextView tvOpposeNum = (TextView) holder.find(R.id.tv_oppose_num);
        tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));
        final ImageView ivOppose = (ImageView) holder.find(R.id.iv_oppose);
        ivOppose.setTag(R.id.iv_oppose, itemInfo);
        RelativeLayout relOppose = (RelativeLayout) holder.find(R.id.rel_oppose);
        relOppose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // Mirror of the support rule: a tag that is currently supported cannot be
                        // opposed, while an existing oppose can be withdrawn.
                        if (itemInfo.getDown() == 0) {
                            if (itemInfo.getSupport() == 1)
                                return;
                        }
                        tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), itemInfo, tvOpposeNum, ivOppose);
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
            }
        });

        if (kind == 1) {
            ivOppose.setImageResource(R.drawable.icon_oppose);
        } else {
            if (itemInfo.getDown() == 1) {
                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
            } else {
                ivOppose.setImageResource(R.drawable.icon_oppose);
            }
        }

        //掌握
        holder.setText(R.id.tv_notes, StringUtil.genExperContent(itemInfo.getStartTime(), itemInfo.getProficiency()));

        //进入PerExperDetailActivity界面
        if (kind == 1) {
            // Edit, delete and detail navigation are wired only for own tags.
            final LinearLayout content = (LinearLayout) holder.find(R.id.content);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kind == 1) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the tag's useId under the key "useId".
                        // Request code 10000 identifies its result in the hosting Activity's
                        // onActivityResult.
                        bundle.putInt("useId", itemInfo.getUseId());
                        Intent intent = new Intent(context, PerExperDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, 10000);
                    }
                }
            });

            //进入PerExperAddActivity界面编辑
            final Button btnEdit = (Button) holder.find(R.id.btn_edit);
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PerExperAddActivity.class);
                    // putExtra with an object argument requires ItemCommonTagInfo to be
                    // Serializable or Parcelable. The extra kind=1 is sent along with it.
                    intent.putExtra("kind", 1);
                    intent.putExtra("object", itemInfo);
                    context.startActivity(intent);
                    // The menu is closed after the editor is launched, so the row is not left open
                    // on return.
                    swipeMenuLayout.smoothClose();
                }
            });

            Button btnDelete = (Button) holder.find(R.id.btn_delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDeleteDialog = new CommonDialog(context);
                    commonDeleteDialog.setMessage(context.getString(R.string.str_delete_exper_sure));
                    commonDeleteDialog.setTitle(context.getString(R.string.str_prompt));
                    commonDeleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDeleteDialog.dismiss();
                            // The delete request is built from useId and sourceId. The row is
                            // removed only after the server reports success in deleteExperTag.
                            deleteExperTag(HttpParamsUtils.genDeleteTagParams(itemInfo.getUseId(), itemInfo.getSourceId()), itemInfo);
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDeleteDialog.dismiss();
                        }
                    });
                    commonDeleteDialog.show();
                }
            });

        }

    }


    /**
     * 标签支持之支持项
     */
    private void tagSuppport(HttpParams httpParams, final ItemCommonTagInfo itemInfo, final TextView tvNum, final ImageView ivSupport) {
        // Sends a support vote and, on status 0, flips the local state. For example, support 0
        // with count 4 becomes support 1 with count 5, and support 1 with count 4 becomes support
        // 0 with count 3.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon info = response.body();
                        if (info.getStatus() == 0) {
                            // Read before the model changes. If the holder has since been rebound
                            // to another item, the tag differs, so only itemInfo is updated and
                            // the other item's views are left alone until the next bind.
                            boolean bound = ivSupport.getTag(R.id.iv_support) == itemInfo;
                            if (itemInfo.getSupport() == 0) {
                                itemInfo.setCount(itemInfo.getCount() + 1);
                                itemInfo.setSupport(1);
                            } else {
                                // The count is clamped at zero when withdrawing, so support 1 with
                                // count 0 stays at 0 rather than going to -1.
                                if (itemInfo.getCount() == 0) {
                                    itemInfo.setCount(0);
                                } else {
                                    itemInfo.setCount(itemInfo.getCount() - 1);
                                }
                                itemInfo.setSupport(0);
                            }
                            if (bound) {
                                ivSupport.setImageResource(itemInfo.getSupport() == 1 ? R.drawable.icon_support_fill : R.drawable.icon_support);
                                tvNum.setText(String.valueOf(itemInfo.getCount()));
                            }
                        } else {
                            // A non-zero status leaves the item unchanged and shows the server's
                            // message.
                            ToastUtil.showToast(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // On a request failure the item and views are left unchanged; only a
                        // generic error toast is shown.
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 标签支持之不支持项
     */
    private void tagUnSuppport(HttpParams httpParams, final ItemCommonTagInfo itemInfo, final TextView tvOpposeNum, final ImageView ivOppose) {
        // Same endpoint and flow as tagSuppport, but it toggles down and downCount, with the same
        // clamp at zero.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon info = response.body();
                        if (info.getStatus() == 0) {
                            // The same recycling check as in tagSuppport, here against the tag
                            // stored on the oppose icon.
                            boolean bound = ivOppose.getTag(R.id.iv_oppose) == itemInfo;
                            if (itemInfo.getDown() == 0) {
                                itemInfo.setDownCount(itemInfo.getDownCount() + 1);
                                itemInfo.setDown(1);
                            } else {
                                if (itemInfo.getDownCount() == 0) {
                                    itemInfo.setDownCount(0);
                                } else {
                                    itemInfo.setDownCount(itemInfo.getDownCount() - 1);
                                }
                                itemInfo.setDown(0);
                            }
                            if (bound) {
                                ivOppose.setImageResource(itemInfo.getDown() == 1 ? R.drawable.icon_oppose_fill : R.drawable.icon_oppose);
                                tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));
                            }
                        } else {
                            ToastUtil.showToast(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 删除专业技能标签
     */
    private void deleteExperTag(HttpParams httpParams, final ItemCommonTagInfo itemInfo) {

        // Posts the delete request; the confirmation dialog is already dismissed by the time it is
        // sent.
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon info = response.body();
                        if (info.getStatus() == 0) {
                            // removeData is called only on status 0, so a rejected delete keeps
                            // the row and shows the server message instead.
                            removeData(itemInfo);
                        } else {
                            ToastUtil.showToast(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * The flag is true only during this notifyDataSetChanged call and is reset right after it.
     * Passing false just rebinds all rows.
     */
    public void setCloseAllSwipe(boolean closeAllSwipe) {
        isCloseAllSwipe = closeAllSwipe;
        notifyDataSetChanged();
        isCloseAllSwipe = false;
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Contains the SwipeMenuLayout with the content area and the edit and delete buttons.
        return R.layout.item_per_exper_swipe;
    }
}
