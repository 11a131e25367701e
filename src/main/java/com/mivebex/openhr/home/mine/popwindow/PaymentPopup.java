/*
 * Bottom popup that lists the caller's payment options and records which one was tapped. Tapping a
 * row tells OptionPaymentAdapter to mark it and stores its index. The confirm button only
 * dismisses the popup. getSelectedPosition returns the stored index, which is 0 if no row was
 * tapped.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.adapter.OptionPaymentAdapter;
import com.mivebex.openhr.mvp.item.ItemPayWay;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

public class PaymentPopup extends BasePopupWindow implements View.OnClickListener {

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_payment_style);
    }

    private List<ItemPayWay> payWayList;
    private Button btnSure;

    public PaymentPopup(Context context, List<ItemPayWay> _payWayList) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // The list is stored before initView, which hands it to the adapter.
        payWayList = _payWayList;
        initView();
    }

    private void initView() {
        RecyclerView recy_payment = findViewById(R.id.recy_payment);
        recy_payment.setLayoutManager(new LinearLayoutManager(getContext()));
        final OptionPaymentAdapter mAdapter = new OptionPaymentAdapter(getContext());
        recy_payment.setAdapter(mAdapter);

        mAdapter.setData(payWayList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // The adapter shows the mark, and the index is kept here so callers can read it
                // through getSelectedPosition.
                mAdapter.setSelOption(position);
                selectedPosition = position;
            }
        });
        btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirming does not report the choice itself; the caller reads it through
        // getSelectedPosition.
        if (v.getId() == R.id.btn_sure) {
            dismiss();
        }
    }

    /**
     * Defaults to 0, so confirming without tapping reports the first option.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
