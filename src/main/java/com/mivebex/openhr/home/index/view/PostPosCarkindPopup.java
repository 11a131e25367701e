/*
 * A bottom-anchored popup that lists the given strings as selectable rows beneath three clickable
 * header sections, sliding up on show and down on dismiss. The constructor stores the strings and
 * the listener before calling initView. initView wraps each string in an ItemOption, hands the
 * list to OptionPosKindAdapter and registers the popup as the adapter's item listener. A row tap
 * marks that row selected, dismisses the popup and then reports the tapped index through
 * TransferNum, so the caller receives a position into the same list it passed in.
 */
package com.mivebex.openhr.home.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;
import com.mivebex.openhr.utils.UIutils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class PostPosCarkindPopup extends BasePopupWindow implements OnItemClickListener, View.OnClickListener {

    private int levelStatus = 1;// 1一级 2二级 3三级

    private TransferNum mTransferNum;
    private List<String> mDataOption;

    private RelativeLayout relLevelFirst;
    private RelativeLayout relLevelSecond;
    private RelativeLayout relLevelThird;

    private TextView tvLevelFirst;
    private TextView tvLevelSecond;
    private TextView tvLevelThird;

    private View viewLevelFirst;
    private View viewLevelSecond;
    private View viewLevelThird;

    private OptionPosKindAdapter mAdapter;

    /**
     * Both fields must be assigned before initView runs, because initView iterates mDataOption and
     * the click path later calls mTransferNum; a null strings list fails in initView with a
     * NullPointerException.
     */
    public PostPosCarkindPopup(Context context, List<String> strings, TransferNum listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        mDataOption = strings;
        mTransferNum = listener;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_career_kind);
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
        relLevelFirst = findViewById(R.id.rel_level_first);
        relLevelFirst.setOnClickListener(this);
        tvLevelFirst = findViewById(R.id.tv_level_first);
        // Only the first header starts selected, and only its underline view is sized to the
        // measured width of its text; the second and third underlines keep their layout widths.
        tvLevelFirst.setSelected(true);
        viewLevelFirst = findViewById(R.id.view_level_first);
        setViewWidth(viewLevelFirst, UIutils.measureSpecTextViewWidth(tvLevelFirst));

        relLevelSecond = findViewById(R.id.rel_level_second);
        relLevelSecond.setOnClickListener(this);
        tvLevelSecond = findViewById(R.id.tv_level_second);
        viewLevelSecond = findViewById(R.id.view_level_second);

        relLevelThird = findViewById(R.id.rel_level_third);
        relLevelThird.setOnClickListener(this);
        tvLevelThird = findViewById(R.id.tv_level_third);
        viewLevelThird = findViewById(R.id.view_level_third);

        RecyclerView mRcvCarKind = findViewById(R.id.rcv_career_kind);
        mRcvCarKind.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosKindAdapter(getContext());
        mRcvCarKind.setAdapter(mAdapter);
        // Each string becomes one ItemOption in the same order, so adapter position i matches
        // index i of mDataOption, and that index is what onItemClick reports.
        List<ItemOption> itemOptions = new ArrayList<>();
        for (String item : mDataOption) {
            itemOptions.add(new ItemOption(item));
        }
        mAdapter.setData(itemOptions);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        if (mAdapter != null) {
            mAdapter.setSelOption(position);
        }
        dismiss();
        mTransferNum.setPosition(position);
    }

    /**
     * The owner supplies this callback to receive the index of the chosen row.
     */
    public interface TransferNum {
        void setPosition(int position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_level_first:
                break;
        }
    }

    /**
     * The cast requires the view's parent to be a RelativeLayout, or a ClassCastException is
     * thrown. The float is truncated toward zero, so 87.9 becomes 87, and it is written into the
     * view's existing params object.
     */
    private void setViewWidth(View view, float width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int) width;
    }

    private void replaceViewTop(@IntRange(from = 1, to = 3) int level) {
        switch (level) {
            case 1:
                relLevelFirst.setVisibility(View.VISIBLE);
                break;
        }
    }
}
