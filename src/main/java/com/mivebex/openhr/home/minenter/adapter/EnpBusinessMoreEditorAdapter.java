/*
 * Backs a list of tag rows (product, business or skill, picked by sceneId) where kind chooses the
 * mode: kind 1 is an owner's editor with a swipe-out delete button and tap-to-open detail, and
 * kind 0 lets a logged-in user support or oppose a tag. convert wires each recycled row to its
 * current ItemCommonTagInfo and stores that item as a view tag. Support, oppose and delete each
 * post to the server through OkGo, and a JsonCallBack then changes the shared item. The support
 * and oppose callbacks redraw the row only if it still shows that item. Delete passes the item to
 * removeData after a status of 0.
 */
package com.mivebex.openhr.home.minenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivebex.openhr.home.minenter.activity.EnpBusinessDetailActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpBusinessMoreEditorAdapter extends BaseAdapter<ItemCommonTagInfo> {

    private Context context;
    /**
     * Mode switch read in convert and in every click listener: 1 enables swipe, delete and detail
     * navigation; 0 enables support and oppose; any other value leaves the row static.
     */
    private int kind;
    /**
     * Passed on as the "sceneId" extra when a row opens EnpBusinessDetailActivity.
     */
    private int sceneId;
    /**
     * Noun shown in the delete confirmation message; set once in the constructor.
     */
    private String title;
    /**
     * Holds the dialog for the latest delete tap, so its button callbacks can dismiss it.
     */
    private CommonDialog commonDeleteDialog;

    public EnpBusinessMoreEditorAdapter(Context mContext, int kind, int sceneId) {
        this.context = mContext;
        this.kind = kind;
        this.sceneId = sceneId;
        // For example, sceneId 7 gives str_business; 6 gives str_product; every other value,
        // including 0, falls back to str_skill.
        if (sceneId == 6) {
            title = context.getString(R.string.str_product);
        } else if (sceneId == 7) {
            title = context.getString(R.string.str_business);
        } else {
            title = context.getString(R.string.str_skill);
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_enp_business_swipe;
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemCommonTagInfo itemInfo, int position) {

        SwipeMenuLayout mLayout = (SwipeMenuLayout) holder.find(R.id.swipeMenuLayout);
        // Set on every bind because the layout is recycled: a row last used in one mode must not
        // keep the other mode's swipe state.
        if (kind == 1) {
            mLayout.setLeftSwipe(true);
            mLayout.setIos(false);
            mLayout.setSwipeEnable(true);
        } else {
            mLayout.setLeftSwipe(false);
            mLayout.setIos(false);
            mLayout.setSwipeEnable(false);
        }

        if (!TextUtils.isEmpty(itemInfo.getTagName())) {
            holder.setText(R.id.tv_business_name, itemInfo.getTagName());
        } else {
            holder.setText(R.id.tv_business_name, context.getString(R.string.str_null_data));
        }

        final TextView tvSupportNum = (TextView) holder.find(R.id.tv_support_num);
        tvSupportNum.setText(String.valueOf(itemInfo.getCount()));

        final ImageView ivSupport = (ImageView) holder.find(R.id.iv_support);
        // Records which item this recycled view now shows; the request callbacks compare against
        // it by identity before they touch the view.
        ivSupport.setTag(R.id.iv_support, itemInfo);

        ivSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In kind 1 the support icon takes clicks but does nothing, so the owner cannot
                // vote.
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // supporting is not allowed while the tag is opposed
                        if (itemInfo.getSupport() == 0 && itemInfo.getDown() == 1) {
                            return;
                        }
                        // Un-supporting (support already 1) passes the guard; flag 1 marks this as
                        // the support request, and the callback decides from the item's current
                        // state whether it adds or removes.
                        tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), itemInfo, tvSupportNum, ivSupport);
                    } else {
                        // When logged out, no request is sent; the login screen is opened with no
                        // extras.
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
            }
        });

        // The editor always draws the plain icon whatever the stored flag, matching its disabled
        // voting.
        if (kind == 1) {
            ivSupport.setImageResource(R.drawable.icon_support);
        } else {
            if (itemInfo.getSupport() == 1) {
                ivSupport.setImageResource(R.drawable.icon_support_fill);
            } else {
                ivSupport.setImageResource(R.drawable.icon_support);
            }
        }

        final TextView tvOpposeNum = (TextView) holder.find(R.id.tv_oppose_num);
        tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));

        final ImageView ivOppose = (ImageView) holder.find(R.id.iv_oppose);
        ivOppose.setTag(R.id.iv_oppose, itemInfo);

        ivOppose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // opposing is not allowed while the tag is supported
                        if (itemInfo.getDown() == 0 && itemInfo.getSupport() == 1) {
                            return;
                        }
                        // Same endpoint as support; only the trailing 0 flag tells the server this
                        // is an oppose toggle.
                        tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), itemInfo, tvOpposeNum, ivOppose);
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
            }
        });

        // As with support, kind 1 ignores the down flag and draws the plain oppose icon.
        if (kind == 1) {
            ivOppose.setImageResource(R.drawable.icon_oppose);
        } else {
            if (itemInfo.getDown() == 1) {
                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
            } else {
                ivOppose.setImageResource(R.drawable.icon_oppose);
            }
        }

        // Detail navigation and delete are wired only in editor mode; in other modes those views
        // keep whatever listener an earlier bind left.
        if (kind == 1) {
            LinearLayout llCotent = (LinearLayout) holder.find(R.id.content);
            llCotent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (kind == 1) {
                        Bundle bundle = new Bundle();
                        // The detail screen gets the tag's useId together with this adapter's
                        // sceneId.
                        bundle.putInt("useId", itemInfo.getUseId());
                        bundle.putInt("sceneId", sceneId);
                        Intent intent = new Intent(context, EnpBusinessDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            Button btnDelete = (Button) holder.find(R.id.btn_delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on each tap and replaces the field, so the button
                    // callbacks dismiss the dialog that was just shown.
                    commonDeleteDialog = new CommonDialog(context);
                    commonDeleteDialog.setMessage(String.format("确定删除此%s吗？", title));
                    commonDeleteDialog.setTitle(context.getString(R.string.str_prompt));
                    commonDeleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDeleteDialog.dismiss();
                            // The dialog closes before the request starts, and removal waits for
                            // the server; if the request fails, the row stays.
                            deleteBusinessTag(HttpParamsUtils.genDeleteTagParams(itemInfo.getUseId(), itemInfo.getSourceId()), itemInfo);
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
     * 用户支持与取消支持
     */
    private void tagSuppport(HttpParams params, final ItemCommonTagInfo itemInfo, final TextView tvSupportNum, final ImageView ivSupport) {
        // Sends the toggle request and, only on status 0, flips the support flag and adjusts count
        // on the shared item.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon commonInfo = response.body();
                        if (commonInfo.getStatus() == 0) {
                            boolean bound = ivSupport.getTag(R.id.iv_support) == itemInfo;
                            // Toggle driven by the item's current flag: support 0 with count 5
                            // becomes support 1 with count 6; support 1 with count 6 becomes
                            // support 0 with count 5.
                            if (itemInfo.getSupport() == 0) {
                                itemInfo.setCount(itemInfo.getCount() + 1);
                                itemInfo.setSupport(1);
                            } else {
                                // Clamp: an item that is supported but has count 0 stays at 0
                                // rather than going to -1.
                                if (itemInfo.getCount() == 0) {
                                    itemInfo.setCount(0);
                                } else {
                                    itemInfo.setCount(itemInfo.getCount() - 1);
                                }
                                itemInfo.setSupport(0);
                            }
                            // The row may have been rebound to another item meanwhile; its views
                            // are then left to that item's bind, and only itemInfo is updated.
                            if (bound) {
                                ivSupport.setImageResource(itemInfo.getSupport() == 1 ? R.drawable.icon_support_fill : R.drawable.icon_support);
                                tvSupportNum.setText(String.valueOf(itemInfo.getCount()));
                            }
                        } else {
                            // A non-zero status leaves the item and row unchanged and shows the
                            // server's message.
                            ToastUtil.showToast(commonInfo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A network or parse failure also leaves the item untouched, so the user
                        // can simply tap again.
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 不支持与取消不支持
     */
    private void tagUnSuppport(HttpParams params, final ItemCommonTagInfo itemInfo, final TextView tvOpposeNum, final ImageView ivOppose) {
        // Mirrors tagSuppport for the down flag and downCount. It has the same status-0 rule, the
        // same clamp at zero and the same check that the row still shows itemInfo.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon commonInfo = response.body();
                        if (commonInfo.getStatus() == 0) {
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
                            ToastUtil.showToast(commonInfo.getMsg());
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
     * 删除企业关键词标签
     */
    private void deleteBusinessTag(HttpParams params, final ItemCommonTagInfo itemCommonTagInfo) {

        // Deletion is identified by both useId and sourceId from the item.
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon commonInfo = response.body();
                        if (commonInfo.getStatus() == 0) {
                            // The list changes only after the server confirms with status 0.
                            removeData(itemCommonTagInfo);
                        } else {
                            ToastUtil.showToast(commonInfo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

}
