/*
 * Drives the daily work check-in screen: a ticking clock, a locked Baidu map showing the user's
 * position and the check-in site, and a round check-in button whose label, ring color and dialog
 * depend on the time and the stored status. Startup asks for the server time, and each location
 * update that changes the coordinates places the position marker and requests the rule area for
 * those coordinates. onGetRuleAreaResult decides whether the user is in range and stores the
 * work-on and work-out times, status and work-day flag in shared fields, then hands them to
 * setCheckInContents. That method either shows the button or switches to the finished list and
 * requests the day's records. A confirmed dialog posts the check-in, and success advances
 * checkInStatus by one and redraws the screen; every time comparison uses currentTimeStamp, which
 * the Handler advances one second per tick.
 */
package com.mivebex.openhr.home.work.checkin.childfrag;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ColorUtils;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.work.checkin.activity.PerCheckInRangeOutActivity;
import com.mivebex.openhr.mvp.base.BaseFragment;
import com.mivebex.openhr.mvp.item.ItemCheckInInfo;
import com.mivebex.openhr.mvp.item.ItemCheckInRuleArea;
import com.mivebex.openhr.mvp.item.ItemCurrentTime;
import com.mivebex.openhr.mvp.model.CheckInPerModel;
import com.mivebex.openhr.mvp.model.CheckInPerModelImpl;
import com.mivebex.openhr.mvp.presenter.CheckInPerPresenter;
import com.mivebex.openhr.mvp.view.CheckInPerView;
import com.mivebex.openhr.utils.BaiduUtil;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.CommonPromptDialog;
import com.mivebex.openhr.view.LoadView;

import java.util.Calendar;

/**
 * @Description: 打卡-上下班
 */
public class PerCheckInWorkFragment extends BaseFragment<CheckInPerModel, CheckInPerView, CheckInPerPresenter> implements CheckInPerView, View.OnClickListener {
    /**
     * Message code for the one-second clock tick; handleMessage ignores other codes, and
     * startSendMessage removes pending messages with this code before posting a new one.
     */
    private static final int TIME_UPDATE = 101;

    /**
     * Inflated once and kept across view recreation; onCreateView reuses it, so initView and the
     * map setup run only on the first inflation.
     */
    private View rootView;
    private CommonDialog commonDialog;
    private LinearLayout linCheckin;
    private TextView tvTime;
    private TextView tvCheckInContent;
    private RelativeLayout relCheckIn;
    private TextView tvCheckInPrompt;
    private LoadView loadView;
    private RelativeLayout relCheckinInner;
    private TextView tvCheckinCompany;
    private RelativeLayout relLoadFailed;
    private CommonPromptDialog commonRangeOutPromptDialog;

    private LinearLayout linCheckinFinish;
    private TextView tvTodayCheckinTitle;
    private TextView tvWorkOnTime;
    private TextView tvWorkOutTime;

    /**
     * Work-day flag from the rule-area response; 0 hides the time prompt in setCheckInContents and
     * makes a tap on the button show the non-work-day dialog.
     */
    private int isWorkDay;
    /**
     * Parsed from the rule's shift time only when that string is non-empty, so it stays 0 until
     * such a rule arrives; it is only ever compared through genTm2CurrentDaySeconds or formatted
     * as a clock.
     */
    private long workOnTimeStamp;//上班时间
    private long workOutTimeStamp;//下班时间
    /**
     * 0 shows the work-on button, 1 the work-out button, and any other value the finished list. It
     * is set from each rule-area response and incremented after a successful check-in, e.g. 0
     * becomes 1 after the first.
     */
    private int checkInStatus;//当前员工打卡状态
    /**
     * The clock behind every time comparison and the displayed time: set from server time, or from
     * the device clock if that request fails, then advanced 1000 ms per tick.
     */
    private long currentTimeStamp;
    /**
     * True only when the last successful rule-area response had an area of at most 100; it starts
     * false, so a tap before any response shows the range-out prompt.
     */
    private boolean isRangeInnner;//是否在符合打卡范围内
    /**
     * Latest accepted rule-area response, read when the info-window link builds the bundle for the
     * range-out screen.
     */
    private ItemCheckInRuleArea itemCheckInRuleContent;

