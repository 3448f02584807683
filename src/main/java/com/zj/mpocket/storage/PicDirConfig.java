/*
 * Gives the absolute path of a cache/pics folder under external storage, computed once at class
 * load.
 */
package com.zj.mpocket.storage;

import android.os.Environment;

/**
 *  图片文件缓存配置
 */
public class PicDirConfig {
    public static final String picDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics";
}
