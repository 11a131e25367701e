package com.mivebex.openhr.wxapi;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;

/**
 * The payment step of an order. Extras: "code" ("0" WeChat Pay with appid, partnerid, prepayid,
 * noncestr, timestamp, sign, extdata, out_trade_no; "1" Alipay with orOrdersn and orderInfo),
 * "type" (1 certification deposit, 2 wallet top-up, 3 odd-job wage).
 *
 * Payment services can't be reached from this build, so the screen shows the order and only lets
 * the user leave it: the caller always gets RESULT_PAY_FAIL ("not paid"), never a payment.
 * Its views are built in code.
 */
public class PayActivity extends BaseDefaultAcitivty {

    /** Result code of a completed payment (never given here). */
    public static final int RESULT_PAY_SUCCESS = 102;
    /** Result code of a payment that was not made (cancelled or failed). */
    public static final int RESULT_PAY_FAIL = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_PAY_FAIL);
        String code = getIntent().getStringExtra("code");
        int type = getIntent().getIntExtra("type", 0);
        String orderNo = getIntent().getStringExtra("out_trade_no");
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = getIntent().getStringExtra("orOrdersn");
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(24);
        root.setPadding(pad, dp(80), pad, pad);

        TextView title = text(("1".equals(code) ? "支付宝支付" : "微信支付"), 20, Color.rgb(0x10, 0x10, 0x10));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);
        root.addView(text(orderName(type), 16, Color.rgb(0x33, 0x33, 0x33)), margin(16));
        if (!TextUtils.isEmpty(orderNo)) {
            root.addView(text("订单号：" + orderNo, 14, Color.rgb(0x99, 0x99, 0x99)), margin(8));
        }
        root.addView(text("当前版本无法连接支付服务，订单未支付。", 15, Color.rgb(0xF3, 0x34, 0x46)), margin(32));

        TextView back = text("返回", 16, Color.WHITE);
        back.setBackgroundColor(Color.rgb(0x32, 0x99, 0xCB));
        back.setPadding(dp(48), dp(12), dp(48), dp(12));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPay();
            }
        });
        root.addView(back, margin(40));
        setContentView(root);
    }

    private static String orderName(int type) {
        switch (type) {
            case 1:
                return "实名认证保证金";
            case 2:
                return "钱包充值";
            case 3:
                return "零工工资";
            default:
                return "订单支付";
        }
    }

    private void cancelPay() {
        setResult(RESULT_PAY_FAIL);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelPay();
    }

    private TextView text(String value, int sp, int color) {
        TextView tv = new TextView(this);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private LinearLayout.LayoutParams margin(int topDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(topDp);
        return lp;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
