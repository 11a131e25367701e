/*
 * Shows a bottom popup whose delete button passes its click straight to the listener given to the
 * constructor.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.mivebex.openhr.R;

import razerdp.basepopup.BasePopupWindow;

public class CommentDeletePopup extends BasePopupWindow {

    private View.OnClickListener mDelOncClickListener;


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_comment_delete);
    }

    public CommentDeletePopup(Context context,View.OnClickListener listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // The listener must be stored before initView runs, because initView attaches it to the
        // button.
        this.mDelOncClickListener=listener;
        initView();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up into place over 200 ms; dismissal reverses the motion.
        return getTranslateVerticalAnimation(1,0,200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0,1,200);
    }

    private void initView(){
        Button deleteBtn =findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(mDelOncClickListener);
    }
}
