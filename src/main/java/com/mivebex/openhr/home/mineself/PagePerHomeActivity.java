/*
 * Shows a user's personal home page, either the viewer's own (kind 1) or another user's (kind 0),
 * as one RecyclerView of sections with a tab bar that follows the scroll. Each onResume starts a
 * chain of requests in a fixed order: basic info, work, education, expertise, achievements, job
 * sheets, circles, shared posts, and then a direct OkGo post for odd jobs. Each result callback
 * caches its list and starts the next request. The last step calls bindData, which turns the
 * cached lists into mData items and records where each section starts in mDataTab, so tabs can
 * jump there. Header, toolbar and item clicks open login, certification, web pages or editors, and
 * a picked avatar goes to OssService while the main-thread handler shows the finished upload and
 * reports it to the server.
 */
package com.mivebex.openhr.home.mineself;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.alipay.Base64;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrContact;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferPerActivity;
import com.mivebex.openhr.home.index.multitem.ItemOddJobInfo;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.entity.TabEntity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpPageActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpInnerActivity;
import com.mivebex.openhr.home.mine.activity.integrity.PerWpPageActivity;
import com.mivebex.openhr.home.mine.popwindow.IntroductionPopup;
import com.mivebex.openhr.home.mine.popwindow.SharePopup;
import com.mivebex.openhr.home.mineself.activity.PerPageBasicInfoActivity;
import com.mivebex.openhr.home.mineself.activity.PerPageCardActivity;
import com.mivebex.openhr.home.mineself.activity.exper.PerExperMoreActivity;
import com.mivebex.openhr.home.mineself.adapter.PageHomeMultiAdapter;
import com.mivebex.openhr.home.mineself.item.ItemPerHomeTabContent;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerAchieve;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerAdd;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerAddNow;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerAddSheet;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerClrcle;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerEdu;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerExpertise;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerOddJob;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerPageArticle;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerPageDynamic;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerSheet;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerTitle;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerWork;
import com.mivebex.openhr.home.mineself.popwindow.PageTitlePopup;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoShow;
import com.mivebex.openhr.mvp.item.ItemPerBasicInfo;
import com.mivebex.openhr.mvp.item.ItemPerEduInfo;
import com.mivebex.openhr.mvp.item.ItemPerSheetListInfo;
import com.mivebex.openhr.mvp.item.ItemPerWorkExpInfo;
import com.mivebex.openhr.mvp.model.PerPageModel;
import com.mivebex.openhr.mvp.model.PerPageModelImpl;
import com.mivebex.openhr.mvp.presenter.PerPagePresenter;
import com.mivebex.openhr.mvp.view.PerPageView;
import com.mivebex.openhr.utils.EmojiUtil;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.pictureselector.PictureSelector;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.webview.WebViewActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 个人主页界面
 * 代码中 Per 为 individual 简写
 */
