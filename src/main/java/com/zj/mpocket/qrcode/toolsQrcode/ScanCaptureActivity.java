/*
 * onResume makes a fresh CameraManager and opens it once the preview surface exists, and
 * hasSurface tracks that across the lifecycle and surface callbacks. The CaptureActivityHandler
 * then drives preview and decoding until handleDecode starts the next screen and finishes this
 * one.
 */
package com.zj.mpocket.qrcode.toolsQrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.Result;
import com.zj.mpocket.R;
import com.zj.mpocket.activity.BindToolsActivity;
import com.zj.mpocket.qrcode.camera.CameraManager;
import com.zj.mpocket.qrcode.decoding.CaptureActivityHandler;
import com.zj.mpocket.qrcode.decoding.InactivityTimer;
import com.zj.mpocket.qrcode.view.ViewfinderView;

import java.io.IOException;

/**
 * Scans the code on a device and hands it to BindToolsActivity as "ids", with the "type" it was
 * started with: "1" binds the device, "5" signs in on it.
 */
public class ScanCaptureActivity extends Activity implements SurfaceHolder.Callback, CaptureActivityHandler.ScanScreen {

    private CaptureActivityHandler handler;
    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    private InactivityTimer inactivityTimer;
    private boolean hasSurface;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tools_scan_capture);
        // getStringExtra returns null when the starting intent put no "type", and that null is
        // passed on unchanged in handleDecode.
        type = getIntent().getStringExtra("type");
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderview);
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is made on each resume because onPause released the previous one's camera,
        // and the viewfinder is given this same instance.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        // If the surface survived the pause, surfaceCreated does not fire again, so the camera is
        // opened here; otherwise surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops the preview and the decode thread first, so no frame callback reaches the
            // camera after it is released below.
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
            finish();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (handler == null) {
            // Null formats and a null character set leave the reader's hints empty, so every
            // format it knows is tried. Creating the handler also starts the preview and asks for
            // the first frame.
            handler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for surfaceCreated instead of opening the camera
        // on a holder with no surface.
        hasSurface = false;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // The decoded text goes out as "ids". Finishing right after stops the scan, because
        // onPause then quits the handler and releases the camera.
        startActivity(new Intent(this, BindToolsActivity.class)
                .putExtra("ids", result.getText()).putExtra("type", type));
        finish();
    }
}
