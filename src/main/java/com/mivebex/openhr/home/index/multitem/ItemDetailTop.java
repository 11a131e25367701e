/*
 * Binds the header of a detail page: position, requirement, workplace, salary, distance and work
 * time texts. It also chooses between the full-time and part-time blocks by status, and picks a
 * left-hand caption by type. All values are fixed at construction and written on each bind.
 */
package com.mivebex.openhr.home.index.multitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 地址、要求等
 */
public class ItemDetailTop implements IMultiItem {
    private String strDemand, strDistance, strPosition, strSalary, strTime, strWorkPlace;
    private int type;
    @IntRange(from = 1, to = 2)
    private int status;//1：全职  2：兼职


    public ItemDetailTop(String strPosition, String strDemand, String strWorkPlace, @IntRange(from = 1, to = 2) int status, String strSalary, String strDistance, String strTime, int type) {
        this.strPosition = strPosition;
        this.strDemand = strDemand;
        this.strWorkPlace = strWorkPlace;
        this.status = status;
        this.strSalary = strSalary;
        this.strDistance = strDistance;
        this.strTime = strTime;
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // An empty position is skipped, so a reused view keeps its earlier text rather than being
        // cleared.
        if (!TextUtils.isEmpty(strPosition)) {
            holder.setText(R.id.tv_position, strPosition);
        }
        holder.setText(R.id.tv_demand, strDemand);
        holder.setText(R.id.tv_work_place, strWorkPlace);
        RelativeLayout rel_half_career = holder.find(R.id.rel_half_career);
        RelativeLayout rel_full_career = holder.find(R.id.rel_full_career);
        // Status 1 shows only the full-time block and status 2 only the part-time one. Any other
        // value leaves both as the layout or a previous bind set them.
        if (status == 1) {
            rel_full_career.setVisibility(View.VISIBLE);
            rel_half_career.setVisibility(View.GONE);
        } else if (status == 2) {
            rel_full_career.setVisibility(View.GONE);
            rel_half_career.setVisibility(View.VISIBLE);
        }
        // Type 1 and type 2 pick fixed caption strings; other values write nothing.
        if (type == 1) {
            holder.setText(R.id.tv_demand_left, "人才概况");
        } else if (type == 2) {
            holder.setText(R.id.tv_demand_left, "人才需求");
        }
        holder.setText(R.id.tv_salary, strSalary);
        // The address icon is made visible here when a distance is given, and it is never hidden
        // in this method.
        if (!TextUtils.isEmpty(strDistance)) {
            holder.setVisibility(R.id.iv_detail_addr, View.VISIBLE);
        }
        holder.setText(R.id.tv_distance, strDistance);
        holder.setText(R.id.tv_work_time, strTime);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_detail_top;
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

}
