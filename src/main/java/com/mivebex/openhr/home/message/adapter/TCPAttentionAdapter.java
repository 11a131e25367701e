/*
 * Binds notification entries into rows with a round avatar, a nickname, the message text and a
 * formatted time, and supports a delete mode. In delete mode each row swaps its trailing arrow
 * icon for a checkbox. The checkbox state comes from mDeleteList, a list shared with the caller
 * and read by position. setDelectMode switches the mode and redraws every row.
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

public class TCPAttentionAdapter  extends BaseAdapter<ItemNotDetailsInfo> {

	private Context context;
	/**
	 * Must hold one entry per data position, since convert reads it by index. It is the same list
	 * object the caller passed in, and getDelete returns it.
	 */
	private List<Boolean> mDeleteList;

	public TCPAttentionAdapter(Context context, List<Boolean> mDeleteList){
		this.context = context;
		this.mDeleteList = mDeleteList;
	}

	@Override
	public void convert(BaseViewHolder holder, ItemNotDetailsInfo itemData, int position) {
		ImageView circleImageView = holder.find(R.id.circleImageView);

		int headPic;
        // User type 1 gets the personal default avatar, and any other value gets the enterprise
        // one. The chosen avatar serves as both the placeholder and the error image.
        if (itemData.getUserType() == 1){
            headPic = R.drawable.default_personal_icon;
        }else{
            headPic = R.drawable.default_enterprise_icon;
        }

        Glide.with(context).load(itemData.getHeadPic())
                .apply(new RequestOptions().circleCrop().placeholder(headPic).error(headPic)).into(circleImageView);

		holder.setText(R.id.tv_title, itemData.getNickname());
		TextView tv_detailed = holder.find(R.id.tv_detailed);
		String msg = itemData.getMsg();
		// Shows only the text after the first "】". If the character is absent, indexOf gives -1,
		// so the substring starts at 0 and the whole message shows; for example "a】b】c" shows
		// "b】c".
		tv_detailed.setText(msg.substring((msg.indexOf("】") + 1)));
		holder.setText(R.id.tv_time, CalendarUtil.genTimeStrToSureTimeStr(itemData.getCreateTime()));
		// Only the first row shows the top spacer, and it hides its divider.
		if(position == 0){
			holder.setVisibility(R.id.view_top, View.VISIBLE);
			holder.setVisibility(R.id.view, View.GONE);
		}else{
			holder.setVisibility(R.id.view_top, View.GONE);
			holder.setVisibility(R.id.view, View.VISIBLE);
		}


		if(mDelectMode){
			holder.setVisibility(R.id.iv_end, View.GONE);
			holder.setVisibility(R.id.cb_delete, View.VISIBLE);
		}else{
			holder.setVisibility(R.id.iv_end, View.VISIBLE);
			holder.setVisibility(R.id.cb_delete, View.GONE);
		}

		CheckBox cb_delete = holder.find(R.id.cb_delete);
		if(mDeleteList.get(position)){
			cb_delete.setChecked(true);
		}else{
			cb_delete.setChecked(false);
		}
	}
	
	@Override
	public void bind(BaseViewHolder holder, int position) {
		holder.setClickable(R.id.cb_delete, true);
	}

	@Override
	public int getLayoutRes(int position) {
		return R.layout.item_notify_attention;
	}

    private boolean mDelectMode = false;
    /**
     * notifyDataSetChanged rebinds every row, so all rows switch between arrow and checkbox at
     * once.
     */
    public void setDelectMode(boolean mDelectMode) {
        this.mDelectMode = mDelectMode;
        notifyDataSetChanged();
    }

	private View.OnClickListener errorLisnter;
	private View.OnClickListener noneLisnter;
    public void setBtnRefreshListener(View.OnClickListener errorLisnter, View.OnClickListener noneLisnter) {
        this.errorLisnter = errorLisnter;
        this.noneLisnter = noneLisnter;
    }


    public List<Boolean> getDelete() {
        return mDeleteList;
    }
}
