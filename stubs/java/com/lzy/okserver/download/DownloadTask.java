/* Stand-in for the OkServer download library (com.lzy.okserver), not served by Maven Central. */
package com.lzy.okserver.download;

import android.os.Handler;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * Downloads the body of one GET request into a file under the OkDownload folder and reports the
 * stages to its listeners on the main thread.
 */
public class DownloadTask {

    public final Progress progress;
    private final Request<?, ? extends Request> request;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private Call call;

    public DownloadTask(String tag, Request<?, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    /** Kept for the caller's chain; tasks live only in memory here. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (progress.status == Progress.LOADING) {
            return;
        }
        progress.status = Progress.LOADING;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onStart(progress);
                }
            }
        });
        // A new thread is started for each start call here, so there is no limit on parallel
        // downloads; OkDownload runs its tasks on its own thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "OkDownload-" + progress.tag).start();
    }

    public void pause() {
        if (call != null) {
            // Cancelling makes download() catch an IOException, set status ERROR and call onError.
            // In OkServer, pause sets the PAUSE status and does not report an error.
            call.cancel();
        }
    }

    /** Stops the task, deletes its file and reports onRemove. */
    public void remove() {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        if (progress.filePath != null) {
            // The file is always deleted here; OkServer's remove() keeps it, and only remove(true)
            // deletes it.
            new File(progress.filePath).delete();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onRemove(progress);
                }
            }
        });
    }

    private void download() {
        okhttp3.Response response = null;
        try {
            call = request.getRawCall();
            response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File folder = new File(progress.folder);
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            if (TextUtils.isEmpty(progress.fileName)) {
                // The name comes only from the url path or the tag here; OkServer also looks at
                // the reply's Content-Disposition header.
                progress.fileName = fileNameOf(progress.url, progress.tag);
            }
            File file = new File(folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            long total = body.contentLength();
            long done = 0;
            long lastReport = 0;
            InputStream in = body.byteStream();
            // The file is rewritten from byte zero on each start; OkServer resumes from the size
            // already saved, using a Range header.
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        progress.update(done, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                for (DownloadListener listener : listeners) {
                                    listener.onProgress(progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            progress.update(done, total > 0 ? total : done);
            progress.status = Progress.FINISH;
            final File finished = file;
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener listener : listeners) {
                        listener.onFinish(finished, progress);
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener listener : listeners) {
                        listener.onError(progress);
                    }
                }
            });
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static String fileNameOf(String url, String tag) {
        String name = null;
        if (url != null) {
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            int slash = path.lastIndexOf('/');
            name = slash >= 0 ? path.substring(slash + 1) : path;
        }
        return TextUtils.isEmpty(name) ? String.valueOf(tag) : name;
    }

    private void post(Runnable runnable) {
        Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(runnable);
    }
}
