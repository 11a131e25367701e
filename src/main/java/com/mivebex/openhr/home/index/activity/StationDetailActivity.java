/*
 * Shows one job posting's detail screen. Its buttons and toolbar actions change with the viewer
 * role (userType) and the page mode (kind), both read from the launching intent. Each onResume
 * asks the presenter for the station detail, and onReqStationDetailResult turns the reply into
 * multi-type rows for the RecyclerView adapter. That method then requests the station's tags,
 * which onGetTagUseListResult inserts into the same rows. Favorite state lives in a local
 * ShrConnectIdDao table: it is read to choose collect or cancel, and rewritten after each
 * successful server call.
 */
package com.mivebex.openhr.home.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.mivebex.openhr.data.enumdata.EnumWorkExp;
import com.mivebex.openhr.data.orm.ShrConnectId;
import com.mivebex.openhr.data.orm.ShrConnectIdDao;
import com.mivebex.openhr.data.orm.ShrLocationDao;
import com.mivebex.openhr.data.orm.ShrLocationId;
import com.mivebex.openhr.data.orm.ShrRegion;
import com.mivebex.openhr.data.orm.ShrRegionDao;
import com.mivebex.openhr.home.index.adapter.MyMultiAdapter;
import com.mivebex.openhr.home.index.multitem.ItemDetailCompany;
import com.mivebex.openhr.home.index.multitem.ItemDetailCompanyBack;
import com.mivebex.openhr.home.index.multitem.ItemDetailLabel;
import com.mivebex.openhr.home.index.multitem.ItemDetailPartTime;
import com.mivebex.openhr.home.index.multitem.ItemDetailText;
import com.mivebex.openhr.home.index.multitem.ItemDetailTop;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.activity.im.ChatSingleActivity;
import com.mivebex.openhr.home.mine.activity.applied.EnpApplyReceivedActivity;
import com.mivebex.openhr.home.mine.activity.cert.PerCertRealNameNewActivity;
import com.mivebex.openhr.home.minenter.PageEnpHomeActivity;
import com.mivebex.openhr.login.STLoginActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.Content;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemStationInfo;
import com.mivebex.openhr.mvp.model.StationDetailModel;
import com.mivebex.openhr.mvp.model.StationDetailModelImpl;
import com.mivebex.openhr.mvp.presenter.StationDetailPresenter;
import com.mivebex.openhr.mvp.view.StationDetailView;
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

