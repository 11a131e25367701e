/*
 * Shows schools as search rows, each with a round logo loaded by Glide and the school name as its
 * title, reusing the company-name search row layout. Every row has the same layout, and the view
 * type is ignored.
 */
package com.mivebex.openhr.home.mineself.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class PerSchoolNameAdapter extends BaseAdapter<ItemPerEduInfo> {
    private Context context;

    public PerSchoolNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_search_company_name;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ItemPerEduInfo s, int i) {
        CircleImageView circleImageView = baseViewHolder.find(R.id.iv_icon);
        // The default enterprise icon stands in while the logo loads and also when loading fails,
        // and circleCrop makes the logo round; Glide replaces any earlier load on the reused view.
        Glide.with(context)
                .load(s.getLogo())
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.default_enterprise_icon)
                        .error(R.drawable.default_enterprise_icon))
                .into(circleImageView);
        // A null or empty school name clears the title view's text.
        if (!TextUtils.isEmpty(s.getSchool())) {
            baseViewHolder.setText(R.id.tv_title, s.getSchool());
        } else {
            baseViewHolder.setText(R.id.tv_title, "");
        }
    }

    /**
     * Footer binding defers to the base adapter unchanged.
     */
    @Override
    public void convertFoot(BaseViewHolder holder, int begin, int count) {
        super.convertFoot(holder, begin, count);
    }
}