    //baidumap
    private TextureMapView mWorkOnMapView;
    private BaiduMap mBaiduMap;
    private boolean isFirstLocate = true;
    private LocationClient mLocationClient;
    /**
     * Last accepted location; refresh uses it to repeat the rule-area request, and the info window
     * uses it to describe the position.
     */
    private BDLocation currentLocation;
    /**
     * Marker for the user's position, removed and recreated on each accepted location.
     */
    private Marker currentMarker;
    /**
     * Check-in site marker; once it is set, later rule-area responses do not redraw the site or
     * its circle.
     */
    private Marker targetMarker;

    public static PerCheckInWorkFragment newInstance() {
        PerCheckInWorkFragment perCheckInEventFragment = new PerCheckInWorkFragment();
        return perCheckInEventFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so a cached rootView is detached from its previous
        // container before it is returned for reuse.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_checkin_work, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Binds the views, shows the loading overlay until a result arrives, starts location through
     * initMapView and asks for the server time; the rule-area request waits for the first location
     * update.
     */
    private void initView() {
        linCheckin = rootView.findViewById(R.id.lin_checkin);
        tvTime = rootView.findViewById(R.id.tv_time);
        tvCheckInContent = rootView.findViewById(R.id.tv_content);
        relCheckIn = rootView.findViewById(R.id.rel_checkin);
        relCheckIn.setOnClickListener(this);
        tvCheckInPrompt = rootView.findViewById(R.id.tv_checkin_prompt);
        loadView = rootView.findViewById(R.id.loadView);
        loadView.show();
        relCheckinInner = rootView.findViewById(R.id.rel_checkin_inner);
        tvCheckinCompany = rootView.findViewById(R.id.tv_company);
        relLoadFailed = rootView.findViewById(R.id.rel_load_failed);
        Button btnRefresh = rootView.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        linCheckinFinish = rootView.findViewById(R.id.lin_checkin_list);
        tvTodayCheckinTitle = rootView.findViewById(R.id.tv_title);
        tvWorkOnTime = rootView.findViewById(R.id.tv_workon_time);
        tvWorkOutTime = rootView.findViewById(R.id.tv_workout_time);
        TextView tvSubmit = rootView.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        initMapView();
        //获取当前时间
        reqGetNetCurrentTime();
    }

    /**
     * Creates a map with every gesture off, so it moves only when the location listener moves it,
     * and starts a LocationClient that reports bd09ll coordinates, the coordinate type the Baidu
     * map uses, every 5000 ms with address and POI details.
     */
    private void initMapView() {
        mWorkOnMapView = rootView.findViewById(R.id.mapViewWorkOn);
        mWorkOnMapView.showZoomControls(false);
        mBaiduMap = mWorkOnMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        //定位初始化
        mLocationClient = new LocationClient(getContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(5000);//可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);//可选，设置是否使用地址信息，默认不使用
        option.setOpenGps(false);//可选，设置是否开启GPS，默认不使用GPS
        option.setLocationNotify(false);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        option.setIgnoreKillProcess(true);
        //可选，设置是否当杀死程序时即停止定位，默认是否，不会杀死进程
        option.setIsNeedLocationPoiList(true);//可选，是否需要POI结果
        UiSettings settings = mBaiduMap.getUiSettings();
        //禁止手势操作
        settings.setScrollGesturesEnabled(false);//手势不支持拖拽
        settings.setOverlookingGesturesEnabled(false);//手势不支持俯视
        settings.setRotateGesturesEnabled(false);//手势不支持旋转
        settings.setEnlargeCenterWithDoubleClickEnable(false);//手势不支持双击定位
        settings.setZoomGesturesEnabled(false);//手势不支持挤压
        mLocationClient.setLocOption(option);

        MyLocationListenner myListener = new MyLocationListenner();
        mLocationClient.registerLocationListener(myListener);
        // After start, updates arrive on MyLocationListenner, which is what triggers the rule-area
        // request.
        mLocationClient.start();
    }

    /**
     * Posts a check-in with the basic parameters only; the outcome comes back through
     * onCheckInAddResult. It does nothing while the presenter is null.
     */
    private void reqCheckInAdd() {
        if (presenter != null) {
            presenter.checkInAdd(HttpParamsUtils.genBasicParams());
        }
    }

    private void reqGetNetCurrentTime() {
        if (presenter != null) {
            presenter.getCurrentTime(HttpParamsUtils.genBasicParams());
        }
    }

    /**
     * Sends the current coordinates; the response carries the area value, rule, status and
     * work-day flag that onGetRuleAreaResult reads.
     */
    private void reqGetRuleArea(double curLat, double curLng) {
        if (presenter != null) {
            presenter.getRuleArea(HttpParamsUtils.genGetRuleArea(curLat, curLng));
        }
    }

    /**
     * Asks for the records of the date string built from currentTimeStamp; the answer fills the
     * finished list in onGetMemberRecordsResult.
     */
    private void reqGetMemberRecords(String currentTime) {
        if (presenter != null) {
            presenter.getMemberRecords(HttpParamsUtils.genGetMemberRecords(currentTime, 1, 0));
        }
    }

    @Override
    public CheckInPerModel createModel() {
        return new CheckInPerModelImpl();
    }

    @Override
    public CheckInPerPresenter createPresenter() {
        return new CheckInPerPresenter();
    }

    @Override
    public CheckInPerView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String errorMessage) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public void onCheckInAddResult(boolean result, String errorMessage) {
        // On success the status moves one step locally, 0 to 1 or 1 to 2, and the screen is
        // redrawn without refetching the rule. At 2, setCheckInContents switches to the finished
        // list and requests the day's records.
        if (result) {
            ToastUtil.showToast(getString(R.string.str_checkin_success));
            checkInStatus++;
            setCheckInContents(checkInStatus, isWorkDay);
        } else {
           ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void onGetPunchCountListener(boolean result, String errorMessage, Integer punchCount) {

    }

    @Override
    public void onSetPunchOutListener(boolean result, String errorMessage) {

    }

    @Override
    public void onGetRuleAreaResult(boolean result, String errorMessage, ItemCheckInRuleArea ruleContent) {
        // The rule is required because the site coordinates and work times are read from it;
        // without it only the failure panel is shown.
        if (result && ruleContent != null && ruleContent.getRule() != null) {
            itemCheckInRuleContent = ruleContent;
            // Being in range means an area of 100 or less, the same figure as the radius of the
            // circle drawn around the site. For example, 80 enables checking in, while 120 leaves
            // isRangeInnner false.
            if (ruleContent.getArea() <= 100) {
                isRangeInnner = true;
                mWorkOnMapView.setVisibility(View.VISIBLE);
                if (currentMarker != null) {
                    // Hides the position bubble that links to the range-out screen. The next
                    // accepted location shows it again, until the following in-range response
                    // hides it once more.
                    currentMarker.hideInfoWindow();
                }
                relCheckinInner.setVisibility(View.VISIBLE);
                if (ruleContent.getInfo() != null) {
                    // Shows the real name, else the nickname, else a placeholder string.
                    if (!TextUtils.isEmpty(ruleContent.getInfo().getRealname())) {
                        tvCheckinCompany.setText(ruleContent.getInfo().getRealname());
                    } else if (!TextUtils.isEmpty(ruleContent.getInfo().getNickname())){
                        tvCheckinCompany.setText(ruleContent.getInfo().getNickname());
                    } else {
                        tvCheckinCompany.setText(getContext().getString(R.string.str_null_string));
                    }
                }
                if (ruleContent.getRule() != null) {
                    if (!TextUtils.isEmpty(ruleContent.getRule().getWorkShiftTime())) {
                        // Work times are overwritten only when present, so a missing value keeps
                        // the one from an earlier response.
                        workOnTimeStamp = CalendarUtil.genDateToTimeStamp(ruleContent.getRule().getWorkShiftTime());
                    }
                    if (!TextUtils.isEmpty(ruleContent.getRule().getOffDutyTime())) {
                        workOutTimeStamp = CalendarUtil.genDateToTimeStamp(ruleContent.getRule().getOffDutyTime());
                    }
                }
            } else {
                // Out of range, the map stays visible with its bubble, and the inner panel is
                // hidden.
                isRangeInnner = false;
                mWorkOnMapView.setVisibility(View.VISIBLE);
                relCheckinInner.setVisibility(View.GONE);
            }
            //设置打卡点
            if (targetMarker == null) {
                setCheckInMapStatus(ruleContent.getRule().getSiteLat(), ruleContent.getRule().getSiteLng());
            }
            // Status and work-day flag are taken from every successful response, which replaces
            // any value incremented locally after a check-in.
            checkInStatus = ruleContent.getStatus();
            isWorkDay = ruleContent.getIsWorkDay();
            setCheckInContents(checkInStatus, isWorkDay);
        } else {
            // On failure, the previous screen content stays in place and the panel with the
            // refresh button is shown.
            relLoadFailed.setVisibility(View.VISIBLE);
            loadView.dismiss();
        }
    }

    @Override
    public void onGetCurrentTimeResult(boolean result, String errorMessage, ItemCurrentTime currentTime) {
        // Success seeds the clock and starts ticking; startSendMessage also shows the time right
        // away.
        if (result && currentTime != null && !TextUtils.isEmpty(currentTime.getCurrentTime())) {
            currentTimeStamp = CalendarUtil.genDateToTimeStamp(currentTime.getCurrentTime());
            startSendMessage();
        } else {
            // The device time is stored as a fallback, but no ticking starts, so the clock stays
            // still until a refresh gets a server time.
            currentTimeStamp = Calendar.getInstance().getTime().getTime();
            relLoadFailed.setVisibility(View.VISIBLE);
            loadView.dismiss();
        }
    }

    @Override
    public void onGetMemberRecordsResult(boolean result, String errorMessage, ItemCheckInInfo checkInInfo) {
        // Shows the finished list. The work-on time comes from createTime and the work-out time
        // from modifyTime, each only when present.
        if (result && checkInInfo.getInfo() != null) {
            ItemCheckInInfo.InfoBean info = checkInInfo.getInfo();
            linCheckin.setVisibility(View.GONE);
            linCheckinFinish.setVisibility(View.VISIBLE);
            relLoadFailed.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(info.getCreateTime())) {
                long workTimeStamp = CalendarUtil.genDateToTimeStamp(info.getCreateTime());
                // A workStatus of 1 shows the work-on time in the prompt color.
                if (checkInInfo.getInfo().getWorkStatus() == 1) {
                    tvWorkOnTime.setTextColor(ColorUtils.getColor(R.color.clr_prompt));
                }
                tvWorkOnTime.setText(CalendarUtil.genTm2TimeClock(workTimeStamp));
            }

            if (!TextUtils.isEmpty(info.getModifyTime())) {
               long workTimeStamp = CalendarUtil.genDateToTimeStamp(info.getModifyTime());
                tvWorkOutTime.setText(CalendarUtil.genTm2TimeClock(workTimeStamp));
                // A dutyStatus of 2 switches to the longer title and shows both the title and the
                // work-out time in the prompt color; any other value keeps the plain title.
                if (checkInInfo.getInfo().getDutyStatus() == 2) {
                    tvTodayCheckinTitle.setText("下班 早退");
                    tvTodayCheckinTitle.setTextColor(ColorUtils.getColor(R.color.clr_prompt));
                    tvWorkOutTime.setTextColor(ColorUtils.getColor(R.color.clr_prompt));
                } else {
                    tvTodayCheckinTitle.setText("下班");
                }
            }
        } else {
            // Any failure, including a missing info block, hides both lists and shows only the
            // failure panel.
            linCheckin.setVisibility(View.GONE);
            linCheckinFinish.setVisibility(View.GONE);
            relLoadFailed.setVisibility(View.VISIBLE);
        }
        // The loader is dismissed here because setCheckInContents leaves it showing when it
        // requests records.
        loadView.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Refresh requests the time again, and also the rule area once a position is known.
            // Before that the listener requests the rule area on the first fix.
            case R.id.btn_refresh:
                loadView.show();
                relLoadFailed.setVisibility(View.GONE);
                reqGetNetCurrentTime();
                if (currentLocation != null) {
                    reqGetRuleArea(currentLocation.getLatitude(), currentLocation.getLongitude());
                }
                break;
            // The checks run in order: out of range, then non-work day, then the work-on case,
            // which needs status 0 and a current time not past workOutTimeStamp. Everything else,
            // including status 0 after the work-out time and status 2, gets the work-out dialog.
            case R.id.rel_checkin:
                if (!isRangeInnner) {
                    showCheckInRangOutPopup();
                } else if (isWorkDay == 0) {
                    showCheckInNoneWorkDayPopup();
                } else if (checkInStatus == 0 && CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) <= CalendarUtil.genTm2CurrentDaySeconds(workOutTimeStamp)) {
                    showCheckInWorkOnPopup(CalendarUtil.genTm2TimeClock(workOnTimeStamp), CalendarUtil.genTm2TimeClock(currentTimeStamp));
                } else {
                    showCheckInWorkOutPopup(CalendarUtil.genTm2TimeClock(workOutTimeStamp), CalendarUtil.genTm2TimeClock(currentTimeStamp));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //生命周期管理
        mWorkOnMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //生命周期管理
        mWorkOnMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped and location is stopped before the map is destroyed. Setting
        // mWorkOnMapView to null makes any late location update return early in the listener.
        mTimeHandler.removeCallbacksAndMessages(null);
        mLocationClient.stop();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mWorkOnMapView.onDestroy();
        mWorkOnMapView = null;
        super.onDestroy();
    }

    /**
     * Each tick adds 1000 ms and reposts itself through startSendMessage, so exactly one tick is
     * pending at a time.
     */
    private Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_UPDATE) {
                currentTimeStamp += 1000;
                // Recolors the button every second. For example, with genTm2CurrentDaySeconds
                // giving 30000 now, 32400 for work-on and 64800 for work-out, status 0 gets style
                // 0; at 40000 any status gets style 1. When the status is not 0 and now is not
                // past work-on, no branch matches and the background stays as it was.
                if (checkInStatus == 0 && CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) <= CalendarUtil.genTm2CurrentDaySeconds(workOnTimeStamp)) {
                    //上班打卡
                    setCircleBackground(0);
                } else if (CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) > CalendarUtil.genTm2CurrentDaySeconds(workOnTimeStamp) && CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) <= CalendarUtil.genTm2CurrentDaySeconds(workOutTimeStamp)) {
                    //下班打卡
                    setCircleBackground(1);
                } else if (CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) > CalendarUtil.genTm2CurrentDaySeconds(workOutTimeStamp)) {
                    //下班打卡
                    setCircleBackground(2);
                }
                startSendMessage();
            }
        }
    };

    /**
     * Renders currentTimeStamp before scheduling the next tick one second later, so the first
     * display does not wait for the handler.
     */
    private void startSendMessage() {
        String clock = CalendarUtil.genTm2TimeClock(currentTimeStamp);
        tvTime.setText(clock);
        //只保留一个计时消息，避免重复计时
        mTimeHandler.removeMessages(TIME_UPDATE);
        mTimeHandler.sendEmptyMessageDelayed(TIME_UPDATE, 1000);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        /**
         * Called at each scan interval. Only a location whose latitude or longitude differs from
         * the previous one moves the map, replaces the marker and issues a new rule-area request.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView 销毁后不在处理新接收的位置
            if (location == null || mWorkOnMapView == null) {
                return;
            }

            // An exact double comparison: an identical repeat is ignored, while any tiny change
            // counts as new and triggers another request.
            if (currentLocation != null &&
                    currentLocation.getLatitude() == location.getLatitude() &&
                    currentLocation.getLongitude() == location.getLongitude()) {
                return;
            }
            currentLocation = location;

            //将地图移动至当前点
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            // Animates to the new position and then to zoom level 18.4; setCurrentMapStatus below
            // also centers the map immediately.
            mBaiduMap.animateMapStatus(msu);
            // 设置地图的最大放大级
            MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(18.4f);
            mBaiduMap.animateMapStatus(zoom);

            setCurrentMapStatus(location.getLatitude(), location.getLongitude());

            reqGetRuleArea(location.getLatitude(), location.getLongitude());

            // These location-type branches do not change anything that happens here.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
            } else if (location.getLocType() == BDLocation.TypeServerError) {
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            } else {
                location.getLocType();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Replaces the position marker, centers the map at once without animation, and attaches the
     * bubble from getCurrentInfowindow, which opens the range-out screen.
     */
    private void setCurrentMapStatus(double currentLat, double currentLng) {
        if (currentMarker != null) {
            currentMarker.remove();
            currentMarker.hideInfoWindow();
        }
        LatLng currentLatLng = new LatLng(currentLat, currentLng);
        BitmapDescriptor currentBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark);
        MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng).icon(currentBitmap);

        currentMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatLng);
        mBaiduMap.setMapStatus(u);
        currentMarker.showInfoWindow(getCurrentInfowindow(currentLat, currentLng));
    }

    /**
     * Draws the site marker and a circle of radius 100 m around it. Because onGetRuleAreaResult
     * calls this only while targetMarker is null, the marker and circle are drawn once per
     * fragment instance.
     */
    private void setCheckInMapStatus(double checkInLat, double checkInLng) {
        if (targetMarker != null) {
            targetMarker.remove();
        }
        LatLng targetLatLng = new LatLng(checkInLat, checkInLng);
        BitmapDescriptor targetBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark);
        MarkerOptions targetOption = new MarkerOptions().position(targetLatLng).icon(targetBitmap);
        targetMarker = (Marker) mBaiduMap.addOverlay(targetOption);

        //画一个圆
        CircleOptions circleOptions = new CircleOptions().fillColor(0x3300B0FA).center(targetLatLng)
                .stroke(new Stroke(4, 0xFF007AE6)).radius(100);
        mBaiduMap.addOverlay(circleOptions);
    }

    /** 清除所有Overlay */
    public void clearAllOverlay() {
        mWorkOnMapView.getOverlay().clear();
    }

    /**
     * Bubble over the user's position. Its click handler builds the bundle at click time, so it
     * reflects the latest rule and location: distance is the area value, master is the real name
     * or else the nickname, and checkinPosition is the rule address. Before any rule arrives, the
     * bundle is empty.
     */
    private InfoWindow getCurrentInfowindow(double lat, double lng) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.checkin_current_infowindow, null);
        RelativeLayout relOut = popupView.findViewById(R.id.rel_out);
        relOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (itemCheckInRuleContent != null) {
                    bundle.putFloat("distance", itemCheckInRuleContent.getArea());
                    if (currentLocation != null) {
                        bundle.putString("currentPosition", BaiduUtil.genDetailedLocation(currentLocation));
                    }
                    if (itemCheckInRuleContent != null && itemCheckInRuleContent.getInfo() != null) {
                        if (!TextUtils.isEmpty(itemCheckInRuleContent.getInfo().getRealname())) {
                            bundle.putString("master", itemCheckInRuleContent.getInfo().getRealname());
                        } else if (!TextUtils.isEmpty(itemCheckInRuleContent.getInfo().getNickname())){
                            bundle.putString("master", itemCheckInRuleContent.getInfo().getNickname());
                        }
                    }
                    if (itemCheckInRuleContent != null && itemCheckInRuleContent.getRule() != null && !TextUtils.isEmpty(itemCheckInRuleContent.getRule().getAddress())) {
                        bundle.putString("checkinPosition", itemCheckInRuleContent.getRule().getAddress());
                    }
                }
                IntentUtil.getInstance().intentAction(getContext(), PerCheckInRangeOutActivity.class, bundle);
            }
        });
        LatLng ll = new LatLng(lat, lng);
        InfoWindow mInfoWindow = new InfoWindow(popupView, ll, 110);
        return mInfoWindow;
    }

    /**
     * Redraws the check-in area for a status and work-day flag taken from the rule response or
     * from onCheckInAddResult. Statuses 0 and 1 show the button with the matching label, prompt
     * and ring style and dismiss the loader; any other status shows the finished list and leaves
     * the loader to the records request.
     */
    private void setCheckInContents(int status, int workDay) {
        if (status == 0) {
            linCheckin.setVisibility(View.VISIBLE);
            linCheckinFinish.setVisibility(View.GONE);
            relLoadFailed.setVisibility(View.GONE);
            tvCheckInContent.setText(getContext().getString(R.string.str_checkin_workon));
            // On a non-work day (0) no time prompt is shown; otherwise the prompt names the
            // work-on time.
            if (workDay == 0) {
                tvCheckInPrompt.setVisibility(View.GONE);
            } else {
                tvCheckInPrompt.setVisibility(View.VISIBLE);
                tvCheckInPrompt.setText(String.format(getContext().getString(R.string.str_checkin_please), CalendarUtil.genTm2TimeClock(workOnTimeStamp)));
            }

            // Style 0 up to the work-on time and style 1 after it; e.g. 33000 now against 32400
            // for work-on gives style 1.
            if (CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) <= CalendarUtil.genTm2CurrentDaySeconds(workOnTimeStamp)) {
                //上班打卡
                setCircleBackground(0);
            } else {
                setCircleBackground(1);
            }
            loadView.dismiss();
        } else if (status == 1) {
            linCheckin.setVisibility(View.VISIBLE);
            linCheckinFinish.setVisibility(View.GONE);
            relLoadFailed.setVisibility(View.GONE);
            tvCheckInContent.setText(getContext().getString(R.string.str_checkin_workout));
            if (workDay == 0) {
                tvCheckInPrompt.setVisibility(View.GONE);
            } else {
                tvCheckInPrompt.setVisibility(View.VISIBLE);
                tvCheckInPrompt.setText(String.format(getContext().getString(R.string.str_checkin_please_after), CalendarUtil.genTm2TimeClock(workOutTimeStamp)));
            }

            // Style 1 up to the work-out time and style 2 after it.
            if (CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) <= CalendarUtil.genTm2CurrentDaySeconds(workOutTimeStamp)) {
                setCircleBackground(1);
            } else {
                setCircleBackground(2);
            }
            loadView.dismiss();
        } else {
            if (CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) <= CalendarUtil.genTm2CurrentDaySeconds(workOutTimeStamp)) {
                setCircleBackground(1);
            } else {
                setCircleBackground(2);
            }
            linCheckin.setVisibility(View.GONE);
            linCheckinFinish.setVisibility(View.VISIBLE);
            relLoadFailed.setVisibility(View.GONE);
            // The records request uses the date built from currentTimeStamp, so it follows server
            // time whenever that time has loaded.
            reqGetMemberRecords(CalendarUtil.genTm2TimeClockFormat1(currentTimeStamp));
        }
    }

    /**
     * 动态设置打卡背景
     * @param  status
     */
    private void setCircleBackground(int status) {
        // Builds a fresh white oval with a 22-pixel ring colored for the style; a value other than
        // 0, 1 or 2 leaves the ring unset.
        GradientDrawable gradientDrawableCheckin = new GradientDrawable();
        gradientDrawableCheckin.setShape(GradientDrawable.OVAL);
        gradientDrawableCheckin.setColor(ColorUtils.getColor(R.color.clr_FFFFFF));
        switch (status) {
            case 0:
                gradientDrawableCheckin.setStroke(22, ColorUtils.getColor(R.color.clr_checkin_back_workon));
                break;
            case 1:
                gradientDrawableCheckin.setStroke(22, ColorUtils.getColor(R.color.clr_checkin));
                break;
            case 2:
                gradientDrawableCheckin.setStroke(22, ColorUtils.getColor(R.color.clr_checkin_back_workout));
                break;
        }
        relCheckIn.setBackground(gradientDrawableCheckin);
    }

    private void showCheckInWorkOnPopup(String workOnTime, String currentTime) {
        commonDialog = new CommonDialog(getContext());
        commonDialog.setTitle(String.format(getContext().getString(R.string.str_checkin_workon_prompt), workOnTime, currentTime));
        // Once past the work-on time, the dialog gains an extra message and confirm label; in
        // every case, confirming posts the check-in and cancelling only closes the dialog.
        if (CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) > CalendarUtil.genTm2CurrentDaySeconds(workOnTimeStamp)) {
            commonDialog.setMessageKind(1);
            commonDialog.setMessage(getString(R.string.str_checkin_workon_early));
            commonDialog.setPositive(getString(R.string.str_checkin_make_sure));
        }
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                reqCheckInAdd();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void showCheckInWorkOutPopup(String workOutTime, String currentTime) {
        commonDialog = new CommonDialog(getContext());
        commonDialog.setTitle(String.format(getContext().getString(R.string.str_checkin_workout_prompt), workOutTime, currentTime));
        // Mirrors the work-on dialog, but the extra message and confirm label appear while the
        // current time is not yet past the work-out time.
        if (CalendarUtil.genTm2CurrentDaySeconds(currentTimeStamp) <= CalendarUtil.genTm2CurrentDaySeconds(workOutTimeStamp)) {
            commonDialog.setMessageKind(1);
            commonDialog.setMessage(getContext().getString(R.string.str_checkin_workout_early));
            commonDialog.setPositive(getString(R.string.str_checkin_make_sure));
        }
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                reqCheckInAdd();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    /**
     * A tap on a non-work day can still post a check-in once the user confirms this dialog.
     */
    private void showCheckInNoneWorkDayPopup() {
        commonDialog = new CommonDialog(getContext());
        commonDialog.setTitle("非工作日打卡，是否继续");
        commonDialog.setPositive(getString(R.string.str_checkin_make_sure));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                reqCheckInAdd();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void showCheckInRangOutPopup() {
        // Created on the first range-out tap and reused afterwards; it only informs, with a single
        // button that closes it, and never posts a check-in.
        if (commonRangeOutPromptDialog == null) {
            commonRangeOutPromptDialog = new CommonPromptDialog(getContext());
            commonRangeOutPromptDialog.setMessage(getString(R.string.str_checkin_range_out));
            commonRangeOutPromptDialog.setSingle(true);
            commonRangeOutPromptDialog.setOnClickBottomListener(new CommonPromptDialog.OnClickOkBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonRangeOutPromptDialog.dismiss();
                }
            });
        }
        commonRangeOutPromptDialog.show();
    }
}
