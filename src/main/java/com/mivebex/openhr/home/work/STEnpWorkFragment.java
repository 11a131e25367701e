/*
 * Enterprise-side work tab that inflates a grid of fourteen entry rows once and routes each tap to
 * a screen. Some taps open a native activity through IntentUtil. Others open WebViewActivity with
 * a page address built from a UrlWeb template. Login state, token and user info are read from
 * ConstantData at the moment of the tap, not cached. The view tree is kept in rootView across view
 * re-creation, so the listeners set in initView stay attached.
 */
package com.mivebex.openhr.home.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.UrlWeb;
import com.mivebex.openhr.home.addrbook.activity.EnpsEnterAddrActivity;
import com.mivebex.openhr.home.mine.activity.ShowQRcodeActivity;
import com.mivebex.openhr.home.mine.activity.applied.EnpApplyReceivedActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.collect.CollectActivity;
import com.mivebex.openhr.home.mine.activity.invitation.EnpIntevInviteActivity;
import com.mivebex.openhr.home.mine.activity.offer.EnpSendedOfferActivity;
import com.mivebex.openhr.home.work.audit.activity.EnpAuditSetActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.webview.WebViewActivity;

public class STEnpWorkFragment extends BaseDefaultFragment implements View.OnClickListener {

    /**
     * Holds the inflated layout for the fragment's lifetime, so onCreateView inflates and wires
     * listeners only on the first call and reuses the same tree afterwards.
     */
    private View rootView;

    public static STEnpWorkFragment newInstance() {
        return new STEnpWorkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_enp_work, container, false);
            initView(rootView);
        } else {
            // On later calls the cached view may still be attached to the container from the
            // previous view cycle. Android lets a View have only one parent, and returning an
            // attached view would throw IllegalStateException when the fragment adds it again, so
            // it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Registers this fragment as the click listener for all fourteen rows. Every id wired here has
     * a matching case in onClick; a new row needs both a line here and a case there, or its taps
     * do nothing.
     */
    private void initView(View view) {
        view.findViewById(R.id.rel_recruit_station).setOnClickListener(this); //招聘站
        view.findViewById(R.id.rel_talent_pool).setOnClickListener(this); //人才池
        view.findViewById(R.id.rel_received_apply).setOnClickListener(this); //已收申请
        view.findViewById(R.id.rel_view_invite).setOnClickListener(this); //已发邀约
        view.findViewById(R.id.rel_view_signin).setOnClickListener(this); //签到记录
        view.findViewById(R.id.rel_viewed).setOnClickListener(this); //被查看
        view.findViewById(R.id.rel_enter_invite).setOnClickListener(this); //录用邀请

        view.findViewById(R.id.rel_new_staff_enter).setOnClickListener(this);
        view.findViewById(R.id.rel_employee_onwork).setOnClickListener(this);
        view.findViewById(R.id.rel_employee_outwork).setOnClickListener(this);
        view.findViewById(R.id.rel_employee_attendance).setOnClickListener(this);
        view.findViewById(R.id.rel_audit).setOnClickListener(this);
        view.findViewById(R.id.rel_task).setOnClickListener(this);
        view.findViewById(R.id.rel_grade).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Declared once and reassigned inside each case, because the switch cases share one scope.
        Bundle bundle;
        Intent intent;
        switch (v.getId()) {
            case R.id.rel_recruit_station:
                // Web rows all follow one pattern: type 1 is always set, and url is added only
                // when logged in. A logged-out user still reaches WebViewActivity, but without a
                // url extra. The template is filled in order with token then user id.
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_JOB_VACANCY, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                // Started through the fragment's context rather than IntentUtil, because the
                // intent carries the prepared extras bundle.
                getContext().startActivity(intent);
                break;
            case R.id.rel_talent_pool:
                bundle = new Bundle();
                // The talent pool reuses CollectActivity, and the type 1 extra is the only thing
                // passed to it.
                bundle.putInt("type", 1);
                IntentUtil.getInstance().intentAction(getContext(), CollectActivity.class, bundle);
                break;
            case R.id.rel_received_apply:
                // These native screens take no extras, so null is passed as the bundle.
                IntentUtil.getInstance().intentAction(getContext(), EnpApplyReceivedActivity.class, null);
                break;
            case R.id.rel_view_invite:
                IntentUtil.getInstance().intentAction(getContext(), EnpIntevInviteActivity.class, null);
                break;
            case R.id.rel_view_signin:
                // The sign-in record row opens ShowQRcodeActivity, not a list screen.
                IntentUtil.getInstance().intentAction(getContext(), ShowQRcodeActivity.class, null);
                break;
            case R.id.rel_viewed:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    // Same pattern as the recruiting page, using the URL_VIEWED template with
                    // token and user id.
                    bundle.putString("url", String.format(UrlWeb.URL_VIEWED, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rel_enter_invite:
                IntentUtil.getInstance().intentAction(getContext(), EnpSendedOfferActivity.class, null);
                break;

            case R.id.rel_new_staff_enter:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    // Same web pattern; the staff-join template receives token and user id in that
                    // order.
                    bundle.putString("url", String.format(UrlWeb.URL_STAFF_JOIN, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rel_employee_onwork:
                // Only certified enterprises (status 2) may open the staff list
                if (ConstantData.getUserInfo().getUserStatus() != 2) {
                    // Uncertified users get a two-button dialog instead of the staff list. The
                    // positive button dismisses it and opens EnpCertRealNameActivity for real-name
                    // certification. The negative button only dismisses it.
                    final CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitle(getContext().getString(R.string.str_delete_incompletecert_prompt));
                    commonDialog.setMessage(getContext().getString(R.string.str_delete_ok_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            IntentUtil.getInstance().intentAction(getContext(), EnpCertRealNameActivity.class, null);
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.show();
                    // Leaves onClick before the bundle below is built, so an uncertified user
                    // never reaches EnpsEnterAddrActivity.
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("type", 1);
                // Certified users reach the address-book entry screen with type 1.
                IntentUtil.getInstance().intentAction(getContext(), EnpsEnterAddrActivity.class, bundle);
                break;
            case R.id.rel_employee_outwork:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    // Web rows for departed staff, attendance and grade differ only in the UrlWeb
                    // template; each gets token then user id.
                    bundle.putString("url", String.format(UrlWeb.URL_STAFF_LEFT, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rel_employee_attendance:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_ENP_ATTENDANCE, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rel_audit:
                // The audit settings screen takes no extras.
                IntentUtil.getInstance().intentAction(getContext(), EnpAuditSetActivity.class, null);
                break;
            case R.id.rel_task:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    // Unlike the other templates, the mission list takes a third argument, the
                    // user type, after token and user id. The same template is filled the same way
                    // on the personal work tab.
                    bundle.putString("url", String.format(UrlWeb.URL_MISSION_LIST, ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserType()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rel_grade:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_ENP_GRADE, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
        }

    }
}
