/*
 * A bottom popup, at least MiveBexApplication.width wide, that fades in and out and lists the
 * supplied strings inside a CustomRecyclerView. A tap marks the row in the adapter and dismisses
 * the popup without any callback. The owner reads the choice afterwards through getKind or
 * getMethod, which map the adapter's selection number in the same way, or presets a row with
 * setSelPosition.
 */
package com.mivebex.openhr.home.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;
import com.mivebex.openhr.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class PostPosKindPopup extends BasePopupWindow implements OnItemClickListener {

    private List<String> mDataOption;

    private Context context;

    private OptionPosKindAdapter mAdapter;

    public PostPosKindPopup(Context context, List<String> source) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        setMinWidth(MiveBexApplication.width);
        this.mDataOption = source;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_kind);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    private void initView() {
        CustomRecyclerView mRcvCarKind = findViewById(R.id.rcv_poskind);
        mRcvCarKind.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OptionPosKindAdapter(getContext());
        mRcvCarKind.setAdapter(mAdapter);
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
    }

    public int getKind() {
        // The adapter's selection number maps to a 1-based code: 0 gives 1, 1 gives 2, and any
        // other value gives -1, so a selection of 2 yields -1 and only the first two rows produce
        // a code.
        switch (mAdapter.getSelNumber()) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return -1;
        }
    }

    public int getMethod() {
        // This uses the same mapping as getKind and reads the same adapter state, so the two
        // methods always return the same number.
        switch (mAdapter.getSelNumber()) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * This presets a row by adapter index, through the same adapter call that a tap makes.
     */
    public void setSelPosition(int selPosition) {
        if (mAdapter != null) {
            mAdapter.setSelOption(selPosition);
        }
    }
}
