/*
 * Checks that GalleryActivity lists the pictures the media store returns and hands back the one
 * tapped. Pictures answers every query with two fixed paths. The test registers it under the media
 * authority, takes the intent that ImageFileUtil.openGallery starts, opens the gallery with that
 * intent and taps the second cell. It expects that cell's path under imgPath, with RESULT_OK.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.ImageFileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryActivityTest extends AppTest {

    /** The device's picture store, holding two pictures. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // MatrixCursor rejects a row whose length differs from the column count, so this
            // answer fits only a one-column projection. Selection, arguments and sort order are
            // ignored, so the rows always come back in this order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/new.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/old.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPickedPictureGoesBackAsImgPath() {
        // "media" is the MediaStore authority, so the gallery's query of the media store reaches
        // Pictures.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageFileUtil.openGallery(caller, 1);
        // The gallery is built from the intent openGallery really started, so any extras that
        // intent sets reach GalleryActivity.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second row, old.jpg, which the assertions below expect back.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals("/sdcard/DCIM/old.jpg", shadowOf(gallery).getResultIntent().getStringExtra("imgPath"));
    }
}
