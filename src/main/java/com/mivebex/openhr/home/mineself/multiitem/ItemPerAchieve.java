/*
 * Renders one achievement category row in a multi-type list and opens that category's list screen
 * when the row is tapped. convert fills in the category label from the info item's type, then the
 * detail text and the entry count, and sets this object as the row's click listener. onClick then
 * puts the category, the view or edit mode, the user type and the owner id into extras and starts
 * PerAchieveListActivity for a result. The request code depends on userType, so the result returns
 * to either the job-seeker home activity or the company home activity.
 */
package com.mivebex.openhr.home.mineself.multiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.PerAchieveListActivity;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoShow;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 功能 个人成就
 */
public class ItemPerAchieve implements IMultiItem, View.OnClickListener {

    /**
     * Typed as Activity rather than Context because onClick needs startActivityForResult.
     */
    private Activity context;
    private ItemPerAchieveInfoShow itemInfo;
    private int kind;//0：查看 1：编辑

    private int userType;//1:求职者 2：企业

    private int aiUserId;//成就所有者ID

    /**
     * Only convert reads this flag: when true the R.id.view element is VISIBLE, otherwise it is
     * GONE.
     */
    private boolean isShowView;

    public ItemPerAchieve(Activity context, ItemPerAchieveInfoShow itemInfo, int kind, int userType, int aiUserId, boolean isShowView) {
        this.context = context;
        this.itemInfo = itemInfo;
        this.kind = kind;
        this.userType = userType;
        this.aiUserId = aiUserId;
        this.isShowView = isShowView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_per_achievement;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder viewHolder) {
        // Types 1 to 8 map to the publish, certify, patent, project, honor, course, language and
        // organ labels. Any other type sets nothing, so tv_achievement keeps whatever text the
        // view already had.
        switch (itemInfo.getType()) {
            case 1:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_publish));
                break;
            case 2:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_certify));
                break;
            case 3:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_patent));
                break;
            case 4:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_project));
                break;
            case 5:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_honor));
                break;
            case 6:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_course));
                break;
            case 7:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_language));
                break;
            case 8:
                viewHolder.setText(R.id.tv_achievement, context.getString(R.string.str_achieve_organ));
                break;
            default:
                break;
        }
        viewHolder.setText(R.id.tv_details, itemInfo.getDetails());
        // String.valueOf is needed because the holder also has an int overload of setText, which
        // the shown code uses for string resources. A size of 3 is shown as "3".
        viewHolder.setText(R.id.tv_num, String.valueOf(itemInfo.getSize()));
        RelativeLayout relAll = viewHolder.find(R.id.rel_all);
        // The listener is this item, so a tap uses the fields this item was built with.
        relAll.setOnClickListener(this);
        viewHolder.setVisibility(R.id.view, isShowView ? View.VISIBLE : View.GONE);
        // The end arrow shows only in edit mode, when kind is 1.
        viewHolder.setVisibility(R.id.iv_end, kind == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_all) {
            Bundle bundle = new Bundle();
            // The type is passed as aiCateId; it is the same number that chose the label in
            // convert.
            bundle.putInt("aiCateId", itemInfo.getType());
            bundle.putInt("kind", kind);
            bundle.putInt("userType", userType);
            bundle.putInt("aiUserId", aiUserId);
            Intent intent = new Intent(context, PerAchieveListActivity.class);
            intent.putExtras(bundle);
            // userType 1 uses PagePerHomeActivity's request code. Every other value, not only 2,
            // uses PageEnpHomeActivity's request code.
            if (userType == 1) {
                context.startActivityForResult(intent, PagePerHomeActivity.ITEM_REQUEST_PER);
            } else {
                context.startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
            }
        }
    }
}
