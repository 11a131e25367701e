/*
 * Lists invitations to join a company in item_perwp_invite_join rows. Each row has a circular head
 * picture, a name and a formatted time, under a footer whose text the caller supplies. Refuse and
 * agree buttons are marked clickable in bind, while convert only fills in data.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpInviteJoinInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerWpInviteJoinAdapter extends BaseAdapter<ItemPerWpInviteJoinInfo> {

    public PerWpInviteJoinAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder,int layoutId) {
        // Only item_perwp_invite_join views get clickable refuse and agree buttons; other layouts
        // are left alone.
        if (layoutId == R.layout.item_perwp_invite_join){
            holder.setClickable(R.id.tv_refuse,true);
            holder.setClickable(R.id.tv_agree,true);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, ItemPerWpInviteJoinInfo itemPerWpInviteJoinInfo, int position) {
        //显示头像
        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.civ_icon);

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_personal_icon)
                .error(R.drawable.default_personal_icon);

        Glide.with(context)
                .load(itemPerWpInviteJoinInfo.getHeadPic())
                .apply(options)
                .into(circleImageView);

        //显示公司名称
        if (!TextUtils.isEmpty(itemPerWpInviteJoinInfo.getRealName())) {
            // The realName value fills tv_company_name; empty or null becomes "" so reused rows
            // are cleared.
            holder.setText(R.id.tv_company_name, itemPerWpInviteJoinInfo.getRealName());
        } else {
            holder.setText(R.id.tv_company_name, "");
        }

        //显示时间
        holder.setText(R.id.tv_time, CalendarUtil.genTimeStrToSureTimeStr(itemPerWpInviteJoinInfo.getModifyTime()));
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutId, int itemCount) {
        super.convertFoot(holder,layoutId,itemCount);
        // Writes the text stored by setFootContent, which stays null until that method is called.
        if (layoutId == R.layout.item_perwp_foot){
            holder.setText(R.id.tv_foot_content, strFootContent);
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_perwp_invite_join;
    }

    /**
     * Only stores the text; the footer shows it at its next bind.
     */
    public void setFootContent(String content){
        this.strFootContent = content;
    }

    private Context context;
    private String strFootContent;
}
