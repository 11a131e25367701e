/*
 * Binds each approver entry of a supplementary-record approval to one row of a vertical progress
 * list, showing a status glyph and label, an avatar and a name. All per-row work happens in
 * convert, which receives the item for a position; bind is left empty. Both colors are resolved
 * once in the constructor and reused for every row, so styling a row needs no color lookups.
 */
package com.mivebex.openhr.home.work.audit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.home.work.audit.bean.ItemSupplyAuditerBean;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.font.FontIconView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 补录审核人进度
 */
public class SupplyAuditerProgressAdapter extends BaseAdapter<ItemSupplyAuditerBean> {

    /**
     * Used only for string lookups in convert; Glide is given the application context instead.
     */
    private Context context;
    /**
     * Glyph tints: clrSelected is used only for approved rows, and clrUnSelected for every other
     * status.
     */
    private final int clrSelected, clrUnSelected;

    public SupplyAuditerProgressAdapter(Context context) {
        this.context = context;

        clrSelected = context.getResources().getColor(R.color.clr_bg_start);
        clrUnSelected = context.getResources().getColor(R.color.clr_secondary_text);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_supply_auditer_progress;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public void convert(BaseViewHolder holder, ItemSupplyAuditerBean item, int position) {
        // Hides the connector above the first row and the one below the last, so connectors only
        // join neighbouring rows; with one item, position 0 is both first and last and both are
        // hidden.
        holder.setVisibility(R.id.view_above,position==0?View.GONE:View.VISIBLE);
        holder.setVisibility(R.id.view_below,position==getData().size()-1?View.GONE:View.VISIBLE);

        FontIconView fivSelected = holder.find(R.id.fiv_selected);
        TextView tvStatus = holder.find(R.id.tv_status);
        //状态 1同意 2未通过 其他待处理
        if (item.getStatus()==1) {
            // Only this branch uses the selected glyph and highlight color; the other two branches
            // share the unselected glyph and color and differ only in the label text.
            fivSelected.setText(context.getString(R.string.str_font_selected));
            fivSelected.setTextColor(clrSelected);

            tvStatus.setText(context.getString(R.string.str_audit_agreed));
        } else if (item.getStatus()==2) {
            fivSelected.setText(context.getString(R.string.str_font_unselected));
            fivSelected.setTextColor(clrUnSelected);

            tvStatus.setText("未通过");
        } else {
            fivSelected.setText(context.getString(R.string.str_font_unselected));
            fivSelected.setTextColor(clrUnSelected);

            tvStatus.setText(context.getString(R.string.str_audit_to_be_processed));
        }

        CircleImageView civAvatar = holder.find(R.id.civ_avatar);
        // Glide only loads when a URL is present; otherwise the default avatar is shown. If that
        // load fails, the default avatar is shown.
        if (!TextUtils.isEmpty(item.getApprovalHead())) {
            Glide.with(MiveBexApplication.getContext())
                    .load(item.getApprovalHead())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.person_default)
                            .error(R.drawable.person_default))
                    .into(civAvatar);
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier row's
            // avatar cannot arrive after the default image is set.
            Glide.with(MiveBexApplication.getContext()).clear(civAvatar);
            civAvatar.setImageResource(R.drawable.person_default);
        }

        // An empty or null name is replaced with a placeholder string, so a recycled row never
        // keeps the previous row's name.
        if (!TextUtils.isEmpty(item.getApprovalName())) {
            holder.setText(R.id.tv_name,item.getApprovalName());
        } else {
            holder.setText(R.id.tv_name,context.getString(R.string.str_null_string));
        }

    }

}
