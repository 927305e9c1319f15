/*
 * Subclasses Glide's RequestManager so its request entry points yield an ImageRequestBuilder and
 * its stored options are an ImageRequestOptions. Each overridden Glide method delegates to a named
 * typed twin (asBitmap to asBitmapRequest, load(File) to loadFile, and so on). The twin calls the
 * super version and casts the result. The casts hold because as() is overridden to construct
 * ImageRequestBuilder, so builders made through it already have that type. setRequestOptions is
 * the point where plain RequestOptions are converted on their way into the manager.
 */
package com.soldevik.android.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Typed builders come from here; the casts in the methods below rely on the base class
     * creating its builders through this override.
     */
    @Override
    @NonNull
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * This must call super directly. The override of applyDefaultRequestOptions routes back here,
     * so calling that method by its plain name would recurse without end. The cast holds because
     * the base method returns this manager.
     */
    @NonNull
    public synchronized ImageRequestManager applyOptions(@NonNull RequestOptions options) {
        return (ImageRequestManager) super.applyDefaultRequestOptions(options);
    }

    @Override
    @NonNull
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions options) {
        return applyOptions(options);
    }

    /**
     * Same pattern as applyOptions: the super call stops the loop with setDefaultRequestOptions,
     * and the base method returns this manager.
     */
    @NonNull
    public synchronized ImageRequestManager setDefaultOptions(@NonNull RequestOptions options) {
        return (ImageRequestManager) super.setDefaultRequestOptions(options);
    }

    @Override
    @NonNull
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions options) {
        return setDefaultOptions(options);
    }

    /**
     * The super call keeps the override of addDefaultRequestListener from looping back into this
     * method.
     */
    @NonNull
    public ImageRequestManager addListener(RequestListener<Object> requestListener) {
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    @NonNull
    public RequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return addListener(requestListener);
    }

    /**
     * The raw cast is needed because the super method is declared to return RequestBuilder; the
     * object is an ImageRequestBuilder because it is built through the overridden as().
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmapRequest() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Bitmap> asBitmap() {
        return asBitmapRequest();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<GifDrawable> asGifRequest() {
        return (ImageRequestBuilder) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<GifDrawable> asGif() {
        return asGifRequest();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asDrawableRequest() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> asDrawable() {
        return asDrawableRequest();
    }

    /**
     * The load variants go through the base class, which starts a Drawable request and then sets
     * the model. The result is therefore typed Drawable even for a Bitmap model.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return loadString(string);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable File file) {
        return loadFile(file);
    }

    /**
     * A null id is passed on to Glide unchanged, as with each nullable model in this class.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadResource(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return loadResource(resourceId);
    }

    /**
     * Deprecated like the Glide method it mirrors, which takes a java.net.URL model.
     */
    @Deprecated
    @CheckResult
    public ImageRequestBuilder<Drawable> loadUrl(@Nullable URL url) {
        return (ImageRequestBuilder) super.load(url);
    }

    @Override
    @Deprecated
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable URL url) {
        return loadUrl(url);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadBytes(@Nullable byte[] bytes) {
        return (ImageRequestBuilder) super.load(bytes);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadObject(@Nullable Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Object model) {
        return loadObject(model);
    }

    /**
     * Unlike the load variants, the download and file methods produce File requests, and the
     * builder is typed to match.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<File> downloadOnlyRequest() {
        return (ImageRequestBuilder) super.downloadOnly();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<File> downloadOnly() {
        return downloadOnlyRequest();
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<File> downloadRequest(@Nullable Object model) {
        return (ImageRequestBuilder) super.download(model);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<File> download(@Nullable Object model) {
        return downloadRequest(model);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<File> asFileRequest() {
        return (ImageRequestBuilder) super.asFile();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<File> asFile() {
        return asFileRequest();
    }

    /**
     * The manager stores its options as an ImageRequestOptions. A plain RequestOptions is applied
     * onto a fresh ImageRequestOptions, which takes over its settings; one that already has that
     * type is stored as it is.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof ImageRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new ImageRequestOptions().apply(toSet));
        }
    }
}
