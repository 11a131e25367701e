/*
 * Shows a company's home page: a header with name, avatar, background, industry and prestige, then
 * a list of sections (products, business, honors, recruiting, circles, demands, posts) with a tab
 * bar. The intent extras give the company id and whether the viewer owns the page; `kind` 1 is the
 * owner view with editing and placeholders, `kind` 0 is the visitor view with follow and contact
 * buttons. On every resume, `getEnpBasicInfo` starts a chain of requests, each started by the
 * callback of the one before, and the last (`oddJob`) calls `bindData`. `bindData` builds the flat
 * item list and the tab index list that the scroll listener and tab listener keep in step. Avatar
 * and background uploads go through an OSS service whose completions reach `handler`.
 */
package com.mivebex.openhr.home.minenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.mivebex.openhr.data.orm.ShrIndustry;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.addrbook.activity.TransferEnpActivity;
import com.mivebex.openhr.home.index.multitem.ItemOddJobInfo;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.entity.TabEntity;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpPageActivity;
import com.mivebex.openhr.home.mine.popwindow.IntroductionPopup;
import com.mivebex.openhr.home.mine.popwindow.SharePopup;
import com.mivebex.openhr.home.minenter.activity.EnpBusinessMoreActivity;
import com.mivebex.openhr.home.minenter.activity.EnpPageBasicInfoActivity;
import com.mivebex.openhr.home.minenter.activity.EnpPageCardActivity;
import com.mivebex.openhr.home.minenter.multiitem.ItemEnpAdd;
import com.mivebex.openhr.home.minenter.multiitem.ItemEnpBusiness;
import com.mivebex.openhr.home.minenter.multiitem.ItemEnpNullData;
import com.mivebex.openhr.home.minenter.multiitem.ItemEnpPost;
import com.mivebex.openhr.home.minenter.multiitem.ItemEnpTitle;
import com.mivebex.openhr.home.mineself.adapter.PageHomeMultiAdapter;
import com.mivebex.openhr.home.mineself.item.ItemPerHomeTabContent;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerAchieve;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerAdd;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerClrcle;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerOddJob;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerPageArticle;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerPageDynamic;
import com.mivebex.openhr.home.mineself.multiitem.ItemPerTitle;
import com.mivebex.openhr.home.mineself.popwindow.PageTitlePopup;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.CircleItem;
import com.mivebex.openhr.mvp.item.ItemAttentInfo;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemEnpBasicInfo;
import com.mivebex.openhr.mvp.item.ItemEnpPostListInfo;
import com.mivebex.openhr.mvp.item.ItemInfoShare;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfo;
import com.mivebex.openhr.mvp.item.ItemPerAchieveInfoShow;
import com.mivebex.openhr.mvp.model.EnpPageModel;
import com.mivebex.openhr.mvp.model.EnpPageModelImpl;
import com.mivebex.openhr.mvp.presenter.EnpPagePresenter;
import com.mivebex.openhr.mvp.view.EnpPageView;
import com.mivebex.openhr.utils.EmojiUtil;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.KeyboardUtil;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.pictureselector.PictureSelector;
import com.mivebex.openhr.view.CircleImageView;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;
import com.mivebex.openhr.view.PhotoViewActivity;
import com.mivebex.openhr.webview.WebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.zpayh.adapter.IMultiItem;

/**
 * Title:PageEnpHomeActivity<企业主页>
 */
public class PageEnpHomeActivity extends BaseAcitivty<EnpPageModel, EnpPageView, EnpPagePresenter> implements View.OnClickListener, EnpPageView {
    /**
     * 跳转到更多界面
     */
    public static final int ITEM_REQUEST_ENP = 20000;

    /**
     * Result codes 20001–20008 serve two purposes: `bindData` passes one as the "type" extra to
     * EnpBusinessMoreActivity, and `isItemResult` maps the result code that comes back to the tab
     * with the matching section title.
     */
    public static final int ITEM_RESULTCODE_BUSINESS = 20001;

    public static final int ITEM_RESULTCODE_ACHIEVE = 20002;

    public static final int ITEM_RESULTCODE_POST = 20003;

    public static final int ITEM_RESULTCODE_NEWACTIVITY = 20004;

    public static final int ITEM_RESULTCODE_CRICLE = 20005;

    public static final int ITEM_RESULTCODE_DYNAMIC = 20006;

    public static final int ITEM_RESULTCODE_PRODUCT = 20007;

    public static final int ITEM_RESULTCODE_ODDJOB = 20008;

    /**
     * Package-private; it is found in initToolbar and its title is rewritten in
     * getEnpBasicInfoResult once the server nickname is known.
     */
    CustomToolBar mToolBar;

    private LoadView loadView;
    private RelativeLayout relRefresh;

    private CircleImageView mHeadPortrait;
    private TextView tvCompany, tvNickName, tvIndustry, tvSign, tv_size_prestige;
    private Button btnAttent;

    private ImageView iv_personal_details;
    private RelativeLayout rl_tablayout;
    private CommonTabLayout mTabLayout;
    private ArrayList<CustomTabEntity> tabEntities;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;
    private PageHomeMultiAdapter mAdapter;
    private List<IMultiItem> mData;
    /**
     * First completely or partly visible adapter position, recomputed on each scroll callback that
     * is not caused by a tab click.
     */
    private int mPosition = 0;
    /**
     * One entry per section that bindData actually shows, in display order, holding the tab title
     * and the adapter index of that section's header item; tab index i in mTabLayout corresponds
     * to entry i here.
     */
    private List<ItemPerHomeTabContent> mDataTab = new ArrayList<>();
    private RelativeLayout rl_circleImageView;
    /**
     * Set to true right after a tab click scrolls the list, so the next onScrolled callback skips
     * the tab sync once and does not move the selection back to a neighbouring section.
     */
    private boolean isTabSelectedStatus;

    /**
     * Request codes for the picture selector; only the FRONT code is used when launching it here,
     * and its result uploads a new avatar.
     */
    private static final int ALBUM_REQUEST_CODE_FRONT = 1024;
    private static final int ALBUM_REQUEST_CODE_BG = 2024;
    private IntroductionPopup mIntroductionPopup;
    /**
     * Id of the company whose page is shown; 0 when the extra is missing. For the owner view, the
     * fetch methods use the logged-in user id instead.
     */
    private int companyId;
    private PageTitlePopup pageTitlePopup;
    /**
     * 1 means the logged-in user owns this page, 0 means a visitor view. Values other than 0 or 1
     * match no branch in the fetch methods, so nothing is requested and the loader stays visible.
     */
    private int kind;

    /**
     * Starts from the "nickname" extra, then the server nickname replaces it, and for visitors a
     * non-empty local contact remark name replaces that; used in the title, the name text and the
     * contact screen extras.
     */
    private String nickName;
    private String introduction;
    /**
     * When true, the back arrow and the back key also open ShrHomeActivity instead of only closing
     * this page.
     */
    private boolean isRegister;
    private CommonDialog commonDialog;
    /**
     * Captured only when the title popup is first created, and only if logged in; otherwise it
     * stays 0.
     */
    private int userType;
    /**
     * Mirrors the follow button state; changed only through setBtnAttent so the text, the selected
     * state and this flag stay in step.
     */
    private boolean isAttentCompany;

    /**
     * Each of these lists is filled by one callback in the request chain and read by bindData
     * after the chain ends.
     */
    private List<ItemCommonTagInfo> listEnpBusinessInfo;

    private List<ItemCommonTagInfo> listEnpProductInfo;

    private List<ItemPerAchieveInfo> listEnpAchieveInfo;

    private List<ItemEnpPostListInfo> listEnpRecruitInfo;

    private List<CircleItem> listCircle;

    private List<ItemInfoShare> listShare;

    /**
     * Unlike the other lists, this one is not reset before a load; if the demand response has a
     * non-zero status, the list from the previous load is kept and shown again.
     */
    private List<ItemOddJobInfo.ListBean> listOddJob;

