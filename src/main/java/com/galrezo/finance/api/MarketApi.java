/*
 * Declares the market data endpoints, whose GET requests SignInterceptor rewrites with device
 * parameters and a sign, plus a helper that fills in defaults for the update check. checkUpdate
 * uses an absolute URL on a host that is not part of the market base URL, so it bypasses that base
 * and is not signed.
 */
package com.galrezo.finance.api;

import com.galrezo.finance.bean.CheckUpdateBean;
import com.galrezo.finance.bean.CoinDetailBean;
import com.galrezo.finance.bean.PriceBean;
import com.galrezo.finance.bean.ResourceBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 行情接口 api
 */
public interface MarketApi {

    /**
     * The absolute URL overrides the base URL and already carries fixed query parameters; Retrofit
     * appends versioncode, packagename and channel after them.
     */
    @GET("http://update-server.example/appupdate.do?version=1&datatype=json&os=android")
    Call<CheckUpdateBean> checkUpdate(@Query("versioncode") int versioncode, @Query("packagename") String packagename, @Query("channel") String channel);


    @GET("guavaHomeApi.do")
    Call<ResourceBean<PriceBean>> getHomePrices();

    @GET("guavaMarketBitDetailApi.do")
    Call<ResourceBean<CoinDetailBean>> getCoinDetail(@Query("bitCode") String bitCode);

    @GET("guavaMarketBitDetailKlineApi.do")
    Call<ResourceBean<CoinDetailBean>> getCoinKline(@Query("bitCode") String bitCode, @Query("chartStep") int chartStep);

    /**
     * Paged quotes for one coin, sorted by the given field and order.
     */
    @GET("guavaMarketBitDetailQuoApi.do")
    Call<ResourceBean<CoinDetailBean>> getCoinQuotes(@Query("bitCode") String bitCode, @Query("pageNow") int pageNow,
                                                     @Query("numPerPage") int numPerPage, @Query("field") String fieldName,
                                                     @Query("order") String order);
    /**
     * 行情 排行list 接口
     */
    @GET("guavaHomeMarketTop.do")
    Call<ResourceBean<PriceBean>> getMarketTop(@Query("field") String field, @Query("order") String order);

    final class MarketApiDefaults {

        /**
         * Mask bit 1 sets versioncode to 2, bit 2 sets the package name, and bit 4 sets the
         * channel. For example, mask 6 keeps the caller's versioncode and uses both string
         * defaults. A non-null superCall throws.
         */
        public static  Call checkUpdate(MarketApi marketApi, int versioncode, String packagename,String channel,int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkUpdate");
            }

            if((mask & 1) != 0) {
                versioncode = 2;
            }

            if((mask & 2) != 0) {
                packagename =  "com.galrezo.finance";
            }

            if((mask & 4) != 0) {
                channel = "official";
            }
            return marketApi.checkUpdate(versioncode,packagename,channel);

        }
    }
}
