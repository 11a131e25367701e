/*
 * Runs the app's main screen: a four-tab radio bar swaps fragments from FragManager into one
 * container, and a custom toolbar carries search, add and company-switch buttons. onCreate builds
 * the views, asks for the app version, loads industry, region and position tables on a worker
 * thread, starts Baidu location, and requests login counts and the current enterprise. Presenter
 * replies come back through the HomeView callbacks below. Tabs other than the first, and some
 * buttons, send a logged-out user to login and reset the bar to the first tab. Each onResume, or a
 * broadcast with closeAll=1, logs into JMessage and starts the RTC engine, and a static, weakly
 * held handler lets other code refresh the unread badge. Fragments register listeners here to get
 * clicks from two floating action menus, and faMenuType picks which menu is active.
 */
package com.mivebex.openhr.guide;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jiguang.jmrtc.api.JMRtcClient;
import cn.jiguang.jmrtc.api.JMRtcSession;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.alipay.Base64;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.ConstantShrData;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.data.orm.ShrIndustryDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrPositionDao;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.addrbook.activity.AbookContactHomeEnpActivity;
import com.mivebex.openhr.home.addrbook.activity.AbookContactHomePerActivity;
import com.mivebex.openhr.home.addrbook.activity.PersEnterSwitchActivity;
import com.mivebex.openhr.home.index.activity.SearchActivity;
import com.mivebex.openhr.home.index.popwindow.DemandPopup;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.item.AppUpDataItem;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemEnterPriseCurrent;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.item.ItemLoginCountInfo;
import com.mivebex.openhr.mvp.item.ItemStatisticsInfo;
import com.mivebex.openhr.mvp.model.HomeModel;
import com.mivebex.openhr.mvp.model.HomeModelImpl;
import com.mivebex.openhr.mvp.presenter.HomePresenter;
import com.mivebex.openhr.mvp.view.HomeView;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.ImUtils.ImRtcListener;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.LocationService;
import com.mivebex.openhr.utils.Rom;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.utils.VersionCheckingUtil;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.SignInterviewPopup;
import com.mivebex.openhr.view.floatingactionbutton.FloatingActionButton;
import com.mivebex.openhr.view.floatingactionbutton.FloatingActionsMenu;
import com.mivebex.openhr.webview.WebViewActivity;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts as its own HomeView, so presenter results land in the Get…/onGet… methods below. It also
 * handles tab changes, taps on the backdrop, the floating buttons and the home image, and floating
 * menus expanding or collapsing.
 */
