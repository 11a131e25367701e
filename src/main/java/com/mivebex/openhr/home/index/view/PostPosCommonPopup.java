/*
 * A bottom popup, at least MiveBexApplication.width wide, with one row per map in the supplied
 * list, showing each map's "Edu" value. Tapping a row marks it in the adapter, records its index
 * in selectPos and dismisses the popup. Callers then read the choice back: getSelectPos turns the
 * index into the row's "Level" number, and getValue returns its "Edu" text. setSelectPos presets a
 * row by index.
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
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class PostPosCommonPopup extends BasePopupWindow implements OnItemClickListener {

    private List<Map<String, String>> mDataOption;

    /**
     * This is an index into mDataOption for the chosen row, and it stays -1 until a row is tapped
     * or set.
     */
    private int selectPos = -1;

    private OptionPosKindAdapter mAdapter;

    public PostPosCommonPopup(Context context, List<Map<String, String>> source) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        this.mDataOption = source;
        initView();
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
        mAdapter = new OptionPosKindAdapter(getContext());
        mRcvCarKind.setAdapter(mAdapter);
        List<ItemOption> itemOptions = new ArrayList<>();
        // A map without an "Edu" key produces an ItemOption built from null.
        for (Map<String, String> item : mDataOption) {
            itemOptions.add(new ItemOption(item.get("Edu")));
        }
        mAdapter.setData(itemOptions);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        if (mAdapter != null) {
            mAdapter.setSelOption(position);
        }
        this.selectPos = position;
        dismiss();
    }

    /**
     * Returns the row's "Level" entry parsed as an int, not the index. For example, "3" gives 3. A
     * non-numeric value throws NumberFormatException. -1 when no row was chosen.
     */
    public int getSelectPos() {
        if (selectPos < 0) return -1;
        return Integer.parseInt(mDataOption.get(selectPos).get("Level"));
    }

    /**
     * The index is stored unchecked. getSelectPos and getValue later index mDataOption with it, so
     * a value past the end throws IndexOutOfBoundsException there, and any negative value makes
     * getSelectPos return -1.
     */
    public void setSelectPos(int selectPos) {
        if (mAdapter != null) {
            this.selectPos = selectPos;
            mAdapter.setSelOption(selectPos);
        }
    }

    /**
     * This requires a selected row: with selectPos still at -1, get(-1) throws
     * IndexOutOfBoundsException, because this method has no guard like the one in getSelectPos.
     */
    public String getValue() {
        return mDataOption.get(selectPos).get("Edu");
    }
}
