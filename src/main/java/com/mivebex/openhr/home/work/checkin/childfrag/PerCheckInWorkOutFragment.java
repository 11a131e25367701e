/*
 * Runs a check-in screen that shows a ticking clock based on server time, the device's position on
 * a locked Baidu map, a punch counter and optional notes, and submits a punch through the
 * presenter. initView builds the map and location client and then asks for server time.
 * onGetCurrentTimeResult seeds currentTimeStamp, starts the one-second handler loop and asks for
 * the punch count from the day's start to now. MyLocationListenner keeps currentLocation, the
 * marker and the address labels current. A tap on the check-in area needs a location first; it
 * opens a confirm dialog whose positive button calls setPunchOut, and onSetPunchOutListener then
 * bumps the counter and clears the notes.
 */
package com.mivebex.openhr.home.work.checkin.childfrag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.work.checkin.view.popup.PerCheckInNotesPopup;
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
import com.mivebex.openhr.view.CommonDialog;
import com.mivebex.openhr.view.LoadView;

import java.util.Calendar;
import java.util.List;

public class PerCheckInWorkOutFragment
        extends BaseFragment<CheckInPerModel, CheckInPerView, CheckInPerPresenter>
        implements CheckInPerView, View.OnClickListener {

    /**
     * The handler acts only on messages with this code, so each one is a single one-second tick of
     * the clock loop.
     */
    private static final int TIME_OUR_UPDATE = 0x66; //时间更新消息
    private LoadView loadView;

    private View rootView;                  //主界面
    private TextView tvTime;                //时间
    private TextView tvTimeContent;         //次数
    private TextView tvPosition;            //简要地址
    private TextView tvPositionDetail;      //详细地址
    private TextView tvNotes;               //备注
    private LinearLayout linCheckInContents;    //备注框
    private RelativeLayout relRemarkImage;  //图片备注
    private TextView tvCheckInContents;     //备注内容
    private TextView tvImageCount;          //图片数量

    private ImageView ivTotal;        //首张备注图片
    private RelativeLayout relLoadFailed;       //网络错误提示

    /**
     * Holds the count from the server, plus one for each successful punch since. The label always
     * shows this value plus one: a count of 2 displays "第3次打卡".
     */
    private int currentPunchOutCount;
    /**
     * Epoch milliseconds seeded from the server time. After that it is advanced by 1000 per tick,
     * not reread from the device clock, so the display follows server time plus elapsed ticks.
     */
    private long currentTimeStamp;
    private CommonDialog commonDialog;

    //百度地图相关
    private LocationClient mLocationClient;
    /**
     * Holds the last fix whose coordinates differed from the one before. It stays null until the
     * first fix, and while null the check-in tap does nothing.
     */
    private BDLocation currentLocation;
    private TextureMapView mWorkOutMapView;
    private BaiduMap mBaiduMap;
    private Marker currentMarker;
    private boolean isFirstLocate = true;

    private PerCheckInNotesPopup checkInNotesPopup;

    //Handler
    private Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_OUR_UPDATE) {
                //打卡时间每秒更新
                currentTimeStamp += 1000;
                // This reschedules the next tick; without it the clock would freeze after one
                // second.
                startSendMessage();
            }
        }
    };

    public static PerCheckInWorkOutFragment newInstance() {
        return new PerCheckInWorkOutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so initView, and with it the location client and the time
        // request, runs only on the first call. A later call first detaches the cached view from
        // its old parent, because a view with a parent cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_checkin_work_out, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        tvTime = rootView.findViewById(R.id.tv_time);
        tvTimeContent = rootView.findViewById(R.id.tv_content);
        tvPosition = rootView.findViewById(R.id.tv_position);
        tvPositionDetail = rootView.findViewById(R.id.tv_position_detail);
        tvNotes = rootView.findViewById(R.id.tv_notes);
        tvNotes.setOnClickListener(this);
        RelativeLayout relCheckIn = rootView.findViewById(R.id.rel_checkin);
        relCheckIn.setOnClickListener(this);
        linCheckInContents = rootView.findViewById(R.id.lin_checkin_contents);

        linCheckInContents.setOnClickListener(this);
        tvCheckInContents = rootView.findViewById(R.id.tv_checkin_contents);
        relRemarkImage = rootView.findViewById(R.id.rel_remark_image);
        tvImageCount = rootView.findViewById(R.id.tv_image_count);
        ivTotal = rootView.findViewById(R.id.iv_total);
        loadView = rootView.findViewById(R.id.loadView);
        // The loading view stays up until the first location fix arrives or the server-time
        // request fails.
        loadView.show();
        relLoadFailed = rootView.findViewById(R.id.rel_load_failed);
        Button btnRefresh = rootView.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        initMapView();
        // reqGetNetCurrentTime skips the request when presenter is null, and then the clock never
        // starts.
        reqGetNetCurrentTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle follows the fragment's, as the Baidu TextureMapView expects.
        mWorkOutMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWorkOutMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Updates stop before the map is destroyed. A callback that still arrives after
        // mWorkOutMapView is set to null is dropped by the listener's null check. Removing pending
        // messages ends the clock loop.
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mWorkOutMapView.onDestroy();
        mWorkOutMapView = null;
        mTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notes:
                // The popup is created once and reused, so entered notes last until a successful
                // punch drops it.
                if (checkInNotesPopup == null) {
                    checkInNotesPopup = new PerCheckInNotesPopup(getContext());
                    checkInNotesPopup.setSubmitInterface(new PerCheckInNotesPopup.SubmitInterface() {
                        @Override
                        public void onSubmiteListener(String contents, List<String> urls) {
                            // Empty text with no images shows the tvNotes prompt; anything else
                            // shows the notes box instead. For example, empty text with 2 URLs
                            // shows the box with the placeholder string, loads the first image and
                            // shows "2".
                            if (TextUtils.isEmpty(contents) && urls.size() <= 0) {
                                linCheckInContents.setVisibility(View.GONE);
                                tvNotes.setVisibility(View.VISIBLE);
                            } else {
                                linCheckInContents.setVisibility(View.VISIBLE);
                                tvNotes.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(contents)) {
                                tvCheckInContents.setText(contents);
                            } else {
                                tvCheckInContents.setText(getContext().getString(R.string.str_null_string));
                            }
                            if (!urls.isEmpty()) {
                                // Only the first URL is loaded, as the thumbnail.
                                Glide.with(getContext()).load(urls.get(0)).into(ivTotal);
                            }
                            if (urls.size() == 0) {
                                relRemarkImage.setVisibility(View.GONE);
                                tvImageCount.setVisibility(View.GONE);
                            } else {
                                relRemarkImage.setVisibility(View.VISIBLE);
                                tvImageCount.setVisibility(View.VISIBLE);
                                tvImageCount.setText(String.valueOf(urls.size()));
                            }
                        }
                    });
                }
                checkInNotesPopup.showPopupWindow();
                break;
            case R.id.rel_checkin:
                // Without a fix there are no coordinates for the dialog or the request, so the tap
                // is ignored.
                if (currentLocation == null) return;
                showCheckInOutPopup(CalendarUtil.genTm2TimeClock(currentTimeStamp), BaiduUtil.genBriefLocation(currentLocation));
                break;
            case R.id.btn_refresh:
                // Retry after a failed time request: show loading, hide the error panel and ask
                // again.
                loadView.show();
                relLoadFailed.setVisibility(View.GONE);
                reqGetNetCurrentTime();
                break;
            case R.id.lin_checkin_contents:
                // This only reopens an existing popup. After a successful punch the popup is null
                // and this box is hidden.
                if (checkInNotesPopup != null) {
                    checkInNotesPopup.showPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化地图控件
     */
    private void initMapView() {
        mWorkOutMapView = rootView.findViewById(R.id.mapViewWorkOut);
        //不显示缩放控件
        mWorkOutMapView.showZoomControls(false);
        //开启定位图层
        mBaiduMap = mWorkOutMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        //初始化定位服务
        mLocationClient = new LocationClient(getContext());

        //设置LocationClientOption
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll coordinates go straight into the Baidu map's LatLng. The 5000 ms scan span makes
        // the listener fire about every five seconds, with GPS turned off.
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setOpenGps(false);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationPoiList(true);
        // All gestures below are disabled, so the user cannot move the map off the marker.
        UiSettings uiSettings = mBaiduMap.getUiSettings();

        //禁止地图拖动
        uiSettings.setScrollGesturesEnabled(false);
        //禁止地图仰视俯视
        uiSettings.setOverlookingGesturesEnabled(false);
        //禁止地图顺逆时针旋转
        uiSettings.setRotateGesturesEnabled(false);
        //禁止双击放大
        uiSettings.setEnlargeCenterWithDoubleClickEnable(false);
        //禁用缩放
        uiSettings.setZoomGesturesEnabled(false);

        mLocationClient.setLocOption(option);
        MyLocationListenner myLocationListenner = new MyLocationListenner();
        mLocationClient.registerLocationListener(myLocationListenner);
        // Fixes are delivered to MyLocationListenner from this point on.
        mLocationClient.start();
    }

    @Override
    public CheckInPerModel createModel() {
        return new CheckInPerModelImpl();
    }

    @Override
    public CheckInPerView createView() {
        return this;
    }

    @Override
    public CheckInPerPresenter createPresenter() {
        return new CheckInPerPresenter();
    }

    @Override
    public void onGetCurrentTimeResult(boolean isSuccess, String msg, ItemCurrentTime currentTime) {
        if (isSuccess && currentTime != null && !TextUtils.isEmpty(currentTime.getCurrentTime())) {
            // The server time string is parsed to milliseconds. startSendMessage shows it at once
            // and starts the tick chain.
            currentTimeStamp = CalendarUtil.genDateToTimeStamp(currentTime.getCurrentTime());
            startSendMessage();
            //查询次数
            reqGetPunchCount(String.valueOf(CalendarUtil.genTm2CurrentDayZeroTm(currentTimeStamp)), String.valueOf(currentTimeStamp));
        } else {
            // On failure the device clock is stored, but the tick loop is not started. The error
            // panel with its refresh button is shown instead.
            currentTimeStamp = Calendar.getInstance().getTime().getTime();
            relLoadFailed.setVisibility(View.VISIBLE);
            loadView.dismiss();
        }
    }

    @Override
    public void loadDataFailed(String msg) {
    }

    @Override
    public void loadMoreDataFailed(String msg) {
    }

    @Override
    public void onCheckInAddResult(boolean isSuccess, String msg) {
    }

    @Override
    public void onGetRuleAreaResult(boolean isSuccess, String msg, ItemCheckInRuleArea item) {

    }

    @Override
    public void onGetMemberRecordsResult(boolean isSuccess, String msg, ItemCheckInInfo item) {

    }

    @Override
    public void onGetPunchCountListener(boolean isSuccess, String msg, Integer count) {
        // On success the count is stored and count plus one is shown: 0 gives "第1次打卡". On failure
        // the label shows 1 and currentPunchOutCount is left unchanged.
        if (isSuccess) {
            currentPunchOutCount = count;
            tvTimeContent.setText(String.format("第%s次打卡", count + 1));
        } else {
            tvTimeContent.setText(String.format("第%s次打卡", 1));
        }
    }

    @Override
    public void onSetPunchOutListener(boolean isSuccess, String msg) {
        if (isSuccess) {
            ToastUtil.showToast(getString(R.string.str_checkin_success));
            // Setting the popup to null discards the submitted notes and images, so the next punch
            // starts empty and gets a fresh popup.
            checkInNotesPopup = null;
            // This is a local increment with no new query: a count of 2 becomes 3 and the label
            // shows 4.
            currentPunchOutCount += 1;
            tvTimeContent.setText(String.format("第%s次打卡", currentPunchOutCount + 1));
            tvCheckInContents.setText(getString(R.string.str_null_string));
            tvImageCount.setText("0");
            linCheckInContents.setVisibility(View.GONE);
            tvNotes.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * 开始发送更新消息
     */
    private void startSendMessage() {
        // The time is drawn before scheduling, so the first call shows it without waiting a
        // second.
        String fTime = CalendarUtil.genTm2TimeClock(currentTimeStamp);
        tvTime.setText(fTime);
        mTimeHandler.sendEmptyMessageDelayed(TIME_OUR_UPDATE, 1000);
    }

    /**
     * 请求获取网络当前时间
     */
    private void reqGetNetCurrentTime() {
        if (presenter != null) {
            presenter.getCurrentTime(HttpParamsUtils.genBasicParams());
        }
    }

    /**
     * 查询当天打卡次数
     */
    private void reqGetPunchCount(String startTime, String endTime) {
        if (presenter != null) {
            presenter.getPunchOutCount(HttpParamsUtils.genGetPunchOutCount(startTime, endTime));
        }
    }

    /***************************************** 百度地图相关 **********************************************************/

    /**
     * 设置当前标注
     */
    private void setCurrentMapStatus(double latitude, double longitude) {
        // The old marker is removed, so at most one marker from this method is on the map.
        if (currentMarker != null) {
            currentMarker.remove();
        }
        LatLng mCurrentLatLng = new LatLng(latitude, longitude);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark);
        MarkerOptions currentOption = new MarkerOptions().position(mCurrentLatLng).icon(mCurrentMarker);
        currentMarker = (Marker) mBaiduMap.addOverlay(currentOption);
        // Centres the map on the new point at once, in addition to the listener's animated moves.
        MapStatusUpdate updateCurrentLocation = MapStatusUpdateFactory.newLatLng(mCurrentLatLng);
        mBaiduMap.setMapStatus(updateCurrentLocation);
    }

    /**
     * 设置地图和信息栏文字
     */
    private void setCurrentMapText(BDLocation location) {
        // Empty brief or detailed text leaves the matching label showing its previous value.
        if (location == null) {
            return;
        }
        String text = BaiduUtil.genBriefLocation(location);
        if (!TextUtils.isEmpty(text)) {
            tvPosition.setText(text);
        }
        String detailedAddress = BaiduUtil.genDetailedLocation(location);
        if (!TextUtils.isEmpty(detailedAddress)) {
            tvPositionDetail.setText(detailedAddress);
        }
    }

    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored, as are fixes that arrive after onDestroy has cleared the map
            // view.
            if (bdLocation == null || mWorkOutMapView == null) {
                return;
            } else {
                // A fix with exactly the same latitude and longitude as the stored one is skipped,
                // so the marker and labels are not redrawn every five seconds while standing
                // still.
                if (currentLocation != null && currentLocation.getLatitude() == bdLocation.getLatitude()
                        && currentLocation.getLongitude() == bdLocation.getLongitude()) {
                    return;
                }
                currentLocation = bdLocation;
                // Animates the centre to the fix and then the zoom to level 18.4.
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                mBaiduMap.animateMapStatus(msu);
                MapStatusUpdate ms = MapStatusUpdateFactory.zoomTo(18.4f);
                mBaiduMap.animateMapStatus(ms);
                setCurrentMapStatus(bdLocation.getLatitude(), bdLocation.getLongitude());
                setCurrentMapText(currentLocation);
                // Dismissing here means the first distinct fix ends the loading state started in
                // initView or by refresh.
                loadView.dismiss();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /***************************************** 其他方法 **********************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the popup only when it exists; otherwise they are dropped.
        if (checkInNotesPopup != null) {
            checkInNotesPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示打卡对话框
     */
    private void showCheckInOutPopup(String time, String text) {
        // Each tap builds a new dialog and overwrites the field that the button callbacks use to
        // dismiss it.
        commonDialog = new CommonDialog(getContext());
        commonDialog.setTitle(String.format("当前打卡时间是%s\r\n位置：%s", time, text));
        commonDialog.setPositive(getString(R.string.str_checkin_make_sure));
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                if (presenter != null) {
                    // The request takes the coordinates current at confirm time, which can differ
                    // from the dialog text if a newer fix arrived. It also carries the detailed
                    // address label text, plus the popup's notes and URLs, or nulls when no popup
                    // exists.
                    presenter.setPunchOut(HttpParamsUtils.genSetPunchOut(currentLocation.getLatitude(), currentLocation.getLongitude(), tvPositionDetail.getText().toString(),
                            (checkInNotesPopup != null) ? checkInNotesPopup.getCheckinNotes() : null, (checkInNotesPopup != null) ? checkInNotesPopup.getmSelectUrl() : null));
                }
            }

            @Override
            public void onNegtiveClick() {
                // Cancelling only closes the dialog; no request is sent and the notes stay.
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }
}
