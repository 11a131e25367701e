/*
 * Lists the group chats of the JMessage user and filters them by name. Each onResume fetches the
 * group ID list, keeps only group conversations whose member list is non-empty, reverses their
 * order and installs a fresh adapter with them. A text watcher copies the groups whose name
 * contains the typed text from mDatas into mSearchData and turns on highlighting. Clearing the
 * text or tapping the close icon brings back the full list. Tapping a row opens the group chat
 * with that group's id and name.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.content.Intent;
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
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.github.promeg.pinyinhelper.Pinyin;
import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.adapter.AbookMeGroupAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.AddContactsActivity;
import com.mivebex.openhr.home.message.activity.im.ChatGroupActivity;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.item.ItemAddContacts;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class AbookMeGroupActivity extends BaseDefaultAcitivty implements OnItemClickListener {

    private LoadView loadview;
    private RecyclerView mRecycleview;
    private AbookMeGroupAdapter mAdapter;
    /**
     * The filtered subset shown while a keyword is typed; it is cleared and rebuilt on every text
     * change.
     */
    private List<Conversation> mSearchData = new ArrayList<>();
    /**
     * The full list of kept group conversations, rebuilt from scratch on each initData.
     */
    private List<Conversation> mDatas = new ArrayList<>();

    private int kind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contact);
        initToolbar();
        initView();
        initSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume makes groups created or left on other screens show up when the
        // user comes back here.
        initData();
    }

    private void initToolbar() {
        CustomToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setStatusBackNine(getString(R.string.str_my_group_chat), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The toolbar's right-hand button opens AddContactsActivity with type 2.
                bundle.putInt("type", 2);
                IntentUtil.getInstance().intentAction(AbookMeGroupActivity.this, AddContactsActivity.class, bundle);
            }
        });
    }

    private void initView() {
        loadview = findViewById(R.id.loadview);
        loadview.show();
        mRecycleview = findViewById(R.id.recyclerView);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(mManager);
        mAdapter = new AbookMeGroupAdapter(this);
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mAdapter.setOnItemClickListener(this);
    }

    private RelativeLayout relPrompt;
    private ImageView ivClose;
    private EditText editSearch;

    private void initSearch() {
        relPrompt = findViewById(R.id.rel_prompt);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the filter state and hands the adapter the full list directly.
                mSearchData.clear();
                editSearch.setText(getString(R.string.str_null_string));
                ivClose.setVisibility(View.GONE);
                mAdapter.setIsStartHighLight(false);
                mAdapter.setSearchContent(getString(R.string.str_null_string));
                mAdapter.setData(mDatas);
            }
        });
        editSearch = findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keywords = editSearch.getText().toString();
                if (!TextUtils.isEmpty(keywords)) {
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    // When no groups are loaded, the adapter gets null instead of an empty result.
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            Conversation conversation = mDatas.get(i);
                            if (conversation.getTargetInfo() != null && (conversation.getTargetInfo() instanceof GroupInfo)) {
                                GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                                    // Matching is a case-sensitive substring test, so "dev"
                                    // matches "devops" but not "Dev team".
                                    if (groupInfo.getGroupName().contains(keywords)) {
                                        mSearchData.add(conversation);
                                    }
                                }
                            }
                        }
                        mAdapter.setIsStartHighLight(true);
                        mAdapter.setSearchContent(keywords);
                        mAdapter.setData(mSearchData);
                    } else {
                        mAdapter.setData(null);
                    }
                } else {
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setIsStartHighLight(false);
                    mAdapter.setSearchContent(getString(R.string.str_null_string));
                    mAdapter.setData(mDatas);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The prompt overlay is hidden while the field has focus. It comes back on
                    // losing focus only if nothing was typed.
                    relPrompt.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(editSearch.getText().toString())) {
                        relPrompt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initData() {

        // Cleared before the async call because the callback only appends; without this, every
        // resume would add the groups again.
        mDatas.clear();
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Long> groupIDList) {

                // responseCode 0 means success. On any other code only a toast is shown, and the
                // loading view stays up.
                if (responseCode == 0) {
                    for (int i = 0; i < groupIDList.size(); i++) {
                        // Groups with no local conversation come back as null and are skipped, as
                        // are conversations that are not of group type.
                        Conversation conversation = JMessageClient.getGroupConversation(groupIDList.get(i));
                        if (conversation != null && conversation.getType().equals(ConversationType.group)) {
                            GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                            // Groups with a null or empty member list are left out.
                            if (groupInfo.getGroupMemberInfos() != null && groupInfo.getGroupMemberInfos().size() != 0) {
                                mDatas.add(conversation);
                            }
                        }
                    }
                    if (mDatas != null) {
                        // The list is shown in the reverse order of the returned ID list.
                        Collections.reverse(mDatas);
                    }
                    // A new adapter replaces the one from initView on each load, so its empty
                    // layout, error layout and click listener are set up again here.
                    mAdapter = new AbookMeGroupAdapter(AbookMeGroupActivity.this);
                    mAdapter.setEmptyLayout(R.layout.adapter_null_data);
                    mAdapter.setErrorLayout(R.layout.adapter_load_failed);
                    mAdapter.setData(mDatas);
                    mAdapter.setOnItemClickListener(AbookMeGroupActivity.this);
                    mRecycleview.setAdapter(mAdapter);
                    loadview.dismiss();
                } else {
                    ToastUtil.showToast("获取群聊失败！");
                }
            }
        });
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Position is read from the current adapter, so while a filter is active it points into
        // the filtered list that is on screen.
        Conversation conversation = mAdapter.getData(position);
        if (conversation != null && conversation.getTargetInfo() != null) {
            Intent intent = new Intent(this, ChatGroupActivity.class);
            // The cast holds because mDatas only keeps conversations of group type.
            intent.putExtra("groupId", ((GroupInfo) conversation.getTargetInfo()).getGroupID());
            intent.putExtra("groupName", ((GroupInfo) conversation.getTargetInfo()).getGroupName());
            startActivity(intent);
        }
    }

    /**
     * Gives each item an uppercase pinyin string and an index tag, then sorts the list. For
     * example, target "张三" becomes "ZHANGSAN" with tag "Z", while "3号群" starts with a non-letter
     * and gets tag "#".
     */
    private void sortSourceData(List<ItemAddContacts> sourceDatas) {
        if (sourceDatas != null && sourceDatas.size() > 0) {
            //1,赋值indexBar需要的拼音String字段
            for (int i = 0; i < sourceDatas.size(); i++) {
                ItemAddContacts item = sourceDatas.get(i);
                //逐字转换为大写拼音
                String target = item.getTarget();
                StringBuilder stringBuilder = new StringBuilder();
                for (int index = 0; index < target.length(); index++) {
                    Character c = target.charAt(index);
                    String pinyinStr = Pinyin.toPinyin(c);
                    stringBuilder.append(pinyinStr.toUpperCase());
                }
                item.setBaseIndexPinyin(stringBuilder.toString());

            }
            //2，根据拼音首字母设置tag
            for (int i = 0; i < sourceDatas.size(); i++) {
                ItemAddContacts indexEntity = sourceDatas.get(i);
                String baseIndexPinyin = indexEntity.getBaseIndexPinyin().toString();

                // Only a first character from A to Z becomes the tag; anything else, such as a
                // digit, falls to "#".
                if (baseIndexPinyin.substring(0, 1).matches("[A-Z]")) {//首字母是不是A-Z
                    indexEntity.setBaseIndexTag(baseIndexPinyin.substring(0, 1));
                    continue;
                } else {
                    //其他的，都显示#
                    indexEntity.setBaseIndexTag("#");
                }
            }
            //3根据拼音排序
            Collections.sort(sourceDatas, new Comparator<ItemAddContacts>() {
                @Override
                public int compare(ItemAddContacts lhs, ItemAddContacts rhs) {
                    // Items tagged "#" sort after lettered ones; for example, "#" against "B"
                    // returns 1.
                    if (lhs.getBaseIndexTag().equals("#")) {
                        return 1;//#排在最后
                    } else if (rhs.getBaseIndexTag().equals("#")) {
                        return -1;
                    } else {
                        // Two lettered items are ordered by comparing their full pinyin strings,
                        // e.g. "LISI" comes before "ZHANGSAN".
                        return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
                    }
                }
            });
        }

    }
}
