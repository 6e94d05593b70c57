// Stand-in for the Umeng share SDK (com.umeng.socialize): nothing to forward results to.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * One shared instance whose result forwarding and release do nothing.
 */
public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty here; the SDK forwards results to share listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
