/*
 * Shows an interview invitation the employer has sent as a list row. convert puts the position and
 * the other party's name into the shared item_emit_invite layout, shows either the full-time or
 * the part-time marker, and picks the status text from the reject code.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 职位邀约-雇主发出的邀约
 */

public class ItemEmitInvite implements IMultiItem {

    private String post;    //职位
    private String name;    //对方姓名
    /**
     * Must not be null, because convert unboxes it in an if, and a null Boolean throws
     * NullPointerException there.
     */
    private Boolean fullCareer;//是否是全职
    private int reject;//  0:待处理  1：对方已拒绝  2：对方已同意

    public ItemEmitInvite(String post, String name, Boolean fullCareer,int reject) {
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
        // For example, reject 1 sets the declined-invitation text; any value outside 0 to 2 leaves
        // tv_status as it was.
        switch (reject) {
            case 0://0:待处理
                holder.setText(R.id.tv_status, "已发面试邀请");
                break;
            case 1://1：对方已拒绝
                holder.setText(R.id.tv_status, "对方已婉拒面试邀请");
                break;
            case 2://2：对方已同意
                holder.setText(R.id.tv_status, "对方已同意面试邀请");
                break;
            default:
                break;
        }
    }
}
