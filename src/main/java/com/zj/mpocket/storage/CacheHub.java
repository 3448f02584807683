/*
 * Builds a CacheBundle plus its own PicDirConfig and BitmapLruCache, so each hub allocates two
 * separate bitmap caches.
 */
package com.zj.mpocket.storage;

/**
 * 缓存中心，向app提供缓存管理
 * 内部包括 LRuCache以及 文件缓存（图片缓存）
 */
public class CacheHub {
    private CacheBundle caches;     // 文件缓存信息
    private PicDirConfig picConfig;
    private BitmapLruCache bitmapCache;

    public CacheHub() {
        caches = new CacheBundle();
        picConfig = new PicDirConfig();
        bitmapCache = new BitmapLruCache();
    }


}
