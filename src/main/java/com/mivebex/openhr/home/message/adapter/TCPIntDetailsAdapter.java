/*
 * Binds ItemNotDetailsInfo messages to item_interview_details rows: a round avatar, the message
 * text after its first 】 in tv_chat, a formatted time and a delete checkbox whose visibility
 * follows setDelectMode. Which rows are ticked lives in a Boolean list shared with the caller and
 * read by position on every bind.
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
 * 邀约详情
 */
public class TCPIntDetailsAdapter extends BaseAdapter<ItemNotDetailsInfo> {

    private boolean mDelectMode = false;
    private Context context;
    /**
     * Must hold an entry for every position convert binds, since it is read there with no null or
     * size check.
     */
    private List<Boolean> mDeleteList;
    private View.OnClickListener errorLisnter , noneLisnter;
    public TCPIntDetailsAdapter(Context context, List<Boolean> mDeleteList){
        this.context = context;
        this.mDeleteList = mDeleteList;

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_interview_details;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, int i) {

        viewHolder.setClickable(R.id.cb_delete, true);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemNotDetailsInfo item, int i) {
        //取得头像控件  加载圆形
        ImageView circleImageView = baseViewHolder.find(R.id.circleImageView);

        // userType 1 gets the personal default icon and other values the enterprise one, used as
        // both placeholder and error image.
        int intResource;
        if (item.getUserType() == 1){
            intResource = R.drawable.default_personal_icon;
        }else {
            intResource = R.drawable.default_enterprise_icon;
        }

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(intResource);
        RequestOptions endOp = options.error(intResource);
        Glide.with(context).load(item.getHeadPic()).apply(endOp).into(circleImageView);

        TextView title_content = baseViewHolder.find(R.id.tv_chat);

        // Text up to and including the first 】 is cut, e.g. "【Tip】See you" shows "See you"; with
        // no 】 the whole message stays.
        String msg = item.getMsg();
        //把【】尾部文字提取出来
        String substringSummary  = msg.substring(msg.indexOf("】") + 1);
        //把聊天文字放到控件上
        title_content.setText(substringSummary);

        //时间
        baseViewHolder.setText(R.id.tv_time,CalendarUtil.genTimeStrToSureTimeStr(item.getCreateTime()));

        // Only row 0 shows view_top; the other rows show view.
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
            baseViewHolder.setVisibility(R.id.cb_delete, View.VISIBLE);
        }else {
            baseViewHolder.setVisibility(R.id.cb_delete, View.GONE);
        }
        CheckBox cbDelete = baseViewHolder.find(R.id.cb_delete);

        // Set on each bind so a recycled row does not keep the tick of the row it showed before.
        if (mDeleteList.get(i)){
            cbDelete.setChecked(true);
        }else {
            cbDelete.setChecked(false);
        }

    }
    //设置删除模式
    public void setDelectMode(boolean isDelectMode){
        mDelectMode = isDelectMode;
        // Rebinds every row so convert applies the new checkbox visibility.
        notifyDataSetChanged();
    }
    //设置刷新按钮的点击监听
    public void setBtnRefreshListener(View.OnClickListener errorLisnter , View.OnClickListener noneLisnter) {
        this.errorLisnter = errorLisnter;
        this.noneLisnter = noneLisnter;
    }
    public List<Boolean> getDelete(){
        return mDeleteList;
    }
}
