/*
 * Binds one business tag row with support and oppose counters and lets a signed-in user vote on
 * it. convert fills the row from itemInfo and keeps the row's views in fields, so onClick, which
 * runs later, changes those same views directly. A vote is applied to the screen and to itemInfo
 * at once, then posted by tagSuppport. If the post fails or the reply status is not 0, restoreVote
 * puts the earlier four values back. The kind value picks the mode: 1 shows plain icons and opens
 * the detail screen on a row tap, while 0 enables voting.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import android.content.Context;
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
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessDetailActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.utils.IntentUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 企业更多业务选择编辑界面
 *
 */
public class ItemEnpBusinessEdit implements IMultiItem, View.OnClickListener {

    /**
     * Shared data object; votes change it in place, so a later rebind shows the new counts.
     */
    private ItemCommonTagInfo itemInfo;
    private Context context;
    private boolean isShowDel;
    /**
     * These view fields hold the views from the latest convert call; onClick and restoreVote write
     * to them, so they are only usable after the row has been bound at least once.
     */
    private TextView tv_num;
    private ImageView ivSupport;
    private ImageView ivOppose;
    private TextView tvOpposeNum;
    /**
     * 1 is the browse mode and 0 the voting mode; any other value shows the user's own vote state,
     * but no tap reacts.
     */
    private int kind;
    private int sceneId;

