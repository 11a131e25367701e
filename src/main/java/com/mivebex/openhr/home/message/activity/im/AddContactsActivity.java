/*
 * Lets the user pick contacts for one of four group-chat jobs, chosen by the integer "type" extra:
 * removing group members (0), adding members (1), creating a group (2) or handing group ownership
 * to another member (3). onCreate runs initIntent, initView, initSearch, initToolbar and initDatas
 * in that order, because the view setup reads type and userId and the toolbar and loaders use
 * views and adapters built in initView. Mode 0 reads the members of a JMessage group and asks the
 * server for their details. Modes 1 and 2 fetch one or two address books and filter them in
 * bindData, and mode 3 lists the non-owner members locally. Rows live in mDatas, the search box
 * filters them into mSearchData, and checked rows gather in addlist, which the confirm button
 * turns into an add-members or create-group call.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.AddContactsAdapter;
import com.mivebex.openhr.home.message.adapter.MasterTransferAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemAddContacts;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.utils.CalTextLengthUtil;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 * Also serves as the row click listener of AddContactsAdapter, so tapping a row's tv_delete view
 * removes that member from the group via onItemClick.
 */
public class AddContactsActivity extends BaseDefaultAcitivty implements OnItemClickListener {

    private RecyclerView mRecycleview;
    private AddContactsAdapter mAdapter;
    /**
     * Adapter used only in mode 3, where initDatas puts it on mRecycleview in place of mAdapter;
     * it stays null in the other modes, which is why the search code null-checks it.
     */
    private MasterTransferAdapter mStAdapter;
    /**
     * Adapter of the horizontal strip that shows the contacts gathered in addlist.
     */
    private MyAdapter listAdapter;

    /**
     * Rebuilt on each non-empty search keystroke from the same item objects held in mDatas, so
     * checking a row in search results changes the item in the full list too.
     */
    private List<ItemAddContacts> mSearchData = new ArrayList<>();

    /**
     * All rows for the current mode; initDatas clears it first, then it is refilled by network
     * callbacks in modes 0 to 2 or synchronously in mode 3.
     */
    private List<ItemAddContacts> mDatas = new ArrayList<>();

    /**
     * Set true only when the group owner's username equals "jgim" plus the logged-in user's id;
     * personalquery passes it to the AddContactsAdapter it creates.
     */
    private boolean mIsCreator;
    /**
     * Letter index and sticky section headers, created in bindData only for modes 1 and 2; until
     * then they are null, and the search code skips them.
     */
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;

    private RelativeLayout relPrompt;

    private ImageView ivClose;
    private EditText editSearch;

    private LoadView loadview;

    private TextView tv_ok, tv_sizepn;

    /**
     * Left at -1 when extras exist without "type", and at 0 when there are no extras at all;
     * values outside 0 to 3 fall into the default branches of initToolbar, initDatas and bindData,
     * which do nothing.
     */
    private int type;//0：删除群成员 1：添加成员 2：创建群聊 3：转让群主

    /**
     * Contact handed in by the caller; when non-zero in modes 1 and 2, initView puts it into
     * addlist as already selected.
     */
    private int userId;

    private String title, headpic, nickname;

    /**
     * Boxed Long; it stays null when the activity gets no extras, and getLong gives 0 when the key
     * is absent.
     */
    private Long groupId;

    /**
     * Container of the selected-contacts strip, shown only in modes 1 and 2 by initToolbar.
     */
    private RelativeLayout rl_addlist;
    private RecyclerView rc_addlist;

    /**
     * Vertical layout manager of the main list; bindData also hands it to the IndexBar so that
     * tapping a letter scrolls this list.
     */
    private LinearLayoutManager linearLayoutManager;


    /**
     * Contacts chosen for adding or for a new group; the check callbacks add to it and remove from
     * it by user id, and the ok listener reads it.
     */
    private List<ItemAddContacts> addlist = new ArrayList<>();


    /**
     * Username of the group owner, in the same "jgim"-prefixed form as member usernames, so it can
     * be compared with them directly.
     */
    private String groupOwner;

    private GroupInfo mGroupInfo;

    private Conversation conv;

