/*
 * Builds the popup menu opened from the home screen's floating icon and sends a tapped entry to
 * the matching screen. The constructor fills the entry list once, so which entries appear depends
 * on the login state and user type at construction time. A tap dismisses the popup and checks the
 * login state and the user status. It then dispatches on the entry's stored type to an activity,
 * to a web page built from a URL template, or to the QR scanner. Logged-in users whose status is
 * not 2 get a certification prompt instead.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.index.activity.StationPostActivity;
import com.mivebex.openhr.home.index.adapter.DemandAdapter;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mine.activity.feedback.FeedbackHomeActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.item.ItemDemand;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;
import com.mivebex.openhr.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 首页悬浮图标弹窗
 */
public class DemandPopup extends BasePopupWindow implements OnItemClickListener {

    private DemandAdapter mAdapter;
    /**
     * This is the same list handed to the adapter, so an adapter position indexes it directly.
     */
    private List<ItemDemand> mDataList;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_demand);
    }

    public DemandPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setBackgroundColor(context.getResources().getColor(R.color.clr_00FFFFFF));
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        relativeLayout.setPadding(0,0,0,0);
        initRecy(context);
    }

    /**
     * Fills the list and hands it to the adapter; this runs only from the constructor, so a later
     * login or logout does not change the entries.
     */
    private void initRecy(Context context) {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mDataList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new DemandAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        // Type 1 is added only for a logged-in user of type 2, and type 7 only for a logged-in
        // user of type 1. Positions therefore shift: for a logged-in type-1 user the list holds
        // types 2 to 7, and position 0 is type 2.
        if(ConstantData.getIsLogin() && ConstantData.getUserInfo().getUserType() == 2){
            mDataList.add(new ItemDemand(R.mipmap.icon_action_post_recruit, "发招聘", 1));
        }
        mDataList.add(new ItemDemand(R.mipmap.icon_action_post_picture, "发图文", 2));
        mDataList.add(new ItemDemand(R.mipmap.icon_action_post_messay, "发长文", 3));
        mDataList.add(new ItemDemand(R.mipmap.icon_odd_job, "发需求", 4));
        mDataList.add(new ItemDemand(R.mipmap.icon_sharing, "发共享资源", 5));
        mDataList.add(new ItemDemand(R.mipmap.icon_action_feedback, "反馈    ", 6));
        if(ConstantData.getIsLogin() && ConstantData.getUserInfo().getUserType() == 1){
            mDataList.add(new ItemDemand(R.mipmap.icon_action_scan, "扫一扫", 7));
        }
        mAdapter.addData(mDataList);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View view, int i) {
        // Dismisses before any branch, so the popup closes even when the tap leads to the login
        // screen or the certification dialog.
        dismiss();

        // A user who is not logged in is sent only to the login screen, and the chosen entry is
        // not remembered.
        if(!ConstantData.getIsLogin()){
            IntentUtil.getInstance().intentAction(getContext(), STLoginActivity.class, null);
        }else{
            // Any status other than 2 blocks every entry, feedback and scan included, and shows
            // the certification prompt.
            if(ConstantData.getUserInfo().getUserStatus() != 2){
                initCommonDialog();
            }else{
                Bundle bundle = new Bundle();
                // Dispatches on the stored type rather than on i, because the optional type-1
                // entry moves every later position by one.
                switch (mDataList.get(i).getType()) {
                    case 1:
                        bundle.putInt("type", 1);
                        IntentUtil.getInstance().intentAction(getContext(), StationPostActivity.class, bundle);
                        bundle.clear();
                        break;
                    case 2:
                        sendFdt();
                        break;
                    case 3:
                        sendFcw();
                        break;
                    case 4:
                        bundle.putInt("type", 1);
                        // The session token is filled into the template with String.format; types
                        // 4 and 5 differ only in the template appended to the HTML base URL.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_ODDJOB_SEND, ConstantData.getToken()));
                        IntentUtil.getInstance().intentAction(getContext(), WebViewActivity.class, bundle);
                        bundle.clear();
                        break;
                    case 5:
                        bundle.putInt("type", 1);
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_SEND_SHARING, ConstantData.getToken()));
                        IntentUtil.getInstance().intentAction(getContext(), WebViewActivity.class, bundle);
                        bundle.clear();
                        break;
                    case 6:
                        IntentUtil.getInstance().intentAction(getContext(), FeedbackHomeActivity.class, null);
                        break;
                    case 7:
                        startQrCode();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens the web view with a URL from the FCW template. Unlike sendFdt, it passes the literal
     * "0" as the second format argument, before the user id, the user status, the stored csbm
     * string and the saved location.
     */
    private void sendFcw() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // When the user is not logged in, the bundle carries only the type and no url; onItemClick
        // reaches this method only for logged-in users.
        if (ConstantData.getIsLogin()) {
            String csbm = FileUtils.getString4file(getContext(), "csbm");
            ShrLocationDao shrLocationDao = new ShrLocationDao(getContext());
            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
            // Without a saved location record both coordinates stay 0.0. The format arguments pass
            // longitude before latitude, so the template's placeholder order has to match.
            double lat = 0.0;
            double lng = 0.0;
            if (shrLocationId != null) {
                lat = shrLocationId.getLat();
                lng = shrLocationId.getLng();
            }
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_FCW, ConstantData.getToken(), "0",
                    ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
        }
        Intent i = new Intent(getContext(), WebViewActivity.class);
        i.putExtras(bundle);
        getContext().startActivity(i);
    }

    /**
     * Takes the same steps as sendFcw with the FDT template, but without the extra "0" argument,
     * so the two templates take different numbers of placeholders.
     */
    private void sendFdt() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        if (ConstantData.getIsLogin()) {
            String csbm = FileUtils.getString4file(getContext(), "csbm");
            ShrLocationDao shrLocationDao = new ShrLocationDao(getContext());
            ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
            double lat = 0.0;
            double lng = 0.0;
            if (shrLocationId != null) {
                lat = shrLocationId.getLat();
                lng = shrLocationId.getLng();
            }
            bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_FDT, ConstantData.getToken(),
                    ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), csbm, lng, lat));
        }
        Intent i = new Intent(getContext(), WebViewActivity.class);
        i.putExtras(bundle);
        getContext().startActivity(i);
    }

    /**
     * The positive button sends user type 1 to the personal real-name certification screen and
     * every other type to the enterprise one. Both buttons dismiss the dialog first.
     */
    private void initCommonDialog() {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setTitle(getContext().getString(R.string.str_delete_incompletecert_prompt));
        commonDialog.setMessage(getContext().getString(R.string.str_delete_ok_prompt));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                if(ConstantData.getUserInfo().getUserType() == 1){
                    IntentUtil.getInstance().intentAction(getContext(), PerCertRealNameNewActivity.class, null);
                }else{
                    IntentUtil.getInstance().intentAction(getContext(), EnpCertRealNameActivity.class, null);
                }
            }
            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void startQrCode() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        // The scan result comes back to the hosting activity's result callback under request code
        // 11002.
        getContext().startActivityForResult(intent, 11002);
    }

}
