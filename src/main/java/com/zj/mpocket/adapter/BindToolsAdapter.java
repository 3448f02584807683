/*
 * Lists bound devices in a RecyclerView. Each row shows the type name, device ID and bind time,
 * plus either a sound button or an unbind button chosen by machine type. Taps on those buttons
 * report the row's last bound position to a BindToolsActionListener, and nothing happens until one
 * is set.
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
import com.zj.mpocket.model.BindToolsMode;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import java.util.List;

public class BindToolsAdapter extends RecyclerView.Adapter {

    private BindToolsActionListener listener;
    public List<BindToolsMode> bindTools;
    public Context context;

    public BindToolsAdapter(Context context, List<BindToolsMode> bindTools){
        this.context = context;
        this.bindTools = bindTools;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindToolsViewHolder(parent, viewType);
    }

    /**
     * Null or empty input is ignored and the current list is kept. A non-empty list replaces it,
     * and the caller must then notify the adapter.
     */
    public void setBindTools(List<BindToolsMode> bindTools){
        if (bindTools == null || bindTools.size() <= 0){
            return;
        }

        this.bindTools = bindTools;
    }

    public BindToolsViewHolder createBindToolsViewHolder(ViewGroup parent, int viewType){
        // Inflated from the constructor's context without a parent, hence the explicit full-width
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.jtools_adapter, null);
        view.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT ));
        BindToolsViewHolder abnormalViewHolder = new BindToolsViewHolder(view);
        return abnormalViewHolder;
    }

    public void setOnBindToolsClickListener(BindToolsActionListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBindToolsViewHolder((BindToolsViewHolder) holder, position);
    }

    public void bindBindToolsViewHolder(BindToolsViewHolder holder, int position){
        // Saved here for the button click handlers, which read it only when a button is clicked.
        holder.position = position;
        holder.storeName.setText(bindTools.get(position).getTypeName());
        // When CommonUtil.isEmpty judges the ID or time empty, only the label prefix is shown.
        holder.toolsIds.setText("设备ID号:" + (CommonUtil.isEmpty(bindTools.get(position).getSnNo())
                ? "" : bindTools.get(position).getSnNo()));
        holder.bindTime.setText("绑定时间:" + (CommonUtil.isEmpty(bindTools.get(position).getEditTime())
                ? "" : bindTools.get(position).getEditTime()));
        // The exact types "80", "VB76" and "VB73", or any type starting with ZKC, MD702, NS20 or
        // ALI_IOT, get the sound button instead of the unbind button. For example, "NS20X" shows
        // sound and "VB75" shows unbind. getMachineType must be non-null.
        if (bindTools.get(position).getMachineType().equals("80") ||
                bindTools.get(position).getMachineType().equals("VB76")
                || bindTools.get(position).getMachineType().equals("VB73")
                || bindTools.get(position).getMachineType().startsWith("ZKC")
                || bindTools.get(position).getMachineType().startsWith("MD702")||
                bindTools.get(position).getMachineType().startsWith("NS20")|| bindTools.get(position).getMachineType().startsWith("ALI_IOT") ){
            // Both visibilities are set in each branch because holders are reused across rows of
            // either kind.
            holder.soundButton.setVisibility(View.VISIBLE);
            holder.unbindButton.setVisibility(View.GONE);
        }else {
            holder.soundButton.setVisibility(View.GONE);
            holder.unbindButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return bindTools.size();
    }

    class BindToolsViewHolder extends RecyclerView.ViewHolder{

        public TextView storeName, bindTime, bankName,
                toolsIds, unbindButton, soundButton;
        public int position;

        public BindToolsViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            bindTime = (TextView) itemView.findViewById(R.id.bind_time);
            bankName = (TextView) itemView.findViewById(R.id.bank_name);
            toolsIds = (TextView) itemView.findViewById(R.id.tools_ids);
            unbindButton = (TextView) itemView.findViewById(R.id.unbind);
            soundButton = (TextView) itemView.findViewById(R.id.sound);

            // Each listener is attached once per holder and reads position at click time, so it
            // follows the holder through rebinding.
            unbindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onUnbindClick(position);
                    }
                }
            });

            soundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // The clicked view is passed along with the row position.
                        listener.onSoundClick(v, position);
                    }
                }
            });

        }
    }

    public interface BindToolsActionListener{
        void onUnbindClick(int position);
        void onSoundClick(View v, int position);
    }
}
