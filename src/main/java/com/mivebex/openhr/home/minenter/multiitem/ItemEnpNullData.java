/*
 * Fills a placeholder row for an empty section and turns a tap on it into the screen that adds the
 * missing content. convert only sets the title and wires the tap. onClick then branches on
 * clickStatus, fixed in the constructor, to choose the target screen and its extras. Most targets
 * are started for a result with PageEnpHomeActivity.ITEM_REQUEST_ENP, so the hosting activity's
 * onActivityResult sees the outcome. Cases 3 to 5 require a user status of 2; other users get a
 * prompt whose positive button opens the real-name certification screen. A clickStatus with no
 * matching case makes the tap do nothing.
 */
package com.mivebex.openhr.home.minenter.multiitem;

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
import com.mivebex.openhr.home.index.activity.StationPostActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.minenter.activity.EnpAddHonorActivity;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessAddActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 空数据列表
 */

public class ItemEnpNullData implements IMultiItem, View.OnClickListener {

    private String title;
    /**
     * Chooses the tap action: 0 and 1 open the business add screen with scene 6 or 7, 2 adds an
     * honor, 3 posts a job, 4 and 5 open web pages, and 8 opens the odd-job page.
     */
    private int clickStatus;
    /**
     * Forwarded as the userType extra of the web pages; in case 5 it also picks which home
     * screen's request code is used.
     */
    private int Return;
    /**
     * Must be an Activity, since the targets are started with startActivityForResult.
     */
    private Activity context;
    /**
     * Created on the first refused tap and then reused, so repeated taps show the same dialog
     * rather than building a new one.
     */
    private CommonDialog commonDialog;

    public ItemEnpNullData(String title, int clickStatus, Activity context, int Return) {
        this.title = title;
        this.clickStatus = clickStatus;
        this.context = context;
        this.Return = Return;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_title, title);
        RelativeLayout rel_null_all = holder.find(R.id.rel_null_all);
        // The whole row is the tap target.
        rel_null_all.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_enp_null_data;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Each case fills a fresh bundle as the extras of its own intent.
        Bundle bundle;
        switch (clickStatus) {
            case 0:
                bundle = new Bundle();
                // Scene 6 here and 7 in case 1 are the only difference between the two business
                // cases; both pass kind 1 to the add screen.
                bundle.putInt("sceneId", 6);
                bundle.putInt("kind", 1);
                Intent intent = new Intent(context, EnpBusinessAddActivity.class);
                intent.putExtras(bundle);
                context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                break;
            case 1:
                bundle = new Bundle();
                bundle.putInt("sceneId", 7);
                bundle.putInt("kind", 1);
                Intent intent1 = new Intent(context, EnpBusinessAddActivity.class);
                intent1.putExtras(bundle);
                context.startActivityForResult(intent1, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                break;
            case 2:
                //荣誉
                bundle = new Bundle();
                bundle.putInt("kind", 1);
                Intent intent2 = new Intent(context, EnpAddHonorActivity.class);
                intent2.putExtras(bundle);
                context.startActivityForResult(intent2, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                break;
            case 3:
                //发布职位
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    Intent intent3 = new Intent(context, StationPostActivity.class);
                    intent3.putExtras(bundle);
                    context.startActivityForResult(intent3, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                } else {
                    // Built once with its listener; both buttons dismiss it, and only the positive
                    // one moves on to certification.
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(context);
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
                    }
                    commonDialog.show();
                }
                break;
            case 4:
                // Same gate as case 3 with the same dialog field; a given instance only ever
                // reaches one of these branches, since clickStatus never changes.
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    //CJQZ
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    // The url extra is only put when a user is logged in; otherwise the web screen
                    // gets the other extras without it.
                    if (ConstantData.getIsLogin()) {
                        // The token fills the placeholder in the format string built from the base
                        // and the path.
                        String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_CJQZ, ConstantData.getToken());
                        bundle.putString("url", url);
                    }
                    bundle.putInt("userType", Return);
                    Intent intent5 = new Intent(context, WebViewActivity.class);
                    intent5.putExtras(bundle);
                    context.startActivityForResult(intent5, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                } else {
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(context);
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
                    }
                    commonDialog.show();
                }
                break;
            case 5:
                if (ConstantData.getUserInfo().getUserStatus() == 2) {//FDT
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    String code;
                    double lng;
                    double lat;
                    if (ConstantData.getIsLogin()) {
                        // The code is read from the local file store under the key csbm and passed
                        // into the page URL.
                        code = FileUtils.getString4file(context, "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(context);
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        // With no stored location the coordinates are sent as 0 and 0.
                        if (shrLocationId != null) {
                            lng = shrLocationId.getLng();
                            lat = shrLocationId.getLat();
                        } else {
                            lng = 0;
                            lat = 0;
                        }
                        // The format string takes six values in this order: token, user id, user
                        // status, code, longitude, latitude.
                        String url = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_FDT, ConstantData.getToken(),
                                ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), code, lng, lat);
                        bundle.putString("url", url);
                    }
                    bundle.putInt("userType", Return);
                    Intent intent6 = new Intent(context, WebViewActivity.class);
                    intent6.putExtras(bundle);
                    // Return equal to 1 routes the result to the personal home screen's request
                    // code and dynamic kind; any other value uses the company home screen's.
                    if (Return == 1) {
                        intent6.putExtra("kind", PagePerHomeActivity.ITEM_RESULTCODE_DYNAMIC);
                        context.startActivityForResult(intent6, PagePerHomeActivity.ITEM_REQUEST_PER);
                    } else {
                        intent6.putExtra("kind", PageEnpHomeActivity.ITEM_RESULTCODE_DYNAMIC);
                        context.startActivityForResult(intent6, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                    }
                } else {
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(context);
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
                    }
                    commonDialog.show();
                }
                break;
            // Unlike cases 3 to 5, this case has no status or login check, and its result comes
            // back under request code 20008.
            case 8:
                //发布零工
                bundle = new Bundle();
                bundle.putInt("type", 1);
                String url1 = String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ODDJOB_SEND, ConstantData.getToken());
                bundle.putString("url", url1);
                Intent intent8 = new Intent(context, WebViewActivity.class);
                intent8.putExtras(bundle);
                context.startActivityForResult(intent8, 20008);
                break;
        }
    }
}
