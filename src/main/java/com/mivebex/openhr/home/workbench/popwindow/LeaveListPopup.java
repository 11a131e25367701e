/*
 * Bottom popup that lists strings in a RecyclerView and remembers which row was tapped. The
 * constructor sets placement and width, stores the list and builds the adapter from it. A tap
 * records the position, marks it in the adapter and dismisses, so an owner reads getSelectPos from
 * its dismiss listener. selectPos stays -1 until a row is tapped or set.
 */
package com.mivebex.openhr.home.workbench.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class LeaveListPopup extends BasePopupWindow implements OnItemClickListener {
    private OptionPosKindAdapter mAdapter;
    private List<String> mDataOption;
    private int selectPos = -1;

    public LeaveListPopup(Context context, List<String> list) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // Minimum width is taken from the width value held on MiveBexApplication.
        setMinWidth(MiveBexApplication.width);
        mDataOption = list;
        // initView must run after mDataOption is assigned, since it wraps each string in an
        // ItemOption.
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_common);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Shows with a vertical translation from 1 to 0 over 200 ms; dismissal runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }

    private void initView() {
        RecyclerView rcyCommon = (RecyclerView) findViewById(R.id.rcyCommon);
        rcyCommon.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosKindAdapter(getContext());
        rcyCommon.setAdapter(mAdapter);
        List<ItemOption> itemList = new ArrayList<>();
        for (String item : mDataOption) {
            itemList.add(new ItemOption(item));
        }
        mAdapter.setData(itemList);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        if (mAdapter != null) {
            mAdapter.setSelOption(position);
        }
        selectPos = position;
        // Dismissing here fires any dismiss listener, which then already sees the new selectPos.
        dismiss();
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        // Before the adapter exists the call is ignored and selectPos keeps its value.
        if (mAdapter != null) {
            this.selectPos = selectPos;
            mAdapter.setSelOption(selectPos);
        }
    }

    /**
     * Valid only after a selection, since selectPos starts at -1.
     */
    public String getValue() {
        return mDataOption.get(selectPos);
    }
}
