/*
 * Shows the details of one out-of-office check-in. The record arrives as an OffsiteBean in the
 * launching intent. From it the screen fills in the punch time, the address, the remark and a
 * photo strip, and puts a marker on a Baidu map at the stored coordinates. The toolbar can share
 * the record. onCreate runs initIntent first, because every later step reads offsiteBean; a null
 * record just leaves the views as the layout defines them. Tapping a photo opens a preview over
 * currentShowList, and the map view follows the activity through onResume, onPause and onDestroy.
 */
package com.mivebex.openhr.home.work.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.previewlibrary.GPreviewBuilder;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.alipay.Base64;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.entity.NineGridImageEntity;
import com.mivebex.openhr.home.mine.popwindow.SharePopup;
import com.mivebex.openhr.home.work.checkin.adapter.PerRecordRemarkPhotoAdapter;
import com.mivebex.openhr.home.work.checkin.bean.OffsiteBean;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.view.CustomToolBarSecond;
import com.mivebex.openhr.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class PerCheckInRecordOutDetailActivity extends BaseDefaultAcitivty implements OnItemClickListener {

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Gets the raw picture list, including any empty URLs, so its positions can differ from
     * currentShowList.
     */
    private PerRecordRemarkPhotoAdapter mAdapter;
    /**
     * Preview entries built only from non-empty picture URLs. It stays null when the record has no
     * pictures, and it can be shorter than the adapter's list.
     */
    private List<NineGridImageEntity> currentShowList;

    /**
     * Record read from the "object" extra. It is null when there is no intent or no such extra.
     */
    private OffsiteBean offsiteBean;
    /**
     * Built on first use and then reused, so its message keeps the record values from the moment
     * it was built.
     */
    private SharePopup mSharePopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_checkin_out_detail);
        // Must come before initView and initMapView, since both read offsiteBean.
        initIntent();
        initToolbar();
        initView();
        initMapView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra gives null when the extra was never put, which leaves
            // offsiteBean null.
            offsiteBean = (OffsiteBean) intent.getSerializableExtra("object");
        }
    }

    private void initToolbar() {
        CustomToolBarSecond mToolBarSecond = (CustomToolBarSecond) findViewById(R.id.mToolbar);
        // The left button closes the screen; the right button opens the system share chooser.
        mToolBarSecond.setStatus3BackLeftEndShare(getString(R.string.str_checkin_detail)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initSystemShare();
                    }
                });
    }

    private void initView() {
        // 实际打卡时间
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        // With no record or no punch time, the TextView keeps its layout text.
        if (offsiteBean != null && !TextUtils.isEmpty(offsiteBean.getPunchTime())) {
            tv_time.setText(CalendarUtil.genCustomTimeFormat1(offsiteBean.getPunchTime()));
        }
        // 打卡位置
        TextView tv_position = (TextView) findViewById(R.id.tv_position);
        if (offsiteBean != null && !TextUtils.isEmpty(offsiteBean.getAddress())) {
            tv_position.setText(offsiteBean.getAddress());
        }

        RecyclerView recy_notes_photos = (RecyclerView) findViewById(R.id.recy_notes_photos);
        mAdapter = new PerRecordRemarkPhotoAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the photos sit in a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_notes_photos.setLayoutManager(layoutManager);
        recy_notes_photos.setAdapter(mAdapter);

        RelativeLayout rel_remarks = (RelativeLayout) findViewById(R.id.rel_remarks);
        // 备注
        TextView tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        // The remark line is hidden when the remark is empty or there is no record.
        if (offsiteBean != null && !TextUtils.isEmpty(offsiteBean.getRemark())) {
            tv_remarks.setText(offsiteBean.getRemark());
            tv_remarks.setVisibility(View.VISIBLE);
        } else {
            tv_remarks.setVisibility(View.GONE);
        }

        // 照片
        if (offsiteBean != null && offsiteBean.getPicArray() != null
                && offsiteBean.getPicArray().size() > 0) {
            // 图片展示
            mAdapter.setData(offsiteBean.getPicArray());
            // Empty URLs stay in the adapter but are dropped from currentShowList below, which is
            // why onItemClick remaps positions.
            mAdapter.setOnItemClickListener(this);
            recy_notes_photos.setVisibility(View.VISIBLE);

            // 图片浏览用
            currentShowList = new ArrayList<>();
            // Keeps the URLs in order and skips empty ones, so the preview list lines up with the
            // non-empty thumbnails.
            for (int j = 0; j < offsiteBean.getPicArray().size(); j++) {
                String mUrl = offsiteBean.getPicArray().get(j);
                if (!TextUtils.isEmpty(mUrl)) {
                    NineGridImageEntity gridImage = new NineGridImageEntity(mUrl);
                    currentShowList.add(gridImage);
                }
            }
        } else {
            recy_notes_photos.setVisibility(View.GONE);
        }

        // The whole remarks block hides only when a record exists with neither a remark nor
        // pictures; with a null record it stays visible.
        if (offsiteBean != null && TextUtils.isEmpty(offsiteBean.getRemark())
                && (offsiteBean.getPicArray() == null || offsiteBean.getPicArray().size() == 0)) {
            // 没有备注,也没有照片
            rel_remarks.setVisibility(View.GONE);
        } else {
            rel_remarks.setVisibility(View.VISIBLE);
        }

    }

    private void initMapView() {

        mMapView = (TextureMapView) findViewById(R.id.mapViewOutSide);
        //地图放大缩小按钮
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //开启定位
        mBaiduMap.setMyLocationEnabled(true);
        //定位初始化
        mLocationClient = new LocationClient(MiveBexApplication.getContext());
        //通过LocationClientOption设置LocationClient相关参数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll");                   // 返回的定位结果是百度经纬度,默认值gcj02
        option.setScanSpan(5000);                       // 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);                  // 返回的定位结果包含地址信息
        option.setOpenGps(false);                        // 设置发起定位请求,是否打开GPS,默认false
        option.setLocationNotify(false);                // 设置是否当GPS有效时按照1S/1次频
        option.setIsNeedLocationDescribe(true);         // 可选，设置是否需要地址描述
        option.setNeedDeviceDirect(true);               // 可选，设置是否需要设备方向结果
        option.setIgnoreKillProcess(true);              // 可选，定位SDK内部是一个service, 默认杀死定位进程。
        option.setIsNeedLocationPoiList(true);          // 可选，是否需要周边POI信息，默认为不需要，如果需要可以设置为true。

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);      // 是否允许拖动手势来移动地图
        uiSettings.setOverlookingGesturesEnabled(false); // 是否允许俯视手势
        uiSettings.setRotateGesturesEnabled(false);     // 是否允许旋转手势
        uiSettings.setEnlargeCenterWithDoubleClickEnable(true); // 双击将地图的中心移动位置作为新地图中心，默认为true。
        uiSettings.setZoomGesturesEnabled(true);        // 是否允许缩放手势

        // The map content comes from the stored check-in coordinates below, not from a live
        // location fix.
        mLocationClient.setLocOption(option);

        // Without a record, the map keeps its default view and shows no marker.
        if (offsiteBean != null) {
            setCurrentMapStatus(offsiteBean.getLat(), offsiteBean.getLon());
        }
    }

    /**
     * 功能描述：设置地图状态
     */
    private void setCurrentMapStatus(double lat, double lon) {
        LatLng point = new LatLng(lat, lon);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // The marker is added first, then the camera centres on the same point at fixed zoom level
        // 18.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 18));
    }

    /**
     * 图片的点击事件
     */
    @Override
    public void onItemClick(@NonNull View view, int position) {
        // The preview list skips empty URLs, so the adapter position is shifted down by the
        // empty entries before it.
        int index = position;
        // Example: with pictures ["a", "", "b"], a tap at position 2 finds one empty entry before
        // it, so index becomes 1, which is "b" in currentShowList.
        for (int j = 0; j < position && j < offsiteBean.getPicArray().size(); j++) {
            if (TextUtils.isEmpty(offsiteBean.getPicArray().get(j))) {
                index--;
            }
        }
        // Stops the preview when currentShowList is null or the index runs past its end. For ["a",
        // ""], tapping position 1 gives index 1 against size 1, so no preview opens.
        if (currentShowList != null && currentShowList.size() > index) {
            GPreviewBuilder.from(this)
                    .setData(currentShowList)
                    .setDrag(true)
                    .setCurrentIndex(index)
                    .setFullscreen(false)//铺满全屏
                    .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型. .Number
                    .start();
        }
    }

    /***
     * 功能描述：分享
     */
    private void initSharePopup() {
        // Built once; later calls only show the popup that already exists.
        if (mSharePopup == null) {
            WXWebpageObject webpage = new WXWebpageObject();
            // Puts the raw record id into the path, or 0 with no record; initSystemShare
            // Base64-encodes the id instead.
            String aimUrl = String.format("/dailyAttendance/%s", offsiteBean != null ? offsiteBean.getId() : 0);
            webpage.webpageUrl = ConstantData.getHtmlUrl() + aimUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getString(R.string.str_checkin_out_records);                      // 分享标题
            StringBuilder builder = new StringBuilder();
            if (offsiteBean != null) {
                // The description joins the real name, the formatted time and the address. Each
                // part is skipped when empty, and a space follows the first two, giving for
                // example "<name> <time> <address>".
                if (ConstantData.getUserInfo() != null && !TextUtils.isEmpty(ConstantData.getUserInfo().getRealname())) {
                    builder.append(ConstantData.getUserInfo().getRealname()).append(" ");
                }
                if (!TextUtils.isEmpty(offsiteBean.getPunchTime())) {
                    String mTime = CalendarUtil.genCustomTimeFormat1(offsiteBean.getPunchTime());
                    if (!TextUtils.isEmpty(mTime)) {
                        builder.append(mTime).append(" ");
                    }
                }
                if (!TextUtils.isEmpty(offsiteBean.getAddress())) {
                    builder.append(offsiteBean.getAddress());
                }
                msg.description = String.valueOf(builder);              // 分享描述
            } else {
                msg.description = getString(R.string.str_null_string); // 分享描述
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The request carries a transaction tag built from "webpage" and the message built
            // above.
            req.transaction = Util.buildTransaction("webpage");
            req.message = msg;
            mSharePopup = new SharePopup(this, req);
        }
        mSharePopup.showPopupWindow();
    }

    /**
     * Shares plain text through the system chooser: a fixed heading line ending in CRLF, then the
     * page URL.
     */
    private void initSystemShare() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String value = "分享标题";
        intent.putExtra(Intent.EXTRA_SUBJECT, value);

        StringBuilder builder = new StringBuilder();
        builder.append("共享人才外出打卡").append("\r\n");
        // The id falls back to 0 when there is no record, and is then encoded to bytes and Base64
        // before it goes into the path.
        String id = String.valueOf(offsiteBean != null ? offsiteBean.getId() : 0);
        String aimUrl = String.format("/dailyAttendance/%s", Base64.encode(id.getBytes()));
        builder.append(ConstantData.getHtmlUrl() + aimUrl);

        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(builder));

        startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Baidu TextureMapView must get the activity's resume and pause calls to manage its
        // rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the location client and turns off the location layer before the map view is
        // destroyed. mMapView is then set to null so the destroyed view is no longer held.
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
