/*
 * Builds the parameter sets that the app's network requests send, with one static factory per
 * server operation, each returning a newly created OkGo HttpParams. Most factories first read the
 * shared login state in ConstantData and add the session token only when a user is logged in, then
 * add the operation's own fields. A few send no token at all, and several put every field inside
 * the login check, so a logged-out caller gets an empty set. Passwords are passed through MD5.md5
 * before they are put, and the device identifier is digested the same way into appUcode or
 * app_code. Nothing is cached: login flag, token and device ids are read again on every call.
 */
package com.mivebex.openhr.data;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.utils.DeviceUtil;
import com.mivebex.openhr.utils.MD5;

import java.io.File;
import java.util.List;

/**
 * Holds only static factories and no fields of its own. Every call allocates a new HttpParams, so
 * a caller may add to or change one result without touching any other.
 */
public class HttpParamsUtils {

    /**
     * Sends only the token. A logged-out caller gets an empty set rather than an error, so the
     * server is what notices a missing identity.
     */
    public static HttpParams genBasicParams() {
        HttpParams httpParams = new HttpParams();
        if (ConstantData.getIsLogin()) {
            httpParams.put("token", ConstantData.getToken());
        }
        return httpParams;
    }

    /**
     * Same as genBasicParams plus a fixed status of 1, which is added whether or not the user is
     * logged in.
     */
    public static HttpParams genBasicParams2() {
        HttpParams httpParams = new HttpParams();
        if (ConstantData.getIsLogin()) {
            httpParams.put("token", ConstantData.getToken());
        }
        httpParams.put("status", 1);
        return httpParams;
    }

