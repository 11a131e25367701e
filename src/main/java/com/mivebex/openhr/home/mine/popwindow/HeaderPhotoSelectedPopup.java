/*
 * Shows a bottom popup with three buttons for viewing the original photo, taking a photo or
 * choosing from the album. It passes the chosen option number to an OnClickInterface. Dismissing
 * the popup also finishes the Activity it was created with.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mivebex.openhr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description 头像选择框
 */


public class HeaderPhotoSelectedPopup extends BasePopupWindow
        implements View.OnClickListener {

    private TextView btnLook, btnPhotoTake, btnPhotoAlbum;
    private OnClickInterface onClickInterface;
    private Activity context;

    public HeaderPhotoSelectedPopup(Activity context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    /**
     * Every dismissal through this method also finishes the Activity given to the constructor, so
     * closing the popup closes that screen.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        context.finish();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.header_popup_photo_selected);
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
        btnLook = findViewById(R.id.btn_look);
        btnPhotoTake = findViewById(R.id.btn_photo_take);
        btnPhotoAlbum = findViewById(R.id.btn_photo_album);

        btnPhotoAlbum.setOnClickListener(this);
        btnPhotoTake.setOnClickListener(this);
        btnLook.setOnClickListener(this);
    }


    public interface OnClickInterface {
        /*
         * @param option 0:查看原图  1:拍照  2:选择相册
         */
        void onClickOptionListener(int option);
    }

    public void setOnclickInterface(OnClickInterface onClick) {
        this.onClickInterface = onClick;
    }

    /**
     * Maps each button to its option code: look 0, take photo 1, album 2. A click does nothing
     * when no listener is set. The popup stays open afterwards, because nothing here calls
     * dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look:
                if (onClickInterface != null)
                    onClickInterface.onClickOptionListener(0);
                break;
            case R.id.btn_photo_take:
                if (onClickInterface != null)
                    onClickInterface.onClickOptionListener(1);
                break;
            case R.id.btn_photo_album:
                if (onClickInterface != null)
                    onClickInterface.onClickOptionListener(2);

                break;
            default:
                break;
        }
    }
}
