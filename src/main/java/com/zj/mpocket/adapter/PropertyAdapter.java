/*
 * Lists selectable properties in a RecyclerView, each row showing a name and its price difference.
 * bindProperty records the row index in the holder. A tap forwards that index to the optional
 * OnPropertyClickListener and then stores it in selected.
 */
package com.zj.mpocket.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.Property;

import java.util.List;

public class PropertyAdapter extends RecyclerView.Adapter {
    Context context;
    List<Property> properties;
    /**
     * Index of the last tapped row. It starts at 0 and changes only on a tap made while a listener
     * is set.
     */
    int selected;

    private OnPropertyClickListener listener;

    public interface OnPropertyClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnPropertyClickListener listener) {
        this.listener = listener;
    }

    public PropertyAdapter(Context context, List<Property> properties) {
        this.properties = properties;
        this.context = context;
    }

    public PropertyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated from the adapter's context without a parent, so the full-width, content-height
        // params set next apply.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View rootView = inflater.inflate(R.layout.add_order_propertys, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PropertyViewHolder(rootView);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void bindProperty(PropertyViewHolder holder, int position) {
        holder.position = position;
        holder.nameText.setText(this.properties.get(position).getName());
        // getDifference is shown exactly as returned, with no formatting.
        holder.priceText.setText(this.properties.get(position).getDifference());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProperty((PropertyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.properties.size();
    }

    class PropertyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;

        public TextView nameText;
        public TextView priceText;

        public PropertyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_content);
            priceText = (TextView) itemView.findViewById(R.id.sale_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
                // Set after the listener returns, so a listener that reads selected during the
                // callback still sees the previous value.
                selected = this.position;
            }
        }
    }
}
