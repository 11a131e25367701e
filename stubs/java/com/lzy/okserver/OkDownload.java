/* Stand-in for the OkServer download library (com.lzy.okserver), not served by Maven Central. */
package com.lzy.okserver;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the download tasks by tag. Files go to the app's external files folder "download" (or
 * the cache folder when there is none).
 */
public class OkDownload {

    private static volatile OkDownload instance;

    private final Map<String, DownloadTask> taskMap = new HashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        if (instance == null) {
            synchronized (OkDownload.class) {
                if (instance == null) {
                    instance = new OkDownload();
                }
            }
        }
        return instance;
    }

    /** A new task for the request; it replaces any earlier task with the same tag. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = new DownloadTask(tag, request);
        synchronized (getInstance().taskMap) {
            getInstance().taskMap.put(tag, task);
        }
        return task;
    }

    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    public void removeTask(String tag) {
        synchronized (taskMap) {
            taskMap.remove(tag);
        }
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        if (folder == null) {
            Context context = OkGo.getInstance().getContext();
            File base = null;
            if (context != null) {
                base = context.getExternalFilesDir(null);
                if (base == null) {
                    base = context.getCacheDir();
                }
            }
            if (base == null) {
                base = new File(System.getProperty("java.io.tmpdir"));
            }
            folder = new File(base, "download").getAbsolutePath();
        }
        return folder;
    }
}
