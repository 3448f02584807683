/*
 * Shows a list of RegisterStoreInfo entries as single-line rows with each store's name. The list
 * is fixed at construction, and no setter or click listener exists.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.model.RegisterStoreInfo;

import java.util.List;

public class RegisterDialogAdapter extends RecyclerView.Adapter {

    private List<RegisterStoreInfo> stores;

    public RegisterDialogAdapter(List<RegisterStoreInfo> stores) {
        this.stores = stores;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params are supplied on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_register_dialog_cell,null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.position = position;
        RegisterStoreInfo info = stores.get(position);
        // A null entry skips binding, so the row keeps whatever text its recycled holder showed
        // before.
        if (info == null)
            return;
        viewHolder.tvName.setText(info.getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return stores == null?0:stores.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvName)
        TextView tvName;
        /**
         * Assigned on each bind, but no click handling in this adapter reads it.
         */
        public int position;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
