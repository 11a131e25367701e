/*
 * Binds one odd-job demand row: name, whole-number budget, category, time limit, bid count, the
 * deal-mode and provider icons, and a status label chosen from the bid status. Tapping the row
 * sends a logged-out user to the login screen. Otherwise it records the demand's owner in the
 * local contact store and opens a web page. The page address is built from the HTML base URL, a
 * URL template, the session token and the demand id. The template depends on isRole and, for
 * isRole values other than 0, on the deal mode (see releaseInfo).
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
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

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人-零活
 */
public class ItemPerOddJob implements IMultiItem {

    private Activity context;
    private ItemOddJobInfo.ListBean data;
    private int kind;
    private boolean isShowView;

    public ItemPerOddJob(Activity context, ItemOddJobInfo.ListBean data, int kind,
                         boolean isShowView) {
        this.context = context;
        this.data = data;
        this.kind = kind;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_odd_job2;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        FontIconView fontDealMode = holder.find(R.id.font_dealmode);
        FontIconView perFont = holder.find(R.id.font_provider_per);
        FontIconView enpFont = holder.find(R.id.font_provider_enp);
        TextView tvLuaFrame = holder.find(R.id.tv_lua_frame);

        holder.setText(R.id.tv_name, data.getDemandName());
        // The budget is floored to an int before display, so 1999.8 shows as ￥1999.
        holder.setText(R.id.tv_budget, "￥" + (int) Math.floor(data.getBudget()));
        holder.setText(R.id.tv_category, data.getSecondCategory());
        // Day and hour parts are appended only when non-zero: 2 days and 0 hours gives the prefix
        // plus "2天", and both zero leaves only the prefix.
        String limit = "限时";
        if (data.getExpectedDurationDay() != 0) {
            limit += data.getExpectedDurationDay() + "天";
        }
        if (data.getExpectedDurationHour() != 0) {
            limit += data.getExpectedDurationHour() + "小时";
        }
        holder.setText(R.id.tv_time, limit);
        holder.setText(R.id.tv_bid_count, data.getBidCount() + "人参与");
        // The deal-mode icon is shown only for deal mode 1, the same value releaseInfo uses to
        // pick the join URL.
        if (data.getDealMode() == 1) {
            fontDealMode.setVisibility(View.VISIBLE);
        } else {
            fontDealMode.setVisibility(View.GONE);
        }
        //服务方类型：0 不显示图标，1 显示个人图标，其他显示企业图标
        if (data.getServiceProviderType() == 0) {
            perFont.setVisibility(View.GONE);
            enpFont.setVisibility(View.GONE);
        } else if (data.getServiceProviderType() == 1) {
            perFont.setVisibility(View.VISIBLE);
            enpFont.setVisibility(View.GONE);
        } else {
            perFont.setVisibility(View.GONE);
            enpFont.setVisibility(View.VISIBLE);
        }
        // A status outside -1 to 3 matches no case, so the label keeps the text, colour and
        // background from its previous binding.
        switch (data.getBidStatus()) {
            case 0:
                tvLuaFrame.setText(R.string.str_lua_frame);
                tvLuaFrame.setTextColor(context.getResources().getColor(R.color.clr_main));
                tvLuaFrame.setBackground(context.getResources().getDrawable(R.drawable.selector_item_blue_changed));
                break;
            case 1:
                tvLuaFrame.setText(R.string.str_lua_frame_img);
                tvLuaFrame.setTextColor(context.getResources().getColor(R.color.clr_FF9900));
                tvLuaFrame.setBackground(context.getResources().getDrawable(R.drawable.selector_item_orange_changed));
                break;
            case 2:
                tvLuaFrame.setText(R.string.str_lua_frame_end);
                tvLuaFrame.setTextColor(context.getResources().getColor(R.color.clr_0FCC5D));
                tvLuaFrame.setBackground(context.getResources().getDrawable(R.drawable.orange_pro));
                break;
            case -1:
            case 3:
                tvLuaFrame.setText(R.string.str_lua_frame_over);
                tvLuaFrame.setTextColor(context.getResources().getColor(R.color.clr_E5E5E5));
                tvLuaFrame.setBackground(context.getResources().getDrawable(R.drawable.selector_item_gry_changed));
                break;
        }

        // A new listener is set on every bind, replacing the one left by the row's previous item.
        holder.find(R.id.ly_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConstantData.getIsLogin()) {   //未登录
                    IntentUtil.getInstance().intentAction(context, STLoginActivity.class, null);
                } else {
                    // The contact record is updated before the page opens, using the demand
                    // owner's id, avatar, nickname and user type.
                    ShrContactDao shrContactDao = new ShrContactDao(context);
                    shrContactDao.updateContact(data.getUserId(), data.getHeadPic(), data.getNickname(),
                            data.getUserType());
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (data.getIsRole() == 0) {
                        // The format arguments must match the placeholders of URL_WEB_ODDJOB_INFO
                        // in order: token, demand id, the current user's type, then the current
                        // user's status.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl()
                                        + Url.URL_WEB_ODDJOB_INFO,
                                ConstantData.getToken(), data.getDemandId(),
                                ConstantData.getUserInfo().getUserType(),
                                ConstantData.getUserInfo().getUserStatus()));
                    } else if (data.getIsRole() == 1) {
                        // isRole 1 and every value other than 0 and 1 share releaseInfo; only the
                        // role label passed in differs.
                        releaseInfo(bundle, data, context.getString(R.string.str_main_release_demand));
                    } else {
                        releaseInfo(bundle, data, context.getString(R.string.str_main_join_demand));
                    }
                    IntentUtil.getInstance().intentAction(context, WebViewActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Writes the url entry into the given bundle. Deal mode 1 uses the join-info template and any
     * other mode uses the offline template; both are formatted with the token, the demand id and
     * the given role label.
     */
    private void releaseInfo(Bundle bundle, ItemOddJobInfo.ListBean bean, String strRole) {
        if (bean.getDealMode() == 1) {
            bundle.putString("url", String.format(ConstantData.getHtmlUrl()
                            + Url.URL_WEB_ODDJOB_JOIN_INFO,
                    ConstantData.getToken(),
                    bean.getDemandId(), strRole));
        } else {
            bundle.putString("url", String.format(ConstantData.getHtmlUrl()
                            + Url.URL_WEB_ODDJOB_OFFLINE,
                    ConstantData.getToken(),
                    bean.getDemandId(), strRole));
        }
    }

}
