/*
 * Backs a ListView of merchant info tiles. Each tile has a caption and either a remote photo or a
 * model-supplied default image with a tip shown. Views are recycled through a tag holding the
 * three child views, and a null model list counts as zero items.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.mpocket.AppConfig;
import com.zj.mpocket.R;
import com.zj.mpocket.model.MerInfoImageModel;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

/**
 * 自定义BaseAdapter适配器
 */
public class MerInfoImageAdapter extends BaseAdapter {

    Context context;
    List<MerInfoImageModel> models;
    LayoutInflater inflater;

    /**
     * Delegates to getModel, so out-of-range positions throw instead of returning null.
     */
    @Override
    public Object getItem(int i) {
        return getModel(i);
    }

    // 带参数的构造函数
    public MerInfoImageAdapter(Context context, List<MerInfoImageModel> models) {
        this.context = context;
        this.models = models;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获得数据集的数目
     */
    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for an item.
        return models == null ? 0 : models.size();
    }

    /**
     * 根据position得到数据
     */
    public MerInfoImageModel getModel(int p) {
        return models.get(p);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // 定义一个内部类保存对象
    static class MerInfoHolder {
        ImageView imageView;
        TextView textView;
        TextView tipView;
    }

    /**
     * 对于ListView的每一项
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 给对象赋值
        MerInfoHolder holder;
        // 自定义对象
        MerInfoImageModel model;
        // 返回值view
        View view;
        if (convertView == null) {
            holder = new MerInfoHolder();
            // 如果listView里没有可以复用的子view,那么根据定义好的layout_merinfo_item.xml创建
            view = inflater.inflate(R.layout.layout_merinfo_item, null);
            // 获取子view中的UI组件
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.textView = (TextView) view.findViewById(R.id.textView);
            holder.tipView = (TextView) view.findViewById(R.id.tvTip);
            // 保存以上组件
            view.setTag(holder);
        } else {
            // 如果有缓存,则直接使用它中的组件
            holder = (MerInfoHolder) convertView.getTag();
            view = convertView;
        }

        model = models.get(position);
        holder.textView.setText(model.getText());
        // Both branches set the tip's visibility because views are recycled. A blank URL shows the
        // tip and the model's default drawable resource.
        if (StringUtil.isBlank(model.getImgUrl())) {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(model.getImgdf());
        } else {
            holder.tipView.setVisibility(View.GONE);
            // The model's URL gets AppConfig.IMAGE_BASE_URL prepended; for example, 'a.jpg' loads
            // from the base URL followed by 'a.jpg'.
            ImageLoadUtil.loadImage(holder.imageView, AppConfig.IMAGE_BASE_URL + model.getImgUrl(), ImageLoadUtil.ImageStyle.PHOTO);
        }
        // 返回一个View
        return view;
    }
}
