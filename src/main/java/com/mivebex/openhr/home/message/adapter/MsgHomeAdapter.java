/*
 * Binds the message home list, where each row shows one IM conversation (single or group) with an
 * avatar, a name, an unread badge, a preview of the latest message and its time, and two header
 * layouts show the notification and address-book counts. Rows with missing target info, rows of
 * other conversation types, and null rows are queued for removal on the main looper rather than
 * removed during binding. For a single chat, the name and avatar come from the local contact DAO,
 * keyed on the digits after the first four characters of the user name. If the DAO has no such
 * contact, a server request fills the row and writes the contact back into the DAO. setNewMsgToTop
 * deletes one kind of custom message from a conversation and then moves or replaces the
 * conversation in the list.
 */
package com.mivebex.openhr.home.message.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.CallType;
import com.mivebex.openhr.data.constant.CustomMsgData;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class MsgHomeAdapter extends BaseAdapter<Conversation>{
    /**
     * Local contact store: single rows read it by numeric id, group rows by the trimmed name
     * suffix, and getUserInfo writes server results back into it.
     */
    private ShrContactDao shrContactDao;
    private Context context;
    /**
     * Read only by convertHead and set together by setNotifyAndAddrCount; a value of zero or less
     * shows the str_null_string text instead of a number.
     */
    private int notifyCount,addrBookCount;
    public MsgHomeAdapter(Context context){
        this.shrContactDao = new ShrContactDao(context);
        this.context = context;

    }

    public void addNewConversation(Conversation conversation) {
        addData(conversation);
    }

    public Conversation getDates(int position) {
        return getData(position);
    }

    public void deleteConversation(Conversation conversation){
        removeData(conversation);
    }

    /** The list may not change while it binds a row, so the row's item is removed after the pass. */
    private void removeDataLater(final Conversation conversation) {
        // A new Handler on the main looper is created for each call, so the removal also runs on
        // the main thread when the caller is on another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                removeData(conversation);
            }
        });
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_msg;
    }



    /**
     * Fills one conversation row. The single branch hides the group grid and sector label, and the
     * group branch hides the single avatar. Any other conversation type, or missing target info,
     * queues a removal and returns before the latest-message section, so that row is left as it
     * was.
     */
    @Override
    public void convert(BaseViewHolder holder, Conversation conversation, int position) {
        if (conversation == null){
            removeDataLater(conversation);
            return;
        }
        CircleImageView imageView = (CircleImageView) holder.find(R.id.civ_avatar_single);
        NineGridImageView mNineGridImageView = (NineGridImageView) holder.find(R.id.civ_avatar_group);
        TextView tv_number = (TextView) holder.find(R.id.msg_number);
        TextView tv_name = (TextView) holder.find(R.id.tv_name);
        // a contact reply that comes after the row was rebound to another conversation is not shown
        tv_name.setTag(conversation.getId());
        TextView group = (TextView) holder.find(R.id.tv_sector_name);
        TextView tv_content = (TextView) holder.find(R.id.tv_content);
        TextView tv_time = (TextView) holder.find(R.id.tv_time);

        UserInfo userInfo = null;
        if (conversation.getType().equals(ConversationType.single)){
            mNineGridImageView.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            userInfo = (UserInfo) conversation.getTargetInfo();
            // A single conversation is dropped when it has no target user or when its user name
            // equals this fixed value.
            if (userInfo == null ||userInfo.getUserName().equals("gxrc_20180131_gxrc")){
                removeDataLater(conversation);
                return;
            }

            imageView.setVisibility(View.VISIBLE);
            // The badge shows only when there are unread messages and noDisturb is not 1; for
            // example, 3 unread with noDisturb 1 hides it.
            if (conversation.getUnReadMsgCnt() > 0 && userInfo.getNoDisturb() != 1){
                tv_number.setVisibility(View.VISIBLE);
                tv_number.setText(String.valueOf(conversation.getUnReadMsgCnt()));
            }else {
                tv_number.setVisibility(View.GONE);
            }
            // The contact id is the trimmed text after the first four characters of the user name;
            // for example, "abcd1024" gives 1024. A name of four characters or fewer, or a suffix
            // that has non-digits, skips this block, so the name and avatar are not set in this
            // pass.
            if (userInfo.getUserName()!=null&&userInfo.getUserName().length() > 4&&TextUtils.isDigitsOnly(userInfo.getUserName().substring(4).trim())){
                tv_name.setVisibility(View.VISIBLE);
                int substring = Integer.parseInt(userInfo.getUserName().substring(4).trim());
                ShrContact shrContact = shrContactDao.queryFriendById(substring);
                //数据库中有联系人数据
                if (shrContact != null){
                    // The default icon depends on the user type (2 gives the enterprise icon,
                    // anything else the personal icon) and is used both as the placeholder and as
                    // the error image.
                    int conSingleDefaultID = getConSingleDefaultID(shrContact.getUserType());
                    Glide.with(context).load(shrContact.getHeadPic()).error(conSingleDefaultID).placeholder(conSingleDefaultID).into(imageView);
                    if (!TextUtils.isEmpty(shrContact.getName())){
                        tv_name.setText(shrContact.getName());
                    }else {
                        tv_name.setText(context.getString(R.string.str_null_string));
                    }
                }else {
                    //数据库中没有联系人数据
                    getUserInfo(substring,imageView,tv_name);
                }
            }
        }else if (conversation.getType().equals(ConversationType.group)){
            imageView.setVisibility(View.GONE);
            mNineGridImageView.setVisibility(View.VISIBLE);
            GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
            if (groupInfo == null){
                removeDataLater(conversation);
                return;
            }
            if (conversation.getUnReadMsgCnt() > 0 && groupInfo.getNoDisturb() != 1){
                tv_number.setVisibility(View.VISIBLE);
                tv_number.setText(String.valueOf(conversation.getUnReadMsgCnt()));
            }else {
                tv_number.setVisibility(View.GONE);
            }
            String groupDescription = groupInfo.getGroupDescription();
            // The sector label appears only for groups whose description is exactly
            // "SECTOR_GROUP"; a null description hides it.
            if ("SECTOR_GROUP".equals(groupDescription)){
                group.setVisibility(View.VISIBLE);
            }else {
                group.setVisibility(View.GONE);
            }
            String groupName = groupInfo.getGroupName();
            tv_name.setText(groupName );
            // A fresh grid adapter is set on each bind; each cell loads its string with Glide and
            // falls back to the personal icon as both placeholder and error image.
            mNineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    Glide.with(context).load(s).placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon).into(imageView);
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }
            });
            // At most nine avatar entries are collected, in member order; for example, a group of
            // 12 members gives the first nine. Members are looked up by their trimmed name suffix
            // through getnickName. A member not found in the DAO still adds an entry, the
            // str_null_string text, so the cell count matches the members counted.
            List<GroupMemberInfo> groupMemberInfos = groupInfo.getGroupMemberInfos();
            List<String> list = new ArrayList<>();
            if (groupMemberInfos != null && groupMemberInfos.size() > 0){
                int count = 0;
                for (int i = 0; i < groupMemberInfos.size(); i++) {
                    UserInfo memberUserInfo = groupMemberInfos.get(i).getUserInfo();
                    String userName = memberUserInfo.getUserName().substring(4);
                    ShrContact shrContact = shrContactDao.getnickName(userName.trim());
                    if (shrContact != null){
                        list.add(shrContact.getHeadPic());
                    }else {
                        list.add(context.getString(R.string.str_null_string));
                    }
                    count++;
                    // count goes up once per member, so the loop stops right after the ninth entry
                    // has been added.
                    if (count == 9){
                        break;
                    }
                }
            }
            mNineGridImageView.setImagesData(list);
        }else {
            removeDataLater(conversation);
            return;
        }
        // Last message
        Message message = conversation.getLatestMessage();
        // Picks the preview text by content type. Text is shown as is, unless it contains the
        // CallType audio or video marker, in which case a fixed call label replaces it. A file
        // carrying a "video" string extra shows the small-video label. A custom message whose
        // blackList flag is true shows the fixed refusal notice; a null flag counts as false. A
        // type not listed here leaves the preview as the empty string.
        if (message != null) {
            String MsgType = "";
            switch (message.getContentType()) {
                case text:
                    MsgType = ((TextContent) message.getContent()).getText();
                    if (MsgType.contains(CallType.AUDIO)){
                        MsgType = "[语音通话]";
                    }else if (MsgType.contains(CallType.VEDIO)){
                        MsgType = "[视频通话]";
                    }
                    break;
                case image:
                    MsgType = context.getString(R.string.type_picture);
                    break;
                case voice:
                    MsgType = context.getString(R.string.type_voice);
                    break;
                case video:
                    MsgType = context.getString(R.string.type_video);
                    break;
                case location:
                    MsgType = context.getString(R.string.type_location);
                    break;
                case file:
                    if(!TextUtils.isEmpty(message.getContent().getStringExtra("video"))){
                        MsgType = context.getString(R.string.type_smallvideo);
                    }else{
                        MsgType = context.getString(R.string.type_file);
                    }
                    break;
                case eventNotification:
                    MsgType = context.getString(R.string.group_notification);
                    break;
                case custom:
                    Boolean isBlackListHint = ((CustomContent) message.getContent()).getBooleanValue("blackList");
                    if (isBlackListHint != null && isBlackListHint) {
                        MsgType = "消息已发出，但被对方拒收了。";
                    }else {
                        MsgType = context.getString(R.string.type_custom);
                    }
                    break;
                case prompt:
                    MsgType = ((PromptContent) message.getContent()).getPromptText();
                    break;
            }
            tv_content.setText(MsgType);
            // A create time of 0 shows str_null_string instead of passing 0 to the time formatter.
            if(message.getCreateTime() == 0){
                tv_time.setText(context.getString(R.string.str_null_string));
            }else {
                tv_time.setText(CalendarUtil.genTimeStrToSureTimeStr(message.getCreateTime()));
            }
        }else {
            tv_content.setText(context.getString(R.string.str_null_string));
            tv_time.setText(context.getString(R.string.str_null_string));
        }


    }
    /**
     * After storing both counts, this refreshes positions 0 and 1 through the base adapter so that
     * convertHead can redraw the numbers.
     */
    public void setNotifyAndAddrCount(int notifyCount,int addrBookCount){
        this.notifyCount = notifyCount;
        this.addrBookCount = addrBookCount;
        doNotifyItemRangeChanged(0,2);
    }

    /**
     * The count is chosen by header layout id; any other header layout is left untouched.
     */
    @Override
    public void convertHead(BaseViewHolder holder,int headRes, int headPosition) {
        switch (headRes){
            case R.layout.item_msg_header_addr:
                if (addrBookCount <= 0){
                    holder.setText(R.id.tv_number_addr,context.getString(R.string.str_null_string));
                }else {
                    holder.setText(R.id.tv_number_addr,String.valueOf(addrBookCount));
                }

                break;
            case R.layout.item_msg_header_notify:
                if (notifyCount <= 0){
                    holder.setText(R.id.tv_number_notify,context.getString(R.string.str_null_string));
                }else {
                    holder.setText(R.id.tv_number_notify,String.valueOf(notifyCount));
                }
                break;
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setNewMsgToTop(Conversation conversation) {
        if (conversation.getUnReadMsgCnt() == 0) {
            return;
        }
        // Returns early when nothing is unread. Otherwise it reads the newest unread messages
        // (offset 0, count = unread count) and deletes each custom message whose KIND number
        // equals TOP_USER_INFO from the conversation.
        List<Message> messages = conversation.getMessagesFromNewest(0, conversation.getUnReadMsgCnt() );
        if (messages != null && !messages.isEmpty()) {
            for (int i = 0; i < messages.size(); i++) {
                Message msg = messages.get(i);
                //移除customKind为1301的自定义消息
                if (msg.getContentType() == ContentType.custom) {
                    Number customType = ((CustomContent) msg.getContent()).getNumberValue(CustomMsgData.KIND);
                    if (customType != null && customType.intValue() == CustomMsgData.MSG_KIND.TOP_USER_INFO) {
                        conversation.deleteMessage(msg.getId());
                    }
                }

            }
        }


        // Finds the conversation by id in the list returned by getData. If it is found, has an
        // empty extra and is not first, it moves to index 0; otherwise the entry is replaced where
        // it stands. An id that is not in the list is inserted at index 0. For example, with [A,
        // B, C] and B arriving with an empty extra, the list becomes [B, A, C]; with a non-empty
        // extra it stays [A, B', C].
        List<Conversation> datas = getData();
        for (int i = 0;i < datas.size();i++){
            Conversation conversationNew = datas.get(i);
            if (conversation.getId().equals(conversationNew.getId())){
                String extra = conversation.getExtra();
                if (TextUtils.isEmpty(extra) && i != 0){
                    datas.remove(i);
                    datas.add(0,conversation);
                }else {
                    datas.set(i,conversation);
                }
                notifyDataSetChanged();
                return;
            }
        }
        datas.add(0,conversation);
        notifyDataSetChanged();
    }

    /**
     * The name view's tag, the conversation id set in convert, is captured before the request and
     * compared again in the callback. The DAO is updated with the returned contact even when the
     * views are no longer shown, so a later bind finds the contact locally. A non-zero status or a
     * null result changes nothing, and onError only calls the base handler.
     */
    private void getUserInfo(int userid,final CircleImageView imageView, final TextView textView) {
        final Object shownConversation = textView.getTag();
        PostRequest<ItemCommon<ItemContact>> model = OkGo.<ItemCommon<ItemContact>>post(Url.UTL_GET_MSG_USERINFO)
                .params(HttpParamsUtils.getMsgUserInfo(userid));
        model.execute(new JsonCallBack<ItemCommon<ItemContact>>() {

            @Override
            public void onSuccess(Response<ItemCommon<ItemContact>> responseData) {
                super.onSuccess(responseData);
                ItemCommon<ItemContact> responseJson = responseData.body();
                if (responseJson.getStatus() == 0){
                    ItemContact result = responseJson.getResult();
                    if (result != null){
                        int conSingleDefaultID = getConSingleDefaultID(result.getUserType());
                        if (shownConversation.equals(textView.getTag())){
                            Glide.with(context).load(result.getHeadPic()).error(conSingleDefaultID).placeholder(conSingleDefaultID).into(imageView);
                            textView.setText(result.getName());
                        }
                        shrContactDao.updateContact(result.getUserId(),result.getHeadPic(),result.getNickname(),result.getUserType());
                    }
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemContact>> response) {
                super.onError(response);
            }
        });
    }
    /**
     * User type 2 maps to the enterprise icon; every other value, including 0, maps to the
     * personal icon.
     */
    private int getConSingleDefaultID(int userType){
        if (userType == 2){
            return R.drawable.default_enterprise_icon;
        }else {
            return R.drawable.default_personal_icon;
        }
    }
}
