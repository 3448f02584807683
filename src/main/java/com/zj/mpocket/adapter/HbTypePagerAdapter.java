/*
 * Supplies a ViewPager with exactly two pages built from one layout. Position 0 and position 1
 * pick different image, title and content resources. A tap on a page's button is reported, with
 * that page's position, to the optional HbTypeClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;

public class HbTypePagerAdapter extends PagerAdapter {

    private Context context;

    public HbTypeClickListener listener;

    public void setListener(HbTypeClickListener listener) {
        this.listener = listener;
    }

    public HbTypePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem, so the container does not keep pages the
        // ViewPager has released.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hb_create_type, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // Each choice below tests only for position 0; any other position gets the second set of
        // resources.
        imageView.setImageResource(position == 0 ? R.drawable.img_hb_type_back : R.drawable.img_hb_type_share);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(position == 0 ? R.string.member_hb_create_0 : R.string.member_hb_create_1);

        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(position == 0 ? R.string.member_hb_create_info_share : R.string.member_hb_create_info_fan);

        View btn = view.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after the pages exist still
                // takes effect.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public interface HbTypeClickListener {
        void onItemClick(int position);
    }
}
