/*
 * Binds ItemNotDetailsInfo messages to item_notify_pending rows: a round avatar, the nickname, the
 * text after the message's first 】, a formatted time and a delete checkbox. setDelectMode swaps
 * iv_end for the checkbox on all rows, and a Boolean list shared with the caller gives each row's
 * tick by position.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;
import com.mivebex.openhr.utils.CalendarUtil;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 待办列表的适配器
 */
public class TCPPendingAdapter extends BaseAdapter<ItemNotDetailsInfo> {

    private boolean mDelectMode = false;
    private Context context;
    /**
     * Needs an entry for each bound position, as convert reads it with no null or size check.
     */
    private List<Boolean> mDeleteList;
    private View.OnClickListener errorLisnter , noneLisnter;
    public TCPPendingAdapter(Context context, List<Boolean> mDeleteList){
        this.context = context;
        this.mDeleteList = mDeleteList;

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_notify_pending;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, int i) {
        viewHolder.setClickable(R.id.cb_delete, true);

    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemNotDetailsInfo item, int i) {
        //头像
        ImageView circleImageView = baseViewHolder.find(R.id.circleImageView);

        // The personal default icon is the placeholder and load-error image whatever the user
        // type.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.default_personal_icon);

        RequestOptions endOp = options.error(R.drawable.default_personal_icon);
        Glide.with(context).load(item.getHeadPic()).apply(endOp).into(circleImageView);
        //姓名

        baseViewHolder.setText(R.id.tv_title,item.getNickname());

        TextView title_content = baseViewHolder.find(R.id.tv_detailed);

        // Text up to and including the first 】 is cut, e.g. "【Task】Sign form" shows "Sign form";
        // with no 】 the whole message stays.
        String msg = item.getMsg();
        //把【】尾部文字提取出来
        String substringSummary  = msg.substring(msg.indexOf("】") + 1);

        //把动态放到控件上
        title_content.setText(substringSummary);

        baseViewHolder.setText(R.id.tv_time,CalendarUtil.genTimeStrToSureTimeStr(item.getCreateTime()));

        // Only row 0 shows view_top; the others show view.
        if (i == 0){
            //头部加间隔线
            baseViewHolder.setVisibility(R.id.view_top,View.VISIBLE);
            baseViewHolder.setVisibility(R.id.view,View.GONE);
        }else {
            baseViewHolder.setVisibility(R.id.view_top,View.GONE);
            baseViewHolder.setVisibility(R.id.view,View.VISIBLE);
        }

        //设置删除模式数
        if (mDelectMode){
            baseViewHolder.setVisibility(R.id.iv_end, View.GONE);
            baseViewHolder.setVisibility(R.id.cb_delete, View.VISIBLE);
        }else {
            baseViewHolder.setVisibility(R.id.iv_end, View.VISIBLE);
            baseViewHolder.setVisibility(R.id.cb_delete, View.GONE);
        }
        CheckBox cbDelete = baseViewHolder.find(R.id.cb_delete);

        // Set on each bind so a recycled row drops the tick of the row it showed before.
        if (mDeleteList.get(i)){
            cbDelete.setChecked(true);
        }else {
            cbDelete.setChecked(false);
        }

    }
    //设置删除模式
    public void setDelectMode(boolean isDelectMode){
        mDelectMode = isDelectMode;
        // Rebinds every row so each one applies the new mode.
        notifyDataSetChanged();
    }
    //设置刷新按钮的点击监听
    public void setBtnRefreshListener(View.OnClickListener errorLisnter , View.OnClickListener noneLisnter) {
        this.errorLisnter = errorLisnter;
        this.noneLisnter = noneLisnter;
    }
    /**
     * Returns the constructor's list, whose entries convert reads on the next bind.
     */
    public List<Boolean> getDelete(){
        return mDeleteList;
    }



}
