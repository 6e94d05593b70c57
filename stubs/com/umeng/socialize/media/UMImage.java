// Stand-in for the Umeng share SDK (com.umeng.socialize.media): an image from bytes, a URL or a resource.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Keeps whichever source it was made from; the others stay null (or 0 for the resource id).
 */
public class UMImage extends BaseMediaObject {
    private byte[] bytes;
    private String url;
    private int resourceId;

    public UMImage(Context context, byte[] bytes) {
        this.bytes = bytes;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String toUrl() {
        return url;
    }

    public int getResourceId() {
        return resourceId;
    }
}
