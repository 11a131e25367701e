/*
 * Shows a job application the employer received as a list row, using the shared item_emit_invite
 * layout. Its status is a Boolean rather than a code, so only two texts are possible: declined or
 * received.
 */
package com.mivebex.openhr.home.mine.multitem;

import android.view.View;

import com.mivebex.openhr.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**雇主收到的应聘申请
 *
 */

public class ItemReceiveApply implements IMultiItem {

    private String post;    //职位
    private String name;    //求职者
    private Boolean fullCareer;//是否是全职
    /**
     * Both this field and fullCareer are unboxed in convert, so neither may be null.
     */
    private Boolean reject;

    public ItemReceiveApply(String post, String name, Boolean fullCareer,Boolean reject) {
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
        // true shows the declined-application text; false shows the received-application text.
        if (reject){
            holder.setText(R.id.tv_status,"已婉拒应聘申请");
        }else {
            holder.setText(R.id.tv_status,"收到应聘申请");
        }
    }
}
