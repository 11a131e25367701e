/*
 * Hosts the home screen's tab pager: it gathers the tab list, builds one child fragment per tab,
 * and keeps the pager, the tab strip and ConstantData's tab lists in step. Creating the view runs
 * init once. init starts from FragManager's common tabs and, for a logged-in user, sends requests
 * through the presenter. Their answers come back to the IndexView callbacks below, which write
 * them to local DAOs and may send the next request. The pager is built either at once from common
 * and database tabs or, when tabs come from the network, only after onFindTitleInfoResult arrives.
 * Later edits from the channel popup add, delete or move pages on the live adapter and keep the
 * same page shown.
 */
package com.mivebex.openhr.home.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.FragManager;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.orm.ShrConnectIdDao;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrIndexTabNotSaved;
import com.mivebex.openhr.data.orm.ShrIndexTabNotSavedDao;
import com.mivebex.openhr.data.orm.ShrIndexTabSaved;
import com.mivebex.openhr.data.orm.ShrIndexTabSavedDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.guide.ShrHomeActivity;
import com.mivebex.openhr.home.index.adapter.ChannelAdapter;
import com.mivebex.openhr.home.index.adapter.IndexOpenPagerAdapter;
import com.mivebex.openhr.home.index.childfrag.STChildAttentFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFcircleFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFtalFragment;
import com.mivebex.openhr.home.index.childfrag.STChildFworkFragment;
import com.mivebex.openhr.home.index.childfrag.STChildHotFragment;
import com.mivebex.openhr.home.index.childfrag.STChildOthersFragment;
import com.mivebex.openhr.home.index.childfrag.STChildRecFragment;
import com.mivebex.openhr.home.index.popwindow.ChannelPopup;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.item.ItemConnectId;
import com.mivebex.openhr.mvp.item.ItemContact;
import com.mivebex.openhr.mvp.item.ItemIndexTabInfo;
import com.mivebex.openhr.mvp.item.ItemInteract;
import com.mivebex.openhr.mvp.model.IndexModel;
import com.mivebex.openhr.mvp.model.IndexModelImpl;
import com.mivebex.openhr.mvp.presenter.IndexPresenter;
import com.mivebex.openhr.mvp.view.IndexView;
import com.mivebex.openhr.utils.FileUtils;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.PagerSlidingTabStrip;
import com.mivebex.openhr.webview.WebViewActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own IndexView, as page listener for both the pager and the tab strip, as click
 * listener for the settings row, and as the channel item listener registered statically on
 * ChannelAdapter.
 */
