/*
 * Wraps an LruCache of bitmaps keyed by string, capped at one eighth of the VM's maximum heap in
 * bytes.
 */
package com.zj.mpocket.storage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 高速缓存图片容器
 */
public class BitmapLruCache{
    private LruCache<String, Bitmap> cache;

    public BitmapLruCache() {
        // E.g. a 256 MB maximum heap gives a 32 MB limit.
        int size = (int) (Runtime.getRuntime().maxMemory() / 8); // LRU最大1/8

        cache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String url, Bitmap bitmap) {
                return measureBitmap(url, bitmap);
            }
            protected int measureBitmap(String url, Bitmap bitmap) {
                // Entry cost is the bitmap's pixel byte count, the same unit as the limit.
                return (bitmap.getRowBytes() * bitmap.getHeight());
            }
        };
    }




}
