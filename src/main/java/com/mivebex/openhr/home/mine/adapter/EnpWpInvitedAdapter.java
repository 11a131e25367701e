/*
 * Binds an invitation list from ItemEnpWpInvitedInfo items into item_enpwp_invited rows. Each row
 * shows an avatar, a name that a locally stored contact remark name can override, and a job title.
 * It also shows a working tag and a period text derived from the start and end dates, and a status
 * label chosen by invitation type. Tapping the row's top area opens PagePerHomeActivity for that
 * user. The contact DAO is created once in the constructor and is queried on every bind.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpInvitedInfo;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpWpInvitedAdapter extends BaseAdapter<ItemEnpWpInvitedInfo> {


    private  Context context;

    private final ShrContactDao shrContactDao;
    public EnpWpInvitedAdapter(Context context) {
        this.context = context;
        shrContactDao = new ShrContactDao(context);
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnpWpInvitedInfo data, int position) {
        CircleImageView circleImageView = (CircleImageView) holder.find(R.id.civ_icon);
        Glide.with(context).load(data.getHeadPic())
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon)).into(circleImageView);
        if (!TextUtils.isEmpty(data.getRealName())) {
            holder.setText(R.id.tv_name,data.getRealName());
        } else {
            holder.setText(R.id.tv_name,"");
        }
        // This runs after the real name is set, so a non-empty remark name for this user replaces
        // it. With no contact, or an empty remark name, the real name stays.
        ShrContact contact = shrContactDao.queryFriendById(data.getUserId());
        if (contact != null && !TextUtils.isEmpty(contact.getRemarkName())){
            holder.setText(R.id.tv_name,contact.getRemarkName());
        }
        if (!TextUtils.isEmpty(data.getJobTitle())) {
            holder.setText(R.id.tv_job,data.getJobTitle());
        } else {
            holder.setText(R.id.tv_job,"");
        }
        // A null end date hides the tag, and an end date of "0" or exactly "1970-01-01 00:00:01"
        // shows it. Any other value hides it.
        if (data.getEndDate()==null)
            holder.setVisibility(R.id.tv_isworking,View.GONE);
        else if (data.getEndDate().equals("0")||data.getEndDate().equals("1970-01-01 00:00:01")){
            holder.setVisibility(R.id.tv_isworking,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.tv_isworking,View.GONE);
        }

        // The period text is shown only when both dates are present.
        if (!TextUtils.isEmpty(data.getStartDate()) && !TextUtils.isEmpty(data.getEndDate())) {
            // The value "0" passes the emptiness check, so it is also handed to the formatter
            // together with the start date.
            holder.setText(R.id.tv_time, CalendarUtil.genStartEndToTimeFormat4(data.getStartDate(),data.getEndDate()));
        } else {
            holder.setText(R.id.tv_time,"");
        }

        // Types 1, 2 and 3 map to the joined, waiting and refused texts, and any other type falls
        // back to the refused text.
        switch (data.getInvitatType()) {
            case 1:
                holder.setText(R.id.tv_status,context.getString(R.string.str_had_join));
                break;
            case 2:
                holder.setText(R.id.tv_status,context.getString(R.string.str_wait_join));
                break;
            case 3:
                holder.setText(R.id.tv_status,context.getString(R.string.str_refuse_join));
                break;
            default:
                holder.setText(R.id.tv_status,context.getString(R.string.str_refuse_join));
                break;
        }

        RelativeLayout rel = (RelativeLayout) holder.find(R.id.rel_top);
        // A new listener is set on every bind, so a reused row opens the user of the item it now
        // shows, not the one it showed before.
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Puts kind 0 and the item's user id into the bundle that IntentUtil passes with
                // the launch.
                bundle.putInt("kind", 0);
                bundle.putInt("userId", data.getUserId());
                IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
            }
        });
    }


    /**
     * Empty, so no child views are made clickable here; the row tap is wired in convert instead.
     */
    @Override
    public void bind(BaseViewHolder finder,int id) {

    }


    @Override
    public void convertFoot(BaseViewHolder holder, int footId, int footIndex) {
        // Footer rows are left to the base class.
        super.convertFoot(holder, footId, footIndex);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_enpwp_invited;
    }



}
