/*
 * Lists the companies a person has joined in item_perwp_had_joined rows, showing company name,
 * company-type text and a circular head picture. A footer shows text the caller supplies. The
 * footer string is stored by setFootContent and written only when convertFoot binds the
 * item_perwp_foot layout.
 */
package com.mivebex.openhr.home.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.enumdata.EnumCompanyType;
import com.mivebex.openhr.home.mine.multitem.item.ItemPerWpHadJoinedInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerWpHadJoinedAdapter extends BaseAdapter<ItemPerWpHadJoinedInfo> {
	
	public PerWpHadJoinedAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public void bind(BaseViewHolder holder, int layoutId) {
	
	}
	
	@Override
	public void convert(
			BaseViewHolder holder, ItemPerWpHadJoinedInfo itemPerWpHadJoinedInfo, int position) {
		//显示公司名称
		if (!TextUtils.isEmpty(itemPerWpHadJoinedInfo.getCompanyName())) {
			holder.setText(R.id.tv_company_name, itemPerWpHadJoinedInfo.getCompanyName());
		} else {
			holder.setText(R.id.tv_company_name, "");
		}
		
		//显示公司类型
		if (!TextUtils.isEmpty(itemPerWpHadJoinedInfo.getKind())) {
			// When non-empty, kind must be a numeric string; it is parsed to an int for
			// EnumCompanyType, e.g. "2" becomes 2. Empty or null shows "".
			holder.setText(R.id.tv_company_kind,
			               EnumCompanyType.getCompanyType(Integer.parseInt(itemPerWpHadJoinedInfo.getKind())));
		} else {
			holder.setText(R.id.tv_company_kind, "");
		}
		
		//显示头像
		CircleImageView circleImageView = (CircleImageView) holder.find(R.id.civ_icon);
		
		RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon);
		
		Glide.with(context)
		     .load(itemPerWpHadJoinedInfo.getHeadPic())
		     .apply(options)
		     .into(circleImageView);
	}
	
	@Override
	public void convertFoot(BaseViewHolder holder, int layoutId, int itemCount) {
		super.convertFoot(holder, layoutId, itemCount);
		// Footer layouts other than item_perwp_foot are left as the base adapter bound them.
		if (layoutId == R.layout.item_perwp_foot) {
			holder.setText(R.id.tv_foot_content, strFootContent);
		}
	}
	
	@Override
	public int getLayoutRes(int viewType) {
		return R.layout.item_perwp_had_joined;
	}
	
	public void setFootContent(String content) {
		this.strFootContent = content;
	}
	
	private Context context;
	private String  strFootContent;
}
