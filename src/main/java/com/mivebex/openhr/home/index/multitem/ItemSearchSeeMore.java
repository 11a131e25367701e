/*
 * Shows the see-more row at the end of one search result group. convert sets the row's label from
 * the category code, and a tap opens SearchMoreActivity with the keyword and that code.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.activity.SearchMoreActivity;
import com.mivebex.openhr.utils.IntentUtil;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 搜索列表“点击查看更多”（分类查看）item
 */

public class ItemSearchSeeMore implements IMultiItem {

    private Context context;
    /**
     * Values 1 to 4 select a label below, and the value is passed unchanged to SearchMoreActivity
     * under the key kind.
     */
    private int kind;//哪一个类别
    private String keyword;

    public ItemSearchSeeMore(Context context, int kind, String keyword) {
        this.context = context;
        this.kind = kind;
        this.keyword = keyword;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_see_more;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder helper) {

        RelativeLayout rel_all = helper.find(R.id.rel_all);
        // The listener captures the keyword and kind given to the constructor, so each row opens
        // its own category.
        rel_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyword);
                bundle.putInt("kind", kind);
                IntentUtil.getInstance().intentAction(context, SearchMoreActivity.class, bundle);
            }
        });

        // Only codes 1 to 4 set a label. Any other code leaves the text as the layout or an
        // earlier bind left it.
        switch (kind) {
            case 1://人才
                helper.setText(R.id.tv_see_more, context.getString(R.string.str_search_talent_more));
                break;
            case 2://简历
                helper.setText(R.id.tv_see_more, context.getString(R.string.str_search_resume_more));
                break;
            case 3://职位
                helper.setText(R.id.tv_see_more, context.getString(R.string.str_search_post_more));
                break;
            case 4://企业
                helper.setText(R.id.tv_see_more, context.getString(R.string.str_search_company_more));
                break;
        }
    }
}
