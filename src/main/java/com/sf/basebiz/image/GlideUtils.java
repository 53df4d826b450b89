package com.sf.basebiz.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (path, url, bytes or resource) into image views through Glide.
 */
public class GlideUtils {
    private GlideUtils() {
    }

    public static void load(String pathOrUrl, ImageView imageView) {
        Glide.with(imageView).load(pathOrUrl).into(imageView);
    }

    /**
     * placeholderRes is shown while loading and when the picture cannot be loaded.
     */
    public static void load(String pathOrUrl, int placeholderRes, ImageView imageView) {
        Glide.with(imageView).load(pathOrUrl)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void load(byte[] bytes, int placeholderRes, ImageView imageView) {
        Glide.with(imageView).load(bytes)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Loads the picture cropped to width x height with rounded corners of radius pixels.
     */
    public static void load(ImageView imageView, String pathOrUrl, int width, int height, int radius) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().override(width, height);
        options = radius > 0 ? options.transform(new CenterCrop(), new RoundedCorners(radius)) : options.centerCrop();
        Glide.with(imageView).load(pathOrUrl).apply(options).into(imageView);
    }

    public static void loadResourceId(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * Loads the resource with rounded corners of radius pixels; placeholderRes is used when it is
     * not negative.
     */
    public static void loadResourceId(int resId, int radius, int placeholderRes, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        if (placeholderRes >= 0) {
            options = options.placeholder(placeholderRes);
        }
        Glide.with(imageView).load(resId).apply(options).into(imageView);
    }
}
