/*
 * Feeds a list widget the package items of a hot-sale entry, one row per SaleModel, and reports
 * delete taps by position. setData replaces the list and redraws. The listener has to change the
 * list itself, then call setData or a notify, before the row disappears.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.SaleModel;

import java.util.List;

/**
 * The package items of a hot-sale item (name, count, price), each with a delete button that
 * hands its position to the OnItemDeleteListener.
 */
public class HotSaleAddAdapter extends BaseAdapter {
    private Context context;
    private List<SaleModel> saleModels;
    private OnItemDeleteListener listener;

    public HotSaleAddAdapter(Context context, List<SaleModel> saleModels) {
        this.context = context;
        this.saleModels = saleModels;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public void setData(List<SaleModel> saleModels) {
        this.saleModels = saleModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setData(null) shows no rows and getItem or getView is
        // never asked for a position.
        return saleModels == null ? 0 : saleModels.size();
    }

    @Override
    public Object getItem(int position) {
        return saleModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; its views are looked up again on each call rather
            // than kept in a holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_hotsale_add_item, null);
        }
        SaleModel model = saleModels.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(model.getNum());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + model.getPrice());
        // The listener is set again on every call, so a recycled row reports its current position,
        // not the one it was built for.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
