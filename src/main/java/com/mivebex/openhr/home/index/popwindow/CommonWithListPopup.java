/*
 * Shows a popup anchored to the bottom that lists plain strings and slides in and out over 200 ms.
 * Tapping an option marks it in OptionPosKindAdapter, records its index and closes the popup.
 * Callers read the choice with getPosition.
 */
package com.mivebex.openhr.home.index.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class CommonWithListPopup extends BasePopupWindow implements OnItemClickListener {

    private OptionPosKindAdapter mAdapter;
    private List<String> mDataOption;
    /**
     * Holds -1 until an option is tapped or set through setSelectPos.
     */
    private int selectPos = -1;

    /**
     * dataOption must not be null, because initView loops over it during construction.
     */
    public CommonWithListPopup(Context context, List<String> dataOption) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        mDataOption = dataOption;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_popup_with_list);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from one full height below (1) into place (0); the dismiss animation does the
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosKindAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        List<ItemOption> itemOptions = new ArrayList<>();
        for (String option : mDataOption) {
            itemOptions.add(new ItemOption(option));
        }
        mAdapter.setData(itemOptions);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View view, int pos) {
        if (mAdapter != null) {
            mAdapter.setSelOption(pos);
        }
        // The index is stored before dismiss, so code running on dismissal already gets it from
        // getPosition.
        this.selectPos = pos;
        dismiss();
    }

    public int getPosition() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        mAdapter.setSelOption(selectPos);
    }
}
