/*
 * Takes all WeChat callback handling unchanged from the share library's callback activity.
 */
package com.galrezo.finance.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity {
}