public class ShrHomeActivity extends BaseAcitivty<HomeModel, HomeView, HomePresenter>
        implements HomeView, RadioGroup.OnCheckedChangeListener, View.OnClickListener, FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    /**
     * Unread-message badge, filled by setHomeUnreadMsgSize and hidden when the count is zero.
     */
    public TextView tv_msgsize;
    private RadioGroup mRadioGroup;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private long mkeyTime;
    private Rtc_Broad rtc_broad;
    private RelativeLayout rl_rdb_msg;
    /**
     * Static so getHandler can reach it from outside; replaced on every onCreate and null until
     * the first one has run.
     */
    private static HomeUIHandler mUIHandler;
    /**
     * Counts consecutive initIm attempts; reset to 0 on success or once the cap is passed.
     */
    private int initImCount;
    private CustomToolBar mToolBar;
    private DemandPopup demandPopupLogin, demandPopupLoginNone;
    private CommonDialog scommonDialog;
    private FloatingActionsMenu ftalentfaMenu, fworkfaMenu;
    private View viewMainBack;
    private Fragment currentFragment;
    private ItemEnterPriseCurrent currentEnterInfo;
    private List<Fragment> homeFragments;
    private boolean isNewIntent;
    /**
     * Set by fragments through the setters below; switchLoginStatus shows a floating menu on the
     * first tab only while either flag is true, and initView resets both to false.
     */
    private boolean isOnFtalentFragment;
    private boolean isOnFworkFragment;
    /**
     * REQUEST_CODE_SWITCH_COMPANY and RESULT_CODE_SWITCH_COMPANY must both match in
     * onActivityResult before the current enterprise is fetched again; REQUEST_CODE_FOR_LOGIN is
     * passed with every login redirect in this class.
     */
    public static final int REQUEST_CODE_FOR_LOGIN = 1;
    public static final int RESULT_CODE_LOGIN_SUCCESS = 2;
    public static final int REQUEST_CODE_SWITCH_COMPANY = 201;
    public static final int RESULT_CODE_SWITCH_COMPANY = 202;

    /**
     * Set in the avatar upload callback whatever its result code, so later IM logins in this
     * activity instance skip the download.
     */
    private boolean isUpdataUserAvatar = false;//是否更新了用户头像

    /**
     * 首页menu当前页状态，ftalent=1,fwork=2
     **/
    private int faMenuType = 0;

    /**
     * Created on the first successful getInit reply and reused afterwards.
     */
    private SignInterviewPopup signInterviewPopup;

    /**
     * 点击添加按钮
     **/
    private View.OnClickListener addOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Places the popup from the right edge: x = window width - popup width - 10. For a
            // 1080-pixel window where 140 dp converts to 420 px, x = 1080 - 420 - 10 = 650.
            int mwindowWith = getWindowManager().getDefaultDisplay().getWidth();
            float popWidth = UIutils.dip2px(getResources(), 140);

            // y adds the clicked view's height and the status bar height, then subtracts 27.
            int mtoobarbottom = v.getHeight();

            // Logged-in and logged-out states use separate popup instances, each created lazily
            // and reused; initDemand replaces both when the screen is rebuilt.
            if (ConstantData.getIsLogin()) {
                if (demandPopupLogin == null) {
                    demandPopupLogin = new DemandPopup(ShrHomeActivity.this);
                }
                demandPopupLogin.showPopupWindow((int) (mwindowWith - popWidth - 10),
                        (int) (mtoobarbottom + MiveBexApplication.statusBarHeight - 27));
            } else {
                if (demandPopupLoginNone == null) {
                    demandPopupLoginNone = new DemandPopup(ShrHomeActivity.this);
                }

                demandPopupLoginNone.showPopupWindow((int) (mwindowWith - popWidth - 10),
                        (int) (mtoobarbottom + MiveBexApplication.statusBarHeight - 27));
            }
        }
    };

    /**
     * 点击切换公司
     **/
    private View.OnClickListener switchCompanyFunListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result comes back in onActivityResult, where only RESULT_CODE_SWITCH_COMPANY
            // causes a refetch of the current enterprise.
            Intent intent = new Intent(ShrHomeActivity.this, PersEnterSwitchActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SWITCH_COMPANY);
        }
    };

    /**
     * 点击搜索按钮
     **/
    private View.OnClickListener searchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentUtil.getInstance().intentAction(ShrHomeActivity.this, SearchActivity.class, null);
        }
    };

    /**
     * 点击通讯录
     **/
    private View.OnClickListener addrBookOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ConstantData.getIsLogin()) {
                // User type 1 opens the personal contact book; any other type opens the enterprise
                // one.
                if (ConstantData.getUserInfo().getUserType() == 1) {
                    IntentUtil.getInstance().intentAction(ShrHomeActivity.this, AbookContactHomePerActivity.class, null);
                } else {
                    IntentUtil.getInstance().intentAction(ShrHomeActivity.this, AbookContactHomeEnpActivity.class, null);
                }
            } else {
                // A logged-out user goes to login instead. The programmatic check of the first tab
                // that follows is ignored by onCheckedChanged, so it changes no fragment.
                Intent intent = new Intent(ShrHomeActivity.this, STLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FOR_LOGIN);
                mRadioGroup.check(R.id.rdb_index);
            }
        }
    };

    /**
     * 百度定位服务
     **/
    public LocationService locationService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);
        // Toolbar and views are set up first, because later steps and presenter callbacks use
        // mToolBar and mRadioGroup.
        initToolBar();
        initView();
        initWindow();
        initGetVersion();
        Rom.isSamSung();
        // The handler must exist before initIm runs, since initIm posts to it; initIm is reached
        // from onResume or from the receiver, both after this point.
        mUIHandler = new HomeUIHandler(this);
        rtc_broad = new Rtc_Broad();
        // The receiver listens for an action named after this class; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(ShrHomeActivity.class.getName());
        registerReceiver(rtc_broad, filter);

        initConstantShrData();//初始化常量数据，行业，地区，职位
        // initBaiduMap must run before checkPermission1, which calls start on the locationService
        // field that initBaiduMap assigns.
        initBaiduMap();
        checkPermission1();
        // Both calls do nothing for a logged-out user, and the second one also needs user type 1.
        initLoginCount();
        initCurrentEnterData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the new intent so later getIntent calls return it instead of the one that first
        // started the activity.
        setIntent(intent);
        // getIsReInitIndex is a one-shot flag: the screen is rebuilt for the new login state, then
        // the flag is cleared so the next onNewIntent or onRestart skips the rebuild.
        if (ConstantData.getIsReInitIndex()) {
            initToolBar();
            initView();
            initLoginCount();
            initDemand();
            initCurrentEnterData();
            ConstantData.setIsReInitIndex(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every restart, unlike the block below, so a company switched on another screen
        // shows up when the user comes back.
        initCurrentEnterData();
        if (ConstantData.getIsReInitIndex()) {
            initToolBar();//生成toobar
            initView();
            initLoginCount();
            initDemand();
            ConstantData.setIsReInitIndex(false);
        }
    }

    public void initLoginCount() {
        // Needs a presenter and a logged-in user; the reply arrives in onGetLoginCountResult.
        if (presenter != null) {
            if (ConstantData.getIsLogin()) {
                presenter.getLoginCount(HttpParamsUtils.genBasicParams());
            }
        }
    }

    /**
     * 初始化ToolBar
     **/
    private void initToolBar() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        // Wires the three toolbar buttons to the listeners above. The value 0 is the one
        // switchLoginStatus uses for every case except the third tab with a user of type 1.
        mToolBar.setStatusMulti(getString(R.string.str_shared_talent), searchOnClickListener, addOnClickListener, switchCompanyFunListener);
        mToolBar.setHomeWorkPerSwitchFunction(0);//首页的切换
    }

    /**
     * 初始化视图
     **/
    private void initView() {
        // The list depends on login state, which is why initView runs again after a login change;
        // switchLoginStatus switches fragments only when this list holds more than one.
        homeFragments = FragManager.getHomeFragments(ConstantData.getIsLogin());
        mRadioGroup = (RadioGroup) findViewById(R.id.rdg_button);
        tv_msgsize = (TextView) findViewById(R.id.tv_msgsize);
        mRadioGroup.setOnCheckedChangeListener(this);

        RadioButton rdb_index = (RadioButton) findViewById(R.id.rdb_index);
        RadioButton rdb_msg = (RadioButton) findViewById(R.id.rdb_msg);
        RadioButton rdb_work = (RadioButton) findViewById(R.id.rdb_work);
        RadioButton rdb_mine = (RadioButton) findViewById(R.id.rdb_mine);
        initRadioButton(0, rdb_index);
        initRadioButton(1, rdb_msg);
        initRadioButton(2, rdb_work);
        initRadioButton(3, rdb_mine);
        // This check in code fires onCheckedChanged, which returns early because the button is not
        // pressed, so the first fragment is shown directly on the next line.
        mRadioGroup.check(R.id.rdb_index);

        // switchCurrentFragment receives the fragment shown before, which is null on the first
        // call, and its return value becomes the new current fragment.
        currentFragment = switchCurrentFragment(currentFragment, homeFragments.get(0), R.id.main_container);

        ((ImageView) findViewById(R.id.iv_home))
                .setOnClickListener(this);

        // Both menus start hidden; setFaMenuType and setFaMenuVisibility later decide which one
        // appears.
        initFtalentSearchView();//初始化找人搜索按钮
        initFworkSearchView();//初始化找工作搜索按钮

        setIsOnFtalentFragment(false);
        setIsOnFworkFragment(false);

        // Binds the user id as push alias with the vivo and Xiaomi push clients; this is skipped
        // while no user info is held or the id is 0, and the vivo state callback is ignored.
        if (ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserId() != 0) {
            PushClient.getInstance(getApplicationContext()).bindAlias(ConstantData.getUserInfo().getUserId() + "", new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                }
            });

            //跟上面一样直接使用
            MiPushClient.setAlias(this, ConstantData.getUserInfo().getUserId() + "", null);
        }
    }

    /**
     * 初始化底部每一项视图
     *
     * @param index
     * @param button
     */
    private void initRadioButton(int index, @NonNull RadioButton button) {
        // Each tab gets a festival or normal selector drawable based on the current ToolbarTheme.
        // Only the first tab also gets a click listener, which forwards every tap, even on an
        // already selected tab, to onIndexClickListener.
        Drawable drawable = null;
        switch (index) {
            case 0:
                drawable = getResources()
                        .getDrawable(ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL ? R.drawable.tab_selector_index_festival
                                : R.drawable.tab_selector_index_normal);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onIndexClickListener != null) {
                            onIndexClickListener.onIndexClickListener();
                        }
                    }
                });
                break;
            case 1:
                drawable = getResources()
                        .getDrawable(ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL ? R.drawable.tab_selector_msg_festival
                                : R.drawable.tab_selector_msg_normal);
                break;
            case 2:
                drawable = getResources()
                        .getDrawable(ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL ? R.drawable.tab_selector_work_festival
                                : R.drawable.tab_selector_work_normal);
                break;
            case 3:
                drawable = getResources()
                        .getDrawable(ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL ? R.drawable.tab_selector_mine_festival
                                : R.drawable.tab_selector_mine_normal);
                break;
        }

        // Text colour follows the same theme check and is set even when no drawable was chosen.
        button.setTextColor(ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL ? getResources().getColorStateList(R.color.color_selector_home_festival)
                : getResources().getColorStateList(R.color.color_selector_home_normal));
        // drawable stays null only for an index outside 0 to 3. Bounds must be set because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws using the drawable's
        // own bounds.
        if (drawable == null) return;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 首页找人搜索按钮
     **/
    private void initFtalentSearchView() {
        //添加背景遮盖view
        viewMainBack = findViewById(R.id.viewMainBack);
        // The backdrop starts hidden; onMenuExpanded shows it, and a tap on it reaches onClick,
        // which collapses the active menu.
        viewMainBack.setVisibility(View.GONE);
        viewMainBack.setOnClickListener(this);

        ftalentfaMenu = (FloatingActionsMenu) findViewById(R.id.ftalent_fa_menu);
        ftalentfaMenu.setOnFloatingActionsMenuUpdateListener(this);
        //初始化隐藏
        ftalentfaMenu.setVisibility(View.GONE);
        ((FloatingActionButton) findViewById(R.id.ftalent_fab_keyword)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.ftalent_fab_edu)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.ftalent_fab_experience)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.ftalent_fab_iwant)).setOnClickListener(this);
    }

    /**
     * 首页找工作搜索按钮
     **/
    private void initFworkSearchView() {
        fworkfaMenu = (FloatingActionsMenu) findViewById(R.id.fwork_fa_menu);
        fworkfaMenu.setOnFloatingActionsMenuUpdateListener(this);
        //初始化隐藏
        fworkfaMenu.setVisibility(View.GONE);
        ((FloatingActionButton) findViewById(R.id.fwork_fab_keyword)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.fwork_fab_workplace)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.fwork_fab_salary)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.fwork_fab_irelated)).setOnClickListener(this);
    }

    /**
     * Values other than 1 and 2 make setFaMenuVisibility, collapseFaMenu, switchFaMenuBackGround
     * and onMenuCollapsed do nothing, and make getIsExpanded return false.
     */
    public void setFaMenuType(int type) {
        //ftalent=1
        faMenuType = type;
    }

    /**
     * Changes only the menu that faMenuType selects, and the other keeps its visibility. Requires
     * initView to have run, since the menu fields are used directly.
     */
    public void setFaMenuVisibility(int visibility) {
        if (faMenuType == 1) {
            ftalentfaMenu.setVisibility(visibility);//main button
        } else if (faMenuType == 2) {
            fworkfaMenu.setVisibility(visibility);//main button
        }
    }

    /**
     * 点击别的地方faMenu收起来
     */
    public void collapseFaMenu() {
        // Collapses the menu for the current faMenuType, the same step that onClick performs for a
        // backdrop tap.
        if (faMenuType == 1) {
            if (ftalentfaMenu != null) {
                ftalentfaMenu.collapse();
            }
        }
        if (faMenuType == 2) {
            if (fworkfaMenu != null) {
                fworkfaMenu.collapse();
            }
        }
    }

    public void setIsOnFtalentFragment(boolean status) {
        isOnFtalentFragment = status;
    }

    public void setIsOnFworkFragment(boolean status) {
        isOnFworkFragment = status;
    }

    /**
     * Called on every tap of the first tab, through whatever was last registered with
     * setOnIndexClickListener.
     */
    public interface OnIndexClickListener {
        void onIndexClickListener();
    }

    private OnIndexClickListener onIndexClickListener;

    /**
     * Holds a single listener: a new call replaces the previous one, and null turns forwarding
     * off.
     */
    public void setOnIndexClickListener(OnIndexClickListener onIndexClickListener) {
        this.onIndexClickListener = onIndexClickListener;
    }

    @Override
    public boolean onIsLoginStatus() {
        // HomeView hook. It returns true when logged in; otherwise it opens login for a result and
        // puts the bar back on the first tab before returning false.
        if (ConstantData.getIsLogin()) {
            return true;
        } else {
            Intent intent = new Intent(this, STLoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FOR_LOGIN);
            mRadioGroup.check(R.id.rdb_index);
            return false;
        }
    }

    /**
     * 传递点击事件给当前Fragment
     **/
    public interface FtalentMenuClickListener {
        /**
         * Each of the four click methods matches one ftalent floating button and is called from
         * onClick; the collapse method is called from onMenuCollapsed while faMenuType is 1.
         */
        void onClickFtalentKeyword();

        void onClickFtalentEdu();

        void onClickFtalentExp();

        void onClickFtalentIwant();

        void onFtalentFaMenuCollapsed();//收起来
    }

    private FtalentMenuClickListener ftalentMenuClickListener;

    /**
     * Only one listener is held, so the last fragment to register receives the clicks.
     */
    public void setOnFtalentMenuClickListener(FtalentMenuClickListener ftalentMenuClickListener) {
        this.ftalentMenuClickListener = ftalentMenuClickListener;
    }

    /**
     * 传递点击事件给当前Fragment
     **/
    public interface FworkMenuClickListener {
        /**
         * Same contract as the ftalent interface, for the fwork buttons and faMenuType 2.
         */
        void onClickFworkKeyword();

        void onClickFworkWorkPlace();

        void onClickFworkSalary();

        void onClickFworkIrelated();

        void onFworkFaMenuCollapsed();//收起来
    }

    private FworkMenuClickListener fworkMenuClickListener;

    public void setOnFworkMenuClickListener(FworkMenuClickListener fworkMenuClickListener) {
        this.fworkMenuClickListener = fworkMenuClickListener;
    }


    @Override
    public void onMenuExpanded() {
        // Called by the active floating menu. It applies the expanded background to the menu that
        // faMenuType selects and shows the backdrop that catches outside taps.
        switchFaMenuBackGround(true);
        viewMainBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMenuCollapsed() {
        // Tells the registered fragment that its menu closed, then hides the backdrop whatever the
        // menu type.
        if (faMenuType == 1) {
            if (ftalentMenuClickListener != null) {
                ftalentMenuClickListener.onFtalentFaMenuCollapsed();
            }
        } else if (faMenuType == 2) {
            if (fworkMenuClickListener != null) {
                fworkMenuClickListener.onFworkFaMenuCollapsed();
            }
        }
        viewMainBack.setVisibility(View.GONE);
    }

    /**
     * true gives the expanded background, as onMenuExpanded passes; a menu that has not been
     * created is skipped.
     */
    public void switchFaMenuBackGround(boolean status) {
        if (faMenuType == 1) {
            if (ftalentfaMenu != null) {
                ftalentfaMenu.switchBackGround(status);
            }
        } else if (faMenuType == 2) {
            if (fworkfaMenu != null) {
                fworkfaMenu.switchBackGround(status);
            }
        }
    }

    /**
     * Returns false when faMenuType is neither 1 nor 2 or when the matching menu has not been
     * created.
     */
    public boolean getIsExpanded() {
        if (faMenuType == 1) {
            if (ftalentfaMenu != null) {
                return ftalentfaMenu.isExpanded();
            }
        } else if (faMenuType == 2) {
            if (fworkfaMenu != null) {
                return fworkfaMenu.isExpanded();
            }
        }
        return false;
    }

    /**
     * 显示未读消息条数
     */
    public void setHomeUnreadMsgSize() {
        // Skips the update until initView has found the badge. A count of 0 or less hides it;
        // otherwise the count is shown in decimal, so 12 unread messages shows "12".
        if (tv_msgsize != null) {
            if (JMessageClient.getAllUnReadMsgCount() > 0) {
                tv_msgsize.setVisibility(View.VISIBLE);
                tv_msgsize.setText(String.format("%d", JMessageClient.getAllUnReadMsgCount()));
            } else {
                tv_msgsize.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so the static mUIHandler does not keep a
     * destroyed activity alive; messages that arrive after the activity is collected are dropped.
     */
    private static class HomeUIHandler extends Handler {
        private final WeakReference<ShrHomeActivity> mActivity;

        public HomeUIHandler(ShrHomeActivity activity) {
            mActivity = new WeakReference<ShrHomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShrHomeActivity activity = mActivity.get();
            if (activity == null) return;
            // Only REFRESH_SIZE is handled; other what values are ignored.
            switch (msg.what) {
                case REFRESH_SIZE:
                    activity.setHomeUnreadMsgSize();
                    break;
            }
        }
    }

    /**
     * Message code for the unread-badge refresh, posted by initIm and open to other code through
     * getHandler.
     */
    public static final int REFRESH_SIZE = 2019;


    /**
     * Returns null before the first onCreate; callers post REFRESH_SIZE to it to update the badge.
     */
    public static Handler getHandler() {
        return mUIHandler;
    }

    private void initConstantShrData() {
        // The three full-table reads run on a pool thread rather than the UI thread, and fill
        // ConstantShrData in the order industry, region, position.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                ConstantShrData.setShrIndustryData(new ShrIndustryDao(ShrHomeActivity.this).queryAll());
                ConstantShrData.setShrRegionData(new ShrRegionDao(ShrHomeActivity.this).queryAll());
                ConstantShrData.setShrPositionData(new ShrPositionDao(ShrHomeActivity.this).queryAll());
            }
        });
    }

    /**
     * 登录状态切换
     **/
    private void switchLoginStatus(@IntRange(from = 0, to = 4) int position) {
        // Logged-out users can use only the first tab. Any other position opens login for a result
        // and resets the bar; onCheckedChanged ignores that reset. For example, a logged-out tap
        // on tab 1 opens login and leaves the fragment unchanged.
        if (!ConstantData.getIsLogin() && position != 0) {
            Intent intent = new Intent(this, STLoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FOR_LOGIN);
            mRadioGroup.check(R.id.rdb_index);
        } else {
            // With a one-entry list the fragment that initView placed in the container stays, and
            // get(position) is not called.
            if (homeFragments.size() > 1) {
                currentFragment = switchCurrentFragment(currentFragment, homeFragments.get(position), R.id.main_container);
            }

            // The floating menu shows only on the first tab while a fragment has flagged itself as
            // ftalent or fwork; every other tab hides it.
            if (position == 0 && (isOnFtalentFragment || isOnFworkFragment)) {
                setFaMenuVisibility(View.VISIBLE);
            } else {
                setFaMenuVisibility(View.GONE);
            }

            // The third tab with a user of type 1 sets the toolbar to mode 1; every other case
            // uses mode 0.
            if (position == 2 && ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType() == 1) {
                mToolBar.setHomeWorkPerSwitchFunction(1);
            } else {
                mToolBar.setHomeWorkPerSwitchFunction(0);
            }
        }
    }

    @Override
    public HomeModel createModel() {
        return new HomeModelImpl();
    }

    @Override
    public HomeView createView() {
        // The activity itself is the view, so presenter replies call the HomeView methods of this
        // class.
        return this;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a scan result under request code 11002, reading the text from the qr_scan_result
        // extra.
        if (requestCode == 11002 && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("qr_scan_result");
            if (result != null) {
                // Only text containing code= goes on; any other text, or a missing result, shows
                // the invalid-code toast.
                if (result.contains("code=")) {

                    if (ConstantData.getIsLogin()) {
                        // A logged-in user whose status is not 2 gets a dialog leading to personal
                        // real-name certification instead; the dialog is built once and reused.
                        if (ConstantData.getUserInfo().getUserStatus() != 2) {
                            if (scommonDialog == null) {
                                scommonDialog = new CommonDialog(this);

                                scommonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                                scommonDialog.setMessage(getString(R.string.str_delete_ok_prompt));

                                scommonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        scommonDialog.dismiss();
                                        IntentUtil.getInstance().intentAction(ShrHomeActivity.this, PerCertRealNameNewActivity.class, null);
                                        //完善个人信息
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        scommonDialog.dismiss();
                                    }
                                });
                            }
                            scommonDialog.show();
                        } else {
                            //获取企业id
                            String enpId = result.substring(result.indexOf("code=") + 5);
                            // enpId is everything after the first code=, and the +5 skips those
                            // five characters, so for "x?code=ABC" it is "ABC". The value is
                            // Base64-decoded, turned into a String and parsed as an int;
                            // non-numeric content shows the toast and returns. The reply arrives
                            // in onGetInifResult.
                            if (presenter != null) {
                                int companyId;
                                try {
                                    companyId = Integer.parseInt(new String(Base64.decode(enpId)));
                                } catch (NumberFormatException e) {
                                    ToastUtil.showToast("二维码无效");
                                    return;
                                }
                                presenter.getInit(HttpParamsUtils.genEnpPageInfo(companyId));
                            }
                        }
                    } else {
                        // Logged-out users are sent to login without a request code, so the
                        // scanned code is not handled afterwards.
                        IntentUtil.getInstance().intentAction(this, STLoginActivity.class, null);
                    }
                } else {
                    ToastUtil.showToast("二维码无效");
                }
            } else {
                ToastUtil.showToast("二维码无效");
            }
        } else if (requestCode == REQUEST_CODE_SWITCH_COMPANY && resultCode == RESULT_CODE_SWITCH_COMPANY) {
            // Only the matching request and result pair refetches the current enterprise; any
            // other result from the switch screen leaves the toolbar as it was.
            initCurrentEnterData();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores checks made in code, such as the mRadioGroup.check calls in initView and the
        // login redirects, because only a finger tap leaves the button pressed. Without this,
        // those calls would run switchLoginStatus again.
        if (!mRadioGroup.findViewById(checkedId).isPressed()) {
            return;
        }

        // Tab ids map to positions 0 to 3, the index order of homeFragments.
        switch (checkedId) {
            case R.id.rdb_index:
                switchLoginStatus(0);
                break;
            case R.id.rdb_msg:
                switchLoginStatus(1);
                break;
            case R.id.rdb_work:
                switchLoginStatus(2);
                break;
            case R.id.rdb_mine:
                switchLoginStatus(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void GetlocationResult(boolean isCorrect, String msg) {
        // On success the get-location flag in ConstantData is cleared; on failure it stays set.
        if (isCorrect) {
            ConstantData.setIsGetlocation(false);
            //提交位置成功
        }
    }

    @Override
    public void GetVersionResult(boolean isCorrect, String msg, AppUpDataItem versionItem) {
        if (isCorrect) {
            // On success the version item is handed to VersionCheckingUtil with the argument 1;
            // failures are ignored.
            VersionCheckingUtil versionCheckingUtil = new VersionCheckingUtil();
            versionCheckingUtil.isChecking(this, versionItem, 1);
        }
    }

    @Override
    public void onGetAddrBookEnpResult(boolean isCorrect, String msg, List<ItemContact> items, int totalPage) {
        //企业通讯录联系人列表
    }

    @Override
    public void onGetAddrBookPerResult(boolean isCorrect, String msg, List<ItemContact> items, int totalPage) {

    }

    @Override
    public void onGetLoginCountResult(boolean isCorrect, String msg, ItemLoginCountInfo loginCountItem) {
        if (isCorrect) {
            if (loginCountItem != null) {
                if (loginCountItem.getToday() != 0) {
                    loginCountItem.getToday();
                }
            }
        }
    }

    @Override
    public void onGetInifResult(boolean isCorrect, String msg, ItemStatisticsInfo statisticsInfo) {
        // Reply to presenter.getInit from a scanned code. On success the SignInterviewPopup, built
        // once, is refilled with the message and statistics and shown; on failure only the message
        // is toasted.
        if (isCorrect) {
            //是否显示签到面试
            if (signInterviewPopup == null) {
                signInterviewPopup = new SignInterviewPopup(this);
            }
            signInterviewPopup.setData(msg, statisticsInfo);
            signInterviewPopup.showPopupWindow();

        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onGetCurrentEnterDataResult(boolean isCorrect, String msg, ItemEnterPriseCurrent enterInfo) {
        // The item is stored even on failure or when null. The toolbar shows the company realname
        // only for a logged-in user of type 1 whose current company id is non-zero; otherwise the
        // toolbar text is left unchanged.
        currentEnterInfo = enterInfo;
        if (mToolBar != null) {
            if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
                if (ConstantData.getUserInfo().getUserType() == 1) {
                    if (currentEnterInfo != null && currentEnterInfo.getNow() != null) {
                        if (currentEnterInfo.getNow().getCompanyId() != 0) {
                            mToolBar.setPerCurrentCompany(currentEnterInfo.getNow().getRealname());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onGetInteractListResult(boolean isCorrect, String msg, List<ItemInteract> interactItems, int totalPage) {

    }

    private CommonDialog commonCertifyDialog;

    private void initWindow() {
        // Hands this activity's WindowManager to the application object.
        MiveBexApplication.getApplication().setWindowManager(getWindowManager());
    }

    /**
     * Builds the certification dialog once. The positive button opens personal certification for
     * user type 1 or enterprise certification for type 2, and for any other type it only closes
     * the dialog.
     */
    private void popuop() {
        if (commonCertifyDialog == null) {
            commonCertifyDialog = new CommonDialog(this);
            commonCertifyDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
            commonCertifyDialog.setMessage(getString(R.string.str_delete_ok_prompt));
            commonCertifyDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonCertifyDialog.dismiss();
                    if (ConstantData.getUserInfo().getUserType() == 1) {
                        IntentUtil.getInstance().intentAction(ShrHomeActivity.this, PerCertRealNameNewActivity.class, null);
                    } else if (ConstantData.getUserInfo().getUserType() == 2) {
                        IntentUtil.getInstance().intentAction(ShrHomeActivity.this, EnpCertRealNameActivity.class, null);
                    }
                }

                @Override
                public void onNegtiveClick() {
                    commonCertifyDialog.dismiss();
                }
            });
        }
        commonCertifyDialog.show();
    }

    private void initDemand() {
        // Replaces the popups created lazily by addOnClickListener, so the next add-button tap
        // after a rebuild shows newly built popups.
        demandPopupLogin = new DemandPopup(this);
        demandPopupLoginNone = new DemandPopup(this);
    }

    /**
     * 获取当前已存在企业聊天匹配,切换公司后需要更新
     **/
    private void initCurrentEnterData() {
        // Cleared first so the old company is not kept while the new request runs or when no
        // request is sent; only a logged-in user of type 1 triggers the request.
        currentEnterInfo = null;
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null) {
            if (ConstantData.getUserInfo().getUserType() == 1) {
                if (presenter != null) {
                    presenter.getCurrentEnterData(HttpParamsUtils.genCurrentEnterprisesParams(ConstantData.getUserInfo().getUserId()));
                }
            }
        }
    }

    public void checkPermission1() {
        // When fine location is granted the service is started. Otherwise row 0 of the location
        // table is created or overwritten with the fixed pair 91.0, 181.0, so the row exists
        // either way.
        int permission = getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName());
        if (PackageManager.PERMISSION_GRANTED == permission) {
            //开启定位
            locationService.start();// 定位SDK
        } else {
            ShrLocationDao shrLocationDao = new ShrLocationDao(this);
            if (shrLocationDao.queryForCertainId() == null) {
                shrLocationDao.insertSimple(0, 91.0, 181.0);
            } else {
                shrLocationDao.updata(0, 91.0, 181.0);
            }
        }
    }

    private void initBaiduMap() {
        // 百度定位
        locationService = ((MiveBexApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        // 设置定位参数
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private void initGetVersion() {
        if (presenter != null) {
            // The reply arrives in GetVersionResult.
            presenter.getVersion(HttpParamsUtils.getVersionParams());
        }
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a GPS, network, offline or cached fix is accepted. It is saved to files, sent to
            // the server and stored in row 0.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation
                    || location.getLocType() == BDLocation.TypeCacheLocation)) {
                // City code and location description are written to named files. The server call
                // gets longitude first, while the location row below stores latitude first.
                FileUtils.saveString2File(ShrHomeActivity.this, location.getCityCode(), "csbm");
                FileUtils.saveString2File(ShrHomeActivity.this, location.getLocationDescribe(), "locationDescribe");
                if (presenter != null) {
                    presenter.getlocation(HttpParamsUtils.getCountAmount(location.getLongitude(), location.getLatitude()));
                }
                //保存每次定位的地址，本地保存位置
                ShrLocationDao shrLocationDao = new ShrLocationDao(ShrHomeActivity.this);
                if (shrLocationDao.queryForCertainId() == null) {
                    shrLocationDao.insertSimple(0, location.getLatitude(), location.getLongitude());
                } else {
                    shrLocationDao.updata(0, location.getLatitude(), location.getLongitude());
                }

                /**关闭定位**/
                locationService.unregisterListener(mListener); //注销掉监听
                // Stopping after one accepted location makes each start a single request; results
                // of other types leave the listener running.
                locationService.stop(); //停止定位服务
            } else {
                Log.e("pwxmax", "onReceiveLocation:error ");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            // Any diagnostic message also ends locating, so no location is saved after one
            // arrives.
            super.onLocDiagnosticMessage(i, i1, s);
            /**关闭定位**/
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    };

    public class Rtc_Broad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an intent whose closeAll extra is 1 starts IM setup; a missing extra reads as
            // 0.
            if (intent.getIntExtra("closeAll", 0) == 1) {
                initIm();
            }
        }
    }

    private void initIm() {

        // Does nothing when logged out. Attempts are capped: starting from 0, calls 1 to 11 each
        // go on and raise the counter to 11, and call 12 resets it to 0 and stops, so a failing
        // login is tried 11 times in a row.
        if (ConstantData.getIsLogin()) {
            if (initImCount > 10) {
                initImCount = 0;
                return;
            }
            initImCount++;
            UserInfo myInfo = JMessageClient.getMyInfo();
            // Resumes a stopped JPush and schedules a badge refresh 200 ms later, before the login
            // state is checked.
            if (JPushInterface.isPushStopped(this)) {
                JPushInterface.resumePush(this);
            }
            mUIHandler.sendEmptyMessageDelayed(REFRESH_SIZE, 200);

            JMRtcSession jmRtcSession = JMRtcClient.getInstance().getSession();

            // The JPush alias is built from the user id, with sequence number 1.
            JPushInterface.setAlias(this, 1, "gxrc" + ConstantData.getUserInfo().getUserId());
            // Logs in only when there is neither an IM user nor an RTC session. The account uses
            // the admin account when it is non-zero, else the user id.
            if (myInfo == null && jmRtcSession == null) {

                String id = ConstantData.getUserInfo().getAdminAccount() != 0 ? ConstantData.getUserInfo().getAdminAccount() + "" : ConstantData.getUserInfo().getUserId() + "";

                JMessageClient.login("jgim" + id, ConstantData.getUserInfo().getImPwd() + "", new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        // Result code 0 means success: the counter resets and the RTC engine
                        // starts. Any other code calls initIm again, which counts toward the cap.
                        if (i == 0) {
                            initImCount = 0;
                            JMRtcClient.getInstance().initEngine(new ImRtcListener(ShrHomeActivity.this));
                            if (!TextUtils.isEmpty(ConstantData.getUserInfo().getHeadPic())) {
                                // The avatar is downloaded and uploaded at most once per activity
                                // instance, and only when a head picture URL is set; the download
                                // tag includes the user id.
                                if (!isUpdataUserAvatar) {
                                    GetRequest<File> file = OkGo.get(ConstantData.getUserInfo().getHeadPic());
                                    OkDownload.request("pic" + ConstantData.getUserInfo().getUserId(), file)
                                            .save()
                                            .register(new DownloadListener("pic" + ConstantData.getUserInfo().getUserId()) {
                                                @Override
                                                public void onStart(Progress progress) {

                                                }

                                                @Override
                                                public void onProgress(Progress progress) {

                                                }

                                                @Override
                                                public void onError(Progress progress) {

                                                }

                                                @Override
                                                public void onFinish(File file, Progress progress) {
                                                    // Uploads the downloaded file as the IM avatar; the
                                                    // flag is set whatever the upload result.
                                                    JMessageClient.updateUserAvatar(file, new BasicCallback() {
                                                        @Override
                                                        public void gotResult(int i, String s) {
                                                            isUpdataUserAvatar = true;
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onRemove(Progress progress) {

                                                }
                                            })
                                            .start();
                                }
                            }
                        } else {
                            initIm();
                        }
                    }
                });
            } else {
                // An existing IM user whose name is not the prefix plus the user id is logged out,
                // and setup runs again.
                if (myInfo != null) {
                    if (!myInfo.getUserName().equals("jgim" + ConstantData.getUserInfo().getUserId())) {
                        JMessageClient.logout();
                        initIm();
                    } else {
                        initImCount = 0;
                        JMRtcClient.getInstance().initEngine(new ImRtcListener(ShrHomeActivity.this));
                    }
                } else {
                    // An RTC session without an IM user only starts the engine and resets the
                    // counter.
                    initImCount = 0;
                    JMRtcClient.getInstance().initEngine(new ImRtcListener(ShrHomeActivity.this));
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. The location listener is removed too, in case
        // neither a location nor a diagnostic message ever arrived.
        unregisterReceiver(rtc_broad);
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IM setup runs on every resume. When the right IM user is already logged in, it only
        // resets the counter, starts the RTC engine and refreshes the badge.
        initIm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so every press goes through the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 双击退出
     */
    private void exit() {
        // A second press within 2000 ms exits. For example, a press at 10000 ms stores the time
        // and shows the toast. A press at 11500 ms (difference 1500) broadcasts close-all and
        // finishes, while one at 12500 ms (difference 2500) shows the toast again and starts a new
        // window.
        if ((System.currentTimeMillis() - mkeyTime) > 2000) {
            mkeyTime = System.currentTimeMillis();
            ToastUtil.showToast("再按一次退出程序");
        } else {
            // The broadcast goes to the close-all action, which differs from this
            // activity's own receiver action.
            Intent intent = new Intent(BaseDefaultAcitivty.ACTION_CLOSE_ALL);
            intent.putExtra("closeAll", 1);
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewMainBack:
                // A backdrop tap collapses whichever menu faMenuType selects, the same as
                // collapseFaMenu.
                if (faMenuType == 1) {
                    if (ftalentfaMenu != null) {
                        //收起来背景灰色
                        ftalentfaMenu.collapse();
                    }
                }
                if (faMenuType == 2) {
                    if (fworkfaMenu != null) {
                        //收起来背景灰色
                        fworkfaMenu.collapse();
                    }
                }
                break;
            // Each floating button forwards to the registered fragment listener; with none
            // registered, the tap is dropped.
            case R.id.ftalent_fab_keyword:
                if (ftalentMenuClickListener != null) {
                    ftalentMenuClickListener.onClickFtalentKeyword();
                }
                break;
            case R.id.ftalent_fab_edu:
                if (ftalentMenuClickListener != null) {
                    ftalentMenuClickListener.onClickFtalentEdu();
                }
                break;
            case R.id.ftalent_fab_experience:
                if (ftalentMenuClickListener != null) {
                    ftalentMenuClickListener.onClickFtalentExp();
                }
                break;
            case R.id.ftalent_fab_iwant:
                if (ftalentMenuClickListener != null) {
                    ftalentMenuClickListener.onClickFtalentIwant();
                }
                break;
            case R.id.fwork_fab_keyword:
                if (fworkMenuClickListener != null) {
                    fworkMenuClickListener.onClickFworkKeyword();
                }
                break;
            case R.id.fwork_fab_workplace:
                if (fworkMenuClickListener != null) {
                    fworkMenuClickListener.onClickFworkWorkPlace();
                }
                break;
            case R.id.fwork_fab_salary:
                if (fworkMenuClickListener != null) {
                    fworkMenuClickListener.onClickFworkSalary();
                }
                break;
            case R.id.fwork_fab_irelated:
                if (fworkMenuClickListener != null) {
                    fworkMenuClickListener.onClickFworkIrelated();
                }
                break;
            case R.id.iv_home:
                // Opens the web view with type 1. The url is the HTML base plus the URL_WEB_SSZZCX
                // path, or a string resource when no base is set.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                if (ConstantData.getHtmlUrl() != null) {
                    bundle.putString("url", ConstantData.getHtmlUrl() + Url.URL_WEB_SSZZCX);
                } else {
                    bundle.putString("url", getString(R.string.str_null_string));
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

}
