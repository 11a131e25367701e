/*
 * Binds one search-result row for a person from an ItemInfoShare: a Glide-loaded avatar with a
 * type-based fallback icon, a gender badge, the nickname with the search term coloured, a
 * job/education line and an optional distance line. Tapping the row opens PagePerHomeActivity with
 * the user's id and nickname. The distance compares the item's coordinates with the location row
 * read from ShrLocationDao on every bind. strSearch is shared by convert and setTvHighLight, which
 * colours the first match.
 */
package com.mivebex.openhr.home.index.multitem;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.PageType;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CircleImageView;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

public class ItemSearchTalent implements IMultiItem, View.OnClickListener {

    private Context context;
    private ItemInfoShare itemInfoShare;
    private String strSearch;
    /**
     * Read only at the end of convert: true hides the divider R.id.view, false shows it.
     */
    private boolean isHideView;

    public ItemSearchTalent(Context context,ItemInfoShare itemInfoShare, String strSearch,boolean isHideView) {
        this.context = context;
        this.itemInfoShare = itemInfoShare;
        this.strSearch = strSearch;
        this.isHideView = isHideView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_search_talent;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // With a null item, the avatar, name, badges and job line keep whatever a previous binding
        // left in them. Only the address row and the divider are still set below.
        if (itemInfoShare != null) {
            ((RelativeLayout) holder.find(R.id.rel_all)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", itemInfoShare.getUserId());
                    bundle.putString("nickname", itemInfoShare.getNickname());
                    IntentUtil.getInstance().intentAction(context
                            , PagePerHomeActivity.class, bundle);
                }
            });
            CircleImageView circleImageView = (CircleImageView) holder.find(R.id.iv_talent_icon);
            // The type-based icon is both the placeholder while loading and the image shown when
            // loading fails, so a missing head picture still shows something.
            int icon = PageType.getTypePic(itemInfoShare.getInfoType());
            Glide.with(context)
                    .load(itemInfoShare.getHeadPic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(icon)
                            .error(icon))
                    .into(circleImageView);

            RelativeLayout relGirl = (RelativeLayout) holder.find(R.id.rel_girl);
            RelativeLayout relBoy = (RelativeLayout) holder.find(R.id.rel_boy);
            // Sex 0 hides both badges, 1 shows only the boy badge and 2 shows only the girl badge.
            // No branch changes the badges for any other value.
            if (itemInfoShare.getSex() == 0) {
                relBoy.setVisibility(View.GONE);
                relGirl.setVisibility(View.GONE);
            } else if (itemInfoShare.getSex() == 1) {
                relBoy.setVisibility(View.VISIBLE);
                relGirl.setVisibility(View.GONE);
            } else if (itemInfoShare.getSex() == 2) {
                relBoy.setVisibility(View.GONE);
                relGirl.setVisibility(View.VISIBLE);
            }

            TextView tvName = (TextView)holder.find(R.id.tv_talent_name);
            // Highlighting is only worth a span when there is a search term and a name. Otherwise
            // plain text is set.
            if(TextUtils.isEmpty(strSearch) || TextUtils.isEmpty(itemInfoShare.getNickname())) {
                tvName.setText(itemInfoShare.getNickname());
            } else {
                setTvHighLight(tvName, itemInfoShare.getNickname());
            }

            // Builds one line from job title and education. With both it reads like
            // "Engineer-<education>", with one it shows just that one, and with neither it shows
            // the str_null_data text. Education 0 counts as absent and is never passed to
            // EnumEducation.
            String strPost = itemInfoShare.getJobTitle();
            String strEdu = "";
            if (itemInfoShare.getEducation() != 0) {
                strEdu = EnumEducation.getEdu(itemInfoShare.getEducation());
            }
            if (!TextUtils.isEmpty(strPost)) {
                if (!TextUtils.isEmpty(strEdu)) {
                    holder.setText(R.id.tv_post_education, String.format("%s-%s", strPost, strEdu));
                } else {
                    holder.setText(R.id.tv_post_education, strPost);
                }
            } else {
                if (!TextUtils.isEmpty(strEdu)) {
                    holder.setText(R.id.tv_post_education, strEdu);
                } else {
                    holder.setText(R.id.tv_post_education, context.getString(R.string.str_null_data));
                }
            }
        }

        // The stored current location is read from the database on every bind. A null row hides
        // the distance.
        ShrLocationDao locationDao = new ShrLocationDao(context);
        ShrLocationId locationId = locationDao.queryForCertainId();
        // A latitude of 91 or a longitude of 181 lies outside valid coordinates, so either one
        // counts as no location for the item.
        if (itemInfoShare != null && itemInfoShare.getLat() != 91d && itemInfoShare.getLng() != 181d
                && locationId != null) {
            String strTemp = StringUtil.getDistance(itemInfoShare.getLat(), itemInfoShare.getLng(),
                    locationId.getLat(), locationId.getLng(), itemInfoShare.getProvince(), itemInfoShare.getCity(), context);
            // The text is also cleared when the row is hidden, so a recycled row does not keep an
            // old distance.
            if (!TextUtils.isEmpty(strTemp)) {
                holder.setVisibility(R.id.rel_addr, View.VISIBLE);
                holder.setText(R.id.tv_talent_addr, strTemp);
            } else {
                holder.setVisibility(R.id.rel_addr, View.GONE);
                holder.setText(R.id.tv_talent_addr, "");
            }
        } else {
            holder.setVisibility(R.id.rel_addr, View.GONE);
        }

        holder.setVisibility(R.id.view, isHideView ? View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Colours only the first occurrence of strSearch, matched case-sensitively. For example, name
     * "Hannah" with search "an" gives index 1 and a span from 1 to 3. With no match the text is
     * set uncoloured. Callers must pass a non-empty strSearch and name, as convert does.
     */
    private void setTvHighLight(TextView textView, String hText) {
        int color;
        // Context.getColor exists from API 23 on. Older versions use the Resources getter.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            color = context.getColor(R.color.clr_main);
        } else {
            color = context.getResources().getColor(R.color.clr_main);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableStringBuilder ssb = new SpannableStringBuilder(hText);
        int index = hText.indexOf(strSearch);
        if(index!=-1){
            ssb.setSpan(span, index, index + strSearch.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ssb);
    }
}
