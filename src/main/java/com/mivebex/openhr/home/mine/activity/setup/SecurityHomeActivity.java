/*
 * Shows the account-and-security menu, with the phone and email read from the cached user info and
 * masked, and opens the password, phone and email screens. initData runs in every onResume, so a
 * value written by a bind screen before it finishes appears when the user comes back. ptype and
 * etype record whether each item is bound and are passed on as the "type" extra, which chooses the
 * bind or replace wording on the next screen.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

/**
 * @description 账号与安全
 */
public class SecurityHomeActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    /**
     * Starts at 0 and is set to 1 in initData when a mobile number is cached.
     */
    private int ptype;// 0未绑定，1已绑定
    /**
     * Starts at 0 and is set to 1 in initData when an email is cached.
     */
    private int etype;// 0未绑定，1已绑定

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setup_security_home);
        initView();
    }

    private void initView() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        customToolBar.setStatusBackLeftTitle(getString(R.string.str_account_and_security), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout rlLoginPass = findViewById(R.id.rl_login_pass);
        RelativeLayout rlLoginPhone = findViewById(R.id.rl_login_phone);
        RelativeLayout rlLoginEmail = findViewById(R.id.rl_login_email);
        rlLoginPass.setOnClickListener(this);
        rlLoginPhone.setOnClickListener(this);
        rlLoginEmail.setOnClickListener(this);
        TextView tvDeleteAccount = findViewById(R.id.tv_delete_account);
        tvDeleteAccount.setOnClickListener(this);
    }


    /**
     * Reads both values from ConstantData each time it runs, so it reflects the latest cache.
     */
    public void initData() {
        TextView phone = findViewById(R.id.tv_phone_end);
        TextView email = findViewById(R.id.tv_email_end);

        String mobile = ConstantData.getUserInfo().getMobile();
        String emailAddress = ConstantData.getUserInfo().getEmail();
        if (!TextUtils.isEmpty(mobile)) {
            StringBuffer mobileText = new StringBuffer(mobile);
            // Characters at indexes 3 to 6 become four stars, for example "13812345678" becomes
            // "138****5678".
            mobileText.replace(3, 7, "****");
            phone.setText(mobileText);
            ptype = 1;
        } else {
            phone.setText("绑定手机");
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            StringBuffer emailText = new StringBuffer(emailAddress);
            int atIndex = emailAddress.indexOf("@");
            // 用户名不足3位或缺少@时不做掩码
            if (atIndex >= 3) {
                emailText.replace(3, atIndex, "******");
            }
            email.setText(emailText);
            etype = 1;
        } else {
            email.setText("绑定邮箱");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login_pass: // 登录密码
                // No extras are passed; the password screen reads none.
                IntentUtil.getInstance().intentAction(this, SecurityUpdatePasswordActivity.class, null);
                break;
            case R.id.rl_login_phone: // 绑定手机号
                Bundle phoneBundle = new Bundle();
                // ptype as "type" makes the phone screen use the replace wording once a number is
                // bound.
                phoneBundle.putInt("type", ptype);
                IntentUtil.getInstance().intentAction(this, SecurityBindPhoneActivity.class, phoneBundle);
                break;
            case R.id.rl_login_email: // 绑定邮箱
                Bundle emailBundle = new Bundle();
                // etype is passed the same way for the email screen.
                emailBundle.putInt("type", etype);
                IntentUtil.getInstance().intentAction(this, SecurityBindEmailActivity.class, emailBundle);
                break;
            default:
                break;
        }
    }


    private void deleteAccount(HttpParams delete) {
    }
}
