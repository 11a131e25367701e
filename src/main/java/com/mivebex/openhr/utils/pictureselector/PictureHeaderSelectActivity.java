/*
 * Lets the user view the current avatar, take a photo or pick one from the album, then hands the
 * chosen image path back to the caller. onCreate reads crop settings and the existing image path
 * from the Intent, wires the three buttons and asks for storage and camera permissions. Camera and
 * album picks go through PictureSelectUtils; their result arrives in onActivityResult, which turns
 * it into an image path using the stored crop settings. Tapping the top area, denying any
 * permission, or cancelling one of the request codes 17, 18 or 19 closes the screen.
 */
package com.mivebex.openhr.utils.pictureselector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.popwindow.HeaderPhotoSelectedPopup;
import com.mivebex.openhr.view.PhotoViewActivity;

public class PictureHeaderSelectActivity extends Activity {

    /**
     * Intent extra keys a caller uses to set cropping; the key strings must match what callers put
     * in, including their mixed case.
     */
    public static final String ENABLE_CROP = "enable_crop";
    public static final String CROP_WIDTH = "crop_width";
    public static final String CROP_HEIGHT = "crop_Height";
    public static final String RATIO_WIDTH = "ratio_Width";
    public static final String RATIO_HEIGHT = "ratio_Height";

    private TextView btn1,btn2,btn3;



    private boolean mCropEnabled;
    private int mCropWidth;
    private int mCropHeight;
    private int mRatioWidth;
    private int mRatioHeight;
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select_header);
        // Without extras, cropping is on at 200 by 200 with a 1:1 ratio.
        mCropEnabled = this.getIntent().getBooleanExtra(ENABLE_CROP, true);
        mCropWidth = this.getIntent().getIntExtra(CROP_WIDTH, 200);
        mCropHeight = this.getIntent().getIntExtra(CROP_HEIGHT, 200);
        mRatioWidth = this.getIntent().getIntExtra(RATIO_WIDTH, 1);
        mRatioHeight = this.getIntent().getIntExtra(RATIO_HEIGHT, 1);
        // The current avatar's path; when it is null or empty, the view button shows a toast
        // instead of opening the viewer.
        imgPath = this.getIntent().getStringExtra("imgPath");

        TextView tv_top = (TextView) findViewById(R.id.tv_top);
        tv_top.setOnClickListener(new View.OnClickListener() {//点击空白处关闭当前页面
            @Override
            public void onClick(View view) {
                PictureHeaderSelectActivity.this.finish();
            }
        });

        btn1=findViewById(R.id.btn_look);
        btn2=findViewById(R.id.btn_photo_take);
        btn3=findViewById(R.id.btn_photo_album);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set in onCreate or when every requested permission is granted; until
                // then clicks do nothing.
                if (!checkPermissionFirst){
                    return;
                }
                if(TextUtils.isEmpty(imgPath))
                {
                    ToastUtil.shortToast(PictureHeaderSelectActivity.this,"请上传头像后再查看");
                }
                else{
                    Intent intent = new Intent();
                    intent.setClass(PictureHeaderSelectActivity.this,PhotoViewActivity.class);
                    intent.putExtra("imgPath",imgPath);
                    PictureHeaderSelectActivity.this.startActivity(intent);
                }
                // Runs on both branches, so this screen closes after the toast or after the viewer
                // is started.
                finish();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPermissionFirst){
                    return;
                }
                // The picked image comes back through onActivityResult.
                PictureSelectUtils.getByCamera(PictureHeaderSelectActivity.this);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPermissionFirst){
                    return;
                }
                PictureSelectUtils.getByAlbum(PictureHeaderSelectActivity.this);
            }
        });

        /*  动态管理权限部分START  */
        checkPermissionFirst= PermissionUtils.checkPermissionFirst(this,PERMISSION_CODE_FIRST,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        /*  动态管理权限部分END  */
    }

    /* 动态管理权限部分 START */
    private final int PERMISSION_CODE_FIRST = 20;
    /**
     * Keeps the manual-permission toast to one per result callback, even when several permissions
     * are blocked.
     */
    private boolean isToast = true;//不需要权限后是否谈吐司
    private boolean checkPermissionFirst;//是否已有权限

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true; //是否已全部授权
        // A denied permission whose rationale is no longer shown has been blocked by the user, so
        // only a toast about enabling it by hand helps; any denial still marks the request as not
        // fully granted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {    //判断是否拒绝授权
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    /* 选择禁止权限 */
                    if(isToast) {
                        ToastUtil.showToast("请手动打开该应用需要的权限");
                        isToast=false;
                    }
                }
                isAllGranted = false; //表示未全部授权
            }
        }
        // Reset here so the next permission result can show the toast again.
        isToast=true;
        if (isAllGranted) {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 允许所有权限");
            // An empty result array, as from an interrupted request, leaves the buttons disabled
            // even though the loop found no denial.
            checkPermissionFirst = grantResults.length > 0;
        } else {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 有权限不允许");
            // Any denied permission closes the screen.
            finish();
        }
    }
    /* 动态管理权限部分 END */

    public void selectPicture() {
        // On API 23 and above a popup offers the same three choices as the buttons; on older
        // versions it opens the album directly.
        if (Build.VERSION.SDK_INT > 22) {
            final HeaderPhotoSelectedPopup photoSelectedPopup = new HeaderPhotoSelectedPopup(this);
            photoSelectedPopup.showPopupWindow();
            photoSelectedPopup.setOnclickInterface(new HeaderPhotoSelectedPopup.OnClickInterface() {
                @Override
                public void onClickOptionListener(int postion) {
                    // Positions map 0 to view the avatar, 1 to camera and 2 to album; other values
                    // do nothing.
                    switch (postion){
                        case 0:
                            if(TextUtils.isEmpty(imgPath))
                            {
                                ToastUtil.shortToast(PictureHeaderSelectActivity.this,"请上传头像后再查看");
                            }
                            else{
                                Intent intent = new Intent();
                                intent.setClass(PictureHeaderSelectActivity.this,PhotoViewActivity.class);
                                intent.putExtra("imgPath",imgPath);
                                PictureHeaderSelectActivity.this.startActivity(intent);
                            }
                            finish();
                            break;
                        case 1:
                            PictureSelectUtils.getByCamera(PictureHeaderSelectActivity.this);
                            break;
                        case 2:
                            PictureSelectUtils.getByAlbum(PictureHeaderSelectActivity.this);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            PictureSelectUtils.getByAlbum(PictureHeaderSelectActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result for request codes 17, 18 or 19 closes the screen, but the result is
        // still passed to PictureSelectUtils below.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 17 ||
                    requestCode == 18 ||
                    requestCode == 19) {
                finish();
            }

        }
        // PictureSelectUtils handles the result with the crop settings read in onCreate and
        // returns an image path; null or empty means there is nothing to return yet, so the screen
        // stays open.
        String imagePath = PictureSelectUtils.onActivityResult(this, requestCode, resultCode, data, mCropEnabled, mCropWidth, mCropHeight, mRatioWidth, mRatioHeight);
        if (!TextUtils.isEmpty(imagePath)) {
            Intent intent = new Intent();
            // The caller reads the path from the "image_Path" extra of a RESULT_OK result.
            intent.putExtra("image_Path", imagePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
