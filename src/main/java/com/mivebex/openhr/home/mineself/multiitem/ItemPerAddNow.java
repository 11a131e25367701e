/*
 * Renders the placeholder shown for an empty profile section, with a prompt and an add button, and
 * on tap opens the matching add screen. kind picks both the prompt in convert and the target in
 * onClick. Kinds 1 to 4 open native editors for work, education, expertise and achievements; kinds
 * 5, 6 and 8 open web pages for circles, feed posts and part-time jobs. Posting to the feed needs
 * user status 2; any other status shows a dialog that leads to real-name certification. Kind 7 has
 * a prompt but no tap target.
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
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.PerAddEducationActivity;
import com.mivebex.openhr.home.mineself.activity.PerAddWorkActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveAddActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperAddActivity;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 功能 无添加个人履历等
 */
public class ItemPerAddNow implements IMultiItem, View.OnClickListener {

    private boolean isShowAddTab;//是否展示加号
    private Activity context;
    private int kind;
    private String prompt;
    private int userType;//1:求职者 2：招聘者
    /**
     * Created on the first refused kind 6 tap and then kept, so later refused taps show the same
     * dialog instead of building a new one.
     */
    private CommonDialog commonDialog;

    /**
     * kind should be between 1 and 8 to get a prompt. A tap acts only for kinds 1 to 6 and 8.
     */
    public ItemPerAddNow(Activity context, int kind, int userType) {
        this.context = context;
        this.kind = kind;
        this.userType = userType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_add_now;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder viewHolder) {
        // Each kind has its own prompt. Only kind 8 also relabels the button to 马上发布; any
        // other kind gets the layout's default text back, as rows are reused.
        viewHolder.setText(R.id.tv_add_now, R.string.pg_add_now);
        switch (kind) {
            case 1:
                viewHolder.setText(R.id.tv_prompt, "工作经历的填写是找工作的最大优势！");
                break;
            case 2:
                viewHolder.setText(R.id.tv_prompt, "教育经历体现你的个人受教育程度与专业！");
                break;
            case 3:
                viewHolder.setText(R.id.tv_prompt, "填写你的专长和技能，深入挖掘自己！");
                break;
            case 4:
                viewHolder.setText(R.id.tv_prompt, "个人成就对于获得面试机会至关重要！");
                break;
            case 5:
                viewHolder.setText(R.id.tv_prompt, "加入圈子，寻找志同道合之人！");
                break;
            case 6:
                viewHolder.setText(R.id.tv_prompt, "分享动态，让你每天的生活都别有趣味！");
                break;
            case 7:
                viewHolder.setText(R.id.tv_prompt, "分享你读的书，一起成为更优秀的人！");
                break;
            case 8:
                viewHolder.setText(R.id.tv_add_now, "马上发布");
                viewHolder.setText(R.id.tv_prompt, "让更多人通过动态了解你哦！");
                break;
            default:
                break;
        }
        // The whole row is the tap target, and onClick checks for this id.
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
                    // Unlike ItemPerAdd's expertise add, this case passes kind 0 to
                    // PerExperAddActivity.
                    bundle.putInt("kind", 0);
                    intent = new Intent(context, PerExperAddActivity.class);
                    intent.putExtras(bundle);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    break;
                case 4://添加成就
                    intent = new Intent(context, PerAchieveAddActivity.class);
                    context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    break;
                case 5://添加逗友圈
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    // When logged out, no url extra is added, but the web view still starts with
                    // only the type and userType extras.
                    if (ConstantData.getIsLogin()) {
                        String urlCjqz = ConstantData.getHtmlUrl() + Url.URL_WEB_CJQZ;
                        bundle.putString("url", String.format(urlCjqz, ConstantData.getToken()));
                    }
                    bundle.putInt("userType", userType);
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    // Any userType other than 1 reports back through the company home request
                    // code.
                    if (userType == 1) {
                        intent.putExtra("kind", 10007);
                        context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else {
                        intent.putExtra("kind", 20005);
                        context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                    break;
                case 6://添加逗朋友（动态）
                    // Status 2 is the only value that opens the feed page. Every other status gets
                    // the certification dialog.
                    if (ConstantData.getUserInfo().getUserStatus() == 2) {
                        bundle = new Bundle();
                        bundle.putInt("type", 1);
                        if (ConstantData.getIsLogin()) {
                            String csbm = FileUtils.getString4file(context, "csbm");
                            ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                            ShrLocationId location = shrLocationDao.queryForCertainId();
                            // If no location row is stored, both coordinates stay 0.0 and still
                            // fill their format slots.
                            double lng = 0, lat = 0;
                            if (location != null) {
                                lat = location.getLat();
                                lng = location.getLng();
                            }
                            // Arguments go in the order token, own user id, status, csbm, lng,
                            // lat, and this order must match the slots in the URL_WEB_FDT pattern.
                            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_FDT, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()
                                    , ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
                        }
                        bundle.putInt("userType", userType);
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        if (userType == 1) {
                            intent.putExtra("kind", 10008);
                            context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
                        } else {
                            intent.putExtra("kind", 20006);
                            context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                        }
                    } else {
                        // Built only once; the listener below refers to the field, so it dismisses
                        // whichever dialog is currently stored.
                        if (commonDialog == null) {
                            commonDialog = new CommonDialog(context);
                            commonDialog.setTitle(context.getString(R.string.str_delete_incompletecert_prompt));
                            commonDialog.setMessage(context.getString(R.string.str_delete_ok_prompt));
                            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    // Dismisses the dialog before opening the real-name
                                    // certification screen. The dialog object is kept for the next
                                    // refused tap.
                                    commonDialog.dismiss();
                                    IntentUtil.getInstance().intentAction(context, PerCertRealNameNewActivity.class, null);
                                }

                                @Override
                                public void onNegtiveClick() {
                                    commonDialog.dismiss();
                                }
                            });
                        }
                        commonDialog.show();
                    }
                    break;
                case 8://添加兼职
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    // Only the token fills this pattern, and unlike cases 5 and 6 no login check
                    // is made first.
                    bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ODDJOB_SEND, ConstantData.getToken()));
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    // Uses the literal 10009 as the request code instead of either home activity's
                    // constant, so the result must be matched by that number.
                    context.startActivityForResult(intent, 10009);
                    break;
                default:
                    break;
            }
        }
    }
}
