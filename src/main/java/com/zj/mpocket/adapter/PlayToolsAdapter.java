/*
 * Shows a checkable list of playback tools in a RecyclerView, where each checkbox mirrors its
 * model's "ON"/"OFF" play status. When the user toggles a box while a listener is set, the model's
 * status is updated in place and the listener gets the row position. The change listener set on
 * each bind reads the holder's current position.
 */
package com.zj.mpocket.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.PlayToolsModel;

import java.util.ArrayList;
import java.util.List;

public class PlayToolsAdapter extends RecyclerView.Adapter {

    public List<PlayToolsModel> tools;
    private OnToolCheckedListener listener;

    public PlayToolsAdapter(ArrayList<PlayToolsModel> tools){
        this.tools = tools;
    }

    /**
     * Only the list reference is replaced, so the caller must notify the adapter.
     */
    public void setTools(List<PlayToolsModel> tools){
        this.tools = tools;
    }

    public void setOnToolCheckedListener(OnToolCheckedListener listener){
        this.listener = listener;
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createToolViewHolder(parent, viewType);
    }

    @SuppressLint("InflateParams")
    public PlayToolViewHolder createToolViewHolder(ViewGroup parent, int viewType){
        // Inflated without a parent, which the lint suppression covers, so full-width params are
        // set explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_push_adapter, null);
        view.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        PlayToolViewHolder toolViewHolder = new PlayToolViewHolder(view);
        return toolViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {

        bindToolViewHolder((PlayToolViewHolder) holder, position);
    }

    public void bindToolViewHolder(final PlayToolViewHolder holder, @SuppressLint("RecyclerView") final int position){
        holder.position = position;
        holder.nameText.setText(tools.get(position).getRoleName());
        // Cleared first so that setting the checked state of a reused holder does not fire the
        // previous row's listener and rewrite that row's model.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only exactly "ON" checks the box; any other status, such as "OFF" or "on", leaves it
        // unchecked. getPlayStatus must be non-null.
        if (tools.get(position).getPlayStatus().equals("ON")){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no listener set, the box still toggles on screen but the model is left
                // unchanged.
                if (listener != null){
                    if (isChecked){
                        // Uses holder.position rather than the captured position, so it names the
                        // row this holder shows now.
                        tools.get(holder.position).setPlayStatus("ON");
                    }else {
                        tools.get(holder.position).setPlayStatus("OFF");
                    }
                    listener.onToolChecked(holder.position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public class PlayToolViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private CheckBox checkBox;
        private int position;
        private PlayToolViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);
        }
    }

    /**
     * Receives the position whose model status was just updated.
     */
    public interface OnToolCheckedListener{
        void onToolChecked(int position);
    }
}
