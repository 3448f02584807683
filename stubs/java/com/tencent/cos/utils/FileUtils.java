/*
 * Stand-in for Tencent COS v4's file helper (com.tencent.cos.utils.FileUtils).
 */
package com.tencent.cos.utils;

import java.io.File;

public class FileUtils {
    /** The last part of a path: "/sdcard/a/thumb_1.jpg" gives "thumb_1.jpg". */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }
}
