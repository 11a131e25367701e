/*
 * Binds the personal address-book home list: contact rows, a run of header rows told apart by
 * their layout resource, and a footer with a total count. Each contact row loads an avatar through
 * Glide and sets a colleague label and a relationship label. Binding a contact row also writes
 * that contact's id, avatar, nickname and user type into the local contact store. Header rows take
 * their click targets from bind and their text from convertHead, which reads the enterprise, staff
 * and sector lists that callers hand in through the setters. The footer shows whatever was last
 * passed to setTotalCount.
 */
package com.mivebex.openhr.home.addrbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.mvp.item.ItemEnterPrise;
import com.mivebex.openhr.mvp.item.ItemSector;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.RoundAngleImageView;

import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * Data rows are ItemContactHomeNew contacts. Headers and the footer are filled from the separate
 * fields below, so their content can change without touching the data list.
 */
public class AbookHomePerAdapter extends BaseAdapter<ItemContactHomeNew> {
    private Context mContext;
    /**
     * Total shown in the footer text; it stays 0 until setTotalCount is called.
     */
    private int totalCount;
    /**
     * Enterprise entries shown in the item_home_per_contact_head rows; header position 5 maps to
     * index 0.
     */
    private List<ItemEnterPrise> mSourceEnterData;
    /**
     * Local contact store, written on every contact-row bind and created once per adapter.
     */
    private ShrContactDao shrContactDao;
    /**
     * Name shown in the item_home_per_only_enter_name_head row; the header keeps its layout text
     * while this is empty or null.
     */
    private String onlyEnterName;
    /**
     * Staff entries shown in the staff header rows. Their count also shifts where the sector
     * headers start.
     */
    private List<ItemStaff> onlyEnterStaff;
    /**
     * Sector entries shown in the sector header rows, which come after any staff headers.
     */
    private List<ItemSector> onlyEnterSector;

    /**
     * Only the context is needed; every list field stays null until its setter is called.
     */
    public AbookHomePerAdapter(Context context) {
        this.mContext = context;
        shrContactDao = new ShrContactDao(context);
    }

