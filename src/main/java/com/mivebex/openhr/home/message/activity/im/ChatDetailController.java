/*
 * Drives a group-chat detail screen. `initData` reads the group id, target id and app key from the
 * launching intent, loads the group through `JMessageClient`, moves the owner to the front of the
 * member list, and pushes the name, avatar, member count and owner-only controls into the view.
 * Clicks on the view's rows and grid cells lead to an exit dialog, group-name editing, or
 * `AddContactsActivity` with a type code. Member additions pass through a weakly referenced
 * `Handler`, which adds to the current group or creates a new one. `initData` has to run first,
 * because it sets the adapter and group fields that the later refresh and click paths read.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.GroupMemberGridAdapter;
import com.mivebex.openhr.utils.ImUtils.Event;
import com.mivebex.openhr.utils.ImUtils.EventType;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.SlipButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatDetailController implements View.OnClickListener, AdapterView.OnItemClickListener, SlipButton.OnChangedListener {

    private List<GroupMemberInfo> mMemberInfoList = new ArrayList<>();
    private GroupMemberGridAdapter mGridAdapter;
    private ChatDetailView mChatDetailView;
    private ChatDetailActivity mContext;
    private Long mUid;
    private String mNickName, mAvatarPath, mTargetId, mMyUsername, mGroupOwnerId,
            mGroupDesc, mTargetAppKey, mMyNickName, mGroupName;
    private UserInfo mUserInfo;
    private Dialog mDialog;
    private boolean mIsGroup = false, mIsCreator = false, mDeleteMsg, mShowMore, mFriend;
    private long mGroupId;
    private int mCurrentNum, mAvatarSize, mWidth;
    private int[] mRestArray = new int[]{2, 1, 0, 3};
    /**
     * Upper bound for `mCurrentNum`. It starts at 40, and `initData` lowers it to 6 for groups
     * before `initAdapter` runs.
     */
    private int maxGridItem = 40;
    /**
     * Message codes that `MyHandler` dispatches on; `msg.obj` carries usernames or a `UserInfo`.
     */
    private static final int ADD_MEMBERS_TO_GRIDVIEW = 2048;
    private static final int ADD_A_MEMBER_TO_GRIDVIEW = 2049;
    /**
     * Built together with the controller, so messages go to the looper of the thread that
     * constructs it.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private GroupInfo mGroupInfo;


    /**
     * Only stores references and sizes; no data is loaded until `initData` is called.
     */
    public ChatDetailController(ChatDetailView chatDetailView, ChatDetailActivity context, int avatarSize, int width) {
        this.mChatDetailView = chatDetailView;
        this.mContext = context;
        this.mAvatarSize = avatarSize;
        this.mWidth = width;
    }

    public void initData() {
        Intent intent = mContext.getIntent();
        // A missing extra gives 0, which counts as "not a group": the whole block below is skipped
        // and `mIsGroup` stays false.
        mGroupId = intent.getLongExtra("groupId", 0);
        mTargetId = intent.getStringExtra("targetId");
        mTargetAppKey = intent.getStringExtra("targetAppKey");
        // The signed-in user's nickname and username are captured here. The username is later
        // compared with the group owner and with clicked members.
        UserInfo selfInfo = JMessageClient.getMyInfo();
        mMyNickName = selfInfo.getNickname();
        mMyUsername = selfInfo.getUserName();
        if (mGroupId != 0) {
            mIsGroup = true;
            Conversation groupConvs = JMessageClient.getGroupConversation(mGroupId);
            GroupInfo groupInfo = (GroupInfo) groupConvs.getTargetInfo();
            mGroupInfo = groupInfo;
            mMemberInfoList = groupInfo.getGroupMemberInfos();
            mGroupOwnerId = groupInfo.getGroupOwner();
            // move the group owner to the first position
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                // Swaps the owner with the first member. For example, with [A, B, C] and owner C,
                // index 2 becomes A and index 0 becomes C, giving [C, B, A]. If no member matches
                // the owner id, the order is left unchanged.
                GroupMemberInfo owner = mMemberInfoList.get(0);
                GroupMemberInfo groupOwner = null;
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    if (mMemberInfoList.get(i).getUserInfo().getUserName().equals(mGroupOwnerId)) {
                        groupOwner = mMemberInfoList.get(i);
                        mMemberInfoList.set(i,owner);
                        break;
                    }
                }
                if (groupOwner != null) {
                    mMemberInfoList.set(0,groupOwner);
                }
            }
            mGroupName = groupInfo.getGroupName();
            mChatDetailView.setTitle(mContext, mGroupName);
            mGroupDesc = groupInfo.getGroupDescription();

            if (groupInfo.getAvatarFile() != null && groupInfo.getAvatarFile().exists()) {
                mChatDetailView.setGroupAvatar(groupInfo.getAvatarFile());
            }

            // An empty name shows a placeholder label and is not passed on to the activity.
            if (TextUtils.isEmpty(mGroupName)) {
                mChatDetailView.setGroupName("群名称");
            } else {
                mChatDetailView.setGroupName(mGroupName);
                mContext.setGroupName(mGroupName);
            }
            if (!TextUtils.isEmpty(mGroupDesc))
                mContext.setGroupDesc(mGroupDesc);
            // Only the owner gets the transfer-owner row and an explicitly visible exit button.
            // For others, the exit button keeps whatever visibility the layout gives it.
            if (mGroupOwnerId != null && mGroupOwnerId.equals(mMyUsername)) {
                mIsCreator = true;
                mChatDetailView.setGroupTransferMasterVi(true);
                mChatDetailView.setExitGroupButtonVisible(true);
            } else {
                mIsCreator = false;
                mChatDetailView.setGroupTransferMasterVi(false);
            }
            // Set before `initAdapter` so that `mCurrentNum` is computed against the cap of 6.
            maxGridItem = 6;
            initAdapter();
            // For example, 9 members against a cap of 6 requests the load-more control.
            if (mMemberInfoList.size() > maxGridItem) {
                mChatDetailView.isLoadMoreShow(true);
            } else {
                mChatDetailView.isLoadMoreShow(false);
            }

            // Shows the full member count here, for example "9人".
            mChatDetailView.setSize(mMemberInfoList.size() + "");

        }
    }


    /**
     * Builds the grid from at most the first six members, which also puts the owner first.
     * `mCurrentNum` becomes min(size, `maxGridItem`); with 9 members both the grid and
     * `mCurrentNum` hold 6.
     */
    private void initAdapter() {
        List<GroupMemberInfo> showInfo = new ArrayList<>();

        if (mMemberInfoList.size() <= 6) {
            showInfo.addAll(mMemberInfoList);
        } else {
            for (int i = 0; i < 6; i++) {
                showInfo.add(mMemberInfoList.get(i));
            }
        }
        mGridAdapter = new GroupMemberGridAdapter(mContext, showInfo, mIsCreator, mAvatarSize);
        if (mMemberInfoList.size() > maxGridItem) {
            mCurrentNum = maxGridItem;
        } else {
            mCurrentNum = mMemberInfoList.size();
        }
        mChatDetailView.setAdapter(mGridAdapter);
        mChatDetailView.getGridView().setFocusable(false);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle;
        // Dispatches by the view id of the rows registered in `ChatDetailView.setListeners`.
        // `AddContactsActivity` is opened with type 0 for adding members (with title), type 1 for
        // the full member list (no title) and type 3 for transferring ownership.
        switch (v.getId()) {
            case R.id.rl_groupAvatar:
                ToastUtil.showToast("更新群组头像");
                break;
            case R.id.chat_detail_del_group:
                // Leaving the group only happens after the user confirms with the positive button.
                final CommonDialog dialog = new CommonDialog(mContext);
                dialog.setTitle("是否退出群组？");
                dialog.setMessage("确定是否退出群组并删除消息记录？");
                dialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        deleteAndExit();
                    }
                });
                dialog.show();
                break;
            case R.id.group_name_ll:
                mContext.updateGroupNameDesc(mGroupId, 1);
                break;
            case R.id.ll_chatdetail:
                bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("title", mGroupName);
                bundle.putLong("groupId", mGroupId);
                IntentUtil.getInstance().intentAction(mContext, AddContactsActivity.class, bundle);
                break;
            case R.id.tv_moreGroup:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putLong("groupId", mGroupId);
                IntentUtil.getInstance().intentAction(mContext, AddContactsActivity.class, bundle);
                break;
            case R.id.group_transfer_master:
                bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("title", mGroupName);
                bundle.putLong("groupId", mGroupId);
                IntentUtil.getInstance().intentAction(mContext, AddContactsActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a non-group chat.
     */
    private void deleteAndExit() {
        if (mIsGroup) {
            JMessageClient.exitGroup(mGroupId, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, final String responseMsg) {

                    // On success, the conversation is fetched and posted before it is deleted, so
                    // subscribers receive the conversation object before it is removed locally.
                    // The screen then closes. On failure, the screen stays open with a toast.
                    if (0 == responseCode) {

                        Conversation groupConv = JMessageClient.getGroupConversation(mGroupId);
                        EventBus.getDefault().post(
                                new Event.Builder()
                                        .setType(EventType.deleteConversation)
                                        .setConversation(groupConv)
                                        .build());
                        JMessageClient.deleteGroupConversation(mGroupId);
                        mContext.finish();
                    } else {
                        ToastUtil.shortToast(mContext, "退出群组失败");
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (mIsGroup) {
            // Cells below `mCurrentNum` are member cells, and the cell at `mCurrentNum` is the one
            // after the last member. For example, with `mCurrentNum` 6, positions 0–5 are members
            // and position 6 opens `AddContactsActivity` with type 0.
            if (position < mCurrentNum) {
                if (!mMemberInfoList.get(position).getUserInfo().getUserName().equals(mMyUsername)) {
                    UserInfo mGroupMember = mMemberInfoList.get(position).getUserInfo();
                    intent.putExtra("groupID", mGroupId);
                    intent.putExtra("groupUserName", mGroupMember.getUserName());
                    intent.putExtra("groupOwner", mGroupOwnerId);
                }
            } else if (position == mCurrentNum) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("title", mGroupName);
                bundle.putLong("groupId", mGroupId);
                IntentUtil.getInstance().intentAction(mContext, AddContactsActivity.class, bundle);
            }
        }
    }

    /**
     * Keeps only a weak reference, so a queued message does not keep the controller alive. If the
     * controller has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ChatDetailController> mController;

        public MyHandler(ChatDetailController controller) {
            mController = new WeakReference<ChatDetailController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ChatDetailController controller = mController.get();
            if (controller != null) {
                switch (msg.what) {
                    case ADD_MEMBERS_TO_GRIDVIEW:
                        // Unchecked cast. It relies on the sender putting an `ArrayList<String>`
                        // of usernames in `obj`.
                        ArrayList<String> newMembers = (ArrayList<String>) msg.obj;
                        if (controller.mIsGroup) {
                            controller.addMembers(newMembers);
                        } else {
                            controller.addMembersAndCreateGroup(newMembers);
                        }
                        break;

                    case ADD_A_MEMBER_TO_GRIDVIEW:
                        UserInfo userInfo = (UserInfo) msg.obj;
                        if (controller.mIsGroup) {
                            controller.addAMember(userInfo);
                        } else {
                            // When a new group would be created, the signed-in user and the
                            // current chat target are ignored. `addMemberAndCreateGroup` already
                            // adds the target itself.
                            String newMember = userInfo.getUserName();
                            if (newMember.equals(controller.mMyUsername) || newMember
                                    .equals(controller.mTargetId))
                                return;
                            controller.addMemberAndCreateGroup(userInfo.getUserName());
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }


    /**
     * Drops usernames already in `mMemberInfoList`, but not duplicates inside `newMembers`. For
     * example, existing [a, b] and new [b, c, c] leaves [c, c]. If nothing remains, no message is
     * sent. Otherwise the SDK call happens later on the handler's thread.
     */
    public void addMembersToGroup(ArrayList<String> newMembers) {
        ArrayList<String> members = new ArrayList<>();
        for (String newMember : newMembers) {
            if (checkIfNotContainUser(newMember)) {
                members.add(newMember);
            }
        }
        if (members.size() > 0) {
            Message msg = myHandler.obtainMessage();
            msg.what = ADD_MEMBERS_TO_GRIDVIEW;
            msg.obj = members;
            msg.sendToTarget();
        }
    }


    /**
     * A linear scan by username; a null member list counts every user as new.
     */
    private boolean checkIfNotContainUser(String newMember) {
        if (mMemberInfoList != null) {
            for (GroupMemberInfo memberInfo : mMemberInfoList) {
                if (memberInfo.getUserInfo().getUserName().equals(newMember)) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }


    /**
     * Sends a one-user list. On success, it only recomputes counts from the current list, without
     * reloading members from `mGroupInfo`.
     */
    private void addAMember(UserInfo userInfo) {
        ArrayList<String> members = new ArrayList<>();
        members.add(userInfo.getUserName());
        JMessageClient.addGroupMembers(mGroupId, members, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMsg) {
                if (responseCode == 0) {
                    refreshMemberList();
                } else {
                    ToastUtil.shortToast(mContext, "添加失败");
                }
            }
        });
    }

    private void addMembers(ArrayList<String> newMembers) {
        JMessageClient.addGroupMembers(mGroupId, newMembers, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMsg) {
                if (responseCode == 0) {
                    // After a successful add, the list is refilled from `mGroupInfo` before the
                    // counts and grid are refreshed.
                    mMemberInfoList.clear();
                    mMemberInfoList.addAll(mGroupInfo.getGroupMemberInfos());
                    refreshMemberList();
                } else {
                    ToastUtil.shortToast(mContext, "添加失败");
                }

            }
        });
    }

    /**
     * `mCurrentNum` becomes min(size, `maxGridItem`). For example, 8 members with a cap of 6 gives
     * 6, and the label reads "6人" rather than the full count. This requires `mGridAdapter`, which
     * only `initAdapter` sets.
     */
    public void refreshMemberList() {

        if (mMemberInfoList.size() <= maxGridItem) {
            mCurrentNum = mMemberInfoList.size();
        } else {
            mCurrentNum = maxGridItem;
        }
        mGridAdapter.refreshMemberList();
        mChatDetailView.setSize(mCurrentNum + "");
    }

    /**
     * Updates the cached name only; the view's label is not changed here.
     */
    public void refreshGroupName(String groupName) {
        mGroupName = groupName;
    }


    public void getNoDisturb() {
        if (mUserInfo == null) {
            return;
        }
    }

    /**
     * 判读用户当前显示哪个loadMore
     */

    public void isShowMore() {
        // Asks the server for the group's members; non-zero response codes are ignored. The
        // owner's threshold is one lower. For example, 14 members shows load-more for the owner
        // but not for other members.
        JMessageClient.getGroupInfo(mGroupId, new GetGroupInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                if (responseCode == 0) {
                    final List<UserInfo> members = groupInfo.getGroupMembers();
                    if (mIsCreator) {
                        if (members.size() > 13) {
                            mChatDetailView.isLoadMoreShow(true);
                        } else {
                            mChatDetailView.isLoadMoreShow(false);
                        }
                    } else {
                        if (members.size() > 14) {
                            mChatDetailView.isLoadMoreShow(true);
                        } else {
                            mChatDetailView.isLoadMoreShow(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Two chained calls: create an unnamed group, then add the current chat target plus
     * `newMember`. The count passed on is always 2. Each stage shows its own failure toast, and a
     * group created in the first stage is kept even if adding members fails.
     */
    private void addMemberAndCreateGroup(final String newMember) {
        final String groupName = "";
        final String groupDesc = "";

        JMessageClient.createGroup(groupName, groupDesc, new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMsg, long groupId) {
                if (responseCode == 0) {
                    final ArrayList<String> members = new ArrayList<>();
                    members.add(mTargetId);
                    members.add(newMember);
                    JMessageClient.addGroupMembers(groupId, members, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMsg) {
                            if (responseCode == 0) {
                                // The local conversation is created and announced through
                                // `EventBus` before the chat screen opens for the new group id.
                                Conversation conv = Conversation.createGroupConversation(groupId);
                                EventBus.getDefault().post(
                                        new Event.Builder()
                                                .setType(EventType.createConversation)
                                                .setConversation(conv)
                                                .build());
                                mContext.startChatActivity(groupId, conv.getTitle(), members.size());
                            } else {
                                ToastUtil.shortToast(mContext, "创建群组时添加成员失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.shortToast(mContext, "创建群组失败");
                }
            }
        });
    }

    /**
     * Same two-stage flow as the single-member version, but only the given usernames are added;
     * the current chat target is not added automatically.
     */
    private void addMembersAndCreateGroup(final ArrayList<String> members) {
        final String groupName = "";
        final String groupDesc = "";
        JMessageClient.createGroup(groupName, groupDesc, new CreateGroupCallback() {
            @Override
            public void gotResult(int responseCode, String responseMsg, final long groupId) {
                if (responseCode == 0) {
                    JMessageClient.addGroupMembers(groupId, members, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMsg) {
                            if (responseCode == 0) {
                                Conversation conv = Conversation.createGroupConversation(groupId);
                                EventBus.getDefault().post(
                                        new Event.Builder()
                                                .setType(EventType.createConversation)
                                                .setConversation(conv)
                                                .build());
                                mContext.startChatActivity(groupId, conv.getTitle(), members.size());
                            } else {
                                ToastUtil.shortToast(mContext, "创建群组时添加成员失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.shortToast(mContext, "创建群组失败");
                }
            }
        });
    }

    @Override
    public void onChanged(int id, boolean checkState) {
    }

    /**
     * For groups, an empty cached name is filled from the conversation title and kept for later
     * calls. For single chats, the title is looked up on every call.
     */
    public String getName() {
        if (mIsGroup) {
            if (TextUtils.isEmpty(mGroupName)) {
                mGroupName = JMessageClient.getGroupConversation(mGroupId).getTitle();
            }
            return mGroupName;
        } else {
            Conversation singleConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            return singleConv.getTitle();
        }
    }


    /**
     * The full member count, not the capped `mCurrentNum` shown in the grid.
     */
    public int getCurrentCount() {
        return mMemberInfoList.size();
    }

    public boolean getDeleteFlag() {
        return mDeleteMsg;
    }

    public GroupMemberGridAdapter getAdapter() {
        return mGridAdapter;
    }

    /**
     * Acts only for the group this screen shows, and only after `initData` has loaded
     * `mGroupInfo`. Otherwise it is a no-op.
     */
    public void refresh(long groupID) {
        if (mGroupId == groupID && mGroupInfo != null) {
            mMemberInfoList.clear();
            mMemberInfoList.addAll(mGroupInfo.getGroupMemberInfos());
            refreshMemberList();
        }
    }
}
