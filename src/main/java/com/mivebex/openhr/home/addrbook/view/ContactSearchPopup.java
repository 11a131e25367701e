/*
 * Provides a popup that searches address-book contacts as the user types. The constructor wires
 * the toolbar, the result list and a text watcher, but the caller must hand over the contact list
 * through setSourceContactData, which also hides the loading view. Each text change rescans that
 * list and sorts matches into four buckets of at most three entries. It then flattens the buckets
 * into title, item and "more" rows for the multi-type adapter. Dismissing the popup resets the
 * query and the shown results.
 */
package com.mivebex.openhr.home.addrbook.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.addrbook.adapter.ContactSearchMultiAdapter;
import com.mivebex.openhr.home.addrbook.multitem.ItemContactSearchColleague;
import com.mivebex.openhr.home.addrbook.multitem.ItemContactSearchFriend;
import com.mivebex.openhr.home.addrbook.multitem.ItemContactSearchMore;
import com.mivebex.openhr.home.addrbook.multitem.ItemContactSearchTitle;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.IMultiItem;

/**
 * 通讯录搜索界面
 */
public class ContactSearchPopup extends BasePopupWindow {
    private EditText editSearch;
    private ImageView ivClose;
    private LoadView loadview;
    private ContactSearchMultiAdapter mAdapter;
    /**
     * Flattened row list handed to the adapter; it is rebuilt from the four bucket lists on every
     * non-empty query.
     */
    private List<IMultiItem> mSearchData = new ArrayList<>();
    private List<ItemContactHomeNew> mSearchFriendsData = new ArrayList<>(); // 好友数据
    private List<ItemContactHomeNew> mSearchColleagueData = new ArrayList<>();  // 同事数据
    private List<ItemContactHomeNew> mSearchMyAttentionData = new ArrayList<>(); // 我的关注
    private List<ItemContactHomeNew> mSearchAttentMeData = new ArrayList<>(); // 关注我的
    private Context context;
    /**
     * Set only through setSourceContactData; while it is null or empty, any non-empty query shows
     * the adapter's empty state.
     */
    private List<ItemContactHomeNew> mSourceContactData; // 源数据
    /**
     * Falls back to 1 when not logged in or when user info is missing. The values 1 and 2 pick
     * different colleague-section strings, and any other value drops that section's title and
     * "more" row.
     */
    private int userType; // 判断当前团队是私人还是企业

