package com.soldevik.android.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.af;
import android.support.annotation.ag;
import android.support.annotation.aj;
import android.support.annotation.j;
import android.support.annotation.p;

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

/**
 * Glide request manager that hands back its own builder type. Each base method is overridden to
 * call a typed twin, and each twin calls the super method, never the override, so the pair does
 * not loop.
 */
public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(@af Glide glide, @af Lifecycle lifecycle, @af RequestManagerTreeNode treeNode, @af Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The base class builds its other request types through as(), so every builder it returns is
     * an ImageRequestBuilder. The casts below rely on this.
     */
    @Override
    @af
    @j
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@af Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * The base method returns this manager, so the cast holds. The options reach the manager
     * through setRequestOptions below.
     */
    @af
    public synchronized ImageRequestManager applyOptions(@af RequestOptions options) {
        return (ImageRequestManager) super.applyDefaultRequestOptions(options);
    }

    @Override
    @af
    public RequestManager applyDefaultRequestOptions(@af RequestOptions options) {
        return applyOptions(options);
    }

    @af
    public synchronized ImageRequestManager setDefaultOptions(@af RequestOptions options) {
        return (ImageRequestManager) super.setDefaultRequestOptions(options);
    }

    @Override
    @af
    public RequestManager setDefaultRequestOptions(@af RequestOptions options) {
        return setDefaultOptions(options);
    }

    /**
     * A listener added here runs for every request this manager starts.
     */
    @af
    public ImageRequestManager addListener(RequestListener<Object> requestListener) {
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    @af
    public RequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return addListener(requestListener);
    }

    /**
     * The base asBitmap builds through as(), so the result is an ImageRequestBuilder.
     */
    @j
    @af
    public ImageRequestBuilder<Bitmap> asBitmapRequest() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    @af
    @j
    public RequestBuilder<Bitmap> asBitmap() {
        return asBitmapRequest();
    }

    @j
    @af
    public ImageRequestBuilder<GifDrawable> asGifRequest() {
        return (ImageRequestBuilder) super.asGif();
    }

    @Override
    @af
    @j
    public RequestBuilder<GifDrawable> asGif() {
        return asGifRequest();
    }

    @j
    @af
    public ImageRequestBuilder<Drawable> asDrawableRequest() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> asDrawable() {
        return asDrawableRequest();
    }

    /**
     * All load twins below start from a Drawable builder, whatever the model type.
     */
    @af
    @j
    public ImageRequestBuilder<Drawable> loadBitmap(@ag Bitmap bitmap) {
        return (ImageRequestBuilder) super.load(bitmap);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @af
    @j
    public ImageRequestBuilder<Drawable> loadDrawable(@ag Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag Drawable drawable) {
        return loadDrawable(drawable);
    }

    @af
    @j
    public ImageRequestBuilder<Drawable> loadString(@ag String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag String string) {
        return loadString(string);
    }

    @af
    @j
    public ImageRequestBuilder<Drawable> loadUri(@ag Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag Uri uri) {
        return loadUri(uri);
    }

    @af
    @j
    public ImageRequestBuilder<Drawable> loadFile(@ag File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag File file) {
        return loadFile(file);
    }

    @af
    @j
    public ImageRequestBuilder<Drawable> loadResource(@ag @aj @p Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag @aj @p Integer resourceId) {
        return loadResource(resourceId);
    }

    /**
     * Deprecated to match the base load(URL) it backs.
     */
    @Deprecated
    @j
    public ImageRequestBuilder<Drawable> loadUrl(@ag URL url) {
        return (ImageRequestBuilder) super.load(url);
    }

    @Override
    @Deprecated
    @j
    public RequestBuilder<Drawable> load(@ag URL url) {
        return loadUrl(url);
    }

    @af
    @j
    public ImageRequestBuilder<Drawable> loadBytes(@ag byte[] bytes) {
        return (ImageRequestBuilder) super.load(bytes);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag byte[] bytes) {
        return loadBytes(bytes);
    }

    @af
    @j
    public ImageRequestBuilder<Drawable> loadObject(@ag Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    @af
    @j
    public RequestBuilder<Drawable> load(@ag Object model) {
        return loadObject(model);
    }

    /**
     * The File builders below yield the cached file, not a decoded image.
     */
    @af
    @j
    public ImageRequestBuilder<File> downloadOnlyRequest() {
        return (ImageRequestBuilder) super.downloadOnly();
    }

    @Override
    @af
    @j
    public RequestBuilder<File> downloadOnly() {
        return downloadOnlyRequest();
    }

    @af
    @j
    public ImageRequestBuilder<File> downloadRequest(@ag Object model) {
        return (ImageRequestBuilder) super.download(model);
    }

    @Override
    @af
    @j
    public RequestBuilder<File> download(@ag Object model) {
        return downloadRequest(model);
    }

    @af
    @j
    public ImageRequestBuilder<File> asFileRequest() {
        return (ImageRequestBuilder) super.asFile();
    }

    @Override
    @af
    @j
    public RequestBuilder<File> asFile() {
        return asFileRequest();
    }

    /**
     * Keeps the rule that the manager's options are always ImageRequestOptions, whatever type the
     * caller passed.
     */
    @Override
    protected void setRequestOptions(@af RequestOptions toSet) {
        if (toSet instanceof ImageRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions is copied into a fresh ImageRequestOptions, so the caller's
            // object is not the one stored.
            super.setRequestOptions(new ImageRequestOptions().apply(toSet));
        }
    }
}
