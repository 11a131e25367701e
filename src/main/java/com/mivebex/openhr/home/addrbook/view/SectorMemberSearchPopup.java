/*
 * Offers the same name search over a staff list as SectorMemberSearchDialog, but as a
 * BasePopupWindow whose views are looked up and wired in the constructor right after super. It
 * also colours the toolbar by the active ToolbarTheme and sizes a top spacer to the status bar
 * height. The adapter is first built with sector id 0 and a null name, and setSectorInfo rebuilds
 * it with the real values. Deleting a member through the adapter removes it from the source list,
 * tells the registered listener, dismisses the popup and resets the search.
 */
package com.mivebex.openhr.home.addrbook.view;

import android.app.Activity;
import android.content.Context;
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
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.addrbook.adapter.EnpSectorMemberAdapter;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.Eyes;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 搜索部门成员
 */
public class SectorMemberSearchPopup extends BasePopupWindow implements EnpSectorMemberAdapter.MemberDeleteListener {

    private ImageView ivClose;
    private EditText editSearch;
    private Context context;
    private EnpSectorMemberAdapter mAdapter;
    private List<ItemStaff> mSearchData = new ArrayList<>();
    /**
     * Held by reference, so deletions change the caller's list; null makes every query show
     * nothing.
     */
    private List<ItemStaff> mSourceData;
    private int sectorId, kind;
    private String sectorName;
    private NotifyItemChangedListener notifyItemChangedListener;

    public SectorMemberSearchPopup(@NonNull Context context, List<ItemStaff> mSourceData, int kind) {
        super(context);
        this.context = context;
        this.mSourceData = mSourceData;
        this.kind = kind;
        initToolBar();
        initView();
        initSearch();
        // Keeps the popup from being shifted when the soft keyboard opens.
        setAdjustInputMethod(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_staff_search);
    }


    private void initToolBar() {
        // Casts the context to Activity, so the popup must be constructed with an Activity context
        // or this throws ClassCastException.
        Eyes.translucentStatusBar((Activity) context, true);
        RelativeLayout rel_back_search = findViewById(R.id.rel_back_search);

        rel_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SectorMemberSearchPopup.this.dismiss();
            }
        });
        RelativeLayout title_up = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_up.getLayoutParams();
        // The title_up spacer takes the status bar's height so the toolbar sits below the
        // translucent status bar.
        layoutParams.height = MiveBexApplication.statusBarHeight;
        title_up.setLayoutParams(layoutParams);
        RelativeLayout rel_toolbar = findViewById(R.id.rel_toolbar);
        // 1: festival theme, 2: epidemic theme
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            rel_toolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            rel_toolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            rel_toolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // On the constructor's call sectorId is still 0 and sectorName null; setSectorInfo calls
        // this method again with the real values.
        mAdapter = new EnpSectorMemberAdapter(context, sectorId, sectorName, kind);
        // Unlike the dialog, this sets an empty-state layout on the adapter.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setMemberDeleteListener(this);
        mAdapter.setShowHighLight(true);
        // Each call replaces the RecyclerView's adapter, so search text set on an older adapter is
        // not carried over until the next keystroke sets it on the new one.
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
                // Setting the text fires the watcher, which updates the close icon and the adapter
                // for the new text.
                editSearch.setText(SectorMemberSearchPopup.this.getContext().getString(R.string.str_null_string));
            }
        });
        editSearch = findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchString = editSearch.getText().toString();

                if (!TextUtils.isEmpty(searchString)) {
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    mAdapter.setSearchContent(searchString);
                    if (mSourceData != null && mSourceData.size() > 0) {
                        for (int i = 0; i < mSourceData.size(); i++) {
                            ItemStaff staff = mSourceData.get(i);
                            // This is a case-sensitive substring match on the real name that skips
                            // null staff and empty names. With names abc, xbc and ad, the query bc
                            // keeps abc and xbc.
                            if (staff != null && !TextUtils.isEmpty(staff.getRealname()) && staff.getRealname().contains(searchString)) {
                                mSearchData.add(staff);
                            }
                        }
                        mAdapter.setData(mSearchData);
                    } else {
                        // A null or empty source list yields no results for any query.
                        mAdapter.setData(null);
                    }

                } else {
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setData(null);
                    mAdapter.setSearchContent(context.getString(R.string.str_null_string));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setSectorInfo(int sectorId, String sectorName) {
        this.sectorId = sectorId;
        this.sectorName = sectorName;
        // Rebuilds the adapter so it holds the new sector id and name, and applies the empty
        // layout, delete listener and highlight setting again on the new instance.
        initView();
    }

    @Override
    public void onMemberDeleteListener(ItemStaff staff) {
        // Removal happens before notifying, so the listener sees the updated list.
        mSourceData.remove(staff);
        if (notifyItemChangedListener != null) {
            notifyItemChangedListener.onNotifyItemChangedListener(staff);
        }
        dismiss();
        // The search is reset after dismissal, so the popup opens with a fresh query next time.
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
     * Later keystrokes search this list, while what is on screen stays until the text changes.
     */
    public void setmSourceData(List<ItemStaff> mSourceData) {
        this.mSourceData = mSourceData;
    }
}