    /**
     * Fills one contact row: avatar, name, colleague label and relationship label, then writes the
     * contact into the local store.
     */
    @Override
    public void convert(BaseViewHolder holder, ItemContactHomeNew data, int position) {
        CircleImageView civAvatar = (CircleImageView) holder.find(R.id.civAvatar);

        // user type 1 is a personal account, anything else an enterprise
        if (data.getUserType() == 1) {
            Glide.with(mContext).load(data.getHeadPic())
                    .apply(new RequestOptions().circleCrop()
                            .placeholder(R.drawable.default_personal_icon)
                            .error(R.drawable.default_personal_icon)).into(civAvatar);

        } else {
            Glide.with(mContext).load(data.getHeadPic())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon)
                            .error(R.drawable.default_enterprise_icon)).into(civAvatar);
        }

        holder.setText(R.id.tv_name, data.getTarget());
        // Both labels start as the empty-string resource and the relationship label starts hidden.
        // A recycled row therefore never keeps the previous contact's label.
        String tvFriendStatus = mContext.getString(R.string.str_null_string);
        String tvFeelowStatus = mContext.getString(R.string.str_null_string);
        holder.setVisibility(R.id.tv_friend_status, View.GONE);
        // The colleague label is set on every bind, to the colleague text when the fellow status
        // is 1 and to the empty string otherwise.
        tvFeelowStatus = data.getFellowStatus() == 1 ? mContext.getString(R.string.str_colleague) : mContext.getString(R.string.str_null_string);
        holder.setText(R.id.tv_fellow_status, tvFeelowStatus);
        // A friend status of 1 wins over both attention flags. Otherwise the attention-me check
        // runs second, so when both attention flags are 1 the row shows the attention-me text, not
        // my-attention.
        if (data.getFriendStatus() == 1) {
            tvFriendStatus = mContext.getString(R.string.str_friend);
            holder.setVisibility(R.id.tv_friend_status, View.VISIBLE);
        } else {
            if (data.getMyAttentionStatus() == 1) {
                tvFriendStatus = mContext.getString(R.string.str_my_attent);
                holder.setVisibility(R.id.tv_friend_status, View.VISIBLE);
            }
            if (data.getAttentionMeStatus() == 1) {
                tvFriendStatus = mContext.getString(R.string.str_attent_me);
                holder.setVisibility(R.id.tv_friend_status, View.VISIBLE);
            }
        }
        holder.setText(R.id.tv_friend_status, tvFriendStatus);
        // The write happens each time the row is rebound, for example while scrolling. The store
        // is therefore refreshed with the latest avatar and nickname of every contact shown.
        shrContactDao.updateContact(data.getUserId(), data.getHeadPic(), data.getNickname(), data.getUserType());
    }

    @Override
    public void bind(BaseViewHolder holder, int layoutRes) {
        // Each case compares layoutRes against a header layout id and enables clicks only on that
        // header's root view. Every other value falls through.
        switch (layoutRes) {
            case R.layout.item_home_per_contact_head:
                holder.setClickable(R.id.relHeadEnter, true);
                break;
            case R.layout.item_home_per_contact_head0:
                holder.setClickable(R.id.relSearch, true);
                break;
            case R.layout.item_home_per_contact_head1:
                holder.setClickable(R.id.relMyFriends, true);
                break;
            case R.layout.item_home_per_contact_head2:
                holder.setClickable(R.id.relMineAttent, true);
                break;
            case R.layout.item_home_per_contact_head3:
                holder.setClickable(R.id.relAttentMe, true);
                break;
            case R.layout.item_home_per_contact_head4:
                holder.setClickable(R.id.relMyGroupChat, true);
                break;
            case R.layout.item_home_per_only_enter_sector_head:
                holder.setClickable(R.id.rel_only_enter_sector, true);
                break;
            case R.layout.item_home_per_only_enter_staff_head:
                holder.setClickable(R.id.rel_only_enter_staff, true);
                break;
            default:
                break;
        }
    }


    /**
     * Fills a header row, choosing the content by the header's layout resource. For the indexed
     * headers, the position is read as an offset into one of the supplied lists.
     */
    @Override
    public void convertHead(BaseViewHolder holder, int headLayoutRes, int position) {
        switch (headLayoutRes) {
            case R.layout.item_home_per_contact_head:
                // The divider view is hidden only on the last header, so the final header row has
                // no separator under it.
                if (position == getHeadSize() - 1) {
                    holder.setVisibility(R.id.view, View.GONE);
                } else {
                    holder.setVisibility(R.id.view, View.VISIBLE);
                }
                // Enterprise headers start at position 5. For example, position 7 reads
                // mSourceEnterData index 2. An out-of-range index or a blank real name leaves the
                // layout's own text in place.
                int index = position - 5;
                if (mSourceEnterData != null && index >= 0 && index < mSourceEnterData.size()) {
                    if (!TextUtils.isEmpty(mSourceEnterData.get(index).getRealname())) {
                        holder.setText(R.id.tv_name, mSourceEnterData.get(index).getRealname());
                    }
                }
                break;
            case R.layout.item_home_per_contact_head0:
                holder.setText(R.id.tv_name, mContext.getString(R.string.str_search));
                break;
            case R.layout.item_home_per_contact_head1:
                holder.setText(R.id.tv_name, mContext.getString(R.string.str_my_friends));
                break;
            case R.layout.item_home_per_contact_head2:
                holder.setText(R.id.tv_name, mContext.getString(R.string.str_my_attent));
                break;
            case R.layout.item_home_per_contact_head3:
                holder.setText(R.id.tv_name, mContext.getString(R.string.str_attent_me));
                break;
            case R.layout.item_home_per_contact_head4:
                holder.setText(R.id.tv_name, mContext.getString(R.string.str_my_group_chat));
                break;
            case R.layout.item_home_per_only_enter_name_head:
                if (!TextUtils.isEmpty(onlyEnterName)) {
                    holder.setText(R.id.tv_name, onlyEnterName);
                }
                break;
            case R.layout.item_home_per_only_enter_sector_head:
                // Sector headers sit after position 6 and after all staff headers. For example,
                // with 3 staff entries, position 9 gives 9 - 6 - 3 = 0, the first sector.
                int index2 = position - 6;
                if (onlyEnterStaff != null && !onlyEnterStaff.isEmpty()) {
                    index2 = index2 - onlyEnterStaff.size();
                }
                if (!TextUtils.isEmpty(onlyEnterSector.get(index2).getSectorName())) {
                    holder.setText(R.id.tv_sector_name, onlyEnterSector.get(index2).getSectorName());
                } else {
                    holder.setText(R.id.tv_sector_name, mContext.getString(R.string.str_null_data));
                }
                break;
            case R.layout.item_home_per_only_enter_staff_head:
                // Staff headers start at position 6, so position 8 reads staff index 2. Positions
                // outside the list leave the row's avatar and name as they were.
                int index3 = position - 6;
                if (onlyEnterStaff != null && index3 >= 0 && index3 < onlyEnterStaff.size()) {
                    RoundAngleImageView iv_head = (RoundAngleImageView) holder.find(R.id.riv_avatar);
                    Glide.with(mContext).load(onlyEnterStaff.get(index3).getHeadPic())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.default_personal_icon)
                                    .error(R.drawable.default_personal_icon)).into(iv_head);
                    if (!TextUtils.isEmpty(onlyEnterStaff.get(index3).getRealname())) {
                        holder.setText(R.id.tv_name, onlyEnterStaff.get(index3).getRealname());
                    } else {
                        holder.setText(R.id.tv_name, mContext.getString(R.string.str_null_data));
                    }
                }
                break;
            default:
                break;
        }
        // The base class is called after the header-specific text, as its own head handling.
        super.convertHead(holder, headLayoutRes, position);
    }

    @Override
    public void convertFoot(BaseViewHolder holder, int footLayoutRes, int position) {
        // Only the total-count footer layout is filled. The count is turned into a string and
        // placed in the str_total_count format.
        if (footLayoutRes == R.layout.item_home_contact_total_foot) {
            holder.setText(R.id.tv_foot_content, String.format(mContext.getString(R.string.str_total_count), String.valueOf(totalCount)));
        }
        super.convertFoot(holder, footLayoutRes, position);
    }

    /**
     * Every data row uses the same layout, whatever its position.
     */
    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_home_per_contact;
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    /**
     * The list is stored as given; convertHead reads it when header rows bind, so set it before
     * refreshing the list.
     */
    public void setmSourceEnterData(List<ItemEnterPrise> data) {
        this.mSourceEnterData = data;
    }

    public List<ItemEnterPrise> getmSourceEnterData() {
        return mSourceEnterData;
    }
    public String getOnlyEnterName() {
        return onlyEnterName;
    }

    /**
     * This value is read at bind time by the only-enterprise name header.
     */
    public void setOnlyEnterName(String onlyEnterName) {
        this.onlyEnterName = onlyEnterName;
    }

    public List<ItemStaff> getOnlyEnterStaff() {
        return onlyEnterStaff;
    }

    /**
     * Changing this list also moves where the sector headers look up their entries.
     */
    public void setOnlyEnterStaff(List<ItemStaff> onlyEnterStaff) {
        this.onlyEnterStaff = onlyEnterStaff;
    }

    public List<ItemSector> getOnlyEnterSector() {
        return onlyEnterSector;
    }

    /**
     * The list is stored as given and indexed by sector header position in convertHead.
     */
    public void setOnlyEnterSector(List<ItemSector> onlyEnterSector) {
        this.onlyEnterSector = onlyEnterSector;
    }
}
