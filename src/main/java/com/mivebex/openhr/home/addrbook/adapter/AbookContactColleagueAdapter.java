/*
 * Binds colleague rows of ItemContactHomeNew into item_contact_new_colleague. For each row,
 * convert loads a round avatar, shows the department when one is known, and writes the real name,
 * with the search keyword colored when highlighting is on. The owning screen drives highlighting
 * through setSearchContent for the keyword and setIsStartHighLight for the switch. Both setters
 * only store the value and every later bind reads it, so the list must be refreshed before a
 * change shows.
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
 * 同事
 */

public class AbookContactColleagueAdapter extends BaseAdapter<ItemContactHomeNew> {

    /**
     * Starts true, so rows bind in highlight mode from the first bind unless the screen turns it
     * off. In that mode searchContent is used as the keyword to look for in each name.
     */
    private boolean isStartHighLight = true;
    private Context context;
    private String searchContent;
    private int relationType;

    public AbookContactColleagueAdapter(Context context, int relationType) {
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
        // User type 1 gets the personal default icon as both placeholder and error image, and
        // every other type gets the enterprise icon. circleCrop rounds whatever image loads.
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

        // The department needs both a non-zero sector id and a non-empty name. The else branch
        // hides the view explicitly, because a recycled row would otherwise keep an earlier
        // contact's department.
        if (data.getSectorId() != 0 && !TextUtils.isEmpty(data.getSectorName())) {
            holder.setVisibility(R.id.tv_department, View.VISIBLE);
            holder.setText(R.id.tv_department, data.getSectorName());
        } else {
            holder.setVisibility(R.id.tv_department, View.GONE);
        }

        //高亮
        if (isStartHighLight) {
            setTvHighLight((TextView) holder.find(R.id.tv_name), data.getRealname());
        } else {
            holder.setText(R.id.tv_name, data.getRealname());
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
        // Context.getColor exists from API 23, so older releases read the color through
        // Resources.getColor.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            pressColor = context.getColor(R.color.clr_main);
        } else {
            pressColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan highContact = new ForegroundColorSpan(pressColor);//这是设置文本颜色的Span
        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
        // indexOf finds only the first occurrence, so at most one span is added. For name "Anna"
        // and keyword "n" the index is 1 and the span covers [1, 2), leaving the second n plain.
        // With no match the text is still set, just uncolored.
        int searchIndex = name.indexOf(searchContent);
        if (searchIndex != -1) {
            ssb.setSpan(highContact, searchIndex, searchIndex + searchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        }
        tv.setText(ssb);
    }
}
