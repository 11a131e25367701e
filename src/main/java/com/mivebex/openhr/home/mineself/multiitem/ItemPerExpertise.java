/*
 * Binds one expertise tag row in a multi-type list and handles taps on its support icon, its
 * oppose icon and the whole row. convert fills the row from the tag info, stores that info as a
 * tag on the two vote icons and keeps the row's views in fields. onClick then opens the login
 * screen, posts a vote or opens the detail page, depending on kind and login state. After a
 * successful vote, the callback toggles the flag and count on the shared tag info. It repaints the
 * saved views only if they still carry this item's info. With kind 1 both icons are drawn unfilled
 * and tapping them does nothing.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperDetailActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人-专长
 */
public class ItemPerExpertise implements IMultiItem, View.OnClickListener {

    /**
     * Needs to be an Activity rather than a plain Context, because the detail page is opened with
     * startActivityForResult.
     */
    private Activity context;
    private ItemCommonTagInfo itemInfo;
    /**
     * isShowDel can be changed through setIsShowDelStatus, but the delete icon only follows it at
     * the next convert.
     */
    private boolean isShowDel, isShowView;
    /**
     * Views captured by the latest convert call; the vote callbacks reuse them after checking that
     * they still belong to this item.
     */
    private ImageView ivSupport, ivOppose;
    private TextView tv_num, tvOpposeNum;
    private int kind;

    /**
     * @param isShowDel 是否显示删除按钮
     * @param kind      0->可点赞/反对，1->点击查看详情
     * @param isShowView 是否显示横线
     */
    public ItemPerExpertise(Activity context, ItemCommonTagInfo info, boolean isShowDel, int kind,
                            boolean isShowView) {
        this.context = context;
        this.itemInfo = info;
        this.isShowDel = isShowDel;
        this.kind = kind;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_expertise;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if (isShowDel) {
            holder.setVisibility(R.id.iv_delete, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_delete, View.GONE);
        }
        // An empty tag name leaves whatever text the row view already held.
        if (!TextUtils.isEmpty(itemInfo.getTagName())) {
            holder.setText(R.id.tv_expertise, itemInfo.getTagName());
        }
        tv_num = holder.find(R.id.tv_num);
        tv_num.setText(String.valueOf(itemInfo.getCount()));
        ivSupport = holder.find(R.id.iv_support);
        // The tag is keyed by the view id and later compared by identity, so a callback can tell
        // when this recycled view has been bound to another item.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        ivSupport.setOnClickListener(this);
        // In view-only mode the icon never shows the filled state, whatever the user's own vote
        // is.
        if (kind == 1) {
            ivSupport.setImageResource(R.drawable.icon_support);
        } else {
            if (itemInfo.getSupport() == 1) {
                ivSupport.setImageResource(R.drawable.icon_support_fill);
            } else {
                ivSupport.setImageResource(R.drawable.icon_support);
            }
        }
        ivOppose = holder.find(R.id.iv_oppose);
        ivOppose.setTag(R.id.iv_oppose, itemInfo);
        ivOppose.setOnClickListener(this);
        tvOpposeNum = holder.find(R.id.tv_oppose_num);
        tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));
        if (kind == 1) {
            ivOppose.setImageResource(R.drawable.icon_oppose);
        } else {
            if (itemInfo.getDown() == 1) {
                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
            } else {
                ivOppose.setImageResource(R.drawable.icon_oppose);
            }
        }
        RelativeLayout relAll = holder.find(R.id.rel_all);
        relAll.setOnClickListener(this);
        // The notes line is filled from start time and proficiency and then hidden, so it stays
        // out of view in this row.
        holder.setText(R.id.tv_notes, StringUtil.genExperContent(itemInfo.getStartTime(), itemInfo.getProficiency()));
        holder.setVisibility(R.id.tv_notes, View.GONE);
        holder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);    //是否显示横线
    }

    /**
     * Only updates the flag; the list must rebind the row for the delete icon to change.
     */
    public void setIsShowDelStatus(boolean isShowDelStatus) {
        this.isShowDel = isShowDelStatus;
    }

    public ItemCommonTagInfo getItemInfo() {
        return itemInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_support:
                // Voting is possible only in kind 0; in kind 1 the tap on either icon is ignored.
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {    //登录状态下
                        //已反对时不能点赞
                        if (itemInfo.getSupport() == 0 && itemInfo.getDown() == 1) {
                            return;
                        }
                        // The support tap passes 1 as the second argument, and the oppose tap
                        // passes 0 to the same endpoint.
                        tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1));
                    } else {    //登陆
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
                break;
            case R.id.iv_oppose:
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {    //登录状态下
                        //已点赞时不能反对
                        if (itemInfo.getDown() == 0 && itemInfo.getSupport() == 1) {
                            return;
                        }
                        tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0));
                    } else {    //登陆
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
                break;
            case R.id.rel_all:
                if (kind == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("useId", itemInfo.getUseId());
                    Intent intent = new Intent(context, PerExperDetailActivity.class);
                    intent.putExtras(bundle);
                    // The result is delivered to this activity's onActivityResult under the home
                    // page's ITEM_REQUEST_PER code.
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a support vote and, on success, flips the local support state. For example, support 0
     * with count 5 becomes support 1 with count 6, and support 1 with count 5 becomes support 0
     * with count 4. A non-zero status shows the server message and leaves the state unchanged.
     */
    private void tagSuppport(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon info = response.body();
                        if (info.getStatus() == 0) {
                            // Checked before the state changes; the model is updated whether or
                            // not the view still shows it, so a later rebind shows the new values.
                            boolean bound = ivSupport.getTag(R.id.iv_support) == itemInfo;
                            if (itemInfo.getSupport() == 0) {
                                itemInfo.setCount(itemInfo.getCount() + 1);
                                itemInfo.setSupport(1);
                            } else {
                                // Keeps the count from going below zero when a support is removed.
                                if (itemInfo.getCount() == 0) {
                                    itemInfo.setCount(0);
                                } else {
                                    itemInfo.setCount(itemInfo.getCount() - 1);
                                }

                                itemInfo.setSupport(0);
                            }
                            if (bound) {
                                ivSupport.setImageResource(itemInfo.getSupport() == 1 ? R.drawable.icon_support_fill : R.drawable.icon_support);
                                tv_num.setText(String.valueOf(itemInfo.getCount()));
                            }
                        } else {
                            ToastUtil.showToast(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A network failure only shows a generic message; the local vote state is
                        // left as it was.
                        ToastUtil.showToast(context.getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Mirror of tagSuppport for the down flag and down count, posting to the same URL. With down 1
     * and a down count of 0, the count stays 0 and down becomes 0.
     */
    private void tagUnSuppport(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon info = response.body();
                        if (info.getStatus() == 0) {
                            // Same identity check as the support callback, using the oppose icon's
                            // tag.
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

}
