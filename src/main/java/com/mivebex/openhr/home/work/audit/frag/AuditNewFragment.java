/*
 * Shows the screen for starting a new approval request: a toolbar whose back action closes the
 * hosting activity, and nine tappable rows. The fragment inflates its layout once and keeps it in
 * mRootView. Because of that, the rows are wired to the click listener only once, and a recreated
 * view is simply detached from its old parent. Eight rows open WebViewActivity with a page built
 * from UrlWeb.URL_PER_AUDIT_FUNCTION, a per-row number, the session token and the user id. The
 * ninth row opens PerAuditSupplyActivity. The fragment is the click listener for every row and
 * dispatches on the view id.
 */
package com.mivebex.openhr.home.work.audit.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.UrlWeb;
import com.mivebex.openhr.home.work.audit.activity.PerAuditSupplyActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.webview.WebViewActivity;

/**
 * Acts as its own View.OnClickListener, so the single switch in onClick handles all nine rows
 * registered in initView.
 */
public class AuditNewFragment extends BaseDefaultFragment implements View.OnClickListener {

    /**
     * Takes no arguments and sets none on the new fragment.
     */
    public static AuditNewFragment newInstance() {
        return new AuditNewFragment();
    }

    /**
     * Cached root view, kept across onCreateView calls so the layout and its click listeners are
     * built only once per fragment instance.
     */
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first creation inflates without attaching (attachToRoot false), because the fragment
        // manager adds the returned view to the container itself.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_audit_new, container, false);
            init();
        } else {
            // On later calls the cached view may still belong to the previous container. A View
            // can have only one parent, so it must be removed first; adding it again while
            // attached would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /**
     * Both steps look views up in mRootView, so this must run only after inflation, as
     * onCreateView does.
     */
    private void init() {
        initToolbar();
        initView();
    }

    private void initToolbar() {
        CustomToolBar mToolbar = mRootView.findViewById(R.id.mToolbar);
        mToolbar.setStatusBackLeftTitle(getString(R.string.str_audit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may already be detached when the click arrives, and then there is
                // no activity to finish.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        });
    }

    /**
     * Each row id registered here must have a matching case in onClick; an id without a case falls
     * through to default and does nothing.
     */
    private void initView() {
        RelativeLayout relAskLeave = mRootView.findViewById(R.id.rel_ask_leave);
        relAskLeave.setOnClickListener(this);
        RelativeLayout relBusinessTrip = mRootView.findViewById(R.id.rel_business_trip);
        relBusinessTrip.setOnClickListener(this);
        RelativeLayout relGoOut = mRootView.findViewById(R.id.rel_go_out);
        relGoOut.setOnClickListener(this);
        RelativeLayout relPayment = mRootView.findViewById(R.id.rel_payment);
        relPayment.setOnClickListener(this);
        RelativeLayout relPurchase = mRootView.findViewById(R.id.rel_purchase);
        relPurchase.setOnClickListener(this);
        RelativeLayout relCost = mRootView.findViewById(R.id.rel_cost);
        relCost.setOnClickListener(this);
        RelativeLayout relOverTime = mRootView.findViewById(R.id.rel_overtime);
        relOverTime.setOnClickListener(this);
        RelativeLayout relStamp = mRootView.findViewById(R.id.rel_stamp);
        relStamp.setOnClickListener(this);
        RelativeLayout relSupple = mRootView.findViewById(R.id.rel_supple_card);
        relSupple.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Eight cases share one pattern: a Bundle with type 1, plus a url only when logged in,
        // passed to WebViewActivity. The only difference is the first format argument to
        // URL_PER_AUDIT_FUNCTION. For example, the leave row formats with 1, business trip with 4
        // and go out with 7, followed by the token and the user id.
        switch (v.getId()) {
            case R.id.rel_ask_leave: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // When the user is not logged in, the url key is left out and WebViewActivity
                // starts with only the type extra. getUserInfo() is reached only after this login
                // check passes.
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 1, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_business_trip: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 4, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_go_out: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 7, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_payment: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 2, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_purchase: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 5, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_cost: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 3, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_overtime: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 6, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_stamp: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_PER_AUDIT_FUNCTION, 8, ConstantData.getToken(),
                            ConstantData.getUserInfo().getUserId()));
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
            break;
            case R.id.rel_supple_card: {
                // The supplementary-card row goes to a native screen instead of the web view and
                // passes a null bundle, so it carries no extras.
                IntentUtil.getInstance().intentAction(getContext(), PerAuditSupplyActivity.class, null);
            }
            break;
            default:
                break;
        }
    }
}