    public ItemEnpBusinessEdit(Context context, ItemCommonTagInfo itemInfo, int kind, boolean isShowDel, int sceneId) {
        this.context = context;
        this.itemInfo = itemInfo;
        this.kind = kind;
        this.isShowDel = isShowDel;
        // sceneId is only passed on to the detail screen.
        this.sceneId = sceneId;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if (isShowDel){
            holder.setVisibility(R.id.iv_delete, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.iv_delete, View.GONE);
        }
        if (!TextUtils.isEmpty(itemInfo.getTagName())){
            holder.setText(R.id.tv_business, itemInfo.getTagName());
        }else{
            // An empty tag name falls back to a placeholder string, so the row is never blank.
            holder.setText(R.id.tv_business, context.getString(R.string.str_null_data));
        }
        tv_num = holder.find(R.id.tv_num);
        tv_num.setText(String.valueOf(itemInfo.getCount()));
        ivSupport = holder.find(R.id.iv_support);
        // Tagging the support icon with this item lets restoreVote tell whether the row still
        // shows it after a recycle.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        ivSupport.setOnClickListener(this);
        // In browse mode the outline icons are shown whatever the user's own vote is; otherwise a
        // value of 1 means the user has voted and the filled icon is used.
        if(kind==1){
            ivSupport.setImageResource(R.drawable.icon_support);
        }else{
            if(itemInfo.getSupport()==1) {
                ivSupport.setImageResource(R.drawable.icon_support_fill);
            }else{
                ivSupport.setImageResource(R.drawable.icon_support);
            }
        }
        ivOppose = holder.find(R.id.iv_oppose);
        ivOppose.setOnClickListener(this);
        tvOpposeNum = holder.find(R.id.tv_oppose_num);
        tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount()));
        if(kind==1){
            ivOppose.setImageResource(R.drawable.icon_oppose);
        }else{
            if(itemInfo.getDown()==1) {
                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
            }else{
                ivOppose.setImageResource(R.drawable.icon_oppose);
            }
        }
        RelativeLayout rel_all= holder.find(R.id.rel_all);
        // The row tap is wired in every mode, but onClick ignores it unless kind is 1.
        rel_all.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_business;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    /**
     * Only stores the flag; the delete icon changes at the next convert.
     */
    public void setIsShowDelStatus(boolean isShowDel){
        this.isShowDel = isShowDel;
    }

    public ItemCommonTagInfo getItemInfo(){
        return itemInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_all:
                if (kind == 1) {
                    Bundle bundle = new Bundle();
                    // useId and sceneId are the extras the detail screen receives.
                    bundle.putInt("useId", itemInfo.getUseId());
                    bundle.putInt("sceneId", sceneId);
                    Intent intent = new Intent(context, EnpBusinessDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.iv_support:
                if(kind==0) {
                    if (ConstantData.getIsLogin()) {
                        // Snapshot of all four values before any change, so restoreVote can undo
                        // the whole tap even though only two of them change.
                        final int support = itemInfo.getSupport(), count = itemInfo.getCount(), down = itemInfo.getDown(), downCount = itemInfo.getDownCount();
                        if (itemInfo.getSupport() == 0) {
                            // Support and oppose exclude each other: while an oppose is active, a
                            // support tap is ignored and no request is sent.
                            if (itemInfo.getDown() == 1){
                                return;
                            }else {
                                ivSupport.setImageResource(R.drawable.icon_support_fill);
                                // Example: with count 5 and support 0, the icon is filled, the
                                // text shows 6, count becomes 6 and support 1; if the server then
                                // refuses, restoreVote puts back 5 and 0.
                                tv_num.setText(String.valueOf(itemInfo.getCount() + 1));
                                itemInfo.setCount(itemInfo.getCount() + 1);
                                itemInfo.setSupport(1);
                            }
                        } else {
                            ivSupport.setImageResource(R.drawable.icon_support);
                            // Taking back a support never lowers the count below 0.
                            if(itemInfo.getCount()==0){
                                tv_num.setText(String.valueOf(0));
                                itemInfo.setCount(0);
                            }else{
                                tv_num.setText(String.valueOf(itemInfo.getCount() - 1));
                                itemInfo.setCount(itemInfo.getCount() - 1);
                            }
                            itemInfo.setSupport(0);
                        }
                        // The second argument is 1 for a support tap and 0 for an oppose tap; the
                        // same request is sent whether the vote is added or taken back.
                        tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), support, count, down, downCount);
                    } else {
                        // Signed-out users are sent to login and nothing changes.
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
                break;
            case R.id.iv_oppose:
                if(kind==0) {
                    if (ConstantData.getIsLogin()) {
                        final int support = itemInfo.getSupport(), count = itemInfo.getCount(), down = itemInfo.getDown(), downCount = itemInfo.getDownCount();
                        if (itemInfo.getDown() == 0) {
                            // Mirror of the support rule: an active support blocks an oppose.
                            if (itemInfo.getSupport() == 1){
                                return;
                            }else {
                                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
                                tvOpposeNum.setText(String.valueOf(itemInfo.getDownCount() + 1));
                                itemInfo.setDown(1);
                                itemInfo.setDownCount(itemInfo.getDownCount() + 1);
                            }
                        } else {
                            ivOppose.setImageResource(R.drawable.icon_oppose);
                            if(itemInfo.getDownCount()==0){
                                tvOpposeNum.setText(String.valueOf(0));
                                itemInfo.setDownCount(0);
                            }else{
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
        }
    }

    /**
     * Posts the vote. A failed request or a refused vote puts the given previous vote state back.
     */
    private void tagSuppport(HttpParams param, final int support, final int count, final int down, final int downCount) {
        ((PostRequest) OkGo.post(Url.URL_TAG_SUPPORT).params(param)).execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                // Any status other than 0 counts as a refused vote.
                if (response.body().getStatus() != 0) {
                    restoreVote(support, count, down, downCount);
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                restoreVote(support, count, down, downCount);
            }
        });
    }

    /**
     * Writes all four values back into itemInfo first, so a later bind shows the restored state
     * even when the views now belong to another row.
     */
    private void restoreVote(int support, int count, int down, int downCount) {
        itemInfo.setSupport(support);
        itemInfo.setCount(count);
        itemInfo.setDown(down);
        itemInfo.setDownCount(downCount);
        // The row may have been rebound to another item meanwhile; its views are then left to
        // that item's bind, and only itemInfo is put back.
        if (ivSupport.getTag(R.id.iv_support) == itemInfo) {
            tv_num.setText(String.valueOf(count));
            tvOpposeNum.setText(String.valueOf(downCount));
            ivSupport.setImageResource(support == 1 ? R.drawable.icon_support_fill : R.drawable.icon_support);
            ivOppose.setImageResource(down == 1 ? R.drawable.icon_oppose_fill : R.drawable.icon_oppose);
        }
    }
}
