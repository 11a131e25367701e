/*
 * Shows one résumé sheet's details, fetched through the presenter by sheet id, as a single-column
 * list of detail items, and lets the viewer save it as a favourite, chat, invite or edit it. The
 * intent extras sheetId, kind and userType are read first because they decide which toolbar is
 * built and which bottom buttons show. onResume requests the details, and onReqSheetDetailResult
 * rebuilds the list, sets the favourite icon from the local ShrConnectId record and then requests
 * tags, which onGetTagUseListResult adds as a label item. The favourite callbacks write the new
 * status back to the local record, and every back path finishes with ITEM_RESULTCODE_SHEET.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.enumdata.EnumEducation;
import com.mivebex.openhr.data.enumdata.EnumSalaryScope;
import com.mivebex.openhr.data.orm.ShrConnectId;
import com.mivebex.openhr.data.orm.ShrConnectIdDao;
import com.mivebex.openhr.data.orm.ShrContactDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.adapter.MyMultiAdapter;
import com.mivebex.openhr.home.index.multitem.ItemDetailLabel;
import com.mivebex.openhr.home.index.multitem.ItemDetailMySelf;
import com.mivebex.openhr.home.index.multitem.ItemDetailPartTime;
import com.mivebex.openhr.home.index.multitem.ItemDetailText;
import com.mivebex.openhr.home.index.multitem.ItemDetailTop;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.mine.activity.cert.EnpCertRealNameActivity;
import com.mivebex.openhr.home.mine.activity.invitation.EnpInviteViewActivity;
import com.mivebex.openhr.home.mine.activity.invitation.PerIntevInvitedActivity;
import com.mivebex.openhr.home.mineself.PagePerHomeActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemSheetDetailInfo;
import com.mivebex.openhr.mvp.model.SheetDetailModel;
import com.mivebex.openhr.mvp.model.SheetDetailModelImpl;
import com.mivebex.openhr.mvp.presenter.SheetDetailPresenter;
import com.mivebex.openhr.mvp.view.SheetDetailView;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.LoadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.IMultiItem;

public class SheetDetailActivitiy extends BaseAcitivty<SheetDetailModel, SheetDetailView, SheetDetailPresenter> implements View.OnClickListener, SheetDetailView {

    /**
     * Items backing the adapter; cleared and rebuilt on each detail response, so reloading never
     * duplicates entries.
     */
    private List<IMultiItem> mDataList = new ArrayList<>();
    private MyMultiAdapter mAdapter;
    private CustomToolBar mToolBar;
    /**
     * sheetId, kind and userType come from the intent extras and default to 0 when absent or when
     * there are no extras at all.
     */
    private int sheetId;
    private int kind;
    private LoadView loadDialog;
    private int userType;
    Button btnLeft;
    Button btnRight;
    private LinearLayout lin_bottom;
    ShrConnectIdDao shrConnectIdDao;
    /**
     * Last successfully loaded detail; it stays null until the first successful response, and the
     * buttons reload instead of navigating while it is null.
     */
    private ItemSheetDetailInfo itemSheetDetailInfo;
    /**
     * Display value of the loaded sheet, passed to the setup screen; 0 until details arrive.
     */
    private int showType;
    private List<Integer> mFriendIdList;
    private ArrayList<String> tagList;
    /**
     * Static flag checked on resume: when true the activity clears it and finishes at once, so it
     * takes effect for a single resume only.
     */
    public static boolean isBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: kind must be read before the toolbar is built, and the toolbar must exist
        // before initView changes its right image.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_resume_detail);
        initIntent();
        initToolBar();
        initView();
        initFriendIdData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            isBack = false;
            Intent intent = new Intent(this, PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_SHEET, intent);
            this.finish();
        } else {
            // Details are requested on every resume rather than once in onCreate, so the sheet is
            // fetched again whenever this screen returns to the foreground.
            initData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides the bottom bar again on restart for a logged-in user whose type is 1 when kind is
        // 0.
        if (ConstantData.getIsLogin() && ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType() == 1 && kind == 0) {
            lin_bottom.setVisibility(View.GONE);
        }
    }

    private void initIntent() {
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            sheetId = bundle.getInt("sheetId", 0);
            kind = bundle.getInt("kind", 0);
            userType = bundle.getInt("userType", 0);
        }
    }

    private void initToolBar() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);
        if (kind == 0) {
            // kind 0 gets the favourite-toggle toolbar; kind 1 gets the settings toolbar; any
            // other kind leaves the toolbar untouched.
            mToolBar.setStatusBackTwelve(getString(R.string.str_resume_detail), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SheetDetailActivitiy.this, PagePerHomeActivity.class);
                    setResult(PagePerHomeActivity.ITEM_RESULTCODE_SHEET, intent);
                    SheetDetailActivitiy.this.finish();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(SheetDetailActivitiy.this, STLoginActivity.class, null);
                        return;
                    }
                    // A local record with favourite status 1 means the sheet is already saved, so
                    // the click cancels it; no record, any other status or a database error all
                    // fall through to saving it.
                    try {
                        ShrConnectId shrConnectId = shrConnectIdDao.queryCollectSheetId(sheetId);
                        if (shrConnectId != null) {
                            if (shrConnectId.getFavoriteStatus() == 1) {
                                if (presenter != null) {
                                    presenter.cancelCollectPosition(HttpParamsUtils.genCollectParams(1, sheetId));
                                }
                            } else {
                                if (presenter != null) {
                                    presenter.collectSheet(HttpParamsUtils.genCollectParams(1, sheetId));
                                }
                            }
                        } else {
                            if (presenter != null) {
                                presenter.collectSheet(HttpParamsUtils.genCollectParams(1, sheetId));
                            }
                        }
                    } catch (SQLException e) {
                        if (presenter != null) {
                            presenter.collectSheet(HttpParamsUtils.genCollectParams(1, sheetId));
                        }
                    }
                }
            });
        } else if (kind == 1) {
            // The right button opens the settings screen with type 0, the sheet id, the current
            // showType and, once details are loaded, the job title.
            mToolBar.setStatusBackThirteen(getString(R.string.str_resume_detail), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SheetDetailActivitiy.this, PagePerHomeActivity.class);
                    setResult(PagePerHomeActivity.ITEM_RESULTCODE_SHEET, intent);
                    SheetDetailActivitiy.this.finish();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(SheetDetailActivitiy.this, STLoginActivity.class, null);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putInt("sheetId", sheetId);
                    bundle.putInt("showType", showType);
                    if (itemSheetDetailInfo != null) {
                        bundle.putString("jobTitle", itemSheetDetailInfo.getSheetJobTitle());
                    }
                    IntentUtil.getInstance().intentAction(SheetDetailActivitiy.this, SheetDetailSetupActivitiy.class, bundle);
                }
            });
        }
    }


    private void initView() {
        loadDialog = (LoadView) findViewById(R.id.loadview);
        shrConnectIdDao = new ShrConnectIdDao(this);
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
        btnLeft = (Button) findViewById(R.id.btn_left);
        btnRight = (Button) findViewById(R.id.btn_right);
        // This activity handles both buttons through onClick unless the final else branch below
        // replaces the listeners.
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        // userType 1 with kind 1 relabels the buttons; with kind 0 the whole bottom bar is hidden
        // and the toolbar's right image is turned off.
        if (userType == 1) {
            if (kind == 1) {
                mToolBar.setTwelveRightImageV(false);
                btnLeft.setText(getString(R.string.str_view_invite_info));
                btnRight.setText(getString(R.string.str_edit));
            } else if (kind == 0) {
                mToolBar.setTwelveRightImageV(false);
                lin_bottom.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            }

        } else if (userType == 2) {
            btnLeft.setText(getString(R.string.str_view_immediately));
            btnRight.setText(getString(R.string.str_invite));
        } else {
            // For a userType other than 1 or 2 these listeners replace the activity as click
            // handler, so a logged-in user's clicks do nothing and only a logged-out user is sent
            // to login.
            btnLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(SheetDetailActivitiy.this, STLoginActivity.class, null);
                    }
                }
            });
            btnRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConstantData.getIsLogin()) {
                        IntentUtil.getInstance().intentAction(SheetDetailActivitiy.this, STLoginActivity.class, null);
                    }
                }
            });
        }
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // A grid with a span of 1 lays the items out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new MyMultiAdapter();
        mAdapter.setEmptyLayout(R.layout.adapter_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initData() {
        // The loader stays up until onReqSheetDetailResult dismisses it.
        loadDialog.show();
        if (presenter != null) {
            presenter.reqSheetDetail(HttpParamsUtils.genResumeDetailParams(sheetId));
        }
    }

    @Override
    public SheetDetailView createView() {
        // The activity itself is the SheetDetailView, so the presenter's results arrive in the
        // callbacks further down.
        return this;
    }

    @Override
    public void loadDataFailed(String msg) {

    }

    @Override
    public void loadMoreDataFailed(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // For userType 2 with kind 0 and loaded details, the left button opens a chat with
                // the sheet's owner, passing the company name as the nickname.
                if (userType == 2) {
                    if (kind == 0 && itemSheetDetailInfo != null) {
                        if (ConstantData.getIsLogin()) {//如果已经登录
                            // When logged in, the owner's id, head picture and real name are
                            // written to the local contact store before the chat opens.
                            ShrContactDao shrContactDao = new ShrContactDao(this);
                            shrContactDao.updateContact(itemSheetDetailInfo.getUserId(), itemSheetDetailInfo.getHeadPic(), itemSheetDetailInfo.getRealname(), 1);
                        }
                        Intent intent = new Intent(this, ChatSingleActivity.class);
                        intent.putExtra("userId", itemSheetDetailInfo.getUserId());
                        intent.putExtra("sheetId", itemSheetDetailInfo.getSheetId());
                        intent.putExtra("nickname", itemSheetDetailInfo.getCompanyName());
                        startActivity(intent);
                    }
                } else {
                    // Buttons reach this branch only for user types that keep this activity as
                    // listener, which in practice is userType 1; without details the sheet is
                    // fetched again instead of opening the invitation screen.
                    if (itemSheetDetailInfo == null) {
                        loadDialog.show();
                        presenter.reqSheetDetail(HttpParamsUtils.genResumeDetailParams(sheetId));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sheetId", sheetId);
                        IntentUtil.getInstance().intentAction(this, PerIntevInvitedActivity.class, bundle);
                    }
                }
                break;
            case R.id.btn_right:
                if (userType == 2) {
                    if (kind == 0) {
                        // Inviting requires login, and then a user status of 2; any other status
                        // shows a dialog whose confirm button goes to real-name certification.
                        if (!ConstantData.getIsLogin()) {
                            IntentUtil.getInstance().intentAction(SheetDetailActivitiy.this, STLoginActivity.class, null);
                            return;
                        }
                        if (ConstantData.getUserInfo().getUserStatus() != 2) {
                            final CommonDialog commonDialog = new CommonDialog(this);
                            commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                            commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
                            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    commonDialog.dismiss();
                                    IntentUtil.getInstance().intentAction(SheetDetailActivitiy.this, EnpCertRealNameActivity.class, null);
                                }

                                @Override
                                public void onNegtiveClick() {
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();
                        } else {
                            // The job type is added only once details are loaded; type 2 is always
                            // passed along with the sheet id.
                            Bundle bundle = new Bundle();
                            bundle.putInt("sheetId", sheetId);
                            if (itemSheetDetailInfo != null) {
                                bundle.putInt("jobType", itemSheetDetailInfo.getJobType());
                            }
                            bundle.putInt("type", 2);
                            IntentUtil.getInstance().intentAction(this, EnpInviteViewActivity.class, bundle);
                        }
                    }
                } else {
                    // Details not loaded yet: reload instead of opening the editor
                    if (itemSheetDetailInfo == null) {
                        loadDialog.show();
                        presenter.reqSheetDetail(HttpParamsUtils.genResumeDetailParams(sheetId));
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putInt("sheetId", sheetId);
                    // The job type is sent under the key "kind", which the post screen receives in
                    // place of this screen's kind value.
                    bundle.putInt("kind", itemSheetDetailInfo.getJobType());
                    IntentUtil.getInstance().intentAction(this, SheetPostActivitiy.class, bundle);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public SheetDetailModel createModel() {
        return new SheetDetailModelImpl();
    }

    @Override
    public SheetDetailPresenter createPresenter() {
        return new SheetDetailPresenter();
    }

    private void initFriendIdData() {
        // Fetches the list of friend ids once, asynchronously, when the screen is created.
        PostRequest<ItemCommon<List<Integer>>> requst =
                OkGo.<ItemCommon<List<Integer>>>post(Url.URL_SHOW_FRIEND_ID)
                        .params(HttpParamsUtils.getShowFriendshipId());
        requst.execute(new JsonCallBack<ItemCommon<List<Integer>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<Integer>>> response) {
                super.onSuccess(response);
                ItemCommon<List<Integer>> body = response.body();
                // Only status 0 stores the result; other statuses and network errors leave
                // mFriendIdList as it was, null if never set.
                if (body.getStatus() == 0) {
                    mFriendIdList = body.getResult();
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<Integer>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onReqSheetDetailResult(boolean isSuccess, String msg, ItemSheetDetailInfo itemSheetDetailInfo) {
        // The list is cleared before the result is checked, so a successful response with null
        // details leaves it empty without updating the adapter.
        loadDialog.dismiss();
        mDataList.clear();
        if (isSuccess) {
            if (itemSheetDetailInfo != null) {
                this.itemSheetDetailInfo = itemSheetDetailInfo;
                showType = itemSheetDetailInfo.getDisplay();
                // An education value of 0 leaves the degree empty, and an empty birthday leaves
                // the age at 0, so neither lookup runs on missing data.
                String degree = "";
                if (itemSheetDetailInfo.getEducation() != 0) {
                    degree = EnumEducation.getEdu(itemSheetDetailInfo.getEducation());
                }
                int age = 0;
                if (!TextUtils.isEmpty(itemSheetDetailInfo.getBirthday())) {
                    age = CalendarUtil.genAgeByBirth(itemSheetDetailInfo.getBirthday());
                }
                ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                // Region ids that are not found in the local table produce empty names rather than
                // failing.
                ShrRegion province = shrRegionDao.queryById(itemSheetDetailInfo.getProvince());
                ShrRegion city = shrRegionDao.queryById(itemSheetDetailInfo.getCity());
                ShrRegion area = shrRegionDao.queryById(itemSheetDetailInfo.getDistrict());
                String strProvince = province != null ? province.getName() : "";
                String strCity = city != null ? city.getName() : "";
                String strArea = area != null ? area.getName() : "";
                String salary = EnumSalaryScope.getSalaryScope(itemSheetDetailInfo.getSalary());
                ShrLocationDao shrLocationDao = new ShrLocationDao(this);
                ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                // Distance is shown only with valid coordinates and privacy off, and never for the user's own sheet
                String distance = "";
                if (itemSheetDetailInfo.getLat() != 91 && itemSheetDetailInfo.getLng() != 181) {
                    if (shrLocationId != null && itemSheetDetailInfo.getPrivacy() == 0) {
                        distance = StringUtil.getDistance(itemSheetDetailInfo.getLat(), itemSheetDetailInfo.getLng(),
                                shrLocationId.getLat(), shrLocationId.getLng(), itemSheetDetailInfo.getProvince(),
                                itemSheetDetailInfo.getCity(), this);
                    }
                }
                // Distance is blanked when nobody is logged in or the sheet belongs to the
                // logged-in user; for example, with the logged-in user id 5 and a sheet owner id 5
                // the distance becomes an empty string.
                distance = ConstantData.getIsLogin() ? ((itemSheetDetailInfo.getUserId() == ConstantData.getUserInfo().getUserId()) ? "" : distance) : "";
                // Top and self items are always added first, at positions 0 and 1; the tag label
                // inserted later at index 2 depends on that order.
                mDataList.add(new ItemDetailTop(itemSheetDetailInfo.getSheetJobTitle(), StringUtil.genTalentReqWithAge(degree, age,
                        StringUtil.genSheetTalentRequired(itemSheetDetailInfo.getWorkingExp())),
                        StringUtil.genDistrictName(strProvince, strCity, strArea),
                        itemSheetDetailInfo.getJobType(), StringUtil.genTalentSalary(salary), distance,
                        CalendarUtil.genTimeStrToSureTimeStr(itemSheetDetailInfo.getModifyTime()), 1));
                mDataList.add(new ItemDetailMySelf(this, itemSheetDetailInfo, userType == 1));
                // Part-time and other-remark items are added only when their text is non-empty.
                if (!TextUtils.isEmpty(itemSheetDetailInfo.getWorktime())) {
                    mDataList.add(new ItemDetailPartTime(StringUtil.getContentList(itemSheetDetailInfo.getWorktime())));
                }
                if (!TextUtils.isEmpty(itemSheetDetailInfo.getOtherRemark())) {
                    mDataList.add(new ItemDetailText(getString(R.string.str_other_Require), itemSheetDetailInfo.getOtherRemark()));
                }
                mAdapter.setData(mDataList);
                // The favourite icon reflects the local record: on only for status 1, and off when
                // there is no record or the query fails.
                try {
                    ShrConnectId shrConnectId = shrConnectIdDao.queryCollectSheetId(sheetId);
                    if (shrConnectId != null && shrConnectId.getFavoriteStatus() == 1) {
                        mToolBar.setTwelveRightImage(true);
                    } else {
                        mToolBar.setTwelveRightImage(false);
                    }
                } catch (SQLException e) {
                    mToolBar.setTwelveRightImage(false);
                }

                if (presenter != null) {
                    // Tags are requested only after the list is built, because their callback
                    // inserts into the adapter's data.
                    presenter.getTagUseList(HttpParamsUtils.genGetTagUseListParams(itemSheetDetailInfo.getUserId(), 17, sheetId));
                }
            }
        } else {
            // On failure the list and buttons are cleared, the activity finishes and the server
            // message is shown as a toast.
            mAdapter.setData(null);
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            SheetDetailActivitiy.this.finish();
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onCollectSheetResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            try {
                // A successful save writes favourite status 1 locally, updating an existing record
                // or inserting a new one, and turns the icon on.
                ShrConnectId shrConnectId = shrConnectIdDao.queryCollectSheetId(sheetId);
                if (shrConnectId != null) {
                    shrConnectIdDao.updataSheet(1, sheetId, 0);//更新
                } else {
                    shrConnectIdDao.insert(1, sheetId, 0);
                }
                mToolBar.setTwelveRightImage(true);
            } catch (SQLException e) {
                shrConnectIdDao.insert(1, sheetId, 0);
            }
            ToastUtil.showToast(getString(R.string.str_collection_on_success));
        } else {
            ToastUtil.showToast(msg);
        }

    }

    @Override
    public void cancelCollectResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            try {
                // A successful cancel writes status 2 only when a record exists; the icon is
                // turned off either way.
                ShrConnectId shrConnectId = shrConnectIdDao.queryCollectSheetId(sheetId);
                if (shrConnectId != null) {
                    shrConnectIdDao.updataSheet(2, sheetId, 0);//更新
                }
                mToolBar.setTwelveRightImage(false);
            } catch (SQLException e) {
                shrConnectIdDao.insert(2, sheetId, 0);
            }
            ToastUtil.showToast(getString(R.string.str_cancel_on_success));
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onGetTagUseListResult(boolean isSuccess, String msg, List<ItemCommonTagInfo> commonTagInfoList) {
        if (isSuccess) {
            if (commonTagInfoList != null && commonTagInfoList.size() > 0) {
                // Only non-empty tag names are kept; for example, names "A", "" and "B" produce
                // the list "A", "B".
                tagList = new ArrayList<>();
                for (int i = 0; i < commonTagInfoList.size(); i++) {
                    String name = commonTagInfoList.get(i).getTagName();
                    if (!TextUtils.isEmpty(name)) {
                        tagList.add(name);
                    }
                }
                // If every name was empty no label is added; otherwise the label goes at index 2,
                // directly after the top and self items.
                if (tagList.size() > 0) {
                    mAdapter.getData().add(2, new ItemDetailLabel(this, getString(R.string.str_welfare_treatment), tagList));
                    // A full refresh is used because the item was inserted directly into the
                    // adapter's data list.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // The hardware back key sets the same result code as the toolbar's back button before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, PagePerHomeActivity.class);
            setResult(PagePerHomeActivity.ITEM_RESULTCODE_SHEET, intent);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
