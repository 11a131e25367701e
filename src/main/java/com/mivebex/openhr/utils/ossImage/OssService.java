package com.mivebex.openhr.utils.ossImage;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Uploads local pictures to the OSS bucket and reports progress and results through the
 * UIDisplayer: progress as UPDATE_PROGRESS (arg1 percent, arg2 slot), success as UPLOAD_OK with
 * the object name and the slot, failure as UPLOAD_FAIL with a message. The slot is the caller's
 * number for the picture (e.g. 1 avatar, 2 background).
 */
public class OssService {

    private OSS oss;
    private String bucket;
    private UIDisplayer displayer;

    public OssService(OSS oss, String bucket, UIDisplayer displayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.displayer = displayer;
    }

    public void setBucketName(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Uploads the file at localFile under the object name (e.g. "checkin/20210305/uuid.png").
     */
    public void asyncPutImage(final String object, String localFile, final int size) {
        if (TextUtils.isEmpty(object)) {
            displayer.uploadFail("上传文件名为空");
            return;
        }
        if (TextUtils.isEmpty(localFile) || !new File(localFile).exists()) {
            displayer.uploadFail("上传文件不存在");
            return;
        }
        if (oss == null) {
            displayer.uploadFail("上传服务未初始化");
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int progress = totalSize > 0 ? (int) (100 * currentSize / totalSize) : 0;
                displayer.updateProgress(object, progress, size);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                displayer.uploadComplete(object, size);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                String info = "";
                if (clientException != null) {
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                if (serviceException != null) {
                    info = serviceException.getRawMessage();
                    if (TextUtils.isEmpty(info)) {
                        info = serviceException.toString();
                    }
                }
                displayer.uploadFail(info);
            }
        });
    }
}
