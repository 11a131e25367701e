/*
 * Fills a popup list of photo options, one text row per ItemOption, with a divider under every row
 * except the last.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemOption;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PhotoSelectAdapter extends BaseAdapter<ItemOption> {
	private Context context;

	public PhotoSelectAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public void convert(BaseViewHolder holder, ItemOption itemData, int position) {
		TextView tv_options = holder.find(R.id.tv_options);
		tv_options.setText(itemData.getOption());

		// The last row hides its divider. With 3 options, only position 2 hides it.
		if(getData().size() - 1 == position){
			holder.setVisibility(R.id.view, View.GONE);
		}else{
			holder.setVisibility(R.id.view, View.VISIBLE);
		}
	}
	
	@Override
	public void bind(BaseViewHolder holder, int position) {
		
		
	}

	@Override
	public int getLayoutRes(int position) {
		return R.layout.item_popup_photo_select;
	}
}
