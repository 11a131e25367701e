/*
 * A RelativeLayout that shows a grid of chat function entries, built as AppBean items chosen from
 * the view's type and, for type 0, from a relation status computed against a locally stored
 * contact. Callers pass the target id and type through setContent, which stores them and builds
 * the list. updateFuncData builds it again from the same fields, so it reflects contact rows
 * changed since then. Taps on grid cells go to a registered FuncItemClickListener, carrying the
 * tapped item's function id and its boolean flag.
 */
package com.mivebex.openhr.utils.ImUtils.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.utils.ImUtils.AppBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleAppsGridView extends RelativeLayout implements AdapterView.OnItemClickListener {

    /**
     * Kept for resolving label strings and for constructing the contact DAO in genSingleStatus.
     */
    private Context mContext;
    private AppsAdapter mAppsAdapter;

    /**
     * Optional; onItemClick does nothing while this is null.
     */
    private FuncItemClickListener funcItemClickListener;

    /**
     * Both stay 0 until setContent is called; targetId is used only as the contact id passed to
     * queryFriendById.
     */
    private int type, targetId;

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to this view, so the returned view can
        // be searched for the grid.
        View view = inflater.inflate(R.layout.view_apps, this);
        GridView gridView = view.findViewById(R.id.gv_apps);
        // The adapter starts with no data; the grid stays empty until setFuncData hands it a list.
        mAppsAdapter = new AppsAdapter(getContext(), null);
        gridView.setAdapter(mAppsAdapter);
        gridView.setOnItemClickListener(this);
    }


    /**
     * Fields are assigned before setFuncData because it and genSingleStatus read them.
     */
    public void setContent(int targetId, int type) {
        this.targetId = targetId;
        this.type = type;
        setFuncData();
    }

    /**
     * Builds a new list on every call, so repeated calls replace rather than append. Each AppBean
     * gets an icon, a label and a function id; audio and video entries also get a boolean flag.
     * Type 1 always yields the photo entry alone; any other type goes through genSingleStatus,
     * which returns 0 for types other than 0, so those also end in the default case.
     */
    public void setFuncData() {
        List<AppBean> dataList = new ArrayList<>();
        if (type == 1) {
            dataList.add(new AppBean(
                    R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
        } else {
            // The available functions depend on the relation status between both users
            switch (genSingleStatus()) {
                // Status 1 (both users of type 1 with some relation) gives photo, audio, video,
                // reviews and integrity, with function ids 1, 2, 3, 5, 6.
                case 1:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_audio, mContext.getString(R.string.str_audio), 2, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_vedio, mContext.getString(R.string.str_video), 3, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_reviews, mContext.getString(R.string.str_reviews), 5));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_integrity, mContext.getString(R.string.str_view_integrity), 6));
                    break;
                // Status 2 gives only the photo entry.
                case 2:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    break;
                // Status 3 swaps reviews and integrity for the view-company entry, id 13.
                case 3:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_audio, mContext.getString(R.string.str_audio), 2, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_vedio, mContext.getString(R.string.str_video), 3, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_company, mContext.getString(R.string.str_view_company), 13));
                    break;
                // Statuses 4 and 5 build the same four entries; genSingleStatus separates them
                // only by the contact's temp status.
                case 4:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_common_words, mContext.getString(R.string.str_common_words), 4));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_company, mContext.getString(R.string.str_view_company), 13));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_post_recruit_require, mContext.getString(R.string.str_post_view_recruit_require), 14));
                    break;
                case 5:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_common_words, mContext.getString(R.string.str_common_words), 4));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_company, mContext.getString(R.string.str_view_company), 13));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_post_recruit_require, mContext.getString(R.string.str_post_view_recruit_require), 14));
                    break;
                // Status 6 gives photo, audio and video only.
                case 6:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_audio, mContext.getString(R.string.str_audio), 2, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_vedio, mContext.getString(R.string.str_video), 3, true));
                    break;
                case 7:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    break;
                case 8:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_audio, mContext.getString(R.string.str_audio), 2, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_vedio, mContext.getString(R.string.str_video), 3, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_reviews, mContext.getString(R.string.str_reviews), 5));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_integrity, mContext.getString(R.string.str_view_integrity), 6));
                    break;
                case 9:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_audio, mContext.getString(R.string.str_audio), 2, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_vedio, mContext.getString(R.string.str_video), 3, true));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_common_words, mContext.getString(R.string.str_common_words), 4));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_reviews, mContext.getString(R.string.str_reviews), 5));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_integrity, mContext.getString(R.string.str_view_integrity), 6));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_apply_require, mContext.getString(R.string.str_view_apply_require), 8));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_interview, mContext.getString(R.string.str_promise_interview), 10));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_invite_join, mContext.getString(R.string.str_chat_invite_join), 11));
                    break;
                // Same nine entries as status 9, but audio and video carry false and use the
                // "none" icons. Example: user type 2, contact type 1, fellow status 0, relation
                // type 1: temp status 3 returns 9 (flag true), any other temp status returns 10
                // (flag false).
                case 10:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_audio_none, mContext.getString(R.string.str_audio), 2, false));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_vedio_none, mContext.getString(R.string.str_video), 3, false));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_common_words, mContext.getString(R.string.str_common_words), 4));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_reviews, mContext.getString(R.string.str_reviews), 5));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_integrity, mContext.getString(R.string.str_view_integrity), 6));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_view_apply_require, mContext.getString(R.string.str_view_apply_require), 8));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_interview, mContext.getString(R.string.str_promise_interview), 10));
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_invite_join, mContext.getString(R.string.str_chat_invite_join), 11));
                    break;
                // Reached for status 0: not logged in, no user info, no matching contact, type not
                // 0, or a user-type pair outside 1 and 2.
                default:
                    dataList.add(new AppBean(
                            R.mipmap.icon_chat_photo, mContext.getString(R.string.str_photo), 1));
                    break;
            }
        }

        // The adapter receives the finished list only after the switch completes.
        mAppsAdapter.setData(dataList);
    }


    // Derives the relation status from both user types and the contact's relation flags; 0 if unknown
    private int genSingleStatus() {
        // Status is computed only for type 0 with a logged-in user whose info is present;
        // otherwise the method falls through to 0.
        if (type == 0
                && ConstantData.getIsLogin()
                && ConstantData.getUserInfo() != null) {
            // Queries the contact table on every call, on the calling thread; a missing row gives
            // status 0.
            ShrContact contact = new ShrContactDao(mContext).queryFriendById(targetId);
            if (contact == null) {
                return 0;
            }

            // Both sides type 1: a relation type of 1 or 2, or a friend or fellow status of 1,
            // gives 1; anything else gives 2.
            if (ConstantData.getUserInfo().getUserType() == 1 && contact.getUserType() == 1) {
                if (contact.getRelationType() == 1
                        || contact.getRelationType() == 2
                        || contact.getFriendStatus() == 1
                        || contact.getFellowStatus() == 1) {
                    return 1;
                } else {
                    return 2;
                }
            } else if (ConstantData.getUserInfo().getUserType() == 1 && contact.getUserType() == 2) {
                // Own type 1, contact type 2: fellow status 1 or relation type 2 gives 3;
                // otherwise temp status 3 gives 4 and any other value gives 5.
                if (contact.getFellowStatus() == 1
                        || contact.getRelationType() == 2) {
                    return 3;
                } else {
                    if (contact.getTempStatus() == 3)
                        return 4;
                    return 5;
                }
            } else if (ConstantData.getUserInfo().getUserType() == 2 && contact.getUserType() == 2) {
                // Both sides type 2: relation type 1 or friend status 1 gives 6, otherwise 7.
                if (contact.getRelationType() == 1
                        || contact.getFriendStatus() == 1) {
                    return 6;
                } else {
                    return 7;
                }
            } else if (ConstantData.getUserInfo().getUserType() == 2 && contact.getUserType() == 1) {
                // Own type 2, contact type 1: mirrors the 1-to-2 branch, giving 8, then 9 for temp
                // status 3, else 10.
                if (contact.getFellowStatus() == 1
                        || contact.getRelationType() == 2) {
                    return 8;
                } else {
                    if (contact.getTempStatus() == 3)
                        return 9;
                    return 10;
                }
            }
        }

        // Also covers user types other than 1 and 2, since no branch above matches them.
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (funcItemClickListener != null) {
            // The position indexes the adapter's current list, so it matches what setFuncData last
            // supplied. The first argument is the item's function id, for example 13 for view
            // company, not this view's type field.
            funcItemClickListener.onFuncItemClickListener(mAppsAdapter.getPositonData(position).getFuncType(), mAppsAdapter.getPositonData(position).isHasTempStatus());
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setFuncItemClickListener(FuncItemClickListener funcItemClickListener) {
        this.funcItemClickListener = funcItemClickListener;
    }


    /**
     * Re-runs setFuncData with the stored targetId and type, picking up contact relation changes
     * made in the database since the last build.
     */
    public void updateFuncData() {
        setFuncData();
    }


    /**
     * Receives the tapped entry's function id and its boolean flag; entries created without the
     * fourth constructor argument report whatever AppBean sets by default.
     */
    public interface FuncItemClickListener {
        void onFuncItemClickListener(int type, boolean hasTempStatus);
    }
}
