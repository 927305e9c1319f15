// Stand-in for the Umeng share image (UMImage): an image given by URL; the URL is taken and not
// kept (nothing is shared).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
