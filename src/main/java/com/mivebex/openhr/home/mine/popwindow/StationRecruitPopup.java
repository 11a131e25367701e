/*
 * Lists the job titles of the given station entries as single-choice rows in a bottom sheet. A tap
 * marks the row, stores its index and closes the popup. The host then maps getAdapterPosition back
 * into its own list.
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
import com.mivebex.openhr.mvp.item.ItemStationListInfo;
import com.mivebex.openhr.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class StationRecruitPopup extends BasePopupWindow implements OnItemClickListener, View.OnClickListener {

    private Context context;
    private OptionPosKindAdapter mAdapter;
    private List<ItemStationListInfo> data;
    /**
     * -1 means no row was picked, for example when the popup is closed without a tap, so callers
     * must check for it before indexing their list.
     */
    private int adapterPosition=-1;

    public StationRecruitPopup(Context context,List<ItemStationListInfo> data) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        // Must be non-null, because initView iterates it during construction; only getJobTitle of
        // each entry is shown.
        this.data=data;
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
        // Order is kept, so adapter position i corresponds to data.get(i).
        for (ItemStationListInfo option : data) {
            ItemOption optionData = new ItemOption(option.getJobTitle());
            mdata.add(optionData);
        }
        mAdapter.setData(mdata);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(@NonNull View itemView, int selOption) {
        if (mAdapter != null) {
            mAdapter.setSelOption(selOption);
        }
        // Stored before dismiss(), so the value is ready when the host reacts to the popup
        // closing.
        adapterPosition=selOption;
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
