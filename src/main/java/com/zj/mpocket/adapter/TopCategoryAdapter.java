/*
 * Shows category names as one text row each and reports taps by position. The holder stores the
 * position it was last bound to, and its click handler passes that number to the listener set
 * through setOnItemClickListener. With no listener set, taps are ignored.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.R;

import java.util.List;

public class TopCategoryAdapter extends RecyclerView.Adapter<TopCategoryAdapter.CategoryViewHolder> {

    List<String> categories;//分类
    Context context;
    private CategoryClickListener listener;

    class CategoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView nameView;
        public int position;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.classification);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public TopCategoryAdapter(Context context, List<String> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the adapter's context with no parent, so the root size attributes are
        // lost; full width and content height are set on the next line.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_top_category, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(itemView);
        return categoryViewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Rewritten on every bind because holders are reused for other rows.
        holder.position = position;
        String name = categories.get(position);
        holder.nameView.setText(name);
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor. That list must be non-null, and changes to it
        // show only after a notify call.
        return categories.size();
    }

    public void setOnItemClickListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public interface CategoryClickListener {
        void onItemClick(int position);
    }

}
