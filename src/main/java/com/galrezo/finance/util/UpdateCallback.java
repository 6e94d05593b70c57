/*
 * Retrofit callback that turns the result of a CheckUpdateBean request into one call of a
 * three-argument function: a success flag, the parsed InnerBean or null, and a message or null.
 * Cancelled calls return before the function is called.
 */
package com.galrezo.finance.util;

import kotlin.jvm.functions.Function3;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galrezo.finance.bean.CheckUpdateBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.UnknownHostException;

public final class UpdateCallback implements Callback<CheckUpdateBean> {
  final Function3 callback;
  
  UpdateCallback(Function3 callback) {
    this.callback = callback;
  }
  
  @Override
  public void onFailure(Call<CheckUpdateBean> call, Throwable throwable) {
    if (call.isCanceled())
      return; 
    // UnknownHostException, raised when the host name cannot be resolved, maps to the network-down
    // message; any other failure gets the generic unknown-error message.
    if (throwable instanceof UnknownHostException) {
      this.callback.invoke(Boolean.valueOf(false), null, "网络断开");
    } else {
      this.callback.invoke(Boolean.valueOf(false), null, "未知错误");
    } 
  }
  
  @Override
  public void onResponse(Call<CheckUpdateBean> call, Response<CheckUpdateBean> response) {
    if (call.isCanceled())
      return; 
    if (response == null) {
      this.callback.invoke(Boolean.valueOf(false), null, "未知错误");
      return;
    } 
    if (response.isSuccessful()) {
      CheckUpdateBean checkUpdateBean = response.body();
      // The value field is itself a JSON string that Gson parses a second time into InnerBean; a
      // status other than 1 or a null value is reported as already up to date.
      if (checkUpdateBean.getStatus() == 1 && checkUpdateBean.getValue() != null) {
        try {
          CheckUpdateBean.InnerBean innerBean = new Gson().fromJson(checkUpdateBean.getValue(), CheckUpdateBean.InnerBean.class);
          this.callback.invoke(Boolean.valueOf(true), innerBean, null);
          return;
        } catch (JsonSyntaxException exception) {
          String message = exception.getMessage();
          // Falls back to the generic unknown-error message when the parse exception carries no
          // message.
          this.callback.invoke(Boolean.valueOf(false), null, message == null ? "未知错误" : message);
          return;
        }  
      } 
      this.callback.invoke(Boolean.valueOf(false), null, "已经是最新版本");
      return;
    } 
    this.callback.invoke(Boolean.valueOf(false), null, "未知错误");
  }
}
