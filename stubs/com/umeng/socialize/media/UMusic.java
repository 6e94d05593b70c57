// Stand-in for the Umeng share SDK (com.umeng.socialize.media): a music card.
package com.umeng.socialize.media;

/**
 * A music URL and the page it links to, with the title, description and thumbnail of its base.
 */
public class UMusic extends BaseMediaObject {
    private final String url;
    private String targetUrl;

    public UMusic(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getmTargetUrl() {
        return targetUrl;
    }
}
