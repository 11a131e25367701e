/*
 * Builds a bottom-anchored popup with three rows: one opens a picture picker, one opens a
 * basic-info screen chosen by userType, and one only closes. initView points every row at this
 * class's onClick, which dispatches on the view id. Every branch of onClick ends in dismiss. The
 * popup slides in and out with a 200 ms vertical translate.
 */
package com.mivebex.openhr.home.mineself.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.minenter.activity.EnpPageBasicInfoActivity;
import com.mivebex.openhr.home.mineself.activity.PerPageBasicInfoActivity;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.pictureselector.PictureSelector;

import razerdp.basepopup.BasePopupWindow;

public class PageTitlePopup extends BasePopupWindow implements View.OnClickListener {

    private Activity context;
    private int userType;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_page_title);
    }

    /**
     * The Activity is kept rather than a plain Context because both the picture picker and the
     * screen launch in onClick are started from it.
     */
    public PageTitlePopup(Activity context, int userType) {
        super(context);
        this.context = context;
        this.userType = userType;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    /**
     * The rows are local variables because only their clicks matter here; onClick later tells them
     * apart by id, not by reference.
     */
    private void initView() {
        TextView tv_change_background = findViewById(R.id.tv_change_background);
        TextView tv_editing_information = findViewById(R.id.tv_editing_information);
        TextView tv_dissmiss = findViewById(R.id.tv_dissmiss);
        tv_change_background.setOnClickListener(this);
        tv_editing_information.setOnClickListener(this);
        tv_dissmiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_background:
                // The picker is started and the popup is dismissed at once, so the popup never
                // waits for the picker's result.
                PictureSelector.create(context, 2024)
                        .selectPicture(true, 500, 200, 5, 2);
                dismiss();
                break;
            case R.id.tv_dissmiss:
                dismiss();
                break;
            case R.id.tv_editing_information:
                // userType 1 opens PerPageBasicInfoActivity and 2 opens EnpPageBasicInfoActivity.
                // Any other value launches nothing, but the popup still dismisses below.
                if (userType == 1) {
                    IntentUtil.getInstance().intentAction(context, PerPageBasicInfoActivity.class, null);
                } else if (userType == 2) {
                    IntentUtil.getInstance().intentAction(context, EnpPageBasicInfoActivity.class, null);
                }
                dismiss();
                break;
        }
    }
}
