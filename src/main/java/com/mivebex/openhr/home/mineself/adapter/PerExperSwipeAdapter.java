/*
 * Lists a user's expertise tags in rows that can swipe open to show edit and delete buttons, and
 * lets visitors support or oppose another user's tags. The kind given to the constructor picks the
 * mode: 1 turns on the swipe menu, the row tap, edit and delete, while 0 turns off swiping and
 * makes the support and oppose areas send votes. Each vote or delete goes out as a POST. On a zero
 * status the callback either updates the shared item object, and the row's icon and count if the
 * row still shows that item, or removes the item from the adapter.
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
import com.lzy.okgo.request.PostRequest;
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

public class PerExperSwipeAdapter extends BaseAdapter<ItemCommonTagInfo> {

    /**
     * 是否关闭子条目的所有侧滑状态
     */
    private boolean isCloseAllSwipe;
    /**
     * 上下文
     */
    private Activity context;
    /**
     * 类型  0  他人的  1  自己的
     */
    private int kind;
    /**
     * Left empty; all row binding happens in convert.
     */
    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
    /**
     * 删除提示
     */
    private CommonDialog commonDeleteDialog;

    /**
     * Every row uses the same swipe layout, so the view type is ignored.
     */
    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_per_exper_swipe;
    }

    /**
     * The context must be an Activity because the row tap launches the detail screen with
     * startActivityForResult.
     */
    public PerExperSwipeAdapter(Activity context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final ItemCommonTagInfo itemInfo, int i) {
        final SwipeMenuLayout swipeMenuLayout = viewHolder.find(R.id.swipeMenuLayout);
        // A row is closed here only while setCloseAllSwipe has the flag raised and the layout is
        // set to swipe to the left.
        if (swipeMenuLayout.isLeftSwipe() && isCloseAllSwipe){
            swipeMenuLayout.smoothClose();
        }
        // Only the owner's list (kind 1) gets a left swipe menu; on others' lists swiping is
        // turned off, so the edit and delete buttons stay hidden.
        if (kind == 1){
            swipeMenuLayout.setLeftSwipe(true);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(true);
        } else {
            swipeMenuLayout.setLeftSwipe(false);
            swipeMenuLayout.setIos(false);
            swipeMenuLayout.setSwipeEnable(false);
        }
        // An empty or null tag name shows the placeholder string instead, so a recycled row never
        // keeps an earlier name.
        if (!TextUtils.isEmpty(itemInfo.getTagName())){
            viewHolder.setText(R.id.tv_expertise, itemInfo.getTagName());
        } else {
            viewHolder.setText(R.id.tv_expertise, context.getString(R.string.str_null_data));
        }
        final TextView tv_num = viewHolder.find(R.id.tv_num);
        tv_num.setText(String.valueOf(itemInfo.getCount()));
        final ImageView ivSupport = viewHolder.find(R.id.iv_support);
        // Tagging the icon with its item lets the request callback tell whether this view still
        // shows the same item when the response arrives.
        ivSupport.setTag(R.id.iv_support, itemInfo);
        (viewHolder.<RelativeLayout>find(R.id.rel_support)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voting only happens on someone else's list, so on the owner's list the click
                // does nothing; a logged-out user is sent to the login screen instead.
                if (kind == 0){
                    if (ConstantData.getIsLogin()) {
                        // A new support is sent only if the item is not already opposed, so one
                        // user cannot hold both votes; if support is already set, the same request
                        // is sent and the success branch turns it off.
                        if (itemInfo.getSupport() == 0) {
                            if (itemInfo.getDown() != 1){
                                tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), itemInfo, tv_num, ivSupport);
                            }
                        } else {
                            tagSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 1), itemInfo, tv_num, ivSupport);
                        }
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class,null);
                        return;
                    }
                }
            }
        });
        // The owner always sees the plain icon whatever the support flag is; other viewers see the
        // filled icon once they have supported the tag.
        if (kind == 1){
            ivSupport.setImageResource(R.drawable.icon_support);
        } else {
            if (itemInfo.getSupport() == 1){
                ivSupport.setImageResource(R.drawable.icon_support_fill);
            } else {
                ivSupport.setImageResource(R.drawable.icon_support);
            }
        }

        final TextView tvOppose = viewHolder.find(R.id.tv_oppose_num);
        tvOppose.setText(String.valueOf(itemInfo.getDownCount()));
        final ImageView ivOppose = viewHolder.find(R.id.iv_oppose);
        // Same view-to-item tag as on the support icon, read back by tagUnSuppport.
        ivOppose.setTag(R.id.iv_oppose, itemInfo);
        (viewHolder.<RelativeLayout>find(R.id.rel_oppose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 0) {
                    if (ConstantData.getIsLogin()) {
                        // Mirrors the support rule: a new oppose is blocked while the item is
                        // supported, and an existing oppose is sent again so the success branch
                        // clears it.
                        if (itemInfo.getDown() == 0){
                            if (itemInfo.getSupport() != 1){
                                tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), itemInfo, tvOppose, ivOppose);
                            }
                        } else {
                            tagUnSuppport(HttpParamsUtils.getTagSupportNew(itemInfo.getUseId(), 0), itemInfo, tvOppose, ivOppose);
                        }
                    } else {
                        IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                        return;
                    }
                }
            }
        });

        // Same icon rule as for support, driven by the down flag.
        if (kind == 1){
            ivOppose.setImageResource(R.drawable.icon_oppose);
        } else {
            if (itemInfo.getDown() == 1){
                ivOppose.setImageResource(R.drawable.icon_oppose_fill);
            } else {
                ivOppose.setImageResource(R.drawable.icon_oppose);
            }
        }

        // The notes line is built from the start time and the proficiency.
        viewHolder.setText(R.id.tv_notes, StringUtil.genExperContent(itemInfo.getStartTime(), itemInfo.getProficiency()));

        // 点击条目内容区域
        if (kind == 1){
            (viewHolder.<LinearLayout>find(R.id.content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kind == 1) {
                        // Only the useId is passed; the detail screen's result comes back to the
                        // host Activity's onActivityResult under request code 10000.
                        Bundle bundle = new Bundle();
                        bundle.putInt("useId", itemInfo.getUseId());
                        Intent intent = new Intent(context, PerExperDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, 10000);
                    }
                }
            });

            (viewHolder.<Button>find(R.id.btn_edit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入编辑页面
                    Intent intent = new Intent(context, PerExperAddActivity.class);
                    // The add screen gets kind 1 and the whole item under the object extra.
                    intent.putExtra("kind", 1);
                    intent.putExtra("object", itemInfo);
                    context.startActivity(intent);
                    // The menu is closed after launching so the row is not left open when the user
                    // comes back.
                    swipeMenuLayout.smoothClose();
                }
            });

            (viewHolder.<Button>find(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is made on each click and kept in the field so the button
                    // callbacks below can dismiss it.
                    commonDeleteDialog = new CommonDialog(context);
                    commonDeleteDialog.setMessage(context.getString(R.string.str_delete_exper_sure));
                    commonDeleteDialog.setTitle(context.getString(R.string.str_prompt));
                    commonDeleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            // 确认删除
                            commonDeleteDialog.dismiss();
                            // Deletion needs both the tag's useId and its sourceId; the row is
                            // removed only once the server answers with status 0.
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
     * 技能支持
     */
    private void tagSuppport(HttpParams params, final ItemCommonTagInfo itemInfo, final TextView tvNum, final ImageView ivSupport) {
        // Posts to the tag-support URL with the flag set to 1 by the caller.
        PostRequest postRequest = OkGo.post(Url.URL_TAG_SUPPORT).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0){
                    // Checked before the model changes: if the icon has since been rebound to
                    // another item, only the model is updated, and the next bind shows the new
                    // values.
                    boolean bound = ivSupport.getTag(R.id.iv_support) == itemInfo;
                    // Toggle, for example: count 3 with support 0 becomes count 4 with support 1,
                    // and a second success takes it back to 3 and 0; the count is never taken
                    // below zero.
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
                        tvNum.setText(String.valueOf(itemInfo.getCount()));
                    }
                } else {
                    // A nonzero status shows the server's message and leaves the item and the row
                    // unchanged.
                    ToastUtil.showToast(itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                // A network or parse failure shows a generic error string and changes nothing.
                ToastUtil.showToast(context.getString(R.string.str_req_error));
            }
        });
    }

    /**
     * 技能反对
     */
    private void tagUnSuppport(HttpParams params, final ItemCommonTagInfo itemInfo, final TextView tvOpposeNum, final ImageView ivOppose){
        // Uses the same URL as support, with the flag 0 built by the caller.
        PostRequest postRequest = OkGo.post(Url.URL_TAG_SUPPORT).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0){
                    // Same recycled-view check as in tagSuppport, against the oppose icon's tag.
                    boolean bound = ivOppose.getTag(R.id.iv_oppose) == itemInfo;
                    // Example: downCount 2 with down 0 becomes 3 with down 1, and clearing it
                    // returns to 2 and 0; the count is floored at zero.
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
     * 删除一个技能
     */
    private void deleteExperTag(HttpParams params, final ItemCommonTagInfo itemInfo){
        // The base adapter's removeData drops the item from the list only when the status is 0.
        PostRequest postRequest = OkGo.post(Url.URL_DELETE_TAG).params(params);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (itemCommon.getStatus() == 0){
                    // 移除数据
                    removeData(itemInfo);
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
     * 关闭子条目的所有侧滑
     */
    public void setCloseAllSwipe(boolean isCloseAllSwipe) {
        // convert reads this flag while rows are rebound; it is set back to false straight after
        // notifyDataSetChanged returns.
        this.isCloseAllSwipe = isCloseAllSwipe;
        notifyDataSetChanged();
        this.isCloseAllSwipe = false;
    }
}
