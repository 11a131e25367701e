/*
 * Binds a list of job-seeking sheets into a chat card. The card has a header that shows the user's
 * name with a fixed suffix, then one row per sheet with job title, salary text and a
 * province-city-district line. Region names come from a ShrRegionDao lookup made for each row.
 * Tapping a row opens SheetDetailActivitiy with the sheet id and, for a logged-in user, their user
 * type.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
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
import com.mivebex.openhr.mvp.item.ItemPerSheetListInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MsgViewApplyAdapter extends BaseAdapter<ItemPerSheetListInfo> {
    /**
     * Kept to build the region DAO and to start the detail screen from the click listener.
     */
    private Context context;
    /**
     * Source of the header text; when it is null or empty the header text is left as the layout
     * has it.
     */
    private String userName;


    public MsgViewApplyAdapter(Context context, String userName){
        this.context = context;
        this.userName = userName;
    }

    @Override
    public void convertHead(BaseViewHolder holder, int layoutRes, int position) {
        super.convertHead(holder, layoutRes, position);
        // Only the apply header layout is filled in; any other head layout gets just the base
        // class behaviour.
        if(layoutRes == R.layout.jmui_chat_item_custom_view_apply_header){
            if(!TextUtils.isEmpty(userName)){
                holder.setText(R.id.tv_apply_header, userName + "的求职需求");
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemPerSheetListInfo data, int position) {

        // The first row hides its separator view so there is no divider above the top item; every
        // later row shows it.
        if(position == 0){
            holder.setVisibility(R.id.view, View.GONE);
        }else{
            holder.setVisibility(R.id.view, View.VISIBLE);
        }

        holder.setText(R.id.tv_station, data.getJobTitle());
        // The raw salary code is first mapped to a salary scope enum, then formatted as display
        // text.
        holder.setText(R.id.tv_salary, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(data.getSalary())));

        StringBuilder sbText = new StringBuilder();
        // A province id of 0 skips all three lookups, so the region line stays empty.
        if(data.getProvince() != 0)

        {
            // A new DAO is built on each bind. All three names must be non-null and non-empty, or
            // nothing is appended.
            ShrRegionDao shrRegionDao = new ShrRegionDao(context);
            ShrRegion province = shrRegionDao.queryById(data.getProvince());
            ShrRegion city = shrRegionDao.queryById(data.getCity());
            ShrRegion district = shrRegionDao.queryById(data.getDistrict());
            if (province != null && !TextUtils.isEmpty(province.getName()) && city != null && !TextUtils.isEmpty(city.getName()) && district != null && !TextUtils.isEmpty(district.getName())) {
                sbText.append(StringUtil.genDistrictNameWithDivide(province.getName(), city.getName(), district.getName()));
            }
        }
        // The region line is written when all three names were found, and cleared otherwise.
        if(!TextUtils.isEmpty(sbText)){
            holder.setText(R.id.tv_station_content, String.valueOf(sbText));
        }else{
            holder.setText(R.id.tv_station_content, "");
        }


        RelativeLayout rel_apply_item = holder.find(R.id.rel_apply_item);
        rel_apply_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is built at tap time, so it carries the login state at the moment of
                // the tap, not at bind time.
                Bundle bundle = new Bundle();
                bundle.putInt("sheetId", data.getSheetId());
                if(ConstantData.getIsLogin()) {
                    bundle.putInt("userType", ConstantData.getUserInfo().getUserType());
                }
                IntentUtil.getInstance().intentAction(context, SheetDetailActivitiy.class, bundle);
            }
        });

    }


    @Override
    public int getLayoutRes(int position) {
        return R.layout.jmui_chat_item_custom_view_apply_item;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {
    }
}
