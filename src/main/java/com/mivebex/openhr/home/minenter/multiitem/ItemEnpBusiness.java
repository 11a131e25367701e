/*
 * Shows one product or business entry with its support and oppose counts, and lets a logged-in
 * viewer vote on it. convert fills the row from ItemCommonTagInfo, keeps the count and icon views
 * in fields, and registers this item as the click listener of the row and both icons. For kind 0,
 * a vote click updates the icons, the counts and itemInfo at once, then posts to
 * Url.URL_TAG_SUPPORT. tagSuppport and restoreVote put the pre-click values back if the request
 * fails or returns a nonzero status. For kind 1 the icons are shown unfilled, and a row click
 * opens the detail screen instead.
 */
package com.mivebex.openhr.home.minenter.multiitem;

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
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessDetailActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.utils.IntentUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 业务、产品的显示
 */
public class ItemEnpBusiness implements IMultiItem, View.OnClickListener {

    /**
     * The vote handlers change this object in place, so a later bind of the same item shows the
     * changed counts and flags.
     */
    private ItemCommonTagInfo itemInfo;
    private Activity context;
    private int kind;

    /**
     * Set by convert and reused by onClick and restoreVote, so they refer to the views from this
     * item's latest bind.
     */
    private TextView tv_num, tvOpposeNum;
    private ImageView ivSupport, ivOppose;

    private int sceneType;
    private boolean isShowView;

    public ItemEnpBusiness(Activity context, ItemCommonTagInfo itemInfo, int kind, int sceneType, boolean isShowView) {
        this.context = context;
        this.itemInfo = itemInfo;
        this.kind = kind;
        this.sceneType = sceneType;
        this.isShowView = isShowView;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // An empty tag name clears tv_business.
        if (!TextUtils.isEmpty(itemInfo.getTagName())) {
            holder.setText(R.id.tv_business, itemInfo.getTagName());
        } else {
            holder.setText(R.id.tv_business, "");
        }

        // iv_delete is hidden on every bind, and nothing here shows it.
        holder.setVisibility(R.id.iv_delete, View.GONE);
        tv_num = holder.find(R.id.tv_num);
        tv_num.setText(String.valueOf(itemInfo.getCount()));

        ivSupport = holder.find(R.id.iv_support);
        // The item is stored as a tag keyed by iv_support's own id; restoreVote compares it to
        // tell whether the views still belong to this item.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        ivSupport.setOnClickListener(this);
        // Kind 1 shows the plain icons whatever the stored flags say; only kind 0 reflects the
        // support and down flags.
        if (kind == 1) {
            ivSupport.setImageResource(R.drawable.icon_support);
        } else {
            if (itemInfo.getSupport() == 1) {
                ivSupport.setImageResource(R.drawable.icon_support_fill);
            } else {
                ivSupport.setImageResource(R.drawable.icon_support);
            }
        }

        // ivOppose gets no tag, so restoreVote decides for both icons from the iv_support tag
        // alone.
        ivOppose = holder.find(R.id.iv_oppose);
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

        RelativeLayout rel_all = holder.find(R.id.rel_all);
        rel_all.setOnClickListener(this);

        holder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_business;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.rel_all:
                // Only kind 1 opens the detail screen, passing itemInfo's useId under the key
                // useId; for kind 0 a row click does nothing.
                if (kind == 1) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("useId", itemInfo.getUseId());
                    mBundle.putInt("sceneId", sceneType);
                    intent = new Intent(context, EnpBusinessDetailActivity.class);
                    intent.putExtras(mBundle);
                    context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                }
                break;
            case R.id.iv_support:

