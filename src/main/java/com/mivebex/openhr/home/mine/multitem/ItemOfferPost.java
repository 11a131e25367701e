/*
 * Shows an offer the job seeker received as a list row. It uses the shared item_emit_invite
 * layout, with the hiring company in the tv_name slot, switches between the full-time and
 * part-time markers, and maps the agree code to offer status text.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 被雇方收到offer的职位信息
 */

public class ItemOfferPost implements IMultiItem {

    private String post;    //职位
    private String company;    //申请职位的公司
    /**
     * Must not be null, because convert unboxes it in an if.
     */
    private Boolean fullCareer;//是否是全职
    /**
     * The case labels below give the codes: 0 pending, 1 declined, 2 accepted.
     */
    private int agree;

    public ItemOfferPost(String post, String company, Boolean fullCareer,int agree) {
        this.post = post;
        this.company = company;
        this.fullCareer = fullCareer;
        this.agree = agree;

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
        holder.setText(R.id.tv_name,company);
        if (fullCareer){
            holder.setVisibility(R.id.half_career,View.GONE);
            holder.setVisibility(R.id.full_career,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.half_career,View.VISIBLE);
            holder.setVisibility(R.id.full_career,View.GONE);
        }
        // Any code other than 0, 1 or 2 leaves tv_status with its previous text.
        switch (agree) {
            case 0://0:待处理
                holder.setText(R.id.tv_status, "收到Offer");
                break;
            case 1://1：已拒绝
                holder.setText(R.id.tv_status, "已婉拒Offer");
                break;
            case 2://2：已同意
                holder.setText(R.id.tv_status, "已同意Offer");
                break;
            default:
                break;
        }
    }
}
