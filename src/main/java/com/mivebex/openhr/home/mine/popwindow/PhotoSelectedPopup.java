/*
 * Bottom popup with album, camera and cancel buttons, built for a given Activity. The constructor
 * only looks up the three buttons; callers attach behaviour afterwards through setClickListener.
 * Dismissing the popup also finishes the Activity it was built with.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.mivebex.openhr.R;

import razerdp.basepopup.BasePopupWindow;

public class PhotoSelectedPopup extends BasePopupWindow {

    private Activity context;
    private Button btnPhotoAlbum;
    private Button btnPhotoTake;
    private Button btn_cancel;

    public PhotoSelectedPopup(Activity context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    /**
     * Every dismiss, whether from a listener or a direct call, closes the popup and then finishes
     * the Activity passed to the constructor.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        context.finish();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_photo_selected);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from the bottom over 200 ms on show and back down on dismiss.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    private void initView() {
        // These fields are null until this runs, so setClickListener works only after
        // construction.
        btnPhotoAlbum = findViewById(R.id.btn_photo_album);
        btnPhotoTake = findViewById(R.id.btn_photo_take);
        btn_cancel = findViewById(R.id.btn_cancel);
    }

    /**
     * Buttons are bound in initView, so listeners can be attached only after construction.
     */
    public void setClickListener(View.OnClickListener albumListener, View.OnClickListener cameraListener, View.OnClickListener cancelListener) {

        btnPhotoAlbum.setOnClickListener(albumListener);
        btnPhotoTake.setOnClickListener(cameraListener);
        btn_cancel.setOnClickListener(cancelListener);
    }

    /**
     * Leaves the cancel button's listener unchanged, so if the three-argument form was never
     * called, the cancel button has no listener.
     */
    public void setClickListener(View.OnClickListener albumListener, View.OnClickListener cameraListener) {

        btnPhotoAlbum.setOnClickListener(albumListener);
        btnPhotoTake.setOnClickListener(cameraListener);
    }

}
