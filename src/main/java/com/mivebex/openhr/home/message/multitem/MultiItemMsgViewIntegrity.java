/*
 * Binds one company row of a workplace-integrity list and decides what happens when the row's
 * view_all link is tapped. convert loads the company avatar, shows the name or a fallback string,
 * shows the grade divided by 100, and hides the divider on the last row. onClick compares the
 * logged-in user from ConstantData with the row's ids, type and status. It then opens
 * PerWpEnterCommentActivity with a "kind" of 0, 1 or 2, or shows a toast or a dialog instead.
 * Every launch path fills the bundle with the same keys and values; only "kind" differs.
 */
package com.mivebex.openhr.home.message.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpEnterCommentActivity;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpPageInfo;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class MultiItemMsgViewIntegrity implements IMultiItem, View.OnClickListener {
    private Context context;
    /**
     * Company row being shown; its user id, company id, status and evaluation count drive the
     * click branches.
     */
    private ItemPerWpPageInfo.CompanyBean data;
    /**
     * When true, the divider view is hidden so the last row has no trailing line.
     */
    private boolean isLast;
    /**
     * The person whose integrity page this is; their id, name and avatar go into every launch
     * bundle.
     */
    private ItemPerWpPageInfo.PersonalBean personal;

    public MultiItemMsgViewIntegrity(Context context, ItemPerWpPageInfo.CompanyBean data, boolean isLast, ItemPerWpPageInfo.PersonalBean personal) {
        this.context = context;
        this.data = data;
        this.isLast = isLast;
        this.personal = personal;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.jmui_chat_item_custom_view_integrity_item;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        CircleImageView imageView = (CircleImageView) holder.find(R.id.civ_company);
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_enterprise_icon)
                .error(R.drawable.default_enterprise_icon);
        // While loading, the default enterprise icon shows as a placeholder, and it also shows if
        // the load fails; the image is cropped to a circle.
        Glide.with(context).load(data.getHeadPic()).apply(options).into(imageView);
        if (!TextUtils.isEmpty(data.getUserName())) {
            holder.setText(R.id.tv_company, data.getUserName());
        } else {
            holder.setText(R.id.tv_company, context.getString(R.string.str_null_string));
        }
        // The grade is an integer in hundredths; casting to double before dividing keeps the
        // fraction, so 8750 shows as "87.5" and 9000 as "90.0".
        holder.setText(R.id.tv_score, String.valueOf((double) data.getGrade() / 100));
        holder.setVisibility(R.id.view, isLast ? View.GONE : View.VISIBLE);
        // This object is the listener, so onClick reads the same data and personal fields that
        // were bound here.
        holder.find(R.id.view_all).setOnClickListener(this);
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_all:
                // Every branch that launches the activity assigns status first, so -4 never
                // reaches the bundle.
                int status = -4;
                UserInfo userInfo = ConstantData.getUserInfo();
                // If there is no logged-in user or the row is incomplete, the tap does nothing.
                if (userInfo == null || data == null || personal == null) {
                    return;
                }
                // A user of type 1 whose id equals the row's user id gets kind 0, but only once
                // the row has a real end date.
                if (userInfo.getUserType() == 1) {
                    if (userInfo.getUserId() == data.getUserId()) {
                        status = 0;
                        // A null end date, "0" or "1970-01-01 00:00:01" all count as no end date,
                        // which leads to the toast instead of the activity.
                        if (data.getEndDate() != null && !data.getEndDate().equals("0") && !data.getEndDate().equals("1970-01-01 00:00:01")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("kind", status);
                            bundle.putInt("personalId", personal.getUserId());
                            bundle.putInt("companyId", data.getCompanyId());
                            bundle.putInt("grade", data.getGrade());
                            bundle.putString("companyName", data.getUserName());
                            bundle.putString("headPic", personal.getHeadPic());
                            bundle.putString("userName", personal.getRealname());

                            IntentUtil.getInstance().intentAction(context, PerWpEnterCommentActivity.class, bundle);
                            return;
                        } else {
                            ToastUtil.showToast("在职期间不能查看评价");
                            return;
                        }
                    }
                } else if (userInfo.getUserType() == 2) {
                    if (userInfo.getUserId() == data.getCompanyId()) {
                        status = 1;
                        Bundle bundle = new Bundle();
                        bundle.putInt("kind", status);
                        bundle.putInt("personalId", personal.getUserId());
                        bundle.putInt("companyId", data.getCompanyId());
                        bundle.putInt("grade", data.getGrade());
                        bundle.putString("companyName", data.getUserName());
                        bundle.putString("headPic", personal.getHeadPic());
                        bundle.putString("userName", personal.getRealname());

                        IntentUtil.getInstance().intentAction(context, PerWpEnterCommentActivity.class, bundle);
                        return;
                    }
                }
                // Status 0 and status 1 lead to the same outcome. Only status 1 also toasts when
                // the name is empty. Any other status value does nothing.
                if (data.getStatus() == 0) {
                    // With no evaluations, a message dialog opens in place of the activity; both
                    // buttons only dismiss it.
                    if (data.getEvaLuaCount() == 0) {
                        final CommonDialog commonDialog = new CommonDialog(context);
                        if (!TextUtils.isEmpty(data.getUserName())) {
                            commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", data.getUserName()));
                        } else {
                            // An empty name is replaced with a single space so the format still
                            // has a value.
                            commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", " "));
                        }
                        commonDialog.setTitle(context.getString(R.string.str_apply_view));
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
                        commonDialog.show();
                        // setGone is called only after show.
                        commonDialog.setGone();
                    } else {
                        // Kind 2 is for a viewer who does not own the row while evaluations exist.
                        status = 2;
                        Bundle bundle = new Bundle();
                        bundle.putInt("kind", status);
                        bundle.putInt("personalId", personal.getUserId());
                        bundle.putInt("companyId", data.getCompanyId());
                        bundle.putInt("grade", data.getGrade());
                        bundle.putString("companyName", data.getUserName());
                        bundle.putString("headPic", personal.getHeadPic());
                        bundle.putString("userName", personal.getRealname());

                        IntentUtil.getInstance().intentAction(context, PerWpEnterCommentActivity.class, bundle);
                    }
                } else if (data.getStatus() == 1) {
                    // This toast does not return, so the evaluation check below still runs.
                    if (TextUtils.isEmpty(data.getUserName()))
                        ToastUtil.showToast("未知用户");
                    if (data.getEvaLuaCount() == 0) {
                        final CommonDialog commonDialog = new CommonDialog(context);
                        if (!TextUtils.isEmpty(data.getUserName())) {
                            commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", data.getUserName()));
                        } else {
                            commonDialog.setMessage(String.format("申请查看的%s的职场诚信，暂无记录", " "));
                        }
                        commonDialog.setTitle(context.getString(R.string.str_apply_view));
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
                        commonDialog.show();
                        commonDialog.setGone();
                    } else {
                        status = 2;
                        Bundle bundle = new Bundle();
                        bundle.putInt("kind", status);
                        bundle.putInt("personalId", personal.getUserId());
                        bundle.putInt("companyId", data.getCompanyId());
                        bundle.putInt("grade", data.getGrade());
                        bundle.putString("companyName", data.getUserName());
                        bundle.putString("headPic", personal.getHeadPic());
                        bundle.putString("userName", personal.getRealname());

                        IntentUtil.getInstance().intentAction(context, PerWpEnterCommentActivity.class, bundle);
                    }
                }
                break;
        }
    }
}
