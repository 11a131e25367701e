/*
 * Shows a bottom popup listing two photo options, album first and camera second, and reports which
 * one was tapped. The constructor places the popup at the bottom and sets its minimum width, then
 * initView fills the list. Tapping a row passes the row position to the registered
 * PhotoSelectInterface as the type code, and the popup then closes. If no interface is set, a tap
 * only dismisses the popup.
 */
package com.mivebex.openhr.home.message.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.home.message.adapter.PhotoSelectAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class PhotoSelectPopup extends BasePopupWindow implements OnItemClickListener {
    private Context context;
    private PhotoSelectAdapter mAdapter;

    /**
     * Optional callback registered through setPhotoSelectInterface; while it is null, taps only
     * close the popup.
     */
    private PhotoSelectInterface photoSelectInterface;

    public interface PhotoSelectInterface {
        /**
         * 0-相册
         * 1-拍摄
         */
        void onPhotoSelectListener(int type);
    }

    public PhotoSelectPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        // The popup is at least MiveBexApplication.width wide.
        setMinWidth(MiveBexApplication.width);
        // initView runs last in the constructor, after the base class is set up, and looks up the
        // recycler view in the popup content.
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_photo_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup fades in on show and fades out on dismiss.
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PhotoSelectAdapter(context);
        recyclerView.setAdapter(mAdapter);

        // The list order sets the type codes: album sits at position 0 and take-photo at position
        // 1, matching the interface doc.
        List<ItemOption> list = new ArrayList<>();
        list.add(new ItemOption(context.getString(R.string.str_photo_album)));
        list.add(new ItemOption(context.getString(R.string.str_photo_take)));
        mAdapter.setData(list);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        if (photoSelectInterface != null) {
            // The adapter position is passed through unchanged as the type, so reordering or
            // adding options changes the codes callers receive.
            photoSelectInterface.onPhotoSelectListener(position);
        }
        // The popup closes on every tap, whether or not a callback is set.
        dismiss();
    }

    public void setPhotoSelectInterface(PhotoSelectInterface photoSelectInterface) {
        this.photoSelectInterface = photoSelectInterface;
    }
}
