/*
 * Shows a back-titled toolbar and a vertical list of six fixed achievement categories, each with a
 * title and a prompt line. onCreate binds the views, then initData builds the rows, hands them to
 * PerAddAchieveAdapter and installs a click listener. A tap maps the row position to one of six
 * edit activities, which is opened through IntentUtil with null as the third argument. The list
 * order and the switch cases must stay in step, because positions are matched only by index.
 */
package com.mivebex.openhr.home.minenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.mineself.activity.achieve.certify.PerEditCertifyActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.honor.PerEditHonorActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.organ.PerEditOrganActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.patent.PerEditPatentActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.project.PerEditProjectActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.publish.PerEditPublishActivity;
import com.mivebex.openhr.home.mineself.adapter.PerAddAchieveAdapter;
import com.mivebex.openhr.home.mineself.item.ItemPerAddAchieve;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class EnpAddHonorActivity extends BaseDefaultAcitivty {
    private CustomToolBar mToolBar;
    private RecyclerView mRecyclerView;
    private List<ItemPerAddAchieve> mDataList;

    /**
     * initView must run before initData, since initData calls methods on mToolBar and
     * mRecyclerView and would fail on null fields otherwise.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_add_achieve);

        initView();
        initData();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolBar);
        mRecyclerView = findViewById(R.id.recyclerview);
    }

    private void initData() {
        // The back action only finishes this activity; nothing is saved here.
        mToolBar.setStatusBackLeftTitle("荣誉", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Rows are added in the order that onItemClick's switch expects: index 0 is publications
        // through index 5 is organisations. Inserting or moving a row shifts every later case.
        mDataList = new ArrayList<>();
        LinearLayoutManager linear = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linear);
        PerAddAchieveAdapter adapter = new PerAddAchieveAdapter(this);
        mRecyclerView.setAdapter(adapter);

        mDataList.add(new ItemPerAddAchieve("出版作品", "添加出版作品，将会提高被关注的概率。"));
        mDataList.add(new ItemPerAddAchieve("资格认证", "添加资格认证，将会吸引更多的浏览者。"));
        mDataList.add(new ItemPerAddAchieve("专利发明", "添加专利发明，能让你更胜一筹。"));
        mDataList.add(new ItemPerAddAchieve("所做项目", "添加所做项目，展示你的团队精神，动手能力。"));
        mDataList.add(new ItemPerAddAchieve("荣誉奖项", "荣誉奖项，让你的经历更加出色精彩。"));
        mDataList.add(new ItemPerAddAchieve("参与组织", "列出你参与的组织或社区，吸引志同道合的人。"));

        // The adapter gets the filled list after it is attached, so the rows show once the data is
        // added.
        adapter.addData(mDataList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position is the tapped row's index in mDataList. Any index outside 0 to 5 falls
                // to the default case and does nothing.
                switch (position) {
                    case 0://出版作品
                        // Each case uses the same call with a different target class. Only the
                        // class changes per row.
                        IntentUtil.getInstance().intentAction(EnpAddHonorActivity.this, PerEditPublishActivity.class, null);
                        break;
                    case 1://资格认证
                        IntentUtil.getInstance().intentAction(EnpAddHonorActivity.this, PerEditCertifyActivity.class, null);
                        break;
                    case 2://专利发明
                        IntentUtil.getInstance().intentAction(EnpAddHonorActivity.this, PerEditPatentActivity.class, null);
                        break;
                    case 3://所做项目
                        IntentUtil.getInstance().intentAction(EnpAddHonorActivity.this, PerEditProjectActivity.class, null);
                        break;
                    case 4://荣誉奖项
                        IntentUtil.getInstance().intentAction(EnpAddHonorActivity.this, PerEditHonorActivity.class, null);
                        break;
                    case 5://参与组织
                        IntentUtil.getInstance().intentAction(EnpAddHonorActivity.this, PerEditOrganActivity.class, null);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
