/*
 * Shows a list of image paths as a grid of square thumbnails, each loaded asynchronously through
 * ImageLoadUtil into a recycled cell. getView reuses a cached PhotoViewHolder per cell and sizes
 * the image to a third of the screen width less a margin. The loader's callbacks then fill in the
 * bitmap, or a placeholder on failure. The type label in each cell is always hidden.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zj.mpocket.R;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.ImageLoadUtil;

import java.util.ArrayList;

public class ReplyPhotoGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> picturePaths;

    public ReplyPhotoGridAdapter(Context context, ArrayList<String> picturePaths) {
        this.context = context;
        this.picturePaths = picturePaths;
    }

    @Override
    public int getCount() {
        // One cell per path; an empty list yields an empty grid.
        return picturePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            // Inflated with a null parent, so the layout's root parameters are not applied; the
            // image size is set explicitly below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_register_photo, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.tv_photo_type);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // Side length is the screen width minus the CommonUtil.dip2px result for 30, divided by 3
        // with integer division; for a 1080 width and a conversion result of 90, each image is 330
        // by 330.
        int screenWidth = CommonUtil.getScreenWidth(context);
        screenWidth -= CommonUtil.dip2px(context, 30.0F);
        screenWidth /= 3;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth,
                screenWidth);
        holder.photoView.setLayoutParams(param);

        String path = picturePaths.get(position);
        ImageLoadUtil.loadImage(holder.photoView, path, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // The placeholder drawable replaces whatever the recycled cell showed before the
                // failed load.
                holder.photoView.setImageResource(R.drawable.waterfall_default_4x3);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                holder.photoView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        holder.typeLabel.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the two child views, looked up once per inflated cell and stored as that cell's tag.
     */
    static class PhotoViewHolder {
        ImageView photoView;
        TextView typeLabel;
    }

}