                // Votes are handled only for kind 0. A logged-out viewer is sent to
                // STLoginActivity, and nothing changes.
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // The pre-click state is captured first, because itemInfo is changed below
                        // and tagSuppport needs the old values to undo the change.
                        final int support = itemInfo.getSupport(), count = itemInfo.getCount(), down = itemInfo.getDown(), downCount = itemInfo.getDownCount();
                        // Support is refused while an oppose vote stands: with down at 1 the click
                        // returns before any change or request. Example: support 0 and count 4
                        // become support 1 and count 5 at once.
                        if (itemInfo.getSupport() == 0) {
                            if (itemInfo.getDown() == 1) {
                                return;
                            }
                            // The icon, count and flag change before the request is sent; a failed
                            // or refused vote puts them back.
                            ivSupport.setImageResource(R.drawable.icon_support_fill);
                            tv_num.setText(String.valueOf(itemInfo.getCount() + 1));
                            itemInfo.setCount(itemInfo.getCount() + 1);
                            itemInfo.setSupport(1);
                        } else {
                            // Withdrawing support lowers the count by one but not below zero:
                            // count 0 stays 0, and count 3 becomes 2.
                            ivSupport.setImageResource(R.drawable.icon_support);
                            if (itemInfo.getCount() == 0) {
                                tv_num.setText(String.valueOf(0));
                                itemInfo.setCount(0);
                            } else {
                                tv_num.setText(String.valueOf(itemInfo.getCount() - 1));
                                itemInfo.setCount(itemInfo.getCount() - 1);
                            }
                            itemInfo.setSupport(0);
                        }
                        // The same request is sent whether support is added or withdrawn; support
                        // clicks pass 1 as the second argument, and oppose clicks pass 0.
                        tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), support, count, down, downCount);
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }

                break;
            case R.id.iv_oppose:

                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        final int support = itemInfo.getSupport(), count = itemInfo.getCount(), down = itemInfo.getDown(), downCount = itemInfo.getDownCount();
                        // Mirrors the support branch: an oppose vote is refused while support is
                        // 1, and withdrawing one does not take downCount below zero.
                        if (itemInfo.getDown() == 0) {
                            if (itemInfo.getSupport() == 1) {
                                return;
                            }
                            ivOppose.setImageResource(R.drawable.icon_oppose_fill);
                            tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount() + 1));

                            itemInfo.setDown(1);
                            itemInfo.setDownCount(itemInfo.getDownCount() + 1);
                        } else {
                            ivOppose.setImageResource(R.drawable.icon_oppose);
                            if (itemInfo.getDownCount() == 0) {
                                tvOpposeNum.setText(String.valueOf(0));
                                itemInfo.setDownCount(0);
                            } else {
                                tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount() - 1));
                                itemInfo.setDownCount(itemInfo.getDownCount() - 1);
                            }
                            itemInfo.setDown(0);
                        }

                        tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), support, count, down, downCount);
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * A failed request or a refused vote puts the given previous vote state back.
     */
    private void tagSuppport(HttpParams httpParams, final int support, final int count, final int down, final int downCount) {
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        // Any nonzero status restores the earlier state. Example: a click moves
                        // support 0 and count 4 to 1 and 5; a reply with status 1 puts back 0 and
                        // 4.
                        if (response.body().getStatus() != 0) {
                            restoreVote(support, count, down, downCount);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        // A request error restores the state the same way, so the row keeps a vote
                        // only when the reply's status is 0.
                        restoreVote(support, count, down, downCount);
                    }
                });
    }

    /**
     * All four fields are restored, not only the one the click changed, because the captured
     * values hold the whole pre-click state.
     */
    private void restoreVote(int support, int count, int down, int downCount) {
        itemInfo.setSupport(support);
        itemInfo.setCount(count);
        itemInfo.setDown(down);
        itemInfo.setDownCount(downCount);
        // The row may have been rebound to another item meanwhile; its views are then left to
        // that item's bind, and only itemInfo is put back.
        if (ivSupport.getTag(R.id.iv_support) == itemInfo) {
            // Both counts and both icons are redrawn from the restored values, just as convert
            // draws them for kind 0.
            tv_num.setText(String.valueOf(count));
            tvOpposeNum.setText(String.valueOf(downCount));
            ivSupport.setImageResource(support == 1 ? R.drawable.icon_support_fill : R.drawable.icon_support);
            ivOppose.setImageResource(down == 1 ? R.drawable.icon_oppose_fill : R.drawable.icon_oppose);
        }
    }
}
