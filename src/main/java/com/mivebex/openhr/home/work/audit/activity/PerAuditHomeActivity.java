/*
 * Shows one of three fragments from FragManager.genPerAuditHomeFragments in main_container, chosen
 * by the radio group's tabs. The first fragment is shown when the screen opens. currentFragment is
 * passed to switchCurrentFragment and replaced with its return value, so it always names the
 * fragment now showing. Each tab button gets its own icon selector and text color.
 */
package com.mivebex.openhr.home.work.audit.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.home.work.audit.view.popup.AuditHomeMenuPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;

import java.util.List;

public class PerAuditHomeActivity extends BaseDefaultAcitivty implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRadioGroup;
    private List<Fragment> homeFragments;
    private Fragment currentFragment;


    private AuditHomeMenuPopup auditHomeMenuPopup;
    private int popupPositionWidth, popupPositionHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_audit_home);
        init();
    }


    private void init() {

        mRadioGroup = findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(this);

        // 初始化页面
        homeFragments = FragManager.genPerAuditHomeFragments();
        RadioButton rdbNew = findViewById(R.id.rdb_new);
        RadioButton rdbAuditted = findViewById(R.id.rdb_auditted);
        RadioButton rdbCommitted = findViewById(R.id.rdb_committed);

        // 选择第一个页面
        mRadioGroup.check(R.id.rdb_new);
        // The check() above fires onCheckedChanged, but that callback ignores it because the
        // button is not pressed, so the first fragment is shown explicitly here, starting from a
        // null current fragment.
        currentFragment = switchCurrentFragment(currentFragment, homeFragments.get(0), R.id.main_container);

        initRadioButton(0, rdbNew);
        initRadioButton(1, rdbAuditted);
        initRadioButton(2, rdbCommitted);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a check caused by a user press switches fragments, so programmatic check() calls
        // are ignored.
        if (!mRadioGroup.findViewById(checkedId).isPressed()) {
            return;
        }

        // Tabs map to list indexes: new is 0, audited is 1, committed is 2. This must match the
        // order of the fragment list.
        switch (checkedId) {
            case R.id.rdb_auditted:
                // 已审
                currentFragment = switchCurrentFragment(currentFragment, homeFragments.get(1), R.id.main_container);

                break;
            case R.id.rdb_committed:
                // 已提
                currentFragment = switchCurrentFragment(currentFragment, homeFragments.get(2), R.id.main_container);
                break;
            case R.id.rdb_new:
                currentFragment = switchCurrentFragment(currentFragment, homeFragments.get(0), R.id.main_container);
                break;
        }
    }

    /**
     * Indexes 0 to 2 each pick an icon selector, and any other index gets only the text color. The
     * bounds are set to 64 by 64 because setCompoundDrawables draws a drawable using its existing
     * bounds.
     */
    private void initRadioButton(int index, @NonNull RadioButton rdb) {
        Drawable mDrawable = null;
        switch (index) {
            case 0:
                mDrawable = getResources().getDrawable(R.drawable.tab_selector_audit_new);

                break;
            case 1:
                mDrawable = getResources().getDrawable(R.drawable.tab_selector_audit_auditted);
                break;
            case 2:
                mDrawable = getResources().getDrawable(R.drawable.tab_selector_audit_committed);
                break;
        }

        rdb.setTextColor(getResources().getColorStateList(R.color.color_selector_home_normal));
        if (mDrawable == null) {
            return;
        }

        mDrawable.setBounds(0, 0, 64, 64);
        rdb.setCompoundDrawables(null, mDrawable, null, null);
    }
}
