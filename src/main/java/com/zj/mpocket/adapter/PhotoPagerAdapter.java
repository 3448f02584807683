/*
 * Builds one zoomable PhotoView per image address at construction, then pages through them. This
 * keeps pages and urls index-aligned, and getCount follows urls. Before loading, each address
 * becomes a signed private path, stays an absolute URL, or is placed under the app's base URL.
 * Taps on a shown photo go to the OnImageTapListener, and a failed signed load goes to the
 * OnLoadFailListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.R;
import com.zj.mpocket.COSutils.CosManager;
import com.zj.mpocket.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Filled once in the constructor, in the same order as urls.
     */
    List<View> pages = new ArrayList<>();

    ArrayList<String> urls;

    Context context;

    OnImageTapListener tapListener;

    /**
     * Asked for a sign only in the constructor, once per /appPic address.
     */
    CosManager cosSigner;

    private OnLoadFailListener loadFailListener;

    public PhotoPagerAdapter(Context context, ArrayList<String> urls, CosManager cosSigner,
                             OnLoadFailListener loadFailListener){
        this.urls = urls;
        this.context  = context;
        this.cosSigner = cosSigner;
        this.loadFailListener = loadFailListener;
        // Every view is created and every load starts here, before any page is shown, so n
        // addresses mean n views and n load requests.
        for (final String url : urls){
            final PhotoView photoView = new PhotoView(context);
            // Checked before "http". Paths under "/appPic" get cosPrivatePath and a sign taken once,
            // here at construction. Other "http" addresses, "https" included, are used as they
            // are, and any other value is prefixed with baseUrl.
            if (url.startsWith("/appPic")) {
                ImageLoadUtil.loadImage(photoView, AppConfig.cosPrivatePath + url
                        + "?sign=" + cosSigner.getSign(), new ImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the default placeholder replaces the image and the caller is
                        // told, so loadFailListener must be non-null for these addresses.
                        photoView.setImageResource(R.drawable.waterfall_default_4x3);
                        PhotoPagerAdapter.this.loadFailListener.onLoadFailed();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap is set here from the callback on success.
                        photoView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else if (url.startsWith("http")){
                // These loads use the PHOTO style and do not report failures to loadFailListener.
                ImageLoadUtil.loadImage(photoView, url, ImageLoadUtil.ImageStyle.PHOTO);
            }else {
                ImageLoadUtil.loadImage(photoView, AppConfig.BASE_URL + url,
                        ImageLoadUtil.ImageStyle.PHOTO);
            }


            pages.add(photoView);
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The prebuilt view is removed from the container but stays in pages, so it can be added
        // again later.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The prebuilt view is added rather than a new one being made, so it must have no parent
        // at this point.
        container.addView(pages.get(position));
        ((PhotoView) pages.get(position)).setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // tapListener is used directly, so setOnImageTapListener must be called before any
                // photo is tapped.
                tapListener.onTap();
            }
        });
        return pages.get(position);
    }

    public void setOnImageTapListener(OnImageTapListener tapListener){
        this.tapListener = tapListener;
    }

    public interface  OnImageTapListener{
        void onTap();
    }

    /**
     * Called only when an /appPic image fails to load.
     */
    public interface OnLoadFailListener {
        void onLoadFailed();
    }
}
