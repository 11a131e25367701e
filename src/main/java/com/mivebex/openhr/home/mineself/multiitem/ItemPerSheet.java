/*
 * Binds one resume-submission row showing the job title, the region path, a job-type badge and the
 * salary range, and opens the sheet detail screen when tapped. kind decides how that screen
 * starts. Kind 0 starts it plainly and hides the end icon, and kind 1 starts it for a result under
 * the home page's request code. For any other kind no click listener is set. The region text is
 * read from the local region table on every bind.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.activity.SheetDetailActivitiy;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.item.ItemPerSheetListInfo;
import com.mivebex.openhr.utils.StringUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人投简历
 */
public class ItemPerSheet implements IMultiItem, View.OnClickListener {

    private Activity context;
    private ItemPerSheetListInfo itemInfo;
    private boolean isShowView;
    private int kind;

    public ItemPerSheet(Activity context, ItemPerSheetListInfo info, int kind, boolean isShowView) {
        this.context = context;
        this.itemInfo = info;
        this.kind = kind;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_resume;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if (!TextUtils.isEmpty(itemInfo.getJobTitle())) {
            holder.setText(R.id.tv_position, itemInfo.getJobTitle());
        } else {
            // Clearing the text explicitly keeps a recycled view from showing the previous item's
            // title.
            holder.setText(R.id.tv_position, "");
        }
        ShrRegionDao regionDao = new ShrRegionDao(context);
        StringBuilder stringBuilder = new StringBuilder();
        // Region names are looked up only when a province is set and are joined with no separator.
        // A city or district missing from the table is skipped, so province found, city missing
        // and district found gives two names side by side.
        if (itemInfo.getProvince() != 0) {
            ShrRegion region = regionDao.queryById(itemInfo.getProvince());
            if (region != null) {
                stringBuilder.append(region.getName());
            }
            region = regionDao.queryById(itemInfo.getCity());
            if (region != null) {
                stringBuilder.append(region.getName());
            }
            region = regionDao.queryById(itemInfo.getDistrict());
            if (region != null) {
                stringBuilder.append(region.getName());
            }
        }

        holder.setText(R.id.tv_location, String.valueOf(stringBuilder));
        //jobType, 1-全职，2-兼职
        if (itemInfo.getJobType() == 1) {
            holder.setVisibility(R.id.full_career, View.VISIBLE);
            holder.setVisibility(R.id.half_career, View.GONE);
        } else if (itemInfo.getJobType() == 2) {
            holder.setVisibility(R.id.full_career, View.GONE);
            holder.setVisibility(R.id.half_career, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.full_career, View.GONE);
            holder.setVisibility(R.id.half_career, View.GONE);
        }
        // The salary code is mapped to a range through EnumSalaryScope before it is formatted.
        holder.setText(R.id.tv_money, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemInfo.getSalary())));
        if (kind == 0) {
            holder.setVisibility(R.id.iv_end, View.GONE);
            RelativeLayout rel = holder.find(R.id.rel_all);
            rel.setOnClickListener(this);
        } else if (kind == 1) {
            RelativeLayout rel = holder.find(R.id.rel_all);
            rel.setOnClickListener(this);
        }

        holder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_all:
                if (kind == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sheetId", itemInfo.getSheetId());
                    bundle.putInt("kind", 0);
                    // userType is put only for logged-in users; otherwise the extra is absent from
                    // the bundle.
                    if (ConstantData.getIsLogin()) {
                        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    }
                    Intent intent = new Intent(context, SheetDetailActivitiy.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (kind == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sheetId", itemInfo.getSheetId());
                    bundle.putInt("kind", 1);
                    if (ConstantData.getIsLogin()) {
                        bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                    }
                    Intent intent = new Intent(context, SheetDetailActivitiy.class);
                    intent.putExtras(bundle);
                    // The result comes back to this activity under ITEM_REQUEST_PER.
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                }
                break;
            default:
                break;
        }
    }
}
