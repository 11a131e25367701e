/*
 * Binds odd-job demand entries into list rows. Each row shows the name, the budget rounded down
 * with a ￥ sign, the category, a time-limit string and the bid count. It also shows icons for deal
 * mode and provider type, and a status label styled by bid status. Tapping a row sends a user who
 * is not logged in to the login screen. For a logged-in user, the entry's contact data is written
 * to the local store and a web page opens, with the address chosen by role and deal mode.
 */
package com.mivebex.openhr.home.index.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.index.multitem.ItemOddJobInfo;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.font.FontIconView;
import com.mivebex.openhr.webview.WebViewActivity;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class OddJobAdapter extends BaseAdapter<ItemOddJobInfo.ListBean> {
    private Context context;

    public OddJobAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_odd_job;
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {

    }

    @Override
    public void convert(BaseViewHolder holder, final ItemOddJobInfo.ListBean data, int position) {
        // The divider view is hidden on the first row, so it appears only between rows.
        holder.setVisibility(R.id.view, (position == 0) ? View.GONE : View.VISIBLE);
        FontIconView font_dealmode = (FontIconView) holder.find(R.id.font_dealmode);
        FontIconView font_provider_per = (FontIconView) holder.find(R.id.font_provider_per);
        FontIconView font_provider_enp = (FontIconView) holder.find(R.id.font_provider_enp);
        TextView lua_frame = (TextView) holder.find(R.id.tv_lua_frame);

        holder.setText(R.id.tv_name, data.getDemandName());
        // Flooring and then casting to int drops the fraction: a budget of 199.99 shows as ￥199.
        holder.setText(R.id.tv_budget, "￥" + (int) (Math.floor(data.getBudget())));
        holder.setText(R.id.tv_category, data.getSecondCategory());
        // Zero parts are skipped: 2 days and 5 hours gives 限时2天5小时, 0 days and 3 hours gives
        // 限时3小时, and both zero leaves just 限时.
        String time = "限时";
        if (data.getExpectedDurationDay() != 0) {
            time += data.getExpectedDurationDay() + "天";
        }
        if (data.getExpectedDurationHour() != 0) {
            time += data.getExpectedDurationHour() + "小时";
        }
        holder.setText(R.id.tv_time, time);
        holder.setText(R.id.tv_bid_count, data.getBidCount() + "人参与");

        //单品交易
        if (data.getDealMode() == 1) {
            font_dealmode.setVisibility(View.VISIBLE);
        } else {
            font_dealmode.setVisibility(View.GONE);
        }
        //供应商显示
        if (data.getServiceProviderType() == 0) {
            font_provider_per.setVisibility(View.GONE);
            font_provider_enp.setVisibility(View.GONE);
        } else if (data.getServiceProviderType() == 1) {
            font_provider_per.setVisibility(View.VISIBLE);
            font_provider_enp.setVisibility(View.GONE);
        } else {
            font_provider_per.setVisibility(View.GONE);
            font_provider_enp.setVisibility(View.VISIBLE);
        }

        //进行中 -1未发表,0未开始，1进行中3已到期,2已中标
        switch (data.getBidStatus()) {
            case -1:
            case 3:
                lua_frame.setText(R.string.str_lua_frame_over);
                lua_frame.setTextColor(context.getResources().getColor(R.color.clr_E5E5E5));
                lua_frame.setBackground(context.getResources().getDrawable(R.drawable.selector_item_gry_changed));
                break;
            case 2:
                lua_frame.setText(R.string.str_lua_frame_end);
                lua_frame.setTextColor(context.getResources().getColor(R.color.clr_0FCC5D));
                lua_frame.setBackground(context.getResources().getDrawable(R.drawable.orange_pro));
                break;
            case 1:
                lua_frame.setText(R.string.str_lua_frame_img);
                lua_frame.setTextColor(context.getResources().getColor(R.color.clr_FF9900));
                lua_frame.setBackground(context.getResources().getDrawable(R.drawable.selector_item_orange_changed));
                break;
            case 0:
                lua_frame.setText(R.string.str_lua_frame);
                lua_frame.setTextColor(context.getResources().getColor(R.color.clr_main));
                lua_frame.setBackground(context.getResources().getDrawable(R.drawable.selector_item_blue_changed));
                break;
        }

        holder.find(R.id.ly_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen and nothing else
                // happens.
                if (!ConstantData.getIsLogin()) {
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                    return;
                }
                // The entry's user id, head picture, nickname and user type are written to the
                // local contact store before the page opens.
                ShrContactDao shrContactDao = new ShrContactDao(context);
                shrContactDao.updateContact(data.getUserId(), data.getHeadPic(),
                        data.getNickname(), data.getUserType());
                //0:游客（浏览），1:本人查看(发包方)，2:服务商查看（接包方）
                Bundle bundle = new Bundle();
                // The type is always 1 whatever the role; the role only decides the url.
                bundle.putInt("type", 1);
                // Role 0 builds the info page url from the token, the demand id and the current
                // user's type and status. Role 1 and every other value go through releaseInfo and
                // differ only in the label string passed.
                if (data.getIsRole() == 0) {
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ODDJOB_INFO,
                            ConstantData.getToken(), data.getDemandId(),
                            ConstantData.getUserInfo().getUserType(), ConstantData.getUserInfo().getUserStatus()));
                } else if (data.getIsRole() == 1) {
                    releaseInfo(bundle, data, context.getString(R.string.str_main_release_demand));
                } else {
                    releaseInfo(bundle, data, context.getString(R.string.str_main_join_demand));
                }
                IntentUtil.getInstance().intentAction(context, WebViewActivity.class, bundle);
            }
        });
    }

    /**
     * The deal mode picks the url template: mode 1 uses the join-info page and any other mode the
     * offline page. Both are filled with the token, the demand id and the label, in that order.
     */
    private void releaseInfo(Bundle bundle, ItemOddJobInfo.ListBean data, String demandLabel) {
        if (data.getDealMode() == 1) {//单品交易
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ODDJOB_JOIN_INFO,
                    ConstantData.getToken(), data.getDemandId(), demandLabel));
        } else {
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ODDJOB_OFFLINE,
                    ConstantData.getToken(), data.getDemandId(), demandLabel));
        }
    }
}