    /**
     * Sends no token, only a fixed terminalType of 1, so it can run before any login.
     */
    public static HttpParams getVersionParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("terminalType", 1);
        return httpParams;
    }

    /**
     * Builds the parameters for logging in again with a stored token. Unlike most factories here,
     * the token is put without a login check, so whatever getToken returns is sent. Device details
     * come from DeviceUtil at call time and the push key from ConstantData.huaweiToken. The device
     * id is sent in two forms: appUcode, digested through MD5.md5, and appCodeNew, taken as
     * returned by getDeviceIdNew.
     */
    public static HttpParams genLoginByKeyParams(Context mContext) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantData.getToken());
        httpParams.put("brand", DeviceUtil.phoneFirmType());
        httpParams.put("pushKey", ConstantData.huaweiToken);
        httpParams.put("appVersion", DeviceUtil.getVersionName(mContext));
        httpParams.put("sysVersion", DeviceUtil.getBuildVersion());
        httpParams.put("deviceCode", DeviceUtil.getDeviceModel());
        ConstantData.getDeviceId();
        httpParams.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        httpParams.put("status", 1);
        httpParams.put("appCodeNew", ConstantData.getDeviceIdNew());
        return httpParams;
    }

    /**
     * Password login. The plain password p is not sent. It goes through MD5.md5 with the same
     * fixed first argument that registration, password reset, password change and the
     * payment-password factories use, so all of them must change together. brand, push key, app
     * version and device code come from the caller; system version and both device codes are read
     * here.
     */
    public static HttpParams genLoginParams(String u, String p, int brand, String puspKey, String appVersion,
                                            String deviceCode) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userName", u);
        httpParams.put("brand", brand);
        httpParams.put("pushKey", puspKey);
        httpParams.put("password", MD5.md5("GXRC", p));
        httpParams.put("appVersion", appVersion);
        httpParams.put("deviceCode", deviceCode);
        httpParams.put("sysVersion", DeviceUtil.getBuildVersion());
        httpParams.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        httpParams.put("appCodeNew", ConstantData.getDeviceIdNew());
        return httpParams;
    }

    /**
     * Checks a user name without a token, so it works while logged out. type is passed through
     * unchanged.
     */
    public static HttpParams getCheckUser(String userName, int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userName", userName);
        httpParams.put("type", type);
        return httpParams;
    }

    /**
     * Registration parameters. The password is digested as in genLoginParams and status is fixed
     * at 1. The invite code is optional: null or empty leaves it out. Otherwise it is parsed as an
     * int, so "123" is sent as the number 123, and a non-numeric code throws NumberFormatException
     * before any request is made.
     */
    public static HttpParams genRegisterParams(String u, String p, String nickname, String veriCode, int userType,
                                               String inviteCode, int brand, String pushKey, String appVersion,
                                               String deviceCode) {
        HttpParams params = new HttpParams();
        params.put("userName", u);
        params.put("password", MD5.md5("GXRC", p));
        params.put("nickname", nickname);
        params.put("veriCode", veriCode);
        params.put("userType", userType);
        params.put("brand", brand);
        params.put("pushKey", pushKey);
        params.put("appVersion", appVersion);
        params.put("deviceCode", deviceCode);
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("sysVersion", DeviceUtil.getBuildVersion());
        params.put("status", 1);
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("inviteCode", Integer.parseInt(inviteCode));
        }
        params.put("appCodeNew", ConstantData.getDeviceIdNew());
        return params;
    }

    /**
     * Requests an email verification code. No token is sent, so it can be called while logged out;
     * scene is passed through unchanged.
     */
    public static HttpParams genSendEmailCodeParams(String email, int scene) {
        HttpParams params = new HttpParams();
        params.put("email", email);
        params.put("scene", scene);
        return params;
    }

    /**
     * Mobile counterpart of genSendEmailCodeParams, with the same scene field and likewise no
     * token.
     */
    public static HttpParams genSendMobileCodeParams(String mobile, int scene) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("scene", scene);
        return params;
    }

    /**
     * Binds a phone number for the current user. The number goes under the key phone, while the
     * code request above uses mobile for the same kind of value.
     */
    public static HttpParams genBindPhoneParams(String mobile, String veriCode) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("phone", mobile);
        params.put("veriCode", veriCode);
        return params;
    }

    /**
     * Email counterpart of genBindPhoneParams. When logged out, only email and veriCode are sent.
     */
    public static HttpParams genBindEmailParams(String email, String veriCode) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("email", email);
        params.put("veriCode", veriCode);
        return params;
    }

    /**
     * Password reset by verification code. It sends no token and digests the new password with the
     * same MD5.md5 call that login uses.
     */
    public static HttpParams genForgetPasswordParams(String userName, String password, String veriCode) {
        HttpParams params = new HttpParams();
        params.put("userName", userName);
        params.put("password", MD5.md5("GXRC", password));
        params.put("veriCode", veriCode);
        return params;
    }

    /**
     * The current and the new password are digested separately with the login digest call, so
     * neither is put in plain text.
     */
    public static HttpParams genUpdatePassword(String password, String newpassword) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("password", MD5.md5("GXRC", password));
        params.put("newPassword", MD5.md5("GXRC", newpassword));
        return params;
    }

    /**
     * Friend list query. status and displayType are passed through unchanged after the optional
     * token.
     */
    public static HttpParams genShowFriendInfoParams(int status, int displayType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("status", status);
        params.put("displayType", displayType);
        return params;
    }

    /**
     * Address book query keyed by relationType, with displayType passed through after the optional
     * token.
     */
    public static HttpParams genShowAddressBookParams(int relationType, int displayType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("relationType", relationType);
        params.put("displayType", displayType);
        return params;
    }

    /**
     * Same fields as genDelAttentParams. Only the endpoint the caller posts to decides whether a
     * follow is added or removed.
     */
    public static HttpParams genAddAttentParams(int friendId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("friendId", friendId);
        return params;
    }

    /**
     * Mirror of genAddAttentParams, sending the optional token and friendId.
     */
    public static HttpParams genDelAttentParams(int friendId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("friendId", friendId);
        return params;
    }

    /**
     * Two-argument overload of genCollectParams. The one-argument overload further down sends only
     * status, so picking the wrong one drops showId.
     */
    public static HttpParams genCollectParams(int status, int showId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("status", status);
        params.put("showId", showId);
        return params;
    }

    /**
     * Feed list parameters. The token is added when logged in, and the digested device id is
     * always added, so a logged-out request still carries a device identity. genAttentParams,
     * genRecParams and genHotParams differ only in the fixed pageType: 1 here, 2 and 3 in the next
     * two. locationX is sent as lng and locationY as lat, so callers pass longitude first.
     */
    public static HttpParams genAttentParams(int displayType, double locationX, double locationY) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("pageType", 1);
        params.put("displayType", displayType);
        params.put("lng", locationX);
        params.put("lat", locationY);
        return params;
    }

    /**
     * Same as genAttentParams with pageType 2.
     */
    public static HttpParams genRecParams(int displayType, double locationX, double locationY) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("pageType", 2);
        params.put("displayType", displayType);
        params.put("lng", locationX);
        params.put("lat", locationY);
        return params;
    }

    /**
     * Same as genAttentParams with pageType 3.
     */
    public static HttpParams genHotParams(int displayType, double locationX, double locationY) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("pageType", 3);
        params.put("displayType", displayType);
        params.put("lng", locationX);
        params.put("lat", locationY);
        return params;
    }

    /**
     * Search parameters with pageType 4. Every filter is sent as given except three: educationList
     * depends on the selection loop, jobCategoryList is skipped when jobCategory is 0, and keyword
     * is skipped when null or empty. lng and lat are boxed Double values here.
     */
    public static HttpParams genFtalentParams(int orderBy, int orderType, int salary,
                                              List<EnumEducation> educationLists, int experience,
                                              int jobCategory, int jobType, int province, int city, int district,
                                              String modifyTime,
                                              int displayType, Double lng, Double lat, String keyword) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("pageType", 4);
        params.put("orderBy", orderBy);
        params.put("orderType", orderType);
        params.put("salary", salary);
        // Selected entries are appended under one repeated educationList key. For entries [first
        // unselected, A selected, B unselected, C selected] the loop sends the levels of A and C.
        // With the first entry selected it stops at i == 0 and sends none, and a null or empty
        // list also sends none.
        if (educationLists != null && !educationLists.isEmpty()) {
            for (int i = 0; i < educationLists.size(); i++) {
                // a selected first entry means no education filter
                if (i == 0) {
                    if (educationLists.get(0).getIsSelected()) {
                        break;
                    }
                }
                if (educationLists.get(i).getIsSelected()) {
                    // Passing false appends instead of replacing, so several selected levels all
                    // survive under the same key instead of the last one winning.
                    params.put("educationList", educationLists.get(i).getEduLevel(), false);
                }
            }
        }
        params.put("experience", experience);
        // A value of 0 leaves jobCategoryList out entirely rather than sending 0. Only one value
        // is ever put under this list-named key.
        if (jobCategory != 0) {
            params.put("jobCategoryList", jobCategory);
        }
        params.put("jobType", jobType);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("modifyTime", modifyTime);
        params.put("displayType", displayType);
        params.put("lng", lng);
        params.put("lat", lat);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        return params;
    }

    /**
     * Search parameters with pageType 5. Same shape as genFtalentParams except that industry takes
     * the place of the category filter and is always sent, even when 0, and lng and lat are
     * primitive doubles.
     */
    public static HttpParams genFworkParams(int orderBy, int orderType, int salary, List<EnumEducation> educationLists,
                                            int experience, int industry, int jobType, int province, int city,
                                            int district,
                                            String modifyTime, int displayType, double lng, double lat, String keyword) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("pageType", 5);
        params.put("orderBy", orderBy);
        params.put("orderType", orderType);
        params.put("salary", salary);
        // Same education rule as in genFtalentParams: a selected first entry suppresses the
        // filter, otherwise each selected entry appends its level.
        if (educationLists != null && !educationLists.isEmpty()) {
            for (int i = 0; i < educationLists.size(); i++) {
                // a selected first entry means no education filter
                if (i == 0) {
                    if (educationLists.get(0).getIsSelected()) {
                        break;
                    }
                }
                if (educationLists.get(i).getIsSelected()) {
                    params.put("educationList", educationLists.get(i).getEduLevel(), false);
                }
            }
        }
        params.put("experience", experience);
        params.put("industry", industry);
        params.put("jobType", jobType);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("modifyTime", modifyTime);
        params.put("displayType", displayType);
        params.put("lng", lng);
        params.put("lat", lat);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        return params;
    }

    /**
     * cityId is sent under circleId and type under msgType. The digested device id is always
     * added, logged in or not.
     */
    public static HttpParams genOthersParams(int displayType, int cityId, int type) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("circleId", cityId);
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("msgType", type);
        params.put("displayType", displayType);
        return params;
    }

    /**
     * Paged list: pager is sent as pageNum, the page size is fixed at 10 items, and dataType goes
     * under mark.
     */
    public static HttpParams genSharingParams(int classificationId, int dataType, int pager) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("classificationId", classificationId);
        params.put("mark", dataType);
        params.put("pageNum", pager);
        params.put("pageSize", 10);
        return params;
    }

    /**
     * Paged like genSharingParams with the same fixed page size of 10. userId is sent as
     * otherUserId and dataType as mark.
     */
    public static HttpParams genOddJobParams(int classificationId, int dataType, int pager, int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("mark", dataType);
        params.put("otherUserId", userId);
        params.put("pageNum", pager);
        params.put("pageSize", 10);
        return params;
    }

    /**
     * Sends userId alongside the optional token.
     */
    public static HttpParams genTransferInfoParams(int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", userId);
        return params;
    }

    public static HttpParams genInfoParams(int messageId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", messageId);
        return params;
    }

    /**
     * Detail lookup keyed only by sheetId.
     */
    public static HttpParams genResumeDetailParams(int sheetId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sheetId", sheetId);
        return params;
    }

    /**
     * itemId is sent under the key stationId.
     */
    public static HttpParams genStationInfoParams(Boolean fromMsg, int itemId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("stationId", itemId);
        return params;
    }

    /**
     * Sends only the token; a logged-out caller gets an empty set.
     */
    public static HttpParams genMemberCenterParams() {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        return params;
    }

    /**
     * Saves profile fields. Each argument is put unchanged under its own key, and the location
     * goes out as three ids: province, city and district.
     */
    public static HttpParams genPostEnterInfo(String nickname, String introduction, int industry, String mobile,
                                              String email, String website, String qq, int province, int city,
                                              int district, String companyContact, String address, String special) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("nickname", nickname);
        params.put("introduction", introduction);
        params.put("qq", qq);
        params.put("website", website);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("special", special);
        params.put("industry", industry);
        params.put("companyContact", companyContact);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        return params;
    }

    /**
     * Page lookup by companyId.
     */
    public static HttpParams genEnpPageInfo(int companyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("companyId", companyId);
        return params;
    }

    /**
     * Creates a tag named tagName within sceneId.
     */
    public static HttpParams genAddTagParams(String tagName, int sceneId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("tagName", tagName);
        params.put("sceneId", sceneId);
        return params;
    }

    /**
     * Applies several tags at once. Each id is appended under the repeated idList key; a null or
     * empty list sends only the token and sceneId.
     */
    public static HttpParams genAddTagUseParams(int sceneId, List<Integer> tagIds) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sceneId", sceneId);
        if (tagIds != null && tagIds.size() > 0) {
            for (int i = 0; i < tagIds.size(); i++) {
                params.put("idList", tagIds.get(i), false);
            }
        }
        return params;
    }

    /**
     * Adds one tag use. sceneId 14 is the only scene that also carries proficiency and startTime;
     * for any other scene, level and itemTagTime are not sent. Example: sceneId 14, itemId 7,
     * level 3 sends sceneId 14, tagId 7, proficiency 3 and startTime.
     */
    public static HttpParams genAddTagUseItemParams(int sceneId, int itemId, int level, String itemTagTime) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sceneId", sceneId);
        params.put("tagId", itemId);
        if (sceneId == 14) {
            params.put("proficiency", level);
            params.put("startTime", itemTagTime);
        }
        return params;
    }

    /**
     * The update always sends proficiency and startTime, whatever the scene, unlike
     * genAddTagUseItemParams. categoryId goes under useId.
     */
    public static HttpParams genUpdateTagUseItemParams(int categoryId, String tagName, int level, String itemTagTime) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("useId", categoryId);
        params.put("tagName", tagName);
        params.put("proficiency", level);
        params.put("startTime", itemTagTime);
        return params;
    }

    /**
     * Each notice id is appended under idList; a null or empty list sends the token alone.
     */
    public static HttpParams geRemoveNotice(List<Integer> idList) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (idList != null && idList.size() > 0) {
            for (int i = 0; i < idList.size(); i++) {
                params.put("idList", idList.get(i), false);
            }
        }
        return params;
    }

    /**
     * Like geRemoveNotice but scoped by notificationCategory, which is sent even when the id list
     * is empty.
     */
    public static HttpParams geRemoveNoticeList(int notificationCategory, List<Integer> idList) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("notificationCategory", notificationCategory);
        if (idList != null && idList.size() > 0) {
            for (int i = 0; i < idList.size(); i++) {
                params.put("idList", idList.get(i), false);
            }
        }
        return params;
    }

    /**
     * Hot tag lookup for one sceneId.
     */
    public static HttpParams genGetHotTags(int sceneId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sceneId", sceneId);
        return params;
    }

    public static HttpParams genGetTagUseListParams(int tagId, int sceneId, int memberId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("memberId", tagId);
        params.put("sceneId", sceneId);
        params.put("sourceId", memberId);
        return params;
    }

    /**
     * Sends only the token.
     */
    public static HttpParams genGetMemberInfo() {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        return params;
    }

    /**
     * Identity verification submission. userId is read from ConstantData.getUserInfo() only when
     * logged in, so getUserInfo is not called otherwise. The code appends " 00:00:00" to birthday,
     * so callers pass a date without a time and a value d is sent as d followed by midnight. The
     * two photo arguments go under idpicFace and idpicBack.
     */
    public static HttpParams genAddMemberInfo(String realname, int sex, String birthday, String address, String idcard,
                                              String IDPhotoA, String IDPhotoB, int province, int city, int district,
                                              int authType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("userId", ConstantData.getUserInfo().getUserId());
        }
        params.put("realname", realname);
        params.put("sex", sex);
        params.put("birthday", birthday + " 00:00:00");
        params.put("address", address);
        params.put("idcard", idcard);
        params.put("idpicFace", IDPhotoA);
        params.put("idpicBack", IDPhotoB);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("authType", authType);
        return params;
    }

    /**
     * Business verification submission. Each of the three date arguments gets " 00:00:01"
     * appended, so callers pass date-only strings. registrationTime goes to dateOfEstablish,
     * bizValidBegin to businessTerm and bizValidEnd to deadlineOfBusinessTerm. canonicalComName
     * goes under companyName, entKind under companyType and registeredCapital under captial.
     * userId is added from ConstantData only when logged in.
     */
    public static HttpParams genAddEnpInfo(String canonicalComName, int entKind, int registeredCapital,
                                           String legalPerson, String operatingRange, String registrationTime, String bizValidBegin,
                                           String bizValidEnd, String organizationCertificate, String enterprisePic, int province,
                                           int city, int district, String address) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("userId", ConstantData.getUserInfo().getUserId());
        }
        params.put("companyName", canonicalComName);
        params.put("companyType", entKind);
        params.put("captial", registeredCapital);
        params.put("legalPerson", legalPerson);
        params.put("companyScope", operatingRange);
        params.put("dateOfEstablish", registrationTime + " 00:00:01");
        params.put("businessTerm", bizValidBegin + " 00:00:01");
        params.put("deadlineOfBusinessTerm", bizValidEnd + " 00:00:01");
        params.put("license", organizationCertificate);
        params.put("certificateImg", enterprisePic);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        return params;
    }

    /**
     * Putting a File value makes OkGo send it as a multipart file part, next to the plain
     * uploadType field.
     */
    public static HttpParams genUploadIDPhoto(File filePath, int fileType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("file", filePath);
        params.put("uploadType", fileType);
        return params;
    }

    /**
     * Same upload shape as genUploadIDPhoto but without uploadType.
     */
    public static HttpParams genUploadIcon(File filePath) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("file", filePath);
        return params;
    }

    /**
     * The int argument price is sent under the key payType.
     */
    public static HttpParams genAddOrderInfo(int price) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("payType", price);
        return params;
    }

    /**
     * 充值金额
     */
    public static HttpParams genChargeBalance(int type, String price) {
        // money is kept as the caller's string, so decimal text reaches the server without any
        // numeric conversion here. type goes under payType.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("payType", type);
        params.put("money", price);
        return params;
    }

    /**
     * 查询充值金额接口
     */
    public static HttpParams queryWxPay(String tradeNumber) {
        // tradeNumber is sent as transactionNumber, after the optional token.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("transactionNumber", tradeNumber);
        return params;
    }

    /**
     * One-argument overload of genCollectParams: status only, no showId.
     */
    public static HttpParams genCollectParams(int tempState) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("status", tempState);
        return params;
    }

    /**
     * dataType goes under status and pageNum under displayType, the key most list factories in
     * this class use for their page argument.
     */
    public static HttpParams genAllCollectParams(int dataType, int pageNum) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("status", dataType);
        params.put("displayType", pageNum);
        return params;
    }

    /**
     * Application keyed by stationId alone.
     */
    public static HttpParams genApplyInterview(int stationId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("stationId", stationId);
        return params;
    }

    /**
     * 企业邀约接口
     */

    public static HttpParams geninvitationInterview(int sheetId, int stationId, int interviewType, String interviewTime,
                                                    String interviewAddress,
                                                    String interviewPersion, String interviewPhone, String remarks) {
        // All eight fields are sent whatever interviewType is. genInviteView, by contrast, sends
        // address, contact person, phone and remarks only for interviewType 2.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sheetId", sheetId);
        params.put("stationId", stationId);
        params.put("interviewType", interviewType);
        params.put("interviewTime", interviewTime);
        params.put("interviewAddress", interviewAddress);
        params.put("interviewPersion", interviewPersion);
        params.put("interviewPhone", interviewPhone);
        params.put("remarks", remarks);
        return params;
    }


    /**
     * 企业拒绝面试邀请
     *
     * @param applyId
     * @param enterpriseRefuseContent
     * @return
     */
    public static HttpParams getEnterpriseRefuseInterview(int applyId, String enterpriseRefuseContent) {
        // The text goes under enterpriseRefuseContent. The person-side factory below uses
        // persionRefuseContent, so each endpoint gets its own key.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        params.put("enterpriseRefuseContent", enterpriseRefuseContent);
        return params;
    }

    /**
     * 个人拒绝面试邀请
     *
     * @param applyId
     * @param persionRefuseContent
     * @return
     */
    public static HttpParams getpersionRefuseInterview(int applyId, String persionRefuseContent) {
        // Person-side refusal, sending the caller's text under persionRefuseContent and the
        // applyId.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        params.put("persionRefuseContent", persionRefuseContent);
        return params;
    }

    /**
     * 企业发Offer
     *
     * @param applyId
     * @param offerContent
     * @param arrivalTime
     * @return
     */
    public static HttpParams getEnterpriseSendOffer(int applyId, String offerContent, String arrivalTime) {
        // ":00" is appended to arrivalTime, so a time given to the minute, such as "09:30", is
        // sent as "09:30:00"; callers therefore omit seconds.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        params.put("offerContent", offerContent);
        params.put("arrivalTime", arrivalTime + ":00");
        return params;
    }

    /**
     * 获取拒绝模板接口
     *
     * @param refuseScene
     * @return
     */
    public static HttpParams getRefuseTemplate(int refuseScene) {
        // Template lookup by refuseScene only.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("refuseScene", refuseScene);
        return params;
    }


    /**
     * pager is sent as displayType and type as given.
     */
    public static HttpParams genGetInterviewList(int type, int pager) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("type", type);
        params.put("displayType", pager);
        return params;
    }

    /**
     * Status lookup for one applyId, with type passed through.
     */
    public static HttpParams genGetViewStatus(int type, int applyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("type", type);
        params.put("applyId", applyId);
        return params;
    }

    /**
     * Combines paging (pager as displayType) with both sheetId and stationId. All four are always
     * sent, including zeros.
     */
    public static HttpParams genGetIntevListDetails(int dataType, int pager, int sheetId, int stationId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("type", dataType);
        params.put("displayType", pager);
        params.put("sheetId", sheetId);
        params.put("stationId", stationId);
        return params;
    }

    /**
     * Interview info lookup by applyId.
     */
    public static HttpParams genGetInterviewInfo(int applyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        return params;
    }

    /**
     * Lookup keyed by offerId.
     */
    public static HttpParams genOfferInviteInfo(int offerId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("offerId", offerId);
        return params;
    }

    /**
     * Agreement keyed by applyId only.
     */
    public static HttpParams getPersionAgreeInterview(int applyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        return params;
    }

    /**
     * Offer info lookup by applyId.
     */
    public static HttpParams genGetOfferInfo(int applyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        return params;
    }

    /**
     * saveTemp is sent under the key reply, next to offerId.
     */
    public static HttpParams genOfferInviteManage(int offerId, int saveTemp) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("offerId", offerId);
        params.put("reply", saveTemp);
        return params;
    }

    /**
     * Agreement to an offer, keyed by applyId.
     */
    public static HttpParams getPersionAgreeOfferParams(int applyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        return params;
    }

    /**
     * Puts a fixed refusal text under persionRefuseContent, so the caller supplies only applyId.
     * getPersionRefuseOfferParams, below, takes the text from the caller instead.
     */
    public static HttpParams genRefuseViewInviteParams(int applyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        params.put("persionRefuseContent", "个人已拒绝");
        return params;
    }

    /**
     * Refusal with caller-supplied text under persionRefuseContent.
     */
    public static HttpParams getPersionRefuseOfferParams(int applyId, String persionRefuseContent) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("applyId", applyId);
        params.put("persionRefuseContent", persionRefuseContent);
        return params;
    }

    /**
     * Sends only the token.
     */
    public static HttpParams genPlettersList() {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());

        }
        return params;
    }

    /**
     * 全部消息
     *
     * @return
     */
    public static HttpParams genUnNotList() {
        // Sends only the token; a logged-out caller gets an empty set.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());

        }
        return params;
    }

    /**
     * 消息分类列表
     *
     * @param unNotCategory 分类id
     * @param pageType
     * @return
     */
    public static HttpParams genUnNotItemList(int unNotCategory, int pageType) {
        // unNotCategory is sent as notificationCategory and pageType as displayType.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());

        }
        params.put("notificationCategory", unNotCategory);
        params.put("displayType", pageType);
        return params;
    }

    /**
     * 消息分类列表(根据简历id)
     *
     * @param unNotCategory 分类id
     * @param pageType
     * @param originId      简历id
     * @return
     */
    public static HttpParams genUnNotItemByOriginList(int unNotCategory, int pageType, int originId) {
        // Same as genUnNotItemList plus originId.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());

        }
        params.put("notificationCategory", unNotCategory);
        params.put("displayType", pageType);
        params.put("originId", originId);
        return params;
    }

    /**
     * @Description 网络请求之发送视屏消息
     */
    public static HttpParams sendVideoMsg(int receiveId, int type, int msgType, int callState) {
        // Every field, not only the token, sits inside the login check, so a logged-out caller
        // gets an empty set with no call data.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("receiveId", receiveId);
            params.put("type", type);
            params.put("msgType", msgType);
            params.put("callState", callState);
        }
        return params;
    }

    /**
     * @Description 网络请求之发送视屏消息
     */
    public static HttpParams sendVideoMsg(long id, int receviceId, int dataType, String token, long cid, String info) {
        // Overload with the same first keys plus msgInfo, groupId and param. Arguments map by
        // position, not by name: id goes to receiveId, receviceId to type, dataType to msgType and
        // the token argument to msgInfo. The session token itself still comes from ConstantData.
        // Nothing is added when logged out.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("receiveId", id);
            params.put("type", receviceId);
            params.put("msgType", dataType);
            params.put("msgInfo", token);
            params.put("groupId", cid);
            params.put("param", info);
        }
        return params;
    }

    /**
     * @Description 网络请求之发送脉搏
     */
    public static HttpParams sendPulse() {
        // Sends only the token; logged out yields an empty set.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        return params;
    }

    /**
     * @Description 网络请求之普通退出
     */
    public static HttpParams appExit() {
        // Sends only the token, read at call time.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        return params;
    }

    /**
     * targetId is added only together with the token, so a logged-out caller sends nothing.
     */
    public static HttpParams callState(int id) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("targetId", id);
        }
        return params;
    }

    /***********************************search**********************************/

    public static HttpParams genGetHotSearchParams(int dataType) {
        // dataType is sent under shType.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("shType", dataType);
        return params;
    }

    /**
     * Carries the digested device id besides the optional token. inputText is sent as keyword even
     * when empty, unlike the two search factories above, which leave out an empty keyword.
     */
    public static HttpParams genSearchContentParams(String inputText, int moreInfo, int pageType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("keyword", inputText);
        params.put("moreInfo", moreInfo);
        params.put("displayType", pageType);
        return params;
    }

    /**
     * Viewing one's own page sends only the token; viewing someone else's adds memberId. Example:
     * isSelf false, userId 42 sends the token (if logged in) and memberId 42.
     */
    public static HttpParams genPerPageCommonParams(boolean isSelf, int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (!isSelf) {
            params.put("memberId", userId);
        }
        return params;
    }

    /**
     * Sends at most one identifying field. Logged out gives an empty set; logged in with isSelf
     * sends the token; logged in without isSelf sends userId and no token.
     */
    public static HttpParams genSelf(boolean isSelf, int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            if (isSelf) {
                params.put("token", ConstantData.getToken());
            } else {
                params.put("userId", userId);
            }
        }
        return params;
    }


    /**
     * Like genPerPageCommonParams, but another user's id goes under userId, and the device digest
     * and displayType are always added.
     */
    public static HttpParams getSelfQuery(boolean isSelf, int memberId, int displayType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (!isSelf) {
            params.put("userId", memberId);
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("displayType", displayType);
        return params;
    }

    /**
     * The token is sent only when isSelf is true and the user is logged in. companyId is always
     * sent, so viewing another company needs no login.
     */
    public static HttpParams genEnpPageCommonParams(boolean isSelf, int companyId) {
        HttpParams params = new HttpParams();
        if (isSelf) {
            if (ConstantData.getIsLogin()) {
                params.put("token", ConstantData.getToken());
            }
        }
        params.put("companyId", companyId);
        return params;
    }

    /**
     * stationName goes to jobTitle. The three region ids go to province, city and district, and
     * both dates are passed through as strings.
     */
    public static HttpParams genAddWorkExpParams(String stationName, String companyName, String startDate,
                                                 String endDate, int provinceId, int cityId, int areaId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("jobTitle", stationName);
        params.put("companyName", companyName);
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("district", areaId);
        return params;
    }

    /**
     * Same fields as genAddWorkExpParams plus workId, which selects the record to change.
     */
    public static HttpParams genUpdateWorkExpParams(int workId, String stationName, String companyName,
                                                    String startDate,
                                                    String endDate, int provinceId, int cityId, int areaId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("workId", workId);
        params.put("jobTitle", stationName);
        params.put("companyName", companyName);
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("district", areaId);
        return params;
    }

    /**
     * Deletes by workId alone.
     */
    public static HttpParams genDeleteWorkExpParams(int workId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("workId", workId);
        return params;
    }

    /**
     * professionalTitle is sent as major, degree as education and comName as school; dates pass
     * through as strings.
     */
    public static HttpParams genAddEduExpParams(String professionalTitle, int degree, String comName,
                                                String startDate,
                                                String endDate) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("major", professionalTitle);
        params.put("education", degree);
        params.put("school", comName);
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        return params;
    }

    /**
     * Same keys as genAddEduExpParams plus eduId, which selects the record.
     */
    public static HttpParams genUpdateEduExpParams(int eduId, String professionalTitle, int degree, String comName,
                                                   String startDate, String endDate) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("eduId", eduId);
        params.put("major", professionalTitle);
        params.put("education", degree);
        params.put("school", comName);
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        return params;
    }

    /**
     * Deletes by eduId alone.
     */
    public static HttpParams genDeleteEduExpParams(int eduId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("eduId", eduId);
        return params;
    }

    /**
     * Sends the tag use id and its sourceId.
     */
    public static HttpParams genDeleteTagParams(int useId, int sourceId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("useId", useId);
        params.put("sourceId", sourceId);
        return params;
    }

    /**
     * itemId is sent under the key sceneId.
     */
    public static HttpParams genMatchTagParams(String tagName, int itemId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("tagName", tagName);
        params.put("sceneId", itemId);
        return params;
    }

    /**
     * pageType is sent as displayType next to useId.
     */
    public static HttpParams genGetSupportListParams(int useId, int pageType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("useId", useId);
        params.put("displayType", pageType);
        return params;
    }

    /**
     * Sends useId alone; getTagSupportNew below adds a type.
     */
    public static HttpParams getTagSupport(int useId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("useId", useId);
        return params;
    }

    /**
     * handleType goes under type.
     */
    public static HttpParams getTagSupportNew(int useId, int handleType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("useId", useId);
        params.put("type", handleType);
        return params;
    }

    /**
     * Adds an achievement. achieveId is sent as aiCateId and also picks which optional fields go
     * out. Each case sends only its own subset, so arguments not listed for that category are
     * dropped, and an id outside 1 to 8 sends only the token and aiCateId. Example: achieveId 7
     * sends name and ability from workText; achieveId 6 sends name and no from evaLevel.
     */
    public static HttpParams genAddAchieveParams(int achieveId, String achieveName, String publishComTitle,
                                                 String publishTime, String picUrl, String remark, String evaLevel,
                                                 String startTime, String deadline, String tagId, String tagName,
                                                 int role, String certificateOrganization, String jobName,
                                                 String workText) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("aiCateId", achieveId);
        switch (achieveId) {
            case 1:// 文章
                params.put("name", achieveName);
                params.put("publisher", publishComTitle);
                params.put("date", publishTime);
                params.put("url", picUrl);
                params.put("desc", remark);
                break;
            case 2:// 职称证书
                params.put("name", achieveName);
                params.put("url", picUrl);
                params.put("no", evaLevel);
                params.put("startDate", startTime);
                params.put("endDate", deadline);
                params.put("organ", certificateOrganization);
                break;
            case 3:// 专利
                params.put("name", achieveName);
                params.put("date", publishTime);
                params.put("url", picUrl);
                params.put("desc", remark);
                params.put("no", evaLevel);
                // For this category the generic arguments are reused: tagId goes to cgNumber,
                // tagName to cgId and role to state.
                params.put("cgNumber", tagId);
                params.put("cgId", tagName);
                params.put("state", role);
                break;
            case 4:// 项目经验
                params.put("name", achieveName);
                params.put("url", picUrl);
                params.put("desc", remark);
                params.put("startDate", startTime);
                params.put("endDate", deadline);
                params.put("duty", jobName);
                break;
            case 5:// 论文
                params.put("name", achieveName);
                params.put("publisher", publishComTitle);
                params.put("date", publishTime);
                params.put("desc", remark);
                break;
            case 6:// 参与标准制定
                params.put("name", achieveName);
                params.put("no", evaLevel);
                break;
            case 7:// 职业能力
                params.put("name", achieveName);
                params.put("ability", workText);
                break;
            case 8:// 重大技术革新/攻关
                params.put("name", achieveName);
                params.put("desc", remark);
                params.put("startDate", startTime);
                params.put("endDate", deadline);
                params.put("duty", jobName);
                break;
            default:
                break;
        }
        return params;
    }

    /**
     * uaerId is sent as aiUserId alongside the category aiCateId.
     */
    public static HttpParams genShowAchieveListParams(int achieveId, int uaerId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("aiCateId", achieveId);
        params.put("aiUserId", uaerId);
        return params;
    }

    /**
     * Update counterpart of genAddAchieveParams. The record is picked by id, sent as aiId, while
     * achieveId only chooses the field set and is not itself sent. In case 3, evaLevel goes to
     * cgNumber and no "no" field is put, which differs from the add call.
     */
    public static HttpParams genUpdateAchieveParams(int achieveId, int id, String achieveName, String publishComTitle,
                                                    String publishTime, String picUrl, String remark, String evaLevel,
                                                    String startTime, String deadline, String tagId, String tagName,
                                                    int role, String certificateOrganization, String jobName,
                                                    String workText) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("aiId", id);
        switch (achieveId) {
            case 1:// 文章
                params.put("name", achieveName);
                params.put("publisher", publishComTitle);
                params.put("date", publishTime);
                params.put("url", picUrl);
                params.put("desc", remark);
                break;
            case 2:// 职称证书
                params.put("name", achieveName);
                params.put("url", picUrl);
                params.put("no", evaLevel);
                params.put("startDate", startTime);
                params.put("endDate", deadline);
                params.put("organ", certificateOrganization);
                break;
            case 3:// 专利
                params.put("name", achieveName);
                params.put("date", publishTime);
                params.put("url", picUrl);
                params.put("desc", remark);
                params.put("cgNumber", evaLevel);
                params.put("cgId", tagName);
                params.put("state", role);
                break;
            case 4:// 项目经验
                params.put("name", achieveName);
                params.put("url", picUrl);
                params.put("desc", remark);
                params.put("startDate", startTime);
                params.put("endDate", deadline);
                params.put("duty", jobName);
                break;
            case 5:// 论文
                params.put("name", achieveName);
                params.put("publisher", publishComTitle);
                params.put("date", publishTime);
                params.put("desc", remark);
                break;
            case 6:// 参与标准制定
                params.put("name", achieveName);
                params.put("no", evaLevel);
                break;
            case 7:// 职业能力
                params.put("name", achieveName);
                params.put("ability", workText);
                break;
            case 8:// 重大技术革新/攻关
                params.put("name", achieveName);
                params.put("desc", remark);
                params.put("startDate", startTime);
                params.put("endDate", deadline);
                params.put("duty", jobName);
                break;
            default:
                break;
        }
        return params;
    }

    /**
     * Deletes by record id, sent as aiId.
     */
    public static HttpParams genDeleteAchieveParams(int id) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("aiId", id);
        return params;
    }

    /**
     * phone is sent as mobile, web as website and tags as special; the other keys match the
     * argument names.
     */
    public static HttpParams genSaveMemberPageInfoParams(String nickname, int industry, String introduction,
                                                         String phone, String qq, String email, String web, int province,
                                                         int city, int district, String address, String tags) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("nickname", nickname);
        params.put("industry", industry);
        params.put("introduction", introduction);
        params.put("mobile", phone);
        params.put("qq", qq);
        params.put("email", email);
        params.put("website", web);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        params.put("special", tags);
        return params;
    }

    /**
     * userId is sent as targetId.
     */
    public static HttpParams getMsgUserInfo(int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("targetId", userId);
        return params;
    }

    /**
     * Saves a job post. Every scalar field is sent on each call, including stationId, and the
     * three image strings are put under images1 to images3.
     */
    public static HttpParams saveStationInfo(String jobTitle, int industry, int jobCategory, int jobType,
                                             String worktime, int salary, int province, int city, int district,
                                             String address, int numbersOfRecruits, int education, int experience,
                                             String stationDesc, String jobContent, String images1, String images2,
                                             String images3, List<Integer> tagIdList, int stationId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("jobTitle", jobTitle);
        params.put("industry", industry);
        params.put("jobCategory", jobCategory);
        params.put("jobType", jobType);
        params.put("worktime", worktime);
        params.put("salary", salary);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        params.put("numbersOfRecruits", numbersOfRecruits);
        params.put("education", education);
        params.put("experience", experience);
        params.put("stationDesc", stationDesc);
        params.put("jobContent", jobContent);
        // Each tag id is appended under the repeated tagIdList key; a null or empty list adds
        // nothing.
        if (tagIdList != null && tagIdList.size() > 0) {
            for (Integer tagId : tagIdList) {
                params.put("tagIdList", tagId, false);
            }
        }
        params.put("images1", images1);
        params.put("images2", images2);
        params.put("images3", images3);
        params.put("stationId", stationId);
        return params;
    }

    /**
     * Keys differ from argument names: positionId goes to industry, workType to jobCategory,
     * goodAt to jobTitle, remoteId to salary, remark to worktime, introText to otherRemark and
     * connectTime to jobType. Skill ids are appended under tagIdList.
     */
    public static HttpParams genSaveSheetInfo(int positionId, int workType, String goodAt, int remoteId,
                                              int provinceId, int cityId, int areaId, String remark, String introText,
                                              int connectTime, List<Integer> skillList) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("industry", positionId);
        params.put("jobCategory", workType);
        params.put("jobTitle", goodAt);
        params.put("salary", remoteId);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("district", areaId);
        params.put("worktime", remark);
        params.put("otherRemark", introText);
        params.put("jobType", connectTime);
        if (skillList != null && skillList.size() > 0) {
            for (int i = 0; i < skillList.size(); i++) {
                params.put("tagIdList", skillList.get(i), false);
            }
        }
        return params;
    }

    /**
     * Deletes by sheetId alone.
     */
    public static HttpParams genDeleteSheetParams(int sheetId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sheetId", sheetId);
        return params;
    }

    /**
     * Only tempState 0 or 1 produces showType; any other value sends sheetId without showType.
     */
    public static HttpParams genUpdateSheetParams(int sheetId, int tempState) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sheetId", sheetId);
        if (tempState == 0) {//0-可用,1-停用
            params.put("showType", "enabled");//可用
        } else if (tempState == 1) {
            params.put("showType", "disable");//停用
        }
        return params;
    }

    /**
     * Deletes by stationId alone.
     */
    public static HttpParams genDeleteStationParams(int stationId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("stationId", stationId);
        return params;
    }

    /**
     * Same 0/1 showType mapping as genUpdateSheetParams, keyed by stationId; other values send no
     * showType.
     */
    public static HttpParams genUpdateStationParams(int stationId, int tempState) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("stationId", stationId);
        if (tempState == 0) {//0-可用,1-停用
            params.put("showType", "enabled");//可用
        } else if (tempState == 1) {
            params.put("showType", "disable");//停用
        }
        return params;
    }

    /**
     * Sends only the token.
     */
    public static HttpParams genWalletJustParams() {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        return params;
    }

    /**
     * Can be sent while logged out, since the token is optional. feedbackType is fixed at 1, and
     * the device digest goes under app_code rather than appUcode. Each of the five image ids has
     * its own key, image1 to image5.
     */
    public static HttpParams genSaveFeedback(String feedBackText, int starNum, String email, String uploadId,
                                             String uploadId2, String uploadId3, String uploadId4, String uploadId5,
                                             String phoneSysVersion, String phoneModel) {
        HttpParams params = new HttpParams();
        params.put("info", feedBackText);
        params.put("satisfy", starNum);
        params.put("feedbackType", 1);
        params.put("contact", email);
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("image1", uploadId);
        params.put("image2", uploadId2);
        params.put("image3", uploadId3);
        params.put("image4", uploadId4);
        params.put("image5", uploadId5);
        params.put("os_version", phoneSysVersion);
        params.put("device_name", phoneModel);
        params.put("app_code", MD5.md5("", ConstantData.getDeviceId()));
        return params;
    }

    /**
     * A value of 0 for sheetId, applyId or stationId leaves that field out, so the caller passes
     * whichever ids it has. Address, contact person, phone and remarks go out only when
     * interviewType is 2. Example: sheetId 0, applyId 9, stationId 0, interviewType 1 sends
     * applyId, interviewType and interviewTime only.
     */
    public static HttpParams genInviteView(int sheetId, int applyId, int stationId, int interviewType,
                                           String interviewTime, String interviewAddress, String interviewPersion,
                                           String interviewPhone, String remarks) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (sheetId != 0) {
            params.put("sheetId", sheetId);
        }

        if (applyId != 0) {
            params.put("applyId", applyId);
        }
        if (stationId != 0) {
            params.put("stationId", stationId);
        }
        params.put("interviewType", interviewType);
        params.put("interviewTime", interviewTime);
        if (interviewType == 2) {
            params.put("interviewAddress", interviewAddress);
            params.put("interviewPersion", interviewPersion);
            params.put("interviewPhone", interviewPhone);
            params.put("remarks", remarks);
        }
        return params;
    }

    /**
     * 聊天中邀请面试接口
     *
     * @param userId
     * @param stationId
     * @param interviewType
     * @param interviewTime
     * @param interviewAddress
     * @param interviewPersion
     * @param interviewPhone
     * @param remarks
     * @return
     */
    public static HttpParams genChatViewInvite(int userId, int stationId, int interviewType,
                                               String interviewTime, String interviewAddress, String interviewPersion,
                                               String interviewPhone, String remarks) {
        // Same rules as genInviteView, with userId in place of sheetId and applyId: zero ids are
        // left out, and the four detail fields go out only for interviewType 2.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (userId != 0) {
            params.put("userId", userId);
        }
        if (stationId != 0) {
            params.put("stationId", stationId);
        }
        params.put("interviewType", interviewType);
        params.put("interviewTime", interviewTime);
        if (interviewType == 2) {
            params.put("interviewAddress", interviewAddress);
            params.put("interviewPersion", interviewPersion);
            params.put("interviewPhone", interviewPhone);
            params.put("remarks", remarks);
        }
        return params;
    }

    /**
     * 获取开通接口职位/简历列表
     *
     * @return
     */
    public static HttpParams genGetStationList(int dataType) {
        // dataType is sent under jobType.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("jobType", dataType);
        return params;
    }


    /**
     * taskCode is sent as company and tag as reviewState.
     */
    public static HttpParams genApplyJoinWp(String taskCode, int tag) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("company", taskCode);
        params.put("reviewState", tag);
        return params;
    }

    /**
     * flag is sent as displayType.
     */
    public static HttpParams genCommonListParams(int flag) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", flag);
        return params;
    }

    /**
     * flag goes to displayType and TargetId to userId.
     */
    public static HttpParams genEnterListParams(int flag, int TargetId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", flag);
        params.put("userId", TargetId);
        return params;
    }

    /**
     * userId is sent under companyId.
     */
    public static HttpParams genViewsListParams(int flag, int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", flag);
        params.put("companyId", userId);
        return params;
    }

    /**
     * Sends reviewState after the optional token.
     */
    public static HttpParams genInvitedToJoinParams(int reviewState) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("reviewState", reviewState);
        return params;
    }
    /**
     * The payment password is digested with the same MD5.md5 call as the login password before it
     * is put.
     */
    public static HttpParams getSetPayPassword(String pwd){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("payPassword",MD5.md5("GXRC",pwd));

        return params;
    }
    /**
     * Two modes chosen by type. With type 0 the old password is always digested and sent, and the
     * new one only when it is not null. With any other type both passwords are optional, each sent
     * only when non-empty, and a verification path is added: verifyType 0 sends mobile, any other
     * value sends email, and veriCode is always put. Example: type 1, verifyType 1, empty pwd
     * sends newpayPassword, type, email and veriCode.
     */
    public static HttpParams getModifyPayPassword(int verifyType,String pwd,String newpwd,int type,String phone,String email,String code){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (type==0) {
            params.put("payPassword",MD5.md5("GXRC",pwd));
            if (newpwd!=null) {
                params.put("newpayPassword",MD5.md5("GXRC",newpwd));
            }
            params.put("type",type);

        }else {
            if (!TextUtils.isEmpty(pwd))
                params.put("payPassword",MD5.md5("GXRC",pwd));
            if (!TextUtils.isEmpty(newpwd))
                params.put("newpayPassword",MD5.md5("GXRC",newpwd));
            params.put("type",type);
            if (verifyType==0) {
                params.put("mobile", phone);
            } else params.put("email", email);
            params.put("veriCode", code);

        }
        return params;
    }
    /**
     * cardId is sent as caibaoCardId.
     */
    public static HttpParams getdeleteBankCard(int cardId){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("caibaoCardId",cardId);

        return params;
    }
    /**
     * Looks up a card type by its number.
     */
    public static HttpParams getFindCardType(String cardNumber){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("cardNumber",cardNumber);

        return params;
    }
    /**
     * Adds a card with mobile, number and verification code, all sent as given.
     */
    public static HttpParams getAddBankCard(String mobile,String cardNumber,String veriCode){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("mobile",mobile);
        params.put("cardNumber",cardNumber);
        params.put("veriCode",veriCode);

        return params;
    }
    /**
     * The payment password is digested as in getSetPayPassword, and amount stays a string.
     */
    public static HttpParams getWithDrawToBank(String password,int cardId,String amount){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("payPassword",MD5.md5("GXRC",password));
        params.put("cardId",cardId);
        params.put("money",amount);

        return params;
    }
    /**
     * userId goes to personId. The payment password is digested as elsewhere, and amount stays a
     * string.
     */
    public static HttpParams getCredidtTransction(String password,int userId, int companyId, String amount){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("payPassword",MD5.md5("GXRC",password));
        params.put("personId",userId);
        params.put("companyId",companyId);
        params.put("money",amount);

        return params;
    }
    /**
     * page is sent as displayType alongside the createTime filter.
     */
    public static HttpParams getFindBillsPageInfoByDate(String createTime, int page){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("createTime",createTime);
        params.put("displayType",page);

        return params;
    }
    /**
     * Totals for createTime. An overload below shares this name but sends entirely different keys.
     */
    public static HttpParams getCountAmount(String createTime){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("createTime",createTime);

        return params;
    }
    /**
     * billId is sent as caibaoBillsId.
     */
    public static HttpParams getBillsDetail (int billId){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("caibaoBillsId",billId);

        return params;
    }
    /**
     * Shares the name with the createTime version but sends the device digest and a location:
     * locationX as lng, locationY as lat.
     */
    public static HttpParams getCountAmount (Double locationX,Double locationY){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode",MD5.md5("",ConstantData.getDeviceId()));
        params.put("lng",locationX);
        params.put("lat",locationY);
        return params;

    }

    /**
     * Ids are appended under idList. A null or empty list instead sends idList as an empty string,
     * so the key is always present. flag goes to reviewState and select to selectMark.
     */
    public static HttpParams genReviewParams(List<Integer> ids, int flag, int select) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                params.put("idList", ids.get(i), false);
            }
        } else {
            params.put("idList", "");

        }
        params.put("reviewState", flag);
        params.put("selectMark", select);
        return params;
    }

    /**
     * companyId is sent twice, as personalId and as userId, with appType fixed at 1.
     */
    public static HttpParams genCommenPersonalListParams(int pageType, int companyId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", pageType);
        params.put("personalId", companyId);
        params.put("userId", companyId);
        params.put("appType", 1);
        return params;
    }

    /**
     * id is sent as companyId, pageType as displayType.
     */
    public static HttpParams genCommentPersonalParams(int pageType, int id) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", pageType);
        params.put("companyId", id);
        return params;
    }

    /**
     * pageType goes to displayType next to personalId.
     */
    public static HttpParams genCommentEnterSelfStaffParams(int pageType, int personalId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", pageType);
        params.put("personalId", personalId);
        return params;
    }

    /**
     * id goes to personalId and userId to companyId, with appType fixed at 1, the same keys as
     * genCommentViewParams.
     */
    public static HttpParams genCommentViewerParams(int pageType, int id, int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", pageType);
        params.put("personalId", id);
        params.put("companyId", userId);
        params.put("appType", 1);
        return params;
    }

    /**
     * commentStr is sent as levelList as one string, not as repeated entries.
     */
    public static HttpParams genPublishComment(int perId, String commentStr) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("personalId", perId);
        params.put("levelList", commentStr);
        return params;
    }

    /**
     * Removes by commentId alone.
     */
    public static HttpParams genRemoveComment(int commentId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("commentId", commentId);
        return params;
    }

    /**
     * select picks the mode. 0 puts an empty idList plus selectMark 0, and flag is not read. 1
     * appends each id in flag, or an empty idList when flag is null or empty, plus selectMark 1.
     * Any other select sends only the token.
     */
    public static HttpParams genInvitePersonalParams(List<Integer> flag, int select) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (select == 0) {
            params.put("idList", "", false);
            params.put("selectMark", select);
        } else if (select == 1) {
            if (flag != null && flag.size() > 0) {
                for (int i = 0; i < flag.size(); i++) {
                    params.put("idList", flag.get(i), false);
                }
            } else {
                params.put("idList", "");
            }
            params.put("selectMark", select);
        }
        return params;
    }

    /**
     * flag is sent as displayType and pageSize as reviewState.
     */
    public static HttpParams genInvitedPersonalListParams(int flag, int pageSize) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", flag);
        params.put("reviewState", pageSize);
        return params;
    }

    /**
     * pageSize is sent as displayType next to userId.
     */
    public static HttpParams genJoinedList(int userId, int pageSize) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", userId);
        params.put("displayType", pageSize);
        return params;
    }

    /**
     * flag goes to reviewState, enterId to companyId and statuId to workId.
     */
    public static HttpParams genChoiceJoinParams(int flag, int enterId, int statuId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("reviewState", flag);
        params.put("companyId", enterId);
        params.put("workId", statuId);
        return params;
    }

    /**
     * appType is fixed at 1; flag goes to displayType and enterId to companyId.
     */
    public static HttpParams genEnterCommentListParams(int flag, int enterId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", flag);
        params.put("companyId", enterId);
        params.put("appType", 1);
        return params;
    }

    /**
     * Sends the privacy value as given.
     */
    public static HttpParams getPrivacy(int flag) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("privacy", flag);
        return params;
    }

    /**
     * flag goes to displayType and comId to companyId.
     */
    public static HttpParams genColleagueListParams(int flag, int comId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", flag);
        params.put("companyId", comId);
        return params;
    }

    /**
     * perId is sent as userId.
     */
    public static HttpParams genPersonalWpDetailsParams(int perId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", perId);
        return params;
    }

    /**
     * perId is sent as personalId.
     */
    public static HttpParams genInviteSinglePersonalParams(int perId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("personalId", perId);
        return params;
    }

    /**
     * enpId is sent as companyId.
     */
    public static HttpParams genEnpWpDetailParams(int enpId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("companyId", enpId);
        return params;
    }


    /**
     * Same keys as genCommentViewerParams: id as personalId, userId as companyId and appType 1.
     */
    public static HttpParams genCommentViewParams(int pageType, int id, int userId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("displayType", pageType);
        params.put("personalId", id);
        params.put("companyId", userId);
        params.put("appType", 1);
        return params;
    }

    /**
     * 第二次简历编写存储
     */
    public static HttpParams genSaveTitleInfo(String titleInfo) {

        // titleInfo is one string sent as given.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("titleInfo", titleInfo);
        return params;
    }

    /**
     * 首页两行动态操作
     */
    public static HttpParams genIndexActionParams(int executeId) {

        // executeId is sent under lineId.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("lineId", executeId);
        return params;
    }

    //消息删除
    public static HttpParams getMsgDelete(int msgId) {
        // msgId also goes under lineId, the same key genIndexActionParams uses.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("lineId", msgId);
        return params;
    }

    //微视界可见性设置
    public static HttpParams getSettingVisible(int showId, int showType) {
        // showId goes to lineId, and showType is passed through as given.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("lineId", showId);
        params.put("showType", showType);
        return params;
    }

    /**
     * 微视界收藏
     */
    public static HttpParams genGetDynamicCollectParams(int flag) {
        // msgType is fixed at 0, and flag goes to displayType.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("msgType", 0);
        params.put("displayType", flag);
        return params;
    }


    /**
     * 员工列表查询接口
     */
    public static HttpParams genPersonalList(int staffType, int pageType) {
        // The two arguments cross over: pageType is sent as workState and staffType as
        // displayType.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("workState", pageType);
        params.put("displayType", staffType);
        return params;
    }

    /**
     * 变更员工状态接口
     */
    public static HttpParams genModifyEmployeeState(int personalId, int pageType) {
        // personalId plus the new workState taken from pageType.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("personalId", personalId);
        params.put("workState", pageType);
        return params;
    }

    /**
     * 企业员工是否可被查询与微视界查看
     */
    public static HttpParams genModifyHideStatus(int pageType) {
        // pageType is sent as hideStatus.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("hideStatus", pageType);
        return params;
    }


    /**
     * qiniuImg is a string reference rather than a File, so no multipart part is built here,
     * unlike genUploadIcon.
     */
    public static HttpParams getUpDateIconPath(String qiniuImg) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("iconPath", qiniuImg);
        return params;
    }

    /**
     * Same as getUpDateIconPath, but the reference goes under bgPic.
     */
    public static HttpParams getUpdateBgPic(String qiniuImg) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("bgPic", qiniuImg);
        return params;
    }


    /**
     * Produces the same fields as genBasicParams2: the token when logged in, and status 1.
     */
    public static HttpParams getShowFriendshipId() {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("status", 1);
        return params;
    }

    /**
     * Sets remarkName for remarkUserId.
     */
    public static HttpParams genNotesUpdate(int remarkUserId, String remarkName) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("remarkUserId", remarkUserId);
        params.put("remarkName", remarkName);
        return params;
    }

    /**
     * Removes the remark for remarkUserId.
     */
    public static HttpParams genNotesDelete(int remarkUserId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("remarkUserId", remarkUserId);
        return params;
    }

    /**
     * PageSize is sent as displayType, with the device digest always added.
     */
    public static HttpParams genNotesQuery(int PageSize) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("displayType", PageSize);
        return params;
    }

    /**
     * No token is sent, only the keyword, so the lookup works while logged out.
     */
    public static HttpParams getSearchCompanyName(String companyName) {
        HttpParams params = new HttpParams();

        params.put("keyword", companyName);

        return params;
    }

    /**
     * Same shape as genNotesQuery: device digest plus PageSize as displayType.
     */
    public static HttpParams getFindFeedback(int PageSize) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("displayType", PageSize);
        return params;
    }

    /**
     * No token is sent; Id goes to parentId.
     */
    public static HttpParams getFindFeedbackType(int Id) {
        HttpParams params = new HttpParams();
        params.put("parentId", Id);
        return params;
    }

    /**
     * Each id is appended under the repeated userIdList key, and pageType is sent as sectorId.
     */
    public static HttpParams genRemoveStaffParams(List<Integer> flag, int pageType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (flag != null && flag.size() > 0) {
            for (int i = 0; i < flag.size(); i++) {
                params.put("userIdList", flag.get(i), false);
            }
        }
        params.put("sectorId", pageType);
        return params;
    }

    /**
     * id goes to sectorId, enterId to companyId and pageType to displayType.
     */
    public static HttpParams genSectorMemberParams(int id, int enterId, int pageType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sectorId", id);
        params.put("companyId", enterId);
        params.put("displayType", pageType);
        return params;
    }

    /**
     * enterId goes to companyId and pageType to displayType.
     */
    public static HttpParams genQueryEnterMemberParams(int enterId, int pageType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("companyId", enterId);
        params.put("displayType", pageType);
        return params;
    }

    /**
     * Same keys as genQueryEnterMemberParams.
     */
    public static HttpParams genSectorListParams(int enterId, int pageType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("companyId", enterId);
        params.put("displayType", pageType);
        return params;
    }

    /**
     * name is sent as sectorName.
     */
    public static HttpParams genSectorCreateParams(String name) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sectorName", name);
        return params;
    }

    /**
     * Renames sector id to name.
     */
    public static HttpParams genModifySectorNameParams(int id, String name) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sectorId", id);
        params.put("sectorName", name);
        return params;
    }

    /**
     * Deletes by sectorId.
     */
    public static HttpParams genDeleteSectorParams(int id) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("sectorId", id);
        return params;
    }

    /**
     * Same shape as genRemoveStaffParams: ids appended under userIdList and pageType sent as
     * sectorId.
     */
    public static HttpParams genSectorStaffJoinParams(List<Integer> flag, int pageType) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (flag != null && flag.size() > 0) {
            for (int i = 0; i < flag.size(); i++) {
                params.put("userIdList", flag.get(i), false);
            }
        }
        params.put("sectorId", pageType);
        return params;
    }

    /**
     * comId is sent as companyId.
     */
    public static HttpParams genSwitchCompanyParams(int comId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("companyId", comId);
        return params;
    }

    /**
     * @Description 获取当前简历/动态屏蔽人数公司
     */
    public static HttpParams genCurrentEnterprisesParams(int infoType) {
        // infoType is sent as userId, and screenType is fixed to "sheet".
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", infoType);
        params.put("screenType", "sheet");
        return params;
    }

    /**
     * @Description 添加屏蔽公司
     */
    public static HttpParams genAddScreenOffParams(int member, int add) {
        // When logged out, the device digest is sent instead of the token, so exactly one of token
        // or appUcode appears. add 0 sends screenType "dynamic"; any other value sends "all".
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        } else {
            params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        }
        params.put("userId", member);
        if (add == 0) {
            params.put("screenType", "dynamic");
        } else {
            params.put("screenType", "all");
        }
        return params;
    }

    //简历屏蔽列表
    public static HttpParams genSheetScreenListParams() {
        // screenType is fixed to "sheet".
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("screenType", "sheet");
        return params;
    }

    //屏蔽简历
    public static HttpParams genAddSheetScreenListParams(int controlId) {
        // Sends the token when logged in and always the device digest, with screenType "sheet";
        // controlId goes under userId.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", controlId);
        params.put("appUcode", MD5.md5("", ConstantData.getDeviceId()));
        params.put("screenType", "sheet");
        return params;
    }

    /**
     * circleId is added only with the token; logged out returns an empty set.
     */
    public static HttpParams joinCircleParams(int circleId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("circleId", circleId);
        }
        return params;
    }

    /**
     * num is added only with the token.
     */
    public static HttpParams genNumParams(int type) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("num", type);
        }
        return params;
    }

    /**
     * stationId is sent under companyId, and memberId under userId.
     */
    public static HttpParams genSendMsgParams(int memberId, int stationId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());

        }
        params.put("userId", memberId);
        params.put("companyId", stationId);
        return params;
    }

    /**
     * type is added only with the token, so a logged-out caller sends nothing.
     */
    public static HttpParams getStatisticsData(int type) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("type", type);
        }
        return params;
    }

    /**
     * memberId is sent as userId.
     */
    public static HttpParams genCheckFellow(int memberId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", memberId);
        return params;
    }

    /**
     * 聊天页顶部个人/站内信查询信息接口
     *
     * @param userId
     * @param sheetId
     * @param stationId
     * @return
     */
    public static HttpParams genChatTopUserInfoParams(int userId, int sheetId, int stationId) {
        // userId is always sent; sheetId and stationId are added only when non-zero, so 0 means
        // absent.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", userId);
        if (sheetId != 0) {
            params.put("sheetId", sheetId);
        }
        if (stationId != 0) {
            params.put("stationId", stationId);
        }
        return params;
    }


    /**
     * sectorId goes to userId, Id to tempStatus and pageId to type.
     */
    public static HttpParams genUpdateTempStatus(int sectorId, int Id, int pageId) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", sectorId);
        params.put("tempStatus", Id);
        params.put("type", pageId);
        return params;
    }

    /**
     * 获取求职者和候选人关系
     *
     * @param userId
     * @return
     */
    public static HttpParams genUserReviewsParams(int userId) {
        // Sends no token, only userId.
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        return params;
    }

    /**
     * 聊天中提交offer邀请信息
     *
     * @param userId
     * @param stationId
     * @param entryTime
     * @param contactPersonName
     * @param mobile
     * @param address
     * @param remarks
     * @return
     */
    public static HttpParams genChatOfferInviteNew(int userId, int stationId, String entryTime, String contactPersonName, String mobile, String address, String remarks) {
        // remarks is optional, and null or empty leaves it out; every other field is sent as
        // given.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", userId);
        params.put("stationId", stationId);
        params.put("entryTime", entryTime);
        params.put("contactPersonName", contactPersonName);
        params.put("mobile", mobile);
        params.put("address", address);
        if (!TextUtils.isEmpty(remarks)) {
            params.put("remarks", remarks);
        }



        return params;
    }

    /**
     * words must not be null, since isEmpty is called on it directly. Each word is appended under
     * the repeated words key, and an empty list sends the token alone.
     */
    public static HttpParams genUpdateCommonWordsParams(List<String> words) {
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        if (!words.isEmpty()) {
            for (int i = 0; i < words.size(); i++) {
                params.put("words", words.get(i), false);
            }
        }
        return params;
    }


    /**
     * 按经纬度获取规则区域
     *
     * @param lat
     * @param lng
     * @return
     */
    public static HttpParams genGetRuleArea(double lat, double lng) {
        // Latitude is the first argument here, unlike genAttentParams, where longitude comes
        // first; both go out under lat and lng.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("lat", lat);
        params.put("lng", lng);
        return params;
    }

    /**
     * 获取员工考勤
     *
     * @param time
     * @return
     */
    public static HttpParams genGetMemberRecords(String time, int tempType, int staff) {
        // tempType is sent as status and staff as type.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }

        params.put("time", time);
        params.put("status", tempType);
        params.put("type", staff);
        return params;
    }

    /**
     * 获取小组考勤次数
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static HttpParams genGetPunchOutCount(String startTime, String endTime) {
        // Both bounds are strings passed through unchanged.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }

    /**
     * 员工上班打卡
     *
     * @param lat
     * @param lng
     * @param address
     * @param jobContent
     * @param picList
     * @return
     */
    public static HttpParams genSetPunchOut(double lat, double lng, String address, String jobContent, List<String> picList) {
        // Each picture reference is appended under a repeated pic key, and jobContent goes to
        // remark; a null or empty list adds no pic.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("address", address);
        params.put("remark", jobContent);
        if (picList != null && !picList.isEmpty()) {
            for (int i = 0; i < picList.size(); i++) {
                params.put("pic", picList.get(i), false);
            }
        }
        return params;
    }
    /**
     * 考勤日历基础接口
     *
     * @param time
     * @return
     */
    public static HttpParams genRecordByDayParams(String time) {
        // Sends the day string as time.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("time", time);
        return params;
    }

    /**
     * 查询考勤详情
     *
     * @param uid
     * @param time
     * @param index
     * @return
     */
    public static HttpParams genRecordDetailParams(int uid, String time, int index) {
        // index is sent as status.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        params.put("userId", uid);
        params.put("time", time);
        params.put("status", index);
        return params;
    }

    /**
     * 小组考勤打卡查询
     *
     * @param startTime
     * @param endTime
     * @return
     */
    public static HttpParams genGetPunchOutList(long startTime, long endTime) {
        // The bounds are longs here, unlike the string bounds in genGetPunchOutCount.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }

        params.put("startTime", startTime);
        params.put("endTime", endTime);
        return params;
    }
    /**
     * Sends only the token.
     */
    public static HttpParams checkCollectInfo(){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
        }
        return params;
    }



    /**
     * Sends only the token.
     */
    public static HttpParams getAuthUrl(){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());

        }
        return params;
    }
    /**
     * The code is put only along with the token.
     */
    public static HttpParams upAuthCode(String authCode){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("code",authCode);

        }
        return params;
    }
    /**
     * Both demandId and amount sit inside the login check; costNew is a double sent as amount.
     */
    public static HttpParams oddPayFund(int demandId,double costNew){
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("demandId",demandId);
            params.put("amount",costNew);
        }
        return params;
    }

    public static HttpParams oddPayCheck(String outTradeNo) {

        // outTradeNo goes out only with the token, so logged out gives an empty set.
        HttpParams params = new HttpParams();
        if (ConstantData.getIsLogin()) {
            params.put("token", ConstantData.getToken());
            params.put("outTradeNo",outTradeNo);
        }

        return params;
    }

    /**
     * 查询审批记录
     * @param approvalType
     * @param approvalStatus
     * @param isAudit
     * @param pageType
     * @return
     */
    public static HttpParams genAuditInfoListParams(int approvalType,int approvalStatus,int isAudit,int pageType){
        // pageType goes to displayType; the other three filters keep their own names.
        HttpParams httpParams =new HttpParams();
        if(ConstantData.getIsLogin()){
            httpParams.put("token",ConstantData.getToken());
        }
        httpParams.put("approvalType",approvalType);
        httpParams.put("approvalStatus",approvalStatus);
        httpParams.put("isAudit",isAudit);
        httpParams.put("displayType",pageType);
        return httpParams;
    }
    /**
     * 查询审批进度
     * @param userId
     * @param pageType
     * @return
     */
    public static HttpParams genAuditApplyListParams(int userId,int pageType){
        // pageType goes to displayType next to userId.
        HttpParams httpParams =new HttpParams();
        if(ConstantData.getIsLogin()){
            httpParams.put("token",ConstantData.getToken());
        }
        httpParams.put("userId",userId);
        httpParams.put("displayType",pageType);
        return httpParams;
    }
    /**
     * 审批接收设置
     * @param state
     * @return
     */
    public static HttpParams genCompanyAuditSetParams(int state){
        // state is sent as applicantType.
        HttpParams httpParams =new HttpParams();
        if(ConstantData.getIsLogin()){
            httpParams.put("token",ConstantData.getToken());
        }
        httpParams.put("applicantType",state);
        return httpParams;
    }

    /**
     * 补打卡申请
     * @param reason
     * @param time
     * @param member
     * @param copyPerson
     * @param qiniuImg
     * @return
     */
    public static HttpParams genSupplyPunchParams(String reason,String time,List<Integer> member,List<Integer> copyPerson,List<String> qiniuImg){
        // Each list is appended under its own repeated key: member ids as applyIds, copied people
        // as applicantCC, image references as accessory. A null or empty list adds nothing for its
        // key.
        HttpParams httpParams =new HttpParams();
        if(ConstantData.getIsLogin()){
            httpParams.put("token",ConstantData.getToken());
        }
        httpParams.put("applicantCause",reason);
        httpParams.put("punchTime",time);
        if(member!=null&&!member.isEmpty()){
            for(int i=0;i<member.size();i++){
                httpParams.put("applyIds",member.get(i),false);
            }
        }
        if(copyPerson!=null&&!copyPerson.isEmpty()){
            for(int i=0;i<copyPerson.size();i++){
                httpParams.put("applicantCC",copyPerson.get(i),false);
            }
        }
        if(qiniuImg!=null&&!qiniuImg.isEmpty()){
            for(int i=0;i<qiniuImg.size();i++){
                httpParams.put("accessory",qiniuImg.get(i),false);
            }
        }
        return httpParams;
    }
    /**
     * 审批接收设置
     * @param state
     * @return
     */
    public static HttpParams genSaveAuditSetParams(int state,int checkPerson,List<Integer> leaderSet,List<Integer> pifa){
        // applicantCount is added only when checkPerson is above 0, so 0 or a negative count
        // leaves it out. leaderSet entries go under applyIds and pifa entries under applicantCC.
        HttpParams httpParams =new HttpParams();
        if(ConstantData.getIsLogin()){
            httpParams.put("token",ConstantData.getToken());
        }
        httpParams.put("applicantType",state);
        if(checkPerson>0){
            httpParams.put("applicantCount",checkPerson,false);
        }
        if(leaderSet!=null&&!leaderSet.isEmpty()){
            for (int i=0;i<leaderSet.size();i++){
                httpParams.put("applyIds",leaderSet.get(i),false);
            }
        }
        if (pifa!=null&&!pifa.isEmpty()){
            for (int i=0;i<pifa.size();i++){
                httpParams.put("applicantCC",pifa.get(i),false);
            }
        }
        return httpParams;
    }

    /**
     * 审批详情
     * @param id
     * @return
     */
    public static HttpParams genAuditDetailInfoParams(int id){
        // Looks up one record by id.
        HttpParams httpParams = new HttpParams();
        if(ConstantData.getIsLogin()){
            httpParams.put("token",ConstantData.getToken());
        }
        httpParams.put("id",id);
        return httpParams;
    }

    /**
     * 审批操作
     * @param id
     * @param state
     * @return
     */
    public static HttpParams genApprovalParams(int id,int state){
        // id goes to approvalId and state to approvalStatus.
        HttpParams httpParams = new HttpParams();
        if(ConstantData.getIsLogin()){
            httpParams.put("token",ConstantData.getToken());
        }
        httpParams.put("approvalId",id);
        httpParams.put("approvalStatus",state);
        return httpParams;
    }
}