public class STIndexFragment extends BaseFragment<IndexModel, IndexView, IndexPresenter> implements IndexView, ViewPager.OnPageChangeListener, View.OnClickListener,
        ChannelAdapter.OnMyChannelItemClickListener {
    private static final String TAG = "shr";
    /**
     * Gates most debug logging; the tab-count logs in init are written regardless.
     */
    private static final boolean DEBUG = true;
    /**
     * Tab list behind the pager; init and onFindTitleInfoResult append to it and hand this same
     * list object to ConstantData.setIndexTabInfoList, and initPager turns each entry into a child
     * fragment.
     */
    private List<ItemIndexTabInfo> mTabData;
    private IndexOpenPagerAdapter indexOpenPagerAdapter;

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;
    private View mRootView;

    public static STIndexFragment newInstance() {
        return new STIndexFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view re-creation so initView and init run only once per
        // fragment instance; a reused root must first be detached from its old parent, because a
        // view that still has a parent cannot be attached again.
        if (this.mRootView == null) {
            mRootView = inflater.inflate(R.layout.frag_index, container, false);
            initView();
            init();
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void initView() {
        RelativeLayout mRlSet = mRootView.findViewById(R.id.rel_set);
        mRlSet.setOnClickListener(this);
    }

    private void init() {
        // Registered through a static setter, so the last fragment to run init receives channel
        // item clicks.
        ChannelAdapter.setOnMyChannelItemClickListener(this);
        mTabData = FragManager.getIndexCommonTab();
        // Logged-out users get only the common tabs and send no requests.
        if (ConstantData.getIsLogin()) {
            // 请求收藏的简历和动态
            showCollectedResumeOrPostId();
            // 获取好友通讯录信息和IM资讯信息
            if (ConstantData.getUserInfo() != null) {
                // User type 1 loads the personal address book and type 2 the company one; each
                // starts a chain of requests continued in the result callbacks.
                if (ConstantData.getUserInfo().getUserType() == 1)
                    savePersonalAddrBook(1);
                else if (ConstantData.getUserInfo().getUserType() == 2)
                    saveCompanyAddrBook(1);
            }
            if (DEBUG)
                Log.d(TAG, "ConstantData.getIsGetTabInfoFromNet() = " + ConstantData.getIsGetTabInfoFromNet());
            // When set, the pager is not built here: getTabInfo asks the server and
            // onFindTitleInfoResult builds it through refreshFrag.
            if (ConstantData.getIsGetTabInfoFromNet()) {
                getTabInfo();
            } else {
                ShrIndexTabSavedDao shrIndexTabSavedDao = new ShrIndexTabSavedDao(getContext());
                // 获取数据库中已保存的配置信息
                List<ShrIndexTabSaved> shrIndexTabSaveds = shrIndexTabSavedDao.queryAll();
                // Saved tabs are appended after the common ones, in the order the database returns
                // them.
                if (shrIndexTabSaveds != null && shrIndexTabSaveds.size() > 0) {
                    for (int i = 0; i < shrIndexTabSaveds.size(); i++) {
                        ShrIndexTabSaved shrIndexTabSaved = shrIndexTabSaveds.get(i);
                        mTabData.add(new ItemIndexTabInfo(shrIndexTabSaved.getCircleId(), shrIndexTabSaved.getCircleName(), shrIndexTabSaved.getTypeId()));
                    }
                    Log.d(TAG, " shrIndexTabSaveds.size() = " + shrIndexTabSaveds.size() + " string = " + shrIndexTabSaveds.toString());
                }
                // 将本地配置信息保存至服务器
                if (presenter != null && shrIndexTabSaveds != null && shrIndexTabSaveds.size() > 0)
                    presenter.saveTitleInfo(HttpParamsUtils.genSaveTitleInfo(shrIndexTabSaveds.toString()));
                // Published after the saved tabs are appended, so readers of ConstantData see the
                // full list in pager order.
                ConstantData.setIndexTabInfoList(mTabData);
                // 获取数据库中已保存的初始隐藏配置信息
                ShrIndexTabNotSavedDao shrIndexTabNotSavedDao = new ShrIndexTabNotSavedDao(getContext());
                List<ShrIndexTabNotSaved> shrIndexTabNotSaveds = shrIndexTabNotSavedDao.queryAll();
                List<ItemIndexTabInfo> notTabData  = new ArrayList<>();
                // The hidden list in ConstantData is only set when rows exist; otherwise whatever
                // it already held stays.
                if (shrIndexTabNotSaveds != null && shrIndexTabNotSaveds.size() > 0) {
                    for (int i = 0; i < shrIndexTabNotSaveds.size(); i ++) {
                        ShrIndexTabNotSaved shrIndexTabNotSaved = shrIndexTabNotSaveds.get(i);
                        notTabData.add(new ItemIndexTabInfo(shrIndexTabNotSaved.getCircleId(), shrIndexTabNotSaved.getCircleName(), shrIndexTabNotSaved.getTypeId()));
                    }
                    Log.d(TAG, " shrIndexTabNotSaveds.size() = " + shrIndexTabNotSaveds.size());
                    ConstantData.setIndexNotSaveTabInfoList(notTabData);
                }
                // Built only after mTabData is complete, since initPager makes one child fragment
                // per entry.
                initPager(mRootView);
            }
        } else {
            ConstantData.setIndexTabInfoList(mTabData);
            initPager(mRootView);
        }
    }

    /*
    请求收藏的简历和动态信息
     */
    private void showCollectedResumeOrPostId() {
        if (presenter != null) {
            // The collect parameter is the opposite of the user type: type 1 sends 2 and type 2
            // sends 1, and any other type sends nothing.
            int userType = ConstantData.getUserInfo().getUserType();
            if (userType == 1)
                presenter.showCollectedResumeOrPostId(HttpParamsUtils.genCollectParams(2));
            else if (userType == 2)
                presenter.showCollectedResumeOrPostId(HttpParamsUtils.genCollectParams(1));
        }
    }

    /*
    获取好友通讯录信息
     */
    private void savePersonalAddrBook(int type) {
        // Answered by onSavePersonalAddrBookResult, which receives type back; type 1 starts the
        // chain and type 0 continues it.
        if (presenter != null) {
            presenter.savePersonalAddrBook(HttpParamsUtils.genShowAddressBookParams(0, type), type);
        }
    }

    /*
    公司会员登录时，获取公司通讯录通讯录
     */
    private void saveCompanyAddrBook(int type) {
        if (presenter != null) {
            // Same chain shape as the personal book, keyed by the logged-in user's id and answered
            // by onSaveCompanyAddrBookResult.
            presenter.saveCompanyAddrBook(HttpParamsUtils.genSectorListParams(ConstantData.getUserInfo().getUserId(), type), type);
        }
    }

    /*
    获取IM交流列表信息
     */
    private void saveImInteractData(int type) {
        // Answered by onGetInteractResult, which repeats with type 0 after each non-empty result.
        if (presenter != null) {
            presenter.getInteractList(HttpParamsUtils.genBasicParams(), type);
        }
    }

    private void getTabInfo() {
        if (presenter != null) {
            // The two requests are independent: visible tabs come back to onFindTitleInfoResult
            // and hidden tabs to onFindNotSaveTitleInfoResult.
            presenter.findTitleInfo(HttpParamsUtils.genBasicParams2());
            presenter.findNotSaveTitleInfo(HttpParamsUtils.genBasicParams2());
        }
    }

    private void initPager(View view) {
        // Each call builds a new adapter from the current mTabData, so a rebuild reflects every
        // tab appended so far.
        List<Fragment> indexChildFragments = FragManager.getIndexChildFragments(mTabData);
        mViewPager = view.findViewById(R.id.viewPager);
        indexOpenPagerAdapter = new IndexOpenPagerAdapter(getChildFragmentManager(), indexChildFragments, mTabData);
        mViewPager.setAdapter(indexOpenPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabStrip = view.findViewById(R.id.tabs);
        mTabStrip.setViewPager(mViewPager);
        // 设置tab的点击监听
        mTabStrip.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int position) {
                if (DEBUG) {
                    Log.d(TAG, "position = " + position);
                    Log.d(TAG, "tabData = " + ConstantData.getIndexTabInfoList().toString());
                }
            }

            @Override
            public void onDoubleClickItem(int position) {

            }
        });
        // Logged-in users open on the second tab and others on the first.
        if (ConstantData.getIsLogin()) mViewPager.setCurrentItem(1);
        else mViewPager.setCurrentItem(0);

        // The fragment also listens through the tab strip, though its page callbacks do nothing.
        mTabStrip.setOnPageChangeListener(this);

        FragmentActivity activity = getActivity();
        // Only a ShrHomeActivity host gets the index click hook.
        if (activity instanceof ShrHomeActivity) {
            ((ShrHomeActivity) activity).setOnIndexClickListener(new ShrHomeActivity.OnIndexClickListener() {
                @Override
                public void onIndexClickListener() {
                    // Looks up the fragment for the shown page through the adapter and asks it to
                    // reload; the circle fragment is left alone and any other type is ignored.
                    int currentIndex = mViewPager.getCurrentItem();
                    Fragment item = indexOpenPagerAdapter.getItem(currentIndex);
                    if (item instanceof STChildAttentFragment) {
                        ((STChildAttentFragment) item).clickRefresh();
                    } else if (item instanceof STChildRecFragment) {
                        ((STChildRecFragment) item).clickRefresh();
                    } else if (item instanceof STChildHotFragment) {
                        ((STChildHotFragment) item).clickRefresh();
                    } else if (item instanceof STChildFtalFragment) {
                        ((STChildFtalFragment) item).clickRefresh();
                    } else if (item instanceof STChildFworkFragment) {
                        ((STChildFworkFragment) item).clickRefresh();
                    } else if (item instanceof STChildFcircleFragment) {
                        // circle tab is not refreshed
                    } else if (item instanceof STChildOthersFragment) {
                        ((STChildOthersFragment) item).clickRefresh();
                    }
                }
            });
        }
    }

    @Override
    public IndexModel createModel() {
        return new IndexModelImpl();
    }

    @Override
    public IndexPresenter createPresenter() {
        return new IndexPresenter();
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void showCollectedResumeOrPostIdResult(boolean success, String msg, List<ItemConnectId> connectIds) {
        // A failed response stores nothing; an SQLException on insert is printed and otherwise
        // swallowed.
        if (success) {
            ShrConnectIdDao shrConnectIdDao = new ShrConnectIdDao(getContext());
            try {
                shrConnectIdDao.insert(connectIds);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }
        }
    }

    @Override
    public void saveFriendShipInfo(boolean success, String msg, List<ItemContact> contacts, int type) {
        // Stores the batch of contacts, then asks again with the same type and 0; this repeats
        // after every non-empty answer and stops on an empty or failed one.
        if (success && contacts != null && contacts.size() > 0) {
            ShrContactDao shrContactDao = new ShrContactDao(getContext());
            shrContactDao.insert(contacts);
            if (presenter != null) {
                presenter.saveFriendShipInfo(HttpParamsUtils.genShowFriendInfoParams(type, 0), type);
            }
        }
    }

    @Override
    public void onFindTitleInfoResult(boolean success, String msg, List<ItemIndexTabInfo> tabs) {
        // Server tabs are appended to the common ones and replace all saved rows, deleting before
        // inserting so the table mirrors the last non-empty response.
        if (success) {
            if (tabs != null && tabs.size() > 0) {
                mTabData.addAll(tabs);
                // 将配置信息存储至本地数据库中
                ShrIndexTabSavedDao shrIndexTabSavedDao = new ShrIndexTabSavedDao(getContext());
                shrIndexTabSavedDao.deleteAll();
                shrIndexTabSavedDao.insert(tabs);
            }
        }
        // Runs even on failure or an empty answer, so the pager is still built with the common
        // tabs.
        ConstantData.setIndexTabInfoList(mTabData);
        refreshFrag();
    }

    @Override
    public void onFindNotSaveTitleInfoResult(boolean success, String msg, List<ItemIndexTabInfo> tabs) {
        // Hidden tabs are cleared from ConstantData on any failure or empty answer, but the
        // database copy is only replaced by a non-empty answer and otherwise kept.
        if (success) {
            if (tabs != null && !tabs.isEmpty()) {
                ConstantData.setIndexNotSaveTabInfoList(tabs);
                ShrIndexTabNotSavedDao shrIndexTabNotSavedDao = new ShrIndexTabNotSavedDao(getContext());
                shrIndexTabNotSavedDao.deleteAll();
                shrIndexTabNotSavedDao.insert(tabs);
            } else {
                ConstantData.setIndexNotSaveTabInfoList(null);
            }
        } else {
            ConstantData.setIndexNotSaveTabInfoList(null);
        }
    }

    @Override
    public void onSavePersonalAddrBookResult(boolean success, String msg, List<ItemContact> contacts, int type) {
        // Personal chain: the first call asks with type 1, each non-empty answer is stored and
        // followed by a type 0 request, and the first empty or failed answer switches to the IM
        // list. Example: answers of 3, then 2, then 0 contacts store five contacts and then call
        // saveImInteractData(1).
        if (success && contacts != null && contacts.size() > 0) {
            ShrContactDao shrContactDao = new ShrContactDao(getContext());
            shrContactDao.insert(contacts);
            savePersonalAddrBook(0);
        } else {
            saveImInteractData(1);
        }
    }

    @Override
    public void onSaveCompanyAddrBookResult(boolean success, String msg, List<ItemContact> contacts, int type) {
        // Unlike the personal chain, the IM list is requested after every company answer, so a
        // non-empty answer sends both the next type 0 book request and an IM request.
        if (success && contacts != null && contacts.size() > 0) {
            ShrContactDao shrContactDao = new ShrContactDao(getContext());
            shrContactDao.insert(contacts);
            saveCompanyAddrBook(0);
        }
        saveImInteractData(1);
    }

    @Override
    public void onGetInteractResult(boolean success, String msg, List<ItemInteract> interacts, int type) {
        // Stores each non-empty IM batch and asks again with type 0, until an empty or failed
        // answer ends the loop.
        if (success && interacts != null && interacts.size() > 0) {
            ShrContactDao shrContactDao = new ShrContactDao(getContext());
            shrContactDao.insertImInteract(interacts);
            saveImInteractData(0);
        }
    }

    @Override
    public IndexView createView() {
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rebuilds the pager from scratch with a new adapter over the current mTabData.
     */
    private void refreshFrag() {
        initPager(mRootView);
    }

    @Override
    public void onClick(View view) {
        // The settings row sends logged-out users to the login screen instead of opening the
        // popup.
        if (view.getId() == R.id.rel_set) {
            if (!ConstantData.getIsLogin()) {
                IntentUtil.getInstance().intentAction(getContext(), STLoginActivity.class, null);
                return;
            }

            // The popup is built once for this home, as it reads the user's tabs when built; the
            // static field names the one shown, which ChannelAdapter closes on saving.
            if (ownChannelPopup == null) {
                ownChannelPopup = new ChannelPopup(getContext());
            }
            channelPopup = ownChannelPopup;
            channelPopup.showPopupWindow();
            // The listener is set on every show and acts on this fragment's adapter, pager and tab
            // strip.
            channelPopup.setOnActionChangeListener2(new ChannelPopup.OnActionChangeListener2() {
                @Override
                public void onActionAddListener(ItemIndexTabInfo tabInfo) {
                    // Adds the tab with a freshly built child fragment; the strip must be told the
                    // data changed before it draws the new title.
                    indexOpenPagerAdapter.addData(tabInfo, FragManager.getIndexSingleChildFragments(tabInfo));
                    mTabStrip.notifyDataSetChanged();
                    mTabStrip.invalidate();
                }

                @Override
                public void onActionDeleteListener(int position) {
                    // If the shown page is being removed, the pager first moves to index 1 so it
                    // does not sit on a page that is about to go.
                    if (mViewPager.getCurrentItem() == position) {
                        mViewPager.setCurrentItem(1);
                    }
                    indexOpenPagerAdapter.remove(position);
                    mTabStrip.notifyDataSetChanged();
                    mTabStrip.invalidate();
                }

                @Override
                public void onActionMoveListener(int fromPosition, int toPosition) {
                    // After the adapter moves the tab, the current index is corrected so the same
                    // page stays shown. Forward moves shift the pages from from+1 to to left by
                    // one, and backward moves shift those from to to from-1 right by one. Example:
                    // moving 2 to 5 turns a shown 4 into 3 and a shown 2 into 5; moving 5 to 2
                    // turns a shown 3 into 4. Equal indices match no branch and change nothing.
                    indexOpenPagerAdapter.moveDataStep(fromPosition, toPosition);
                    int currentItem = mViewPager.getCurrentItem();
                    if (fromPosition + 1 < toPosition) {
                        if (currentItem == fromPosition) {
                            mViewPager.setCurrentItem(toPosition);
                        } else if (currentItem >= fromPosition + 1 && currentItem <= toPosition) {
                            mViewPager.setCurrentItem(currentItem - 1);
                        }
                    } else if (fromPosition + 1 == toPosition) {
                        if (currentItem == fromPosition) {
                            mViewPager.setCurrentItem(toPosition);
                        } else if (currentItem == toPosition) {
                            mViewPager.setCurrentItem(toPosition - 1);
                        }
                    } else if (fromPosition - 1 == toPosition) {
                        if (currentItem == toPosition) {
                            mViewPager.setCurrentItem(toPosition + 1);
                        } else if (currentItem == fromPosition) {
                            mViewPager.setCurrentItem(toPosition);
                        }
                    } else if (fromPosition - 1 > toPosition) {
                        if (currentItem >= toPosition && currentItem <= fromPosition - 1) {
                            mViewPager.setCurrentItem(currentItem + 1);
                        } else if (currentItem == fromPosition) {
                            mViewPager.setCurrentItem(toPosition);
                        }
                    }
                    mTabStrip.notifyDataSetChanged();
                    mTabStrip.invalidate();
                }
            });
        }
    }

    /**
     * Static so ChannelAdapter can reach the shown popup and close it on saving; it may name the
     * popup of any home fragment instance.
     */
    public static ChannelPopup channelPopup;
    /**
     * This instance's popup, built on first open and reused after that.
     */
    private ChannelPopup ownChannelPopup;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still names this fragment's popup, so a popup
        // shown by another instance is kept.
        if (channelPopup == ownChannelPopup) {
            channelPopup = null;
        }
        ownChannelPopup = null;
    }

    @Override
    public void onItemClick(ItemIndexTabInfo itemIndexTabInfo, int position) {
        // A null item is ignored.
        if (itemIndexTabInfo != null) {
            int typeId = itemIndexTabInfo.getTypeId();

            // The listed type ids select the page at position in the pager; every other type id
            // opens the circle's page in WebViewActivity instead. Example: an item of type 7 at
            // position 4 leaves the pager as it is and starts the web view.
            switch (typeId) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:

                    mViewPager.setCurrentItem(position);
                    mTabStrip.notifyDataSetChanged();
                    mTabStrip.invalidate();
                    break;
                default:
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    if (ConstantData.getIsLogin()) {
                        String csbm = FileUtils.getString4file(getContext(), "csbm");
                        ShrLocationDao shrLocationDao = new ShrLocationDao(getContext());
                        ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                        // Both coordinates stay 0 when no location row is stored.
                        double lng = 0, lat = 0;
                        if (shrLocationId != null) {
                            lat = shrLocationId.getLat();
                            lng = shrLocationId.getLng();
                        }
                        // Seven values are passed in this order: token, user id, user status,
                        // circle id, the csbm file string, longitude and latitude; they must match
                        // the placeholders of Url.URL_WEB_QZXQ in order and type.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_QZXQ, ConstantData.getToken(), ConstantData.getUserInfo().getUserId(), ConstantData.getUserInfo().getUserStatus(), itemIndexTabInfo.getCircleId(), csbm, lng, lat));
                    } else {
                        // Logged-out users get the variant that is formatted with the circle id
                        // alone.
                        bundle.putString("url", String.format(ConstantData.getHtmlUrl() + Url.URL_WEB_QZXQ_LOGOUT, itemIndexTabInfo.getCircleId()));
                    }
                    // A detached fragment has no context, so the web view is not started.
                    if (getContext() == null) return;
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                    break;
            }
        }
    }
}
