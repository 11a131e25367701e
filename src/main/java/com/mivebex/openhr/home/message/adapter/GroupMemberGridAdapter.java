/*
 * Fills a chat's member grid in one of two modes chosen by the constructor. The group constructor
 * keeps the caller's member list by reference and caps the avatar cells at six through
 * mCurrentNum, which refreshMemberList recomputes after the list changes. In that mode getView
 * lays out member avatars, then an icon_more cell right after them, then, for the creator, a
 * camera_close cell. The single-chat constructor keeps only the peer's id and app key, and getView
 * asks JMessageClient for that conversation's target user to fill cell 0, with a btn_multi_bg cell
 * beside it. Each cell reuses its child views through an ItemViewTag stored as the view's tag.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员和单聊界面 gridview adapter
 */
public class GroupMemberGridAdapter extends BaseAdapter {

    private static final String TAG = "GroupMemberGridAdapter";

    private List<GroupMemberInfo> mMemberList = new ArrayList<GroupMemberInfo>();
    private boolean mIsCreator = false;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Number of member avatar cells: the list size capped at maxGridItem. The icon_more cell sits
     * at this index and the camera_close cell one after it.
     */
    private int mCurrentNum;
    private boolean mIsGroup;
    private boolean mListType = false;
    private int mRestNum;
    private int mAvatarSize;
    private int[] mRestArray = {3, 2, 1, 0, 4, 5};
    /**
     * Set to 6 only by the group constructor, so in single-chat mode it stays 0.
     */
    private int maxGridItem;
    /**
     * Read only in single-chat mode, where these two values pick the conversation whose peer fills
     * cell 0.
     */
    private String mTargetAppKey;
    private String mTargetId;
    /**
     * Created only by the group constructor; single-chat mode never reads it.
     */
    private ShrContactDao shrContactDao;

