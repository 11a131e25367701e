/*
 * Shows a QR code for the current user's invitation link and saves the displayed image as a JPEG
 * when asked. The link is the base HTML URL plus "/MyInvitationView?code=" and the Base64 of the
 * user id's text. The handler redraws the code every time it gets a message, passing the bitmap
 * field to ZXingUtils.createQRCode. The first draw uses the bundled qrcode_logo image. If the user
 * has a head picture URL, a worker thread downloads that picture into the field and posts again,
 * which redraws the code. The save button writes the view's drawing cache to gxrc/image on
 * external storage and then asks the media scanner to index the file.
 */
package com.mivebex.openhr.home.mine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.alipay.Base64;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.utils.UIutils;
import com.mivebex.openhr.utils.ZXingUtils;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShowQRcodeActivity extends BaseDefaultAcitivty {
    private CustomToolBar mToolBar;
    private ImageView iv_qrcode;
    private TextView tv_text_content;
    private RelativeLayout rel_content;
    private TextView tv_save;
    /**
     * Starts as the decoded qrcode_logo resource; the download thread may replace it, and the
     * handler reads whatever value it holds each time it draws.
     */
    private Bitmap bitmap;
    /**
     * Created during activity construction, so it is bound to the main thread's looper; every
     * message, whatever its what value, triggers the same full redraw.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The id is turned into its decimal text before encoding, so id 42 encodes the two
            // bytes of "42".
            String url = ConstantData.getHtmlUrl() +"/MyInvitationView?code="+ Base64.encode((ConstantData.getUserInfo().getUserId()+"").getBytes());
            // Width and height are both 200 passed through UIutils.dip2px and truncated to int, so
            // the code is square.
            iv_qrcode.setImageBitmap(ZXingUtils.createQRCode(url, (int)UIutils.dip2px(getResources(), 200), (int)UIutils.dip2px(getResources(), 200), bitmap));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_show_qrcode);
        initView();
        initData();
    }

    private void initView() {
        mToolBar = (CustomToolBar) findViewById(R.id.toolBar);

        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        // With the cache on, the save click can read the view's rendered pixels, including the QR
        // code, through getDrawingCache.
        iv_qrcode.setDrawingCacheEnabled(true);
        iv_qrcode.buildDrawingCache();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.qrcode_logo);
        // Queues the first draw on the main thread with the logo, so the code appears without
        // waiting for any download.
        handler.sendEmptyMessage(0);
        // The download runs only when the head picture URL is non-empty; otherwise the logo
        // drawing stays.
        if(!TextUtils.isEmpty(ConstantData.getUserInfo().getHeadPic())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The download runs off the main thread because Android does not allow
                        // network I/O there.
                        InputStream is = new URL(ConstantData.getUserInfo().getHeadPic()).openStream();
                        // If the stream cannot be decoded, decodeStream returns null, and that
                        // null is what the next draw receives.
                        bitmap = BitmapFactory.decodeStream(is);
                        // Posts the redraw before closing the stream; a malformed URL or a failed
                        // read only prints a stack trace and leaves the logo drawing in place.
                        handler.sendEmptyMessage(0);
                        is.close();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        tv_text_content = (TextView) findViewById(R.id.tv_text_content);
        rel_content = (RelativeLayout) findViewById(R.id.rel_content);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable hides the bitmap field: it is the view's rendered image, not
                // the logo or the head picture, and if it is null savePicture writes nothing.
                Bitmap bitmap = iv_qrcode.getDrawingCache();

                savePicture(bitmap, ConstantData.getUserInfo().getUserId() + "_share_QrCode_");

                // Drops the cached image after saving; caching stays enabled, so the next click
                // builds a fresh one.
                iv_qrcode.destroyDrawingCache();
            }
        });

    }

    private void initData() {
        // The toolbar's back action closes this screen.
        mToolBar.setStatusBackLeftTitle("签到码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * Writes bmp as prefix plus a 14-digit yyyyMMddHHmmss stamp plus ".jpg", for example
     * "42_share_QrCode_" followed by the stamp; two saves within the same second get the same
     * name, so the second overwrites the first.
     */
    public void savePicture(Bitmap bmp,String fileNamePrefix) {
        if (null == bmp)
            return;
        String strFileName = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.CHINA);
        Date curDate = new Date();
        String dateString = sdf.format(curDate);
        // 创建文件路径
        File fPath = new File(Environment.getExternalStorageDirectory() + "/"
                + "gxrc/image");
        // mkdirs also creates any missing parent folder of gxrc/image.
        if (!fPath.exists())
            fPath.mkdirs();
        // 文件名前缀
        strFileName = fileNamePrefix + dateString;
        // 文件
        File file = new File(fPath, strFileName + ".jpg");
        FileOutputStream fOut = null;
        try {
            // createNewFile runs only when the file is absent; FileOutputStream truncates an
            // existing file anyway.
            if (!file.exists()) {
                file.createNewFile();
            }
            fOut = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            // 压缩bmp
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            // Closing the buffered stream also closes fOut; the closeQuietly in finally covers the
            // case where an exception skips this line.
            bos.close();


        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the method returns before the media scan and the toast, so the
            // user sees no message.
            return;
        } finally {
            FileUtils.closeQuietly(fOut);
        }
        // Registers the new file with the media store so gallery apps can find it, then tells the
        // user which folder it went to.
        MediaScannerConnection.scanFile(this,
                new String[]{file.toString()}, null, null);
        ToastUtil.showToast("图片已保存到" + fPath.toString() + "文件夹");
    }

}
