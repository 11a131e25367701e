/*
 * Layout container for the chat detail screen. It looks up its child views and exposes setters
 * that the controller uses to push text, visibility, the grid adapter and the avatar. `initModule`
 * has to be called after the layout is inflated and before any setter or listener registration,
 * because those methods dereference fields that stay null until then. Click and item listeners are
 * attached here, so one controller receives events from every row and grid cell.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.message.adapter.GroupMemberGridAdapter;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.GroupGridView;

import java.io.File;

public class ChatDetailView extends LinearLayout{
    private Context mContext;

    private LinearLayout mGroupNameLL;

    private Button mDelGroupBtn;
    private TextView mGroupName;
    private GroupGridView mGridView;
    private TextView mMoreGroupMember;
    private ImageView mIv_groupAvatar;
    private RelativeLayout mTv_moreGroup,mGroupAvatarLL;
    private LinearLayout ll_chatdetail;

    private CustomToolBar toolBar;
    private TextView mTitle;
    private TextView tv_size;
    private RelativeLayout group_transfer_master;

    /**
     * Only keeps the context. Child lookups wait for `initModule`, since the children do not exist
     * yet while the view is being constructed.
     */
    public ChatDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void initModule() {
        mGroupNameLL = (LinearLayout) findViewById(R.id.group_name_ll);
        ll_chatdetail = (LinearLayout) findViewById(R.id.ll_chatdetail);
        mGroupAvatarLL  = (RelativeLayout)findViewById(R.id.rl_groupAvatar);
        group_transfer_master  = (RelativeLayout)findViewById(R.id.group_transfer_master);
        mIv_groupAvatar  = (ImageView)findViewById(R.id.iv_groupAvatar);
        toolBar  = (CustomToolBar)findViewById(R.id.toolBar);
         tv_size  = (TextView) findViewById(R.id.tv_size);
        mDelGroupBtn = (Button) findViewById(R.id.chat_detail_del_group);
        mGroupName = (TextView) findViewById(R.id.chat_detail_group_name);
        mGridView = (GroupGridView) findViewById(R.id.chat_detail_group_gv);
        mTv_moreGroup = (RelativeLayout) findViewById(R.id.tv_moreGroup);
        // A transparent selector hides the default press highlight on grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * One listener serves all six rows and tells them apart by view id.
     */
    public void setListeners(OnClickListener listener) {
        mGroupNameLL.setOnClickListener(listener);
        mGroupAvatarLL.setOnClickListener(listener);
        mDelGroupBtn.setOnClickListener(listener);
        mTv_moreGroup.setOnClickListener(listener);
        ll_chatdetail.setOnClickListener(listener);
        group_transfer_master.setOnClickListener(listener);
    }

    public void setItemListener(AdapterView.OnItemClickListener listener) {
        mGridView.setOnItemClickListener(listener);
    }

    /**
     * The toolbar's back action finishes whichever activity is passed in.
     */
    public void setTitle(final Activity activity, String title) {
        toolBar.setStatusBackLeftTitle(title, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
    /**
     * Appends the unit to the number, for example "9" becomes "9人".
     */
    public void setSize(String num){
        tv_size.setText(String.format("%s人",num));
    }

    public void setAdapter(GroupMemberGridAdapter adapter) {
        mGridView.setAdapter(adapter);
    }

    public void setGroupName(String name) {
        mGroupName.setText(name);
    }
    /**
     * `GONE` removes the button from the layout as well as hiding it.
     */
    public void setExitGroupButtonVisible(boolean visible) {
        if(visible)
        {
            mDelGroupBtn.setVisibility(View.VISIBLE);
        }else
        {
            mDelGroupBtn.setVisibility(View.GONE);
        }
    }
    public void setGroupTransferMasterVi(boolean visible) {
        if(visible)
        {
            group_transfer_master.setVisibility(View.VISIBLE);
        }else
        {
            group_transfer_master.setVisibility(View.GONE);
        }
    }
    public void updateGroupName(String groupName) {
        mGroupName.setText(groupName);
    }

    public void isLoadMoreShow(boolean isShow) {
    }

    public GroupGridView getGridView() {
        return mGridView;
    }

    /**
     * Decodes the file at full size on the calling thread. If decoding returns null, the image
     * view is cleared.
     */
    public void setGroupAvatar(File avatarFile) {
        mIv_groupAvatar.setImageBitmap(BitmapFactory.decodeFile(avatarFile.getAbsolutePath()));
    }


}
