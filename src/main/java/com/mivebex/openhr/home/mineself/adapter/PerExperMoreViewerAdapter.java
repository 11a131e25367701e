/*
 * Shows a read-only list of another user's expertise tags, with support and oppose voting. Each
 * row shows the tag name, both counts with icons filled according to the item's flags, and a
 * mastery line. A vote tap posts to URL_TAG_SUPPORT when the user is logged in, or opens the login
 * screen otherwise. The callback toggles the item's flag and count, then repaints only if the
 * icon's tag still refers to that item. Support and oppose are exclusive: one cannot be cast while
 * the other is active.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.mivebex.openhr.utils.StringUtil;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 *  专长浏览
 */
public class PerExperMoreViewerAdapter extends BaseAdapter<ItemCommonTagInfo> {

    /**
     * Used for string resources and for launching the login screen.
     */
    private Activity context;

    public PerExperMoreViewerAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, final int position) {
    }


    @Override
    public void convert(BaseViewHolder holder, final ItemCommonTagInfo itemInfo, int position) {
        // TextUtils.isEmpty covers both null and "", and either falls back to the str_null_data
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
        // Tags the icon with the bound item so that a late response can tell whether the view has
        // been recycled to another item.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        RelativeLayout relSupport = (RelativeLayout) holder.find(R.id.rel_support);
        relSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantData.getIsLogin()) {
                    // A new support is blocked while the item is opposed (down 1). If it is
                    // already supported, the request goes through and its callback withdraws the
                    // support.
                    if (itemInfo.getSupport() == 0) {
                        if (itemInfo.getDown() == 1)
                            return;
                    }
                    // Flag 1 marks a support vote; the oppose handler sends 0 to the same
                    // endpoint.
                    tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), itemInfo, tv_num, ivSupport);
                } else {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                }
            }
        });

        // A filled icon means the viewing user has supported this tag (support 1).
        if (itemInfo.getSupport() == 1) {
            ivSupport.setImageResource(R.drawable.icon_support_fill);
        } else {
            ivSupport.setImageResource(R.drawable.icon_support);
        }

        //反对
        final TextView tvOpposeNum = (TextView) holder.find(R.id.tv_oppose_num);
        tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));
        final ImageView ivOppose = (ImageView) holder.find(R.id.iv_oppose);
        // Same recycling guard as for the support icon, using the oppose icon's own tag key.
        ivOppose.setTag(R.id.iv_oppose, itemInfo);
        RelativeLayout relOppose = (RelativeLayout) holder.find(R.id.rel_oppose);
        relOppose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantData.getIsLogin()) {
                    // A new oppose is blocked while the item is supported. An existing oppose
                    // (down 1) can still be withdrawn.
                    if (itemInfo.getDown() == 0) {
                        if (itemInfo.getSupport() == 1)
                            return;
                    }
                    tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), itemInfo, tvOpposeNum, ivOppose);
                } else {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                }
            }
        });

        if (itemInfo.getDown() == 1) {
            ivOppose.setImageResource(R.drawable.icon_oppose_fill);
        } else {
            ivOppose.setImageResource(R.drawable.icon_oppose);
        }

        //掌握
        holder.setText(R.id.tv_notes, StringUtil.genExperContent(itemInfo.getStartTime(), itemInfo.getProficiency()));

    }


    /**
     * 标签支持之支持项
     */
    private void tagSuppport(HttpParams httpParams, final ItemCommonTagInfo itemInfo, final TextView tvNum, final ImageView ivSupport) {
        // On status 0 the support flag is flipped and the count adjusted. For example, support 0
        // with count 2 becomes support 1 with count 3, and support 1 with count 2 becomes support
        // 0 with count 1.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon info = response.body();
                        if (info.getStatus() == 0) {
                            // Checked before the model is mutated. If the view now shows another
                            // item, only itemInfo changes, and its new values appear the next time
                            // it is bound.
                            boolean bound = ivSupport.getTag(R.id.iv_support) == itemInfo;
                            if (itemInfo.getSupport() == 0) {
                                itemInfo.setCount(itemInfo.getCount() + 1);
                                itemInfo.setSupport(1);
                            } else {
                                // The count is kept at zero or above when a vote is withdrawn from
                                // a count of 0.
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
                            // A non-zero status shows the server's message and leaves the item as
                            // it was.
                            ToastUtil.showToast(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A network failure changes nothing and shows the generic request-error
                        // text.
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * 标签支持之不支持项
     */
    private void tagUnSuppport(HttpParams httpParams, final ItemCommonTagInfo itemInfo, final TextView tvOpposeNum, final ImageView ivOppose) {
        // Mirrors tagSuppport on down and downCount. For example, down 0 with downCount 1 becomes
        // down 1 with downCount 2.
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon info = response.body();
                        if (info.getStatus() == 0) {
                            boolean bound = ivOppose.getTag(R.id.iv_oppose) == itemInfo;
                            if (itemInfo.getDown() == 0) {
                                itemInfo.setDownCount(itemInfo.getDownCount() + 1);
                                itemInfo.setDown(1);
                            } else {
                                // downCount is clamped at zero in the same way as the support
                                // count.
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


    @Override
    public int getLayoutRes(int viewType) {
        // A plain row with no swipe menu, unlike the editor adapter's layout.
        return R.layout.item_per_exper_viewer;
    }
}