    /**
     * Group members taken from the GroupInfo; modes 0 and 3 build rows from it, and mode 1 uses it
     * in bindData to drop contacts who are already members.
     */
    private List<GroupMemberInfo> mMemberInfoList;

    /**
     * Receives what == 1 with the new group id as a boxed long, posted from the create-group
     * callback once members were added, and it moves the user on to that group's chat.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With no id the message is ignored and the loading view stays shown.
                    if (msg.obj == null) {
                        return false;
                    }
                    loadview.dismiss();
                    // Unboxes msg.obj to look up the conversation for the group just created.
                    conv = JMessageClient.getGroupConversation((long) msg.obj);
                    if (conv == null) {
                        // Without a conversation for the id there is nothing to open, so the
                        // screen just closes.
                        finish();
                    } else {
                        // With no target info the loading view is already gone, but the activity
                        // neither opens the chat nor finishes.
                        if (conv.getTargetInfo() != null) {
                            GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
                            Intent intent = new Intent(AddContactsActivity.this, ChatGroupActivity.class);
                            intent.putExtra("groupId", (long) msg.obj);
                            if (conv != null) {
                                intent.putExtra("groupName", groupInfo.getGroupName());
                            } else {
                                intent.putExtra("groupName", getString(R.string.str_group));
                            }
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_addcontacts_home);

        // Must run first: initView and initToolbar branch on type, and initView reads userId,
        // headpic and nickname.
        initIntent();

        // Creates loadview, mAdapter, rl_addlist and the layout managers that the calls after it
        // rely on.
        initView();

        initSearch();

        initToolbar();

        // Loads rows for the current mode; for modes 0 to 2 the rows arrive later through network
        // or JMessage callbacks.
        initDatas();

    }

    /**
     * Copies the launch extras into fields; with no extras, every field keeps its Java default.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", -1);//0：删除群成员 1：添加成员 2：创建群聊 3：转让群主
            title = bundle.getString("title");
            headpic = bundle.getString("headPic");
            nickname = bundle.getString("nickname");
            groupId = bundle.getLong("groupId", 0);
            userId = bundle.getInt("userId",0);
        }
    }

    /**
     * Wires the clear button, the live filter and the hint overlay of the search box.
     */
    private void initSearch() {
        relPrompt = findViewById(R.id.rel_prompt);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing restores mAdapter, the index bar and the headers to the full mDatas
                // list and shows the head count again.
                mSearchData.clear();
                editSearch.setText(getString(R.string.str_null_string));
                ivClose.setVisibility(View.GONE);
                mAdapter.setIsStartHighLight(false);
                mAdapter.setSearchContent(getString(R.string.str_null_string));
                mAdapter.setData(mDatas);
                if (mIndexBar != null && mDecoration != null) {
                    mIndexBar.setmSourceDatas(mDatas).invalidate();
                    mDecoration.setmDatas(mDatas);
                }
                tv_sizepn.setVisibility(View.VISIBLE);
            }
        });
        editSearch = findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the text from the EditText rather than from s; both hold the same content
                // at this point.
                String sequence = editSearch.getText().toString();
                if (!TextUtils.isEmpty(sequence)) {
                    tv_sizepn.setVisibility(View.GONE);
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    // Filtering needs a non-empty source; otherwise both adapters are handed null
                    // data.
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            ItemAddContacts contactsData = mDatas.get(i);
                            if (!TextUtils.isEmpty(contactsData.getTarget())) {
                                // Case-sensitive substring match on the target text, and rows with
                                // an empty target never match: typing "Fang" keeps a row whose
                                // target is "Wang Fang", but typing "fang" does not.
                                if (contactsData.getTarget().contains(sequence)) {
                                    mSearchData.add(contactsData);
                                }
                            }
                        }
                        // The adapters get the query and a highlight flag along with the filtered
                        // rows.
                        mAdapter.setIsStartHighLight(true);
                        mAdapter.setSearchContent(sequence);
                        mAdapter.setData(mSearchData);

                        if (mStAdapter != null) {
                            mStAdapter.setIsStartHighLight(true);
                            mStAdapter.setSearchContent(sequence);
                            mStAdapter.setData(mSearchData);
                        }


                        // The index bar and headers are re-pointed to the filtered list so the
                        // letters and sections match the rows that are visible.
                        if (mIndexBar != null && mDecoration != null) {
                            mIndexBar.setmSourceDatas(mSearchData).invalidate();
                            mDecoration.setmDatas(mSearchData);
                        }
                    } else {
                        if (mStAdapter != null) {
                            mStAdapter.setData(null);
                        }
                        mAdapter.setData(null);
                    }
                } else {
                    tv_sizepn.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setIsStartHighLight(false);
                    mAdapter.setSearchContent(getString(R.string.str_null_string));
                    mAdapter.setData(mDatas);

                    if (mStAdapter != null) {
                        mStAdapter.setIsStartHighLight(false);
                        mStAdapter.setSearchContent(getString(R.string.str_null_string));
                        mStAdapter.setData(mDatas);
                    }

                    if (mIndexBar != null && mDecoration != null) {
                        mIndexBar.setmSourceDatas(mDatas).invalidate();
                        mDecoration.setmDatas(mDatas);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The hint overlay hides while the box has focus and comes back only when focus leaves an
        // empty box.
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    relPrompt.setVisibility(View.GONE);

                } else if (TextUtils.isEmpty(editSearch.getText().toString())) {

                    relPrompt.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * Confirm button: mode 1 adds addlist to the existing group, mode 2 creates a new group from
     * it, and every path shown dismisses the loading view on error.
     */
    private View.OnClickListener ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadview.show();
            if (type == 1) {
                if (addlist != null && addlist.size() > 0) {
                    List<String> usernames = new ArrayList<>();
                    for (int i = 0; i < addlist.size(); i++) {
                        // JMessage usernames are "jgim" followed by the numeric user id; other
                        // parts of this class strip those four characters with substring(4).
                        usernames.add("jgim" + addlist.get(i).getUserId());
                    }
                    JMessageClient.addGroupMembers(groupId, usernames, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            loadview.dismiss();
                            // Result code 0 is the SDK's success code, and success closes the
                            // screen.
                            if (i == 0) {
                                ToastUtil.showToast("添加成功");
                                finish();
                            } else {
                                ToastUtil.showToast("添加失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast("请选择成员！");
                    loadview.dismiss();
                }
            } else if (type == 2) {
                if (addlist != null && addlist.size() > 0) {
                    // Group creation needs at least two selected contacts, and a contact
                    // preselected from the launch extras counts toward them.
                    if (addlist.size() < 2) {
                        ToastUtil.showToast("请至少选择2人创建群聊！");
                        loadview.dismiss();
                        return;
                    }
                    // The group name is the user's own nickname followed by each selected
                    // non-empty nickname, separated by "、"; for example "Li" with "Wang" and
                    // "Zhao" selected gives "Li、Wang、Zhao" before handleText is applied with 32.
                    StringBuilder groupName = new StringBuilder();
                    if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                        if (!TextUtils.isEmpty(ConstantData.getUserInfo().getNickname())) {
                            groupName.append(ConstantData.getUserInfo().getNickname());
                        }
                    }
                    for (int i = 0; i < addlist.size(); i++) {
                        ItemAddContacts addContacts = addlist.get(i);
                        if (!TextUtils.isEmpty(addContacts.getNickname())) {
                            if (groupName.length() > 0) {
                                groupName.append("、");
                            }
                            groupName.append(addContacts.getNickname());
                        }
                    }
                    JMessageClient.createGroup(CalTextLengthUtil.handleText(String.valueOf(groupName), 32), "", new CreateGroupCallback() {
                        @Override
                        public void gotResult(int i, String s, long groupId) {
                            // The groupId parameter here is the id of the new group and hides the
                            // field of the same name; members are added only after creation
                            // succeeds.
                            if (i == 0) {
                                List<String> usernames = new ArrayList<>();
                                for (int j = 0; j < addlist.size(); j++) {
                                    usernames.add("jgim" + addlist.get(j).getUserId());
                                }
                                JMessageClient.addGroupMembers(groupId, usernames, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        if (i == 0) {
                                            // The loading view stays shown here, and mHandler
                                            // dismisses it when it opens the chat.
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = groupId;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            loadview.dismiss();
                                            ToastUtil.showToast("创建群组失败");
                                        }
                                    }
                                });
                            } else {
                                loadview.dismiss();
                                ToastUtil.showToast("创建群组失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast("请选择成员！");
                    loadview.dismiss();
                }
            }
        }
    };

    /**
     * Sets the title and back action for each mode and shows the selected-contacts strip only
     * where contacts can be picked (modes 1 and 2); mode 0 takes its title from the launch extras.
     */
    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        switch (type) {
            case 0:
                rl_addlist.setVisibility(View.GONE);
                toolBar.setStatusBackLeftTitle(title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 1:
                rl_addlist.setVisibility(View.VISIBLE);
                toolBar.setStatusBackLeftTitle(getString(R.string.str_addcontacts), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 2:
                rl_addlist.setVisibility(View.VISIBLE);
                toolBar.setStatusBackLeftTitle(getString(R.string.str_create_group_chat), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 3:
                rl_addlist.setVisibility(View.GONE);
                toolBar.setStatusBackLeftTitle(getString(R.string.str_create_grouper_new), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        // Shown at once; whichever load path finishes for the mode dismisses it.
        loadview.show();
        tv_ok = findViewById(R.id.tv_ok);
        tv_sizepn = findViewById(R.id.tv_sizepn);
        tv_ok.setOnClickListener(ok);

        mRecycleview = findViewById(R.id.recyclerView);
        // Puts the initial focus on the list, so the search box does not start focused and the
        // hint overlay stays visible.
        mRecycleview.setFocusable(true);
        mRecycleview.setFocusableInTouchMode(true);
        mRecycleview.requestFocus();
        mRecycleview.requestFocusFromTouch();


        rl_addlist = findViewById(R.id.rl_addlist);
        rc_addlist = findViewById(R.id.rc_addlist);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(linearLayoutManager);

        // This local manager hides the field: the horizontal one goes to the selected strip, while
        // the field keeps the vertical one for the main list and the index bar.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_addlist.setLayoutManager(linearLayoutManager);


        // Starting adapter built with false; in mode 0 personalquery replaces it, and in mode 3
        // mStAdapter takes its place on the list.
        mAdapter = new AddContactsAdapter(this, false);

        // Checking a row appends a new item for that id, and unchecking removes the first entry
        // with the same id; the strip and the "确定(n)" count are then refreshed, for example n = 3
        // after three checks.
        mAdapter.setOnItemCheckedChangeListener(new AddContactsAdapter.OnItemCheckedChangeListener() {
            @Override
            public void setOnChecked(int id, String headpic, String nickname, boolean ischecked) {
                if (ischecked) {
                    ItemAddContacts addContacts = new ItemAddContacts(id, headpic, nickname, true);
                    addlist.add(addContacts);
                } else {

                    if (addlist != null && addlist.size() > 0) {
                        for (int i = 0; i < addlist.size(); i++) {
                            ItemAddContacts contacts = addlist.get(i);
                            if (contacts.getUserId() == id) {
                                addlist.remove(i);
                                break;
                            }
                        }
                    }
                }

                listAdapter.setData(addlist);

                tv_ok.setText(String.format("确定(%s)", "" + addlist.size()));
            }
        });

        mAdapter.setOnItemClickListener(AddContactsActivity.this);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mRecycleview.setAdapter(mAdapter);

        listAdapter = new MyAdapter(this);

        listAdapter.setEmptyLayout(R.layout.adapter_null_data);
        rc_addlist.setAdapter(listAdapter);

        // Modes 1 and 2 start with the caller's contact already selected, built from the headPic
        // and nickname extras.
        if (type == 1 || type == 2) {//1：添加成员，2：创建群聊
            if (userId != 0) {
                ItemAddContacts addContacts = new ItemAddContacts(userId, headpic, nickname, true);
                addlist.add(addContacts);
            }
        }
    }

    /**
     * Only modes 0 and 3 reload, so after returning from another screen the list reflects the
     * group's current members.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (type == 0 || type == 3) {//删除群成员 转让群主
            initDatas();
        }

    }

    /**
     * 加载数据
     */
    private void initDatas() {
        // Both lists are emptied first so that a reload from onRestart does not append duplicates.
        if (mMemberInfoList != null) {
            mMemberInfoList.clear();
        }

        if (mDatas != null) {
            mDatas.clear();
        }

        switch (type) {
            case 0: {//删除群成员
                // The conversation and its GroupInfo are looked up from groupId.
                conv = JMessageClient.getGroupConversation(groupId);
                mGroupInfo = (GroupInfo) conv.getTargetInfo();
                groupOwner = mGroupInfo.getGroupOwner();//群主
                // Ownership is decided by comparing the owner's username with "jgim" plus the
                // logged-in user's id.
                if (groupOwner != null && groupOwner.equals("jgim" + ConstantData.getUserInfo().getUserId())) {
                    mIsCreator = true;
                }

                mMemberInfoList = mGroupInfo.getGroupMemberInfos();

                List<Integer> list = new ArrayList<>();

                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    // Strips the four-character "jgim" prefix to get the numeric id; a username
                    // whose rest is not a number makes parseInt throw NumberFormatException.
                    int userId = Integer.parseInt(mMemberInfoList.get(i).getUserInfo().getUserName().substring(4));
                    list.add(userId);
                }
                //查询群成员的亲友信息
                personalquery(HttpParamsUtils.geRemoveNotice(list));

                break;
            }
            case 1://添加成员
                conv = JMessageClient.getGroupConversation(groupId);
                mGroupInfo = (GroupInfo) conv.getTargetInfo();
                // Only the member list is kept here; bindData uses it to drop contacts who are
                // already in the group.
                mMemberInfoList = mGroupInfo.getGroupMemberInfos();
                //加载居户或企业通讯录 0：默认数据，1：群通讯录
                initAddressBook(1);
                break;
            case 2://创建群聊
                //加载居户或企业通讯录 0：默认数据，1：群通讯录
                initAddressBook(1);
                break;
            // Built locally from the member list with no request, so the list is ready at once.
            case 3: {//转让群主
                conv = JMessageClient.getGroupConversation(groupId);
                mGroupInfo = (GroupInfo) conv.getTargetInfo();
                groupOwner = mGroupInfo.getGroupOwner();//群主
                if (groupOwner != null && groupOwner.equals("jgim" + ConstantData.getUserInfo().getUserId())) {
                    mIsCreator = true;
                }

                mMemberInfoList = mGroupInfo.getGroupMemberInfos();

                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    // The current owner is left out, since ownership can only move to another
                    // member.
                    if (!groupOwner.equals(mMemberInfoList.get(i).getUserInfo().getUserName())) {
                        ItemAddContacts addContacts = new ItemAddContacts();
                        addContacts.setNickname(mMemberInfoList.get(i).getUserInfo().getNickname());
                        int userId = Integer.parseInt(mMemberInfoList.get(i).getUserInfo().getUserName().substring(4));
                        addContacts.setUserId(userId);
                        addContacts.setUserInfo(mMemberInfoList.get(i));
                        addContacts.setChoice(false);
                        mDatas.add(addContacts);
                    }
                }
                mStAdapter = new MasterTransferAdapter(AddContactsActivity.this, false);
                // Tapping a member asks for confirmation; on OK the SDK's changeGroupAdmin is
                // called with that member's username, and the screen closes whether it succeeds or
                // fails.
                mStAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull View itemView, int adapterPosition) {
                        ItemAddContacts addContacts = mStAdapter.getData(adapterPosition);
                        if(addContacts != null){
                            CommonDialog commonDialog = new CommonDialog(AddContactsActivity.this);
                            commonDialog.setMessage( "确定选择 " + addContacts.getNickname() + " 为新群主，你将自动放弃群主身份。");
                            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    mGroupInfo.changeGroupAdmin("jgim" + addContacts.getUserId(), "", new BasicCallback() {
                                        @Override
                                        public void gotResult(int i, String s) {
                                            if (i == 0) {
                                                ToastUtil.showToast("转移成功！");
                                            } else {
                                                ToastUtil.showToast("转移失败！");
                                            }
                                            finish();
                                        }
                                    });
                                }
                            });
                            commonDialog.show();
                        }
                    }
                });
                mStAdapter.setEmptyLayout(R.layout.adapter_null_data);
                mRecycleview.setAdapter(mStAdapter);
                mStAdapter.setData(mDatas);
                // No request is pending in this mode, so the loading view can go right away.
                loadview.dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 加载居户或企业通讯录
     *
     * @param type 0：默认数据，1：群通讯录
     */
    private void initAddressBook(int type) {
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (ConstantData.getUserInfo().getUserType() == 1) {
                getPersonalAddressBook(HttpParamsUtils.genShowAddressBookParams(0, type), type);
            } else if (ConstantData.getUserInfo().getUserType() == 2) {
                getCompanyAddressBook(HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(), type), type);
            }
        }
    }

    /**
     * 居户通讯录请求接口
     *
     * @param type 0：默认数据，1：群通讯录
     */

    private void getPersonalAddressBook(HttpParams params, final int type) {
        // Status 0 counts as success, and the result list may still be null or empty, which
        // dataProcess handles; any other status or a transport error goes to dataProcess as a
        // failure.
        OkGo.<ItemCommon<List<ItemAddContacts>>>post(Url.URl_ADDRESS_PERSONAL_BOOK).params(params).execute(new JsonCallBack<ItemCommon<List<ItemAddContacts>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemAddContacts>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemAddContacts>> mCommon = response.body();
                if (mCommon.getStatus() == 0) {
                    List<ItemAddContacts> list = mCommon.getResult();
                    dataProcess(true, mCommon.getMsg(), list, type);
                } else {
                    dataProcess(false, mCommon.getMsg(), null, type);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemAddContacts>>> response) {
                super.onError(response);
                dataProcess(false, getString(R.string.str_req_error), null, type);
            }
        });
    }

    /**
     * 数据处理
     *
     * @param type 0：默认数据，1：群通讯录
     */
    private void dataProcess(boolean isSuc, String msg, List<ItemAddContacts> result, int type) {
        // A non-empty successful group book result is appended to mDatas and then the type 0 book
        // is requested. A non-empty successful type 0 result is appended once and then bindData
        // runs, so mDatas holds every row gathered up to that point.
        switch (type) {
            case 0://默认数据
                if (isSuc && result != null && result.size() > 0) {
                    mDatas.addAll(result);
                    bindData(isSuc, msg);
                } else {
                    bindData(isSuc, msg);
                }
                break;
            // A failed or empty group book ends the chain at once, without asking for the default
            // book.
            case 1://群通讯录
                if (isSuc && result != null && result.size() > 0) {
                    mDatas.addAll(result);
                    // For example, a group book of 3 rows followed by a default book of 5 leaves 8
                    // rows in mDatas before bindData filters them.
                    initAddressBook(0);
                } else {
                    bindData(isSuc, msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 企业通讯录请求接口
     *
     * @param type 0：默认数据，1：群通讯录
     */
    private void getCompanyAddressBook(HttpParams params, final int type) {
        // Same flow as the personal book, but it posts to the company address-book URL with params
        // built from the user id.
        OkGo.<ItemCommon<List<ItemAddContacts>>>post(Url.URl_ADDRESS_COMPANY_BOOK).params(params).execute(new JsonCallBack<ItemCommon<List<ItemAddContacts>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemAddContacts>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemAddContacts>> mCommon = response.body();
                if (mCommon.getStatus() == 0) {
                    List<ItemAddContacts> list = mCommon.getResult();
                    dataProcess(true, mCommon.getMsg(), list, type);
                } else {
                    dataProcess(false, mCommon.getMsg(), null, type);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemAddContacts>>> response) {
                super.onError(response);
                dataProcess(false, getString(R.string.str_req_error), null, type);
            }
        });
    }

    /**
     * 查询群成员的亲友信息
     */
    private void personalquery(HttpParams params) {
        // Mode 0 only: joins the server reply to the group members by numeric id, so that a row
        // appears only for a returned user who is also a member.
        OkGo.<ItemCommon<List<ItemAddContacts>>>post(Url.URL_FRIEND_LIST_INFO).params(params).execute(new JsonCallBack<ItemCommon<List<ItemAddContacts>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemAddContacts>>> response) {
                super.onSuccess(response);
                // Dismissed as soon as any reply arrives, whatever its status.
                loadview.dismiss();
                ItemCommon<List<ItemAddContacts>> mCommon = response.body();
                if (mCommon.getStatus() == 0) {

                    List<ItemAddContacts> mlist = mCommon.getResult();

                    // A null result leaves the list empty and keeps the initial adapter.
                    if (mlist != null) {

                        int addsize = 0;

                        for (int i = 0; i < mlist.size(); i++) {

                            // Each server item is matched to the first member whose parsed
                            // username gives the same id; the row copies the names and user type
                            // from the server and the GroupMemberInfo from the group.
                            for (int j = 0; j < mMemberInfoList.size(); j++) {
                                if (mlist.get(i).getUserId() == Integer.parseInt(mMemberInfoList.get(j).getUserInfo().getUserName().substring(4))) {
                                    ItemAddContacts addContacts = new ItemAddContacts();
                                    addContacts.setRemarkName(mlist.get(i).getRemarkName());
                                    addContacts.setRealname(mlist.get(i).getRealname());
                                    addContacts.setNickname(mlist.get(i).getNickname());
                                    addContacts.setUserId(mlist.get(i).getUserId());
                                    addContacts.setUserType(mlist.get(i).getUserType());
                                    addContacts.setUserInfo(mMemberInfoList.get(j));
                                    addContacts.setChoice(false);
                                    // The owner's row is flagged as creator.
                                    if (groupOwner.equals(mMemberInfoList.get(j).getUserInfo().getUserName())) {
                                        addContacts.setmIsCreator(true);
                                        addsize = i;//记录群主位置
                                    }
                                    mDatas.add(addContacts);
                                    break;
                                }
                            }
                        }

                        //将成员0位置与群主位置对换
                        ItemAddContacts contacts = mDatas.get(addsize);
                        ItemAddContacts contacts1 = mDatas.get(0);
                        mDatas.set(0, contacts);
                        mDatas.set(addsize, contacts1);

                        // The new adapter receives mIsCreator, so it needs its own check listener
                        // and click listener; the ones set in initView belonged to the adapter it
                        // replaces.
                        mAdapter = new AddContactsAdapter(AddContactsActivity.this, mIsCreator);

                        mAdapter.setOnItemCheckedChangeListener(new AddContactsAdapter.OnItemCheckedChangeListener() {
                            @Override
                            public void setOnChecked(int id, String headpic, String nickname, boolean ischecked) {
                                if (ischecked) {
                                    ItemAddContacts addContacts = new ItemAddContacts(id, headpic, nickname, true);
                                    addlist.add(addContacts);
                                } else {

                                    if (addlist != null && addlist.size() > 0) {
                                        for (int i = 0; i < addlist.size(); i++) {
                                            ItemAddContacts contacts = addlist.get(i);
                                            if (contacts.getUserId() == id) {
                                                addlist.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }

                                listAdapter.setData(addlist);

                                // Same count text as the initView listener; "%d" with the int size
                                // yields the same string as the "%s" form there.
                                tv_ok.setText(String.format("确定(%d)", addlist.size()));
                            }
                        });

                        mAdapter.setOnItemClickListener(AddContactsActivity.this);
                        mRecycleview.setAdapter(mAdapter);
                        mAdapter.setData(mDatas);
                        // Shows the member total, for example "共12人" for twelve rows.
                        tv_sizepn.setText(String.format("共%d人", mDatas.size()));
                        loadview.dismiss();

                    }
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemAddContacts>>> response) {
                super.onError(response);
                // A request error shows a toast only, and the list keeps whatever it held before.
                ToastUtil.showToast(R.string.str_req_error);
            }
        });
    }


    /**
     * Branches on the mode field, not on a request kind, and is reached from dataProcess once the
     * address-book requests end.
     */
    public void bindData(boolean isSuc, String message) {
        switch (type) {
            case 0://删除群成员
            case 3: //转让群主
                // Modes 0 and 3 return before the index bar and headers are set up.
                if (isSuc) {
                    mAdapter.setData(mDatas);
                } else {
                    mAdapter.showErrorView();
                }
                loadview.dismiss();
                return;
            case 1://添加群成员
                if (isSuc) {
                    // For each member, the first contact with the same id is removed, so people
                    // already in the group cannot be chosen again.
                    if (mMemberInfoList != null && !mMemberInfoList.isEmpty()) {
                        //移除已在群内的成员
                        for (int i = 0; i < mMemberInfoList.size(); i++) {
                            int userId = Integer.parseInt(mMemberInfoList.get(i).getUserInfo().getUserName().substring(4));
                            for (int j = 0; j < mDatas.size(); j++) {
                                ItemAddContacts contacts = mDatas.get(j);
                                if (contacts.getUserId() == userId) {
                                    mDatas.remove(contacts);
                                    break;
                                }
                            }
                        }
                    }
                }
            // With no break before it, mode 1 also runs this filter after removing existing
            // members.
            case 2://创建群聊
                if (isSuc) {
                    if (mDatas != null && !mDatas.isEmpty()) {
                        //规则：非好友且没有亲友情谊的人员 不得加群，优先移除
                        for (int i = 0; i < mDatas.size(); i++) {
                            ItemAddContacts contacts = mDatas.get(i);
                            // A contact stays only if friendStatus or fellowStatus is 1; for
                            // example statuses (0, 1) stay and (0, 2) are removed.
                            if (contacts.getFriendStatus() != 1 && contacts.getFellowStatus() != 1) {
                                mDatas.remove(contacts);
                                // Stepping i back keeps the element that slid into the removed
                                // slot from being skipped.
                                i--;
                            }
                        }
                    }
                }
                break;
            default:
                return;
        }

        // Section headers and the letter index are built over the same mDatas list that the
        // adapter shows, with the adapter's header count so their positions line up.
        mDecoration = new SuspensionDecoration(this, mDatas);
        mDecoration.setColorTitleFont(getResources().getColor(R.color.clr_secondary_text));
        mDecoration.setColorTitleBg(getResources().getColor(R.color.clr_back));
        mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
        mRecycleview.addItemDecoration(mDecoration);

        mIndexBar = findViewById(R.id.indexBar);
        mIndexBar.setVisibility(View.VISIBLE);
        mIndexBar.setNeedRealIndex(false)
                .setmLayoutManager(linearLayoutManager)
                .setHeaderViewCount(mAdapter.getHeadSize());
        mIndexBar.setmSourceDatas(mDatas).invalidate();
        mDecoration.setmDatas(mDatas);

        mAdapter.setData(mDatas);

        // On failure the (possibly empty) list is still bound and the adapter's error view is
        // shown over it.
        if (!isSuc) {
            mAdapter.showErrorView();
        }

        loadview.dismiss();
    }

    /**
     * Adapter of the horizontal strip of chosen contacts; each cell shows only the contact's
     * avatar.
     */
    class MyAdapter extends BaseAdapter<ItemAddContacts> {

        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.item_addundete;
        }

        @Override
        public void bind(BaseViewHolder holder, int position) {

        }

        @Override
        public void convert(BaseViewHolder holder, ItemAddContacts data, int position) {
            CircleImageView img_head = holder.find(R.id.grid_avatar);

            // Glide loads the head picture URL into the round avatar, with the default icon as
            // placeholder and on failure.
            RequestBuilder<Drawable> builder = Glide.with(context).load(data.getHeadPic());

            builder.placeholder(R.drawable.default_personal_icon).error(R.drawable.default_personal_icon).into(img_head);
        }
    }

    /**
     * Only taps on a row's tv_delete view act: that member's "jgim" username is sent to
     * removeGroupMembers for this group.
     */
    @Override
    public void onItemClick(@NonNull View itemView, int adapterPosition) {
        if (itemView.getId() == R.id.tv_delete) {
            List<String> usernames = new ArrayList<>();
            usernames.add("jgim" + mAdapter.getData(adapterPosition).getUserId());
            JMessageClient.removeGroupMembers(groupId, usernames, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    if (i == 0) {
                        // The row is removed only after the SDK reports success, using the
                        // position captured when the row was tapped.
                        mAdapter.removeData(adapterPosition);
                    } else {
                        ToastUtil.showToast("删除失败");
                    }
                }
            });
        }
    }
}
