/*
 * Renders one colleague row in the contact search results and opens that contact's page when it is
 * tapped. The adapter calls convert with a recycled holder. convert loads the avatar through
 * Glide, using a person or an enterprise fallback image chosen by user type. It then colors the
 * first place the search text appears in the shown name, and shows the department line only when a
 * sector exists. The row container is wired to this object's onClick, which puts the user id and
 * username in a Bundle and starts a person or enterprise activity, chosen by the same user type.
 */
package com.mivebex.openhr.home.addrbook.multitem;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemContactSearchColleague implements IMultiItem, View.OnClickListener {

    private Context context;
    private ItemContactHomeNew itemContactHomeNew;
    private String searchContent;

    public ItemContactSearchColleague(Context context, ItemContactHomeNew itemContactHomeNew, String searchContent) {
        this.context = context;
        this.itemContactHomeNew = itemContactHomeNew;
        this.searchContent = searchContent;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        CircleImageView civAvatar = holder.find(R.id.civAvatar);
        // User type 1 gets the personal placeholder and error image. Every other value, including
        // 2 and any unknown type, gets the enterprise image.
        if (itemContactHomeNew.getUserType() == 1) {
            Glide.with(context).load(itemContactHomeNew.getHeadPic())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon))
                    .into(civAvatar);
        } else {
            Glide.with(context).load(itemContactHomeNew.getHeadPic())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon)
                            .error(R.drawable.default_enterprise_icon))
                    .into(civAvatar);
        }

        // The shown name is the target text, not the username that onClick sends.
        setTvHighLight(holder.find(R.id.tv_name), itemContactHomeNew.getTarget());

        // A sector id of 0 or a blank sector name hides the department line. Holders are reused,
        // so the VISIBLE branch must set visibility again, or a view hidden for an earlier item
        // would stay hidden.
        if (itemContactHomeNew.getSectorId() == 0 || TextUtils.isEmpty(itemContactHomeNew.getSectorName())) {
            holder.setVisibility(R.id.tv_department, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_department, View.VISIBLE);
            holder.setText(R.id.tv_department, itemContactHomeNew.getSectorName());
        }

        RelativeLayout rel = holder.find(R.id.rel_all);
        // Only the outer row container responds to taps. The listener is this item, so the click
        // reads the same contact that was just bound.
        rel.setOnClickListener(this);
    }

    /**
     * Colors only the first, case-sensitive match of searchContent inside targetStr. Example:
     * target "Li Ming" with search "Ming" gives index 3, so characters 3 to 7 are colored. With no
     * match the name is left uncolored. A null targetStr or searchContent throws here.
     */
    private void setTvHighLight(TextView tv, String targetStr) {
        // Context.getColor exists only from API 23 (M), so older devices read the color through
        // Resources.
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                context.getColor(R.color.clr_main) : context.getResources().getColor(R.color.clr_main);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(targetStr);
        int index = targetStr.indexOf(searchContent);
        if (index != -1) {
            builder.setSpan(foregroundColorSpan, index, index + searchContent.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", itemContactHomeNew.getUserId());
        bundle.putString("nickname", itemContactHomeNew.getUsername());
        // Only types 1 and 2 launch an activity, and any other type makes the tap do nothing. The
        // avatar code, by contrast, treats every type other than 1 as an enterprise.
        if (itemContactHomeNew.getUserType() == 1) {
            IntentUtil.getInstance().intentAction(context, TransferPerActivity.class, bundle);
        } else if (itemContactHomeNew.getUserType() == 2) {
            IntentUtil.getInstance().intentAction(context, TransferEnpActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contact_new_colleague;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
