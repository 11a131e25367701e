package com.mivebex.openhr.mvp.base;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonCache;
import com.mivebex.openhr.mvp.item.ItemCommonList;
import com.mivebex.openhr.mvp.item.ItemCommonRequest;
import com.mivebex.openhr.utils.LoginTokenUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that parses the reply JSON with Gson into the type argument of the anonymous
 * subclass (for example ItemCommon&lt;UserInfo&gt;). Its onSuccess handles the statuses that mean
 * the login token is no longer valid; its onError logs the failure.
 */
public abstract class JsonCallBack<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallBack";

    /** Reply statuses that mean the token has expired or was replaced by another login. */
    public static final int STATUS_TOKEN_INVALID = 1030;
    public static final int STATUS_TOKEN_REPLACED = 1032;

    private static final Gson GSON = new Gson();

    public JsonCallBack() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String json = body.string();
        Type genType = getClass().getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            // A raw JsonCallBack has no type argument: Gson gives maps and lists.
            return (T) GSON.fromJson(json, Object.class);
        }
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return GSON.fromJson(json, type);
    }

    @Override
    public void onSuccess(Response<T> response) {
        T body = response.body();
        if (body == null) {
            return;
        }
        int status = statusOf(body);
        if ((status == STATUS_TOKEN_INVALID || status == STATUS_TOKEN_REPLACED) && ConstantData.getIsLogin()) {
            // Only the first such reply logs out; afterwards the app is logged out already.
            LoginTokenUtils.logOutForNoneToken(status);
        }
    }

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        Log.w(TAG, "request failed, code " + response.code(), exception);
    }

    private static int statusOf(Object body) {
        if (body instanceof ItemCommon) {
            return ((ItemCommon) body).getStatus();
        } else if (body instanceof ItemCommonList) {
            return ((ItemCommonList) body).getStatus();
        } else if (body instanceof ItemCommonCache) {
            return ((ItemCommonCache) body).getStatus();
        } else if (body instanceof ItemCommonRequest) {
            return ((ItemCommonRequest) body).getStatus();
        }
        return 0;
    }
}
