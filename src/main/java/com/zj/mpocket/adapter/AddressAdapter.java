/*
 * Shows a list of addresses, one text row per entry filled with its area name, and reports taps by
 * list position. Each holder remembers the position it was last bound to. Its click handler passes
 * that number to the listener set through setOnItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.Address;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    List<Address> addresses;
    private AddressClickListener listener;

    public AddressAdapter(Context context, List<Address> addresses) {
        this.addresses = addresses;
    }

    /**
     * Each holder is its own click listener. With no listener registered, taps are ignored.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView addressView;
        int position;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressView = (TextView)itemView.findViewById(R.id.tv_address);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
               listener.onItemClick(position);
            }
        }
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout's root size attributes, so the next line
        // gives the row full width and content height.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address,null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AddressViewHolder viewHolder = new AddressViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        Address address = addresses.get(position);
        holder.addressView.setText(address.getAreaName());
        // Stored so onClick can report which entry this holder now shows. It is rewritten on every
        // bind because holders are reused for other rows.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void setOnItemClickListener(AddressClickListener listener) {
        this.listener = listener;
    }

    public interface AddressClickListener {
        void onItemClick(int position);
    }

    /**
     * Swaps the backing list without notifying the adapter, so the RecyclerView redraws only after
     * a separate notify call.
     */
    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

}
