package com.zj.mpocket.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zj.mpocket.R;
import com.zj.mpocket.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide, opened by SplashActivity on a new install: three pages; a tap on the third one
 * (GuidePagerAdapter) ends the guide and opens sign-in.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        List<View> pages = new ArrayList<View>();
        for (int image : new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3}) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(image);
            pages.add(page);
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new GuidePagerAdapter(this, pages));
        setContentView(pager);
    }
}
