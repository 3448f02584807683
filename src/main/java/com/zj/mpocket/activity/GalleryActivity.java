/*
 * Reads every picture path from external MediaStore storage in one query when the view is set up
 * and keeps them in photos. It shows them in a grid; a click returns the chosen path to the caller
 * and closes the screen.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.adapter.GalleryAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures, newest first; tapping one returns its path in the "imgPath" extra.
 */
public class GalleryActivity extends BaseActivity {

    @BindView(R.id.llOperateArea)
    LinearLayout llOperateArea;

    List<PhotoInfo> photos = new ArrayList<>();

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected int getTitleRes() {
        return R.string.gallery_title;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Only the DATA column is requested, so column 0 of each row is the file path.
        // DATE_MODIFIED DESC puts the newest files first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves photos empty and the grid blank.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The picture itself is drawn as its thumbnail; the adapter loads it small.
                PhotoInfo photo = new PhotoInfo();
                photo.setThumbImgPath(cursor.getString(0));
                photos.add(photo);
            }
            // Closed after the last row, since the paths are already copied into photos.
            cursor.close();
        }
        GridView galleryGrid = (GridView) findViewById(R.id.gallery_grid);
        galleryGrid.setAdapter(new GalleryAdapter(this, photos, true));
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes photos, the same list the adapter draws from.
                setResult(RESULT_OK, new Intent().putExtra("imgPath", photos.get(position).getThumbImgPath()));
                finish();
            }
        });
    }
}
