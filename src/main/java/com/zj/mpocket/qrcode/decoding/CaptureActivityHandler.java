package com.zj.mpocket.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zj.mpocket.R;
import com.zj.mpocket.qrcode.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scan of a scan screen (CaptureActivity, ScanCaptureActivity): asks the camera for one
 * preview frame at a time, decodes it with zxing on a background thread and hands the first code
 * found to the screen. Another frame is asked for after a frame without a code and on
 * R.id.restart_preview.
 */
public final class CaptureActivityHandler extends Handler {
    /** What the handler needs of the screen it scans for. */
    public interface ScanScreen {
        CameraManager getCameraManager();

        void drawViewfinder();

        void handleDecode(Result result, Bitmap barcode);
    }

    private final ScanScreen activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;

    public CaptureActivityHandler(ScanScreen activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // Without given formats the reader tries every format it knows.
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        activity.getCameraManager().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == R.id.decode_failed || message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        }
    }

    private void restartPreviewAndDecode() {
        activity.getCameraManager().requestPreviewFrame(decodeHandler, R.id.decode);
        activity.drawViewfinder();
    }

    /**
     * Runs on the decode thread. The whole frame is searched: a code is read in any orientation.
     */
    private void decode(byte[] data, int width, int height) {
        Message answer;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            answer = obtainMessage(R.id.decode_succeeded, reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))));
        } catch (ReaderException e) {
            answer = obtainMessage(R.id.decode_failed);
        } finally {
            reader.reset();
        }
        answer.sendToTarget();
    }

    public void quitSynchronously() {
        activity.getCameraManager().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }
}
