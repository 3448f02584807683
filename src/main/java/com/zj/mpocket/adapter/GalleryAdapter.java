/*
 * Feeds an AdapterView with thumbnails of local photos, each loaded asynchronously by Universal
 * Image Loader from its thumbnail path. Each thumbnail can carry a selection marker that mirrors
 * PhotoInfo.isSelected. The constructor reads the screen width once, and each newly inflated
 * cell's thumbnail height is derived from it. Cells are recycled through a GalleryViewHolder
 * stored in the convertView tag.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.zj.mpocket.R;
import com.zj.mpocket.model.PhotoInfo;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
	int startIndex = 0;
	int maxSelectCount = 5;

	boolean hideSelectBox = true;
	Context context;
	LayoutInflater inflater;
	List<PhotoInfo> photos;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ImageSize imageSize;
	private int screenWidth;

	public GalleryAdapter(Context context, List<PhotoInfo> photos, boolean hideSelectBox) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.photos = photos;
		this.hideSelectBox = hideSelectBox;

		imageLoader = ImageLoader.getInstance();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// Memory and disk caching are both off, and RGB_565 decodes at two bytes per pixel. This
		// keeps thumbnail memory low, but each bind reloads its image.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Target decode size passed with every displayImage request.
		imageSize = new ImageSize(200, 200);
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	public PhotoInfo getPhoto(int position) {
		// Returns null only when there is no list; an out-of-range position on a non-null list
		// still throws from List.get.
		return photos == null ? null : photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
		// Only fresh cells are inflated and looked up; recycled cells get their holder back from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gallery_item, null);
			holder = new GalleryViewHolder();
			holder.thumbView = (ImageView) convertView.findViewById(R.id.imgQueue);
			applyThumbHeight(holder.thumbView);
			holder.selectView = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}

		holder.thumbView.setTag(position);
		try {
			// The placeholder is set before the asynchronous load, so a recycled cell does not
			// keep showing its previous photo while the new one loads.
			holder.thumbView.setImageResource(R.drawable.waterfall_default_4x3);

			String thumb = photos.get(position).getThumbImgPath();
			// The path gets a file scheme prefix so the loader reads it from local storage.
			imageLoader.displayImage("file://" + thumb, new ImageViewAware(holder.thumbView), displayOptions, imageSize, null, null);

			if (hideSelectBox) {
				holder.selectView.setVisibility(View.INVISIBLE);
			} else {
				holder.selectView.setVisibility(View.VISIBLE);
				holder.selectView.setSelected(photos.get(position).isSelected());
			}
		} catch (Exception e) {
			// Any failure while binding is printed, and the cell is still returned with whatever
			// was already set on it.
			e.printStackTrace();
		}
		return convertView;
	}

	public void applyThumbHeight(ImageView thumbView) {
		// With integer division, a 1080-pixel-wide screen gives (1080 - 4) / 3 = 358 pixels. The
		// ImageView must already have layout params from inflation.
		int barHeight = (screenWidth - 4) / 3;
		thumbView.getLayoutParams().height = barHeight;
	}

	static class GalleryViewHolder {
		ImageView thumbView, selectView;
	}
}
