/*
 * Signs GET requests bound for the market service by putting device parameters at the front of the
 * query and appending an MD5 sign; requests to other hosts, and other methods, pass through
 * unchanged.
 */
package com.galrezo.finance.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.galrezo.base.util.DeviceInfo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 给行情接口的 GET 请求追加设备参数和 sign
 */
final  class SignInterceptor implements Interceptor {

   public final static SignInterceptor INSTANCE = new SignInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        CharSequence baseUrl = "http://market-api.example/";
        String host = chain.request().url().host();
        // The host check is a substring test against the market base URL string, so requests to
        // the article or update servers are left alone.
        if (!StringsKt.contains(baseUrl, host, false)) {
            return chain.proceed(chain.request());
        } else {

            Request request = chain.request();
            if (Intrinsics.areEqual(request.method(), "GET")) {
                String params = "mobileId=" + DeviceInfo.INSTANCE.getUuid() + "&sourceId=guava&mobileType=android&accessIp=" + DeviceInfo.INSTANCE
                        .getIpAddress();
                String originUrl = chain.request().url().toString();
                String url = null;
                int queryIndex;
                // Device parameters always go first: a.do becomes a.do?params, and a.do?x=1
                // becomes a.do?params&x=1.
                if ((queryIndex = StringsKt.indexOf(originUrl, "?", 0, false)) == -1) {
                    url = originUrl + "?" + params;
                } else {
                    String path = originUrl.substring(0, queryIndex);
                    String query = originUrl.substring(queryIndex + 1);
                    url = path + '?' + params + '&' + query;
                }

                // The sign is the MD5 of the rebuilt URL followed by the private key parameter,
                // which itself is never sent. The final URL is the rebuilt URL with &sign=
                // appended, and the value is empty if md5 returns null.
                String sign = DeviceInfo.INSTANCE.md5(url + "&privateKey=YOUR_PRIVATE_KEY");
                String signValue = sign != null ? sign : "";

                request = chain.request().newBuilder().url(url + "&sign=" + signValue).build();
            }

            return chain.proceed(request);
        }

    }
}
