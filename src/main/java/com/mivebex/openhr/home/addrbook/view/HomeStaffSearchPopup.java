/*
 * Provides a popup that filters a staff list by real name as the user types. The constructor takes
 * the source list and sets up a translucent status bar, the themed toolbar and a highlighting
 * adapter. Each text change pushes the query to the adapter and then collects every entry whose
 * real name contains it, in source order, with no cap or grouping. setmSourceData swaps the list,
 * and the new list is used from the next text change on.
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
import com.mivebex.openhr.home.addrbook.adapter.EnpHomeStaffSearchAdapter;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.Eyes;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 首页员工搜索
 */
public class HomeStaffSearchPopup extends BasePopupWindow {
    private EditText editSearch;
    private ImageView ivClose;
    private EnpHomeStaffSearchAdapter mAdapter;
    /**
     * Reused result list, cleared and refilled on each non-empty query and passed to the adapter
     * by reference.
     */
    private List<ItemStaff> mSearchData = new ArrayList<>();
    private Context context;
    private List<ItemStaff> mSourceData; // 源数据

    /**
     * mSourceData may be null; in that case searches show the empty state until setmSourceData
     * supplies a list.
     */
    public HomeStaffSearchPopup(@NonNull Context context, List<ItemStaff> mSourceData) {
        super(context);
        this.context = context;
        this.mSourceData = mSourceData;
        initToolBar();
        initView();
        initSearch();
        setAdjustInputMethod(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_staff_search);
    }

    private void initToolBar() {
        // Casts the context to Activity, so the popup must be built with an Activity context.
        Eyes.translucentStatusBar((Activity) context, true);
        RelativeLayout rel_back_search = (RelativeLayout) findViewById(R.id.rel_back_search);
        rel_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RelativeLayout title_up = (RelativeLayout) findViewById(R.id.title_up);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) title_up.getLayoutParams();
        // Gives the spacer above the toolbar the app-wide status bar height, since the status bar
        // is made translucent above.
        relativeParams.height = MiveBexApplication.statusBarHeight;
        title_up.setLayoutParams(relativeParams);
        // 设置toolbar主题
        RelativeLayout rel_toolbar = (RelativeLayout) findViewById(R.id.rel_toolbar);
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) { // 节日主题
            rel_toolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) { // 抗击疫情主题
            rel_toolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            rel_toolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new EnpHomeStaffSearchAdapter(context);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        // The adapter highlights the query set through setSearchContent inside matching names.
        mAdapter.setShowHighLight(true);
        recyclerView.setAdapter(mAdapter);
        RelativeLayout rel_bottom = (RelativeLayout) findViewById(R.id.rel_bottom);
        // The layout's bottom bar is hidden in this popup.
        rel_bottom.setVisibility(View.GONE);
    }

    private void initSearch() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivClose.setVisibility(View.GONE);
                mSearchData.clear();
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
                // Reads the full current text; the match below is a case-sensitive substring test.
                String str = editSearch.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    // The query is set before the data, so the adapter already holds it when the
                    // rows are refreshed.
                    mAdapter.setSearchContent(str);
                    // 搜索内容
                    if (mSourceData != null && mSourceData.size() > 0) {
                        for (int i = 0; i < mSourceData.size(); i++) {
                            ItemStaff itemStaff = mSourceData.get(i);
                            // Null entries and entries without a real name are skipped rather than
                            // failing the scan.
                            if (null != itemStaff) {
                                if (!TextUtils.isEmpty(itemStaff.getRealname())
                                        && itemStaff.getRealname().contains(str)) {
                                    // Every match is kept; unlike the contact search there is no
                                    // limit on the number of rows.
                                    mSearchData.add(itemStaff);
                                }
                            }
                        }
                        mAdapter.setData(mSearchData);
                    } else {
                        // No source list yet: shows the empty state for any query.
                        mAdapter.setData(null);
                    }
                } else {
                    ivClose.setVisibility(View.GONE);
                    mAdapter.setData(null);
                    // Also resets the adapter's highlight query, so no stale highlight remains for
                    // the next data set.
                    mAdapter.setSearchContent(context.getString(R.string.str_null_string));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置搜索源数据
     */
    public void setmSourceData(List<ItemStaff> mSourceData) {
        // Only stores the reference; the rows on screen are not refreshed until the query text
        // next changes.
        this.mSourceData = mSourceData;
    }
}
