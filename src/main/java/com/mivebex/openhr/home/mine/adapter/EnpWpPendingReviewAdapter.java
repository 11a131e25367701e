/*
 * Binds pending-review work entries into rows with avatar, name, job title, current-job label and
 * date range. It also drives a footer that offers select-all plus one-click refuse and pass
 * buttons. Each row's selection lives in the item's isSelected flag, while the footer's state
 * lives in isSelectAll, which both row taps and footer taps change. The footer is taken to be the
 * last adapter position, so row code and setFootContent refresh it with getItemCount()-1. Edit
 * mode is read only during binding, so callers must refresh the list after setIsEditStatus.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.home.mine.multitem.item.ItemEnpWpPendingReview;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CircleImageView;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 功能：我的——企业工作信息——待审核 Adapter
 *
 */

public class EnpWpPendingReviewAdapter extends BaseAdapter<ItemEnpWpPendingReview> {

    /**
     * Text shown by the plain item_perwp_foot footer; it is set through setFootContent.
     */
    private String strFootContent;
    private Context context;
    /**
     * When true, rows bind with their selection box visible and tappable; changing it alone
     * rebinds no row.
     */
    private boolean isEditStatus;
    /**
     * Local contact store, queried on every row bind so the user's own remark name can replace the
     * server name.
     */
    private final ShrContactDao shrContactDao;
    /**
     * Sets the footer's select-all icon and decides whether the next footer tap selects or clears
     * all items. Row taps can only clear it, never set it.
     */
    private boolean isSelectAll;

    public EnpWpPendingReviewAdapter(Context context) {
        this.context = context;
        shrContactDao = new ShrContactDao(context);
    }

    @Override public int getLayoutRes(int viewType) {
        return R.layout.item_enpwp_pending_review;
    }

