// Stand-in for the Umeng share SDK (com.umeng.socialize.media): a web link card.
package com.umeng.socialize.media;

/**
 * A link with the title, description and thumbnail of its base.
 */
public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