    /**
     * Upload service created in initView; it posts progress and completion through mUIDisplayer to
     * `handler`.
     */
    private OssService mService;
    private UIDisplayer mUIDisplayer;
    private SharePopup mSharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent must run before initToolbar and initView, because both read kind and nickName
        // to choose which controls to show. initRecy needs mRecyclerView, which initView finds. No
        // data is requested here; onResume starts the load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home_enter);
        initIntent();
        initToolbar();
        initView();
        //recy设置
        initRecy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from the edit, card or "more" screens
        // refreshes all sections without needing any result handling.
        initData();
    }

    /**
     * Decides whether this is the owner view. Example: logged-in user id 57 and extra companyId 57
     * give kind 1 whatever the "kind" extra says; companyId 80 gives the extra's kind, defaulting
     * to 0.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            companyId = bundle.getInt("companyId", 0);
            if (ConstantData.getIsLogin()) {
                if (companyId == ConstantData.getUserInfo().getUserId()) {
                    kind = 1;
                } else {
                    kind = bundle.getInt("kind", 0);
                }
            } else {
                kind = bundle.getInt("kind", 0);
            }

            // nickName and isRegister are read here only once. onNewIntent updates isRegister but
            // never nickName, so the initial title remains until the server nickname arrives.
            nickName = bundle.getString("nickname", "");
            isRegister = bundle.getBoolean("isRegister", false);
        }
    }

    /**
     * Updates the ids for a reused instance. The views keep the visibility and listeners chosen by
     * initView for the first kind; only the data is reloaded by the onResume that follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            companyId = bundle.getInt("companyId", 0);

            if (ConstantData.getIsLogin()) {
                if (companyId == ConstantData.getUserInfo().getUserId()) {
                    kind = 1;
                } else {
                    kind = bundle.getInt("kind", 0);
                }
            } else {
                kind = bundle.getInt("kind", 0);
            }
            isRegister = bundle.getBoolean("isRegister", false);
        }
    }

    private void initToolbar() {
        mToolBar = findViewById(R.id.toolBar);

        String title;
        // This is a provisional title; getEnpBasicInfoResult replaces it when the server returns a
        // nickname.
        if (TextUtils.isEmpty(nickName)) {
            title = getString(R.string.str_null_string);
        } else {
            title = String.format("%s的主页", nickName);
        }

        // The edit listener is passed only for the owner, so visitors get no edit action. Both
        // listener fields are initialised with the object, so they are set before onCreate calls
        // this.
        mToolBar.setStatusBackEditTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the registration flow, CLEAR_TOP with SINGLE_TOP brings an existing
                // ShrHomeActivity to the front and removes the activities above it, this page
                // included.
                if (isRegister) {
                    Intent mIntent = new Intent(PageEnpHomeActivity.this, ShrHomeActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    startActivity(mIntent);
                } else {
                    finish();
                }
            }
        }, kind == 1 ? editListener : null,
                shareListener,
                null);
    }

    /* 编辑基本信息 */
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // No result is requested; the edits appear because onResume reloads the page when this
            // screen returns.
            IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, EnpPageBasicInfoActivity.class, null);
        }
    };

    /* 分享企业主页 */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            String desc = "共享人才企业主页";
            // The shared text is the description, a line break, then the HTML base URL plus the
            // page path plus the Base64 of companyId's decimal string (for example the bytes of
            // "123" for id 123).
            shareIntent.putExtra(Intent.EXTRA_TEXT, desc + "\r\n" + ConstantData.getHtmlUrl()+ Url.URL_WEB_QYZY + Base64.encode((companyId + "").getBytes()));
            shareIntent = Intent.createChooser(shareIntent, "分享");
            startActivity(shareIntent);
        }
    };

    private void initView() {
        loadView = findViewById(R.id.loadview);
        // The loader stays visible until bindData or loadDataFailed dismisses it.
        loadView.show();

        relRefresh = findViewById(R.id.layout_refresh);
        // The refresh panel appears only after a failed load; its button runs the whole request
        // chain again through initData.
        relRefresh.setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setOnClickListener(this);

        RelativeLayout relPrestige = findViewById(R.id.rl_prestige);
        mHeadPortrait = findViewById(R.id.civ_head_portrait);
        tvNickName = findViewById(R.id.tv_nickname);
        tvCompany = findViewById(R.id.tv_company);
        tvIndustry = findViewById(R.id.tv_industry);
        tvSign = findViewById(R.id.tv_sign);
        iv_personal_details = findViewById(R.id.iv_personal_details);
        tv_size_prestige = findViewById(R.id.tv_size_prestige);
        rl_tablayout = findViewById(R.id.rl_tablayout);
        findViewById(R.id.rel1).setOnClickListener(this);
        findViewById(R.id.rel2).setOnClickListener(this);
        RelativeLayout rel3 = findViewById(R.id.rel3);
        RelativeLayout rl_information = findViewById(R.id.rl_information);
        // Owner: rel3 is hidden, and the info and prestige rows open the title popup and the
        // prestige web page. Visitor: the prestige row is hidden, and rel3 is shown and clickable
        // only for a logged-in user of type 1. Other kind values leave all three rows as the
        // layout defines them.
        if (kind == 1) {
            rel3.setVisibility(View.GONE);
            rl_information.setOnClickListener(this);
            relPrestige.setOnClickListener(this);
        } else if (kind == 0) {
            /*隐藏声望*/
            relPrestige.setVisibility(View.GONE);
            if (ConstantData.getIsLogin()) {
                if (ConstantData.getUserInfo().getUserType() == 2) {
                    rel3.setVisibility(View.GONE);
                } else if (ConstantData.getUserInfo().getUserType() == 1) {
                    rel3.setVisibility(View.VISIBLE);
                    rel3.setOnClickListener(this);
                }
            } else {
                rel3.setVisibility(View.GONE);
            }
        }

        mTabLayout = findViewById(R.id.tablayout);
        mRecyclerView = findViewById(R.id.recyclerview);
        rl_circleImageView = findViewById(R.id.rl_circleImageView);

        // Owner: tapping the avatar area opens the picture selector, and the bottom contact and
        // follow bar is hidden. Visitor: the avatar opens a full-screen viewer, the avatar edit
        // overlay is made invisible, and the follow button is wired up.
        if (kind == 1) {
            rl_circleImageView.setOnClickListener(this);
            RelativeLayout lin_bottom = findViewById(R.id.lin_bottom);
            lin_bottom.setVisibility(View.GONE);
        } else if (kind == 0) {
            mHeadPortrait.setOnClickListener(this);
            rl_circleImageView.setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_contact).setOnClickListener(this);
            btnAttent = findViewById(R.id.btn_attend);
            btnAttent.setOnClickListener(this);
            // The initial follow state comes from the local contact table: a contact that is a
            // friend or already followed shows "cancel follow". No row means not followed.
            ShrContact shrContact = new ShrContactDao(this).queryByCertainId(companyId);
            if (null != shrContact) {
                // btnAttent is assigned only in this visitor branch, so setBtnAttent may only be
                // called where kind is 0; the follow results reach it only through the visitor's
                // follow button.
                if (shrContact.getFriendStatus() == 1 || shrContact.getMyAttentionStatus() == 1) {
                    setBtnAttent(true);
                } else {
                    setBtnAttent(false);
                }
            } else {
                setBtnAttent(false);
            }
        }
        // Upload completions arrive in `handler` on the main thread as UPLOAD_OK messages.
        mUIDisplayer = new UIDisplayer(handler);// 传递给service 用于显示上传进度的handler
        mService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", "example-bucket", mUIDisplayer);
    }

    private void initRecy() {
        mData = new ArrayList<>();
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new PageHomeMultiAdapter();
        // The adapter shows this layout when the data set is empty; bindData, however, always adds
        // at least one owner section header for kind 1.
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Consumes one callback after a tab-driven scroll, so the tab chosen by the user
                // is not overwritten by the position-based sync below.
                if (isTabSelectedStatus) {
                    isTabSelectedStatus = false;
                    return;
                }
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is laid out.
                mPosition = mManager.findFirstVisibleItemPosition();

                // Finds the section whose range holds the first visible item. Example: headers at
                // 0, 5 and 9 with first visible 6 select tab 1, because 6 >= 5 and 6 < 9. The last
                // tab is checked only when no earlier range matched, and currentTabPosition
                // becomes the last index even if its start is not reached.
                if (null != mDataTab && mDataTab.size() > 0) {
                    for (int i = 0; i < mDataTab.size(); i++) {
                        if (i == mDataTab.size() - 1) {
                            if (mPosition >= mDataTab.get(i).getTabPosition()) {
                                mTabLayout.setCurrentTab(i);
                            }
                            /*当前选中项*/
                            currentTabPosition = i;
                            break;
                        } else {
                            if (mPosition >= mDataTab.get(i).getTabPosition() && mPosition < mDataTab.get(i + 1).getTabPosition()) {
                                mTabLayout.setCurrentTab(i);
                                /*当前选中项*/
                                currentTabPosition = i;
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /*当前选中项*/
    private int currentTabPosition;

    /**
     * Rebuilt on every bindData from mDataTab's titles, with no icons (0, 0). The listener is set
     * again each time, so it always reads the current mDataTab.
     */
    private void initTab() {
        tabEntities = new ArrayList<>();

        if (null != mDataTab && mDataTab.size() > 0) {
            String[] mTitles = new String[mDataTab.size()];
            for (int i = 0; i < mDataTab.size(); i++) {
                mTitles[i] = mDataTab.get(i).getTabTitle();
            }

            for (int i = 0; i < mTitles.length; i++) {
                tabEntities.add(new TabEntity(mTitles[i], 0, 0));
            }

            mTabLayout.setTabData(tabEntities);
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Remembered so that bindData, after the next reload, scrolls back to the same
                    // section index.
                    currentTabPosition = position;
                    if (position <= tabEntities.size()) {
                        // Offset 0 puts the section header at the top of the list. The flag is set
                        // after the scroll call so the resulting onScrolled is ignored once.
                        mManager.scrollToPositionWithOffset(mDataTab.get(position).getTabPosition(), 0);
                        isTabSelectedStatus = true;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    private void initData() {
        // Starts the sequential chain: basic info → business → product → honors → recruit →
        // circles → posts → demands → bindData.
        getEnpBasicInfo();
    }

    /*调取接口展示界面*/
    private void getEnpBasicInfo() {
        // Each fetch method does nothing when the presenter is null, which also stops the chain
        // there. Visitor calls use companyId; owner calls use the logged-in user's id.
        if (null != presenter) {
            if (kind == 0) {
                presenter.getEnpBasicInfo(HttpParamsUtils.genEnpPageInfo(companyId));
            } else if (kind == 1) {
                presenter.getEnpBasicInfo(HttpParamsUtils.genEnpPageInfo(ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /*调取接口展示界面业务*/
    private void getEnpBusinessInfo() {
        if (null != presenter) {
            if (kind == 0) {
                presenter.getEnpBusinessInfo(HttpParamsUtils.genEnpPageInfo(companyId));
            } else if (kind == 1) {
                presenter.getEnpBusinessInfo(HttpParamsUtils.genEnpPageInfo(ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /*调取接口展示界面产品*/
    private void getEnpProductInfo() {
        if (null != presenter) {
            if (kind == 0) {
                presenter.getEnpProductInfo(HttpParamsUtils.genEnpPageInfo(companyId));
            } else if (kind == 1) {
                presenter.getEnpProductInfo(HttpParamsUtils.genEnpPageInfo(ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /*调取接口展示界面业绩*/
    private void getEnpAchieveInfo() {
        if (null != presenter) {
            if (kind == 0) {
                presenter.getEnpAchieveInfo(HttpParamsUtils.genEnpPageInfo(companyId));
            } else if (kind == 1) {
                presenter.getEnpAchieveInfo(HttpParamsUtils.genEnpPageInfo(ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /*调取接口展示页面招聘*/
    private void getEnpRecruitInfo() {
        if (null != presenter) {
            if (kind == 0) {
                presenter.getEnpRecruitInfo(HttpParamsUtils.genEnpPageInfo(companyId));
            } else if (kind == 1) {
                // For the owner, the recruit request passes 0 instead of a user id.
                presenter.getEnpRecruitInfo(HttpParamsUtils.genEnpPageInfo(0));
            }
        }
    }

    /*调取接口展示页面圈子*/
    private void getEnpCircleInfo() {
        if (null != presenter) {
            if (kind == 0) {
                // The boolean passed to genSelf is true for the owner and false for a visitor.
                presenter.getSelf(HttpParamsUtils.genSelf(false, companyId));
            } else if (kind == 1) {
                presenter.getSelf(HttpParamsUtils.genSelf(true, ConstantData.getUserInfo().getUserId()));
            }
        }
    }

    /*调取接口展示页面动态*/
    private void getEnpDynamicInfo() {
        if (null != presenter) {
            if (kind == 0) {
                presenter.getSelfQuery(HttpParamsUtils.getSelfQuery(false, companyId, 1));
            } else if (kind == 1) {
                // Owner posts are requested with true and id 0; a visitor's with false and
                // companyId. The third argument is 1 in both cases.
                presenter.getSelfQuery(HttpParamsUtils.getSelfQuery(true, 0, 1));
            }
        }
    }

    /**
     * The selected state lets the button's background follow the follow state; the flag decides
     * whether the next click follows or unfollows.
     */
    private void setBtnAttent(boolean isAttent) {
        if (isAttent) {
            btnAttent.setText(getString(R.string.str_cancel_attent));
        } else {
            btnAttent.setText(getString(R.string.str_attention));
        }
        btnAttent.setSelected(isAttent);
        isAttentCompany = isAttent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_attend: {
                // Guests are sent to login and the click ends there; the same gate is used for
                // contact, card and prestige.
                if (!ConstantData.getIsLogin()) {
                    IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, STLoginActivity.class, null);
                    return;
                }

                // Only sends the request; the button and the local contact table change in
                // onAttentResult or onDelAttentResult, and only on success.
                if (isAttentCompany) {
                    if (null != presenter) {
                        presenter.delAttent(HttpParamsUtils.genDelAttentParams(companyId));
                    }
                } else {
                    if (null != presenter) {
                        presenter.attent(HttpParamsUtils.genAddAttentParams(companyId));
                    }
                }
            }
            break;
            case R.id.btn_contact: {
                if (!ConstantData.getIsLogin()) {
                    IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, STLoginActivity.class, null);
                    return;
                }

                Bundle bundle = new Bundle();
                // The contact screen receives the company id under the key "userId".
                bundle.putInt("userId", companyId);
                bundle.putString("nickname", nickName);
                IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, TransferEnpActivity.class, bundle);
            }
            break;
            case R.id.btn_refresh:
                initData();
                break;
            case R.id.civ_head_portrait: {
                // Basic info is null until the first basic-info response and after a failed one,
                // so the viewer, introduction popup and avatar change are ignored until it
                // arrives.
                if (itemEnpBasicInfo == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, PhotoViewActivity.class);
                intent.putExtra("imgPath", itemEnpBasicInfo.getHeadPic());
                startActivity(intent);
            }
            break;
            case R.id.rel1:
                if (itemEnpBasicInfo == null) {
                    break;
                }
                // A new popup is built on each tap, so it always shows the latest special and
                // introduction text.
                mIntroductionPopup = new IntroductionPopup(this, itemEnpBasicInfo.getSpecial(), itemEnpBasicInfo.getIntroduction());
                mIntroductionPopup.showPopupWindow();
                break;
            case R.id.rel2: {
                if (!ConstantData.getIsLogin()) {
                    IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, STLoginActivity.class, null);
                    return;
                }

                Bundle bundle = new Bundle();
                // The card screen receives the viewer kind so it can tell the owner from a
                // visitor.
                bundle.putInt("kind", kind);
                bundle.putInt("userId", companyId);
                IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, EnpPageCardActivity.class, bundle);
            }
            break;
            case R.id.rel3:
                // A user with status 2 goes straight to EnpWpPageActivity. Any other status gets a
                // dialog that leads to real-name certification. rel3 is clickable only for
                // logged-in visitors, so getUserInfo is available here.
                if (ConstantData.getUserInfo().getUserStatus() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("companyId", companyId);
                    IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, EnpWpPageActivity.class, bundle);
                    return;
                }

                // The dialog is built once and reused on later taps.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(this);
                    commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                    commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, PerCertRealNameNewActivity.class, null);
                        }

                        @Override
                        public void onNegtiveClick() {
                            commonDialog.dismiss();
                        }
                    });
                }
                commonDialog.show();
                break;
            case R.id.rl_circleImageView:
                if (itemEnpBasicInfo == null) {
                    break;
                }
                // The keyboard is closed before the selector opens; its result comes back under
                // ALBUM_REQUEST_CODE_FRONT, which triggers the avatar upload.
                KeyboardUtil.finishKeyboard(PageEnpHomeActivity.this);
                PictureSelector.create(PageEnpHomeActivity.this, ALBUM_REQUEST_CODE_FRONT).selectPicture(true, 400, 400, 1, 1, itemEnpBasicInfo.getHeadPic());
                break;
            case R.id.rl_information:
                // The popup is created on first use and reused later, so userType is fixed at that
                // first tap.
                if (pageTitlePopup == null) {
                    if (ConstantData.getIsLogin()) {
                        userType = ConstantData.getUserInfo().getUserType();
                    }
                    pageTitlePopup = new PageTitlePopup(PageEnpHomeActivity.this, userType);
                }
                pageTitlePopup.showPopupWindow();
                break;
            case R.id.rl_prestige: {
                if (!ConstantData.getIsLogin()) {
                    IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, STLoginActivity.class, null);
                    return;
                }
                ShrLocationDao shrLocationDao = new ShrLocationDao(this);
                ShrLocationId shrLocation = shrLocationDao.queryForCertainId();

                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);

                // The guest case already returned above, so this check always passes and the URL
                // extra is always set. The format fills seven placeholders: id, token, user
                // status, the stored "csbm" value, longitude, latitude and user type.
                if (ConstantData.getIsLogin()) {
                    bundle.putString("url", String.format(
                            ConstantData.getHtmlUrl()+ Url.URL_WEB_WDSW,
                            "" + companyId,
                            "" + ConstantData.getToken(),
                            "" + ConstantData.getUserInfo().getUserStatus(),
                            "" + FileUtils.getString4file(PageEnpHomeActivity.this, "csbm"),
                            "" + shrLocation.getLng(),
                            "" + shrLocation.getLat(),
                            "" + ConstantData.getUserInfo().getUserType()));
                }
                IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, WebViewActivity.class, bundle);
            }
            break;
        }
    }

    /**
     * Bound to the main looper so that Glide and view updates run on the UI thread, whatever
     * thread the upload service posts from.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UIDisplayer.UPLOAD_OK:// 上传成功
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    // "size" is the third argument given to asyncPutImage: 1 for the avatar and 2
                    // for the background. Other values are ignored.
                    int size = (int) map.get("size");
                    if (size == 1) {
                        // The cached info is updated so that tapping the avatar afterwards opens
                        // the new picture.
                        itemEnpBasicInfo.setHeadPic(Config.served("http://oss.example/" + map.get("obj")));
                        // The upload can finish after the activity has been destroyed, and Glide
                        // refuses to start a load for a destroyed activity.
                        if (!isDestroyed()) {
                            Glide.with(PageEnpHomeActivity.this)
                                    .load(Config.served("http://oss.example/" + map.get("obj")))
                                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_enterprise_icon).error(R.drawable.default_enterprise_icon))
                                    .into(mHeadPortrait);
                        }
                        if (null != presenter) {
                            // After the image is stored, the server profile is pointed at the new
                            // address through the presenter; uploadIDPhotoResult reports only
                            // failures.
                            presenter.uploadIDPhoto(HttpParamsUtils.getUpDateIconPath(Config.served("http://oss.example/" + map.get("obj"))));
                        }
                    } else if (size == 2) {
                        if (!isDestroyed()) {
                            Glide.with(PageEnpHomeActivity.this).load(Config.served("http://oss.example/" + map.get("obj"))).apply(new RequestOptions().placeholder(R.drawable.shape_clr_gradient).error(R.drawable.shape_clr_gradient)).into(iv_personal_details);
                        }
                        if (null != presenter) {
                            presenter.updateBgPic(HttpParamsUtils.getUpdateBgPic(Config.served("http://oss.example/" + map.get("obj"))));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the FRONT, BG and ITEM_REQUEST_ENP request codes are handled. Other request codes, and
     * a cancelled picker that returns no data, do nothing except for the tab lookup below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case ALBUM_REQUEST_CODE_BG: {
                if (data != null) {
                    String getPath = data.getStringExtra("image_Path");
                    // Object key is the user id, "/headIcon/", then a random UUID with ".png", for
                    // example 57/headIcon/<uuid>.png, so each upload gets a new key.
                    String path = "" + ConstantData.getUserInfo().getUserId() + "/headIcon/" + UUID.randomUUID().toString() + ".png";
                    mService.asyncPutImage(path, getPath, 2);
                }
                // The background branch also runs the tab lookup, so result code 0 here selects
                // the recruit tab index.
                isItemResult(resultCode, data);
            }
            break;
            case ALBUM_REQUEST_CODE_FRONT: {
                if (data != null) {
                    String getPath = data.getStringExtra("image_Path");
                    String path = "" + ConstantData.getUserInfo().getUserId() + "/headIcon/" + UUID.randomUUID().toString() + ".png";
                    // The avatar upload is tagged 1, so handler updates mHeadPortrait.
                    mService.asyncPutImage(path, getPath, 1);
                    /*同步更新IM头像*/
                    JMessageClient.updateUserAvatar(new File(getPath), new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                        }
                    });
                }
            }
            break;
            case ITEM_REQUEST_ENP: {
                isItemResult(resultCode, data);
            }
            break;
        }
    }

    /**
     * Maps a result code to the index of the tab with the matching section title and stores it in
     * resultTabIndex. If no tab has that title, the previous value stays. Unknown codes set -1.
     * Code 0 is treated as recruit.
     */
    private void isItemResult(int resultCode, Intent data) {
        switch (resultCode) {
            case 0: {
                /*招聘*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    if ("招聘".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_BUSINESS: {
                /*业务*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    if ("业务".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_DYNAMIC: {
                /*动态*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    if ("动态".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_CRICLE: {
                /*圈子*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    if ("圈子".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_PRODUCT: {
                /*产品*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    if ("产品".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_POST: {
                /*招聘*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    // This loop does not break, so if two tabs had this title, the later one would
                    // win; with the titles bindData builds, each title appears once.
                    if ("招聘".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_ODDJOB: {
                /*需求*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    if ("需求".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_ACHIEVE: {
                /*荣誉*/
                for (int i = 0; i < mDataTab.size(); i++) {
                    if ("荣誉".equals(mDataTab.get(i).getTabTitle())) {
                        resultTabIndex = i;
                        break;
                    }
                }
            }
            break;
            case PageEnpHomeActivity.ITEM_RESULTCODE_NEWACTIVITY: {
                /*更新页面*/
                Bundle extras = data.getExtras();
                if (extras != null) {
                    companyId = extras.getInt("companyId", 0);
                    if (ConstantData.getIsLogin()) {
                        if (companyId == ConstantData.getUserInfo().getUserId()) {
                            kind = 1;
                        } else {
                            kind = extras.getInt("kind", 0);
                        }
                    } else {
                        kind = extras.getInt("kind", 0);
                    }
                    nickName = extras.getString("nickname", "");
                }
            }
            break;
            default:
                resultTabIndex = -1;
                break;
        }
    }

    @Override
    public EnpPageModel createModel() {
        return new EnpPageModelImpl();
    }

    @Override
    public EnpPagePresenter createPresenter() {
        return new EnpPagePresenter();
    }

    @Override
    public EnpPageView createView() {
        // The activity is its own view, so presenter results come back to the methods below.
        return this;
    }

    @Override
    public void loadDataFailed(String error) {
        // Called by the presenter and by the demand request's network error; the loader is removed
        // and the refresh panel shown, and the error text is not displayed.
        relRefresh.setVisibility(View.VISIBLE);
        loadView.dismiss();
    }

    @Override
    public void loadMoreDataFailed(String error) {

    }

    ItemEnpBasicInfo itemEnpBasicInfo;

    @Override
    public void getEnpBasicInfoResult(boolean isSuccess, String desc, ItemEnpBasicInfo result) {
        // The field is assigned even on failure, so it may be null here. The head picture, rel1
        // and rl_circleImageView click handlers do nothing while it is null.
        itemEnpBasicInfo = result;
        // The header is filled only on success. The chain continues below either way, so the
        // sections still load when the basic info fails.
        if (isSuccess && itemEnpBasicInfo != null) {
            if (kind == 0) {
                if (!TextUtils.isEmpty(result.getNickname())) {
                    nickName = result.getNickname();

                    // For visitors, a non-empty remark name saved for this contact replaces the
                    // server nickname in both the title and the name text.
                    ShrContact shrContact = new ShrContactDao(MiveBexApplication.getContext()).queryFriendById(companyId);
                    if (null != shrContact && !TextUtils.isEmpty(shrContact.getRemarkName())) {
                        nickName = shrContact.getRemarkName();
                    }

                    /*主页设置标题*/
                    String title;
                    if (TextUtils.isEmpty(nickName)) {
                        title = "主页";
                    } else {
                        title = String.format("%s的主页", nickName);
                    }
                    mToolBar.setEditTitle(title);
                }
            } else {
                if (!TextUtils.isEmpty(result.getNickname())) {
                    nickName = result.getNickname();
                    /*主页设置标题*/
                    String title;
                    if (TextUtils.isEmpty(nickName)) {
                        title = "主页";
                    } else {
                        title = String.format("%s的主页", nickName);
                    }
                    mToolBar.setEditTitle(title);
                }
            }
            // Prestige is shown as the number followed by a fixed suffix.
            tv_size_prestige.setText(result.getPrestige() + "声望");
            if (!TextUtils.isEmpty(result.getHeadPic())) {
                // The avatar is loaded only when a URL exists, otherwise the layout's image stays.
                // The background is always requested, and Glide shows the error drawable when the
                // URL is null or fails.
                Glide.with(this).load(result.getHeadPic()).error(R.drawable.default_enterprise_icon).placeholder(R.drawable.default_enterprise_icon).apply(new RequestOptions().circleCrop()).into(mHeadPortrait);
            }
            Glide.with(this).load(result.getBgPic()).apply(new RequestOptions().placeholder(R.drawable.shape_clr_gradient).error(R.drawable.shape_clr_gradient)).into(iv_personal_details);
            if (!TextUtils.isEmpty(nickName)) {
                tvNickName.setText(nickName);
            } else {
                tvNickName.setText(getString(R.string.str_null_string));
            }
            if (!TextUtils.isEmpty(result.getRealname())) {
                tvCompany.setText(result.getRealname());
                tvCompany.setVisibility(View.VISIBLE);
            } else {
                tvCompany.setText(getString(R.string.str_null_string));
                tvCompany.setVisibility(View.GONE);
            }
            // Industry 0 means none. Otherwise the name comes from the local industry table, and
            // an id not found there hides the field.
            if (result.getIndustry() != 0) {
                ShrIndustryDao shrIndustryDao = new ShrIndustryDao(this);
                ShrIndustry shrIndustry = shrIndustryDao.query(result.getIndustry());
                if (shrIndustry != null) {
                    tvIndustry.setText(shrIndustry.getName());
                    tvIndustry.setVisibility(View.VISIBLE);
                } else {
                    tvIndustry.setText(getString(R.string.str_null_string));
                    tvIndustry.setVisibility(View.GONE);
                }
            } else {
                tvIndustry.setText(getString(R.string.str_null_string));
                tvIndustry.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.getIntroduction())) {
                // The introduction is stored with encoded emoji and is converted back before
                // display.
                tvSign.setText(EmojiUtil.emojiRecovery(result.getIntroduction()));
            } else {
                tvSign.setText(getString(R.string.str_null_string));
            }
            if (!TextUtils.isEmpty(result.getSpecial())) {
                introduction = result.getSpecial();
            } else {
                introduction = getString(R.string.str_null_string);
            }
        }

        // Next step of the chain; the order matters because each response handler starts the
        // following request.
        getEnpBusinessInfo();
    }

    @Override
    public void getEnpBusinessInfoResult(boolean isSuccess, String desc, List<ItemCommonTagInfo> result) {
        // The list is reset to empty first, so a failed or empty response shows no stale entries
        // from the previous load.
        listEnpBusinessInfo = new ArrayList<>();
        if (isSuccess && result != null && result.size() > 0) {
            listEnpBusinessInfo = result;
        }

        /*接口是异步执行的，需要链接调取*/
        getEnpProductInfo();
    }

    @Override
    public void getEnpProductInfoResult(boolean isSuccess, String desc, List<ItemCommonTagInfo> result) {
        listEnpProductInfo = new ArrayList<>();
        if (isSuccess && result != null && result.size() > 0) {
            listEnpProductInfo = result;
        }

        /*接口是异步执行的，需要链接调取*/
        getEnpAchieveInfo();
    }

    @Override
    public void getEnpAchieveInfoResult(boolean isSuccess, String desc, List<ItemPerAchieveInfo> result) {
        listEnpAchieveInfo = new ArrayList<>();
        if (isSuccess && result != null && result.size() > 0) {
            listEnpAchieveInfo = result;
        }

        /*接口是异步执行的，需要链接调取*/
        getEnpRecruitInfo();
    }

    @Override
    public void getEnpRecruitInfoResult(boolean isSuccess, String desc, List<ItemEnpPostListInfo> result) {
        listEnpRecruitInfo = new ArrayList<>();
        if (isSuccess && result != null && result.size() > 0) {
            listEnpRecruitInfo = result;
        }

        /*接口是异步执行的，需要链接调取*/
        getEnpCircleInfo();
    }

    @Override
    public void getSelfSuccess(boolean isSuccess, String desc, List<CircleItem> result) {
        listCircle = new ArrayList<>();
        if (isSuccess && result != null && result.size() > 0) {
            listCircle = result;
        }
        // Circles are loaded through getSelf, and the next step is the posts query.
        getEnpDynamicInfo();
    }

    @Override
    public void getSelfQuerySuccess(boolean isSuccess, String desc, List<ItemInfoShare> result) {
        listShare = new ArrayList<>();
        if (isSuccess && result != null && result.size() > 0) {
            listShare = result;
        }

        /*接口是异步执行的，需要链接调取*/
        if (kind == 0) {
            // Demand paging arguments differ by view: a visitor passes (0, 4, 1, companyId), the
            // owner (0, 1, 1, 0).
            oddJob(HttpParamsUtils.genOddJobParams(0, 4, 1, companyId));
        } else if (kind == 1) {
            oddJob(HttpParamsUtils.genOddJobParams(0, 1, 1, 0));
        }
    }

    /**
     * Last step of the chain. It posts directly with OkGo instead of the presenter. Any parsed
     * response, whatever its status, ends in bindData. Only status 0 replaces listOddJob. A
     * transport error calls loadDataFailed and skips binding, so the list keeps its previous
     * content.
     */
    private void oddJob(HttpParams httpParams) {
        OkGo.<ItemCommon<ItemOddJobInfo>>post(Url.URL_CIRCLE_ODDJOB)
                .params(httpParams)
                .execute(new JsonCallBack<ItemCommon<ItemOddJobInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemOddJobInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemOddJobInfo> itemCommon = response.body();

                        /*0成功*/
                        if (itemCommon.getStatus() == 0) {
                            ItemOddJobInfo itemOddJobInfo = itemCommon.getResult();
                            listOddJob = itemOddJobInfo.getList();
                        }
                        bindData();
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemOddJobInfo>> response) {
                        super.onError(response);
                        loadDataFailed(null);
                    }
                });
    }

    @Override
    public void onAttentResult(boolean isSuccess, String desc, ItemAttentInfo result) {
        if (isSuccess) {
            setBtnAttent(true);
            ShrContactDao shrContactDao = new ShrContactDao(PageEnpHomeActivity.this);
            // The contact is stored locally so that initView's lookup shows the followed state on
            // the next visit.
            shrContactDao.attendUser(result.getFriendId(), result.getHeadPic(), result.getNickname(), result.getUserType());
            ToastUtil.showToast(getString(R.string.str_focus_on_success));
        } else {
            ToastUtil.showToast(desc);
        }
    }

    @Override
    public void onDelAttentResult(boolean isSuccess, String desc) {
        if (isSuccess) {
            setBtnAttent(false);
            ShrContactDao shrContactDao = new ShrContactDao(PageEnpHomeActivity.this);
            // Removing the local record keeps the next initView lookup consistent with the server.
            shrContactDao.delAttendUser(companyId);
            ToastUtil.showToast(getString(R.string.str_cancel_on_success));
        } else {
            ToastUtil.showToast(desc);
        }
    }

    /**
     * Rebuilds the whole list in a fixed order: products, business, honors, recruit, circles,
     * demands, posts. Each mDataTab entry stores mData.size() just before its header is added,
     * which is the header's adapter index. Example: product header plus 4 items plus a "more" item
     * occupy 0–5, so business starts at 6. Visitor sections appear only when non-empty; owner
     * sections always appear, with a placeholder when empty.
     */
    private void bindData() {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        if (null == mDataTab) {
            mDataTab = new ArrayList<>();
        } else {
            mDataTab.clear();
        }

        /*产品*/
        if (kind == 0) {
            if (null != listEnpProductInfo && listEnpProductInfo.size() > 0) {
                // mData was just cleared, so the product header is at index 0.
                ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("产品", 0, true);
                mDataTab.add(itemPerHomeTabContent);
                ItemEnpTitle enpTitle = new ItemEnpTitle("产品");
                mData.add(enpTitle);
                for (int i = 0; i < listEnpProductInfo.size(); i++) {
                    // At most four entries are shown. The first gets false as its last argument
                    // and the rest true.
                    if (i < 4) {
                        if (i == 0) {
                            ItemEnpBusiness itemEnpProduct = new ItemEnpBusiness(this, listEnpProductInfo.get(i), 0, 6, false);
                            mData.add(itemEnpProduct);
                        } else {
                            ItemEnpBusiness itemEnpProduct = new ItemEnpBusiness(this, listEnpProductInfo.get(i), 0, 6, true);
                            mData.add(itemEnpProduct);
                        }
                    }
                }
                // A visitor gets a "more" item only when there are more than four products.
                if (listEnpProductInfo.size() > 4) {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 0, 0, 0, companyId);
                    mData.add(itemEnpAdd);
                }
            }
        } else if (kind == 1) {
            ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("产品", 0, true);
            mDataTab.add(itemPerHomeTabContent);

            ItemEnpTitle enpTitle = new ItemEnpTitle("产品", true);
            // The owner's header opens the full list with sceneId 6 and type
            // ITEM_RESULTCODE_PRODUCT, for result code ITEM_REQUEST_ENP; the sceneId is 7 for
            // business.
            enpTitle.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", kind);
                    bundle.putInt("companyId", companyId);
                    bundle.putInt("sceneId", 6);
                    bundle.putInt("type", PageEnpHomeActivity.ITEM_RESULTCODE_PRODUCT);

                    Intent intent = new Intent(PageEnpHomeActivity.this, EnpBusinessMoreActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                }
            });
            mData.add(enpTitle);
            if (null != listEnpProductInfo && listEnpProductInfo.size() > 0) {
                for (int i = 0; i < listEnpProductInfo.size(); i++) {
                    if (i < 4) {
                        if (i == 0) {
                            ItemEnpBusiness itemEnpProduct = new ItemEnpBusiness(this, listEnpProductInfo.get(i), 1, 6, false);
                            mData.add(itemEnpProduct);
                        } else {
                            ItemEnpBusiness itemEnpProduct = new ItemEnpBusiness(this, listEnpProductInfo.get(i), 1, 6, true);
                            mData.add(itemEnpProduct);
                        }
                    }
                }
                // The owner always gets an add item; its third argument is 2 when there are more
                // than four entries and 1 otherwise.
                if (listEnpProductInfo.size() > 4) {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 1, 0, 2, ConstantData.getUserInfo().getUserId());
                    mData.add(itemEnpAdd);
                } else {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 1, 0, 1, ConstantData.getUserInfo().getUserId());
                    mData.add(itemEnpAdd);
                }
            } else {
                // The integer after the text is 0 here and 1, 2, 3, 4, 8, 5 in the later
                // placeholders, with a different value for each section.
                ItemEnpNullData nullData = new ItemEnpNullData("企业的产品反映了企业的形象与品牌！", 0, this, 2);
                mData.add(nullData);
            }
        }

        /*业务*/
        if (kind == 0) {
            if (null != listEnpBusinessInfo && listEnpBusinessInfo.size() > 0) {
                ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("业务", mData.size(), true);
                mDataTab.add(itemPerHomeTabContent);
                ItemEnpTitle enpTitle = new ItemEnpTitle(getString(R.string.str_professional_business));
                mData.add(enpTitle);
                for (int i = 0; i < listEnpBusinessInfo.size(); i++) {
                    if (i < 4) {
                        if (i == 0) {
                            ItemEnpBusiness itemEnpBusiness = new ItemEnpBusiness(this, listEnpBusinessInfo.get(i), 0, 7, false);
                            mData.add(itemEnpBusiness);
                        } else {
                            ItemEnpBusiness itemEnpBusiness = new ItemEnpBusiness(this, listEnpBusinessInfo.get(i), 0, 7, true);
                            mData.add(itemEnpBusiness);
                        }
                    }
                }
                if (listEnpBusinessInfo.size() > 4) {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 0, 1, 0, companyId);
                    mData.add(itemEnpAdd);
                }
            }
        } else if (kind == 1) {
            ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("业务", mData.size(), true);
            mDataTab.add(itemPerHomeTabContent);

            ItemEnpTitle enpTitle = new ItemEnpTitle(getString(R.string.str_professional_business), true);
            enpTitle.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("kind", kind);
                    bundle.putInt("companyId", companyId);
                    bundle.putInt("sceneId", 7);
                    bundle.putInt("type", PageEnpHomeActivity.ITEM_RESULTCODE_BUSINESS);

                    Intent intent = new Intent(PageEnpHomeActivity.this, EnpBusinessMoreActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PageEnpHomeActivity.ITEM_REQUEST_ENP);
                }
            });
            mData.add(enpTitle);
            if (null != listEnpBusinessInfo && listEnpBusinessInfo.size() > 0) {
                for (int i = 0; i < listEnpBusinessInfo.size(); i++) {
                    if (i < 4) {
                        if (i == 0) {
                            ItemEnpBusiness itemEnpBusiness = new ItemEnpBusiness(this, listEnpBusinessInfo.get(i), 1, 7, false);
                            mData.add(itemEnpBusiness);
                        } else {
                            ItemEnpBusiness itemEnpBusiness = new ItemEnpBusiness(this, listEnpBusinessInfo.get(i), 1, 7, true);
                            mData.add(itemEnpBusiness);
                        }
                    }
                }
                if (listEnpBusinessInfo.size() > 4) {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 1, 1, 2, ConstantData.getUserInfo().getUserId());
                    mData.add(itemEnpAdd);
                } else {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 1, 1, 1, ConstantData.getUserInfo().getUserId());
                    mData.add(itemEnpAdd);
                }
            } else {
                ItemEnpNullData nullData = new ItemEnpNullData("企业的业务体现了企业的个性化服务！", 1, this, 2);
                mData.add(nullData);
            }
        }

        /*荣誉*/
        if (kind == 0) {
            if (null != listEnpAchieveInfo && listEnpAchieveInfo.size() > 0) {
                ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("荣誉", mData.size(), true);
                mDataTab.add(itemPerHomeTabContent);
                ItemEnpTitle itemEnpTitle = new ItemEnpTitle("荣誉");
                mData.add(itemEnpTitle);
                // Adjacent entries with the same category are merged into one row, with their
                // names joined by " · ". Example: categories A, A, B with names x, y, z give a row
                // "x · y" (A) and a row "z" (B). The first row emitted gets isLast false and every
                // later row true. The same category reappearing after another starts a new row.
                ItemPerAchieveInfoShow itemPerAchieveInfoShow = new ItemPerAchieveInfoShow();
                boolean isLast = false;
                for (int i = 0; i < listEnpAchieveInfo.size(); i++) {
                    ItemPerAchieveInfo itemPerAchieveInfo = listEnpAchieveInfo.get(i);
                    try {
                        // aiValue must be a JSON object with a "name" string; otherwise this entry
                        // is skipped by the catch. If the last entry fails, the pending group is
                        // not emitted.
                        JSONObject object = new JSONObject(itemPerAchieveInfo.getAiValue());
                        if (i >= 1) {
                            if (itemPerAchieveInfo.getAiCateId() == itemPerAchieveInfoShow.getType()) {
                                String details = itemPerAchieveInfoShow.getDetails() + " · " + object.getString("name");
                                itemPerAchieveInfoShow.setDetails(details);
                            } else {
                                ItemPerAchieve itemPerAchieve = new ItemPerAchieve(this, itemPerAchieveInfoShow, 0, 2, itemPerAchieveInfo.getAiUserId(), isLast);
                                if (!isLast) {
                                    isLast = true;
                                }
                                mData.add(itemPerAchieve);
                                itemPerAchieveInfoShow = new ItemPerAchieveInfoShow(itemPerAchieveInfo.getAiCateId(), object.getString("name"), itemPerAchieveInfo.getSize());
                            }
                        } else {
                            itemPerAchieveInfoShow = new ItemPerAchieveInfoShow(itemPerAchieveInfo.getAiCateId(), object.getString("name"), itemPerAchieveInfo.getSize());
                        }
                        // The last entry closes the group still being built, which the
                        // category-change branch would otherwise never add.
                        if (i == listEnpAchieveInfo.size() - 1) {
                            ItemPerAchieve itemPerAchieve = new ItemPerAchieve(this, itemPerAchieveInfoShow, 0, 2, itemPerAchieveInfo.getAiUserId(), isLast);
                            if (!isLast) {
                                isLast = true;
                            }
                            mData.add(itemPerAchieve);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (kind == 1) {
            ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("荣誉", mData.size(), true);
            mDataTab.add(itemPerHomeTabContent);
            ItemEnpTitle itemEnpTitle = new ItemEnpTitle("荣誉");
            mData.add(itemEnpTitle);
            if (null != listEnpAchieveInfo && listEnpAchieveInfo.size() > 0) {
                ItemPerAchieveInfoShow itemPerAchieveInfoShow = new ItemPerAchieveInfoShow();
                boolean isLast = false;
                for (int i = 0; i < listEnpAchieveInfo.size(); i++) {
                    ItemPerAchieveInfo itemPerAchieveInfo = listEnpAchieveInfo.get(i);
                    try {
                        JSONObject object = new JSONObject(itemPerAchieveInfo.getAiValue());
                        if (i >= 1) {
                            if (itemPerAchieveInfo.getAiCateId() == itemPerAchieveInfoShow.getType()) {
                                String details = itemPerAchieveInfoShow.getDetails() + " · " + object.getString("name");
                                itemPerAchieveInfoShow.setDetails(details);
                            } else {
                                ItemPerAchieve itemPerAchieve = new ItemPerAchieve(this, itemPerAchieveInfoShow, 1, 2, itemPerAchieveInfo.getAiUserId(), isLast);
                                if (!isLast) {
                                    isLast = true;
                                }
                                mData.add(itemPerAchieve);
                                itemPerAchieveInfoShow = new ItemPerAchieveInfoShow(itemPerAchieveInfo.getAiCateId(), object.getString("name"), itemPerAchieveInfo.getSize());
                            }
                        } else {
                            itemPerAchieveInfoShow = new ItemPerAchieveInfoShow(itemPerAchieveInfo.getAiCateId(), object.getString("name"), itemPerAchieveInfo.getSize());
                        }
                        if (i == listEnpAchieveInfo.size() - 1) {
                            ItemPerAchieve itemPerAchieve = new ItemPerAchieve(this, itemPerAchieveInfoShow, 1, 2, itemPerAchieveInfo.getAiUserId(), isLast);
                            if (!isLast) {
                                isLast = true;
                            }
                            mData.add(itemPerAchieve);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The owner's honor section ends with an add item whenever it has entries; in that
                // case it has no placeholder.
                ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 1, 2, -1, -1);
                mData.add(itemEnpAdd);
            } else {
                ItemEnpNullData enpNullData = new ItemEnpNullData("企业的每一步发展离不开这些成就时刻！", 2, this, 2);
                mData.add(enpNullData);
            }
        }

        /*招聘*/
        if (kind == 0) {
            if (null != listEnpRecruitInfo && listEnpRecruitInfo.size() > 0) {
                ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("招聘", mData.size(), true);
                mDataTab.add(itemPerHomeTabContent);
                ItemEnpTitle itemEnpTitle = new ItemEnpTitle("招聘");
                mData.add(itemEnpTitle);
                // Recruit items are not capped at four, and no "more" item is added.
                for (int i = 0; i < listEnpRecruitInfo.size(); i++) {
                    if (i == 0) {
                        ItemEnpPost itemEnpPost = new ItemEnpPost(this, listEnpRecruitInfo.get(i), 0, false);
                        mData.add(itemEnpPost);
                    } else {
                        ItemEnpPost itemEnpPost = new ItemEnpPost(this, listEnpRecruitInfo.get(i), 0, true);
                        mData.add(itemEnpPost);
                    }
                }
            }
        } else if (kind == 1) {
            ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("招聘", mData.size(), true);
            mDataTab.add(itemPerHomeTabContent);
            ItemEnpTitle itemEnpTitle = new ItemEnpTitle("招聘");
            mData.add(itemEnpTitle);
            if (null != listEnpRecruitInfo && listEnpRecruitInfo.size() > 0) {
                for (int i = 0; i < listEnpRecruitInfo.size(); i++) {
                    if (i == 0) {
                        ItemEnpPost itemEnpPost = new ItemEnpPost(this, listEnpRecruitInfo.get(i), 1, false);
                        mData.add(itemEnpPost);
                    } else {
                        ItemEnpPost itemEnpPost = new ItemEnpPost(this, listEnpRecruitInfo.get(i), 1, true);
                        mData.add(itemEnpPost);
                    }
                }

                ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 1, 3, -1, -1);
                mData.add(itemEnpAdd);
            } else {
                ItemEnpNullData enpNullData = new ItemEnpNullData("发布人才招聘需求，实现人才精准匹配！", 3, this, 2);
                mData.add(enpNullData);
            }
        }

        /*圈子*/
        if (ConstantData.getIsLogin()) {
            if (kind == 0) {
                if (listCircle != null && listCircle.size() > 0) {
                    ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("圈子", mData.size(), true);
                    mDataTab.add(itemPerHomeTabContent);
                    ItemPerTitle itemPerTitle = new ItemPerTitle("圈子");
                    mData.add(itemPerTitle);
                    ItemPerClrcle itemPerClrcle = new ItemPerClrcle(this, listCircle, 0, 2);
                    mData.add(itemPerClrcle);
                }
            } else if (kind == 1) {
                ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("圈子", mData.size(), true);
                mDataTab.add(itemPerHomeTabContent);
                ItemPerTitle itemPerTitle = new ItemPerTitle("圈子");
                mData.add(itemPerTitle);
                if (listCircle != null && listCircle.size() > 0) {
                    ItemPerClrcle itemPerClrcle = new ItemPerClrcle(this, listCircle, 1, 2);
                    mData.add(itemPerClrcle);
                } else {
                    ItemEnpNullData nullData = new ItemEnpNullData("加入圈子！见行业精英，做意见领袖！", 4, this, 2);
                    mData.add(nullData);
                }
            }
        }

        /*需求*/
        if (kind == 0) {
            if (null != listOddJob && listOddJob.size() > 0) {
                ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("需求", mData.size(), true);
                mDataTab.add(itemPerHomeTabContent);
                ItemPerTitle itemPerTitle = new ItemPerTitle("需求");
                mData.add(itemPerTitle);
                for (int i = 0; i < listOddJob.size(); i++) {
                    if (i < 4) {
                        ItemPerOddJob itemPerOddJob = new ItemPerOddJob(this, listOddJob.get(i), 0, false);
                        mData.add(itemPerOddJob);
                    }
                }
                if (listOddJob.size() > 4) {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 0, 6, 4, companyId);
                    mData.add(itemEnpAdd);
                }
            }
        } else if (kind == 1) {
            ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("需求", mData.size(), true);
            mDataTab.add(itemPerHomeTabContent);

            ItemPerTitle itemPerTitle = new ItemPerTitle("需求");
            mData.add(itemPerTitle);
            // The owner gets the placeholder when the list is empty or null; up to four demand
            // items follow when there are any.
            if (null == listOddJob || listOddJob.size() == 0) {
                ItemEnpNullData nullData = new ItemEnpNullData("让更多人通过动态了解你哦！", 8, this, 2);
                mData.add(nullData);
            }
            if (null != listOddJob) {
                for (int i = 0; i < listOddJob.size(); i++) {
                    if (i < 4) {
                        ItemPerOddJob itemPerOddJob = new ItemPerOddJob(this, listOddJob.get(i), 0, false);
                        mData.add(itemPerOddJob);
                    }
                }
                if (listOddJob.size() > 4) {
                    ItemEnpAdd itemEnpAdd = new ItemEnpAdd(this, 1, 6, 1, companyId);
                    mData.add(itemEnpAdd);
                }
            }
        }

        /*动态*/
        if (kind == 0) {
            if (null != listShare && listShare.size() > 0) {
                ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("动态", mData.size(), true);
                mDataTab.add(itemPerHomeTabContent);
                ItemPerTitle itemPerTitle = new ItemPerTitle("动态");
                mData.add(itemPerTitle);
                // At most two posts are shown. Only message types 1 (article item) and 0 (post
                // item) count; other types are skipped without using a slot.
                int num = 0;
                for (int i = 0; i < listShare.size(); i++) {
                    if (num == 2) {
                        break;
                    }
                    if (listShare.get(i).getMsgType() == 1) {
                        ItemPerPageArticle itemPerPageArticle = null;
                        // The last-position flag is false only for the final element of the whole
                        // list, not for the last item shown.
                        if (i == listShare.size() - 1) {
                            itemPerPageArticle = new ItemPerPageArticle(this, listShare.get(i), false, false, mAdapter, 0);
                        } else {
                            itemPerPageArticle = new ItemPerPageArticle(this, listShare.get(i), false, true, mAdapter, 0);
                        }
                        itemPerPageArticle.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                            @Override
                            public void onPopDeleteListener() {
                                // A delete from the item's popup reloads the whole page through
                                // the resume path.
                                PageEnpHomeActivity.this.onResume();
                            }
                        });
                        mData.add(itemPerPageArticle);
                        num++;
                    } else if (listShare.get(i).getMsgType() == 0) {
                        ItemPerPageDynamic itemPerPageDynamic = null;
                        if (i == listShare.size() - 1) {
                            itemPerPageDynamic = new ItemPerPageDynamic(this, listShare.get(i), false, false, mAdapter, 0);
                        } else {
                            itemPerPageDynamic = new ItemPerPageDynamic(this, listShare.get(i), false, true, mAdapter, 0);
                        }
                        itemPerPageDynamic.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                            @Override
                            public void onPopDeleteListener() {
                                PageEnpHomeActivity.this.onResume();
                            }
                        });
                        mData.add(itemPerPageDynamic);
                        num++;
                    }
                }

                // A visitor gets "more" only when there are over two posts; the owner (below)
                // always gets it when any exist. Both use the first post's user id and status.
                if (listShare.size() > 2) {
                    ItemPerAdd itemPerAdd = new ItemPerAdd(this, "查看更多动态", false, 5, 2, listShare.get(0).getUserId(), listShare.get(0).getUserStatus(), kind);
                    mData.add(itemPerAdd);
                }
            }
        } else if (kind == 1) {
            ItemPerHomeTabContent itemPerHomeTabContent = new ItemPerHomeTabContent("动态", mData.size(), true);
            mDataTab.add(itemPerHomeTabContent);

            ItemPerTitle itemPerTitle = new ItemPerTitle("动态");
            mData.add(itemPerTitle);
            if (null != listShare && listShare.size() > 0) {
                int num = 0;
                for (int i = 0; i < listShare.size(); i++) {
                    if (num == 2) {
                        break;
                    }
                    if (listShare.get(i).getMsgType() == 1) {
                        ItemPerPageArticle itemPerPageArticle = null;
                        if (i == listShare.size() - 1) {
                            itemPerPageArticle = new ItemPerPageArticle(this, listShare.get(i), true, false, mAdapter, 1);
                        } else {
                            itemPerPageArticle = new ItemPerPageArticle(this, listShare.get(i), true, true, mAdapter, 1);
                        }
                        itemPerPageArticle.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                            @Override
                            public void onPopDeleteListener() {
                                PageEnpHomeActivity.this.onResume();
                            }
                        });
                        mData.add(itemPerPageArticle);
                        num++;
                    } else if (listShare.get(i).getMsgType() == 0) {
                        ItemPerPageDynamic itemPerPageDynamic = null;
                        if (i == listShare.size() - 1) {
                            itemPerPageDynamic = new ItemPerPageDynamic(this, listShare.get(i), true, false, mAdapter, 1);
                        } else {
                            itemPerPageDynamic = new ItemPerPageDynamic(this, listShare.get(i), true, true, mAdapter, 1);
                        }
                        itemPerPageDynamic.setOnDeleteItemListener(new ItemPerPageDynamic.OnDeleteItemListener() {
                            @Override
                            public void onPopDeleteListener() {
                                PageEnpHomeActivity.this.onResume();
                            }
                        });
                        mData.add(itemPerPageDynamic);
                        num++;
                    }
                }

                ItemPerAdd itemPerAdd = new ItemPerAdd(this, "查看更多动态", false, 5, 2, listShare.get(0).getUserId(), listShare.get(0).getUserStatus(), kind);
                mData.add(itemPerAdd);
            } else {
                ItemEnpNullData nullData = new ItemEnpNullData("分享动态，让你的每个兴趣都不再孤单！", 5, this, 2);
                mData.add(nullData);
            }
        }

        // Tabs are rebuilt only when sections exist. For kind 1 at least five owner sections are
        // always present.
        if (null != mDataTab && mDataTab.size() > 0) {
            initTab();
        }

        mAdapter.setData(mData);

        if (null != mData && mData.size() > 0) {
            rl_tablayout.setVisibility(View.VISIBLE);
            // Restores the previously selected section. Example: tab 5 was selected but only 3
            // tabs remain, so the list scrolls to tab 0's header.
            if (currentTabPosition < mDataTab.size()) {
                mManager.scrollToPositionWithOffset(mDataTab.get(currentTabPosition).getTabPosition(), 0);
            } else {
                mManager.scrollToPositionWithOffset(mDataTab.get(0).getTabPosition(), 0);
            }
        }

        // Reached only after a parsed demand response; the loader and the refresh panel are both
        // cleared.
        loadView.dismiss();
        relRefresh.setVisibility(View.GONE);
    }

    /**
     * Written by isItemResult; -1 means no matching tab was found for the last result code.
     */
    int resultTabIndex = -1;

    @Override
    public void uploadIDPhotoResult(boolean isSuccess, String desc, String result) {
        // Success needs no message here, because handler has already shown the new picture.
        if (!isSuccess) {
            ToastUtil.showToast(desc);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key runs the default handling first, then, for the registration flow, also
        // opens ShrHomeActivity, matching the toolbar back arrow.
        if (isRegister) {
            IntentUtil.getInstance().intentAction(PageEnpHomeActivity.this, ShrHomeActivity.class, null);
        } else {
            finish();
        }
    }
}