    @Override public void convert(final BaseViewHolder holder, final ItemEnpWpPendingReview data, int position) {
        //1.头像
        final CircleImageView headIcon = (CircleImageView) holder.find(R.id.civ_icon);
        // Glide loads the avatar asynchronously with a circle crop; the default icon covers both
        // the wait and a failed or missing URL.
        Glide.with(context)
                .load(data.getHeadPic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.default_personal_icon)
                        .error(R.drawable.default_personal_icon))
                .into(headIcon);
        //2.姓名
        if (!TextUtils.isEmpty(data.getUserName())) {
            holder.setText(R.id.tv_name, data.getUserName());
        } else {
            holder.setText(R.id.tv_name, "");
        }
        // Runs after the server name is written, so a non-empty remark name from the local
        // contacts wins; without one the server name stays.
        ShrContact shrContact = shrContactDao.queryFriendById(data.getUserId());
        if (shrContact != null && !TextUtils.isEmpty(shrContact.getRemarkName())) {
            holder.setText(R.id.tv_name, shrContact.getRemarkName());
        }
        //3.工作岗位
        if (!TextUtils.isEmpty(data.getJobTitle())) {
            holder.setText(R.id.tv_job, data.getJobTitle());
        } else {
            holder.setText(R.id.tv_job, "");
        }
        //4.是否现任
        if (data.getEndDate() == null) {
            holder.setVisibility(R.id.tv_isworking, View.GONE);
        } else {
            // Either sentinel end date shows the current-job label; any other end date, or a null
            // one, hides it. Example: "0" shows it, "2019-05-01" hides it.
            if (data.getEndDate().equals("0") || data.getEndDate().equals("1970-01-01 00:00:01")) {
                holder.setVisibility(R.id.tv_isworking, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_isworking, View.GONE);
            }
        }
        //5.开始-结束时间
        if (!TextUtils.isEmpty(data.getStartDate()) && !TextUtils.isEmpty(data.getEndDate())) {
            // Written only when both dates are non-empty; otherwise the time text is cleared so a
            // recycled row keeps no old range.
            holder.setText(R.id.tv_time, CalendarUtil.genStartEndToTimeFormat4(data.getStartDate(),
                    data.getEndDate()));
        } else {
            holder.setText(R.id.tv_time, "");
        }
        //6.编辑状态&非编辑状态
        if (isEditStatus) {
            holder.setVisibility(R.id.rel_selected, View.VISIBLE);
            final RelativeLayout relSelect = (RelativeLayout)holder.find(R.id.rel_selected);
            final ImageView ivSelected = (ImageView)holder.find(R.id.iv_selected);
            relSelect.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Reads the state before it is flipped at the end. A selected item turns
                    // unselected, clears isSelectAll and rebinds the footer so its icon unchecks.
                    // Selecting an item leaves isSelectAll unchanged. The icon is set directly
                    // rather than by rebinding the row.
                    if (data.getIsSelected()) {
                        ivSelected.setImageResource(R.mipmap.round);
                        isSelectAll = false;
                        doNotifyItemRangeChanged(getItemCount()-1, 1); //刷新底部全选图标
                    } else {
                        ivSelected.setImageResource(R.mipmap.round_check);
                    }
                    data.setIsSelected(!data.getIsSelected()); //取反
                }
            });
            // Recycled views must have their icon reset from the item's own flag on each bind, or
            // a reused row would show another item's selection.
            if (data.getIsSelected()) {
                ivSelected.setImageResource(R.mipmap.round_check);
            } else {
                ivSelected.setImageResource(R.mipmap.round);
            }
        } else {
            holder.setVisibility(R.id.rel_selected, View.GONE);
        }
        //7.点击头像整体
        RelativeLayout relTop = (RelativeLayout)holder.find(R.id.rel_top);
        // Tapping the top area opens the personal home page of this row's user, marked as someone
        // other than the viewer.
        relTop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                //0-非本人，1-本人
                bundle.putInt("kind", 0);
                bundle.putInt("userId", data.getUserId());
                IntentUtil.getInstance().intentAction(context, PagePerHomeActivity.class, bundle);
            }
        });
    }

    @Override public void bind(BaseViewHolder holder, int layoutResId) {
        // Only the one-click footer needs this; the refuse and pass views are made clickable here,
        // but no listener is attached in this adapter.
        if (layoutResId == R.layout.item_enpwp_oneclick_foot) {
            //一键拒绝&一键通过
            holder.setClickable(R.id.tv_oneclick_refuse, true);
            holder.setClickable(R.id.tv_oneclick_pass, true);
        }
    }

    @Override public void convertFoot(BaseViewHolder holder, int layoutRes, int getLastPosition) {
        super.convertFoot(holder, layoutRes, getLastPosition);
        if (layoutRes == R.layout.item_enpwp_oneclick_foot) {
            //点击全选
            RelativeLayout relSelectAll = (RelativeLayout)holder.find(R.id.rel_select_all);
            final ImageView ivSelectAll = (ImageView)holder.find(R.id.iv_select_all);
            // The icon is redrawn from isSelectAll on each footer bind, which is how a row tap
            // that clears the flag shows up.
            ivSelectAll.setImageResource(isSelectAll ? R.mipmap.round_check : R.mipmap.round);
            relSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // True means this tap clears every item, false means it selects every item;
                    // the full refresh rebinds rows so their icons follow. With an empty or null
                    // list no item changes, but isSelectAll still flips below.
                    if (isSelectAll) {
                        List<ItemEnpWpPendingReview> data = getData();
                        if (data != null && data.size() > 0) {
                            for (ItemEnpWpPendingReview entity : data) {
                                entity.setIsSelected(false);
                            }
                            ivSelectAll.setImageResource(R.mipmap.round);
                            notifyDataSetChanged(); //刷新数据
                        }
                    } else {
                        List<ItemEnpWpPendingReview> data = getData();
                        if (data != null && data.size() > 0) {
                            for (ItemEnpWpPendingReview entity : data) {
                                entity.setIsSelected(true);
                            }
                            ivSelectAll.setImageResource(R.mipmap.round_check);
                            notifyDataSetChanged(); //刷新数据
                        }
                    }
                    isSelectAll = !isSelectAll;
                }
            });
        } else if (layoutRes == R.layout.item_perwp_foot) {
            holder.setText(R.id.tv_foot_content, strFootContent);
        }
    }

    public void setFootContent(String strFootContent) {
        this.strFootContent = strFootContent;
        // Refreshes only the last position, where the footer sits; the plain footer then reads
        // strFootContent in convertFoot.
        doNotifyItemRangeChanged(getItemCount()-1, 1); //数据变化刷新——最后一个Item
    }

    public boolean getIsEditStatus() {
        return isEditStatus;
    }
    /**
     * Stores the mode only; call notifyDataSetChanged afterwards so convert shows or hides the
     * selection boxes.
     */
    public void setIsEditStatus(boolean status) {
        this.isEditStatus = status;
    }
    public boolean getIsSelectAll() {
        return isSelectAll;
    }

}
