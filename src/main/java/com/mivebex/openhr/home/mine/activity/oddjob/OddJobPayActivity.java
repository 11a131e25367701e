/*
 * Runs a payment flow whose only view is a loading indicator. It posts the intent's userId and
 * amount to Url.URL_ODD_PAY_FUND and hands the returned order number and order info to
 * PayActivity. When PayActivity returns, it posts that order number to Url.URL_ODD_PAY_CHECK.
 * outTradeNo carries the order number from the first request to the check. The caller learns the
 * outcome from the result code: 101 when the check reports status 0, or 105 from payFail on any
 * failure.
 */
package com.mivebex.openhr.home.mine.activity.oddjob;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemWxPayInfo;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.wxapi.PayActivity;

public class OddJobPayActivity extends BaseDefaultAcitivty {

    private LoadView loadView;
    /**
     * The order number from the fund response. It is set before PayActivity starts and read in
     * onActivityResult to build the check request.
     */
    private String outTradeNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_odd_job_pay);
        initView();
    }

    private void initView() {
        loadView = findViewById(R.id.loadview);
        loadView.show();

        int userId = getIntent().getIntExtra("userId", 0);
        // Both extras default to 0 when absent and are sent unchanged.
        double amount = getIntent().getDoubleExtra("amount", 0);

        fundPayInfo(HttpParamsUtils.oddPayFund(userId, amount));

    }

    private void fundPayInfo(HttpParams httpParams) {
        PostRequest<ItemCommon<ItemWxPayInfo>> postRequest = OkGo.<ItemCommon<ItemWxPayInfo>>post(Url.URL_ODD_PAY_FUND);
        postRequest.params(httpParams);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemWxPayInfo>>() {

            @Override
            public void onSuccess(Response<ItemCommon<ItemWxPayInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemWxPayInfo> itemCommon = response.body();
                // Status 0 means an order was created; any other status ends the flow with result
                // 105.
                if (itemCommon.getStatus() == 0) {

                    outTradeNo = itemCommon.getResult().getOrOrdersn();

                    Intent intent = new Intent(OddJobPayActivity.this, PayActivity.class);
                    intent.putExtra("code", "1");
                    intent.putExtra("type", 3);
                    intent.putExtra("orOrdersn", itemCommon.getResult().getOrOrdersn());
                    intent.putExtra("orderInfo", itemCommon.getResult().getOrderInfo());
                    // Request code 102 is the one onActivityResult matches.
                    startActivityForResult(intent, 102);
                } else {
                    payFail();
                }
                loadView.dismiss();
            }

            @Override
            public void onError(Response<ItemCommon<ItemWxPayInfo>> response) {
                super.onError(response);
                payFail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            // Result 102 from PayActivity triggers the server check. Result 104 or any other code,
            // including a plain back-out, is handled as a failure.
            switch (resultCode) {
                case 102:
                    // The server check decides whether 101 is returned, not the PayActivity result
                    // by itself.
                    changePayInfo(HttpParamsUtils.oddPayCheck(outTradeNo));
                    break;
                case 104:
                default:
                    payFail();
                    break;
            }
        }
    }

    private void changePayInfo(HttpParams httpParams) {
        PostRequest<ItemCommon> postRequest = OkGo.<ItemCommon>post(Url.URL_ODD_PAY_CHECK);
        postRequest.params(httpParams);
        postRequest.execute(new JsonCallBack<ItemCommon>() {
            @Override
            public void onSuccess(Response<ItemCommon> response) {
                super.onSuccess(response);
                ItemCommon itemCommon = response.body();
                // Only status 0 from the check sets result 101 before the activity closes.
                if (itemCommon.getStatus() == 0) {
                    //成功
                    setResult(101);
                } else {
                    payFail();
                }
                loadView.dismiss();
                finish();
            }

            @Override
            public void onError(Response<ItemCommon> response) {
                super.onError(response);
                payFail();
            }
        });
    }

    /**
     * The shared failure path hides the loading view, returns 105 to the caller and closes the
     * activity.
     */
    private void payFail() {
        loadView.dismiss();
        setResult(105);
        finish();
    }

}
