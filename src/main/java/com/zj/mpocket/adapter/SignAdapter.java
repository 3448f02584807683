/*
 * Lists sign-in records. Each row shows the current user's store name, the sign-in time, a device
 * serial number, and an image that appears only for status "2". The store name is read from saved
 * preferences on every bind, so all rows show the same name. Taps report the holder's last bound
 * position to the public listener field set through setOnItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.SignModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> {
    public List<SignModel> signs;
    public Context context;

    class SignViewHolder extends RecyclerView.ViewHolder {
        public TextView storeNameView;
        public TextView bindTimeView;
        public TextView toolsIdsView;
        public ImageView signImageView;
        public int position;

        public SignViewHolder(View itemView) {
            super(itemView);
            storeNameView = (TextView)itemView.findViewById(R.id.store_name);
            bindTimeView = (TextView)itemView.findViewById(R.id.bind_time);
            toolsIdsView = (TextView)itemView.findViewById(R.id.tools_ids);
            signImageView = (ImageView)itemView.findViewById(R.id.sign_img);

            // The handler reads the holder's position field at tap time, so a reused row reports
            // the entry it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //item点击事件
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public SignAdapter(Context context, List<SignModel> signs) {
        this.context = context;
        this.signs = signs;
    }

    public void setOnItemClickListener(SignItemClickListener listener) {
        this.listener = listener;
    }
    public SignItemClickListener listener;
    public interface SignItemClickListener {
        void onItemClick(int position);
    }

    public void setSigns(List<SignModel> signs) {
        // A null or empty list is ignored and the previous records stay in place, so this cannot
        // empty the list. It also does not notify the adapter.
        if (signs == null || signs.size() <= 0) {
            return;
        }
        this.signs = signs;
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the adapter's context, not the parent's. With no parent the root size
        // attributes are dropped, so full width and content height are set next.
        View itemView = LayoutInflater.from(context).inflate(R.layout.signin_adapter,null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SignViewHolder signViewHolder = new SignViewHolder(itemView);
        return signViewHolder;
    }

    @Override
    public void onBindViewHolder(SignViewHolder holder, int position) {
        holder.position = position;
        // Read from the "user_info_gd_pu" preferences under "user_store_name". A missing value
        // gives null, which leaves the view empty.
        String userStoreName = SharedPrefsUtil.getString2(context, "user_info_gd_pu",
                Context.MODE_PRIVATE, "user_store_name", null);
        holder.storeNameView.setText(userStoreName);
        String signinTime = signs.get(position).getSigninTime();
        holder.bindTimeView.setText("签到时间：" + signinTime);
        String snNo = signs.get(position).getSnNo();
        holder.toolsIdsView.setText("设备ID号：" +snNo);

        String status = signs.get(position).getStatus();
        // The status must be non-null, since equals is called on it. Any value other than "2"
        // hides the image, so a reused row never keeps it from an earlier record.
        if (status.equals("2")) {
            holder.signImageView.setVisibility(View.VISIBLE);
        }else {
            holder.signImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

}
