/*
 * Shows an offer the employer has sent as a list row. It uses the same item_emit_invite layout as
 * the invitation row, switches between the full-time and part-time markers, and maps the reject
 * code to offer status text.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 雇主发出的offer
 */

public class ItemEmitOffer implements IMultiItem{

    private String post;    //职位
    private String name;    //对方姓名
    /**
     * Must not be null, because convert unboxes it in an if.
     */
    private Boolean fullCareer;//是否是全职
    /**
     * The case labels below give the codes: 0 pending, 1 declined by the other party, 2 accepted.
     */
    private int reject;

    public ItemEmitOffer(String post, String name, Boolean fullCareer,int reject) {
        this.post = post;
        this.name = name;
        this.fullCareer = fullCareer;
        this.reject = reject;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emit_invite;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        holder.setText(R.id.tv_post,post);
        holder.setText(R.id.tv_name,name);
        if (fullCareer){
            holder.setVisibility(R.id.half_career,View.GONE);
            holder.setVisibility(R.id.full_career,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.half_career,View.VISIBLE);
            holder.setVisibility(R.id.full_career,View.GONE);
        }
        // Any code other than 0, 1 or 2 leaves tv_status with its previous text.
        switch (reject) {
            case 0://0:待处理
                holder.setText(R.id.tv_status, "已发Offer");
                break;
            case 1://1：对方已拒绝
                holder.setText(R.id.tv_status, "对方已婉拒Offer");
                break;
            case 2://2：对方已同意
                holder.setText(R.id.tv_status, "对方已同意Offer");
                break;
            default:
                break;
        }
    }
}
