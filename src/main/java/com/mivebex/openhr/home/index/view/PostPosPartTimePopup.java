/*
 * A bottom popup, at least MiveBexApplication.width wide, that shows a list with one row per
 * weekday, driven by PartTimeAdapter together with the caller's boolean grid and SetBooleanArray
 * callback. The popup itself only sets up the list and a confirm button that dismisses it. Reading
 * and changing the grid is handled by the adapter and the callback.
 */
package com.mivebex.openhr.home.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.home.index.adapter.PartTimeAdapter;
import com.mivebex.openhr.home.index.interfaces.SetBooleanArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PostPosPartTimePopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * The caller's array is stored as given and passed on to the adapter, so the caller and the
     * adapter refer to the same cells.
     */
    private boolean[][] mTime;
    private SetBooleanArray setBooleanArray;

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_part_time);
    }

    /**
     * context, mTime and setBooleanArray must be assigned before initView runs, because initRecy
     * passes all three into PartTimeAdapter.
     */
    public PostPosPartTimePopup(Context context, boolean[][] mTime, SetBooleanArray setBooleanArray) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        this.context = context;
        this.mTime = mTime;
        this.setBooleanArray = setBooleanArray;
        initView();
    }

    private void initView() {
        ((Button) findViewById(R.id.btn_sure)).setOnClickListener(this);
        initRecy();
    }

    private void initRecy() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        List<String> datas = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PartTimeAdapter adapter = new PartTimeAdapter(context, setBooleanArray, mTime);
        recyclerView.setAdapter(adapter);
        // These seven labels run Monday through Sunday and are added after the adapter is
        // attached, so rows 0 to 6 follow this order.
        datas.addAll(Arrays.asList("周一","周二","周三","周四","周五","周六","周日"));
        adapter.addData(datas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The confirm button only closes the popup and fires no callback itself.
            case R.id.btn_sure:
                dismiss();
                break;
        }
    }
}
