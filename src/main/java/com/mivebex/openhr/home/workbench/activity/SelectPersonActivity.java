/*
 * Shows a contact list with search, an alphabetical index bar and selectable rows, and lets the
 * user remove members from a chat group. onCreate reads the intent extras first because type
 * decides the toolbar title, the pre-selected user in initView and which branch bindData takes.
 * For types 1 and 2, bindData merges friendlist into mDatas without duplicates and, for type 1,
 * drops people already in mMemberInfoList. It then gives that one list to the adapter, the
 * suspension decoration and the index bar. The search watcher and the close button swap that
 * shared list for the filtered mSearchData and back, which keeps all three views on the same
 * source.
 */
package com.mivebex.openhr.home.workbench.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.api.BasicCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.AddContactsAdapter;
import com.mivebex.openhr.home.message.adapter.MasterTransferAdapter;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemAddContacts;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class SelectPersonActivity extends BaseDefaultAcitivty implements OnItemClickListener {
    private static final int TOTAL_COUNT_OF_REQDATA = 3;
    private int countOfReqData = 0;
    private RecyclerView mRecycleview;
    private RelativeLayout relPrompt;
    private EditText editSearch;
    private ImageView ivClose;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Mode taken from the intent extras, defaulting to -1 when the key is absent; 0, 1 and 2 each
     * get their own toolbar title, and only 1 and 2 get the merged, indexed list in bindData.
     */
    private int type;
    private AddContactsAdapter mAdapter;
    private MasterTransferAdapter mStAdapter;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private LoadView loadview;
    /**
     * Full contact list once bindData has run; the adapter, index bar and decoration point back at
     * it whenever the search text is empty.
     */
    private List<ItemAddContacts> mDatas = new ArrayList<>();
    /**
     * Subset of mDatas whose target contains the search text; it is rebuilt from scratch on each
     * text change.
     */
    private List<ItemAddContacts> mSearchData = new ArrayList<>();
    private String title;
    private String headpic;
    private String nickname;
    private int companyId = 0;
    /**
     * Friends merged into mDatas by bindData; entries that duplicate an mDatas id are removed from
     * this list first.
     */
    private List<ItemAddContacts> friendlist = new ArrayList<>();
    /**
     * Contacts the user has ticked, plus the user passed in the intent for types 1 and 2; the
     * adapter's checked-change listener keeps it up to date.
     */
    private List<ItemAddContacts> addlist = new ArrayList<>();
    private Long groupId;
    private int userId;
    private List<GroupMemberInfo> mMemberInfoList;
    private GroupInfo mGroupInfo;
    private String groupOwner;
    private Conversation conv;
    private boolean mIsCreator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_person);
        initIntent();
        initView();
        initSearch();
        initToolbar();
        initDatas();
    }

    /**
     * With no extras bundle every field keeps its Java default, so type stays 0 rather than -1 and
     * the toolbar takes the case 0 path with a null title.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", -1);
            title = bundle.getString("title");
            headpic = bundle.getString("headPic");
            nickname = bundle.getString("nickname");
            groupId = bundle.getLong("groupId",0);
            userId=bundle.getInt("userId",0);
        }
    }

    private void initSearch() {
        relPrompt = (RelativeLayout) findViewById(R.id.rel_prompt);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // Close button restores the full list: it empties the filtered copy, turns off
        // highlighting and points the adapter, index bar and decoration back at mDatas.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchData.clear();
                editSearch.setText(getString(R.string.str_null_string));
                ivClose.setVisibility(View.GONE);
                mAdapter.setIsStartHighLight(false);
                mAdapter.setSearchContent(getString(R.string.str_null_string));
                mAdapter.setData(mDatas);
                // The index bar and decoration exist only after bindData has run for type 1 or 2,
                // so they are null-checked here and in the text watcher.
                if (mIndexBar != null && mDecoration != null) {
                    mIndexBar.setmSourceDatas(mDatas).invalidate();
                    mDecoration.setmDatas(mDatas);
                }
            }
        });

        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. Matching is a case-sensitive substring test
                // on each contact's target: search "an" keeps target "Wang" but not "WANG", and
                // contacts with an empty target are never matched.
                String search = editSearch.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    // With no loaded contacts, the adapter is given null instead of an empty
                    // filtered list.
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            ItemAddContacts itemAddContactsa = mDatas.get(i);
                            if (!TextUtils.isEmpty(itemAddContactsa.getTarget()) && itemAddContactsa.getTarget().contains(search)) {
                                mSearchData.add(itemAddContactsa);
                            }
                        }
                        mAdapter.setIsStartHighLight(true);
                        mAdapter.setSearchContent(search);
                        mAdapter.setData(mSearchData);
                        if (mIndexBar != null && mDecoration != null) {
                            mIndexBar.setmSourceDatas(mSearchData).invalidate();
                            mDecoration.setmDatas(mSearchData);
                        }
                    } else {
                        mAdapter.setData(null);
                    }

                } else {
                    // Empty text undoes the filter the same way the close button does.
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setIsStartHighLight(false);
                    mAdapter.setSearchContent(getString(R.string.str_null_string));
                    mAdapter.setData(mDatas);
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

        // The prompt overlay is hidden while the field has focus and comes back only when focus
        // leaves an empty field.
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    relPrompt.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(editSearch.getText().toString())) {
                        relPrompt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Any type other than 0, 1 or 2, including the -1 default, leaves the toolbar without a title
     * or back handler.
     */
    private void initToolbar() {
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.toolBar);
        switch (type) {

            // Type 0 shows the title passed in the intent.
            case 0:
                toolBar.setStatusBackLeftTitle(title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
 
            case 1:
                toolBar.setStatusBackLeftTitle(getString(R.string.str_addcontacts), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case 2:
                toolBar.setStatusBackLeftTitle("创建群聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
        }
    }

    private void initView() {
        loadview = (LoadView) findViewById(R.id.loadview);
        // Stays visible until bindData or the staff query dismisses it.
        loadview.show();

        mRecycleview = (RecyclerView) findViewById(R.id.recyclerView);
        // Moves focus onto the list so the search field does not start out focused.
        mRecycleview.setFocusable(true);
        mRecycleview.setFocusableInTouchMode(true);
        mRecycleview.requestFocus();
        mRecycleview.requestFocusFromTouch();
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(linearLayoutManager);
        LinearLayoutManager headLayoutManager = new LinearLayoutManager(this);
        headLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mAdapter = new AddContactsAdapter(this,false);
        // Keeps addlist matched to the row checkboxes: checking appends a new entry, and
        // unchecking removes the first entry whose userId matches, then stops.
        mAdapter.setOnItemCheckedChangeListener(new AddContactsAdapter.OnItemCheckedChangeListener() {
            @Override
            public void setOnChecked(int userId, String name, String headPic, boolean isSelected) {
                if (isSelected) {
                    addlist.add(new ItemAddContacts(userId, name, headPic, true));
                } else {
                    if (addlist != null && addlist.size() > 0) {
                        for (int i = 0; i < addlist.size(); i++) {
                            if (addlist.get(i).getUserId() == userId) {
                                addlist.remove(i);
                                break;
                            }
                        }
                    }
                }

            }
        });
        mAdapter.setOnItemClickListener(this);
        mRecycleview.setAdapter(mAdapter);

        // For types 1 and 2, a nonzero userId from the intent starts out in addlist as already
        // selected.
        if (type == 1 || type == 2) {
            if (userId!=0){
                ItemAddContacts itemAddContacts=new ItemAddContacts(userId, headpic, nickname, true);
                addlist.add(itemAddContacts);
            }



        }


    }


    private void initDatas() {

        switch (type) {

        }


    }

    /**
     * Renders whatever mDatas, friendlist and mMemberInfoList hold when it is called; loadview is
     * dismissed on every path.
     */
    public void bindData() {
        loadview.dismiss();
        if (type==1||type==2){

//            移除集合中存在的重复的好友
                    for (int i = 0; i < mDatas.size(); i++) {
                        for (int m = 0; m < friendlist.size(); m++) {

                            // An entry's id is its friendId, else its userId, else 0. For example,
                            // friendId 0 and userId 7 gives 7, which matches a friend entry with
                            // friendId 7. Two entries whose ids are both 0 also match, so such a
                            // friend is dropped.
                            int id=  mDatas.get(i).getFriendId()!=0? mDatas.get(i).getFriendId(): mDatas.get(i).getUserId()!=0?mDatas.get(i).getUserId():0;
                            int fid=friendlist.get(m).getFriendId()!=0?friendlist.get(m).getFriendId():friendlist.get(m).getUserId()!=0?friendlist.get(m).getUserId():0;

                            if (id==fid) {
                                friendlist.remove(m);
                                // Stops after the first match, so each mDatas entry removes at
                                // most one friend.
                                break;
                            }
                        }
                    }

                //将重复的好友移除后 通讯录和好友合并
                    mDatas.addAll(friendlist);


            // Type 1 also drops contacts who are already group members.
            if (type==1 && mMemberInfoList != null){
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    GroupMemberInfo memberInfo = mMemberInfoList.get(i);
                    for (int m = 0; m < mDatas.size(); m++) {
                        ItemAddContacts itemAddContacts=mDatas.get(m);
                        // Here userId comes first and friendId is the fallback, the reverse of the
                        // order used in the duplicate check above.
                        int id=  itemAddContacts.getUserId()!=0? itemAddContacts.getUserId():itemAddContacts.getFriendId()!=0?itemAddContacts.getFriendId():0;
                        // Member user names are compared after dropping their first four
                        // characters, which fits the "jgim" + id form built in onItemClick; for
                        // example, "jgim42" matches id 42.
                        if (memberInfo.getUserInfo().getUserName().substring(4).equals(id + "")) {
                            mDatas.remove(m);
                            // Steps back so the entry that shifted into slot m is not skipped.
                            m--;
                        }
                    }
                }
            }


            // 1，设置数据源 2，设置indexBar的右侧label 3，indexbar初始化

            mDecoration = new SuspensionDecoration(this, mDatas);
            mDecoration.setColorTitleFont(getResources().getColor(R.color.clr_secondary_text));
            mDecoration.setColorTitleBg(getResources().getColor(R.color.clr_back));
            mDecoration.setHeaderViewCount(mAdapter.getHeadSize());
            mRecycleview.addItemDecoration(mDecoration);

            mIndexBar = (IndexBar) findViewById(R.id.indexBar);
            mIndexBar.setVisibility(View.VISIBLE);
            mIndexBar.setNeedRealIndex(false)
                    .setmLayoutManager(linearLayoutManager)
                    .setHeaderViewCount(mAdapter.getHeadSize());
            mIndexBar.setmSourceDatas(mDatas).invalidate();
            mDecoration.setmDatas(mDatas);

            mAdapter.setData(mDatas);
            loadview.dismiss();

        }else {
            // Other types show mDatas as it is, with no index bar or section headers.
            mAdapter.setData(mDatas);
            loadview.dismiss();
        }
    }

    /**
     * Posts a paged staff query for page pageno; success dismisses the loading view, and a failed
     * request shows an error toast.
     */
    private void personalquery(int pageno) {
        OkGo.<ItemCommon<List<ItemStaff>>>post(Url.URL_ORG_PERSONAL_QUERY)
                .params(HttpParamsUtils.genCommonListParams(pageno))
                .execute(new JsonCallBack<ItemCommon<List<ItemStaff>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onSuccess(response);
                        loadview.dismiss();
                        ItemCommon<List<ItemStaff>> list = response.body();
                        if (list.getStatus() == 0) {
                            List<ItemStaff> itemStaffs = list.getResult();



                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemStaff>>> response) {
                        super.onError(response);
                        ToastUtil.showToast(R.string.str_req_error);
                    }
                });
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        if (view.getId() == R.id.tv_delete) {
            List<String> members = new ArrayList<>();
            // position indexes the adapter's current data, which is mSearchData while a search is
            // active; contact is final so the callback below can use it.
            final ItemAddContacts contact = mAdapter.getData(position);
            members.add("jgim" + contact.getUserId());


            JMessageClient.removeGroupMembers(groupId, members, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    // Result code 0 means success; only then is the row removed, otherwise the row
                    // stays and a toast is shown.
                    if (i == 0) {
                        mAdapter.removeData(contact);
                    } else {
                        ToastUtil.showToast("删除失败");
                    }
                }
            });


        }

    }
}