    public ContactSearchPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        // initView creates mAdapter, which the search listeners and setSourceContactData rely on.
        initToolBar();
        initView();
        initSearch();
        setAdjustInputMethod(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_contact_search);
    }

    /**
     * Picks the toolbar background from the global theme and sizes the status-bar spacer to the
     * app-wide statusBarHeight, so the toolbar content sits below the system status bar.
     */
    private void initToolBar() {
        // 设置toolbar主题
        RelativeLayout mToolbar = (RelativeLayout) findViewById(R.id.mToolbar);
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) { // 节日主题
            mToolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) { // 抗击疫情主题
            mToolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            mToolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
        // 返回搜索
        RelativeLayout rel_back_search = (RelativeLayout) findViewById(R.id.rel_back_search);
        rel_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置状态栏高度
        RelativeLayout title_statusbar = (RelativeLayout) findViewById(R.id.title_statusbar);
        // The cast requires the spacer's parent in popup_contact_search to be a RelativeLayout.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) title_statusbar.getLayoutParams();
        relativeParams.height = MiveBexApplication.statusBarHeight;
        title_statusbar.setLayoutParams(relativeParams);
        title_statusbar.setLayoutParams(relativeParams);
    }

    private void initView() {
        loadview = (LoadView) findViewById(R.id.loadview);
        // The loading view starts visible and stays up until setSourceContactData dismisses it.
        loadview.show();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ContactSearchMultiAdapter();
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setAlwaysShowHead(true);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads userType once, at construction, so a later login or user change is not seen by an
     * existing popup.
     */
    private void initSearch() {
        if (ConstantData.getIsLogin()) {
            if (ConstantData.getUserInfo() != null) {
                userType = ConstantData.getUserInfo().getUserType();
            } else {
                userType = 1;
            }
        } else {
            userType = 1;
        }
        ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Clears the shown results and resets the query text; setting the text also runs the
        // TextWatcher below.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivClose.setVisibility(View.GONE);
                mSearchData.clear();
                mSearchFriendsData.clear();
                mSearchColleagueData.clear();
                mAdapter.setData(mSearchData);
                editSearch.setText(getContext().getString(R.string.str_null_string));
            }
        });
        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the changed range; matching is a
                // case-sensitive substring test against getTarget().
                String str = editSearch.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    mSearchFriendsData.clear();
                    mSearchColleagueData.clear();
                    mSearchMyAttentionData.clear();
                    mSearchAttentMeData.clear();
                    // 搜索内容
                    if (mSourceContactData != null && mSourceContactData.size() > 0) {
                        for (int i = 0; i < mSourceContactData.size(); i++) {
                            ItemContactHomeNew itemContactHomeNew = mSourceContactData.get(i);
                            // 取出好友数据
                            if (itemContactHomeNew.getRelationType() == 1 || itemContactHomeNew.getFriendStatus() == 1) {
                                if (!TextUtils.isEmpty(itemContactHomeNew.getTarget())
                                        && itemContactHomeNew.getTarget().contains(str)) {
                                    // Keeps only the first three matches in source order. Later
                                    // matches are skipped, but the loop keeps scanning to fill the
                                    // other buckets.
                                    if (mSearchFriendsData.size() < 3) {
                                        mSearchFriendsData.add(itemContactHomeNew);
                                    }
                                }
                            }
                            // 取出同事数据
                            if (itemContactHomeNew.getRelationType() == 2 || itemContactHomeNew.getFellowStatus() == 1) {
                                if (!TextUtils.isEmpty(itemContactHomeNew.getTarget())
                                        && itemContactHomeNew.getTarget().contains(str)) {
                                    if (mSearchColleagueData.size() < 3) {
                                        mSearchColleagueData.add(itemContactHomeNew);
                                    }
                                }
                            }
                            // 取出我的关注数据
                            if (itemContactHomeNew.getRelationType() == 3 || itemContactHomeNew.getMyAttentionStatus() == 1) {
                                if (!TextUtils.isEmpty(itemContactHomeNew.getTarget())
                                        && itemContactHomeNew.getTarget().contains(str)) {
                                    if (mSearchMyAttentionData.size() < 3) {
                                        mSearchMyAttentionData.add(itemContactHomeNew);
                                    }
                                }
                            }
                            // 取出关注我的数据
                            if (itemContactHomeNew.getRelationType() == 4 || itemContactHomeNew.getAttentionMeStatus() == 1) {
                                if (!TextUtils.isEmpty(itemContactHomeNew.getTarget())
                                        && itemContactHomeNew.getTarget().contains(str)) {
                                    if (mSearchAttentMeData.size() < 3) {
                                        mSearchAttentMeData.add(itemContactHomeNew);
                                    }
                                }
                            }
                        }

                        // Sections are appended in a fixed order: friends, colleagues, my
                        // attention, attention me. For example, five matching friends give a
                        // title, three friend rows and one "more" row, so four rows in all.
                        if (mSearchFriendsData.size() > 0) {
                            mSearchData.add(new ItemContactSearchTitle(context.getString(R.string.str_search_friend), false));
                            for (int k = 0; k < mSearchFriendsData.size(); k++) {
                                mSearchData.add(new ItemContactSearchFriend(getContext(), mSearchFriendsData.get(k), str));
                            }
                            // Because of the cap, this holds only when the bucket has exactly
                            // three entries. The "more" row therefore also appears when there are
                            // exactly three matches and nothing further.
                            if (mSearchFriendsData.size() >= 3) {
                                // The "more" row receives the query, category code 1 and the full
                                // source list rather than the capped bucket.
                                mSearchData.add(new ItemContactSearchMore(getContext(), context.getString(R.string.str_search_more_friend),
                                        str, 1, mSourceContactData));
                            }
                        }
                        if (mSearchColleagueData.size() > 0) {
                            // With a userType other than 1 or 2, colleague rows are still added
                            // but with no title and no "more" row.
                            if (userType == 1) {
                                mSearchData.add(new ItemContactSearchTitle(context.getString(R.string.str_search_colleague), true));
                            } else if (userType == 2) {
                                mSearchData.add(new ItemContactSearchTitle(context.getString(R.string.str_search_staff), true));
                            }
                            for (int k = 0; k < mSearchColleagueData.size(); k++) {
                                mSearchData.add(new ItemContactSearchColleague(getContext(), mSearchColleagueData.get(k), str));
                            }
                            if (mSearchColleagueData.size() >= 3) {
                                if (userType == 1) {
                                    mSearchData.add(new ItemContactSearchMore(getContext(), context.getString(R.string.str_search_more_colleague),
                                            str, 2, mSourceContactData));
                                } else if (userType == 2) {
                                    mSearchData.add(new ItemContactSearchMore(getContext(), context.getString(R.string.str_search_more_staff),
                                            str, 2, mSourceContactData));
                                }
                            }
                        }
                        if (mSearchMyAttentionData.size() > 0) {
                            mSearchData.add(new ItemContactSearchTitle(context.getString(R.string.str_search_myattention), false));
                            for (int k = 0; k < mSearchMyAttentionData.size(); k++) {
                                // My-attention and attention-me matches reuse the friend row
                                // class; only colleagues have a row class of their own.
                                mSearchData.add(new ItemContactSearchFriend(getContext(), mSearchMyAttentionData.get(k), str));
                            }
                            if (mSearchMyAttentionData.size() >= 3) {
                                mSearchData.add(new ItemContactSearchMore(getContext(), context.getString(R.string.str_search_more_myattention),
                                        str, 3, mSourceContactData));
                            }
                        }
                        if (mSearchAttentMeData.size() > 0) {
                            mSearchData.add(new ItemContactSearchTitle(context.getString(R.string.str_search_attent_me), false));
                            for (int k = 0; k < mSearchAttentMeData.size(); k++) {
                                mSearchData.add(new ItemContactSearchFriend(getContext(), mSearchAttentMeData.get(k), str));
                            }
                            if (mSearchAttentMeData.size() >= 3) {
                                mSearchData.add(new ItemContactSearchMore(getContext(), context.getString(R.string.str_search_more_attent_me),
                                        str, 4, mSourceContactData));
                            }
                        }
                        mAdapter.setData(mSearchData);
                    } else {
                        // No source data yet: the empty state shows whatever the query is.
                        mAdapter.setData(null);
                    }
                } else {
                    // Empty query: hides the clear icon and clears the list, leaving the bucket
                    // contents to be cleared by the next non-empty search.
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置搜索源数据（即通讯录数据）
     */
    public void setSourceContactData(List<ItemContactHomeNew> mSourceContactData) {
        // Stores the caller's list by reference, so later changes to it affect later searches.
        this.mSourceContactData = mSourceContactData;
        // Clears any shown results; rows are not recomputed for text already typed until the text
        // changes again.
        mAdapter.setData(null);
        loadview.dismiss();
    }

    @Override
    public void onDismiss() {
        // Resets to an empty search each time the popup closes, so reopening starts without old
        // results.
        super.onDismiss();
        ivClose.setVisibility(View.GONE);
        mSearchData.clear();
        mSearchFriendsData.clear();
        mSearchColleagueData.clear();
        mAdapter.setData(mSearchData);
        // setText triggers the TextWatcher, which rebuilds or clears the results based on the
        // resulting text.
        editSearch.setText(getContext().getString(R.string.str_null_string));
    }
}
