/*
 * Binds conversation rows to the same item layout as the home list, but of the views it looks up,
 * only the avatar is loaded, and only for single conversations. The avatar's default icon comes
 * from the contact DAO, looked up by the trimmed user name after its first four characters: user
 * type 1 gives the personal icon and any other type the enterprise icon. A missing contact gets
 * the personal icon alone. A weakly held static Handler refreshes the whole list when it receives
 * REFRESH_CONVERSATION_LIST.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;

import java.lang.ref.WeakReference;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MsgPlettersEdAdapter extends BaseAdapter<Conversation> {
    private TextView mNameText;
    private Message msg;
    private ImageView civ_plet_from;
    private List<Boolean> mDeleteList;
    private boolean mDelectMode = false;
    /**
     * Created during field initialization with Handler's no-argument constructor, so it is bound
     * to the Looper of the thread that constructs the adapter.
     */
    private UIHandler mUIHandler = new UIHandler(this);
    private static final int REFRESH_CONVERSATION_LIST = 0x3003;
    private final ShrContactDao shrContactDao;
    private Context context;
    public MsgPlettersEdAdapter(Context context) {
        this.shrContactDao = new ShrContactDao(context);
        this.context = context;
    }
    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_msg;
    }

    @Override
    public void convert(BaseViewHolder holder, Conversation conversation,int position) {
        mNameText = (TextView) holder.find(R.id.tv_name);
        TextView mDataText = (TextView) holder.find(R.id.tv_time);
        TextView mContentText = (TextView) holder.find(R.id.msg_number);
        civ_plet_from = (ImageView) holder.find(R.id.civ_avatar_single);
        TextView mContent = (TextView) holder.find(R.id.tv_content);
        // Group and other conversation types leave the row's views as they were.
        if (conversation.getType().equals(ConversationType.single)){
            UserInfo userInfo = (UserInfo) conversation.getTargetInfo();
            msg = conversation.getLatestMessage();

            ShrContact shrContact = shrContactDao.getnickName(userInfo.getUserName().substring(4).trim());
            if (shrContact != null){
                int drawable;
                if (shrContact.getUserType() == 1) {
                    drawable = R.drawable.default_personal_icon;
                }else {
                    drawable = R.drawable.default_enterprise_icon;
                }
                // When the IM user has an avatar file, Glide loads it with the type icon as
                // placeholder and error image; otherwise the type icon itself is loaded.
                if (userInfo.getAvatarFile() != null){
                    Glide.with(context).load(userInfo.getAvatarFile()).error(drawable).placeholder(drawable).into(civ_plet_from);
                } else {
                    Glide.with(context).load(drawable).into(civ_plet_from);
                }


            } else {
                Glide.with(context).load(R.drawable.default_personal_icon).into(civ_plet_from);
            }



        }
    }
    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 关于会话的Handler
     */
    private static class UIHandler extends Handler {
        private final WeakReference<MsgPlettersEdAdapter> mAdapter;
        public UIHandler(MsgPlettersEdAdapter adapter) {
            mAdapter = new WeakReference<MsgPlettersEdAdapter>(adapter);
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            MsgPlettersEdAdapter theAdapter = mAdapter.get();
            if (theAdapter == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH_CONVERSATION_LIST:
                    theAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }






}
