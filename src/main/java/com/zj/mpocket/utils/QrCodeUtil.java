/*
 * Turns a string into a square QR bitmap with a logo pasted over its centre. ZXing encodes the
 * text at error correction level H with no quiet zone. Each output pixel then comes either from a
 * scaled copy of the logo, when it falls inside the central square, or is black or white from the
 * bit matrix. The method returns a size-by-size ARGB_8888 bitmap, or null when encoding fails.
 */
package com.zj.mpocket.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public class QrCodeUtil {
    public static Bitmap createQrCode(String url, Bitmap logo, int size) {
        try {
            // logoSize is half the logo's edge, so size 300 gives logoSize 30 and a 60-pixel logo
            // square.
            int logoSize = size / 10;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置纠错等级（纠错信息同样也会被编入到二维码中，纠错等级越高二维码的容量越小）
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //空白区域
            hst.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter qRCodeWriter = new QRCodeWriter();
            //生成规则矩阵
            BitMatrix bitMatrix = qRCodeWriter.encode(url, BarcodeFormat.QR_CODE, size, size, hst);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;
            Matrix scaleLogo = new Matrix();
            // Scaling both axes to logoSize*2 stretches any logo to a square whatever its aspect
            // ratio, and logo must not be null.
            scaleLogo.setScale(logoSize * 2f / logo.getWidth(), logoSize * 2f / logo.getHeight());
            Bitmap scaledLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), scaleLogo, false);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The bounds are exclusive. For size 300 and halfW 150, the logo covers x 121
                    // to 179, so the lookup reads logo columns 1 to 59, inside the 60-pixel scaled
                    // logo.
                    if (x > halfW - logoSize && x < halfW + logoSize
                            && y > halfH - logoSize && y < halfH + logoSize) {
                        //该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * size + x] = scaledLogo.getPixel(x - halfW + logoSize, y - halfH + logoSize);
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * size + x] = Color.BLACK;        //设置像素颜色
                        } else {
                            pixels[y * size + x] = Color.WHITE;    //白色背景
                        }
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            return bitmap;
        } catch (WriterException e) {
            // After the stack trace is printed, control falls through to return null, so callers
            // must check the result.
            e.printStackTrace();
        }
        return null;
    }
}
