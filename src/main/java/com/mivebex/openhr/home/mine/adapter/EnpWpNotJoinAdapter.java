/*
 * Binds a selectable list of people who have not joined, from ItemEnpWpNotJoinInfo items into
 * item_enpwp_not_join rows. The rows show the same avatar, name, job, working tag and period text
 * as the invited list. Each row also has a check mark whose state lives in the item's isSelected
 * flag. The adapter-wide isSelectAll flag is kept in step with the items: setIsSelectAll writes
 * every item and redraws the list. Deselecting a single row clears the flag and notifies the
 * SelectAllListener.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpNotJoinInfo;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CircleImageView;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class EnpWpNotJoinAdapter extends BaseAdapter<ItemEnpWpNotJoinInfo> {


    private  Context context;
    private final ShrContactDao shrContactDao;
    
    /**
     * When this is true, every row draws as checked, whatever its own flag says.
     */
    private boolean isSelectAll;
    /**
     * Notified when a single deselect ends select-all. It must be set before a selected row can be
     * tapped, because the deselect path calls it directly.
     */
    private  SelectAllListener selectAllListener;

    public EnpWpNotJoinAdapter(Context context) {
        this.context = context;
        shrContactDao = new ShrContactDao(context);
    }

    @Override
    public void convert(BaseViewHolder holder, ItemEnpWpNotJoinInfo data, int position) {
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

        // A non-empty remark name for this user in the local contacts replaces the real name set
        // just above.
        ShrContact contact = shrContactDao.queryFriendById(data.getUserId());
        if (contact != null && !TextUtils.isEmpty(contact.getRemarkName())){
            holder.setText(R.id.tv_name,contact.getRemarkName());
        }

        if (!TextUtils.isEmpty(data.getJobTitle())) {
            holder.setText(R.id.tv_job,data.getJobTitle());
        } else {
            holder.setText(R.id.tv_job,"");
        }

        if (data.getEndTime()==null)
            holder.setVisibility(R.id.tv_isworking,View.GONE);
        else if (data.getEndTime().equals("0")||data.getEndTime().equals("1970-01-01 00:00:01")){
            holder.setVisibility(R.id.tv_isworking,View.VISIBLE);
        }else {
            holder.setVisibility(R.id.tv_isworking,View.GONE);
        }

        if (!TextUtils.isEmpty(data.getStartTime()) && !TextUtils.isEmpty(data.getEndTime())) {
            holder.setText(R.id.tv_time, CalendarUtil.genStartEndToTimeFormat4(data.getStartTime(),data.getEndTime()));
        } else {
            holder.setText(R.id.tv_time,"");
        }
        
        final ImageView ivSelected = (ImageView) holder.find(R.id.iv_selected);
        
        RelativeLayout rl_selected = (RelativeLayout) holder.find(R.id.rl_selected);
        // The image changes first, based on the current flag, and the flag is flipped last. A
        // selected row turns unchecked, clears select-all and reports false, while an unselected
        // row turns checked. Checking a row never sets select-all back to true.
        rl_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIsSelected()) {
                    ivSelected.setImageResource(R.mipmap.round);
                    isSelectAll = false;
                        selectAllListener.onSelectAllStatusListener(false);
                } else {
                    ivSelected.setImageResource(R.mipmap.round_check);
                }
                data.setIsSelected(!data.getIsSelected());
            }
        });

        // Select-all takes precedence over the item's own flag; otherwise the flag picks the icon.
        // This way a reused row always gets its icon reset.
        if (isSelectAll) {
            ivSelected.setImageResource(R.mipmap.round_check);
        } else {
            if (data.getIsSelected()) {
                ivSelected.setImageResource(R.mipmap.round_check);
            } else {
                ivSelected.setImageResource(R.mipmap.round);
            }
        }

    }


    @Override
    public void bind(BaseViewHolder finder,int id) {
        // Only the one-click footer's refuse and pass buttons are made clickable; item rows wire
        // their tap in convert.
        if (id == R.layout.item_enpwp_oneclick_foot) {
            finder.setClickable(R.id.tv_oneclick_refuse, true);
            finder.setClickable(R.id.tv_oneclick_pass, true);
        }
    }


    @Override
    public void convertFoot(BaseViewHolder holder, int footId, int footIndex) {
        super.convertFoot(holder, footId, footIndex);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_enpwp_not_join;
    }

    /**
     * Returns the flag as last set by setIsSelectAll or cleared by a deselect tap.
     */
    public boolean getIsSelectAll() {
        return isSelectAll;
    }
    /**
     * Stores the flag, copies it into every item and redraws the list. With null or empty data,
     * only the flag is stored and nothing is redrawn.
     */
    public void setIsSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        List<ItemEnpWpNotJoinInfo> data = getData();
        if (data != null && data.size() >0) {
            for ( ItemEnpWpNotJoinInfo item:data
                    ) {
                item.setIsSelected(isSelectAll);
            }
            notifyDataSetChanged();
        }

    }
    
    public interface SelectAllListener{
        void onSelectAllStatusListener(boolean isSelectALl);
    }
    
    public void  setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }
}
