/*
 * Builds a dialog whose only content is an ImageView showing the bitmap; a tap on the image closes
 * it. The dialog is returned unshown.
 */
package com.zj.mpocket.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zj.mpocket.R;

/**
 * Shows a picture over the screen; a tap closes it.
 */
public class ImageDialog {

    public static Dialog create(Context context, Bitmap bitmap) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        ImageView imageView = new ImageView(context);
        // The view bounds follow the bitmap's aspect ratio when the picture is scaled.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        return dialog;
    }
}
