package com.soldevik.android.util.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type kept by {@link ImageRequestManager}.
 */
public class ImageRequestOptions extends RequestOptions {
}
