/*
 * Lists ItemPostContent results in item_search_company_name rows. Each row loads headPic into a
 * circular iv_icon with Glide and shows realname in tv_title.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerAddWorkNameAdapter extends BaseAdapter<ItemPostContent> {


    private Context context;
    public PerAddWorkNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, @LayoutRes int viewType) {

    }

    @Override
    public int getLayoutRes(int i) {
        return R.layout.item_search_company_name;
    }

    @Override
    public void convert(BaseViewHolder holder, ItemPostContent itemPostContent, int i) {

        CircleImageView iv_icon =  holder.find(R.id.iv_icon);
        // default_enterprise_icon is both the placeholder and the error image, so the default icon
        // is shown while loading and stays if loading fails.
        Glide.with(context)
                .load(itemPostContent.getHeadPic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                .into(iv_icon);

        // An empty or null realname sets blank text on tv_title.
        if(!TextUtils.isEmpty(itemPostContent.getRealname())){
            holder.setText(R.id.tv_title,itemPostContent.getRealname());
        } else {
            // Setting the text explicitly clears a recycled row that still shows the name of the
            // previous item.
            holder.setText(R.id.tv_title,"");
        }
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int i, int i1) {
        super.convertFoot(holder, i, i1);
    }
}
