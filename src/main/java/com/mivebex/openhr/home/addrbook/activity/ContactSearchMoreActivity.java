/*
 * Shows the contacts handed over by the search screen, filtered by a keyword that the user can
 * keep editing. initIntent reads the keyword, the relation type and the serialized contact list.
 * initView then builds the adapter, pre-fills the search box and attaches a watcher that rejects
 * emoji and filters again after each change. matchData keeps the contacts whose target text
 * contains the query and passes the query to the adapter. initIntent must run before initView,
 * because the adapter is built with relationType and keyword.
 */
package com.mivebex.openhr.home.addrbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.addrbook.adapter.AbookContactMoreAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.item.ItemContactHomeNew;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LoadView;

import java.util.ArrayList;
import java.util.List;

/*
 * 通讯录搜索更多页面
 * */
public class ContactSearchMoreActivity extends BaseDefaultAcitivty {
    //通讯录搜索页传递过来的通讯录数据
    private List<ItemContactHomeNew> mSourceData = new ArrayList<>();

    //按关键字匹配出的数据
    private List<ItemContactHomeNew> mSourceSearchData = new ArrayList<>();
    private String keyword;//搜索关键字
    private int relationType;//关系类型
    private AbookContactMoreAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_more);
        initIntent();
        initToolbar();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
            relationType = intent.getIntExtra("relationType", 0);
            // If the extra is missing, mSourceData becomes null; matchData handles that by
            // clearing the list.
            mSourceData = (List<ItemContactHomeNew>) intent.getSerializableExtra("contactData");
        }
    }

    private void initToolbar() {
        ImageView iv_back_search = findViewById(R.id.iv_back_search);
        iv_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout title_up = findViewById(R.id.title_up);
        // The title_up spacer is given the status bar's height, so the toolbar sits below the
        // status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_up.getLayoutParams();
        layoutParams.height = MiveBexApplication.statusBarHeight;
        title_up.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = findViewById(R.id.mToolbar);
        // The toolbar background follows the global theme: a festival or epidemic image, or else
        // the default gradient.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            relativeLayout.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            relativeLayout.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
    }

    private void initView() {
        LoadView loadview = findViewById(R.id.loadview);
        loadview.show();

        RecyclerView mListView = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ContactSearchMoreActivity.this);
        mListView.setLayoutManager(layoutManager);

        mAdapter = new AbookContactMoreAdapter(this, relationType);
        mListView.setAdapter(mAdapter);
        // The empty layout is shown whenever the adapter gets null or no rows.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setSearchContent(keyword);
        EditText edit_search = findViewById(R.id.edit_search);
        // The text is set before the watcher is attached, so it does not trigger filtering; the
        // first filter is the matchData call below.
        if (!TextUtils.isEmpty(keyword)) edit_search.setText(keyword);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The emoji check runs on every edit that inserts characters.
                // Matching text is deleted directly from the editable, which triggers this
                // listener again.
                if (count >= 1) {
                    // Only the newly inserted range from start to start + count is checked, not
                    // the whole text.
                    if (FilterEmojiTextWatcher.isEmoji(s.subSequence(start, start + count).toString())) {
                        ToastUtil.showToast("不支持emoji表情");
                        ((SpannableStringBuilder) s).delete(start, start + count);
                    }
                }
                // The text is read after any emoji removal, so the filter uses the cleaned text.
                String searchKey = s.toString();
                if (!TextUtils.isEmpty(searchKey)) {
                    matchData(searchKey);
                } else {
                    // An empty box clears the search highlight text and shows every contact that
                    // was passed in.
                    mAdapter.setSearchContent(null);
                    mAdapter.setData(mSourceData);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Filters once with the incoming keyword; this must come after mAdapter is created.
        matchData(keyword);

        // All data is local, so the loading view is dismissed as soon as setup ends.
        loadview.dismiss();
    }

    private void matchData(String name) {
        // With a null or empty source the adapter is set to null, which shows the empty layout.
        if (mSourceData != null && mSourceData.size() > 0) {
            // The same result list is reused, so it is cleared first to keep earlier matches from
            // piling up.
            mSourceSearchData.clear();
            for (int i = 0; i < mSourceData.size(); i++) {
                ItemContactHomeNew staff = mSourceData.get(i);
                if (!TextUtils.isEmpty(staff.getTarget())) {
                    // A case-sensitive substring test: a target of "Zhang Wei" matches "Wei" but
                    // not "wei", and a contact with an empty target never matches.
                    if (staff.getTarget().contains(name)) {
                        mSourceSearchData.add(staff);
                    }
                }
            }
            // The adapter gets the query along with the rows it produced.
            mAdapter.setSearchContent(name);
            mAdapter.setData(mSourceSearchData);
        } else {
            mAdapter.setData(null);
        }
    }
}
