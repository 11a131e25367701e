/*
 * Binds ItemNotDetailsInfo messages to item_notify_interview rows: a round avatar, the nickname,
 * and the text after the message's first 】 with a part ending at the next 】 colored; no time is
 * shown. Each row's tick comes from a Boolean list shared with the caller, read by position on
 * every bind. setDelectMode rebinds all rows to swap iv_end for the delete checkbox.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemNotDetailsInfo;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 邀约面试的适配器
 */
public class TCPInterviewAdapter extends BaseAdapter<ItemNotDetailsInfo> {

    private boolean mDelectMode = false;
    private Context context;
    /**
     * Shared with the caller and indexed by row position; a null or empty list means convert
     * leaves the checkbox state untouched.
     */
    private List<Boolean> mDeleteList;
    private View.OnClickListener errorLisnter , noneLisnter;
    public TCPInterviewAdapter(Context context, List<Boolean> mDeleteList){
        this.context = context;
        this.mDeleteList = mDeleteList;

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_notify_interview;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, int i) {

        viewHolder.setClickable(R.id.cb_delete, true);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemNotDetailsInfo item, int i) {
        //加载头像
        ImageView circleImageView = baseViewHolder.find(R.id.circleImageView);

        // userType 1 picks the personal default icon, any other value the enterprise one, as
        // placeholder and as the image shown when loading fails.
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

        //姓名
        baseViewHolder.setText(R.id.tv_title,item.getNickname());
        //动态
        TextView title_content = baseViewHolder.find(R.id.tv_detailed);
        // The text up to and including the first 】 is dropped; with no 】 the whole message is
        // kept.
        String msg = item.getMsg();
        //把【】尾部文字提取出来
        String substringSummary  = msg.substring(msg.indexOf("】") + 1);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(substringSummary);
        //创建一个 ForegroundColorSpan 对象 并设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#007AE6"));
        // Example with a 【: "【Invite】Join 【Round 2】 now" leaves "Join 【Round 2】 now", giving
        // indexStart 6 and INDEXend 13, so "Round 2" is colored.
        int indexStart = substringSummary.indexOf("【")+1;
        int INDEXend = substringSummary.indexOf("】");
        // Only 】 is required here, and the first 【, if any, must come before it. Without any 【,
        // indexStart is 0 and coloring begins at the first character, e.g. "Bob】y" colors "Bob".
        if (INDEXend >= 1 && indexStart <= INDEXend){
            //设置指定位置文字的颜色
            spannableString.setSpan(colorSpan,indexStart,INDEXend, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        //把动态放到控件上
        title_content.setText(spannableString);

        // Only the first row shows the top divider view_top; the rest show view.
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
        // Checked state is reapplied on each bind because recycled rows keep the previous row's
        // tick.
        CheckBox cbDelete = baseViewHolder.find(R.id.cb_delete);
        if (mDeleteList != null && mDeleteList.size() > 0){
            if (mDeleteList.get(i)){
                cbDelete.setChecked(true);
            }else {
                cbDelete.setChecked(false);
            }
        }

    }
    //设置删除模式
    public void setDelectMode(boolean isDelectMode){
        mDelectMode = isDelectMode;
        // Rebinds every row so each one swaps iv_end and the checkbox.
        notifyDataSetChanged();
    }
    //设置刷新按钮的点击监听
    public void setBtnRefreshListener(View.OnClickListener errorLisnter , View.OnClickListener noneLisnter) {
        this.errorLisnter = errorLisnter;
        this.noneLisnter = noneLisnter;
    }
    /**
     * Same list the constructor received, so the caller and convert see the same ticks.
     */
    public List<Boolean> getDelete(){
        return mDeleteList;
    }



}
