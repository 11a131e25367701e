/*
 * Binds ItemContactNew rows into item_contact_new and fills a total-count footer. For each row,
 * convert loads the avatar and looks up the contact in the local ShrContactDao by user id, copying
 * any remark name onto the item. It then shows getTarget() as the name, colored at the search
 * keyword when highlighting is on. The screen supplies the keyword, the highlight switch and the
 * total through setters that only store values, so the list needs a refresh afterwards.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.mvp.item.ItemContactNew;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Des：通讯录适配器
 */

public class AbookContactFriendAdapter extends BaseAdapter<ItemContactNew> {

    private Context context;
    private int totalCount;
    private ShrContactDao shrContactDao;
    private String searchContent;
    /**
     * Defaults to false, so names show plain until setIsStartHighLight(true) is called, at which
     * point searchContent is used as the keyword.
     */
    private boolean isStartHighLight;

    public AbookContactFriendAdapter(Context context) {
        this.context = context;
        // One DAO is created per adapter with the adapter's context and reused by every bind.
        shrContactDao = new ShrContactDao(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_contact_new;
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {

    }

    @Override
    public void convert(BaseViewHolder holder, final ItemContactNew data, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);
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
        //设置备注
        ShrContact shrContact = shrContactDao.queryFriendById(data.getUserId());
        // The lookup runs on every bind. A missing local record leaves the item's existing remark
        // untouched. A found one overwrites the remark on the list item itself, so the change
        // stays on the data after the row scrolls away.
        if (shrContact != null) {
            data.setRemarkName(shrContact.getRemarkName());
        }

        //高亮
        if (isStartHighLight) {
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

    @Override
    public void convertFoot(BaseViewHolder holder, int layoutRes, int footerPosition) {
        // Only the total-count footer layout is filled here, and other footer layouts go straight
        // to the base class. For a totalCount of 42, the string "42" is substituted into
        // str_total_count.
        if (layoutRes == R.layout.item_home_contact_total_foot) {
            holder.setText(R.id.tv_foot_content, String.format(context.getString(R.string.str_total_count),
                    String.valueOf(totalCount)));
        }
        super.convertFoot(holder, layoutRes, footerPosition);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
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
        // Context.getColor is only available from API 23, so earlier releases fall back to
        // Resources.getColor.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            pressColor = context.getColor(R.color.clr_main);
        } else {
            pressColor = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan highContact = new ForegroundColorSpan(pressColor);//这是设置文本颜色的Span
        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
        // Only the first match is colored. For name "abab" and keyword "ab" the index is 0 and the
        // span is [0, 2), so the second "ab" stays plain.
        int searchIndex = name.indexOf(searchContent);
        if (searchIndex != -1) {
            ssb.setSpan(highContact, searchIndex, searchIndex + searchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        }
        tv.setText(ssb);
    }
}
