/*
 * Shows a bottom popup listing every EnumWorkExp value in declaration order as a single-choice
 * list. A tap highlights the row, reports that value's level through ItemClickListener and closes
 * the popup. setSelectLevel lets the caller highlight a row beforehand.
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
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class FtalentFabSearchExpPopup extends BasePopupWindow implements OnItemClickListener {

    private OptionPosKindAdapter mAdapter;
    private List<EnumWorkExp> enumWorkExps;
    private ItemClickListener itemClickListener;
    /**
     * This stays -1 until a row is tapped or setSelectLevel is called.
     */
    private int selectPos = -1;

    public FtalentFabSearchExpPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // Row positions follow the enum's declaration order, which onItemClick relies on to map a
        // position back to its enum.
        enumWorkExps = Arrays.asList(EnumWorkExp.values());
        initView();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_popup_with_list);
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
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosKindAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        List<ItemOption> data = new ArrayList<>();
        for (EnumWorkExp enumWorkExp : enumWorkExps) {
            data.add(new ItemOption(enumWorkExp.getWorkExp()));
        }
        mAdapter.setData(data);
        mAdapter.setOnItemClickListener(this);
    }



    @Override
    public void onItemClick(@NonNull View view, int position) {
        if (mAdapter != null) {
            mAdapter.setSelOption(position);
        }
        selectPos = position;
        if (itemClickListener != null)
            itemClickListener.onItemClickListener(enumWorkExps.get(selectPos).getLevel());
        this.dismiss();
    }

    public void setSelectLevel(int level) {
        // Both -1 and 0 highlight row 0; any other level is used as the row position directly, so
        // level 3 highlights row 3. This needs mAdapter, which the constructor creates through
        // initView.
        if (level == -1 || level == 0) {
            selectPos = 0;
        } else {
            selectPos = level;
        }
        mAdapter.setSelOption(selectPos);
    }

    public interface ItemClickListener {
        void onItemClickListener(int expLevel);
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
