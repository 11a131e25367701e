/*
 * Searches a list of staff by real name as the user types and shows the matches, with
 * highlighting, through EnpSectorMemberAdapter inside a Dialog. The layout is inflated and wired
 * in onCreate, so the views and adapter exist only once the dialog is first created. setSectorInfo
 * must run before that point for the sector id and name to reach the adapter. When the adapter
 * reports a member deletion, the member is removed from the source list, the registered listener
 * is told, and the dialog closes with its search reset.
 */
package com.mivebex.openhr.home.addrbook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.addrbook.adapter.EnpSectorMemberAdapter;
import com.mivebex.openhr.mvp.item.ItemStaff;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索部门成员
 */
public class SectorMemberSearchDialog extends Dialog implements EnpSectorMemberAdapter.MemberDeleteListener {

    private ImageView ivClose;
    private EditText editSearch;
    private Context context;
    private EnpSectorMemberAdapter mAdapter;
    /**
     * Reused buffer of matches, cleared and refilled on each non-empty query rather than replaced.
     */
    private List<ItemStaff> mSearchData = new ArrayList<>();
    /**
     * Held by reference, so removals in onMemberDeleteListener change the very list the caller
     * passed in or set through setmSourceData; null is treated as having no members.
     */
    private List<ItemStaff> mSourceData;
    /**
     * sectorId and sectorName are read only when initView builds the adapter.
     */
    private int sectorId, kind;
    private String sectorName;
    private NotifyItemChangedListener notifyItemChangedListener;

    public SectorMemberSearchDialog(@NonNull Context context, List<ItemStaff> mSourceData, int kind) {
        super(context, R.style.Dialog);
        this.context = context;
        this.mSourceData = mSourceData;
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content has to be set before the init methods, since each looks up its views with
        // findViewById.
        setContentView(R.layout.dialog_staff_search);
        initToolBar();
        initView();
        initSearch();
    }


    private void initToolBar() {
        RelativeLayout rel_back_search = findViewById(R.id.rel_back_search);

        rel_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SectorMemberSearchDialog.this.cancel();
            }
        });

    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new EnpSectorMemberAdapter(context, sectorId, sectorName, kind);
        mAdapter.setMemberDeleteListener(this);
        mAdapter.setShowHighLight(true);
        recyclerView.setAdapter(mAdapter);
        RelativeLayout rel_bottom = findViewById(R.id.rel_bottom);
        rel_bottom.setVisibility(View.GONE);
    }

    private void initSearch() {
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivClose.setVisibility(View.GONE);
                mSearchData.clear();
                mAdapter.setData(mSearchData);
                // Setting the text fires the watcher again, which updates the close icon and the
                // adapter for the new text.
                editSearch.setText(SectorMemberSearchDialog.this.getContext().getString(R.string.str_null_string));
            }
        });
        editSearch = findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so every keystroke filters
                // on the full query.
                String searchString = editSearch.getText().toString();

                if (!TextUtils.isEmpty(searchString)) {
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    mAdapter.setSearchContent(searchString);
                    if (mSourceData != null && mSourceData.size() > 0) {
                        for (int i = 0; i < mSourceData.size(); i++) {
                            ItemStaff staff = mSourceData.get(i);
                            // Matching is a case-sensitive substring test on the real name, and
                            // staff with a null or empty name never match. Example: with names
                            // abc, xbc and ad, the query bc keeps abc and xbc, in source order.
                            if (staff != null && !TextUtils.isEmpty(staff.getRealname()) && staff.getRealname().contains(searchString)) {
                                mSearchData.add(staff);
                            }
                        }
                        mAdapter.setData(mSearchData);
                    } else {
                        // A null or empty source list gives no results for any query.
                        mAdapter.setData(null);
                    }

                } else {
                    ivClose.setVisibility(View.GONE);
                    // Empty text clears the list instead of showing every member.
                    mAdapter.setData(null);
                    mAdapter.setSearchContent(context.getString(R.string.str_null_string));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only stores the values, so it must be called before the dialog is first created for the
     * adapter to receive them.
     */
    public void setSectorInfo(int sectorId, String sectorName) {
        this.sectorId = sectorId;
        this.sectorName = sectorName;
    }

    @Override
    public void onMemberDeleteListener(ItemStaff staff) {
        // Removes by equality from the shared source list before notifying, so the listener
        // already sees the list without this member.
        mSourceData.remove(staff);
        if (notifyItemChangedListener != null) {
            notifyItemChangedListener.onNotifyItemChangedListener(staff);
        }
        cancel();
        // The text is reset after cancel, and the watcher runs on that change, so the next show
        // starts from the reset query.
        editSearch.setText(context.getString(R.string.str_null_string));
        ivClose.setVisibility(View.GONE);
    }

    public interface NotifyItemChangedListener {
        void onNotifyItemChangedListener(ItemStaff staff);
    }

    public void setNotifyItemChangedListener(NotifyItemChangedListener notifyItemChangedListener) {
        this.notifyItemChangedListener = notifyItemChangedListener;
    }

    /**
     * Replaces the list that later keystrokes search, while results already on screen stay until
     * the text changes.
     */
    public void setmSourceData(List<ItemStaff> mSourceData) {
        this.mSourceData = mSourceData;
    }
}
