/*
 * Backs a grid of chosen image paths that ends in an add slot drawn with an upload icon until
 * three photos are present. getCount and getView both branch on the list size. With fewer than
 * three paths, the cells after the photos show the icon; with exactly three, only photos appear.
 * Each photo cell has a delete button that removes its path from the shared list and refreshes the
 * grid, and getPhotoPaths hands that same list back.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.ImageFileUtil;

import java.util.List;

/*
 * SuggestionPhotoAdapter
 * 建议意见图片的适配器
 */
public class SuggestionPhotoAdapter extends BaseAdapter {

    Context context;
    List<String> photoPaths;

    public SuggestionPhotoAdapter(Context context, List<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getCount() {
        // Counts cells: 0 paths give 1 (only the add slot), 2 paths give 3 (two photos and the add
        // slot), and 3 paths give 3 with no add slot.
        int size = photoPaths.size();
        if (size == 0) {
            return 1;
        } else if (size == 3) {
            return size;
        }
        return size + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SlotViewHolder holder;
        if (convertView == null) {
            holder = new SlotViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion_photo, null);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (SlotViewHolder) convertView.getTag();
        }

        int size = photoPaths.size();
        // Every branch sets the delete button's visibility, since a recycled cell may still show
        // the state of the photo it held before.
        if (size == 0) { //无图
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.iconView.setImageResource(R.drawable.icon_upload_sug);
        } else if (size < 3) {
            // Positions before size hold photos; the position equal to size is the add slot.
            if (position < size) { //有图
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the cell is bound; the refresh rebinds every
                        // cell, so later listeners get the shifted positions.
                        photoPaths.remove(position);
                        notifyDataSetChanged();
                    }
                });
                String path = photoPaths.get(position);
                holder.iconView.setImageBitmap(ImageFileUtil.getSmallBitmap(path));
            } else { //无图
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.iconView.setImageResource(R.drawable.icon_upload_sug);
            }
        } else { //有图
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                }
            });
            String path = photoPaths.get(position);
            holder.iconView.setImageBitmap(ImageFileUtil.getSmallBitmap(path));
        }
        return convertView;
    }

    /**
     * Returns the adapter's own list, so it reflects any deletions made through the grid.
     */
    public List<String> getPhotoPaths() {
        return photoPaths;
    }

    static class SlotViewHolder {
        public ImageView deleteButton;
        public ImageView iconView;
    }
}
