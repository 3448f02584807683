/*
 * Shows category names in a RecyclerView, draws the row at the selected index in a highlight color
 * and reports taps on a row to a registered listener as a row index. inflateHolder builds each row
 * from the item layout and makes the whole row clickable. bindItem stores the bound index in the
 * holder, so a tap reports whichever row the holder shows now. setSelectedPosition only stores the
 * index, so colors change only when rows are bound again.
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

// 主分类
public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied: getItemCount and bindItem read the caller's list directly, so
     * edits to it show only after the adapter is told to rebind.
     */
    List<String> categories;
    Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition;

    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {

        void onCategoryClick(int position);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        /**
         * Overwritten on every bind, because RecyclerView reuses holders for other rows.
         */
        public int position;

        public CategoryViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.classification);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onCategoryClick(position);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((CategoryViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent, viewType);
    }

    public CategoryAdapter(Context context, List<String> list) {
        categories = list;
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener lis) {
        listener = lis;
    }

    public CategoryViewHolder inflateHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the layout params of the XML root, so full-width
        // params are set by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_category, null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);


        return new CategoryViewHolder(view);
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        holder.position = position;

        // Both branches set a color because a recycled row keeps its old color. For example, with
        // selectedPosition 2, row 2 gets classification_checked and rows 0, 1 and 3 get
        // main_black.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.classification_checked));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.main_black));
        }

        holder.nameView.setText(categories.get(position));
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }


}
