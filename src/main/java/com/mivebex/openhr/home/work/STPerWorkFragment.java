/*
 * Personal-side work tab that shows either the work entries or an empty panel, depending on
 * whether the user currently belongs to an enterprise. The layout is inflated once and a loading
 * view is shown. Each onResume while logged in posts a request for the current enterprise, and the
 * response or the cached copy switches visibility between scrollView and relEmptyEnter. Taps on
 * entry rows go to native activities or to WebViewActivity with a formatted UrlWeb address.
 */
package com.mivebex.openhr.home.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.UrlWeb;
import com.mivebex.openhr.home.work.audit.activity.PerAuditHomeActivity;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInHomeActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultFragment;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommonCache;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

public class STPerWorkFragment extends BaseDefaultFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Panel shown when no current enterprise is found or the request fails; it is shown and hidden
     * opposite to scrollView.
     */
    private RelativeLayout relEmptyEnter;
    private ScrollView scrollView;
    /**
     * Shown on first inflate and dismissed by the success or error callback of initEnterData.
     */
    private LoadView loadView;
    /**
     * Set after the first cached response is applied, so cached data updates the screen at most
     * once per fragment instance.
     */
    private boolean isInitCache;

    public static STPerWorkFragment newInstance() {
        return new STPerWorkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_per_work, container, false);
            initView(rootView);
        } else {
            // A reused view may still sit in the previous container; it must be detached, because
            // a View can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * The five work rows and the net-disc row all get this fragment as listener; onClick decides
     * what each id does.
     */
    private void initView(View view) {
        view.findViewById(R.id.rl_checkin).setOnClickListener(this);
        view.findViewById(R.id.rl_audit).setOnClickListener(this);
        view.findViewById(R.id.rl_report).setOnClickListener(this);
        view.findViewById(R.id.rl_task).setOnClickListener(this);
        view.findViewById(R.id.rl_grade).setOnClickListener(this);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        relEmptyEnter = (RelativeLayout) view.findViewById(R.id.rel_empty_enter);

        loadView = (LoadView) view.findViewById(R.id.loadView);
        loadView.show();

        view.findViewById(R.id.rl_netdisc).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen reflects changes made elsewhere, for example after
        // joining a company. When logged out or without user info, no request is sent and the
        // views keep their current state.
        if (ConstantData.getIsLogin()) {
            if (ConstantData.getUserInfo() != null) {
                initEnterData(HttpParamsUtils.genCurrentEnterprisesParams(ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Shared across cases because switch cases share one scope.
        Bundle bundle;
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_checkin:
                IntentUtil.getInstance().intentAction(getContext(), PerCheckInHomeActivity.class, null);
                break;
            case R.id.rl_report:
                bundle = new Bundle();
                // Web rows set type 1 always and url only when logged in. The report template
                // takes token and user id.
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(UrlWeb.URL_NEW, ConstantData.getToken(), ConstantData.getUserInfo().getUserId()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rl_task:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    // Same template as the enterprise tab's task row, with user type as the third
                    // argument.
                    bundle.putString("url", String.format(UrlWeb.URL_MISSION_LIST, ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserType()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rl_grade:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    // The personal grade template takes the birthday as a third argument after
                    // token and user id.
                    bundle.putString("url", String.format(UrlWeb.URL_PER_GRADE, ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getBirthday()));
                }
                intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.rl_audit:
                IntentUtil.getInstance().intentAction(getContext(), PerAuditHomeActivity.class, null);
                break;
        }
    }

    /**
     * Posts the user-id params to the current-enterprise endpoint. REQUEST_FAILED_READ_CACHE makes
     * OkGo try the network first and fall back to the cached response only when the request fails.
     * The cache key is the class simple name, so every instance of this fragment shares one cache
     * entry.
     */
    private void initEnterData(HttpParams httpParams) {
        //获取当前任职公司信息
        OkGo.<ItemCommonCache<ItemEnterPriseCurrent>>post(Url.URL_ORG_PERSONAL_CURRENT)
                .params(httpParams)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(STPerWorkFragment.class.getSimpleName())
                .execute(new JsonCallBack<ItemCommonCache<ItemEnterPriseCurrent>>() {
                    @Override
                    public void onSuccess(Response<ItemCommonCache<ItemEnterPriseCurrent>> response) {
                        super.onSuccess(response);
                        ItemCommonCache<ItemEnterPriseCurrent> itemCommonCache = response.body();
                        // Only status 0 changes visibility; any other status leaves both views as
                        // they were but still dismisses loading.
                        if (itemCommonCache.getStatus() == 0) {
                            ItemEnterPriseCurrent itemEnterPriseCurrent = itemCommonCache.getResult();
                            // The user counts as employed only when the result exists and getNow
                            // is non-null. A status-0 response with a null result shows the empty
                            // panel.
                            if (itemEnterPriseCurrent != null && itemEnterPriseCurrent.getNow() != null) {
                                scrollView.setVisibility(View.VISIBLE);
                                relEmptyEnter.setVisibility(View.GONE);
                            } else {
                                scrollView.setVisibility(View.GONE);
                                relEmptyEnter.setVisibility(View.VISIBLE);
                            }
                        }
                        loadView.dismiss();
                    }

                    @Override
                    public void onCacheSuccess(Response<ItemCommonCache<ItemEnterPriseCurrent>> response) {
                        // Cached data is routed through the same onSuccess logic, but only the
                        // first time, so later cached copies do not overwrite what the screen
                        // shows.
                        if (!isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommonCache<ItemEnterPriseCurrent>> response) {
                        // On error, loading is dismissed and the empty panel is shown, the same
                        // outcome as a status-0 response with no current enterprise.
                        super.onError(response);
                        loadView.dismiss();
                        scrollView.setVisibility(View.GONE);
                        relEmptyEnter.setVisibility(View.VISIBLE);
                    }
                });
    }
}
