package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.message.item.ItemNotify;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MsgNotifyAdapter extends BaseAdapter<ItemNotify> {

    private Context context;
    public MsgNotifyAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_notify;
    }

    @Override
    public void convert(BaseViewHolder holder,ItemNotify itemNotify, int position) {
        ImageView imageView = holder.findImage(R.id.iv_start);
        imageView.setBackground(context.getResources().getDrawable(itemNotify.getmBackColor()));
        imageView.setImageResource(itemNotify.getmImage());
        if(itemNotify.getmTitle()!=null){
            holder.setText(R.id.tv_title, itemNotify.getmTitle());
        }

        if (itemNotify.getmNum() == 0){
            holder.setVisibility(R.id.tv_num, View.GONE);
        }else {
            holder.setVisibility(R.id.tv_num, View.VISIBLE);
            holder.setText(R.id.tv_num, String.valueOf(itemNotify.getmNum()));
        }
        if (position == 0){
            holder.setVisibility(R.id.view,View.GONE);
        }else {
            holder.setVisibility(R.id.view,View.VISIBLE);
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
}
