// Stand-in for the Umeng shared web page (UMWeb): URL, title, thumbnail and description are taken
// and not kept (nothing is shared).
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
