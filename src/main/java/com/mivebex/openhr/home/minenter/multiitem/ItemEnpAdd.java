/*
 * One tappable row on a company home page section that either adds an entry or opens a fuller
 * list. mode picks the section, while kind and modeBusiness pick between add and view-more, and
 * convert sets the title and the plus icon to match. convert also registers the item itself as the
 * click listener of rel_all. onClick reads the same fields to choose which activity to start and
 * which extras to send. Most branches start it for a result under
 * PageEnpHomeActivity.ITEM_REQUEST_ENP, so the result returns to the host Activity.
 */
package com.mivebex.openhr.home.minenter.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.index.activity.StationPostActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobActivity;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessAddActivity;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessMoreActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveAddActivity;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 企业首页 ———— 添加 / 查看更多条目
 * <p>
 * ○产品 0
 * ○业务 1
 * ○荣誉 2
 * ○招聘 3
 * ○查看更多 6
 */
public class ItemEnpAdd implements IMultiItem, View.OnClickListener {
    /**
     * Held as an Activity rather than a Context because onClick needs startActivityForResult, so
     * the result reaches the page that built this row.
     */
    private Activity context;
    /**
     * convert compares this with 1 and 0. For modes 0 and 1 any other value sets nothing, so the
     * title and icon keep what the recycled row last showed; onClick forwards kind as an extra.
     */
    private int kind;
    private int mode;//添加的模块
    private int modeBusiness;//1 为添加，其他为查看更多；mode 为 6 时作为类型

    /**
     * Sent as companyId to the view-more list for modes 0 and 1, and as userId to OddJobActivity
     * for mode 6; convert does not read it.
     */
    private int companyId;

    public ItemEnpAdd(Activity activity, int kind, int mode, int modeBusiness, int companyId) {
        this.context = activity;
        this.kind = kind;
        this.mode = mode;
        this.modeBusiness = modeBusiness;
        this.companyId = companyId;
    }

    @Override
    public void convert(BaseViewHolder holder) {

        // Only modes 0, 1, 2, 3 and 6 set a title, and any other mode leaves tv_add_title and
        // iv_add untouched. Mode 6 takes its title from a string resource and does not touch
        // iv_add.
        switch (mode) {
            case 0:
                // Example: mode 0, kind 1 and modeBusiness 1 give the add-product title with
                // iv_add visible. Kind 1 with any other modeBusiness, or kind 0, gives the
                // view-more-products title with iv_add gone.
                if (kind == 1) {
                    if (modeBusiness == 1) {
                        holder.setText(R.id.tv_add_title, "添加产品");
                        holder.setVisibility(R.id.iv_add, View.VISIBLE);
                    } else {
                        holder.setText(R.id.tv_add_title, "查看更多产品");
                        holder.setVisibility(R.id.iv_add, View.GONE);
                    }
                } else if (kind == 0) {
                    holder.setText(R.id.tv_add_title, "查看更多产品");
                    holder.setVisibility(R.id.iv_add, View.GONE);
                }
                break;
            case 1:
                if (kind == 1) {
                    if (modeBusiness == 1) {
                        holder.setText(R.id.tv_add_title, "添加业务");
                        holder.setVisibility(R.id.iv_add, View.VISIBLE);
                    } else {
                        holder.setText(R.id.tv_add_title, "查看更多业务");
                        holder.setVisibility(R.id.iv_add, View.GONE);
                    }
                } else if (kind == 0) {
                    holder.setText(R.id.tv_add_title, "查看更多业务");
                    holder.setVisibility(R.id.iv_add, View.GONE);
                }
                break;
            case 2:
                holder.setText(R.id.tv_add_title, "添加荣誉");
                holder.setVisibility(R.id.iv_add, View.VISIBLE);
                break;
            case 3:
                holder.setText(R.id.tv_add_title, "发布招聘");
                holder.setVisibility(R.id.iv_add, View.VISIBLE);
                break;
            case 6:
                holder.setText(R.id.tv_add_title,R.string.str_view_more);
                break;
            default:
                break;
        }

        // Set on every bind because the holder's view may have served another item before; after
        // this, a click reaches this item's own fields.
        RelativeLayout rel_all = holder.find(R.id.rel_all);
        rel_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // Only rel_all gets this listener, but the id is still checked, so a click from any other
        // view does nothing.
        if (view.getId() == R.id.rel_all) {
            switch (mode) {
                case 0:

                    // With modeBusiness 1 the add screen opens with only sceneId 6. The view-more
                    // branch also sends kind, companyId and the product result code as type.
                    if (modeBusiness == 1) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("sceneId", 6);
                        intent = new Intent(context, EnpBusinessAddActivity.class);
                        intent.putExtras(mBundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("kind", kind);
                        mBundle.putInt("companyId", companyId);
                        mBundle.putInt("sceneId", 6);
                        mBundle.putInt("type", PageEnpHomeActivity.ITEM_RESULTCODE_PRODUCT);
                        intent = new Intent(context, EnpBusinessMoreActivity.class);
                        intent.putExtras(mBundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                    break;

                case 1:

                    // Same split as mode 0, but with sceneId 7 and the business result code;
                    // ItemEnpBusinessAdd likewise treats sceneId 7 as business.
                    if (modeBusiness == 1) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("sceneId", 7);
                        intent = new Intent(context, EnpBusinessAddActivity.class);
                        intent.putExtras(mBundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("kind", kind);
                        mBundle.putInt("companyId", companyId);
                        mBundle.putInt("sceneId", 7);
                        mBundle.putInt("type", PageEnpHomeActivity.ITEM_RESULTCODE_BUSINESS);
                        intent = new Intent(context, EnpBusinessMoreActivity.class);
                        intent.putExtras(mBundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }

                    break;

                case 2:
                    // Adding an honor opens PerAchieveAddActivity with kind as its only extra.
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("kind", kind);
                    intent = new Intent(context, PerAchieveAddActivity.class);
                    intent.putExtras(mBundle);
                    context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    break;

                case 3:

                    // Only user status 2, read from ConstantData's stored user info, opens the
                    // posting screen. Any other status shows a dialog whose positive button leads
                    // to real-name certification instead.
                    if (ConstantData.getUserInfo().getUserStatus() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        intent = new Intent(context, StationPostActivity.class);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    } else {

                        // The anonymous listener can use commonDialog because the variable is
                        // effectively final; both buttons dismiss the dialog first.
                        CommonDialog commonDialog = new CommonDialog(context);
                        commonDialog.setTitle(context.getString(R.string.str_delete_incompletecert_prompt));
                        commonDialog.setMessage(context.getString(R.string.str_delete_ok_prompt));
                        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                commonDialog.dismiss();
                                IntentUtil.getInstance().intentAction(context, EnpCertRealNameActivity.class, null);
                            }

                            @Override
                            public void onNegtiveClick() {
                                commonDialog.dismiss();
                            }
                        });

                        commonDialog.show();
                    }

                    break;
                case 6:

                    // Mode 6 forwards modeBusiness as type and companyId as userId, and uses
                    // startActivity, so no result comes back to the page.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", modeBusiness);
                    bundle.putInt("userId", companyId);
                    intent = new Intent(context, OddJobActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_add;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
