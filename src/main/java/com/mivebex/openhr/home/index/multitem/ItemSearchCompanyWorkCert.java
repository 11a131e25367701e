/*
 * Binds a company row that offers an apply-to-join action in a search result list. convert returns
 * early without item data. Otherwise it loads the logo, shows the company name with the search
 * term highlighted, opens the company home page on a row tap and sends a join request on a button
 * tap. applyWorkCert posts the request through OkGo and reports the outcome to the listener set
 * with setApplyWorkCertInterface. The listener is read when the reply arrives, so it must be set
 * by then for the result to be delivered.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 企业用户，申请加入工作组的item
 */

public class ItemSearchCompanyWorkCert implements IMultiItem {

    private Context context;
    private ItemInfoShare itemInfoShare;
    /**
     * Search term coloured inside the company name. When empty, the name is shown unhighlighted.
     */
    private String strSearch;
    /**
     * Receives the outcome of the join request. It may stay null, in which case results are
     * dropped.
     */
    private ApplyWorkCertInterface applyWorkCertInterface;

    public ItemSearchCompanyWorkCert(Context context, ItemInfoShare itemInfoShare, String strSearch) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.strSearch = strSearch;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_company_wrokcert;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper) {


        // Without item data nothing in the holder is touched, so its views keep what an earlier
        // bind set.
        if (itemInfoShare == null) {
            return;
        }

        RelativeLayout rel_all = helper.find(R.id.rel_all);
        rel_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The row tap passes the item's user id as companyId, the same id the join button
                // sends.
                bundle.putInt("companyId", itemInfoShare.getUserId());
                bundle.putString("companyName", itemInfoShare.getCompanyName());
                IntentUtil.getInstance().intentAction(context, PageEnpHomeActivity.class, bundle);
            }
        });

        CircleImageView civ_icon = helper.find(R.id.iv_company_icon);
        RequestOptions option = new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon);
        Glide.with(context).load(itemInfoShare.getHeadPic()).apply(option).into(civ_icon);

        // Only the company name is highlighted; an empty name clears the text.
        TextView tv_kind = helper.find(R.id.tv_company_name);
        tv_kind.setText("");
        if (!TextUtils.isEmpty(strSearch)) {
            if (!TextUtils.isEmpty(itemInfoShare.getCompanyName())) {
                setTvHighLight(tv_kind, itemInfoShare.getCompanyName());
            }
        } else {
            if (!TextUtils.isEmpty(itemInfoShare.getCompanyName())) {
                tv_kind.setText(itemInfoShare.getCompanyName());
            }
        }

        // The button sends the join request for this row's company id, taken from the item's user
        // id when tapped.
        Button apply_workcert = helper.find(R.id.btn_apply_workcert);
        apply_workcert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyWorkCert(itemInfoShare.getUserId());
            }
        });

    }

    /**
     * Colours only the first case-sensitive match of strSearch in text with clr_main. For text
     * Beta Group and search Group, the span runs from 5 to 10. If there is no match, the unstyled
     * text is set.
     */
    private void setTvHighLight(TextView tv, String text) {
        int textHLColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textHLColor = context.getColor(R.color.clr_main);
        } else {
            textHLColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textHLColor);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int index = text.indexOf(strSearch);
        if (index != -1) {
            builder.setSpan(colorSpan, index, index + strSearch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

    /**
     * Can be called after convert, because the callbacks read this field only when the reply
     * arrives.
     */
    public void setApplyWorkCertInterface(ApplyWorkCertInterface applyWorkCertInterface) {
        this.applyWorkCertInterface = applyWorkCertInterface;
    }

    /**
     * isSuccess is true when the server status is 0. msg carries the server message, or the local
     * request error text on failure.
     */
    public interface ApplyWorkCertInterface {
        void onApplyWorkCertListener(boolean isSuccess, String msg);
    }

    /**
     * Posts to URL_APPLY_JOINWP with parameters built from the company id and a fixed 0. execute
     * with a callback runs asynchronously, so this method returns before either callback fires.
     */
    private void applyWorkCert(int companyId) {

        PostRequest postRequest = OkGo.post(Url.URL_APPLY_JOINWP).params(HttpParamsUtils.genApplyJoinWp(String.valueOf(companyId), 0));
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                if (applyWorkCertInterface != null) {
                    // A status of 0 counts as success. Any other status passes false together with
                    // the server's own message.
                    applyWorkCertInterface.onApplyWorkCertListener(itemCommon.getStatus() == 0, itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                if (applyWorkCertInterface != null) {
                    // A failed request reports false with the local str_req_error text instead of
                    // a server message.
                    applyWorkCertInterface.onApplyWorkCertListener(false, context.getString(R.string.str_req_error));
                }
            }
        });
    }
}
