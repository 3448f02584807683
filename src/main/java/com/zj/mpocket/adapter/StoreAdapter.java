/*
 * Lists branch stores in a RecyclerView with name, address, contact, phone and a coloured status
 * label. Binding fills the texts, maps the numeric status to a label and colour, then posts a task
 * that adjusts the name and icon layout once the name's line count is known. The row index stored
 * in the holder at bind time goes to the optional OnStoreClickListener on click. setStores only
 * swaps the list reference.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.BranchModel;
import com.zj.mpocket.utils.CommonUtil;

import java.util.List;

public class StoreAdapter extends  RecyclerView.Adapter{

    private List<BranchModel> stores;
    private Context context;

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.listener = listener;
    }
    private OnStoreClickListener listener;

    public interface OnStoreClickListener {
        void onStoreClick(int postion);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStoreViewHolder((StoreViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public StoreAdapter(Context context, List<BranchModel> stores){
        this.stores = stores;
        this.context = context;
    }

    public void setStores(List<BranchModel> stores){
        this.stores = stores;
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so plain full-width, wrap-content params are set on the
        // following lines.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_list, null);
        StoreViewHolder holder = new StoreViewHolder(view);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return holder;
    }

    public  void bindStoreViewHolder(final StoreViewHolder holder, final int position) {

        BranchModel store = stores.get(position);
        holder.position = position;
        holder.storeName.setText(store.getName());
        holder.address.setText(store.getAddr());
        holder.owner.setText(store.getContacts());
        holder.phone.setText(store.getTellphone());

        // Status 0, 3, 1 and 2 each set both a label and a fixed hex colour; any other value sets
        // neither.
        int status = store.getStatus();
        if (status == 0){
            holder.bindStatus.setText("审核通过");
            holder.bindStatus.setTextColor(Color.parseColor("#14A91C"));
        }else if (status == 3){
            holder.bindStatus.setText("审核不通过");
            holder.bindStatus.setTextColor(Color.parseColor("#EA5A1D"));
        }else if (status == 1){
            holder.bindStatus.setText("删除");
            holder.bindStatus.setTextColor(Color.parseColor("#807f7f"));
        }else if (status == 2){
            holder.bindStatus.setText("取消申请");
            holder.bindStatus.setTextColor(Color.parseColor("#ECCA31"));
        }

        // getLineCount only reflects the text after the TextView has been laid out, so the check
        // is posted to run after the layout pass instead of during bind.
        holder.storeName.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = holder.storeName.getLineCount();
                // Two lines give the icon a 3 dp top margin and the name a 4 dp left margin; one
                // line keeps the 4 dp left margin and centres the name vertically. Any other count
                // leaves the params untouched. Each call replaces the view's params entirely, so
                // any margin not set here becomes zero.
                if(lineCount == 2){
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams
                                                    (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.topMargin = CommonUtil.dip2px(context, 3);
                    holder.icon.setLayoutParams(lp1);

                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.leftMargin = CommonUtil.dip2px(context, 4);
                    holder.storeName.setLayoutParams(lp2);
                }else if(lineCount == 1){
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.leftMargin = CommonUtil.dip2px(context, 4);
                    holder.storeName.setLayoutParams(lp2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public int position;
        public TextView storeName;
        public TextView owner;
        public TextView phone;
        public TextView address;
        public TextView bindStatus;
        public ImageView icon;

        public StoreViewHolder(View view) {
            super(view);

            storeName = (TextView) view.findViewById(R.id.tv_store_name);
            owner = (TextView) view.findViewById(R.id.tv_owner);
            phone = (TextView) view.findViewById(R.id.tv_phone);
            address = (TextView) view.findViewById(R.id.tv_address);
            bindStatus = (TextView) view.findViewById(R.id.bind_status);
            icon = (ImageView) view.findViewById(R.id.iv_0);
            // The whole row is the click target, and the reported position is the one stored by
            // the last bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onStoreClick(position);
            }
        }
    }

}
