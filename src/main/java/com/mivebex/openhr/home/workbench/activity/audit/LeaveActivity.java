/*
 * Lets the user pick a leave type from a bottom popup list and shows the choice in a text view.
 * onCreate sets the layout and then wires the toolbar, the clickable type row and the popup with
 * its dismiss listener. leaveListPosition is -1 until the user picks a row. After a pick it holds
 * the index copied from the popup on dismiss, and it is pushed back into the popup before each
 * reopening.
 */
package com.mivebex.openhr.home.workbench.activity.audit;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.workbench.popwindow.LeaveListPopup;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LeaveActivity extends BaseDefaultAcitivty implements View.OnClickListener {

    private LinearLayout lvLeaveType;
    private List<String> leaveList;
    private LeaveListPopup leaveListPopup;
    private TextView tvLeave;
    private int leaveListPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The layout must be set before the init methods, because they look up views by id.
        setContentView(R.layout.ac_leave);
        initToolbar();
        initView();
        initData();
    }

    private void initToolbar() {
        CustomToolBar mToolBar = (CustomToolBar) findViewById(R.id.mToolbar);
        mToolBar.setStatusBackLeftTitle(getString(R.string.str_leave), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tvLeave = (TextView) findViewById(R.id.tv_leave);
        lvLeaveType = (LinearLayout) findViewById(R.id.lv_leave_type);
        lvLeaveType.setOnClickListener(this);
    }

    private void initData() {
        leaveList = new ArrayList<>();
        // Builds nine entries, "aaaa0" to "aaaa8", and hands the same list to the popup, so popup
        // positions index straight into leaveList.
        for (int i = 0; i < 9; i++) {
            leaveList.add("aaaa" + i);
        }
        leaveListPopup = new LeaveListPopup(this, leaveList);
        leaveListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing without a new pick leaves the popup's last position in place, so the
                // text changes only once a position of 0 or more exists.
                if (leaveListPopup.getSelectPos() >= 0) {
                    leaveListPosition = leaveListPopup.getSelectPos();
                    tvLeave.setText(leaveList.get(leaveListPosition));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_leave_type:
                // Marks the last chosen row before showing; on the first open nothing is marked.
                if (leaveListPosition != -1) {
                    leaveListPopup.setSelectPos(leaveListPosition);
                }

                leaveListPopup.showPopupWindow();
                break;
        }
    }
}
