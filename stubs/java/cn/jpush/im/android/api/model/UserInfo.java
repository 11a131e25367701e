/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

/** An IM user as kept by the in-process store (one object per user name). */
public class UserInfo {
    public enum Field {
        nickname, birthday, signature, gender, region, address, extras, all
    }

    final long userId;
    final String userName;
    String password;
    String nickname;
    String notename;
    String avatarPath;
    int noDisturb;
    final java.util.Map<String, String> extras = new java.util.HashMap<String, String>();

    UserInfo(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserID() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Free key/value extras of the user (none are set by the app). */
    public java.util.Map<String, String> getExtras() {
        return extras;
    }

    public String getNotename() {
        return notename;
    }

    /** Note name, else nickname, else user name. */
    public String getDisplayName() {
        if (notename != null && notename.length() > 0) {
            return notename;
        }
        if (nickname != null && nickname.length() > 0) {
            return nickname;
        }
        return userName;
    }

    public String getAppKey() {
        return ImStore.appKey;
    }

    /** The avatar's media id; here the local path of the uploaded file, or null. */
    public String getAvatar() {
        return avatarPath;
    }

    public File getAvatarFile() {
        return avatarPath == null ? null : new File(avatarPath);
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = avatarPath == null ? null : BitmapFactory.decodeFile(avatarPath);
                if (bitmap != null) {
                    callback.gotResult(0, "Success", bitmap);
                } else {
                    callback.gotResult(871311, "no avatar", null);
                }
            }
        });
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        this.noDisturb = noDisturb;
        ImStore.result(callback, 0, "Success");
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + "}";
    }
}
