/*
 * Shows the given strings as single-choice rows in a bottom sheet. Tapping a row marks it in the
 * adapter, records its index and closes the popup, after which the host reads that index through
 * getSelectedPosition.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;
import com.mivebex.openhr.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class SexSelectedPopup extends BasePopupWindow implements View.OnClickListener,OnItemClickListener {

    private Context context;
    private OptionPosKindAdapter mAdapter;
    private List<String> mDataOption;
    /**
     * Stays 0 until a row is tapped, so closing the popup without a tap reads as the first option.
     */
    private int selectedPosition;
    public SexSelectedPopup(Context context, List<String> option) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        // option must be non-null, because initView iterates it during construction; the list is
        // read only once, so later changes to it are not shown.
        mDataOption=option;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_kind);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 200);
    }

    private void initView() {
        CustomRecyclerView recyclerView = findViewById(R.id.rcv_poskind);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosKindAdapter(getContext());
        recyclerView.setAdapter(mAdapter);

        List<ItemOption>     mdata = new ArrayList<>();
        // Each string is wrapped in order, so an adapter position is also an index into option.
        for (String option : mDataOption) {
            ItemOption optionData = new ItemOption(option);
            mdata.add(optionData);
        }
        mAdapter.setData(mdata);
        mAdapter.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull View itemView, int selOption) {
        if (mAdapter != null) {
            mAdapter.setSelOption(selOption);
        }
        // Stored before dismiss(), so the index is already in place when the host reacts to the
        // popup closing.
        selectedPosition=selOption;
        dismiss();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
