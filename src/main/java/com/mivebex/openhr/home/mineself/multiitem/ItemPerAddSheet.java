/*
 * Binds one profile-center row that shows a full-time or part-time label from the full flag and,
 * when tapped, starts SheetPostActivitiy for a result under PagePerHomeActivity.ITEM_REQUEST_PER.
 * convert sets the label and registers this object as the click listener on rel_all, so onClick
 * only receives taps after a bind. A tap first checks the logged-in user's status. Any status
 * other than 2 shows a dialog whose positive button opens PerCertRealNameNewActivity instead of
 * the sheet.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.index.activity.SheetPostActivitiy;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人中心显示全职或兼职
 */
public class ItemPerAddSheet implements IMultiItem, View.OnClickListener {

    private Activity context;
    /**
     * Boxed flag that convert and onClick both unbox, so passing null to the constructor throws
     * NullPointerException on the first bind or tap.
     */
    private Boolean full;

    public ItemPerAddSheet(Activity context, Boolean full) {
        this.full = full;
        this.context = context;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_add_resume;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if(full){
            holder.setText(R.id.tv_resume,"全职");
        }else {
            holder.setText(R.id.tv_resume,"兼职");
        }
        RelativeLayout relAll = holder.find(R.id.rel_all);
        relAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_all){
            // Reads the shared user info from ConstantData at tap time, so a status change after
            // binding takes effect without rebinding the row.
            if (ConstantData.getUserInfo().getUserStatus() == 2){
                Bundle bundle = new Bundle();
                // The extras are fixed: type is always 1, and kind is 1 for full-time and 2 for
                // part-time, matching the label that convert chose.
                bundle.putInt("type", 1);
                if (full){
                    bundle.putInt("kind",1);
                }else {
                    bundle.putInt("kind",2);
                }
                Intent intent = new Intent(context, SheetPostActivitiy.class);
                intent.putExtras(bundle);
                context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
            }else {
                /**
                 * 实名认证 dialog
                 */
                CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setTitle(context.getString(R.string.str_delete_incompletecert_prompt));
                commonDialog.setMessage(context.getString(R.string.str_delete_ok_prompt));
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        IntentUtil.getInstance().intentAction(context, PerCertRealNameNewActivity.class,null);
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                });
                commonDialog.show();
            }
        }
    }
}
