/*
 * Binds the header row of the integrity list and opens the full comment list when that row is
 * tapped. With a score, it shows the score and its end and bottom labels. With an empty score, it
 * shows a "no evaluation" text and hides the two labels. Tapping rel_top opens
 * EnpWpTotalStaffCommentActivity with the person's id, name, avatar and credit grade, but only
 * when a score exists and personal is non-null. Otherwise the tap shows the same "no evaluation"
 * text as a toast.
 */
package com.mivebex.openhr.home.message.multitem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpTotalStaffCommentActivity;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpPageInfo;
import com.mivebex.openhr.utils.IntentUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class MultiItemMsgViewIntegrityTop implements IMultiItem {
    private Context context;
    /**
     * Preformatted score text; null or empty means no evaluations and also blocks the click.
     */
    private String score;
    private ItemPerWpPageInfo.PersonalBean personal;

    public MultiItemMsgViewIntegrityTop(Context context, String score, ItemPerWpPageInfo.PersonalBean personal) {
        this.context = context;
        this.score = score;
        this.personal = personal;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.jmui_chat_item_custom_view_integrity_top;
    }

    @Override
    public void convert(BaseViewHolder helper) {
        if (TextUtils.isEmpty(score)) {
            helper.setText(R.id.tv_score, context.getString(R.string.str_temp_none_evaluation));
            // All three visibilities are set in both branches, so a reused holder does not keep
            // the state of its previous item.
            helper.setVisibility(R.id.tv_score, View.VISIBLE);
            helper.setVisibility(R.id.tv_score_end, View.GONE);
            helper.setVisibility(R.id.tv_score_bottom, View.GONE);
        } else {
            helper.setText(R.id.tv_score, score);
            helper.setVisibility(R.id.tv_score, View.VISIBLE);
            helper.setVisibility(R.id.tv_score_end, View.VISIBLE);
            helper.setVisibility(R.id.tv_score_bottom, View.VISIBLE);
        }
        RelativeLayout mRelTop = (RelativeLayout) helper.find(R.id.rel_top);
        // A new listener is set on each bind, so it captures this item's score and personal.
        mRelTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(score) && personal != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("personalId", personal.getUserId());
                    bundle.putString("userName", personal.getRealname());
                    bundle.putString("headPic", personal.getHeadPic());
                    // The grade passed on is the person's raw credit grade from personal, not the
                    // score text shown here.
                    bundle.putInt("grade", personal.getCreditGrade());
                    IntentUtil.getInstance().intentAction(context, EnpWpTotalStaffCommentActivity.class, bundle);
                } else {
                    ToastUtil.showToast(context.getString(R.string.str_temp_none_evaluation));
                }
            }
        });
    }

    @Override
    public int getSpanSize() {
        return 0;
    }
}
