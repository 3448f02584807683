/*
 * Lists merchants in a RecyclerView, each row showing the name and a combined address. Tapping a
 * row hands its bound position to the OnMerchantClickListener. Later calls can replace the list
 * only with a non-empty one.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.MerchantInfo;

import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter {

    private List<MerchantInfo> merchants;
    private Context context;
    private OnMerchantClickListener listener;

    public MerchantAdapter(Context context, List<MerchantInfo> merchants){
        this.context = context;
        this.merchants  = merchants;
    }

    public void setOnMerchantClickListener(OnMerchantClickListener listener){
        this.listener = listener;
    }

    /**
     * Null or empty input leaves the current list in place, and the caller must notify the adapter
     * after a replacement.
     */
    public void setMerchants(List<MerchantInfo> merchants){
        if (merchants == null || merchants.size() <= 0){
            return;
        }else {
            this.merchants = merchants;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so full-width params are set explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.choose_adapter, null);
        view.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT ));
        MerchantViewHolder holder = new MerchantViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchantViewHolder merchantViewHolder = (MerchantViewHolder) holder;
        // Read later by the row's click handler.
        merchantViewHolder.position = position;
        merchantViewHolder.merchantName.setText(merchants.get(position).getMerchantName());
        // Province, city, area and street are joined in that order with no separator between them.
        merchantViewHolder.shopAddress.setText(merchants.get(position).getProvince()
                + merchants.get(position).getCity()
                + merchants.get(position).getArea()
                + merchants.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    class MerchantViewHolder extends RecyclerView.ViewHolder{

        private TextView merchantName, shopAddress;
        int position;
        private RelativeLayout itemLayout;
        public MerchantViewHolder(View itemView) {
            super(itemView);
            merchantName = (TextView) itemView.findViewById(R.id.shop_name);
            shopAddress = (TextView) itemView.findViewById(R.id.shop_address);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_rel);
            // The listener is used directly, so setOnMerchantClickListener must be called before
            // any row is tapped.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMerchantClick(position);
                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped merchant.
     */
    public interface OnMerchantClickListener{
        void onMerchantClick(int position);
    }
}
