/*
 * Shows ItemCommonTagInfo rows as swipeable list items with a name, a support count and an oppose
 * count. The kind flag picks the mode. When kind is 1, swiping is on, tapping a row opens the
 * detail screen, and the delete button asks for confirmation before it posts a delete request and
 * removes the row. When kind is 0, the support and oppose icons post a vote request, or open login
 * if the user is signed out, and on success they flip the item's flag and count. sceneId picks the
 * noun used in the delete prompt and is passed on to the detail screen.
 */
package com.mivebex.openhr.home.minenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class EnpBusinessSwipeAdapter extends BaseAdapter<ItemCommonTagInfo> {
    private Context context;
    /**
     * A new dialog is created on each delete tap, and the field always holds the latest one so its
     * button callbacks can dismiss it.
     */
    private CommonDialog commonDeleteDialog;
    /**
     * kind 1 turns on swipe, row taps and delete and shows plain vote icons; kind 0 turns on
     * voting; any other value leaves all of these off.
     */
    private int sceneId, kind;
    /**
     * Noun inserted into the delete confirmation message; it is chosen once in the constructor.
     */
    private String title;

    public EnpBusinessSwipeAdapter(Context context, int kind, int sceneId) {
        this.context = context;
        this.kind = kind;
        this.sceneId = sceneId;
        // sceneId 6 gives str_product and 7 gives str_business; any other value, including 0,
        // falls back to str_skill.
        if (sceneId == 6) {
            title = context.getString(R.string.str_product);
        } else if (sceneId == 7) {
            title = context.getString(R.string.str_business);
        } else {
            title = context.getString(R.string.str_skill);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemCommonTagInfo itemInfo, int position) {
        SwipeMenuLayout swipeMenuLayout = holder.find(R.id.swipeMenuLayout);
        // Swipe settings are set in both branches because a recycled holder keeps whatever the
        // previous bind left on the layout.
        if (kind == 1) {
            swipeMenuLayout.setLeftSwipe(true);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(true);
        } else {
            swipeMenuLayout.setLeftSwipe(false);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(false);
        }

        // A null or empty tag name shows the placeholder string instead of a blank row.
        if (!TextUtils.isEmpty(itemInfo.getTagName())) {
            holder.setText(R.id.tv_business_name, itemInfo.getTagName());
        } else {
            holder.setText(R.id.tv_business_name, context.getString(R.string.str_null_data));
        }

        final TextView tvSupportNum = holder.find(R.id.tv_support_num);
        tvSupportNum.setText(String.valueOf(itemInfo.getCount()));

        final ImageView ivSupport = holder.find(R.id.iv_support);
        // The tag is keyed by the icon's own id and records which item the view currently shows;
        // tagSuppport compares it before touching the view.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        ivSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // an item that is already opposed cannot be supported
                        if (itemInfo.getSupport() != 0 || itemInfo.getDown() != 1) {
                            // Support and oppose both post to the same URL through the same params
                            // helper; the last argument is 1 here and 0 on the oppose path.
                            tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), itemInfo, tvSupportNum, ivSupport);
                        }
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
            }
        });
        // In kind 1 the icon is always unfilled, whatever the item's support flag is.
        if (kind == 1) {
            ivSupport.setImageResource(R.drawable.icon_support);
        } else {
            if (itemInfo.getSupport() == 1) {
                ivSupport.setImageResource(R.drawable.icon_support_fill);
            } else {
                ivSupport.setImageResource(R.drawable.icon_support);
            }
        }

        final TextView tvOpposeNum = holder.find(R.id.tv_oppose_num);
        tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));

        final ImageView ivOppose = holder.find(R.id.iv_oppose);
        // Same binding guard as the support icon, used later by tagUnSuppport.
        ivOppose.setTag(R.id.iv_oppose, itemInfo);
        ivOppose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // an item that is already supported cannot be opposed
                        if (itemInfo.getDown() != 0 || itemInfo.getSupport() != 1) {
                            tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), itemInfo, tvOpposeNum, ivOppose);
                        }
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
            }
        });
        if (kind == 1) {
            ivOppose.setImageResource(R.drawable.icon_oppose);
        } else {
            // Only down == 1 shows the filled icon; any other value shows the plain one.
            if (itemInfo.getDown() == 1) {
                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
            } else {
                ivOppose.setImageResource(R.drawable.icon_oppose);
            }
        }

        if (kind == 1) {
            (holder.find(R.id.content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (kind == 1) {
                        // The detail screen receives the item's useId and this adapter's sceneId
                        // as int extras.
                        Bundle bundle = new Bundle();
                        bundle.putInt("useId", itemInfo.getUseId());
                        bundle.putInt("sceneId", sceneId);
                        Intent intent = new Intent(context, EnpBusinessDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            ((Button) holder.find(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commonDeleteDialog = new CommonDialog(context);
                    // The message is the format string with title filled in, so with sceneId 6 it
                    // names the product noun.
                    commonDeleteDialog.setMessage(String.format("确定删除此%s吗？", title));
                    commonDeleteDialog.setTitle(context.getString(R.string.str_prompt));
                    commonDeleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDeleteDialog.dismiss();
                            // The dialog is dismissed before the request; the delete uses both
                            // useId and sourceId, and the row is removed only after the server
                            // confirms.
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

    @Override
    public int getLayoutRes(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_enp_business_swipe;
    }

    /**
     * Intentionally empty: all listeners and values are set in convert for each position, because
     * they depend on the item.
     */
    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }

    /**
     * 点赞
     */
    private void tagSuppport(HttpParams httpParams, final ItemCommonTagInfo itemInfo, final TextView tvSupportNum,
                             final ImageView ivSupport) {
        // Status 0 counts as success and toggles the local state. If support is 0, count goes up
        // by 1 and support becomes 1 (count 5 becomes 6, filled icon). Otherwise count goes down
        // by 1, but not below 0, and support becomes 0.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            // Binding is checked before the model changes. The model is updated
                            // even when the view now shows another item, so the next convert for
                            // this item draws the new state.
                            boolean bound = ivSupport.getTag(R.id.iv_support) == itemInfo;
                            if (itemInfo.getSupport() == 0) {
                                itemInfo.setCount(itemInfo.getCount() + 1);
                                itemInfo.setSupport(1);
                            } else {
                                if (itemInfo.getCount() == 0) {
                                    itemInfo.setCount(0);
                                } else {
                                    itemInfo.setCount(itemInfo.getCount() - 1);
                                }
                                itemInfo.setSupport(0);
                            }
                            if (bound) {
                                ivSupport.setImageResource(itemInfo.getSupport() == 1 ? R.drawable.icon_support_fill : R.drawable.icon_support);
                                tvSupportNum.setText(String.valueOf(itemInfo.getCount()));
                            }
                        } else {
                            // A non-zero status leaves the model and views unchanged and shows the
                            // server's message.
                            ToastUtil.showToast(itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A transport or parse failure only shows a generic error toast; no state
                        // changes.
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 点踩
     */
    private void tagUnSuppport(HttpParams httpParams, final ItemCommonTagInfo itemInfo, final TextView tvOpposeNum,
                               final ImageView ivOppose) {
        // Mirrors tagSuppport but toggles down and downCount. For example, down 1 with downCount 0
        // stays at 0 and down becomes 0.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            // Guard against writing to a view that has been rebound to a different
                            // item while the request was pending.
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
                            ToastUtil.showToast(itemCommon.getMsg());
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
     * 删除业务
     */
    private void deleteBusinessTag(HttpParams httpParams, final ItemCommonTagInfo itemCommonTagInfo) {
        // The row is removed from the adapter's data only when the server returns status 0; on
        // failure the list is left unchanged and a toast explains why.
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            removeData(itemCommonTagInfo);
                        } else {
                            ToastUtil.showToast(itemCommon.getMsg());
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
