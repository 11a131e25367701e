/*
 * Binds one job post row and, for kind 0 or 1, opens its detail screen when tapped. convert fills
 * the title, location, job type and salary from itemInfo, looking up region names in the local
 * region store on every bind. The kind value set in the constructor decides both how the row looks
 * and what a tap does. Kind 0 opens the detail screen directly; kind 1 first checks the user's
 * certification status and then opens it for a result. The row reuses the item_per_resume layout.
 */
package com.mivebex.openhr.home.minenter.multiitem;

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
import com.mivebex.openhr.home.index.activity.StationDetailActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 企业岗位信息
 *
 */
public class ItemEnpPost implements IMultiItem, View.OnClickListener {

    private ItemEnpPostListInfo itemInfo;
    private Activity context;
    private int kind;
    /**
     * Controls only the visibility of the view with id view.
     */
    private boolean isShowView;

    public ItemEnpPost(Activity context, ItemEnpPostListInfo itemInfo, int kind, boolean isShowView) {
        this.context = context;
        this.itemInfo = itemInfo;
        this.kind = kind;
        this.isShowView = isShowView;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // An empty title leaves tv_position as it is.
        if (!TextUtils.isEmpty(itemInfo.getJobTitle())) {
            holder.setText(R.id.tv_position, itemInfo.getJobTitle());
        }
        //地点处理
        if (itemInfo.getProvince()!= 0){
            StringBuilder builder = new StringBuilder();
            // A new DAO and three queries run on each bind.
            ShrRegionDao dao = new ShrRegionDao(context);
            ShrRegion region = dao.queryById(itemInfo.getProvince());
            ShrRegion region2 = dao.queryById(itemInfo.getCity());
            ShrRegion region3 = dao.queryById(itemInfo.getDistrict());
            if (region != null && !TextUtils.isEmpty(region.getName())) {
                builder.append(region.getName());
            }
            if (region2 != null && !TextUtils.isEmpty(region2.getName())) {
                builder.append(region2.getName());
            }
            if (region3 != null && !TextUtils.isEmpty(region3.getName())) {
                builder.append(region3.getName());
            }
            holder.setText(R.id.tv_location, String.valueOf(builder));
        } else {
            holder.setText(R.id.tv_location, "");
        }
        //全半职
        if (itemInfo.getJobType() == 1){
            holder.setVisibility(R.id.full_career, View.VISIBLE);
            holder.setVisibility(R.id.half_career, View.GONE);
        }else if (itemInfo.getJobType() == 2){
            holder.setVisibility(R.id.full_career, View.GONE);
            holder.setVisibility(R.id.half_career, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.full_career, View.GONE);
            holder.setVisibility(R.id.half_career, View.GONE);
        }
        // The raw salary value is mapped to a scope by EnumSalaryScope and then formatted by
        // StringUtil.
        holder.setText(R.id.tv_money, StringUtil.genTalentSalary(EnumSalaryScope.getSalaryScope(itemInfo.getSalary())));

        // Kind 0 hides the end icon, while kind 1 leaves it as the layout has it; any other kind
        // sets no tap listener.
        if (kind == 0) {
            holder.setVisibility(R.id.iv_end, View.GONE);
            RelativeLayout rel_all = holder.find(R.id.rel_all);
            rel_all.setOnClickListener(this);
        } else if (kind == 1) {
            RelativeLayout rel_all = holder.find(R.id.rel_all);
            rel_all.setOnClickListener(this);
        }
        holder.setVisibility(R.id.view, isShowView?View.VISIBLE:View.GONE);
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
    public void onClick(View v) {
        Bundle bundle;
        if (v.getId() == R.id.rel_all) {
            // Kind 0 opens the detail screen without a result and with no status check.
            if (kind == 0) {//非企
                bundle = new Bundle();
                bundle.putInt("stationId", itemInfo.getStationId());
                bundle.putInt("kind", 0);
                if(ConstantData.getIsLogin()){
                    // userType is only put when logged in, since it is read from the current user
                    // info.
                    bundle.putInt("userType",ConstantData.getUserInfo().getUserType());
                }
                Intent intent = new Intent(context, StationDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (kind == 1) {//企业
                // Users whose status is not 2 get a certification prompt, built fresh on each tap.
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    bundle = new Bundle();
                    bundle.putInt("stationId", itemInfo.getStationId());
                    bundle.putInt("kind", 1);
                    if(ConstantData.getIsLogin()){
                        bundle.putInt("userType",ConstantData.getUserInfo().getUserType());
                    }
                    Intent intent = new Intent(context, StationDetailActivity.class);
                    intent.putExtras(bundle);
                    // Started for a result under the company home screen's request code.
                    context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                } else {
                    final CommonDialog commonDialog = new CommonDialog(context);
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
            }
        }
    }
}
