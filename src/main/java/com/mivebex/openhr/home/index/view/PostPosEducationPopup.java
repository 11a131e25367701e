/*
 * A bottom popup, at least MiveBexApplication.width wide, that lists education choices built from
 * EnumEducation and tracks the chosen one by its education level rather than by its row index. The
 * constructor fills mDataOption first and then initView hands that list to
 * OptionPosEducationAdapter, so the order of those two calls matters. A tap looks up the row's
 * item, stores its level in the adapter and dismisses the popup. setSelectLevel and getSelectLevel
 * write and read that same adapter state.
 */
package com.mivebex.openhr.home.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.home.index.adapter.OptionPosEducationAdapter;
import com.mivebex.openhr.mvp.item.ItemOptionEducation;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class PostPosEducationPopup extends BasePopupWindow implements OnItemClickListener {

    private List<ItemOptionEducation> mDataOption;

    private OptionPosEducationAdapter mAdapter;

    public PostPosEducationPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        initSourceData();
        initView();
    }

    private void initSourceData() {
        if (mDataOption == null) {
            mDataOption = new ArrayList<>();
        }
        EnumEducation[] educations = EnumEducation.values();
        // The loop starts at index 1, so the first declared EnumEducation constant never appears;
        // with five constants, for example, the list gets four rows in declaration order.
        for (int i = 1; i < educations.length; i++) {
            mDataOption.add(new ItemOptionEducation(educations[i].getEduLevel(), educations[i].getEdu()));
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_common);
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
        RecyclerView mRcvCarKind = findViewById(R.id.rcyCommon);
        mRcvCarKind.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosEducationAdapter(getContext());
        mRcvCarKind.setAdapter(mAdapter);
        mAdapter.setData(mDataOption);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        if (mAdapter != null) {
            // The tapped item's level is stored instead of its position, so callers work in level
            // values from start to end.
            ItemOptionEducation data = mAdapter.getData(position);
            mAdapter.setSelLevel(data.getEduLevel());
        }
        dismiss();
    }

    /**
     * The level is passed straight to the adapter without checking that any row has it; mAdapter
     * is already set because the constructor runs initView.
     */
    public void setSelectLevel(int level) {
        mAdapter.setSelLevel(level);
    }

    public int getSelectLevel() {
        return mAdapter.getSelLevel();
    }

}
