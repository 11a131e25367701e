/*
 * Shows an interview invitation the job seeker received as a list row. It reuses item_emit_invite,
 * puts the company name into the tv_name slot, shows either the full-time or the part-time marker,
 * and chooses the status text from the agree code.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 个人-被雇方收到的邀请
 */

public class ItemInvitationPost implements IMultiItem{
    private String post;    //职位
    private String company;    //公司
    /**
     * Must not be null, because convert unboxes it in an if, which throws NullPointerException on
     * null.
     */
    private Boolean fullCareer;//是否是全职
    private int agree;// 0:待处理 1：已拒绝 2：已同意


    public ItemInvitationPost(String post, String company, Boolean fullCareer, int agree) {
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
        // For example, agree 2 shows the accepted-invitation text; a value outside 0 to 2 leaves
        // tv_status unchanged.
        switch (agree) {
            case 0://0:待处理
                holder.setText(R.id.tv_status, "收到面试邀请");
                break;
            case 1://1：已拒绝
                holder.setText(R.id.tv_status, "已婉拒面试邀请");
                break;
            case 2://2：已同意
                holder.setText(R.id.tv_status, "已同意面试邀请");
                break;
            default:
                break;
        }
    }
}