    /**
     * Single-chat mode: mIsGroup stays false and mMemberList stays empty, so getView never reads
     * the member list through this constructor.
     */
    public GroupMemberGridAdapter(Context mContext, String mTargetId, String mTargetAppKey) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mTargetId = mTargetId;
        this.mTargetAppKey = mTargetAppKey;
    }

    public GroupMemberGridAdapter(Context context, List<GroupMemberInfo> list, boolean isCreator, int avatarSize) {
        this.mContext = context;
        this.shrContactDao = new ShrContactDao(context);
        mInflater = LayoutInflater.from(mContext);
        mIsGroup = true;
        // The caller's list is kept by reference, so members the caller adds or removes later are
        // seen by refreshMemberList.
        mMemberList = list;
        mCurrentNum = mMemberList.size();
        mIsCreator = isCreator;
        maxGridItem = 6;
        mAvatarSize = avatarSize;

        //补空格
        initBlankItem(mCurrentNum);
    }

    /**
     * The num argument is not read; the count comes from the list size. Example: 9 members gives
     * mCurrentNum 6, and 3 members gives 3.
     */
    public void initBlankItem(int num) {
        if (mMemberList.size() > maxGridItem) {
            mCurrentNum = maxGridItem;
        } else {
            mCurrentNum = mMemberList.size();
        }
        mRestNum = 1;
    }

    /**
     * Applies the same cap as initBlankItem, then redraws the grid; call it after changing the
     * shared member list.
     */
    public void refreshMemberList() {
        if (mMemberList.size() > maxGridItem) {
            mCurrentNum = maxGridItem;
        } else {
            mCurrentNum = mMemberList.size();
        }
        mRestNum = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // In group mode the grid always has 7 cells. Cells past mCurrentNum + 1 stay blank, so with
        // 6 or more members there is no room for the remove cell. Single chat shows the peer and
        // one add cell.
        return mIsGroup ? 7 : 2;
    }

    @Override
    public Object getItem(int position) {
        return mMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // Inflates and looks up child views only for a new cell; a recycled cell gets its cached
        // holder back from the tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_group, null);
            viewTag = new ItemViewTag((CircleImageView) convertView.findViewById(R.id.grid_avatar),
                    (TextView) convertView.findViewById(R.id.grid_name), (ImageView)
                    convertView.findViewById(R.id.grid_delete_icon));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        //群聊
        if (mIsGroup) {
            //头像item
            if (position < mCurrentNum) {
                UserInfo userInfo = mMemberList.get(position).getUserInfo();
                viewTag.icon.setVisibility(View.VISIBLE);
                viewTag.name.setVisibility(View.GONE);
                // Drops the first four characters of the IM username to get the key that
                // ShrContactDao looks up.
                String username = userInfo.getUserName().substring(4);
                ShrContact shrContact = shrContactDao.getnickName(username);

                if (shrContact != null) {
                    // User type 1 falls back to the personal icon and any other type to the
                    // enterprise icon, both while loading and after a failed load.
                    int defaultRes = shrContact.getUserType() == 1 ? R.drawable.default_personal_icon : R.drawable.default_enterprise_icon;

                    Glide.with(mContext)
                            .load(shrContact.getHeadPic())
                            .error(defaultRes)
                            .placeholder(defaultRes)
                            .into(viewTag.icon);
                }
                // The name is set, but its view is hidden just below, so only the avatar shows.
                String displayName = userInfo.getDisplayName();
                viewTag.name.setText(displayName);

            }
            // 更多 减号
            viewTag.deleteIcon.setVisibility(View.INVISIBLE);
            // Example for a creator with four members: cells 0 to 3 are avatars, 4 is the
            // icon_more cell, 5 the camera_close cell and 6 stays invisible. With six members,
            // cell 6 is the icon_more cell and no camera_close cell fits.
            if (position < mCurrentNum) {
                viewTag.icon.setVisibility(View.VISIBLE);
                viewTag.name.setVisibility(View.GONE);
            } else if (position == mCurrentNum) {
                viewTag.icon.setImageResource(R.drawable.icon_more);
                viewTag.icon.setVisibility(View.VISIBLE);
                viewTag.name.setVisibility(View.GONE);
            } else if (position == mCurrentNum + 1) {
                // The camera_close cell needs creator rights and more than one member cell;
                // otherwise it is GONE rather than INVISIBLE.
                if (mIsCreator && mCurrentNum > 1) {
                    viewTag.icon.setImageResource(R.drawable.camera_close);
                    viewTag.icon.setVisibility(View.VISIBLE);
                    viewTag.name.setVisibility(View.GONE);
                } else {
                    viewTag.icon.setVisibility(View.GONE);
                    viewTag.name.setVisibility(View.GONE);
                }
            } else {
                viewTag.icon.setVisibility(View.INVISIBLE);
                viewTag.name.setVisibility(View.GONE);
            }
        } else {
            if (0 == position) {
                // Cell 0 reads the peer from the single conversation for mTargetId and
                // mTargetAppKey each time it is bound.
                UserInfo userInfo = (UserInfo) JMessageClient.getSingleConversation(mTargetId, mTargetAppKey).getTargetInfo();
                //如果用户头像不为空 下载用户头像并显示
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    // The avatar arrives asynchronously, and only a responseCode of 0 sets the
                    // bitmap, so on failure the cell keeps whatever image it already had.
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                            if (responseCode == 0) {
                                Log.d(TAG, "Get small avatar success");
                                viewTag.icon.setImageBitmap(avatarBitmap);
                            }
                        }
                    });
                }
                String noteName = userInfo.getNotename();
                //如果备注为空 获取昵称 如果昵称与备注都为空 获取用户名
                if (TextUtils.isEmpty(noteName)) {
                    noteName = userInfo.getNickname();
                    if (TextUtils.isEmpty(noteName)) {
                        noteName = userInfo.getUserName();
                    }
                }
                viewTag.name.setText(noteName);
                viewTag.icon.setVisibility(View.VISIBLE);
                viewTag.name.setVisibility(View.GONE);
            } else {
                // Every position other than 0 shows btn_multi_bg, which is one cell given the
                // single-chat count of 2.
                viewTag.icon.setImageResource(R.drawable.btn_multi_bg);
                viewTag.icon.setVisibility(View.VISIBLE);
                viewTag.name.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Redraws the grid, which shows or drops the camera_close cell at mCurrentNum + 1.
     */
    public void setCreator(boolean creator) {
        mIsCreator = creator;
        this.notifyDataSetChanged();
    }

    /**
     * holder
     */
    private static class ItemViewTag {
        /**
         * Child views of one cell, looked up once at inflation and reused through the view's tag.
         */
        private CircleImageView icon;
        private ImageView deleteIcon;
        private TextView name;

        public ItemViewTag(CircleImageView icon, TextView name, ImageView deleteIcon) {
            this.icon = icon;
            this.deleteIcon = deleteIcon;
            this.name = name;
        }
    }
}