public class PagePerHomeActivity extends BaseAcitivty<PerPageModel, PerPageView, PerPagePresenter>
        implements View.OnClickListener, PerPageView, OnItemClickListener {

    /**
     * Request code passed to PictureSelector when the own-page avatar is tapped; onActivityResult
     * uploads the chosen file with upload code 1, which the handler treats as a head picture.
     */
    private static final int ALBUM_REQUEST_CODE_FRONT  = 1024;
    /**
     * Request code whose result onActivityResult uploads with upload code 2, which the handler
     * shows as the page background.
     */
    private static final int ALBUM_REQUEST_CODE_BG = 2024;
    /**
     * Set by initIntent before initView runs, so it decides which listeners and sections exist; on
     * the own page, requests use the logged-in user's id instead of userId.
     */
    private int kind = 0; //0-别人主页，1-自己主页
    /**
     * Read from the "userId" extra, defaulting to 0; it is also the id shared, followed, chatted
     * with and compared against the logged-in user to force kind 1.
     */
    private int userId; //谁的个人主页
    /**
     * Mirrors the follow button's selected state through setBtnAttent, and decides whether a tap
     * on it sends a follow or an unfollow request.
     */
    private boolean isAttentUser;
    /**
     * When true, back navigation goes to ShrHomeActivity instead of simply closing this page.
     */
    private boolean isRegister;
    /**
     * Only looked up on another user's page, so setBtnAttent must not run on the own page.
     */
    private Button btnAttent;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private CommonTabLayout mTabLayout;
    private RelativeLayout rl_tablayout;
    private RelativeLayout relRefresh;
    private LoadView loadview;
    private TextView tvNickName,tvLocation,tvSignature,tv_size_prestige,tv3;
    private String introduction;
    private String signature;
    private String nickName;
    private ImageView iv_personal_details, iv_per_eq, iv_per_iq, iv_per_aq, iv_per_pdp;
    private RelativeLayout  relBoy, relGirl;
    private int userType;
    private CircleImageView mHeadPortrait;
    private CommonDialog commonDialog;
    private SharePopup mSharePopup;
    private PageTitlePopup pageTitlePopup;
    /**
     * Index into mDataTab of the section shown at the top; bindData scrolls back to it after each
     * rebuild, so a reload keeps the user in the same section.
     */
    private int currentTabPosition;
    /**
     * Uploader used by onActivityResult; created in initOSS, which therefore must run before any
     * picture result arrives.
     */
    private OssService mService;
    private UIDisplayer mUIDisplayer;
    private CustomToolBar mToolBar;
    /**
     * Last basic-info result, stored even when the request failed, so it can be null; the avatar
     * picker and the upload handler read it.
     */
    private ItemPerBasicInfo itemPerBasicInfo;
    /**
     * Work item the user last tapped "apply join" on; applyJoinWpResult only opens the inner page
     * when it is set.
     */
    private ItemPerWork itemPerWork;
    /**
     * Each list below is replaced with a fresh empty list at the start of its callback and filled
     * only on a successful non-empty result, so bindData sees either data or an empty list.
     */
    private List<ItemPerWorkExpInfo> listPerWork;
    private List<ItemPerEduInfo> listPerEducation;
    private List<ItemCommonTagInfo> listPerExpertise;
    private List<ItemPerAchieveInfo> listPerAchieve;
    private List<ItemPerSheetListInfo> listPerSheet;
    private List<CircleItem> listCircle;
    private List<ItemInfoShare> listShare;
    private List<ItemOddJobInfo.ListBean> listOddJob;
    /**
     * Flat item list for PageHomeMultiAdapter; bindData clears and refills it in section order, so
     * positions in mDataTab index into it.
     */
    private List<IMultiItem> mData;
    private PageHomeMultiAdapter mAdapter;
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * One entry per section present, holding the tab title and the mData index of that section's
     * first row; scrolling and tab taps both use it.
     */
    private List<ItemPerHomeTabContent> mDataTab;
    /**
     * Set right after a tab tap scrolls the list, so the next onScrolled call is skipped and does
     * not re-pick the tab from the first visible row.
     */
    private boolean isTabSelectedStatus = false;

    //请求条目跳转回来
    public static final int ITEM_REQUEST_PER = 10000;
    /**
     * Result codes that editors return for ITEM_REQUEST_PER; isItemResult maps each one to the tab
     * whose title matches its section.
     */
    public static final int ITEM_RESULTCODE_WORK = 10001;
    public static final int ITEM_RESULTCODE_EDU = 10002;
    public static final int ITEM_RESULTCODE_EXPERTISE = 10003;
    public static final int ITEM_RESULTCODE_ACHIEVE = 10004;
    public static final int ITEM_RESULTCODE_SHEET = 10005;
    public static final int ITEM_RESULTCODE_NEWACTIVITY = 10006;
    public static final int ITEM_RESULTCODE_CIRCLE = 10007;
    /**
     * First visible adapter position, refreshed on each scroll that is not caused by a tab tap.
     */
    private int mPosition = 0;
    /**
     * Tab index chosen by isItemResult from an editor's result code, or -1 for an unknown code.
     */
    private int resultTabIndex = -1;
    /**
     * Two more ITEM_REQUEST_PER result codes, for the posts section and the odd-job section.
     */
    public static  final  int ITEM_RESULTCODE_DYNAMIC = 10008;
    public static  final  int ITEM_RESULTCODE_ODDJOB = 10009;

    /**
     * The order matters: initIntent sets kind and userId, initToolbar and initView read kind to
     * pick buttons and listeners, and initRecy creates the adapter that bindData later fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home_per);
        initIntent();
        initToolbar();
        initView();
        initRecy();
    }

    /**
     * Reloading here refreshes every section after returning from an editor, and the item delete
     * listeners call this method directly to rebuild the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Only userId, kind and isRegister are updated from the new intent; the listeners set up by
     * initView keep the kind the page was created with, and the onResume that follows reloads data
     * for the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            userId = mBundle.getInt("userId", 0);
            if (ConstantData.getIsLogin()){
                if (userId == ConstantData.getUserInfo().getUserId()) {//自己的主页
                    kind = 1;
                }else {
                    kind = mBundle.getInt("kind", 0); //0-外来，1-自己
                }
            }else {
                kind = mBundle.getInt("kind", 0); //0-外来，1-自己
            }
            isRegister = mBundle.getBoolean("isRegister", false);
        }
    }

    /**
     * If the logged-in user's id equals the requested id, kind becomes 1 whatever the "kind" extra
     * says. For example, a logged-in user with id 7 opening userId 7 with kind 0 gets the own-page
     * layout; logged out, the extra is used as is.
     */
    private void initIntent() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            userId = mBundle.getInt("userId", 0);
            if (ConstantData.getIsLogin()){
                if (userId == ConstantData.getUserInfo().getUserId()) {//自己的主页
                    kind = 1;
                }else {
                    kind = mBundle.getInt("kind", 0); //0-外来，1-自己
                }
            }else {
                kind = mBundle.getInt("kind", 0); //0-外来，1-自己
            }
            isRegister = mBundle.getBoolean("isRegister", false);
        }
    }

    /**
     * nickName is still empty during onCreate, so the title starts as the placeholder string and
     * reqPerBasicInfoResult replaces it. The edit button gets a listener only on the own page.
     */
    private void initToolbar(){
        mToolBar = findViewById(R.id.toolBar);
        String toolbarTitle = TextUtils.isEmpty(nickName) ? getString(R.string.str_null_string) :  String.format("%s的主页", nickName);
        mToolBar.setStatusBackEditTitle(toolbarTitle,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isRegister) {//从注册页面过来，点击toobal左侧按钮直接回到首页
                            Intent intent = new Intent(PagePerHomeActivity.this, ShrHomeActivity.class);
                            // With CLEAR_TOP and SINGLE_TOP, an existing home activity is brought
                            // forward and the activities above it, including this one, are closed
                            // instead of a new home being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }
                }, kind == 1 ? editListener : null,shareListener,cadeListener);
    }

    /**
     * Shows the loading view until bindData or loadDataFailed dismisses it, then binds the header
     * views and attaches click handlers that depend on kind.
     */
    private void initView(){
        loadview = findViewById(R.id.loadview);
        loadview.show();

        relRefresh = findViewById(R.id.layout_refresh);
        relRefresh.setVisibility(View.GONE);

        RelativeLayout rl_prestige = findViewById(R.id.rl_prestige);  //名声部分
        mHeadPortrait = findViewById(R.id.civ_head_portrait);  //头像
        iv_per_iq = findViewById(R.id.iv_per_iq);
        iv_per_aq = findViewById(R.id.iv_per_aq);
        iv_per_eq = findViewById(R.id.iv_per_eq);
        iv_per_pdp = findViewById(R.id.iv_per_pdp);
        relGirl = findViewById(R.id.rel_girl);
        relBoy = findViewById(R.id.rel_boy);
        tvNickName = findViewById(R.id.tv_nickname);
        tvLocation = findViewById(R.id.tv_location);
        tvSignature = findViewById(R.id.tv_signature);
        tv_size_prestige = findViewById(R.id.tv_size_prestige);
        iv_personal_details = findViewById(R.id.iv_personal_details);
        rl_tablayout = findViewById(R.id.rl_tablayout);
        RelativeLayout rl1 = findViewById(R.id.rel1);
        RelativeLayout rl2 = findViewById(R.id.rel2);
        RelativeLayout rl3 = findViewById(R.id.rel3);
        tv3 = findViewById(R.id.tv3);

        RelativeLayout rl4 = findViewById(R.id.rel4); //体检
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);

        RelativeLayout rl_information = findViewById(R.id.rl_information);

        // On the own page the info and prestige blocks are clickable; on another user's page the
        // prestige block is hidden.
        if (kind == 1) {
            rl_information.setOnClickListener(this);
            rl_prestige.setOnClickListener(this);
        } else if (kind == 0) {//别人的主页才可能显示完整性
            rl_prestige.setVisibility(View.GONE);
            // The integrity label is shown only when a logged-in type-1 user views someone else's
            // page.
            if (ConstantData.getIsLogin())  {
                if( ConstantData.getUserInfo().getUserType()==1){ //看企业时不显示，完整性
                    tv3.setText(getString(R.string.str_integrity));
                }
            }
        }

        mTabLayout = findViewById(R.id.tablayout);
        mRecyclerView = findViewById(R.id.recyclerview);
        RelativeLayout rel_circleImageView = findViewById(R.id.rl_circleImageView);
        // The own page hides the bottom bar and lets the avatar container open the picker; another
        // user's page shows the contact and follow buttons instead.
        if (kind == 1){
            rel_circleImageView.setOnClickListener(this);
            RelativeLayout lin_bottom = findViewById(R.id.lin_bottom);
            lin_bottom.setVisibility(View.GONE);
        }else if (kind == 0){
            mHeadPortrait.setOnClickListener(this);
            rel_circleImageView.setVisibility(View.INVISIBLE);
            Button btn_contact = findViewById(R.id.btn_contact);
            btn_contact.setOnClickListener(this);
            btnAttent = findViewById(R.id.btn_attend);
            btnAttent.setOnClickListener(this);
            // The initial follow state comes from the local contact table: a row with friend
            // status 1 or my-attention status 1 counts as followed, and a missing row counts as
            // not followed.
            ShrContactDao shrContactDao = new ShrContactDao(this);
            ShrContact shrContact = shrContactDao.queryByCertainId(userId);
            if (shrContact == null){
                setBtnAttent(false);
            }else {
                if (shrContact.getFriendStatus()==1||shrContact.getMyAttentionStatus()==1){
                    setBtnAttent(true);
                }else {
                    setBtnAttent(false);
                }
            }
        }
        initOSS();
    }

    /**
     * mUIDisplayer gets this activity's main-looper handler, whose case 3 shows a finished upload;
     * mService is the uploader that onActivityResult calls.
     */
    private void initOSS() {
        mUIDisplayer = new UIDisplayer(handler);
        mService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", Config.BUCKET_NAME, mUIDisplayer);
    }

    /**
     * Sets up the list and a scroll listener that keeps the tab bar on the section at the top of
     * the screen.
     */
    private void initRecy() {
        mData = new ArrayList<>();

        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new PageHomeMultiAdapter();
        // Layout the adapter uses when it has no items.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips exactly one callback after a tab tap; without this, a short last section
                // that cannot reach the top would move the highlight back to an earlier tab.
                if (isTabSelectedStatus) {
                    isTabSelectedStatus = false;
                    return;
                }
                mPosition = mManager.findFirstVisibleItemPosition();

                // Finds the section holding the first visible row. With tab starts [0, 4, 9, 12],
                // row 10 matches index 2 because 9 <= 10 < 12, and row 15 reaches the last index,
                // 3, whose range is open-ended.
                if (mDataTab != null && mDataTab.size() > 0) {
                    for (int i = 0; i < mDataTab.size(); i++) {
                        if (i == mDataTab.size() -1) {
                            if (mPosition >= mDataTab.get(i).getTabPosition()) {
                                mTabLayout.setCurrentTab(i);
                            }
                            // Reaching the last index sets currentTabPosition to it even when its
                            // start has not been passed, which happens only if no earlier range
                            // matched.
                            currentTabPosition = i;
                            break;
                        } else {
                            if (mPosition >= mDataTab.get(i).getTabPosition() && mPosition < mDataTab.get(i + 1).getTabPosition()) {
                                mTabLayout.setCurrentTab(i);
                                currentTabPosition = i;
                                break;
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Rebuilds the tab titles from mDataTab on every bindData, so tabs match the sections present
     * for this kind and this data.
     */
    private void initTab() {
        tabEntities = new ArrayList<>();
        if (mDataTab != null && mDataTab.size() > 0) {
            String str[] = new String[mDataTab.size()];
            for (int i = 0; i < mDataTab.size(); i++) {
                str[i] = mDataTab.get(i).getTabTitle();
            }
            for (int i = 0; i < str.length; i++) {
                tabEntities.add(new TabEntity(str[i], 0, 0));
            }

            mTabLayout.setTabData(tabEntities);

            if (mData != null) {
                mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        currentTabPosition = position;
                        if (position <= tabEntities.size()) {
                            // Scrolls with offset 0 so the section's title row sits at the top of
                            // the list instead of scrolling to it smoothly.
                            int smoothScrollPosition = mDataTab.get(position).getTabPosition();
                            mManager.scrollToPositionWithOffset(smoothScrollPosition, 0);
                            isTabSelectedStatus = true;
                        }
                    }
                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            }

        }
    }

    /**
     * Only the first request is started here; each result callback starts the next one, ending in
     * bindData.
     */
    private void initData(){
        getPerBasicInfo(); //个人基本信息

    }

    /**
     * Pattern shared by the getters below: another user's page sends userId with a false flag, the
     * own page sends the logged-in id with true. If presenter is null, nothing is sent and the
     * chain stops here.
     */
    private void getPerBasicInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.reqPerBasicInfo(HttpParamsUtils.genPerPageCommonParams(false, userId));
            } else if (kind == 1) {
                presenter.reqPerBasicInfo(HttpParamsUtils.genPerPageCommonParams(true, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /**
     * Second link, started by reqPerBasicInfoResult whatever the basic-info outcome.
     */
    private void getPerWorkExpInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.reqPerWorkExpInfo(HttpParamsUtils.genPerPageCommonParams(false, userId));
            } else if (kind == 1) {
                presenter.reqPerWorkExpInfo(HttpParamsUtils.genPerPageCommonParams(true, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /**
     * Third link, started by reqPerWorkExpInfoResult.
     */
    private void getPerEduExpInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.reqPerEduExpInfo(HttpParamsUtils.genPerPageCommonParams(false, userId));
            } else if (kind == 1) {
                presenter.reqPerEduExpInfo(HttpParamsUtils.genPerPageCommonParams(true, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /**
     * Fourth link, started by reqPerEduExpInfoResult; both branches here pass a false flag.
     */
    private void getPerExpertiseInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.reqPerExpertiseInfo(HttpParamsUtils.genPerPageCommonParams(false, userId));
            } else if (kind == 1) {
                presenter.reqPerExpertiseInfo(HttpParamsUtils.genPerPageCommonParams(false, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /**
     * Fifth link, started by reqPerExpertiseInfoResult.
     */
    private void getPerAchieveInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.reqPerAchieveInfo(HttpParamsUtils.genPerPageCommonParams(false, userId));
            } else if (kind == 1) {
                presenter.reqPerAchieveInfo(HttpParamsUtils.genPerPageCommonParams(true, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /**
     * Sixth link, started by reqPerAchieveInfoResult.
     */
    private void getPerSheetListInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.reqPerSheetListInfo(HttpParamsUtils.genPerPageCommonParams(false, userId));
            } else if (kind == 1) {
                presenter.reqPerSheetListInfo(HttpParamsUtils.genPerPageCommonParams(true, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /**
     * Seventh link. On another user's page the posts query with page 1 is sent here as well as the
     * circle request; on the own page only the circle request is sent.
     */
    private void getPerCircleInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.self(HttpParamsUtils.genSelf(false, userId));
                presenter.getSelfQuery(HttpParamsUtils.getSelfQuery(false, userId, 1)); //别人的动态

            } else if (kind == 1) {
                presenter.self(HttpParamsUtils.genSelf(true, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /**
     * Started by selfResult. The own page passes id 0 with the true flag rather than the logged-in
     * id, while another user's page passes userId.
     */
    private void getPerDynamicInfo() {
        if (presenter != null) {
            if (kind == 0) {
                presenter.getSelfQuery(HttpParamsUtils.getSelfQuery(false, userId, 1));
            } else if (kind == 1) {
                presenter.getSelfQuery(HttpParamsUtils.getSelfQuery(true, 0, 1)); //自己主页--自己的动态
            }
        }
    }

    /**
     * Keeps label, selected state and isAttentUser in step, so the next tap sends the opposite
     * request.
     */
    private void setBtnAttent(boolean isAttent){
        if (isAttent){
            btnAttent.setText(getString(R.string.str_cancel_attent));
        }else {
            btnAttent.setText(getString(R.string.str_attention));
        }
        btnAttent.setSelected(isAttent);
        isAttentUser =isAttent;
    }

    /**
     * Attached only on the own page; opens the basic-info editor, and the onResume that follows
     * reloads the page.
     */
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, PerPageBasicInfoActivity.class, null);
        }
    };
    /**
     * Opens the card page with the current kind and userId, or sends a logged-out viewer to login.
     */
    private View.OnClickListener cadeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!ConstantData.getIsLogin()){
                IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, STLoginActivity.class, null);
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("kind",kind);
                bundle.putInt("userId",userId);
                IntentUtil.getInstance().intentAction(PagePerHomeActivity.this,PerPageCardActivity.class,bundle);
            }
        }
    };

    /**
     * Registered by reqPerBasicInfoResult only when special or introduction text exists; shows
     * both through IntroductionPopup.
     */
    private View.OnClickListener jjListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new IntroductionPopup(PagePerHomeActivity.this,introduction,signature).showPopupWindow();
        }
    };

    /**
     * Shares plain text through the system chooser. The link is the HTML base, then
     * Url.URL_WEB_GRZY, then the Base64 of userId's decimal digits, so userId 123 encodes the
     * bytes of "123".
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, "共享人才个人主页"+"\r\n"+ ConstantData.getHtmlUrl()+Url.URL_WEB_GRZY+Base64.encode((userId+"").getBytes()));
            Intent chooser = Intent.createChooser(intent, "分享");
            startActivity(chooser);
        }
    };

    /**
     * The test-image cases are clickable only after reqPerBasicInfoResult shows them; most other
     * cases check login first and send a logged-out viewer to STLoginActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Test type is the subject id minus one: reqPerBasicInfoResult binds AQ to subject 1,
            // EQ to 2, IQ to 3 and PDP to 4, and these map to types 0, 1, 2 and 3.
            case R.id.iv_per_iq://personal test
                intentPerTest(2);
                break;
            case R.id.iv_per_eq://personal test
                intentPerTest(1);
                break;
            case R.id.iv_per_aq://personal test
                intentPerTest(0);
                break;
            case R.id.iv_per_pdp://personal test
                intentPerTest(3);
                break;
            case R.id.rl_circleImageView://更换头像
                KeyboardUtil.finishKeyboard(this);
                // This is reachable only on the own page. The loaded head picture is passed to the
                // picker as the current image; before basic info loads, or when it failed, none is.
                PictureSelector.create(PagePerHomeActivity.this, ALBUM_REQUEST_CODE_FRONT).selectPicture(true, 400, 400, 1, 1, itemPerBasicInfo == null ? null : itemPerBasicInfo.getHeadPic());
                break;
            case R.id.rl_information://personal editor-information info
                // The popup is built once and reused; userType stays 0 when nobody is logged in.
                if (pageTitlePopup == null){
                    if (ConstantData.getIsLogin()) {
                        userType = ConstantData.getUserInfo().getUserType();
                    }
                    pageTitlePopup = new PageTitlePopup(this,userType);
                }
                pageTitlePopup.showPopupWindow();
                break;
            // A verified user (status 2) of type 1 or 2 opens PerWpPageActivity for this page's
            // userId with that type; an unverified user gets the certification dialog.
            case R.id.rel3: //完整性
                if (ConstantData.getIsLogin()){
                    if (ConstantData.getUserInfo().getUserStatus() == 2){
                        if (ConstantData.getUserInfo().getUserType() == 1) {
                            Bundle mBundles = new Bundle();
                            mBundles.putInt("userId", userId);
                            mBundles.putInt("userType", 1);
                            IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, PerWpPageActivity.class, mBundles);
                        } else if (ConstantData.getUserInfo().getUserType() == 2) {
                            Bundle mBundles = new Bundle();
                            mBundles.putInt("userId", userId);
                            mBundles.putInt("userType", 2);
                            IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, PerWpPageActivity.class, mBundles);
                        }
                    }else {
                        popuop(0);
                    }
               }else{
                    IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
               }

                break;
            // The health check needs login and status 2. The URL is filled from the format in
            // Url.URL_WEB_GRPC with token, userId, kind, status and a label, in that order.
            case R.id.rel4://体检
                if (!ConstantData.getIsLogin()){
                    IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
                }else {
                    if (ConstantData.getUserInfo().getUserStatus() != 2) {
                        popuop(1);
                        return;
                    }

                    // A type-1 viewer on another user's page must have a local contact row with
                    // friend status, fellow status, or relation type 1 or 2; otherwise the prompt
                    // toast is shown and nothing opens.
                    if(kind==0 && ConstantData.getUserInfo().getUserType()==1) {
                        ShrContactDao shrContactDao = new ShrContactDao(this);
                        ShrContact shrContact = shrContactDao.queryByCertainId(userId);
                        if (shrContact != null) {
                            if (shrContact.getFriendStatus() == 0 && shrContact.getFellowStatus() == 0
                                    && shrContact.getRelationType() != 1 && shrContact.getRelationType() != 2) {
                                ToastUtil.showToast(getString(R.string.str_pertest_checkup_prompt));
                                return;
                            }
                        } else {
                            ToastUtil.showToast(getString(R.string.str_pertest_checkup_prompt));
                            return;
                        }
                    }
                    Bundle bundleGrpc = new Bundle();
                    bundleGrpc.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        bundleGrpc.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_GRPC,
                                ConstantData.getToken()+"",userId+"", kind+"",ConstantData.getUserInfo().getUserStatus()+"", getString(R.string.str_per_evaluating)));
                    }
                    IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundleGrpc);//体检
                }
                break;
            // Clickable only on the own page. The URL is filled in order with userId, token,
            // status, the "csbm" value read by FileUtils, the stored longitude and latitude, and
            // the user type.
            case R.id.rl_prestige://声望
                if (ConstantData.getIsLogin()){
                    // Reads the single stored location row; its longitude and latitude go into the
                    // prestige URL.
                    ShrLocationDao shrLocationDao = new ShrLocationDao(this);
                    ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                    Bundle bundleFriendValue = new Bundle();
                    bundleFriendValue.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        bundleFriendValue.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_WDSW, userId + "",
                                ConstantData.getToken() + "",ConstantData.getUserInfo().getUserStatus() +"",
                                FileUtils.getString4file(this,"csbm") +"",
                                shrLocationId.getLng()+"",
                                shrLocationId.getLat()+"",
                                ConstantData.getUserInfo().getUserType() + ""));
                    }
                    IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundleFriendValue);
                }else {
                    IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
                }
                break;
            // The follow state decides which request goes out; the button and local contact table
            // change only when reqPerAttentResult or reqPerDelAttentResult reports success.
            case R.id.btn_attend:
                if(!ConstantData.getIsLogin()){
                    IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
                }else {
                    if (isAttentUser){
                        if (presenter != null) {
                            presenter.reqPerDelAttent(HttpParamsUtils.genDelAttentParams(userId));
                        }
                    }else {
                        if (presenter != null) {
                            presenter.reqPerAttent(HttpParamsUtils.genAddAttentParams(userId));
                        }
                    }
                }
                break;
            // Hands userId and the shown nickname to TransferPerActivity, so a remark name set in
            // reqPerBasicInfoResult is what the chat page receives.
            case R.id.btn_contact://chat 跳转到聊天
                if(!ConstantData.getIsLogin()){
                    IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId",userId);
                    bundle.putString("nickname", nickName);
                    IntentUtil.getInstance().intentAction(this, TransferPerActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * The certification dialog is created on first use and then reused. Its positive button opens
     * the personal or the enterprise real-name screen according to the logged-in user's type, and
     * a user type other than 1 or 2 just closes it.
     */
    private void popuop(int kind_t) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(PagePerHomeActivity.this);
            commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
            commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    if (ConstantData.getUserInfo().getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, PerCertRealNameNewActivity.class, null);
                    } else if (ConstantData.getUserInfo().getUserType() == 2) {
                        IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, EnpCertRealNameActivity.class, null);
                    }
                }

                @Override
                public void onNegtiveClick() {
                    commonDialog.dismiss();
                }
            });
        }
        commonDialog.show();
    }

    /**
     * Runs on the main looper, so the view updates below happen on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // A finished upload: the map holds "size", which picks the target, and "obj", the
                // object name that is turned into the address shown and sent to the server.
                case 3: //图片上传完成
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    // Cases 1 and 2 match the codes onActivityResult passes to asyncPutImage for
                    // the avatar and the background.
                    switch ((Integer) map.get("size")) {
                        case 1: //头像
                            // Updating itemPerBasicInfo keeps the picker's current image in step
                            // with the new avatar. The server is told after the image is
                            // displayed, or without it when the upload ends after the page is gone.
                            if (itemPerBasicInfo != null) {
                                itemPerBasicInfo.setHeadPic(Config.served("http://oss.talent.example/" + map.get("obj")));
                            }
                            if (!isDestroyed()) {
                                Glide.with(PagePerHomeActivity.this)
                                        .load(Config.served("http://oss.talent.example/" + map.get("obj")))
                                        .apply(new RequestOptions().circleCrop()
                                                .placeholder(R.drawable.default_enterprise_icon)
                                                .error(R.drawable.default_enterprise_icon))
                                        .into(mHeadPortrait);
                            }
                            if (PagePerHomeActivity.this.presenter != null) {
                                PagePerHomeActivity.this.presenter.uploadIDPhoto(HttpParamsUtils.getUpDateIconPath(Config.served("http://oss.talent.example/" + map.get("obj"))));
                            }
                            break;
                        // Background image: the same flow as the avatar, without the circle crop
                        // and without updating itemPerBasicInfo.
                        case 2: //背景图
                            if (!isDestroyed()) {
                                Glide.with(PagePerHomeActivity.this)
                                        .load(Config.served("http://oss.talent.example/" + map.get("obj")))
                                        .apply(new RequestOptions().placeholder(R.drawable.shape_clr_gradient)
                                                .error(R.drawable.shape_clr_gradient))
                                        .into(iv_personal_details);
                            }
                            if (PagePerHomeActivity.this.presenter != null) {
                                PagePerHomeActivity.this.presenter.updateBgPic(HttpParamsUtils.getUpdateBgPic(Config.served("http://oss.talent.example/" + map.get("obj"))));
                            }
                            break;
                    }
                    break;
          }
        }
    };

    /**
     * A null data intent, as when the picker is cancelled, uploads nothing. ITEM_REQUEST_PER
     * results only choose a tab here; the onResume that follows reloads the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case ALBUM_REQUEST_CODE_FRONT:
                if (data != null) {
                    String path = data.getStringExtra("image_Path");
                    // The object name is the logged-in id, a fixed folder, and a random UUID, so
                    // every upload gets its own key and never overwrites an earlier one.
                    final String objectName = ConstantData.getUserInfo().getUserId() + "/headIcon/" + UUID.randomUUID().toString() + ".png";
                    mService.asyncPutImage(objectName, path, 1);
                    // Also sends the same local file to the chat account as its avatar; the
                    // callback's result is ignored.
                    JMessageClient.updateUserAvatar(new File(path), new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {

                        }
                    });
                }
                break;
            case ALBUM_REQUEST_CODE_BG:
                if (data != null) {
                    String path = data.getStringExtra("image_Path");
                    final String objectName = ConstantData.getUserInfo().getUserId() + "/headIcon/" + UUID.randomUUID().toString() + ".png";
                    mService.asyncPutImage(objectName, path, 2);
                }
                break;
            case ITEM_REQUEST_PER:
               isItemResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * 处理权限申请的回调。
     */
    private final int PERMISSION_CODE_FIRST = 20;
    /**
     * Any denied permission closes the page. If the system will not show a rationale for it, a
     * toast first asks the user to enable it by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;//有权限没有通过
        for (int i = 0; i < permissions.length; i++)
        {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED)
            {
                hasPermissionDismiss = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    //用户勾选了“禁止弹出权限申请”，提示手动打开
                    ToastUtil.showToast("请手动打开该应用需要的权限");
                }
            }
        }

        //如果有权限没有被允许
        if (hasPermissionDismiss)
        {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 有权限不允许");
            finish();
        }
        else
        {
            //全部权限通过
            Log.d("onRequestPermission", "onRequestPermissionsResult: 允许所有权限");
        }
    }

    /**
     * This maps resultCode to the index of the tab with the matching title and stores it in
     * resultTabIndex. It relies on mDataTab having been built by bindData, and the titles compared
     * must match the ones bindData adds. A code of 0 is treated like a job-sheet edit, and unknown
     * codes reset resultTabIndex to -1.
     */
    private void isItemResult(int resultCode) {
        // Titles are compared with the literal strings bindData uses for its tabs, so a renamed
        // tab there would stop matching here. A title missing from mDataTab leaves resultTabIndex
        // unchanged.
        switch (resultCode) {
            case ITEM_RESULTCODE_WORK:
                for (int i = 0; i < mDataTab.size(); i++) {
                    if("工作".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
                break;
            case ITEM_RESULTCODE_EDU:
                for (int i = 0; i < mDataTab.size(); i++) {
                    if("教育".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
                break;
            case ITEM_RESULTCODE_EXPERTISE:
                // This loop has no break, so the last match wins; bindData adds each title at most
                // once, so the result equals the first match.
                for (int i = 0; i < mDataTab.size(); i++) {
                    if("专长".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                    }
                }
                break;
            case ITEM_RESULTCODE_ACHIEVE:
                for (int i = 0; i < mDataTab.size(); i++) {
                    if("成就".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
                break;
             case 0:
             case ITEM_RESULTCODE_SHEET:
                 for (int i = 0; i < mDataTab.size(); i++) {
                     if("求职".equals(mDataTab.get(i).getTabTitle())) {
                         resultTabIndex = i;
                         break;
                     }
                 }
                 break;
             // Re-reads userId and kind from the current intent with the same rule as initIntent,
             // and leaves resultTabIndex unchanged.
             case  ITEM_RESULTCODE_NEWACTIVITY:
                 Bundle mBundle = getIntent().getExtras();
                 if (mBundle != null) {
                      userId = mBundle.getInt("userId", 0);
                      if (ConstantData.getIsLogin()){
                          if (userId == ConstantData.getUserInfo().getUserId()) {//自己的主页
                              kind = 1;
                       }else {
                              kind = mBundle.getInt("kind", 0); //0-外来，1-自己
                          }
                      }else {
                          kind = mBundle.getInt("kind", 0); //0-外来，1-自己
                      }
                 }
                 break;
             case ITEM_RESULTCODE_CIRCLE:
                 for (int i = 0; i < mDataTab.size(); i++) {
                     if("圈子".equals(mDataTab.get(i).getTabTitle())) {
                         resultTabIndex = i;
                         break;
                     }
                 }
                 break;
             case ITEM_RESULTCODE_DYNAMIC:
                 for (int i = 0; i < mDataTab.size(); i++) {
                     if("动态".equals(mDataTab.get(i).getTabTitle())) {
                         resultTabIndex = i;
                         break;
                     }
                 }
                 break;

            case ITEM_RESULTCODE_ODDJOB:
                for (int i = 0; i < mDataTab.size(); i++) {
                    if("需求".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
                break;
            default:
                resultTabIndex = -1;
                break;
        }
    }

    /**
     * BaseAcitivty obtains its model, presenter and view through these three methods; createView
     * returns the activity itself, so presenter results arrive in the Result methods below.
     */
    @Override
    public PerPageModel createModel() {
        return new PerPageModelImpl();
    }

    @Override
    public PerPagePresenter createPresenter() {
        return new PerPagePresenter();
    }

    @Override
    public PerPageView createView() {
        return this;
    }

    /**
     * 个人基本信息接口回调
     *
     * @param isSuccess
     * @param msg
     * @param detail
     */
    @Override
    public void reqPerBasicInfoResult(boolean isSuccess, String msg, ItemPerBasicInfo detail) {
        // Sets the header from the result, then always starts the work request, so a failed
        // basic-info call does not stop the rest of the page from loading.
        itemPerBasicInfo = detail;
        if (isSuccess) {
            if (detail != null) {
                // On another user's page a non-empty remark name from the local friend table
                // replaces the server nickname in the title and header.
                if (kind == 0) {
                    if (!TextUtils.isEmpty(detail.getNickname())) {
                        nickName = detail.getNickname();
                        //查询一下备注名称
                        ShrContactDao friendDao = new ShrContactDao(PagePerHomeActivity.this);
                        ShrContact friend = friendDao.queryFriendById(userId);
                        if (friend != null && !TextUtils.isEmpty(friend.getRemarkName())) {
                            nickName = friend.getRemarkName();
                        }
                        String toolbarTitle = TextUtils.isEmpty(nickName) ? "主页" : String.format("%s的主页", nickName);
                        mToolBar.setEditTitle(toolbarTitle);
                    }
                }else {
                    if (!TextUtils.isEmpty(detail.getNickname())) {
                        nickName = detail.getNickname();
                        String toolbarTitle = TextUtils.isEmpty(nickName) ? "主页" : String.format("%s的主页", nickName);
                        mToolBar.setEditTitle(toolbarTitle);
                    }

                }

                // Each test result reveals and binds its image by subject id; unknown ids are
                // ignored, and a non-empty list also shows the score block.
                if(detail.getTestResultList()!=null) { //分数
                    if(detail.getTestResultList().size()>0){
                        RelativeLayout rl_pingfen = findViewById(R.id.rl_pingfen);
                        rl_pingfen.setVisibility(View.VISIBLE);
                        for (int i = 0; i < detail.getTestResultList().size(); i++) {
                            switch (detail.getTestResultList().get(i).getSubjectId()) {
                                case 1://AQ
                                    iv_per_aq.setVisibility(View.VISIBLE);
                                    iv_per_aq.setOnClickListener(this);
                                    Glide.with(this).load(detail.getTestResultList().get(i).getImg()).into(iv_per_aq);
                                    break;
                                case 2://EQ
                                    iv_per_eq.setVisibility(View.VISIBLE);
                                    iv_per_eq.setOnClickListener(this);
                                    Glide.with(this).load(detail.getTestResultList().get(i).getImg()).into(iv_per_eq);
                                    break;
                                case 3://IQ
                                    iv_per_iq.setVisibility(View.VISIBLE);
                                    iv_per_iq.setOnClickListener(this);
                                    Glide.with(this).load(detail.getTestResultList().get(i).getImg()).into(iv_per_iq);
                                    break;
                                case 4://PDP
                                    iv_per_pdp.setVisibility(View.VISIBLE);
                                    iv_per_pdp.setOnClickListener(this);
                                    Glide.with(this).load(detail.getTestResultList().get(i).getImg()).into(iv_per_pdp);
                                    break;
                                default://不显示
                                    break;
                            }
                        }
                    }
                }
                // Prestige is shown as a number with a fixed suffix; the avatar and background
                // load through Glide with placeholder and error images.
                tv_size_prestige.setText(String.format("%d声望", detail.getPrestige()));
                Glide.with(PagePerHomeActivity.this)
                        .load(detail.getHeadPic())
                        .apply(new RequestOptions().circleCrop()
                                .placeholder(R.drawable.default_personal_icon)
                                .error(R.drawable.default_personal_icon))
                        .into(mHeadPortrait);

                Glide.with(PagePerHomeActivity.this)
                        .load(detail.getBgPic())
                        .apply(new RequestOptions().placeholder(R.drawable.shape_clr_gradient)
                                .error(R.drawable.shape_clr_gradient))
                        .into(iv_personal_details);

                // Sex 0 hides both icons, 1 shows the male one and 2 the female one; any other
                // value leaves both as they were.
                if(detail.getSex()==0){//无性别
                    relGirl.setVisibility(View.GONE);
                    relBoy.setVisibility(View.GONE);
                }else if(detail.getSex()==1){//男
                    relGirl.setVisibility(View.GONE);
                    relBoy.setVisibility(View.VISIBLE);
                }else if(detail.getSex()==2){//女
                    relGirl.setVisibility(View.VISIBLE);
                    relBoy.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(nickName)){
                    tvNickName.setText(nickName + "");
                }else {
                    tvNickName.setText(getString(R.string.str_null_string));
                }
                if(!TextUtils.isEmpty(detail.getIntroduction())){
                    tvSignature.setText(EmojiUtil.emojiRecovery(detail.getIntroduction()));
                    tvSignature.setVisibility(View.VISIBLE);
                }else {
                    tvSignature.setVisibility(View.GONE);
                }
                // Location shows only when the province is non-zero and province, city and
                // district all resolve in the local region table; otherwise the line is hidden.
                if (detail.getProvince() != 0) {
                    ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                    ShrRegion provinceRegion = shrRegionDao.queryById(detail.getProvince());
                    ShrRegion cityRegion = shrRegionDao.queryById(detail.getCity());
                    ShrRegion districtRegion = shrRegionDao.queryById(detail.getDistrict());
                    String location = null;
                    if (provinceRegion != null && cityRegion != null && districtRegion != null) {
                        location = StringUtil.genDistrictNameWithDivide(provinceRegion.getName(), cityRegion.getName(), districtRegion.getName());
                    }
                    if (!TextUtils.isEmpty(location)) {
                        tvLocation.setText(location);
                        tvLocation.setVisibility(View.VISIBLE);
                    }else {
                        tvLocation.setText(getString(R.string.str_null_string));
                        tvLocation.setVisibility(View.GONE);
                    }
                }else {
                    tvLocation.setText(getString(R.string.str_null_string));
                    tvLocation.setVisibility(View.GONE);
                }

                // introduction comes from the special field and signature from the introduction
                // field; either being non-empty registers jjListener, and empty ones fall back to
                // the placeholder string.
                if (!TextUtils.isEmpty(detail.getSpecial())){
                    introduction = detail.getSpecial();
                    mToolBar.setEditJjListener(jjListener);
                }else {
                    introduction = getString(R.string.str_null_string);
                }

                if (!TextUtils.isEmpty(detail.getIntroduction())){
                    signature = detail.getIntroduction();
                    mToolBar.setEditJjListener(jjListener);
                }else {
                    signature = getString(R.string.str_null_string);
                }
            } else {
                ToastUtil.showToast(msg);
            }
        }

        getPerWorkExpInfo(); //工作经历
    }

    /**
     * Nothing is refreshed here; the handler has already shown the new avatar before the upload
     * request is sent.
     */
    @Override
    public void uploadIDPhotoResult(boolean isSuccess, String msg, String userHeadPic) {

    }

    /**
     * 工作经历接口回调
     *
     * @param isSuccess
     * @param msg
     * @param list
     */
    @Override
    public void reqPerWorkExpInfoResult(boolean isSuccess, String msg, List<ItemPerWorkExpInfo> list) {
        // Failure or an empty list leaves an empty list, so bindData shows no work entries, or the
        // add prompt on the own page; the next request starts either way.
        listPerWork = new ArrayList<>();
        if (isSuccess) {
            if (list != null && list.size() > 0) {
               listPerWork = list;
            }
        }
        getPerEduExpInfo(); //教育经历
    }

    /**
     * 教育经历接口回调
     *
     * @param isSuccess
     * @param msg
     * @param list
     */
    @Override
    public void reqPerEduExpInfoResult(boolean isSuccess, String msg, List<ItemPerEduInfo> list) {
        // Same rule as work: an empty list on failure, then the expertise request.
        listPerEducation = new ArrayList<>();
        if (isSuccess) {
            if (list != null && list.size() > 0) {
               listPerEducation = list;
            }
        }
        getPerExpertiseInfo(); //专长

    }

    /**
     * 专长接口回调
     *
     * @param isSuccess
     * @param msg
     * @param list
     */
    @Override
    public void reqPerExpertiseInfoResult(boolean isSuccess, String msg, List<ItemCommonTagInfo> list) {

        // Same rule, then the achievement request.
        listPerExpertise = new ArrayList<>();
        if (isSuccess) {
            if (list != null && list.size() > 0) {
                listPerExpertise = list;
            }
        }
        getPerAchieveInfo(); //成就

    }

    /**
     * 成就接口回调
     *
     * @param isSuccess
     * @param msg
     * @param list
     */
    @Override
    public void reqPerAchieveInfoResult(boolean isSuccess, String msg, List<ItemPerAchieveInfo> list) {
        // Same rule, then the job-sheet request.
        listPerAchieve = new ArrayList<>();
        if (isSuccess) {
            if (list != null && list.size() > 0) {
                listPerAchieve = list;
            }
        }
        getPerSheetListInfo(); //求职
    }

    @Override
    public void reqPerSheetListInfoResult(boolean isSuccess, String msg, List<ItemPerSheetListInfo> list) {
        // Same rule, then the circle request.
        listPerSheet = new ArrayList<>();
        if (isSuccess) {
            if (list != null && list.size() > 0) {
               listPerSheet = list;
            }
        }
      getPerCircleInfo(); //圈子

    }


    @Override
    public void selfResult(boolean isSuccess, String msg, List<CircleItem> item) {
        // Same rule, then the posts request.
        listCircle = new ArrayList<>();
        if (isSuccess) {
            if (item != null && item.size() > 0) {
                listCircle = item;

            }
        }
        getPerDynamicInfo();

    }

    @Override
    public void getSelfQuerySuccess(boolean isSuccess, String msg, List<ItemInfoShare> listShare) {
        // The parameter shadows the field, hence this.listShare for the cached copy.
        this.listShare = new ArrayList<>();
        if (isSuccess) {
            if (listShare != null && listShare.size() > 0) {

                this.listShare = listShare;
            }
        }

        // The numbers passed to genOddJobParams differ by kind: another user's page passes userId,
        // the own page passes 0.
        if (kind == 0) {
            oddJob(HttpParamsUtils.genOddJobParams(0, 4, 1, userId)); //需求
        } else if (kind == 1) {
            oddJob(HttpParamsUtils.genOddJobParams(0, 1, 1, 0)); //需求
        }
    }

    /**
     * Last link of the chain: posted directly through OkGo instead of the presenter. Success ends
     * in bindData and an error shows the refresh layout.
     */
    private void oddJob(HttpParams params) {
        OkGo.<ItemCommon<ItemOddJobInfo>>post(Url.URL_CIRCLE_ODDJOB)
                .params(params)
                .execute(new JsonCallBack<ItemCommon<ItemOddJobInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemOddJobInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemOddJobInfo> itemCommon = response.body();
                        // Only status 0 replaces listOddJob. Any other status keeps the previous
                        // list, but the page is still rebuilt. A failed request goes to onError,
                        // which, like the page's other loads, shows the refresh layout instead.
                        if (itemCommon.getStatus() == 0){
                            ItemOddJobInfo itemOddJobInfo = itemCommon.getResult();
                            listOddJob = itemOddJobInfo.getList();
                        }
                        bindData();
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemOddJobInfo>> response) {
                        super.onError(response);
                        loadDataFailed(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * On success the followed user is added to the local contact table from the returned info, so
     * reopening the page reads it as followed.
     */
    @Override
    public void reqPerAttentResult(boolean isSuccess, String msg,ItemAttentInfo info) {
        if (isSuccess){
            setBtnAttent(true);
            ShrContactDao shrContactDao = new ShrContactDao(this);
            shrContactDao.attendUser(info.getFriendId(),info.getHeadPic(),info.getNickname(),info.getUserType());
            ToastUtil.showToast(getString(R.string.str_focus_on_success));
        }else {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * On success userId's row is removed from the local contact table, so initView shows the
     * follow label next time.
     */
    @Override
    public void reqPerDelAttentResult(boolean isSuccess, String msg) {
        if (isSuccess){
            setBtnAttent(false);
            ShrContactDao shrContactDao = new ShrContactDao(this);
            shrContactDao.delAttendUser(userId);
            ToastUtil.showToast(getString(R.string.str_cancel_on_success));
        }else {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Any failed load swaps the loading view for the refresh layout; bindData hides that layout
     * again after a later successful load.
     */
    @Override
    public void loadDataFailed(String msg) {
    relRefresh.setVisibility(View.VISIBLE);
    loadview.dismiss();
    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    /**
     * 绑定数据
     */

    private void bindData() {
        // Each section records its tab with mData.size() before adding its title. For example, on
        // the own page with two work entries: title 0, entries 1 and 2, add row 3, so the
        // education tab starts at 4.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // Cleared rather than replaced, so the scroll listener and the tab listener always see the
        // current tab list.
        if (mDataTab == null) {
            mDataTab = new ArrayList<>();
        } else {
            mDataTab.clear();
        }
        // Another user's page shows a section only when it has data; the own page always shows the
        // tab and adds an add row or an empty prompt.
        if (kind == 0) {
            String workYears = "未填写";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");

            // Total experience is the sum of month gaps over all entries. A job from 2018-03 to
            // 2020-07 gives 28 months, which prints as 2年4个月; 24 prints as 2年, 7 as 7个月, and 0 or
            // a negative total as an empty string.
            if (listPerWork != null && listPerWork.size() > 0) {
                int sumSpace = 0;
                for (int i = 0; i < listPerWork.size(); i++) {
                    try {
                        Date stratTime = sdf.parse(listPerWork.get(i).getStartTime());
                        Date endDate = new Date();
                        if (!"1970-01-01 00:00:01".equals(listPerWork.get(i).getEndTime())) { //等于“1970-01-01 00:00:01”时工作经历更新到当前
                            endDate = sdf.parse(listPerWork.get(i).getEndTime());
                        }
                        int space = getMonthByMinusDate(stratTime, endDate);
                        sumSpace = sumSpace + space;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int years = 0;
                int months = sumSpace;
                if (sumSpace >= 12) {
                    years = sumSpace / 12;  //总月数/12
                    months = sumSpace % 12; //计算后剩余的月数
                }

                if (years != 0 && months != 0) {
                    workYears = years + "年" + months + "个月";
                } else if (years != 0 && months == 0) {
                    workYears = years + "年";
                } else if (months > 0) {
                    workYears = months + "个月";
                } else {
                    workYears = "";
                }
            }

            if (listPerWork != null && listPerWork.size() > 0) {
                // Work comes first, so its tab starts at 0. Only the first entry gets false for
                // the last argument and later ones get true.
                mDataTab.add(new ItemPerHomeTabContent("工作", 0, true));
                mData.add(new ItemPerTitle("工作", workYears)); //工作
                for (int i = 0; i < listPerWork.size(); i++) {
                    if (i == 0) {
                        mData.add(new ItemPerWork(this, listPerWork.get(i), 0,  nickName, false));
                    } else {
                        mData.add(new ItemPerWork(this, listPerWork.get(i), 0, nickName, true));
                    }
                }
            }

        } else if (kind == 1) { //工作
            String workYears = "未填写";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");

            // The own page adds the work tab at position 0 even with no entries; the add-now row
            // then sits at that position.
            mDataTab.add(new ItemPerHomeTabContent("工作", 0, true));
            if (listPerWork != null && listPerWork.size() > 0) {

                int sumSpace = 0;
                for (int i = 0; i < listPerWork.size(); i++) {
                    try {
                        Date stratTime = sdf.parse(listPerWork.get(i).getStartTime());
                        Date endDate = new Date();
                        if (!"1970-01-01 00:00:01".equals(listPerWork.get(i).getEndTime())) { //等于“1970-01-01 00:00:01”时工作经历更新到当前
                            endDate = sdf.parse(listPerWork.get(i).getEndTime());
                        }
                        int space = getMonthByMinusDate(stratTime, endDate);
                        sumSpace = sumSpace + space;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int years = 0;
                int months = sumSpace;
                if (sumSpace >= 12) {
                    years = sumSpace / 12;
                    months = sumSpace % 12;
                }

                if (years != 0 && months != 0) {
                    workYears = years + "年" + months + "个月";
                } else if (years != 0 && months == 0) {
                    workYears = years + "年";
                } else if (months > 0) {
                    workYears = months + "个月";
                } else {
                    workYears = "";
                }

            }
            if (listPerWork != null && listPerWork.size() > 0) {
                mData.add(new ItemPerTitle("工作", workYears)); //工作
                for (int i = 0; i < listPerWork.size(); i++) {
                    if (i == 0) {
                        mData.add(new ItemPerWork(this, listPerWork.get(i), 1,  nickName, false));
                    } else {
                        mData.add(new ItemPerWork(this, listPerWork.get(i), 1, nickName, true));
                    }
                }
                // With entries, an add row follows them; with none, ItemPerAddNow is the only work
                // row.
                mData.add(new ItemPerAdd(this, "添加工作经历", true, 1, 1));
            } else {
                mData.add(new ItemPerAddNow(this, 1, 1));
            }
        }

        // Education follows the same pattern: titled only with data on another user's page, always
        // titled on the own page.
        if (kind == 0) {
            if (listPerEducation != null && listPerEducation.size() > 0) {
                mDataTab.add(new ItemPerHomeTabContent("教育", mData.size(), true));
                mData.add(new ItemPerTitle("教育")); //教育
                for (int i = 0; i < listPerEducation.size(); i++) {
                    if (i == 0) {
                        mData.add(new ItemPerEdu(this, listPerEducation.get(i), 0, false));
                    } else {
                        mData.add(new ItemPerEdu(this, listPerEducation.get(i), 0, true));
                    }
                }
            }
        } else if (kind == 1) {

            mDataTab.add(new ItemPerHomeTabContent("教育", mData.size(), true));
            mData.add(new ItemPerTitle("教育")); //教育

            if (listPerEducation != null && listPerEducation.size() > 0) {
                for (int i = 0; i < listPerEducation.size(); i++) {
                    if (i == 0) {
                        mData.add(new ItemPerEdu(this, listPerEducation.get(i), 1, false));
                    } else {
                        mData.add(new ItemPerEdu(this, listPerEducation.get(i), 1, true));
                    }
                }
                mData.add(new ItemPerAdd(this, "添加教育经历", true, 2, 1));
            } else {
                mData.add(new ItemPerAddNow(this, 2, 1));
            }
        }

        // Expertise shows at most the first four tags; more than four adds a see-more row.
        if (kind == 0) {
            if (listPerExpertise != null && listPerExpertise.size() > 0) {
                mDataTab.add(new ItemPerHomeTabContent("专长", mData.size(), true));

                ItemPerTitle mItemExpertis = new ItemPerTitle("专长", false);
                mData.add(mItemExpertis); //专长

                for (int i = 0; i < listPerExpertise.size(); i++) {
                    if (i < 4) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("kind",0);
                        if (i == 0) {
                            mData.add(new ItemPerExpertise(this, listPerExpertise.get(i), false, 0, false));
                        } else {
                            mData.add(new ItemPerExpertise(this, listPerExpertise.get(i), false, 0, true));
                        }
                    }
                }


                // On another user's page the see-more row carries userId, so the list it opens
                // belongs to the viewed user.
                if (listPerExpertise.size() > 4) {
                    ItemPerAdd itemAdd = new ItemPerAdd(this, getString(R.string.str_see_more_expertise), false, 3, 1, userId);
                    itemAdd.setPageType(0);
                    itemAdd.setExperType(2);
                    mData.add(itemAdd);
                }
            }
        } else if (kind == 1) {
            // On the own page the expertise title is clickable and opens PerExperMoreActivity with
            // kind 1.
            mDataTab.add(new ItemPerHomeTabContent("专长", mData.size(), true));
            ItemPerTitle mItemExpertis = new ItemPerTitle("专长", true);
            mItemExpertis.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundleExper = new Bundle();
                    bundleExper.putInt("kind",1);
                    IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, PerExperMoreActivity.class, bundleExper);
                }
            });
            mData.add(mItemExpertis);

            if (listPerExpertise != null && listPerExpertise.size() > 0) {

                for (int i = 0; i < listPerExpertise.size(); i++) {
                    if (i < 4) {
                        if (i == 0) {
                            mData.add(new ItemPerExpertise(this, listPerExpertise.get(i), false, 1, false));
                        } else {
                            mData.add(new ItemPerExpertise(this, listPerExpertise.get(i), false, 1, true));
                        }
                    }
                }

                // Four or fewer tags get an add row with expertise type 1 instead of see-more with
                // type 2.
                if (listPerExpertise.size() > 4) {
                    ItemPerAdd itemAdd = new ItemPerAdd(this, getString(R.string.str_see_more_expertise), false, 3, 1);
                    itemAdd.setPageType(1);
                    itemAdd.setExperType(2);
                    mData.add(itemAdd);
                } else {
                    ItemPerAdd itemAdd = new ItemPerAdd(this, getString(R.string.str_add_profession), true, 3, 1);
                    itemAdd.setPageType(1);
                    itemAdd.setExperType(1);
                    mData.add(itemAdd);
                }
            } else {
                mData.add(new ItemPerAddNow(this, 3, 1));
            }
        }

        // Consecutive achievements of the same category merge into one row joined by " · ".
        // Categories A, A, B named x, y, z give rows "x · y" and "z"; only the first row gets
        // isSimple false.
        if (kind == 0) {//成就
            if (listPerAchieve != null && listPerAchieve.size() > 0) {
                mDataTab.add(new ItemPerHomeTabContent("成就", mData.size(), true));
                mData.add(new ItemPerTitle("成就")); //成就
                ItemPerAchieveInfoShow infoShowEntity = new ItemPerAchieveInfoShow();
                boolean isSimple = false;
                for (int i = 0; i < listPerAchieve.size(); i++) {
                    ItemPerAchieveInfo achieve = listPerAchieve.get(i);
                    JSONObject mObject;
                    try {
                        mObject = new JSONObject(achieve.getAiValue());

                        // A category change flushes the row built so far and starts a new one from
                        // this entry.
                        if (i >= 1) { //同类别的连续成就合并为一行
                            if (achieve.getAiCateId() == infoShowEntity.getType()) {
                                infoShowEntity.setDetails(infoShowEntity.getDetails() + " · " + mObject.getString("name"));
                            } else {
                                mData.add(new ItemPerAchieve(this, infoShowEntity, 0, 1, achieve.getAiUserId(), isSimple));
                                if (!isSimple) {
                                    isSimple = true;
                                }
                                infoShowEntity = new ItemPerAchieveInfoShow(achieve.getAiCateId(), mObject.getString("name"), achieve.getSize());
                            }
                        } else {
                            infoShowEntity = new ItemPerAchieveInfoShow(achieve.getAiCateId(), mObject.getString("name"), achieve.getSize());
                        }

                        // The last entry flushes the final row. An entry whose value is not valid
                        // JSON is skipped, including this flush when it is the last one.
                        if (i == listPerAchieve.size()-1) {
                            mData.add(new ItemPerAchieve(this, infoShowEntity, 0, 1, achieve.getAiUserId(), isSimple));
                            if (!isSimple) {
                                isSimple = true;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (kind == 1) {//成就
            // Own-page achievements use the same merging, then add an achievement add row, or
            // ItemPerAddNow when there are none.
            mDataTab.add(new ItemPerHomeTabContent("成就", mData.size(), true));
            mData.add(new ItemPerTitle("成就"));
            if (listPerAchieve != null && listPerAchieve.size() > 0) {
                ItemPerAchieveInfoShow infoShowEntity = new ItemPerAchieveInfoShow();
                boolean isSimple = false;
                 for (int i = 0; i < listPerAchieve.size(); i++) {
                    ItemPerAchieveInfo achieve = listPerAchieve.get(i);
                    JSONObject mObject;
                    try {
                        mObject = new JSONObject(achieve.getAiValue());

                        if (i >= 1) { //同类别的连续成就合并为一行
                            if (achieve.getAiCateId() == infoShowEntity.getType()) {
                                infoShowEntity.setDetails(infoShowEntity.getDetails() + " · " + mObject.getString("name"));
                            } else {
                                mData.add(new ItemPerAchieve(this, infoShowEntity, 1, 1, achieve.getAiUserId(), isSimple));
                                if (!isSimple) {
                                    isSimple = true;
                                }
                                infoShowEntity = new ItemPerAchieveInfoShow(achieve.getAiCateId(), mObject.getString("name"), achieve.getSize());
                            }
                        } else {
                            infoShowEntity = new ItemPerAchieveInfoShow(achieve.getAiCateId(), mObject.getString("name"), achieve.getSize());
                        }

                        if (i == listPerAchieve.size()-1) {
                            mData.add(new ItemPerAchieve(this, infoShowEntity, 1, 1, achieve.getAiUserId(), isSimple));
                            if (!isSimple) {
                                isSimple = true;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mData.add(new ItemPerAdd(this, "添加个人成就", true, 4, 1));

            } else {
                mData.add(new ItemPerAddNow(this, 4, 1));
            }
        }

        // Job sheets: another user's page lists them only when present; the own page always shows
        // the title.
        if (kind == 0) {//求职
            if (listPerSheet != null && listPerSheet.size() > 0) { //判断是否有数据
                mDataTab.add(new ItemPerHomeTabContent("求职", mData.size(), true));
                mData.add(new ItemPerTitle("求职")); //求职
                for (int j = 0; j < listPerSheet.size(); j++) {
                    if (j == 0) {
                        mData.add(new ItemPerSheet(this, listPerSheet.get(j), 0, false));
                    } else {
                        mData.add(new ItemPerSheet(this, listPerSheet.get(j), 0, true));
                    }
                }

            }
        } else if (kind == 1) {//求职
            mDataTab.add(new ItemPerHomeTabContent("求职", mData.size(), true));
            mData.add(new ItemPerTitle("求职"));

            if (listPerSheet != null && listPerSheet.size() > 0) {
                for (int i = 0; i < listPerSheet.size(); i++) {
                    if (i == 0) {
                        mData.add(new ItemPerSheet(this, listPerSheet.get(i), 1, false));
                    } else {
                        mData.add(new ItemPerSheet(this, listPerSheet.get(i), 1, true));
                    }
                }
                // With exactly one sheet, an add row is offered for the other job type, so at most
                // one sheet of each type is suggested; with none, both add rows appear.
                if (listPerSheet.size() < 2) {
                    if (listPerSheet.size() == 1) {
                        if(listPerSheet.get(0).getJobType()==1) { //全职
                            mData.add(new ItemPerAddSheet(this, false));  //兼职
                        }else if(listPerSheet.get(0).getJobType()==2) { //兼职
                            mData.add(new ItemPerAddSheet(this, true));
                        }
                    }
                }
            } else {
                mData.add(new ItemPerAddSheet(this, true));
                mData.add(new ItemPerAddSheet(this, false));
            }
        }

        //添加圈子
        if (ConstantData.getIsLogin()){
            // The circle section exists only when the viewer is logged in; otherwise even the own
            // page has no circle tab.
            if(kind==0)
            {//别人的圈子
                if (listCircle != null && listCircle.size()>0) { //判断是否有数据
                    mDataTab.add(new ItemPerHomeTabContent("圈子", mData.size(), true));
                    mData.add(new ItemPerTitle("圈子")); //圈子
                    mData.add(new ItemPerClrcle(this,listCircle, 0,1));
                }
            }else if(kind==1){//自己的圈子
                mDataTab.add(new ItemPerHomeTabContent("圈子", mData.size(), true));
                mData.add(new ItemPerTitle("圈子")); //圈子
                if (listCircle != null && listCircle.size()>0) { //判断是否有数据
                    mData.add(new ItemPerClrcle(this,listCircle, 1,1));
                }else {
                    mData.add(new ItemPerAddNow(this,5, 1));
                }
            }
        }

        //添加需求
        if (kind == 0) {//别人的需求
            // Another user's odd jobs show at most four rows, plus a see-more row carrying userId
            // when there are more.
            if (listOddJob != null && listOddJob.size() > 0) {
                mDataTab.add(new ItemPerHomeTabContent("需求", mData.size(), true));
                mData.add(new ItemPerTitle("需求")); //需求
                for (int i = 0; i < listOddJob.size(); i++) {
                    if (i < 4) {
                        mData.add(new ItemPerOddJob(this, listOddJob.get(i), 0, false));
                    }
                }
                if (listOddJob.size() > 4) {
                    ItemPerAdd itemAdd = new ItemPerAdd(this, getString(R.string.str_view_more), false, 6, 1, userId);
                    itemAdd.setPageType(4);
                    mData.add(itemAdd);
                }
            }
        } else if (kind == 1) {//自己的需求
            mDataTab.add(new ItemPerHomeTabContent("需求", mData.size(), true));
            mData.add(new ItemPerTitle("需求")); //需求
            // On the own page, no odd jobs adds the add-now row; any that exist are listed, up to
            // four.
            if (listOddJob == null || listOddJob.size() == 0) {
                mData.add(new ItemPerAddNow(this, 8, 1));
            }
            if (listOddJob != null) {
                for (int i = 0; i < listOddJob.size(); i++) {
                    if (i < 4) {
                        mData.add(new ItemPerOddJob(this, listOddJob.get(i), 0, false));
                    }
                }
                if (listOddJob.size() > 4) {
                    ItemPerAdd itemAdd = new ItemPerAdd(this, getString(R.string.str_view_more), false, 6, 1);
                    itemAdd.setPageType(1);
                    mData.add(itemAdd);
                }
            }
        }

        //添加动态
        if (kind == 0) {//别人的动态
            // Another user's posts show up to two entries of message type 1 or 0, each with its
            // own delete listener that reloads the page.
            if (listShare != null && listShare.size() > 0) { //判断是否有数据
                    mDataTab.add(new ItemPerHomeTabContent("动态", mData.size(), true));
                    mData.add(new ItemPerTitle("动态")); //动态
                // Counts only entries of type 1 or 0, so other types are skipped without using up
                // the limit of two.
                int arteTypeCount = 0;
                    for (int j = 0; j < listShare.size(); j++) {
                        if (arteTypeCount != 2) {
                            if (listShare.get(j).getMsgType() == 1) {//文章
                                ItemPerPageArticle mItemPerPageArticle;
                                if (j == listShare.size() -1 ) {
                                    mItemPerPageArticle = new ItemPerPageArticle(this, listShare.get(j), false, false,mAdapter,0);
                                } else {
                                    mItemPerPageArticle = new ItemPerPageArticle(this, listShare.get(j), false, true,mAdapter,0);
                                }
                                mItemPerPageArticle.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                                    @Override
                                    public void onPopDeleteListener() {
                                        onResume();
                                    }
                                });
                                mData.add(mItemPerPageArticle);
                                arteTypeCount++;
                            } else if (listShare.get(j).getMsgType() == 0) { //动态
                                ItemPerPageDynamic mItemPerPageDynamic;
                                if (j == listShare.size() -1) {
                                    mItemPerPageDynamic = new ItemPerPageDynamic(this, listShare.get(j), false, false, mAdapter,0);
                                } else {
                                    mItemPerPageDynamic = new ItemPerPageDynamic(this, listShare.get(j), false, true, mAdapter,0);
                                }
                                mItemPerPageDynamic.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                                    @Override
                                    public void onPopDeleteListener() {
                                        onResume();
                                    }
                                });
                                mData.add(mItemPerPageDynamic);
                                arteTypeCount++;
                            }
                        }
                    }

                    // The see-more row depends on the full list size, so three posts with only two
                    // shown still get it.
                    if (listShare.size() > 2) {
                        mData.add(new ItemPerAdd(this, "查看更多动态", false, 5, 1,listShare.get(0).getUserId(),listShare.get(0).getUserStatus(),kind));
                    }

            }
        } else if (kind == 1) {//自己的动态

            // The own page always has the posts tab; with data it shows up to two entries and
            // always a see-more row, and without data an add-now row.
            mDataTab.add(new ItemPerHomeTabContent("动态", mData.size(), true));
            mData.add(new ItemPerTitle("动态")); //动态

            if (listShare != null && listShare.size() > 0) {
                int arteCount = 0;
                for (int i = 0; i < listShare.size(); i++) {
                    if (arteCount != 2) {
                        if (listShare.get(i).getMsgType() == 1) { //文章
                            ItemPerPageArticle mItemPerPageArticle;
                            if (i == listShare.size()) {
                                mItemPerPageArticle = new ItemPerPageArticle(this, listShare.get(i), true, false,mAdapter,1);

                            } else {
                                mItemPerPageArticle = new ItemPerPageArticle(this, listShare.get(i), true, true,mAdapter,1);
                            }
                            mItemPerPageArticle.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                                @Override
                                public void onPopDeleteListener() {
                                    onResume();
                                }
                            });
                            mData.add(mItemPerPageArticle);
                            arteCount++;
                        } else if (listShare.get(i).getMsgType() == 0) {
                            ItemPerPageDynamic mItemPerPageDynamic;
                            if (i == listShare.size()) {
                                mItemPerPageDynamic = new ItemPerPageDynamic(this,  listShare.get(i), true, false,mAdapter,1);
                            } else {
                                mItemPerPageDynamic = new ItemPerPageDynamic(this, listShare.get(i), true, true,mAdapter,1);
                            }
                            mItemPerPageDynamic.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                                @Override
                                public void onPopDeleteListener() {
                                    onResume();
                                }
                            });
                            mData.add(mItemPerPageDynamic);
                            arteCount++;
                        }
                    }
                }
                mData.add(new ItemPerAdd(this, "查看更多动态", false, 5, 1,listShare.get(0).getUserId(),listShare.get(0).getUserStatus(),kind));


            } else {
                mData.add(new ItemPerAddNow(this, 6, 1));
            }
        }
        // Tabs are rebuilt only when some section exists.
        if (mDataTab != null && mDataTab.size() > 0) {
            initTab();
        }
        mAdapter.setData(mData);

        // Restores the last section the user was in when that index still exists, otherwise the
        // first tab; this scroll also resets the tab highlight through onScrolled.
        if (mData != null && mData.size() > 0) {
            rl_tablayout.setVisibility(View.VISIBLE);
            if (currentTabPosition < mDataTab.size()) {
                mManager.scrollToPositionWithOffset(mDataTab.get(currentTabPosition).getTabPosition(), 0);
            } else {
                mManager.scrollToPositionWithOffset(mDataTab.get(0).getTabPosition(), 0);
            }
        }

        // Reached after a successful chain, so the refresh layout from an earlier failure is
        // hidden again.
        relRefresh.setVisibility(View.GONE);
        loadview.dismiss();
    }

    /**
     * 申请加入公司回调
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void applyJoinWpResult(boolean isSuccess, String msg) {
        // Opens the inner company page with kind 2 only on success and only if a work item was
        // tapped; on failure the server's message is shown.
        commonDialog.dismiss();
        if (isSuccess) {
            if (itemPerWork != null) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("kind", 2);
                IntentUtil.getInstance().intentAction(PagePerHomeActivity.this, PerWpInnerActivity.class, mBundle);
            }

        } else {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 两时间间隔
     */
    public static int getMonthByMinusDate(Date begin, Date end) {
        // Counts calendar months between two dates and ignores days. 2019-12-31 to 2020-01-01
        // gives (2020*12+0) - (2019*12+11) = 1; an end before the begin gives a negative count.
        Calendar calBegin = Calendar.getInstance();
        calBegin.setTime(begin);
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);
        int begin1 = calBegin.get(Calendar.YEAR) * 12 + calBegin.get(Calendar.MONTH);
        int end1 = calEnd.get(Calendar.YEAR) * 12 + calEnd.get(Calendar.MONTH);
        int result = end1 - begin1;
        return result;
    }

    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        // Only clicks on the apply-join view inside a work item are handled; unverified users get
        // the certification dialog.
        if (itemView.getId() == R.id.rel_apply_join) {
            if (ConstantData.getUserInfo().getUserStatus() != 2) {
                popuop(0);
            } else {
                // A companyUserId of 0, or a tapped item that is not a work item, shows the
                // not-registered toast instead of opening EnpWpPageActivity.
                if (mAdapter.getData(position) instanceof ItemPerWork) {
                itemPerWork = (ItemPerWork) mAdapter.getData(position);
                if (itemPerWork != null) {
                    if (itemPerWork.getItemPerWorkExpInfo().getCompanyUserId() == 0) { //0时企业没有注册
                        ToastUtil.showToast("该企业还未注册！");
                    } else {
                            Bundle mBundles = new Bundle();
                            mBundles.putInt("companyId", itemPerWork.getItemPerWorkExpInfo().getCompanyUserId());
                            IntentUtil.getInstance().intentAction(this, EnpWpPageActivity.class, mBundles);
                }
                }else {
                        ToastUtil.showToast("该企业还未注册！");
                    }
                }
            }
        }

    }
    @Override
    public void onBackPressed() {
      // When the page was opened from registration, back also opens ShrHomeActivity, so the user
      // lands on the home screen.
      super.onBackPressed();
        if (isRegister) {//从注册页面过来，直接回到首页
            IntentUtil.getInstance().intentAction(this, ShrHomeActivity.class, null);
        } else {
            finish();
        }
    }

    private  void  intentPerTest(int type){
        // Test pages open only for a logged-in, verified user. The URL is filled in order with the
        // test type, token, userId, kind and user status.
        if (ConstantData.getIsLogin()) {
            if (ConstantData.getUserInfo().getUserStatus() == 2) {
                Bundle bundleItem = new Bundle();
                bundleItem.putInt("type", 1);
                if (ConstantData.getIsLogin()) {
                    bundleItem.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_GRPC_ITEM, type,
                            ConstantData.getToken()+"", userId+"", kind+"",ConstantData.getUserInfo().getUserStatus()+""));
                }
                IntentUtil.getInstance().intentAction(this, WebViewActivity.class, bundleItem);
            }else{
                popuop(1);
            }
        }else {
            IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
        }
    }

}
