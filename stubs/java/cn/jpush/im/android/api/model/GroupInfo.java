/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.api.BasicCallback;

/** A group as kept by the in-process store: owner first in the member list. */
public class GroupInfo {
    final long groupId;
    String groupName;
    String groupDescription;
    String groupOwner;
    int noDisturb;
    final List<UserInfo> members = new ArrayList<UserInfo>();

    GroupInfo(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupID() {
        return groupId;
    }

    public String getGroupName() {
        return groupName == null ? "" : groupName;
    }

    public String getGroupDescription() {
        return groupDescription == null ? "" : groupDescription;
    }

    /** User name of the owner. */
    public String getGroupOwner() {
        return groupOwner;
    }

    public List<UserInfo> getGroupMembers() {
        return new ArrayList<UserInfo>(members);
    }

    public List<GroupMemberInfo> getGroupMemberInfos() {
        List<GroupMemberInfo> list = new ArrayList<GroupMemberInfo>();
        for (UserInfo user : members) {
            list.add(new GroupMemberInfo(user));
        }
        return list;
    }

    boolean isMember(String username) {
        for (UserInfo user : members) {
            if (user.getUserName().equals(username)) {
                return true;
            }
        }
        return false;
    }

    /** Groups have no avatar in this stand-in. */
    public java.io.File getAvatarFile() {
        return null;
    }

    /** Hands ownership to another member; only the owner may. */
    public void changeGroupAdmin(String username, String appKey, BasicCallback callback) {
        // The appKey argument is ignored, so the new owner is matched by user name alone; the SDK
        // uses it to name a user of another app.
        String me = ImStore.myName();
        if (me == null || !me.equals(groupOwner) || !isMember(username)) {
            ImStore.result(callback, ImStore.ERR_NO_PERMISSION, "not allowed");
            return;
        }
        groupOwner = username;
        ImStore.result(callback, 0, "Success");
    }

    /** Renames the group; any member may. */
    public void updateName(String name, BasicCallback callback) {
        String me = ImStore.myName();
        if (me == null || !isMember(me)) {
            ImStore.result(callback, ImStore.ERR_NO_PERMISSION, "not allowed");
            return;
        }
        groupName = name;
        ImStore.result(callback, 0, "Success");
    }

    public void updateDescription(String desc, BasicCallback callback) {
        String me = ImStore.myName();
        if (me == null || !isMember(me)) {
            ImStore.result(callback, ImStore.ERR_NO_PERMISSION, "not allowed");
            return;
        }
        groupDescription = desc;
        ImStore.result(callback, 0, "Success");
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        this.noDisturb = noDisturb;
        ImStore.result(callback, 0, "Success");
    }

}
