package com.galrezo.finance.api;

import kotlin.jvm.internal.Intrinsics;

import com.galrezo.finance.bean.ResourceBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 用于把网络返回转成成功或失败的回调
 */
public abstract class ResourceCallback<T> implements Callback<ResourceBean<T>> {

    @Override
    public void onResponse(Call<ResourceBean<T>> call, Response<ResourceBean<T>> response) {
        long delay = 0L;
        Intrinsics.checkParameterIsNotNull(call, "call");
        if (!call.isCanceled()) {
            if (!isActive()) {
                return;
            }
            if (response == null) {
               deliverError("页面不存在", delay);
               return;
            }
            String error;
            if (response.isSuccessful()) {
                ResourceBean<T> r = response.body();
                if (r.getResult() == 1) {
                    T resource = r.getResource();
                    if (resource != null) {
                        deliverSuccess(resource, delay);
                    } else {
                        error = "未知错误";
                        deliverError(error, delay);
                    }
                } else {
                    error = r.getMsg();
                    if (error == null) {
                        error = "未知错误";
                    }
                    deliverError(error, delay);
                }
            } else {
                error = "未知错误";
                deliverError(error, delay);
            }
            onStartDelayed(delay);
        }
    }
    @Override
    public void onFailure(Call<ResourceBean<T>> call, Throwable t) {
        long delay = 0L;
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        if (call.isCanceled() || !isActive()) {
            return;
        }
        if (t instanceof UnknownHostException) {
            deliverNetworkError("网络断开", delay);
        } else {
            String str;
            if (t instanceof SocketTimeoutException) {
                str = "请求超时";
            } else if (t.getMessage() == null) {
                str = "网络异常";
            } else {
                str = String.valueOf(t.getMessage());
            }
            deliverError(str, delay);
        }
        onStartDelayed(delay);
    }

    public abstract void onSuccess(T t);

    public void deliverSuccess(T t, long delay) {
        onSuccess(t);
    }

    public abstract void onError(String str);

    public void deliverError(String str, long delay) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        onError(str);
    }

    public void onStart() {
    }

    public void onStartDelayed(long delay) {
        onStart();
    }

    public abstract void onNetworkError(String str);

    public void deliverNetworkError(String str, long delay) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        onNetworkError(str);
    }

    public boolean isActive() {
        return true;
    }
}
