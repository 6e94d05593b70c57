/*
 * Singleton entry point that sends the update-check request through the market API obtained from
 * ApiClient and hands the reply to UpdateCallback, which reports the outcome to the caller's
 * function. The tag is passed on to enqueue together with the callback.
 */
package com.galrezo.finance.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import com.galrezo.finance.api.ApiClient;
import com.galrezo.finance.api.MarketApi;
import com.galrezo.finance.bean.CheckUpdateBean;

public final class UpdateChecker {
  public static final UpdateChecker INSTANCE = new UpdateChecker();

  private UpdateChecker() {}
  
  public final void checkUpdate(Object tag, Function3<? super Boolean, ? super CheckUpdateBean.InnerBean, ? super String, Unit> callback) {
    // All three request parameters take their default values (mask 7).
    MarketApi.MarketApiDefaults.checkUpdate(ApiClient.Companion.getMarketApi(), 0, null, null, 7, null).enqueue(tag, new UpdateCallback(callback));
  }
}
