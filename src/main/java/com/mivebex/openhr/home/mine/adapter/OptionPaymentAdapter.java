/*
 * Shows payment options in item_popup_payment rows, each with a circular icon loaded by Glide, the
 * option name and a check mark. The selected row is tracked by position in selNumber rather than
 * on the items, so setSelOption alone decides which row shows the mark.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemPayWay;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class OptionPaymentAdapter extends BaseAdapter<ItemPayWay> {

    private Context context;

    public OptionPaymentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutId) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemPayWay itemPayWay, int position) {
        ImageView imageView = (ImageView) holder.find(R.id.iv_payment);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.person_default)
                .error(R.drawable.person_default);

        Glide.with(context)
                .load(itemPayWay.getIcon())
                .apply(options)
                .into(imageView);

        holder.setText(R.id.tv_payment, itemPayWay.getName());

        ImageView iv_selected = (ImageView) holder.find(R.id.iv_selected);
        // Only the row whose position equals selNumber is marked; selNumber starts at 0, so the
        // first row is marked until setSelOption is called.
        if (selNumber == position) {
            iv_selected.setVisibility(View.VISIBLE);
        }else {
            iv_selected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_popup_payment;
    }

    public void setSelOption(int position) {
        selNumber = position;
        // Every row is rebound so the previously marked row also hides its check.
        notifyDataSetChanged();
    }

    private int selNumber;
}
