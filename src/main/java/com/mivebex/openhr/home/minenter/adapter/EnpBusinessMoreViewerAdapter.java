/*
 * Shows tag rows read-only except for voting: each row shows the tag name and its support and
 * oppose counts, and any logged-in user can toggle support or oppose. convert binds the current
 * ItemCommonTagInfo into a recycled row and stores it as a view tag. The click listeners post a
 * toggle request, and on status 0 the callback updates the shared item's flag and count. It
 * redraws the row only if the row still shows that item. A logged-out tap opens the login screen
 * instead.
 */
package com.mivebex.openhr.home.minenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.utils.IntentUtil;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpBusinessMoreViewerAdapter extends BaseAdapter<ItemCommonTagInfo> {

    private Context context;
    /**
     * Only used here to pick title in the constructor.
     */
    private int sceneId;
    private String title;

    public EnpBusinessMoreViewerAdapter(Context mContext, int sceneId) {
        this.context = mContext;
        this.sceneId = sceneId;
        // For example, sceneId 6 gives str_product, 7 gives str_business, and any other value
        // gives str_skill.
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
        return R.layout.item_enp_business_viewer;
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemCommonTagInfo itemInfo, int position) {

        if (!TextUtils.isEmpty(itemInfo.getTagName())) {
            holder.setText(R.id.tv_business_name, itemInfo.getTagName());
        } else {
            holder.setText(R.id.tv_business_name, context.getString(R.string.str_null_data));
        }

        final TextView tvSupportNum = (TextView) holder.find(R.id.tv_support_num);
        tvSupportNum.setText(String.valueOf(itemInfo.getCount()));

        final ImageView ivSupport = (ImageView) holder.find(R.id.iv_support);
        // Marks the item this recycled view currently shows, so a late callback can tell whether
        // the row has moved on to another item.
        ivSupport.setTag(R.id.iv_support, itemInfo);

        ivSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no mode check here, unlike the editor: every row accepts votes.
                if (ConstantData.getIsLogin()) {
                    // supporting is not allowed while the tag is opposed
                    if (itemInfo.getSupport() == 0 && itemInfo.getDown() == 1) {
                        return;
                    }
                    // A supported item (support 1) passes the guard, so the same tap also
                    // withdraws support; flag 1 selects the support toggle on the server.
                    tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), itemInfo, tvSupportNum, ivSupport);
                } else {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                }
            }
        });

        // The icon follows the stored flag on each bind, so a recycled row never keeps the
        // previous item's filled state.
        if (itemInfo.getSupport() == 1) {
            ivSupport.setImageResource(R.drawable.icon_support_fill);
        } else {
            ivSupport.setImageResource(R.drawable.icon_support);
        }

        final TextView tvOpposeNum = (TextView) holder.find(R.id.tv_oppose_num);
        tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));

        final ImageView ivOppose = (ImageView) holder.find(R.id.iv_oppose);
        ivOppose.setTag(R.id.iv_oppose, itemInfo);

        ivOppose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConstantData.getIsLogin()) {
                    // opposing is not allowed while the tag is supported
                    if (itemInfo.getDown() == 0 && itemInfo.getSupport() == 1) {
                        return;
                    }
                    // Flag 0 sends the oppose toggle to the same endpoint as support.
                    tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), itemInfo, tvOpposeNum, ivOppose);
                } else {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                }
            }
        });

        // Filled only when down is 1, mirroring the support icon logic.
        if (itemInfo.getDown() == 1) {
            ivOppose.setImageResource(R.drawable.icon_oppose_fill);
        } else {
            ivOppose.setImageResource(R.drawable.icon_oppose);
        }
    }

    /**
     * 用户支持与取消支持
     */
    private void tagSuppport(HttpParams params, final ItemCommonTagInfo itemInfo, final TextView tvSupportNum, final ImageView ivSupport) {
        // Sends the toggle request; the item and row change only when the server returns status 0.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon commonInfo = response.body();
                        if (commonInfo.getStatus() == 0) {
                            boolean bound = ivSupport.getTag(R.id.iv_support) == itemInfo;
                            // The direction comes from the current flag: support 0 with count 2
                            // becomes 1 and 3; support 1 with count 3 becomes 0 and 2.
                            if (itemInfo.getSupport() == 0) {
                                itemInfo.setCount(itemInfo.getCount() + 1);
                                itemInfo.setSupport(1);
                            } else {
                                // Clamp: a supported item that already shows count 0 keeps 0
                                // instead of going negative.
                                if (itemInfo.getCount() == 0) {
                                    itemInfo.setCount(0);
                                } else {
                                    itemInfo.setCount(itemInfo.getCount() - 1);
                                }
                                itemInfo.setSupport(0);
                            }
                            // If the row was rebound while the request was pending, only the item
                            // changes; the next bind of that item will draw the new values.
                            if (bound) {
                                ivSupport.setImageResource(itemInfo.getSupport() == 1 ? R.drawable.icon_support_fill : R.drawable.icon_support);
                                tvSupportNum.setText(String.valueOf(itemInfo.getCount()));
                            }
                        } else {
                            // A non-zero status shows the server's message and changes nothing.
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
     * 不支持与取消不支持
     */
    private void tagUnSuppport(HttpParams params, final ItemCommonTagInfo itemInfo, final TextView tvOpposeNum, final ImageView ivOppose) {
        // Same rules as tagSuppport, applied to the down flag and downCount: status 0 only, clamp
        // at zero, and redraw only if the oppose icon still shows itemInfo.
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
                                // Clamp keeps downCount at 0 when an opposed item already shows
                                // zero.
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

        // Posts the delete with the given params; the list changes only on status 0.
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon commonInfo = response.body();
                        if (commonInfo.getStatus() == 0) {
                            // The item is passed to removeData only after the server confirms.
                            removeData(itemCommonTagInfo);
                        } else {
                            ToastUtil.showToast(commonInfo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // On failure the list is left as it was and a generic request-error toast
                        // is shown.
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

}
