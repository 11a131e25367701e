/*
 * Binds each company a person may join into a list row with its name, kind, picture and a
 * join-status label, and fills an optional footer with text given through setFootContent. The
 * adapter keeps the RecyclerView it is attached to, so setStatusJoinText can rewrite the label of
 * a visible row in place after an apply action without rebinding the list. Otherwise the label is
 * chosen from each item's creType when the row is bound.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.mine.multitem.item.ItemWpTobeAddedInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * @desc : 个人-加入珍珠or珊瑚页面 -> 加入适配器
 */
public class PerWpTobeAddedAdapter extends BaseAdapter<ItemWpTobeAddedInfo> {

    /**
     * Footer text read by convertFoot. Setting it does not notify, so the footer shows the new
     * text only from its next bind.
     */
    private String strFootContent;
    private Context context;
    /**
     * Reassigned on every convert, so it refers to the label of the row bound most recently, not
     * to any chosen row.
     */
    private TextView tvStatusJoin;
    /** The list this adapter is attached to, where setStatusJoinText finds the row acted upon. */
    private RecyclerView recyclerView;

    public PerWpTobeAddedAdapter(Context context) {this.context = context;}

    @Override
    public int getLayoutRes(int viewType) { return R.layout.item_perwp_tobe_added; }

    @Override
    public void convert(BaseViewHolder holder, ItemWpTobeAddedInfo info, int position) {
        if (!TextUtils.isEmpty(info.getEnterpriseName())) {
            holder.setText(R.id.tv_company_name, info.getEnterpriseName());
        } else {
            holder.setText(R.id.tv_company_name, "");
        }
        // A non-empty kind must be a decimal string for parseInt; a null or empty kind clears the
        // label instead.
        if (!TextUtils.isEmpty(info.getKind())) {
            holder.setText(R.id.tv_company_kind, EnumCompanyType.getCompanyType(Integer.parseInt(info.getKind())));
        } else {
            holder.setText(R.id.tv_company_kind, "");
        }

        CircleImageView view = (CircleImageView) holder.find(R.id.civ_icon);
        Glide.with(context).load(info.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(view);

        holder.setVisibility(R.id.iv_enter, View.VISIBLE);
        tvStatusJoin = holder.find(R.id.tv_status_join);
        // A creType of 3 shows the already-applied text; any other value offers the apply action.
        if (info.getCreType() == 3) {
            tvStatusJoin.setText(this.context.getString(R.string.str_had_applied));
        } else {
            tvStatusJoin.setText(this.context.getString(R.string.str_apply_join));
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int viewType) {
        if (viewType == R.layout.item_perwp_tobe_added) {
            holder.setClickable(R.id.tv_status_join, true);
        }
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int viewType, int position) {
        super.convertFoot(holder, viewType, position);
        // Only a footer of the item_perwp_foot layout receives the text; other footer types get
        // only the base class binding.
        if (viewType == R.layout.item_perwp_foot) {
            holder.setText(R.id.tv_foot_content, strFootContent);
        }
    }

    public void setFootContent(String strFootContent) {
        this.strFootContent = strFootContent;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Changes the label of the row at this adapter position (as given to the click listener) while
     * it is shown; a row not shown, or no list yet, is left alone.
     */
    public void setStatusJoinText(int position, String joinText) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
        // The new text is written to the view only, not to the item, so a later bind of that row
        // brings back the label chosen from getCreType.
        if (holder != null) {
            ((TextView) holder.itemView.findViewById(R.id.tv_status_join)).setText(joinText);
        }
    }
}
