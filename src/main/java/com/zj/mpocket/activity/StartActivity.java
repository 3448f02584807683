/*
 * Launch step that switches to full screen, opens SplashActivity and finishes itself so it does
 * not stay on the back stack. run() is called directly inside onCreate rather than posted, so the
 * hand-off happens immediately.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class StartActivity extends AppCompatActivity
        implements Runnable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        run();
    }

    @Override
    public void run() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
