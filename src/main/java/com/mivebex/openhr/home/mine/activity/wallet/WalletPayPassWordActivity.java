/*
 * Shows a small menu for managing the pay password. Its two rows both open
 * WalletPaySetPassWordActivity and differ only in the "type" extra they pass: 0 to modify the
 * password and 1 for a forgotten one. The wallet home screen uses type 2 for first-time setup.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * description： 支付密码管理
 */
public class WalletPayPassWordActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    private CustomToolBar mToolBar;
    private RelativeLayout relModifyPayPwd, relForgetPayPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_pay_pwd);
        initView();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        relModifyPayPwd = findViewById(R.id.rel_modify_pay_pwd);
        relForgetPayPwd = findViewById(R.id.rel_forget_pay_pwd);

        mToolBar.setStatusBackLeftTitle("支付密码管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        relModifyPayPwd.setOnClickListener(this);
        relForgetPayPwd.setOnClickListener(this);
    }

    /**
     * Each branch builds its own bundle. Ids other than the two rows fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_modify_pay_pwd:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 0);
                IntentUtil.getInstance().intentAction(this, WalletPaySetPassWordActivity.class, bundle1);
                break;
            case R.id.rel_forget_pay_pwd:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                IntentUtil.getInstance().intentAction(this, WalletPaySetPassWordActivity.class, bundle2);
                break;
        }
    }
}
