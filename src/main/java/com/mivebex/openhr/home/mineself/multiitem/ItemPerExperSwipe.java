/*
 * Binds one expertise tag row with support and oppose counters inside a SwipeMenuLayout. With kind
 * 1, swiping is enabled, the icons always show their empty state, and the content, edit and delete
 * controls get click handlers. Any other kind disables swiping and draws the stored vote state.
 * Only kind 0 lets a logged-in user vote, through tagSuppport and tagUnSuppport, which post to
 * URL_TAG_SUPPORT and update itemInfo and the icons on success. convert stores the row's views in
 * fields that the network callbacks write to later, and tags each icon with itemInfo so a callback
 * can tell whether the view still shows this item.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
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
import com.lzy.okgo.request.PostRequest;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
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
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人中心
 */
public class ItemPerExperSwipe implements IMultiItem, View.OnClickListener {

    private Activity context;
    private ItemCommonTagInfo itemInfo;
    /**
     * Created on the first delete tap and reused for later ones.
     */
    private CommonDialog commonDialog;
    /**
     * tv_num, ivSupport, ivOppose and tvOpposeNum hold the views from the latest convert call. The
     * vote callbacks write through them after the request returns.
     */
    private TextView tv_num;
    private ImageView ivSupport;
    private ImageView ivOppose;
    private TextView tvOpposeNum;
    private DeleteListener deleteListener;
    private boolean isShowDel;
    private int kind;

    public ItemPerExperSwipe(Activity context, ItemCommonTagInfo itemInfo,boolean isShowDel,int kind) {
        this.context = context;
        this.itemInfo = itemInfo;
        this.isShowDel = isShowDel;
        this.kind = kind;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_exper_swipe;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Both branches set all three swipe options, so each bind fully decides the swipe state,
        // whatever an earlier bind set.
        final SwipeMenuLayout swipeMenuLayout = holder.find(R.id.swipeMenuLayout);
        if(kind == 1) {
            swipeMenuLayout.setLeftSwipe(true);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(true);
        }else {
            swipeMenuLayout.setLeftSwipe(false);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(false);
        }
        if (!TextUtils.isEmpty(itemInfo.getTagName())) {
            holder.setText(R.id.tv_expertise, itemInfo.getTagName());
        } else {
            holder.setText(R.id.tv_expertise, context.getString(R.string.str_null_data));
        }

         // Assigned to a field, not a local, because the support callback updates this view later.
         tv_num = holder.find(R.id.tv_num);
        tv_num.setText(String.valueOf(itemInfo.getCount()));

        ivSupport = holder.find(R.id.iv_support);
        // The tag key is the view's own id and the value is this itemInfo object. The vote
        // callbacks compare it by reference before touching the view.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        ivSupport.setOnClickListener(this);
        if (kind == 1){
            // With kind 1 the icon is always the unfilled one, whatever getSupport says; the count
            // is still shown.
            ivSupport.setImageResource(R.drawable.icon_support);
        }else {
            // Only a support value of exactly 1 draws the filled icon. A value of 0 or any other
            // value draws the empty one.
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
        if (kind == 1){
            ivOppose.setImageResource(R.drawable.icon_oppose);
        }else {
            if (itemInfo.getDown() == 1) {
                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
            } else {
                ivOppose.setImageResource(R.drawable.icon_oppose);
            }
        }


        holder.setText(R.id.tv_notes, StringUtil.genExperContent(itemInfo.getStartTime(), itemInfo.getProficiency()));


        // convert registers this class on content, edit and delete only for kind 1.
        if (kind == 1) {
            LinearLayout linearLayout = holder.find(R.id.content);
            linearLayout.setOnClickListener(this);

            Button button = holder.find(R.id.btn_edit);
            button.setOnClickListener(this);
            Button button2 = holder.find(R.id.btn_delete);
            button2.setOnClickListener(this);
        }
    }

    /**
     * Returns the same itemInfo instance that the vote callbacks change, so callers see the
     * updated counts.
     */
    public ItemCommonTagInfo getItemInfo(){
        return itemInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                ToastUtil.showToast("编辑");
                break;
            case R.id.btn_delete:
                // The dialog and its listener are built once per item. Each of its two buttons
                // dismisses it.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(context);
                    commonDialog.setMessage(context.getString(R.string.str_delete_exper_sure));
                    commonDialog.setTitle(context.getString(R.string.str_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    });
                }
                commonDialog.show();
                break;
            case R.id.content:
                // The detail screen receives the tag's useId under the extra key "useId".
                if (kind == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("useId",itemInfo.getUseId());
                    Intent intent = new Intent(context, PerExperDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                }
                break;
            case R.id.iv_support:
                // Votes are sent only for kind 0. A tap while logged out opens STLoginActivity
                // instead of sending.
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // Support and oppose exclude each other. A new support (support 0) is
                        // dropped while an oppose is active (down 1). Withdrawing an existing
                        // support is sent whatever the oppose state.
                        if (itemInfo.getSupport() == 0) {
                            if (itemInfo.getDown() == 1) {
                                return;
                            }
                        }
                        tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1));
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    }
                }
                break;
            case R.id.iv_oppose:
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // Mirror of the support rule: a new oppose is dropped while a support is
                        // active, and withdrawing an oppose is sent regardless.
                        if (itemInfo.getDown() == 0) {
                            if (itemInfo.getSupport() == 1) {
                                return;
                            }
                        }
                        // Both votes post to the same endpoint and differ only in the second
                        // argument of getTagSupportNew: 1 for support here, 0 for oppose.
                        tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0));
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
     * Posts a support toggle and, on status 0, flips itemInfo's support flag and count locally
     * instead of reloading. Example: support 0 with count 4 becomes support 1 with count 5, and
     * support 1 with count 0 becomes support 0 with the count kept at 0, not negative. Any other
     * status shows the server message, and a request error shows str_req_error.
     */
    private void tagSuppport(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {

                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
                            // Read before the model changes. If the row's view now shows another
                            // item, only the model is updated and the view is left alone.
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
                                tv_num.setText(String.valueOf(itemInfo.getCount()));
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
     * Same flow as tagSuppport, but for the down flag and downCount, updating ivOppose and
     * tvOpposeNum only while they still show this item. Example: down 1 with downCount 3 becomes
     * down 0 with downCount 2.
     */
    private void tagUnSuppport(HttpParams params) {
        OkGo.<ItemCommon>post(Url.URL_TAG_SUPPORT)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {

                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() == 0) {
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
     * Posts to URL_DELETE_TAG and reports failures only: a non-zero status shows the server
     * message, and a request error shows str_req_error.
     */
    private void deleteExperTag(HttpParams params, final int index) {
        OkGo.<ItemCommon>post(Url.URL_DELETE_TAG)
                .params(params)
                .execute(new JsonCallBack<ItemCommon>() {

                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon itemCommon = response.body();
                        if (itemCommon.getStatus() != 0) {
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
     * Stores the listener in deleteListener, replacing any earlier one.
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Callback type that carries the position of the row to delete.
     */
    public interface DeleteListener {
        void onDeleteItemListener(int position);
    }
}
