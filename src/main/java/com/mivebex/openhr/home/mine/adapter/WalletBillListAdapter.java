/*
 * Binds wallet bill entries into item_bill_item rows, each showing a type label, a formatted
 * creation time, a signed amount and a counterparty name. The amount and its colour come from
 * comparing the expenditure and income text against "0.00", and the name depends on the bill type.
 * setBtnRefreshListener stores two click listeners in fields.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.enumdata.EnumBillType;
import com.mivebex.openhr.home.mine.multitem.ItemBill;
import com.mivebex.openhr.utils.CalendarUtil;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 我的钱包账单列表adapter
 */

public class WalletBillListAdapter extends BaseAdapter<ItemBill> {

    private Context context;

    public WalletBillListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemBill itemBill, int i) {
        holder.setText(R.id.tv_bills_type, EnumBillType.getCompanyType(itemBill.getBillsType()));
        holder.setText(R.id.tv_time, CalendarUtil.genTimeStrToSureTimeStr(itemBill.getCreateTime()));
        // Both amounts are compared as strings, so only the exact text "0.00" counts as zero.
        String expenditure = itemBill.getExpenditure().toString();
        String income = itemBill.getIncome().toString();
        TextView balanceView =(TextView) holder.find(R.id.tv_balance);
        // Expenditure takes precedence: expenditure "12.50" shows as -12.50 in chat_text_color.
        // Otherwise a non-zero income such as "8.00" shows +8.00 in clr_main, and a bill with both
        // at 0.00 shows +0.00.
        if (!"0.00".equals(expenditure)) {//支出
            balanceView.setText("-"+expenditure);
            balanceView.setTextColor(context.getResources().getColor(R.color.chat_text_color));
        } else if (!"0.00".equals(income)) {//收入
            balanceView.setText("+"+income);
            balanceView.setTextColor(context.getResources().getColor(R.color.clr_main));
        } else {
            balanceView.setText("+0.00");
            balanceView.setTextColor(context.getResources().getColor(R.color.clr_main));
        }
        // Type 1 shows the user's real name from the stored user info, type 2 the bank name, and
        // every other type a fixed company name.
        switch (itemBill.getBillsType()) {
            case 1:
                holder.setText(R.id.tv_name, ConstantData.getUserInfo().getRealname());
                break;
            case 2:
                holder.setText(R.id.tv_name, itemBill.getBankName());
                break;
            // Type 4 repeats the amount logic above with the same result for non-zero values,
            // differing only in showing -0.00 when both amounts are zero.
            case 4:
                holder.setText(R.id.tv_name, "共享人才有限公司");
                if (!"0.00".equals(expenditure)) {//支出
                    balanceView.setText("-"+expenditure);
                    balanceView.setTextColor(context.getResources().getColor(R.color.chat_text_color));
                } else if (!"0.00".equals(income)) {//收入
                    balanceView.setText("+"+income);
                    balanceView.setTextColor(context.getResources().getColor(R.color.clr_main));
                } else {
                    balanceView.setText("-0.00");
                    balanceView.setTextColor(context.getResources().getColor(R.color.clr_main));
                }
                break;
            case 5:
                holder.setText(R.id.tv_name, "共享人才有限公司");
                break;
            default:
                holder.setText(R.id.tv_name, "共享人才有限公司");
                break;
        }
    }

    @Override
    protected void bindError(BaseViewHolder holder) {
        super.bindError(holder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        super.bindEmpty(holder);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_bill_item;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }


    /**
     * Hold the two listeners passed to setBtnRefreshListener.
     */
    private View.OnClickListener errorLisnter ;
    private View.OnClickListener noneLisnter ;
    public void setBtnRefreshListener(View.OnClickListener errorLisnter,View.OnClickListener noneLisnter) {
        this.errorLisnter = errorLisnter;
        this.noneLisnter = noneLisnter;
    }
}
