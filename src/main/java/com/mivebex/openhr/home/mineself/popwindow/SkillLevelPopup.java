/*
 * Shows the given strings as a single-choice list in a bottom popup. Each string is wrapped in an
 * ItemOption for OptionPosKindAdapter. A tap stores the position, marks it in the adapter and
 * dismisses. The caller then reads the choice back through getLevel or getLevelValue. getKind and
 * getMethod instead map the adapter's own selection number to 1 or 2, each with a different
 * fallback.
 */
package com.mivebex.openhr.home.mineself.popwindow;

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

public class SkillLevelPopup extends BasePopupWindow implements OnItemClickListener {

    private Context context;
    private OptionPosKindAdapter mAdapter;
    private List<String> mDataOption;
    /**
     * Starts at 0 until a tap or setSelPosition changes it. getLevelValue therefore returns the
     * first option if called before any selection.
     */
    private int selectedPosition;

    public SkillLevelPopup(Context context, List<String> mDataOption) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        this.mDataOption = mDataOption;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_skill_level);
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
        CustomRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosKindAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        List<ItemOption> list = new ArrayList<>();
        // Options keep their list order, so an adapter position equals the index in mDataOption.
        for (String str : mDataOption) {
            list.add(new ItemOption(str));
        }
        mAdapter.setData(list);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        selectedPosition = position;
        mAdapter.setSelOption(position);
        dismiss();
    }

    public int getLevel() {
        return selectedPosition;
    }

    public String getLevelValue() {
        // Reads from the adapter's data rather than mDataOption; the two hold the same strings in
        // the same order.
        return mAdapter.getData(selectedPosition).getOption();
    }

    public int getKind() {
        // Selection number 0 maps to 1, 1 maps to 2, and any other number falls back to 1.
        switch (mAdapter.getSelNumber()) {
            case 0:
                return 1;
            case 1:
                return 2;
        }
        return 1;
    }

    public int getMethod() {
        // Uses the same mapping as getKind, but any other number returns -1 instead of 1.
        switch (mAdapter.getSelNumber()) {
            case 0:
                return 1;
            case 1:
                return 2;
        }
        return -1;
    }

    /**
     * Stores the position for getLevel and getLevelValue, and marks it in the adapter when one
     * exists, so the list opens with that row selected.
     */
    public void setSelPosition(int position) {
        this.selectedPosition = position;
        if (mAdapter != null) {
            mAdapter.setSelOption(position);
        }
    }
}
