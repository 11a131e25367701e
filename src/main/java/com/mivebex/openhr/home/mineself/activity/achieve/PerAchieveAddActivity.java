/*
 * Shows the kinds of achievement a user can add, and opens the matching edit screen when one is
 * tapped. initView wires the toolbar and an empty adapter once in onCreate. initData fills the
 * adapter on every onResume from the user type held in ConstantData. onItemClick maps the tapped
 * row position back to a kind by that same user type, so the row order in initData and the case
 * numbers in onItemClick must change together. Both the toolbar back arrow and the hardware back
 * key return ITEM_RESULTCODE_ACHIEVE to the caller before finishing.
 */
package com.mivebex.openhr.home.mineself.activity.achieve;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.certify.PerEditCertifyActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.course.PerEditCourseActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.honor.PerEditHonorActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.language.PerEditLanguageActivity;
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

public class PerAchieveAddActivity extends BaseDefaultAcitivty implements OnItemClickListener {

    //Adapter
    private PerAddAchieveAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_add_achieve);
        initView();
    }

    /**
     * 加载View
     */
    private void initView() {
        CustomToolBar toolBar =  findViewById(R.id.toolBar);
        // The back arrow sets the same result and intent as onKeyDown, so the caller gets one
        // result however the user leaves.
        toolBar.setStatusBackLeftTitle("成就", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_add = new Intent( PerAchieveAddActivity.this, PagePerHomeActivity.class );
                setResult(PagePerHomeActivity.ITEM_RESULTCODE_ACHIEVE, i_add);
                finish();
            }
        });

        RecyclerView mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //Adapter
        mAdapter = new PerAddAchieveAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is this activity, so taps arrive in onItemClick with the row position in
        // the list that initData built.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on each resume, and the user type is read from ConstantData again
        // each time.
        initData();
    }

    // 给RecycleView设置数据
    private void initData() {
        // Row counts by user type: type 1 gets 8 rows (7 below plus organisation), type 2 gets 6
        // (5 plus organisation), and any other type gets only the organisation row. The two typed
        // lists share titles, but each has its own description text.
        List<ItemPerAddAchieve> mAchieve = new ArrayList<>();
        if (ConstantData.getUserInfo().getUserType() == 1) {
            mAchieve.add( new ItemPerAddAchieve( "出版作品","添加出版作品，展示个人才华，提高浏览点击。" ) );
            mAchieve.add( new ItemPerAddAchieve( "资格认证","添加资格认证，既能锦上添花，又能吸引关注。" ) );
            mAchieve.add( new ItemPerAddAchieve( "专利发明","添加专利发明，彰显个人实力，让你更胜一筹。" ) );
            mAchieve.add( new ItemPerAddAchieve( "所做项目","添加项目经历，证明工作经验，展现团队精神。" ) );
            mAchieve.add( new ItemPerAddAchieve( "荣誉奖项","添加荣誉奖项，塑造个人形象，介绍更加出色。" ) );
            mAchieve.add( new ItemPerAddAchieve( "所学课程","添加学习课程，展示自身技能，让你脱颖而出。" ) );
            mAchieve.add( new ItemPerAddAchieve( "语言能力","添加语言能力，更易升职加薪，方便转职海外。" ) );
        } else if (ConstantData.getUserInfo().getUserType() == 2) {
            mAchieve.add( new ItemPerAddAchieve( "出版作品","添加出版作品，传播企业文化，塑造企业形象。" ) );
            mAchieve.add( new ItemPerAddAchieve( "资格认证","添加资格认证，提升企业资质，吸引更多关注。" ) );
            mAchieve.add( new ItemPerAddAchieve( "专利发明","添加专利发明，展示企业实力，增强竞争优势。" ) );
            mAchieve.add( new ItemPerAddAchieve( "所做项目","添加项目案例，助力市场竞争，促进企业发展。" ) );
            mAchieve.add( new ItemPerAddAchieve( "荣誉奖项","添加荣誉奖项，提升品牌价值，树立行业标杆。" ) );
        }
        // This row is added for every user type and always comes last, so its position is 7 for
        // type 1, 5 for type 2 and 0 otherwise.
        mAchieve.add( new ItemPerAddAchieve( "参与组织","添加参与组织，共享公共资源，吸引同道中人。" ) );
        mAdapter.setData( mAchieve );
    }

    @Override
    public void onItemClick(@NonNull View v, final int position) {
        Bundle bundle = new Bundle();
        // Sends kind 0 with no object, unlike PerAchieveListActivity, which sends kind 1 together
        // with the tapped item under "object".
        bundle.putInt( "kind", 0 );
        // The case numbers follow the row order built in initData, counted from 1. They are not
        // category ids. Other user types have only the organisation row, which maps to case 8.
        int userType = ConstantData.getUserInfo().getUserType();
        // Example: a type 2 user taps the sixth row, position 5, which gives case 6, and the type
        // check inside case 6 sends it to the organisation editor. A type 1 user at position 5
        // reaches the course editor instead.
        switch (userType == 1 || userType == 2 ? position + 1 : 8) {
            case 1:
                IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditPublishActivity.class, bundle );
                finish();
                break;
            case 2:
                IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditCertifyActivity.class, bundle );
                finish();
                break;
            case 3:
                IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditPatentActivity.class, bundle );
                finish();
                break;
            case 4:
                IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditProjectActivity.class, bundle );
                finish();
                break;
            case 5:
                IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditHonorActivity.class, bundle );
                finish();
                break;
            case 6:
                // Case 6 is shared: for type 1 the sixth row is courses, and for type 2 it is the
                // last row, organisation. Other types never reach it because they map straight to
                // case 8.
                if (ConstantData.getUserInfo().getUserType() == 1) {
                    IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditCourseActivity.class, bundle );
                    finish();
                } else if (ConstantData.getUserInfo().getUserType() == 2) {
                    IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditOrganActivity.class, bundle );
                    finish();
                }
                break;
            case 7:
                IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditLanguageActivity.class, bundle );
                finish();
                break;
            // Only the type 1 list has an eighth row; other types come here from their only row.
            case 8:
                IntentUtil.getInstance().intentAction( PerAchieveAddActivity.this, PerEditOrganActivity.class, bundle );
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Only the back key is handled here. The result is set before finish so the caller
        // receives it, and the key is still passed on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i_add = new Intent( PerAchieveAddActivity.this, PagePerHomeActivity.class );
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_ACHIEVE, i_add);
            finish();
        }
        return super.onKeyDown( keyCode, msg );
    }
}
