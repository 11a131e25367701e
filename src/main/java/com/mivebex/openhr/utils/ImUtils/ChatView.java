package com.mivebex.openhr.utils.ImUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.im.android.api.model.Conversation;

import com.mivebex.openhr.R;
import com.mivebex.openhr.utils.ImUtils.listview.ChattingListAdapter;
import com.mivebex.openhr.utils.ImUtils.listview.DropDownListView;

/**
 * The message area of a chat screen: wraps the DropDownListView (id lv_chat_content) declared
 * inside it in the layout.
 */
public class ChatView extends RelativeLayout {
    private DropDownListView mChatListView;
    private Conversation mConv;
    private View.OnClickListener mAtListener;
    private float mDensity;
    private int mDensityDpi;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Finds the list; call once the layout is inflated. */
    public void initChatModule(float density, int densityDpi) {
        mDensity = density;
        mDensityDpi = densityDpi;
        mChatListView = (DropDownListView) findViewById(R.id.lv_chat_content);
    }

    /** Listener of the "@ member" action of group chats. */
    public void setAtListeners(View.OnClickListener listener) {
        mAtListener = listener;
    }

    public View.OnClickListener getAtListener() {
        return mAtListener;
    }

    public DropDownListView getListView() {
        return mChatListView;
    }

    public void setChatListAdapter(ChattingListAdapter adapter) {
        mChatListView.setAdapter(adapter);
    }

    public void setConversation(Conversation conv) {
        mConv = conv;
    }

    public Conversation getConversation() {
        return mConv;
    }

    /** Scrolls to the newest message once the list has laid out its rows. */
    public void setToBottom() {
        if (mChatListView == null) {
            return;
        }
        mChatListView.post(new Runnable() {
            @Override
            public void run() {
                if (mChatListView.getAdapter() != null) {
                    mChatListView.setSelection(mChatListView.getAdapter().getCount() - 1);
                }
            }
        });
    }

    public float getDensity() {
        return mDensity;
    }

    public int getDensityDpi() {
        return mDensityDpi;
    }
}
