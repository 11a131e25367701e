/*
 * A bottom-anchored popup that inflates the work-place layout and slides up on show and down on
 * dismiss over 200 ms; it adds no list, listeners or state of its own.
 */
package com.mivebex.openhr.home.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.mivebex.openhr.R;

import razerdp.basepopup.BasePopupWindow;

public class PostPosWorkPlacePopup extends BasePopupWindow {

    public PostPosWorkPlacePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_work_place);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    private void initView() {
    }
}