// 岗位详情
public class StationDetailActivity extends BaseAcitivty<StationDetailModel,StationDetailView,StationDetailPresenter>
        implements View.OnClickListener,StationDetailView{

    private CustomToolBar mToolBar;
    private LoadView loadDialog;
    /**
     * Rows shown in the recycler, cleared and rebuilt on every successful detail load; tag labels
     * are inserted at index 2 afterwards.
     */
    private List<IMultiItem> mDataList = new ArrayList<>();
    private MyMultiAdapter mAdapter;
    private LinearLayout lin_bottom;
    private Button btnLeft;
    private Button btnRight;
    private int kind;  // 页面类型 (0 或 1)
    private int stationId; // 岗位id
    private int userType; // 用户类型 (1:人才用户,2:企业用户,其他:未登录)
    /**
     * Set only by a successful detail load and null until then, so chat and the mode 1 toolbar's
     * jobTitle extra skip it.
     */
    private ItemStationInfo itemStationInfo;// 岗位信息
    private ShrConnectIdDao shrConnectIdDao;
    /**
     * Copied from the detail's display value and forwarded to SheetDetailSetupActivitiy from the
     * mode 1 toolbar.
     */
    private int showType;// 岗位展示类型
    /**
     * Copied from the detail and passed as kind to SheetPostActivitiy when the apply-failure
     * dialog is confirmed.
     */
    private int jobType; // 岗位类型 (2:兼职)

    /**
     * Static, so it is shared across instances; onResume resets it to false before finishing, so
     * one true value triggers only one early exit.
     */
    public static boolean isBack = false;// 为 true 时页面恢复后直接返回

    /**
     * Apply-failure dialog, built on the first failed apply and reused after that.
     */
    private CommonDialog commonDialog;
    /**
     * -1 means not applied; replaced by the server's applyId on each detail load and checked
     * before an apply request is sent.
     */
    private int applyId = -1;
    /**
     * Filled asynchronously by initFriendIdData only when the server status is 0; stays null
     * otherwise.
     */
    private List<Integer> mFriendIdList; // 好友ID 列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_work_detail);
        // The intent must be read first because initToolBar and initView branch on kind and
        // userType; initView also creates the DAO that the toolbar's favorite listener uses.
        initIntent();
        initToolBar();
        initView();
        initFriendIdData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in onCreate, so the detail is requested again every
        // time the page returns to the foreground, for example after the chat, edit or
        // certification screens.
        if(isBack){
            isBack = false;
            // 刷新外面的
            Intent intent = new Intent(this, PageEnpHomeActivity.class);
            setResult(PageEnpHomeActivity.ITEM_RESULTCODE_POST,intent);
            finish();
        }else{
            initData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This checks the live login rather than the userType extra, so the bar also hides if the
        // stored login is an enterprise account when the page restarts in mode 0.
        if(ConstantData.getIsLogin() && ConstantData.getUserInfo() != null && ConstantData.getUserInfo().getUserType() == 2){
            if(kind == 0){  // 是企业用户 并且是查看岗位
                lin_bottom.setVisibility(View.GONE);
            }
        }
    }

    private void initIntent() {
        // Missing extras leave stationId, kind and userType at 0, which selects the mode 0 toolbar
        // and the logged-out button handling.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            stationId = bundle.getInt("stationId");
            kind = bundle.getInt("kind", 0);
            userType = bundle.getInt("userType",0);
        }
    }

    private void initToolBar() {
        mToolBar = findViewById(R.id.toolBar);
        // Only kind 0 and kind 1 get toolbar handlers; any other kind leaves the toolbar without
        // these listeners.
        if(kind == 0){
            mToolBar.setStatusBackTwelve(getString(R.string.str_job_detail), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StationDetailActivity.this, PageEnpHomeActivity.class);
                    setResult(PageEnpHomeActivity.ITEM_RESULTCODE_POST,intent);
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ConstantData.getIsLogin()){
                        IntentUtil.getInstance().intentAction(StationDetailActivity.this, STLoginActivity.class,null);
                    }else{

                        // The local favorite record decides the action: status 2 sends a cancel,
                        // while any other status, no record or a query error sends a collect with
                        // the same parameters.
                        try {
                            ShrConnectId shrConnectId = shrConnectIdDao.queryCollectStationId(stationId);
                            if(shrConnectId != null){
                                if(shrConnectId.getFavoriteStatus() == 2){ // 已收藏
                                    // 取消收藏
                                    if(presenter != null){
                                        presenter.cancelCollectPosition(HttpParamsUtils.genCollectParams(2,stationId));
                                    }
                                }else{ // 没收藏
                                    if(presenter != null){
                                        presenter.collectStation(HttpParamsUtils.genCollectParams(2,stationId));
                                    }
                                }
                            }else{
                                if(presenter != null){
                                    presenter.collectStation(HttpParamsUtils.genCollectParams(2,stationId));
                                }
                            }
                        } catch (SQLException e) {
                            if(presenter != null){
                                presenter.collectStation(HttpParamsUtils.genCollectParams(2,stationId));
                            }
                        }
                    }
                }
            });
        }else if(kind == 1){
            mToolBar.setStatusBackThirteen(getString(R.string.str_job_detail), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StationDetailActivity.this, PageEnpHomeActivity.class);
                    // Mode 1 returns result code 10005 instead of the ITEM_RESULTCODE_POST used by
                    // the other exits.
                    setResult(10005,intent);
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ConstantData.getIsLogin()){
                        IntentUtil.getInstance().intentAction(StationDetailActivity.this, STLoginActivity.class,null);
                    }else{
                        // type 1, stationId and showType are always sent; jobTitle is added only
                        // once the detail has loaded.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",1);
                        bundle.putInt("stationId",stationId);
                        bundle.putInt("showType",showType);
                        if(itemStationInfo != null){
                            bundle.putString("jobTitle",itemStationInfo.getJobTitle());
                        }
                        IntentUtil.getInstance().intentAction(StationDetailActivity.this, SheetDetailSetupActivitiy.class,bundle);
                    }
                }
            });
        }
    }

    private void initView() {
        loadDialog = findViewById(R.id.loadview);
        lin_bottom = findViewById(R.id.lin_bottom);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // Labels here come from the userType extra. userType 1 with kind 1 keeps the layout's
        // default labels, and its taps reach onClick branches that take no action.
        if(userType == 1){ // 人才用户
            if(kind == 0){
                btnLeft.setText("立即沟通");
                btnRight.setText(getString(R.string.str_apply));
            }
        }else if(userType == 2){ // 企业用户
              if(kind == 1){
                  mToolBar.setTwelveRightImageV(false);
                  btnLeft.setText(getString(R.string.str_view_apply_info));
                  btnRight.setText(getString(R.string.str_edit));
              }else if(kind == 0){
                  mToolBar.setTwelveRightImageV(false);
                  lin_bottom.setVisibility(View.GONE);
                  btnLeft.setVisibility(View.GONE);
                  btnRight.setVisibility(View.GONE);
              }
        }else{ // 未登录
            // For any userType other than 1 or 2, these listeners replace the activity listener
            // set above. The buttons then open login while logged out and do nothing once logged
            // in.
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ConstantData.getIsLogin()){
                        IntentUtil.getInstance().intentAction(StationDetailActivity.this, STLoginActivity.class,null);
                    }
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ConstantData.getIsLogin()){
                        IntentUtil.getInstance().intentAction(StationDetailActivity.this, STLoginActivity.class,null);
                    }
                }
            });
        }

        RecyclerView mRecycleView = findViewById(R.id.recycleview);
        // A one-column grid lays the rows out as a vertical list.
        mRecycleView.setLayoutManager(new GridLayoutManager(this,1));
        mAdapter = new MyMultiAdapter();
        mAdapter.setEmptyLayout(R.layout.adapter_station_null_data);
        mAdapter.setErrorLayout(R.layout.adapter_load_failed);
        mRecycleView.setAdapter(mAdapter);

        // Created here, before any toolbar click or result callback can reach the DAO.
        shrConnectIdDao = new ShrConnectIdDao(this);
    }

    private void initData() {
        // The loading view is dismissed again in onReqStationDetailResult.
        loadDialog.show();
        if(presenter != null){
            presenter.reqStationDetail(HttpParamsUtils.genStationInfoParams(false,stationId));
        }
    }


    @Override
    public void onClick(View v) {
        // Reached only for userType 1 or 2, because other types get their own listeners in
        // initView; kind values that no branch matches fall through without action.
        switch (v.getId()){
            case R.id.btn_left:
                if(userType == 2){ // 企业用户
                    if(kind == 1){  // 查看简历投递信息
                        // 跳转到收到的简历投递页面
                        IntentUtil.getInstance().intentAction(StationDetailActivity.this,EnpApplyReceivedActivity.class,null);
                    }
                }else{ // 人才用户
                    if(kind == 0){ // 立即沟通
                        // Chat needs the loaded detail: it passes the poster's userId, the
                        // stationId and the company name as the nickname. A tap before loading
                        // finishes is ignored.
                        if(itemStationInfo != null){
                            Intent intent = new Intent(this, ChatSingleActivity.class);
                            intent.putExtra("userId",itemStationInfo.getUserId());
                            intent.putExtra("stationId",itemStationInfo.getStationId());
                            intent.putExtra("nickname",itemStationInfo.getCompanyName());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.btn_right:
                if(userType == 2){ // 企业用户
                    if(kind == 1){  // 编辑岗位
                        // 进入编辑界面
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",2);
                        bundle.putInt("stationId",stationId);
                        IntentUtil.getInstance().intentAction(this,StationPostActivity.class,bundle);
                    }
                }else { // 人才用户
                    if(kind == 0) {  // 申请职位
                        // The checks run in order: login, real-name status, previous application.
                        // The apply request is sent only when all three pass.
                        if(!ConstantData.getIsLogin()){
                            IntentUtil.getInstance().intentAction(StationDetailActivity.this, STLoginActivity.class,null);
                            return;
                        }

                        // 判断是否完成实名认证，未完成则弹出提示框
                        if(ConstantData.getUserInfo().getUserStatus() != 2){
                            // Any user status other than 2 blocks applying; this local dialog is
                            // created anew on each tap, unlike the commonDialog field used for
                            // apply failures.
                            CommonDialog commonDialog =new CommonDialog(this);
                            commonDialog.setTitle(getString(R.string.str_delete_incompletecert_prompt));
                            commonDialog.setMessage(getString(R.string.str_delete_ok_prompt));
                            commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    commonDialog.dismiss();
                                    IntentUtil.getInstance().intentAction(StationDetailActivity.this, PerCertRealNameNewActivity.class,null);
                                }

                                @Override
                                public void onNegtiveClick() {
                                    commonDialog.dismiss();
                                       // 取消
                                }
                            });
                            commonDialog.show();
                            return;
                        }

                        // applyId comes from the last detail load, so an application made on
                        // another screen is seen only after the next onResume reload.
                        if(applyId != -1){ // 代表已应聘过此岗位
                            ToastUtil.showToast("你应聘过此岗位");
                            return;
                        }

                        if(presenter != null){
                            presenter.applyInterview(HttpParamsUtils.genApplyInterview(stationId));
                        }
                    }
                }
                break;
        }
    }



    @Override
    public StationDetailModel createModel() {
        return new StationDetailModelImpl();
    }

    @Override
    public StationDetailPresenter createPresenter() {
        return new StationDetailPresenter();
    }

    /**
     * The activity itself is the view that the presenter reports its results to.
     */
    @Override
    public StationDetailView createView() {
        return this;
    }

    @Override
    public void onReqStationDetailResult(boolean isSuccess, String msg, ItemStationInfo itemStationInfo) {
        // Success with a non-null detail rebuilds the rows and returns before the toast. Success
        // with a null detail only shows msg and keeps the old rows. Failure empties the adapter
        // and hides both buttons.
        loadDialog.dismiss();
        if(isSuccess){
            if(itemStationInfo != null){
                this.itemStationInfo = itemStationInfo;
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                mDataList.clear();
                showType = itemStationInfo.getDisplay();
                jobType = itemStationInfo.getJobType();

                // 人才要求
                String strEdu = itemStationInfo.getEducation() != 0 ? EnumEducation.getEdu(itemStationInfo.getEducation()) : "";
                // Education 0 yields an empty part instead of an enum lookup; experience and the
                // recruit count are always passed to genStationTalentRequired1.
                String strExp = EnumWorkExp.getWorkExp(itemStationInfo.getExperience());
                int count = itemStationInfo.getNumbersOfRecruits();
                String talentRequired = StringUtil.genStationTalentRequired1(strEdu,strExp,count);

                // 薪资
                String strSalary = EnumSalaryScope.getSalaryScope(itemStationInfo.getSalary());

                // 工作地点
                ShrRegionDao shrRegionDao = new ShrRegionDao(this);
                // Each region id is looked up separately, and a missing row contributes an empty
                // string.
                ShrRegion shrProvince = shrRegionDao.queryById(itemStationInfo.getProvince());
                ShrRegion shrCity = shrRegionDao.queryById(itemStationInfo.getCity());
                ShrRegion shrDistrict = shrRegionDao.queryById(itemStationInfo.getDistrict());
                String strProvince = "";
                String strCity = "";
                String strDistrict = "";
                if(shrProvince != null){
                    strProvince = shrProvince.getName();
                }
                if(shrCity != null){
                    strCity = shrCity.getName();
                }
                if(shrDistrict != null){
                    strDistrict = shrDistrict.getName();
                }

                // 计算距离
                String strDistance = "";
                ShrLocationDao shrLocationDao = new ShrLocationDao(this);
                ShrLocationId shrLocationId = shrLocationDao.queryForCertainId();
                // Distance is computed only when the station's lat is not 91, its lng is not 181,
                // a location row exists locally and privacy is 0; otherwise it stays empty.
                if(itemStationInfo.getLat() != 91 && itemStationInfo.getLng() != 181 && shrLocationId != null){
                    // 非隐私
                    if(itemStationInfo.getPrivacy() == 0){
                        strDistance = StringUtil.getDistance(itemStationInfo.getLat(),itemStationInfo.getLng(),shrLocationId.getLat(),shrLocationId.getLng(),itemStationInfo.getProvince(),itemStationInfo.getCity(),this);
                    }
                }

                // 判断是否登录了
                if(ConstantData.getIsLogin()){
                    // Distance is hidden from the poster viewing their own station and from
                    // logged-out viewers, overriding the value computed above.
                    if(itemStationInfo.getUserId() == ConstantData.getUserInfo().getUserId()){
                        strDistance = "";
                    }
                }else{
                    strDistance = "";
                }
                // The address joins province, city, district and street with no separator; for
                // example "A" + "B" + "" + "No.5" gives "ABNo.5". The top and company rows always
                // sit at indexes 0 and 1.
                mDataList.add(new ItemDetailTop(itemStationInfo.getJobTitle(),talentRequired, String.format("%s%s%s%s",strProvince,strCity,strDistrict,itemStationInfo.getAddress()),
                        itemStationInfo.getJobType(), StringUtil.genTalentSalary(strSalary),strDistance, CalendarUtil.genTimeStrToSureTimeStr(itemStationInfo.getModifyTime()),2));
                // The last argument is true only when userType is 0.
                mDataList.add(new ItemDetailCompany(this,itemStationInfo,userType == 0));
                // A part-time row appears only for job type 2 with a non-empty worktime string,
                // and it follows the company row.
                if(itemStationInfo.getJobType() == 2){ // 代表兼职
                    String worktime = itemStationInfo.getWorktime();
                    if(!TextUtils.isEmpty(worktime)){
                        List<Content> mPartTimeList = StringUtil.getContentList(worktime);
                        mDataList.add(new ItemDetailPartTime(mPartTimeList));
                    }
                }
                mDataList.add(new ItemDetailText(getString(R.string.str_job_demand),itemStationInfo.getStationDesc()));
                mDataList.add(new ItemDetailText(getString(R.string.str_work_content),itemStationInfo.getJobContent()));

                // The environment section depends on images1 alone; images2 and images3 are passed
                // whether or not they are empty.
                if(!TextUtils.isEmpty(itemStationInfo.getImages1())){
                    mDataList.add(new ItemDetailCompanyBack(this,getString(R.string.str_work_environment),itemStationInfo.getImages1(),itemStationInfo.getImages2(),itemStationInfo.getImages3()));
                }
                mAdapter.setData(mDataList);

                // The favorite icon follows the local record: it is filled only for status 2, and
                // a query error counts as not collected.
                try {
                    ShrConnectId shrConnectId = shrConnectIdDao.queryCollectStationId(stationId);
                    if(shrConnectId != null && shrConnectId.getFavoriteStatus() == 2){
                        mToolBar.setTwelveRightImage(true); // 已收藏
                    }else{
                        mToolBar.setTwelveRightImage(false); // 未收藏
                    }
                } catch (SQLException e) {
                    mToolBar.setTwelveRightImage(false); // 未收藏
                }

                // Only an applyId other than -1 changes the right button; -1 leaves the button's
                // current text and color.
                applyId = itemStationInfo.getApplyId();  // 获取申请Id
                if(itemStationInfo.getApplyId() != -1){
                    btnRight.setTextColor(getResources().getColor(R.color.clr_999999));
                    btnRight.setText(getString(R.string.str_applied));
                }

                // 岗位标签
                if(presenter != null){
                    // Tags are requested only after the rows are set, because
                    // onGetTagUseListResult inserts into the adapter's list at index 2.
                    presenter.getTagUseList(HttpParamsUtils.genGetTagUseListParams(itemStationInfo.getUserId(),15,stationId));
                }
                // Returning here skips the toast shown on the other paths.
                return;
            }
        }else{
            mAdapter.setData(null);
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void loadDataFailed(String loadFailedMsg) {

    }

    @Override
    public void onCollectStationResult(boolean isSuccess, String msg) {
        // On success the local record gets status 2, updated if it exists and inserted otherwise,
        // which the toolbar reads as collected. If the query throws, a row is inserted but the
        // icon is left as it was.
        loadDialog.dismiss();
        if(isSuccess){
            try {
                ShrConnectId shrConnectId = shrConnectIdDao.queryCollectStationId(stationId);
                if(shrConnectId != null){
                    shrConnectIdDao.updataStation(2,0,stationId);
                }else{
                    shrConnectIdDao.insert(2,0,stationId);
                }
                mToolBar.setTwelveRightImage(true);
            } catch (SQLException e) {
                shrConnectIdDao.insert(2,0,stationId);
            }
            ToastUtil.showToast(getString(R.string.str_collection_on_success));
        }else{
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onApplyInterviewResult(boolean isSuccess, String msg) {
        loadDialog.dismiss();
        if(isSuccess){
            // onResume is called directly to reload the detail and with it applyId; if isBack were
            // true, the page would finish instead.
            onResume();
            btnRight.setTextColor(getResources().getColor(R.color.clr_999999));
            btnRight.setText(getString(R.string.str_applied));
            ToastUtil.showToast(getString(R.string.str_apply_success));
        }else{
            // Every failure shows the same incomplete-application dialog and ignores msg; the
            // dialog is built once and reused.
            if(commonDialog == null){
                commonDialog = new CommonDialog(this);
                commonDialog.setTitle(getString(R.string.str_prompt));
                commonDialog.setMessage(getString(R.string.str_applyinfo_not_complete));
                commonDialog.setOnClickBottomListener(new CommonDialog.OnClickOkBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Bundle bundle = new Bundle();
                        // jobType from the last detail load is passed as kind, together with type
                        // 1.
                        bundle.putInt("kind",jobType);
                        bundle.putInt("type",1);
                        IntentUtil.getInstance().intentAction(StationDetailActivity.this, SheetPostActivitiy.class,bundle);
                        commonDialog.dismiss();
                    }
                });
            }
            commonDialog.show();
        }
    }

    @Override
    public void loadMoreDataFailed(String loadFailedMsg) {

    }

    // 获取好友ID列表
    private void initFriendIdData() {
        // Runs once from onCreate, separately from the presenter. The result is stored only on
        // status 0, and errors get nothing beyond the base callback.
        PostRequest request= OkGo.post(Url.URL_SHOW_FRIEND_ID).params(HttpParamsUtils.getShowFriendshipId());
        request.execute(new JsonCallBack<ItemCommon<List<Integer>>>(){
            @Override
            public void onSuccess(Response<ItemCommon<List<Integer>>> response) {
                super.onSuccess(response);
                ItemCommon<List<Integer>> mItemCommon = response.body();
                if(mItemCommon.getStatus() == 0){  // 请求成功
                    mFriendIdList = mItemCommon.getResult();
                }
            }
            @Override
            public void onError(Response<ItemCommon<List<Integer>>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void cancelCollectResult(boolean isSuccess, String msg) {
        // Mirrors onCollectStationResult but writes status 1 and clears the icon; unlike it, the
        // loading view is not dismissed here.
        if(isSuccess){
            try {
                ShrConnectId shrConnectId = shrConnectIdDao.queryCollectStationId(stationId);
                if(shrConnectId != null){
                    shrConnectIdDao.updataStation(1,0,stationId);
                }else{
                    shrConnectIdDao.insert(1,0,stationId);
                }
                mToolBar.setTwelveRightImage(false);
            } catch (SQLException e) {
                shrConnectIdDao.insert(1,0,stationId);
            }
            ToastUtil.showToast(getString(R.string.str_cancel_on_success));
        }else{
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onGetTagUseListResult(boolean isSuccess, String msg, List<ItemCommonTagInfo> tagInfoList) {
        loadDialog.dismiss();
        // Null or empty tag names are dropped, and nothing is inserted if none remain; for tags
        // "A", "" and "B", the label row holds "A" and "B".
        if(isSuccess && tagInfoList != null && tagInfoList.size() > 0){
            List<String> labelList = new ArrayList<>();
            for(int i = 0;i < tagInfoList.size(); i++){
                String strLabel = tagInfoList.get(i).getTagName();
                if(!TextUtils.isEmpty(strLabel)){
                    labelList.add(strLabel);
                }
            }
            if(labelList.size() > 0){
                // Index 2 places the labels after the top and company rows and before the
                // part-time or text rows, which relies on the detail rows being set before the tag
                // result arrives.
                mAdapter.getData().add(2, new ItemDetailLabel(this,getString(R.string.str_welfare_treatment),labelList));
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as the mode 0 toolbar back and finishes, then still
        // passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//   监听返回键
            Intent intent = new Intent(this, PageEnpHomeActivity.class);
            setResult(PageEnpHomeActivity.ITEM_RESULTCODE_POST,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
