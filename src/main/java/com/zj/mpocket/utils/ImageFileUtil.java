package com.zj.mpocket.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.zj.mpocket.activity.GalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture files: where they are made, how they are decoded, compressed and saved, and the camera
 * and album screens that fill them.
 */
public class ImageFileUtil {

    /**
     * A new empty .jpg file under koudai/camera on the external storage, its name starting with
     * prefix; null when it can't be made.
     */
    public static File createImageFile(String prefix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "koudai/camera");
        String name = prefix + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            return File.createTempFile(name, ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap to path as a JPEG of quality 80.
     */
    public static void saveBitmap(Context context, String path, Bitmap bitmap) throws IOException {
        write(path, bitmap, 80);
    }

    /**
     * Writes a compressed copy of a photo to target, turned upright by the orientation that the
     * camera noted in the source file.
     */
    public static void saveThumbnail(Context context, String source, String target, Bitmap bitmap, int quality)
            throws IOException {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(source).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            LogUtil.log("no orientation in " + source);
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        write(target, bitmap, quality);
    }

    private static void write(String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("can't write " + path);
            }
        } finally {
            out.close();
        }
    }

    /**
     * Tells the media scanner about a saved picture so that the album shows it.
     */
    public static void refreshGallery(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Opens the camera to take a picture into the file at path; the result comes back with
     * requestCode.
     */
    public static void openCamera(String path, Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the picture picker for one picture; its path comes back in the "imgPath" extra.
     */
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("single", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind a picture's content or file Uri, or null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes a picture file, scaled down to no more than the screen needs.
     */
    public static Bitmap decodeBitmap(Context context, String path) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return decodeSampledBitmap(path, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes a large picture file at a small size (about 480 by 800).
     */
    public static Bitmap getSmallBitmap(String path) {
        return decodeSampledBitmap(path, 480, 800);
    }

    /**
     * Decodes a picture file halved as often as it stays at least width by height; null when the
     * file is no picture.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
