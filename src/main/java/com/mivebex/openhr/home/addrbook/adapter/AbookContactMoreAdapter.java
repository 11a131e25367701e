/*
 * Binds "more" search results of ItemContactHomeNew into the colleague row layout. Each row gets a
 * round avatar chosen by user type, a department line when one is known, and the target name
 * colored at the search keyword. Here highlighting also needs a non-empty keyword, so with no
 * keyword set the name is written plain even though the switch starts on. The keyword and the
 * switch come from setters that only store values.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Des：更多
 */

public class AbookContactMoreAdapter extends BaseAdapter<ItemContactHomeNew> {

    private Context context;
    private String searchContent;
    private int relationType;
    /**
     * Defaults to true, but it only takes effect together with a non-empty searchContent, as
     * checked in convert.
     */
    private boolean isStartHighLight = true;

    public AbookContactMoreAdapter(Context context, int relationType) {
        this.context = context;
        this.relationType = relationType;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_contact_new_colleague;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {
    }

    @Override
    public void convert(BaseViewHolder holder, final ItemContactHomeNew data, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
        // User type 1 gets the personal default icon as placeholder and error image, and any other
        // type gets the enterprise icon.
        if (data.getUserType() == 1) {
            Glide.with(context).load(data.getHeadPic())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon))
                    .into(civAvatar);
        } else {
            Glide.with(context).load(data.getHeadPic())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.default_enterprise_icon)
                            .error(R.drawable.default_enterprise_icon))
                    .into(civAvatar);
        }

        // Both a non-zero sector id and a non-empty sector name are required. The GONE branch
        // resets rows that are recycled from a contact that had a department.
        if (data.getSectorId() != 0 && !TextUtils.isEmpty(data.getSectorName())) {
            holder.setVisibility(R.id.tv_department, View.VISIBLE);
            holder.setText(R.id.tv_department, data.getSectorName());
        } else {
            holder.setVisibility(R.id.tv_department, View.GONE);
        }

        //高亮
        if (isStartHighLight && !TextUtils.isEmpty(searchContent)) {
            setTvHighLight((TextView) holder.find(R.id.tv_name), data.getTarget());
        } else {
            holder.setText(R.id.tv_name, data.getTarget());
        }
    }

    @Override
    protected void bindError(BaseViewHolder holder) {
        super.bindError(holder);
    }

    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        super.bindEmpty(holder);
    }

    /**
     * 设置开始检索
     *
     * @param isShow
     */
    public void setIsStartHighLight(boolean isShow) {
        this.isStartHighLight = isShow;
    }

    /**
     * 设置检索内容
     *
     * @param searchStr
     */
    public void setSearchContent(String searchStr) {
        this.searchContent = searchStr;
    }

    /**
     * 高亮关键字
     *
     * @param tv
     * @param name
     */
    private void setTvHighLight(TextView tv, String name) {
        int pressColor;
        // API 23 added Context.getColor, so earlier releases read the color from Resources.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            pressColor = context.getColor(R.color.clr_main);
        } else {
            pressColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan highContact = new ForegroundColorSpan(pressColor);//这是设置文本颜色的Span
        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
        // Only the first occurrence is colored. For "Chen Chen" with keyword "Chen" the index is
        // 0, so only [0, 4) is colored.
        int searchIndex = name.indexOf(searchContent);
        if (searchIndex != -1) {
            ssb.setSpan(highContact, searchIndex, searchIndex + searchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        }
        tv.setText(ssb);
    }
}
