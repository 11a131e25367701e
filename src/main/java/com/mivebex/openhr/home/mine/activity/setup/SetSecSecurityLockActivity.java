/*
 * Drives the security lock settings screen with two switches. Turning the screen-lock switch on
 * opens the password page and reveals the block holding the fingerprint switch. Turning it off
 * unchecks the fingerprint switch and hides that block. The fingerprint switch only reports its
 * new state with a toast. onCreate calls initView to look up the views before initData attaches
 * the listeners.
 */
package com.mivebex.openhr.home.mine.activity.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.SwitchButton;

public class SetSecSecurityLockActivity extends BaseDefaultAcitivty {
    private SwitchButton btnScreen;
    private SwitchButton btnFingerprint;

    private LinearLayout mLayout;
    /**
     * Both rows are looked up but given no click handlers in this class.
     */
    private RelativeLayout relRowChange, relRowForgot;

    private CustomToolBar mToolBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_security_lock);
        initView();
        initData();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        btnScreen = findViewById(R.id.sb_lock_screen);
        btnFingerprint = findViewById(R.id.sb_fingerprint);
        mLayout = findViewById(R.id.ll_switch);
        relRowChange = findViewById(R.id.rl_change);
        relRowForgot = findViewById(R.id.rl_forgot);
    }

    private void initData() {
        mToolBar.setStatusBackLeftTitle("安全密码锁", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reads btnScreen.isChecked() instead of the isChecked parameter; both describe the switch
        // that just changed.
        btnScreen.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked)
            {
                if (btnScreen.isChecked()) {
                    Toast.makeText(SetSecSecurityLockActivity.this, "开启", Toast.LENGTH_SHORT).show();
                    // Passes no extras, so the password page opens the same way each time the lock
                    // is switched on.
                    IntentUtil.getInstance().intentAction(SetSecSecurityLockActivity.this, SetSecSecPasswordActivity.class, null);
                    mLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SetSecSecurityLockActivity.this, "关闭", Toast.LENGTH_SHORT).show();
                    // Fingerprint unlock is forced off together with the lock, so when the block
                    // is shown again the fingerprint switch starts unchecked.
                    btnFingerprint.setChecked(false);
                    mLayout.setVisibility(View.GONE);
                }
            }
        });
        // Only toasts the new state; it changes no other view or setting on this screen.
        btnFingerprint.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked)
            {
                if (btnFingerprint.isChecked()) {
                    Toast.makeText(SetSecSecurityLockActivity.this, "开启指纹解锁", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SetSecSecurityLockActivity.this, "关闭指纹解锁", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
