/*
 * Lists the achievements of one category for one user, fetched through the MVP presenter. A tap
 * either opens the entry's web page or, when editing is allowed, opens that category's edit
 * screen. The launching bundle supplies the category (aiCateId, numbered 1 to 8 in the same order
 * as the add screen's rows), kind, userType and aiUserId. initIntent reads these and initView
 * builds the toolbar title and adapter from them, in that order, in onCreate and again in
 * onNewIntent. onResume requests the list every time, and getAchieveListResult hides the load view
 * and fills the adapter.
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
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.certify.PerEditCertifyActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.course.PerEditCourseActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.honor.PerEditHonorActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.language.PerEditLanguageActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.organ.PerEditOrganActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.patent.PerEditPatentActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.project.PerEditProjectActivity;
import com.mivebex.openhr.home.mineself.activity.achieve.publish.PerEditPublishActivity;
import com.mivebex.openhr.home.mineself.adapter.PerAchieveListAdapter;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoList;
import com.mivebex.openhr.mvp.model.PerAchieveListModel;
import com.mivebex.openhr.mvp.model.PerAchieveListModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPageAchieveListPresenter;
import com.mivebex.openhr.mvp.view.PerAchieveListView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerAchieveListActivity extends BaseAcitivty<PerAchieveListModel, PerAchieveListView, PerPageAchieveListPresenter> implements
        PerAchieveListView, OnItemClickListener {

    // Data Type
    private int type;
    /**
     * kind 1 makes the list editable: a footer layout is added and row taps open the edit screens.
     * Any other value leaves only the link view active.
     */
    private int kind;
    /**
     * userType 1 sends the back result to PagePerHomeActivity; every other value, including the -1
     * default, sends it to PageEnpHomeActivity.
     */
    private int userType;
    /**
     * The user whose achievements are fetched; it goes into the request parameters together with
     * type.
     */
    private int aiUserId;

    // Adapter
    private PerAchieveListAdapter mAdapter;

    // LoadView
    private LoadView loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_achieve_list);
        initIntent();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that initIntent reads the new extras rather than those of
        // the first launch. initView then rebuilds the adapter for the new type and kind, and the
        // onResume that follows reloads the data.
        setIntent(intent);
        initIntent();
        initView();
    }

    /**
     * InitIntent
     */
    private void initIntent() {
        Bundle mBundle = getIntent().getExtras();
        // Missing keys fall back to -1, which matches no category and no kind. With no extras at
        // all, the fields keep their previous values, which are 0 on first launch.
        if(mBundle != null) {
            type = mBundle.getInt( "aiCateId", -1 );
            kind = mBundle.getInt( "kind", -1 );
            userType = mBundle.getInt( "userType", -1 );
            aiUserId = mBundle.getInt( "aiUserId", -1 );
        }
    }

    /**
     * InitView
     */
    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        // The load view stays up until getAchieveListResult dismisses it. If presenter is null,
        // initData sends nothing and the view stays shown.
        loadDialog.show();
        CustomToolBar toolBar =  findViewById(R.id.toolBar);
        toolBar.setStatusBackLeftTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userType == 1) {
                    Intent i_add = new Intent( PerAchieveListActivity.this, PagePerHomeActivity.class );
                    setResult(PagePerHomeActivity.ITEM_RESULTCODE_ACHIEVE, i_add);
                    finish();
                } else {
                    Intent i_add = new Intent( PerAchieveListActivity.this, PageEnpHomeActivity.class );
                    setResult(PageEnpHomeActivity.ITEM_RESULTCODE_ACHIEVE, i_add);
                    finish();
                }
            }
        });

        // The category numbers here, in onItemClick and in the edit routing must agree. An unknown
        // type leaves the title empty.
        switch (type) {
            case 1:
                toolBar.setStatusBackLeftStr( "出版作品" );
                break;
            case 2:
                toolBar.setStatusBackLeftStr( "资格认证" );
                break;
            case 3:
                toolBar.setStatusBackLeftStr( "专利发明" );
                break;
            case 4:
                toolBar.setStatusBackLeftStr( "所做项目" );
                break;
            case 5:
                toolBar.setStatusBackLeftStr( "荣誉奖项" );
                break;
            case 6:
                toolBar.setStatusBackLeftStr( "所学课程" );
                break;
            case 7:
                toolBar.setStatusBackLeftStr( "语言能力" );
                break;
            case 8:
                toolBar.setStatusBackLeftStr( "参与组织" );
                break;
            default:
                break;
        }

        RecyclerView mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //Adapter
        mAdapter = new PerAchieveListAdapter(this, type, kind);
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        // The footer appears only for kind 1, the same condition that enables edit taps.
        if(kind == 1){
            mAdapter.addFootLayout(R.layout.layout_popup_foot_achadd);
        }
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * initData
     */
    private void initData() {
        // Parameters come from the category and the user id; the answer comes back through
        // getAchieveListResult.
        if (presenter != null) {
            presenter.getAchieveList(HttpParamsUtils.genShowAchieveListParams(type, aiUserId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onItemClick(@NonNull View v, int position) {
        // position indexes the adapter's current data, and the same item feeds both the web link
        // and the edit screen.
        ItemPerAchieveInfoList achieves = mAdapter.getData().get(position);
        // A tap on the tv_fourth view opens the entry's url in WebViewActivity under the
        // category's title, whatever kind is. This list stays open.
        if (v.getId() == R.id.tv_fourth) {
            Bundle bundle2 = new Bundle();
            switch (type) {
                case 1:
                    bundle2.putString("title", getString(R.string.str_achieve_publish));
                    break;
                case 2:
                    bundle2.putString("title", getString(R.string.str_achieve_certify));
                    break;
                case 3:
                    bundle2.putString("title", getString(R.string.str_achieve_patent));
                    break;
                case 4:
                    bundle2.putString("title", getString(R.string.str_achieve_project));
                    break;
                case 5:
                    bundle2.putString("title", getString(R.string.str_achieve_honor));
                    break;
                case 6:
                    bundle2.putString("title", getString(R.string.str_achieve_course));
                    break;
                case 7:
                    bundle2.putString("title", getString(R.string.str_achieve_language));
                    break;
                case 8:
                    bundle2.putString("title", getString(R.string.str_achieve_organ));
                    break;
                default:
                    break;
            }
            bundle2.putString("url", achieves.getUrl());
            IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, WebViewActivity.class, bundle2);
        } else {
            // Any other tap edits only when kind is 1. Unlike the add screen, this activity does
            // not finish, so its onResume reloads the list when the user comes back from the
            // editor.
            if (kind == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt( "kind", 1 );
                bundle.putSerializable("object", achieves);
                switch (type) {
                    case 1:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditPublishActivity.class, bundle );
                        break;
                    case 2:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditCertifyActivity.class, bundle );
                        break;
                    case 3:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditPatentActivity.class, bundle );
                        break;
                    case 4:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditProjectActivity.class, bundle );
                        break;
                    case 5:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditHonorActivity.class, bundle );
                        break;
                    case 6:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditCourseActivity.class, bundle );
                        break;
                    case 7:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditLanguageActivity.class, bundle );
                        break;
                    case 8:
                        IntentUtil.getInstance().intentAction( PerAchieveListActivity.this, PerEditOrganActivity.class, bundle );
                        break;
                }
            }
        }
    }

    /**
     * MVP
     */
    @Override
    public void getAchieveListResult(boolean isOk, String msg, List<ItemPerAchieveInfoList> beanLists) {
        // The load view is dismissed first so it goes away on success and failure alike.
        loadDialog.dismiss();
        if (isOk) {
            // A successful but empty result clears the adapter's current rows and shows the
            // message.
            if (beanLists != null && beanLists.size() > 0) {
                mAdapter.setData(beanLists);
            } else {
                mAdapter.setData(new ArrayList<ItemPerAchieveInfoList>());
                ToastUtil.showToast(msg);
            }
        } else {
            // On failure the adapter gets null rather than the empty list used for a successful
            // empty answer, which keeps the two cases apart.
            mAdapter.setData(null);
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Empty body, so a call here leaves the load view showing.
     */
    @Override
    public void loadDataFailed(String failure) {

    }

    @Override
    public void loadMoreDataFailed(String failure) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * createPresenter, createModel and createView supply the MVP parts to BaseAcitivty. This
     * activity is itself the view that receives getAchieveListResult.
     */
    @Override
    public PerPageAchieveListPresenter createPresenter() {
        return new PerPageAchieveListPresenter();
    }

    @Override
    public PerAchieveListModel createModel() {
        return new PerAchieveListModelImpl();
    }

    @Override
    public PerAchieveListView createView() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same choice as the toolbar back arrow: userType 1 returns to the personal home with
            // its result code, and anything else returns to the enterprise home with that screen's
            // code.
            if (userType == 1) {
                Intent i_add = new Intent( PerAchieveListActivity.this, PagePerHomeActivity.class );
                setResult(PagePerHomeActivity.ITEM_RESULTCODE_ACHIEVE, i_add);
                finish();
            } else {
                Intent i_add = new Intent( PerAchieveListActivity.this, PageEnpHomeActivity.class );
                setResult(PageEnpHomeActivity.ITEM_RESULTCODE_ACHIEVE, i_add);
                finish();
            }
        }
        return super.onKeyDown( keyCode, msg );
    }

}
