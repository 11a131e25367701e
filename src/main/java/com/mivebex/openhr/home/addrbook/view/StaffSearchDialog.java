/*
 * Lets the user search a staff list and pick people from it. Typing in the search box filters the
 * list passed to the constructor by real name into a result list. Toggling a result adds or
 * removes that person in a horizontal row of selected heads and updates the count on the OK
 * button. The owner can seed the selection with refreshData and hears each toggle through
 * NotifyItemChangedListener. onCreate must have run before refreshData, because the views and
 * adapters refreshData touches are created there.
 */
package com.mivebex.openhr.home.addrbook.view;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.addrbook.adapter.AbookEnpSectorStaffAddAdapter;
import com.mivebex.openhr.home.addrbook.adapter.EnpStaffHeadAdapter;
import com.mivebex.openhr.mvp.item.ItemStaff;
import com.mivebex.openhr.utils.Eyes;

import java.util.ArrayList;
import java.util.List;

public class StaffSearchDialog extends Dialog implements AbookEnpSectorStaffAddAdapter.StaffListener {
    /**
     * Must be an Activity, because initToolBar casts it to set up the translucent status bar.
     */
    private Context context;
    private EditText editSearch;
    /**
     * Reused result list: each keystroke clears and refills this same list instead of allocating a
     * new one.
     */
    private List<ItemStaff> mSearchData = new ArrayList<>();
    private List<ItemStaff> mHeadData = new ArrayList<>();
    private TextView tvOK;
    private EnpStaffHeadAdapter mStaffHeadAdapter;
    private AbookEnpSectorStaffAddAdapter mAdapter;
    private ImageView ivClose;
    /**
     * Only read here, never modified. When it is null or empty, every non-empty search shows no
     * results.
     */
    private List<ItemStaff> mSourceData;
    private NotifyItemChangedListener notifyItemChangedListener;

    public StaffSearchDialog(@NonNull Context context,List<ItemStaff> sourceData) {
        super(context, R.style.Dialog);
        this.context = context;
        this.mSourceData=sourceData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_staff_search);
        initToolBar();
        initView();
        initHeadView();
        initSearch();
    }

    private void initToolBar(){
        // The cast throws unless the dialog was built with an Activity context.
        Eyes.translucentStatusBar((Activity) context, true);
        RelativeLayout relBack=findViewById(R.id.rel_back_search);
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The top spacer takes the status bar height so the toolbar sits below the translucent
        // status bar.
        RelativeLayout titleUp = findViewById(R.id.title_up);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleUp.getLayoutParams();
        layoutParams.height = MiveBexApplication.statusBarHeight;
        titleUp.setLayoutParams(layoutParams);
        RelativeLayout relToolbar = findViewById(R.id.rel_toolbar);
        // The toolbar background follows the global theme: a festival or epidemic image, otherwise
        // the default gradient.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL){
            relToolbar.setBackgroundResource(R.mipmap.toolbar_festival);
        }else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC){
            relToolbar.setBackgroundResource(R.mipmap.toolbar_epidemic);
        }else{
            relToolbar.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
    }

    private void initView(){
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new AbookEnpSectorStaffAddAdapter(context);
        mAdapter.setStaffListener(this);
        // The highlight uses the text handed over through setSearchContent on each text change.
        mAdapter.setIsShowHighLight(true);
        recyclerView.setAdapter(mAdapter);
    }

    private void initHeadView(){
        RecyclerView recyclerViewHead = findViewById(R.id.recyclerViewHead);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(context);
        linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewHead.setLayoutManager(linearlayoutManager);

        mStaffHeadAdapter = new EnpStaffHeadAdapter(context);
        mStaffHeadAdapter.setEmptyLayout(R.layout.empty_data);
        recyclerViewHead.setAdapter(mStaffHeadAdapter);

        tvOK = findViewById(R.id.tvOk);
        // OK only closes the dialog, because each selection was already reported through the
        // listener as it happened.
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    private void initSearch(){
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Hides the button, empties the results and resets the box. The setText call also
              // fires onTextChanged again.
              ivClose.setVisibility(View.GONE);
                mSearchData.clear();
                mAdapter.setData(mSearchData);
                editSearch.setText(getContext().getString(R.string.str_null_string));
            }
        });

        editSearch = findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s, and reruns the full filter over the source
                // list on every change.
                String inputContent =editSearch.getText().toString();
                if(!TextUtils.isEmpty(inputContent)){
                    ivClose.setVisibility(View.VISIBLE);
                    mSearchData.clear();
                    mAdapter.setSearchContent(inputContent);
                    if(mSourceData!=null&&mSourceData.size()>0){
                        for (int i=0;i<mSourceData.size();i++){
                            ItemStaff bean=mSourceData.get(i);
                            if(bean!=null&&!TextUtils.isEmpty(bean.getRealname())){
                                // This is a case-sensitive substring match via String.contains.
                                // For example, "Li" matches "Li Ming" and "Wang Li" but not "li
                                // Na". Entries that are null or have an empty realname are
                                // skipped.
                                if(bean.getRealname().contains(inputContent)){
                                    mSearchData.add(bean);
                                }
                            }
                        }
                        mAdapter.setData(mSearchData);
                    }else{
                        // With no source data the results are set to null, so no stale matches
                        // stay on screen.
                        mAdapter.setData(null);
                    }
                }else {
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


    /**
     * Called by the result adapter after a row's selection flips, and isSelected holds the new
     * state. A selected row is appended to the head row; a deselected one is removed by equals,
     * which does nothing if it is absent. Then the OK label is recounted, the listener is told,
     * and the dialog closes after this single toggle.
     */
    @Override
    public void onStaffListener(ItemStaff bean) {
        if(bean.isSelected() ){
            mHeadData.add(bean);
            mStaffHeadAdapter.addData(bean);
        }else {
            mHeadData.remove(bean);
            mStaffHeadAdapter.removeData(bean);
        }
        tvOK.setText(genOKContent(mHeadData.size()));
        if(notifyItemChangedListener!=null){
            notifyItemChangedListener.onNotifyItemChangedListener(bean);
        }
        cancel();
    }

    public void setNotifyItemChangedListener(NotifyItemChangedListener notifyItemChangedListener) {
        this.notifyItemChangedListener = notifyItemChangedListener;
    }


    /**
     * Seeds the selection with datas and clears any search. datas itself becomes mHeadData, so
     * later toggles in onStaffListener add to and remove from the caller's list. datas must be
     * non-null and the dialog already created, or this throws.
     */
    public void refreshData(List<ItemStaff> datas){
        mSearchData.clear();
        mAdapter.setData(mSearchData);

        mHeadData=datas;
        editSearch.setText(context.getString(R.string.str_null_string));
        mStaffHeadAdapter.setData(datas);
        tvOK.setText(genOKContent(datas.size()));
    }
    /**
     * Builds the OK label from the selection count; for example, size 3 gives 确定(3).
     */
    private String genOKContent(int size){
        return String.format("确定(%s)",size);
    }

    /**
     * Implemented by the owner so it can mirror each toggle into its own data.
     */
    public interface  NotifyItemChangedListener{
        void onNotifyItemChangedListener(ItemStaff bean) ;
    }

}
