/*
 * Lets the user search and pick a company name, job title or school name, chosen by the int "type"
 * extra: 1, 2 or 3. Every edit of the search box sends a query through the presenter for the
 * current type, and the matching callback fills that type's adapter. Tapping a suggestion or the
 * save button returns the text as the "realname" extra and finishes. Job titles come back with
 * result code 200, companies and schools with 100. initView must run before initIntent, because
 * initIntent restyles the toolbar and fills the search box that initView looks up.
 */
package com.mivebex.openhr.home.mineself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.mineself.adapter.PerAddWorkNameAdapter;
import com.mivebex.openhr.home.mineself.adapter.PerJobNameAdapter;
import com.mivebex.openhr.home.mineself.adapter.PerSchoolNameAdapter;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPostContent;
import com.mivebex.openhr.mvp.model.PerPageAddWorkModel;
import com.mivebex.openhr.mvp.model.PerPageAddWorkModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPageAddWorkPresenter;
import com.mivebex.openhr.mvp.view.PerPageAddWorkView;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 个人页面的名称搜索选择界面（公司、职位、学校）
 */
public class PerCompantNameActivity extends BaseAcitivty<PerPageAddWorkModel, PerPageAddWorkView, PerPageAddWorkPresenter> implements PerPageAddWorkView, OnItemClickListener {
    private CustomToolBar mToolBar;
    private EditText ed_search;
    private RecyclerView recyclerview;
    private PerAddWorkNameAdapter adapter;
    /**
     * Holds 1 (company), 2 (job) or 3 (school), or -1 when the extra is missing. Any other value
     * gets no adapter and sends no searches.
     */
    private int type;
    /**
     * Holds the latest search text, first seeded from the "realname" extra and then replaced on
     * each edit.
     */
    private String search;
    private PerJobNameAdapter jobadapter;
    private PerSchoolNameAdapter schoolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_edit_compant_work);
        initView();
        initIntent();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        // Sets a default toolbar whose save button returns the typed text with code 100.
        // initIntent replaces it for types 1 to 3, so only other type values keep this handler.
        mToolBar.setStatusBackEndTitle("公司名称", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerCompantNameActivity.this, PerAddWorkActivity.class);
                intent.putExtra("realname", ed_search.getText().toString());
                setResult(100, intent);
                finish();
            }
        });
        ed_search = findViewById(R.id.ed_search);
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText in initIntent, so each keystroke
                // starts a new request. All three branches build their parameters with the same
                // getSearchCompanyName helper.
                search = s.toString();
                if (type == 1) {
                    if (presenter != null) {
                        presenter.searchCompanyName(HttpParamsUtils.getSearchCompanyName(search));
                    }
                } else if (type == 2) {//职位名称
                    if (presenter != null) {
                        presenter.searchJobName(HttpParamsUtils.getSearchCompanyName(search));
                    }
                } else if (type == 3) {//学校名称
                    if (presenter != null) {
                        presenter.searchSchoolName(HttpParamsUtils.getSearchCompanyName(search));
                    }
                }
            }
        });

    }

    /**
     * Handles save for types 1 to 3. It returns the raw typed text, not a picked suggestion, so
     * any free text can be saved. Only the job branch uses code 200, which keeps job titles apart
     * from company names even though both name PerAddWorkActivity.
     */
    private View.OnClickListener seveOn = new View.OnClickListener() {

        private Intent intent;

        @Override
        public void onClick(View v) {
            if (type == 1) {
                Intent intent = new Intent(PerCompantNameActivity.this, PerAddWorkActivity.class);
                intent.putExtra("realname", ed_search.getText().toString());
                setResult(100, intent);
                finish();
            } else if (type == 2) {
                intent = new Intent(PerCompantNameActivity.this, PerAddWorkActivity.class);
                intent.putExtra("realname", ed_search.getText().toString());
                setResult(200, intent);
                finish();
            } else if (type == 3) {
                intent = new Intent(PerCompantNameActivity.this, PerAddEducationActivity.class);
                intent.putExtra("realname", ed_search.getText().toString());
                setResult(100, intent);
                finish();
            }
        }
    };

    private void initIntent() {
        Intent intent = getIntent();
        // Reads type before the prefill below, because setText fires the watcher, and the watcher
        // needs the type to choose which search to send.
        type = intent.getIntExtra("type", -1);
        search = intent.getStringExtra("realname");
        // Prefills only non-empty text, so a missing or blank name leaves the hint visible and
        // sends no initial search.
        if (!TextUtils.isEmpty(search)) {
            ed_search.setText(search);
        }

        if (type == 1) {//查询公司
            // Replaces the default toolbar with a type-specific title, and routes save through
            // seveOn so the result code follows the type.
            mToolBar.setStatusBackEndTitle("公司名称", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, seveOn);
            ed_search.setHint("请输入公司名称");
            // Only the adapter for the current type is created; the other two stay null. Each
            // search callback uses just its own adapter.
            adapter = new PerAddWorkNameAdapter(this);
            adapter.setOnItemClickListener(this);
            recyclerview.setAdapter(adapter);
        } else if (type == 2) {//查询职位
            mToolBar.setStatusBackEndTitle("职位名称", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, seveOn);
            ed_search.setHint("请输入职位名称");
            jobadapter = new PerJobNameAdapter(this);
            jobadapter.setOnItemClickListener(this);
            recyclerview.setAdapter(jobadapter);
        } else if (type == 3) {//学校名称
            mToolBar.setStatusBackEndTitle("学校名称", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, seveOn);
            ed_search.setHint("请输入学校名称");
            schoolAdapter = new PerSchoolNameAdapter(this);
            schoolAdapter.setOnItemClickListener(this);
            recyclerview.setAdapter(schoolAdapter);
        }
    }

    @Override
    public PerPageAddWorkModel createModel() {
        return new PerPageAddWorkModelImpl();
    }

    @Override
    public PerPageAddWorkView createView() {
        return this;
    }

    @Override
    public PerPageAddWorkPresenter createPresenter() {
        return new PerPageAddWorkPresenter();
    }

    /**
     * Load failures are ignored, so the previous suggestions stay on screen.
     */
    @Override
    public void loadDataFailed(String dataErrorMsg) {

    }

    @Override
    public void loadMoreDataFailed(String dataErrorMsg) {

    }

    @Override
    public void SearchCompanyNameResult(boolean success, String dataErrorMsg, List<ItemPostContent> list) {
        // On failure the list is left as it was. The dataErrorMsg is not shown.
        if (success) {
            adapter.setData(list);
        }
    }

    @Override
    public void SearchJobNameResult(boolean success, String dataErrorMsg, List<String> list) {
        // Job results are plain strings, so the adapter holds the names directly, without an item
        // object.
        if (success) {
            jobadapter.setData(list);
        }
    }

    @Override
    public void SearchSchoolNameResult(boolean success, String dataErrorMsg, List<ItemPerEduInfo> list) {
        // School results arrive as ItemPerEduInfo, whose getSchool value is what a tap returns.
        if (success) {
            schoolAdapter.setData(list);
        }

    }

    /**
     * The add, delete and update callbacks come from the shared view interface. This screen only
     * searches, so they do nothing.
     */
    @Override
    public void addWorkExpResult(boolean success, String dataErrorMsg) {

    }

    @Override
    public void deleteWorkExpResult(boolean success, String dataErrorMsg) {

    }

    @Override
    public void updateWorkExpResult(boolean success, String dataErrorMsg) {

    }

    @Override
    public void onItemClick(@NonNull View v, int position) {
        if (type == 1) {//查询公司
            ItemPostContent data = adapter.getData(position);
            if (data != null && !TextUtils.isEmpty(data.getRealname())) {
                Intent intent = new Intent(this, PerAddWorkActivity.class);
                intent.putExtra("realname", data.getRealname());
                setResult(100, intent);
                finish();
            }
        } else if (type == 2) {//查询职位
            String data = jobadapter.getData(position);
            if (!TextUtils.isEmpty(data)) {
                Intent intent = new Intent(this, PerAddWorkActivity.class);
                intent.putExtra("realname", data);
                setResult(200, intent);
                finish();
            }
        } else if (type == 3) {//学校名称
            // Schools return with code 100 like companies. The two are kept apart only by the
            // activity that started this screen.
            ItemPerEduInfo data = schoolAdapter.getData(position);
            if (data != null && !TextUtils.isEmpty(data.getSchool())) {
                Intent intent = new Intent(this, PerAddEducationActivity.class);
                intent.putExtra("realname", data.getSchool());
                setResult(100, intent);
                finish();
            }

        }
    }
}
