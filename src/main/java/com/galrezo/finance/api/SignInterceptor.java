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
        CharSequence baseUrl = (CharSequence) "http://market-api.example/";
        String host = chain.request().url().host();
        Intrinsics.checkExpressionValueIsNotNull(host, "it.request().url().host()");
        if (!StringsKt.contains((CharSequence) baseUrl, (CharSequence) host, false)) {
            return chain.proceed(chain.request());
        } else {

            Request acquest = chain.request();
            if (Intrinsics.areEqual(acquest.method(), "GET")) {
                String params = "mobileId=" + DeviceInfo.INSTANCE.getUuid() + "&sourceId=guava&mobileType=android&accessIp=" + DeviceInfo.INSTANCE
                        .getIpAddress();
                String originUrl = chain.request().url().toString();
                String url = null;
                Intrinsics.checkExpressionValueIsNotNull(originUrl, "originUrl");
                int wIndex;
                if ((wIndex = StringsKt.indexOf((CharSequence) originUrl, "?", 0, false)) == -1) {
                    String appended = originUrl + "?" + params;
                    url = appended;
                } else {
                    String path = originUrl.substring(0, wIndex);
                    Intrinsics.checkExpressionValueIsNotNull(path, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    String query = originUrl.substring(wIndex + 1);
                    Intrinsics.checkExpressionValueIsNotNull(query, "(this as java.lang.String).substring(startIndex)");
                    String joined = path + '?' + params + '&' + query;
                    url = joined;
                }

                String urlSign = url;
                String sign = DeviceInfo.INSTANCE.md5(url + "&privateKey=YOUR_PRIVATE_KEY");
                String signValue = sign != null ? sign : "";

                acquest = chain.request().newBuilder().url(urlSign + "&sign=" + signValue).build();
            }

            Response r = chain.proceed(acquest);
            return r;
        }

    }
}
