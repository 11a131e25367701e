/*
 * A multi-type adapter whose bind does nothing, so it adds no behaviour beyond its base class.
 */
package com.mivebex.openhr.home.message.adapter;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MultiMsgViewIntegrityAdapter extends BaseMultiAdapter {

	@Override
	public void bind(BaseViewHolder holder, int position) {
		
		
	}
}
