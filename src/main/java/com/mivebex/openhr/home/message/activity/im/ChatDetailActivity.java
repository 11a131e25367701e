/*
 * Hosts the group-details screen: onCreate checks for a logged-in IM user and a reachable group
 * conversation, then wires ChatDetailView to a ChatDetailController and lets the controller load
 * the data. setGroupName and setGroupDesc hold the current values that the edit dialog starts
 * from, and edits are saved through the IM GroupInfo. A successful rename is also returned to the
 * caller as the activity result.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;

/**
 * Group chat details: members, group name, transfer of ownership and leaving the group, driven by
 * ChatDetailController. Started from ChatGroupActivity with the "groupId" extra.
 */
public class ChatDetailActivity extends BaseDefaultAcitivty {
    private ChatDetailView mChatDetailView;
    private ChatDetailController mChatDetailController;
    private String mGroupName;
    private String mGroupDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_chat_detail);
        // The controller reads the logged-in IM user; without one there is nothing to show.
        if (JMessageClient.getMyInfo() == null) {
            ToastUtil.showToast("聊天服务未登录");
            finish();
            return;
        }
        // 0 means no group id; the existence check below is then skipped and the screen opens
        // anyway.
        long groupId = getIntent().getLongExtra("groupId", 0);
        // The group is accepted if a local conversation exists or one can be created; the screen
        // closes only when both fail.
        if (groupId != 0 && JMessageClient.getGroupConversation(groupId) == null
                && Conversation.createGroupConversation(groupId) == null) {
            ToastUtil.showToast("群组不存在");
            finish();
            return;
        }
        mChatDetailView = (ChatDetailView) findViewById(R.id.chat_detail_view);
        mChatDetailView.initModule();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A 50 dp avatar size in pixels: at density 3.0 it is 150 px, passed along with the screen
        // width in pixels.
        int avatarSize = (int) (50 * dm.density);
        mChatDetailController = new ChatDetailController(mChatDetailView, this, avatarSize, dm.widthPixels);
        mChatDetailView.setListeners(mChatDetailController);
        mChatDetailView.setItemListener(mChatDetailController);
        mChatDetailController.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Members may have been added or removed in AddContactsActivity.
        if (mChatDetailController != null) {
            // The id is read again from the Intent because it is not kept in a field.
            long groupId = getIntent().getLongExtra("groupId", 0);
            if (groupId != 0) {
                mChatDetailController.refresh(groupId);
            }
        }
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public void setGroupDesc(String groupDesc) {
        mGroupDesc = groupDesc;
    }

    /**
     * Edits the group name (type 1) or the group description (any other type) in a dialog and
     * saves it to the IM group.
     */
    public void updateGroupNameDesc(final long groupId, final int type) {
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        // The dialog starts from the last value given to setGroupName or setGroupDesc, or empty if
        // none was given.
        final String old = type == 1 ? mGroupName : mGroupDesc;
        if (!TextUtils.isEmpty(old)) {
            editText.setText(old);
            // Puts the cursor at the end of the old text.
            editText.setSelection(old.length());
        }
        new AlertDialog.Builder(this)
                .setTitle(type == 1 ? "修改群名称" : "修改群描述")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String value = editText.getText().toString().trim();
                        // An empty name is refused, but an empty description is saved, so a
                        // description can be cleared.
                        if (type == 1 && TextUtils.isEmpty(value)) {
                            ToastUtil.showToast("群名称不能为空");
                            return;
                        }
                        saveGroupNameDesc(groupId, type, value);
                    }
                })
                .show();
    }

    private void saveGroupNameDesc(long groupId, final int type, final String value) {
        // Looked up again at save time; if the conversation is gone, nothing is saved and no
        // message is shown.
        Conversation conv = JMessageClient.getGroupConversation(groupId);
        if (conv == null) {
            return;
        }
        GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
        BasicCallback callback = new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // A non-zero response code means the change failed; local values stay as they
                // were.
                if (responseCode != 0) {
                    ToastUtil.showToast("修改失败");
                    return;
                }
                // A new name updates the field, the view, the title and the controller, and is set
                // as the "groupName" result; a new description only updates the field.
                if (type == 1) {
                    mGroupName = value;
                    mChatDetailView.updateGroupName(value);
                    mChatDetailView.setTitle(ChatDetailActivity.this, value);
                    mChatDetailController.refreshGroupName(value);
                    Intent data = new Intent();
                    data.putExtra("groupName", value);
                    setResult(RESULT_OK, data);
                } else {
                    mGroupDesc = value;
                }
                ToastUtil.showToast("修改成功");
            }
        };
        if (type == 1) {
            groupInfo.updateName(value, callback);
        } else {
            groupInfo.updateDescription(value, callback);
        }
    }

    /** Opens the chat of a group just made from this screen and closes the details. */
    public void startChatActivity(long groupId, String title, int memberCount) {
        Intent intent = new Intent(this, ChatGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", title);
        intent.putExtra("memberCount", memberCount);
        // Finishing right after the start puts the new chat in this screen's place on the back
        // stack.
        startActivity(intent);
        finish();
    }
}
