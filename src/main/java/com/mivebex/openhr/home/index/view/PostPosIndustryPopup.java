/*
 * A bottom popup that shows the supplied strings as a selectable list and reports the index of the
 * tapped row to a TransferNum callback. Construction stores the list and the callback, then
 * initView wraps each string in an ItemOption, keeping their order, and registers the popup as the
 * adapter's click listener. A tap marks the row in the adapter, dismisses the popup and then calls
 * setPosition with that index.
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
import com.mivebex.openhr.home.index.adapter.OptionPosKindAdapter;
import com.mivebex.openhr.mvp.item.ItemOption;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class PostPosIndustryPopup extends BasePopupWindow implements OnItemClickListener {

    private TransferNum mTransferNum;
    /**
     * The rows are built from this list once, in initView, so assigning a new list to this public
     * field afterwards does not change what the adapter shows.
     */
    public List<String> mDataOption;

    public OptionPosKindAdapter mAdapter;

    public PostPosIndustryPopup(Context context, List<String> strings, TransferNum listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        mDataOption = strings;
        mTransferNum = listener;
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pos_industry);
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
        RecyclerView mRcvCarKind = findViewById(R.id.rcv_posindustry);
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
        // This runs after dismiss, and the position indexes the original strings list, so tapping
        // the first row reports 0.
        mTransferNum.setPosition(position);
    }

    /**
     * This interface is a type separate from PostPosCarkindPopup.TransferNum even though it has
     * the same shape, so a listener must implement each interface it is passed as.
     */
    public interface TransferNum {
        void setPosition(int position);
    }
}
