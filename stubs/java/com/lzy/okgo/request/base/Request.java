/* Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), not served by Maven Central. */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One HTTP request: its url, params, tag and cache settings. execute runs it asynchronously on
 * OkHttp's threads and reports each stage to the callback on the main thread.
 *
 * @param <T> type the callback converts the body to
 * @param <R> the concrete request type, returned by the chained setters
 */
public abstract class Request<T, R extends Request> {

    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * Starts at 0 here, so nothing is retried unless retryCount is called; in OkGo the default
     * comes from the global setting on OkGo.getInstance().
     */
    private int retryCount;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    /** Number of extra attempts after a network failure (not after an HTTP error code). */
    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    protected abstract RequestBody generateRequestBody();

    protected abstract okhttp3.Request generateRequest(RequestBody body);

    protected okhttp3.Request.Builder newBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /** The OkHttp call for this request, without callbacks (used by downloads). */
    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(generateRequestBody()));
    }

    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Request<T, R> self = this;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });

        final String key = cacheMode == CacheMode.NO_CACHE ? null : cacheKey;
        // Only FIRST_CACHE_THEN_REQUEST and REQUEST_FAILED_READ_CACHE read the cache here, and any
        // other mode still sends the request; in OkGo, IF_NONE_CACHE_REQUEST answers from a cached
        // copy and sends no request.
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final Object cached = OkGo.getInstance().getCache(key);
            if (cached != null) {
                delivery.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        callback.onCacheSuccess(Response.success(true, (T) cached, null));
                    }
                });
            }
        }

        okhttp3.Request request;
        try {
            RequestBody body = generateRequestBody();
            if (body != null) {
                body = new ProgressRequestBody(body, callback, delivery, url);
            }
            request = generateRequest(body);
        } catch (final RuntimeException e) {
            deliverFailure(callback, delivery, key, e, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int attempts;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                // Any network IOException of a call that was not cancelled is retried here; OkGo's
                // cache policies retry only a SocketTimeoutException.
                if (attempts < retryCount) {
                    attempts++;
                    call.clone().enqueue(this);
                    return;
                }
                deliverFailure(callback, delivery, key, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Every non-2xx code goes to onError here. OkGo reports only 404 and codes of
                    // 500 and above as errors, and passes other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        deliverFailure(callback, delivery, key,
                                new IOException("HTTP " + response.code() + " " + response.message()), response);
                        return;
                    }
                    final T data = callback.convertResponse(response);
                    if (key != null) {
                        OkGo.getInstance().putCache(key, data);
                    }
                    final okhttp3.Response raw = response;
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(false, data, raw));
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    if (!call.isCanceled()) {
                        deliverFailure(callback, delivery, key, t, response);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * With REQUEST_FAILED_READ_CACHE a stored reply goes to onCacheSuccess instead of onError.
     */
    private void deliverFailure(final Callback<T> callback, Handler delivery, String key,
                                final Throwable throwable, final okhttp3.Response raw) {
        final Object cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                ? OkGo.getInstance().getCache(key) : null;
        delivery.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (cached != null) {
                    callback.onCacheSuccess(Response.success(true, (T) cached, raw));
                } else {
                    callback.onError(Response.<T>error(false, throwable, raw));
                }
                callback.onFinish();
            }
        });
    }

    /**
     * Counts the bytes written and reports them to uploadProgress on the main thread.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> callback;
        private final Handler delivery;
        private final String url;

        ProgressRequestBody(RequestBody delegate, Callback<?> callback, Handler delivery, String url) {
            this.delegate = delegate;
            this.callback = callback;
            this.delivery = delivery;
            this.url = url;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 300 || written == total) {
                        lastReport = now;
                        final Progress progress = new Progress();
                        progress.url = url;
                        progress.status = written == total ? Progress.FINISH : Progress.LOADING;
                        progress.update(written, total);
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
