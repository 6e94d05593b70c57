/*
 * Turns a Retrofit reply whose body is a ResultBean into exactly one of onSuccess, onError or
 * onNetworkError, followed by onComplete. It mirrors ResourceCallback, except that success is read
 * from the status field, the payload from result, and a refused connection also counts as a
 * network error. Each deliver method receives a delay of 0 and by default calls its hook at once.
 * Cancelled calls, or replies that arrive while isActive() is false, get no callbacks.
 */
package com.galrezo.finance.api;

import kotlin.jvm.internal.Intrinsics;

import com.galrezo.finance.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 用于把网络返回转成成功或失败的回调
 */
public abstract class ResultCallback<T> implements Callback<ResultBean<T>> {
    @Override
    public void onResponse(Call<ResultBean<T>> call, Response<ResultBean<T>> response) {
        long delay = 0L;
        Intrinsics.checkParameterIsNotNull(call, "call");
        // A cancelled call ends here without onComplete.
        if (!call.isCanceled()) {
            if (!isActive()) {
                return;
            }
            // A null response reports an error and skips onComplete.
            if (response == null) {
                deliverError("页面不存在", delay);
                return;
            }
            String error;
            if (response.isSuccessful()) {
                ResultBean<T> body = response.body();
                // A status of 1 with a non-null result is a success; status 1 with a null result
                // still goes to onError.
                if (body.getStatus() == 1) {
                    T result = body.getResult();
                    if (result != null) {
                        deliverSuccess(result, delay);
                    } else {
                        error = "未知错误";
                        deliverError(error, delay);
                    }
                } else {
                    // The server message is used when present, otherwise the generic message.
                    error = body.getMsg();
                    if (error == null) {
                        error = "未知错误";
                    }
                    deliverError(error, delay);
                }
            } else {
                // A non-2xx HTTP status is reported with the generic message.
                error = "未知错误";
                deliverError(error, delay);
            }
            deliverComplete(delay);
        }
    }

    @Override
    public void onFailure(Call<ResultBean<T>> call, Throwable t) {
        long delay = 0L;
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        if (call.isCanceled() || !isActive()) {
            return;
        }

        // Both an unknown host and a refused connection are treated as a lost network.
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            deliverNetworkError("网络断开", delay);
        } else {
            String message;
            if (t instanceof SocketTimeoutException) {
                message = "请求超时";
            } else {
                // Any other failure uses its own message, or a fallback when the message is null.
                message = t.getMessage() == null ? "网络异常" : String.valueOf(t.getMessage());
            }
            deliverError(message, delay);
        }
        deliverComplete(delay);
    }


    public abstract void onSuccess(T t);

    public void deliverSuccess(T t, long delay) {
        onSuccess(t);
    }

    public abstract void onError(String message);

    public void deliverError(String message, long delay) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        onError(message);
    }

    /**
     * Overriding this to return false suppresses every callback for replies that arrive
     * afterwards.
     */
    public boolean isActive() {
        return true;
    }



    public void onComplete() {
    }

    public void deliverComplete(long delay) {
        onComplete();
    }

    public abstract void onNetworkError(String message);

    public void deliverNetworkError(String message, long delay) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        onNetworkError(message);
    }

}
