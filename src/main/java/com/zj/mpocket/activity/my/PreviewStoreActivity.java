/*
 * Builds a read-only preview of store content from a list of ContentModel entries passed in the
 * launching intent. initView inflates one vertical block per entry and fills it with a title,
 * images and description texts. Any part whose source value is empty is left out of the block.
 * Images are fetched by the shared ImageLoader singleton into a fixed target size with caching
 * turned off. The other overrides supply the layout, the title string, the back-button flag and a
 * menu id of 0.
 */
package com.zj.mpocket.activity.my;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.zj.mpocket.R;
import com.zj.mpocket.AppConfig;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.ContentModel;
import com.zj.mpocket.utils.CommonUtil;

import java.util.List;

@Deprecated
public class PreviewStoreActivity extends BaseActivity {

    /**
     * State set in initView before the loop: the loader singleton, the no-cache display options
     * and the target size used for every image.
     */
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    ImageSize imageSize;
    @BindView(R.id.llContain)
    LinearLayout llContain;

    @Override
    protected void initView() {
        // Caching is off in memory and on disk, so each preview downloads its images again.
        // RGB_565 decodes at 2 bytes per pixel with no alpha channel, half the memory of
        // ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).
                cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Target size passed to every displayImage call, 800 by 450 (a 16:9 ratio), which the
        // loader uses to decide how far to scale the decoded image down.
        imageSize = new ImageSize(800, 450);

        // The intent must carry a serializable List of ContentModel under 'contentsList'. The cast
        // is unchecked, and the loop calls size() on the result directly.
        List<ContentModel> contentsList = (List<ContentModel>) getIntent().getSerializableExtra("contentsList");

        imageLoader = ImageLoader.getInstance();
        for (int i = 0; i < contentsList.size(); i++) {
            ContentModel contentModel = contentsList.get(i);
            // Each entry gets its own container. Children are added in a fixed order: title, title
            // image, first description, its image, second description, its image.
            LinearLayout llStore = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_store, null);
            if (!CommonUtil.isEmpty(contentModel.getTitle())) {
                LinearLayout llTitle = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_title_textview, null);
                TextView textView = (TextView) llTitle.findViewById(R.id.textView);
                textView.setText(contentModel.getTitle());
                llStore.addView(llTitle);
            }
            if (!CommonUtil.isEmpty(contentModel.getTitle_url())) {
                LinearLayout llImageView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_store_image, null);
                ImageView imageView = (ImageView) llImageView.findViewById(R.id.imageView);
                // The model holds a path that is appended to AppConfig.IMAGE_BASE_URL. The load
                // runs asynchronously, and no loading or progress listener is attached.
                imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + contentModel.getTitle_url(),
                        new ImageViewAware(imageView), displayOptions, imageSize, null, null);
                llStore.addView(llImageView);
            }

            if (!CommonUtil.isEmpty(contentModel.getTitle_desc1())) {
                LinearLayout llStoreDesc = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_title_des, null);
                TextView textView = (TextView) llStoreDesc.findViewById(R.id.textView);
                textView.setText(contentModel.getTitle_desc1());
                llStore.addView(llStoreDesc);
            }
            // Same image step as the title image, here for the first description image.
            if (!CommonUtil.isEmpty(contentModel.getTitle_desc_url1())) {
                String imageUrl = contentModel.getTitle_desc_url1();
                LinearLayout llImageView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_store_image, null);
                ImageView imageView = (ImageView) llImageView.findViewById(R.id.imageView);
                imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + imageUrl, new ImageViewAware(imageView),
                        displayOptions, imageSize, null, null);
                llStore.addView(llImageView);
            }
            if (!CommonUtil.isEmpty(contentModel.getTitle_desc2())) {
                LinearLayout llStoreDesc2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_title_des, null);
                TextView textView2 = (TextView) llStoreDesc2.findViewById(R.id.textView);
                textView2.setText(contentModel.getTitle_desc2());
                llStore.addView(llStoreDesc2);
            }
            // Same image step again, for the second description image.
            if (!CommonUtil.isEmpty(contentModel.getTitle_desc_url2())) {
                String imageUrl2 = contentModel.getTitle_desc_url2();
                LinearLayout llImageView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_store_image, null);
                ImageView imageView = (ImageView) llImageView.findViewById(R.id.imageView);
                imageLoader.displayImage(AppConfig.IMAGE_BASE_URL + imageUrl2, new ImageViewAware(imageView),
                        displayOptions, imageSize, null, null);
                llStore.addView(llImageView);
            }


            // Containers are appended to llContain in list order, so an empty list leaves the
            // screen with no content blocks.
            llContain.addView(llStore);

        }
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_store;
    }

    @Override
    protected int getTitleRes() {
        return R.string.preview_store;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

}
