/*
 * Renders an add or browse row in the personal profile list and, on tap, opens the screen that
 * matches kind: work, education, expertise, achievements, a social feed web page, or part-time
 * jobs. convert shows or hides the plus icon and sets the label; for kind 3 the label comes from
 * experType instead of midTitle. No constructor sets experType or pageType, so both start at 0.
 * For kind 3, setExperType, and setPageType when browsing, must be called before the row is bound
 * or tapped. Most targets report back to the person or company home activity through that
 * activity's request code.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.mine.activity.oddjob.OddJobActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.PerAddEducationActivity;
import com.mivebex.openhr.home.mineself.activity.PerAddWorkActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveAddActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperAddActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperMoreActivity;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.webview.WebViewActivity;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 功能 添加个人履历等
 */
public class ItemPerAdd implements IMultiItem, View.OnClickListener {

    private String midTitle;
    private boolean isShowAddTab;
    private Activity context;
    private int kind;
    private int userType;//1:求职者2：企业
    private int experType;//1:添加更多专长2：查看更多专长
    private int pageType;//查看更多专长传过来的分类 0：自己，1：别人
    private int userId;//用户id
    private int userStatus;//用户当前状态
    /**
     * Only case 5 of onClick reads this value: 1 selects the WDDT URL pattern, and any other value
     * selects TDDT.
     */
    private int sj;//社交动态为 1：我的  2：他的

    /**
     * Leaves userId, userStatus and sj at 0, so a kind 5 row built with this constructor formats
     * its URL with userId 0 and takes the TDDT branch.
     */
    public ItemPerAdd(Activity context, String midTitle, boolean isShowAddTab, int kind, int userType) {
        this.midTitle = midTitle;
        this.isShowAddTab = isShowAddTab;
        this.context = context;
        this.kind = kind;
        this.userType = userType;
    }

    public ItemPerAdd(Activity context, String midTitle, boolean isShowAddTab, int kind, int userType, int userId) {
        this.midTitle = midTitle;
        this.isShowAddTab = isShowAddTab;
        this.context = context;
        this.kind = kind;
        this.userType = userType;
        this.userId = userId;
    }

    /**
     * This is the only constructor that sets sj.
     */
    public ItemPerAdd(Activity context, String midTitle, boolean isShowAddTab, int kind, int userType, int userId, int userStatus, int sj) {
        this.midTitle = midTitle;
        this.isShowAddTab = isShowAddTab;
        this.context = context;
        this.kind = kind;
        this.userType = userType;
        this.userId = userId;
        this.userStatus = userStatus;
        this.sj = sj;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_add_experience;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder viewHolder) {
        viewHolder.setVisibility(R.id.iv_add_blue, isShowAddTab ? View.VISIBLE : View.GONE);
        // With kind 3 and experType still 0, neither branch runs, so the label keeps the reused
        // view's old text and midTitle is ignored.
        if (kind == 3) {
            if (experType == 1) {
                viewHolder.setText(R.id.tv_add_experience, context.getString(R.string.str_add_profession));
            } else if (experType == 2) {
                viewHolder.setText(R.id.tv_add_experience, context.getString(R.string.str_see_more_expertise));
            }
        } else {
            viewHolder.setText(R.id.tv_add_experience, midTitle);
        }
        // The whole row is the tap target, and onClick checks for this same id.
        RelativeLayout relAll = viewHolder.find(R.id.rel_all);
        relAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_all) {
            Bundle bundle;
            Intent intent;
            switch (kind) {
                case 1://添加/编辑工作经历
                    bundle = new Bundle();
                    // Both the work editor and the education editor receive kind 0 here, the same
                    // value ItemPerAddNow sends to them.
                    bundle.putInt("kind", 0);
                    intent = new Intent(context, PerAddWorkActivity.class);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    break;
                case 2://添加/编辑教育经历
                    bundle = new Bundle();
                    bundle.putInt("kind", 0);
                    intent = new Intent(context, PerAddEducationActivity.class);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    break;
                case 3://添加专长
                    bundle = new Bundle();
                    // Adding expertise sends no extras, and the bundle is filled only for
                    // browsing. An experType other than 1 or 2 starts nothing.
                    if (experType == 1) {
                        intent = new Intent(context, PerExperAddActivity.class);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (experType == 2) {
                        bundle.putInt("kind", pageType);
                        // userId is passed only when pageType is 0: PagePerHomeActivity sets 0 on
                        // another person's page and 1 on the own page, where the id is not read.
                        if (pageType == 0) {
                            bundle.putInt("userId", userId);
                        }
                        intent = new Intent(context, PerExperMoreActivity.class);
                        intent.putExtras(bundle);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    }
                    break;
                case 4://添加成就
                    intent = new Intent(context, PerAchieveAddActivity.class);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    break;
                case 5://社交动态
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    // When logged in, the URL carries the token, the row's userId, the viewer's
                    // status, the stored csbm string and the coordinates. When logged out, it
                    // carries only userId.
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId location = shrLocationDao.queryForCertainId();
                        // If no location row is stored, both coordinates stay 0.0 and still fill
                        // their format slots.
                        double lng = 0, lat = 0;
                        if (location != null) {
                            lat = location.getLat();
                            lng = location.getLng();
                        }
                        // sj 1 uses the WDDT pattern and passes a localized page title as the last
                        // argument. Otherwise the TDDT pattern places the viewer's own user id
                        // between the status and csbm.
                        if (sj == 1) {//我的动态
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WDDT, ConstantData.getToken()
                                    , userId, ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat, context.getString(R.string.str_social_dynamic)));
                        } else {
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_TDDT, ConstantData.getToken(), userId, ConstantData.getUserInfo().getUserStatus()
                                    , ConstantData.getUserInfo().getUserId(), csbm, lng, lat));
                        }
                    } else {
                        String urlTddt = ConstantData.getHtmlUrl() + Url.URL_WEB_TDDT_LOGOUT;
                        bundle.putString("url", String.format(urlTddt, userId));
                    }
                    bundle.putInt("userType", userType);
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    // userType 1 and userType 2 each open the web view with their own kind code
                    // and request code. Any other userType builds the intent but starts nothing.
                    if (userType == 1) {
                        intent.putExtra("kind", 10008);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else if (userType == 2) {
                        intent.putExtra("kind", 20006);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                    break;
                case 6://添加/编辑兼职
                    bundle = new Bundle();
                    bundle.putInt("type", pageType);//0:自己 1：他人
                    bundle.putInt("userId", userId);//别人的id
                    intent = new Intent(context, OddJobActivity.class);
                    intent.putExtras(bundle);
                    // Part-time jobs open with startActivity, so unlike the other cases no result
                    // comes back to the home activity.
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must be called before a kind 3 browse row or a kind 6 row is tapped; otherwise 0 is sent as
     * the kind or type extra.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Must be set to 1 or 2 before a kind 3 row is bound. Any other value leaves that row without
     * a label and makes taps do nothing.
     */
    public void setExperType(int experType) {
        this.experType = experType;
    }
}
