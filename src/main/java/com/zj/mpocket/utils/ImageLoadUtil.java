package com.zj.mpocket.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zj.mpocket.R;

/**
 * Loads pictures from the network (or file:// paths) through Universal Image Loader.
 */
public class ImageLoadUtil {

    /**
     * Display styles: PHOTO shows the photo placeholder while loading and when loading fails.
     */
    public enum ImageStyle {
        PHOTO(R.drawable.waterfall_default_4x3);

        final int placeholder;

        ImageStyle(int placeholder) {
            this.placeholder = placeholder;
        }
    }

    /**
     * Hands the loaded bitmap on to an OnBitmapLoaded; a failed load hands on nothing.
     */
    public static class BitmapLoadListener extends SimpleImageLoadingListener {
        public interface OnBitmapLoaded {
            void onLoaded(Bitmap bitmap);
        }

        private final OnBitmapLoaded onBitmapLoaded;

        BitmapLoadListener(OnBitmapLoaded onBitmapLoaded) {
            this.onBitmapLoaded = onBitmapLoaded;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                onBitmapLoaded.onLoaded(loadedImage);
            }
        }
    }

    private static DisplayImageOptions options(int placeholder, boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Shows the picture at url in imageView, with defaultRes (0 for none) while it loads and when
     * it fails.
     */
    public static void loadImage(ImageView imageView, String url, int defaultRes) {
        ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes, true));
    }

    public static void loadImage(ImageView imageView, String url, ImageStyle style) {
        loadImage(imageView, url, style.placeholder);
    }

    public static void loadImage(ImageView imageView, String url, ImageLoadingListener listener) {
        loadImage(imageView, url, listener, 0);
    }

    public static void loadImage(ImageView imageView, String url, ImageLoadingListener listener, int defaultRes) {
        ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes, true), listener);
    }

    /**
     * Loads the picture at url without showing it; the listener gets the bitmap.
     */
    public static void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, options(0, true), listener);
    }

    /**
     * Like loadImage, keeping the picture out of the memory cache (it is read again each time).
     */
    public static void loadImageNoMemory(ImageView imageView, String url, int defaultRes) {
        ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes, false));
    }

    public static void loadBitmapImage(String url, BitmapLoadListener.OnBitmapLoaded onBitmapLoaded) {
        loadImage(url, new BitmapLoadListener(onBitmapLoaded));
    }
}
