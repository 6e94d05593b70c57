// Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.socialize.weixin.view).
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * A plain Activity base class; no WeChat reply ever reaches it here.
 */
public class WXCallbackActivity extends Activity {
}
