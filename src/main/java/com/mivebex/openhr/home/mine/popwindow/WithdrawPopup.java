/*
 * Lets the user pick one of the given cards in a bottom sheet. An inner adapter draws each card
 * with its logo, name and last four digits, and shows a tick on the selected row. A row tap only
 * moves the selection and stores its index. btn_sure closes the popup, and the host then reads
 * getSelectedPosition.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.ItemCard;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.OnItemClickListener;

public class WithdrawPopup extends BasePopupWindow implements View.OnClickListener{

    private List<ItemCard> payWayList;
    private Button btnSure;
    /**
     * Defaults to 0, matching the adapter's initial selNumber, so the first card is both ticked
     * and reported when the user confirms without tapping.
     */
    private int selectedPosition;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_payment_style);
    }



    public WithdrawPopup(Context context,List<ItemCard> data) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        payWayList=data;
        initView();
    }



    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recy_payment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        OptionPaymentAdapter mAdapter = new OptionPaymentAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(payWayList);
        // A tap does not close the popup, so the user can change the choice until btn_sure is
        // pressed.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View itemView, int selOption) {
                mAdapter.setSelOption(selOption);
                selectedPosition=selOption;
            }
        });
        btnSure=findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                dismiss();
                break;
        }
    }

    private class OptionPaymentAdapter extends BaseAdapter<ItemCard> {

        private Context context;
        /**
         * Starts at 0, so row 0 shows the tick before any tap.
         */
        private int selNumber;

        public OptionPaymentAdapter(Context context) {
            this.context = context;
        }

        public void setSelOption(int selOption) {
            selNumber = selOption;
            // Rebinds every row, so the old tick disappears. For example, moving from 0 to 2 hides
            // row 0's tick and shows row 2's.
            notifyDataSetChanged();
        }


        @Override
        public void convert(BaseViewHolder holder, ItemCard item, int position) {
            ImageView ivHead = holder.find(R.id.iv_payment);
            // Loads the logo cropped to a circle, showing person_default while loading and when
            // loading fails.
            Glide.with(context).load(item.getBankLogo()).apply(new RequestOptions().circleCrop().placeholder(R.drawable.person_default).error(R.drawable.person_default)).into(ivHead);


            // Builds a label such as "name(1234)" from the last four characters of the card
            // number, so the number must be at least four characters long or substring throws.
            holder.setText(R.id.tv_payment,item.getBankName()+"("+ item.getCardNumber().substring(item.getCardNumber().length() - 4)+")");

            ImageView imSelected = holder.find(R.id.iv_selected);
            // Only the row whose position equals selNumber is ticked; every other row hides its
            // tick.
            if (selNumber == position) {
                imSelected.setVisibility(View.VISIBLE);
            } else {
                imSelected.setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.item_popup_payment;
        }
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
