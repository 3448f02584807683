/*
 * Creates a picture directory config and a bitmap memory cache together on construction.
 */
package com.zj.mpocket.storage;

/**
 * 文件缓存package
 */
public class CacheBundle {

    private PicDirConfig picConfig;
    private BitmapLruCache bitmapCache;

    public CacheBundle() {
        picConfig = new PicDirConfig();
        bitmapCache = new BitmapLruCache();
    }
}
