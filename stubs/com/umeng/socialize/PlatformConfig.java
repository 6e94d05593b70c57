// Stand-in for the Umeng share SDK (com.umeng.socialize): keeps the platform keys it is given.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link #configs} maps each configured platform to the id, key or secret and (for Sina) the
 * redirect URL it was given.
 */
public final class PlatformConfig {
    public static final Map<SHARE_MEDIA, String[]> configs = new ConcurrentHashMap<>();

    private PlatformConfig() {
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put(SHARE_MEDIA.QQ, new String[] {appId, appKey});
        configs.put(SHARE_MEDIA.QZONE, new String[] {appId, appKey});
    }

    public static void setWeixin(String appId, String appSecret) {
        configs.put(SHARE_MEDIA.WEIXIN, new String[] {appId, appSecret});
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[] {appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put(SHARE_MEDIA.SINA, new String[] {appKey, appSecret, redirectUrl});
    }
}
