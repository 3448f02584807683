/*
 * Shows two bank lists in one RecyclerView, cooperative banks first and non-cooperative banks
 * after. The first row of each part also shows a section heading. getItemCount and
 * bindBankViewHolder must agree on this layout: when one list is empty, its section still takes
 * one row, which shows the heading and the text "暂无数据" (no data). Each holder keeps the position
 * it was last bound to. A tap on its click area passes that position to the registered
 * OnBankClickListener.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.BankPoint;

import java.util.List;

public class BankPointAdapter extends RecyclerView.Adapter {

    /**
     * Both lists are read on every bind and every count, so neither may be null.
     */
    List<BankPoint> nonCooperativeBanks, cooperativeBanks;
    private OnBankClickListener listener;

    public BankPointAdapter(List<BankPoint> nonCooperativeBanks, List<BankPoint> cooperativeBanks){
        this.nonCooperativeBanks = nonCooperativeBanks;
        this.cooperativeBanks = cooperativeBanks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankViewHolder(parent, viewType);
    }

    public BankViewHolder createBankViewHolder(ViewGroup parent, int viewType){
        // Rows are inflated without a parent, so the full-width layout params are set here by
        // hand.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, null);
        view.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT ));
        BankViewHolder bankViewholder = new BankViewHolder(view);
        return bankViewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBankViewHolder((BankViewHolder) holder, position);
    }

    /**
     * Rows map to lists as follows, with the headings "合作银行" (cooperative banks) and "非合作银行"
     * (non-cooperative banks) on the first row of each part. With 2 cooperative and 3
     * non-cooperative banks there are 5 rows. Rows 0 and 1 show cooperative[0] and [1]. Row 2
     * shows the second heading with nonCooperative[0]. Rows 3 and 4 show nonCooperative[1] and
     * [2].
     */
    public void bindBankViewHolder(BankViewHolder holder, int position){
        int cooperativeSize = cooperativeBanks.size();
        int nonCooperativeSize = nonCooperativeBanks.size();
        // Stored so the holder's click handler can report which row was tapped.
        holder.position = position;
        if (cooperativeSize > 0){
            if (nonCooperativeSize > 0){
                if (position == 0) {
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("合作银行");
                    // Cooperative rows show getBank_type, while non-cooperative rows show
                    // getBank_name.
                    holder.bankName.setText(cooperativeBanks.get(position).getBank_type());
                }else if (position < cooperativeSize){
                    holder.bankType.setVisibility(View.GONE);
                    holder.bankName.setText(cooperativeBanks.get(position).getBank_type());
                }else if (position == cooperativeSize){
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("非合作银行");
                    holder.bankName.setText(nonCooperativeBanks.get(position - cooperativeSize).getBank_name());
                }else if (position > cooperativeSize){
                    holder.bankType.setVisibility(View.GONE);
                    holder.bankName.setText(nonCooperativeBanks.get(position - cooperativeSize).getBank_name());
                }
            }else {
                if (position == 0) {
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("合作银行");
                    holder.bankName.setText(cooperativeBanks.get(position).getBank_type());
                }else if (position < cooperativeSize){
                    holder.bankType.setVisibility(View.GONE);
                    holder.bankName.setText(cooperativeBanks.get(position).getBank_type());
                    holder.clickArea.setVisibility(View.VISIBLE);
                }else if (position == cooperativeSize){
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("非合作银行");
                    holder.bankName.setText("暂无数据");
                }
            }
        }else {
            if (nonCooperativeBanks.size() > 0){
                if (position == 0){
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("合作银行");
                    holder.bankName.setText("暂无数据");
                }else if (position == 1){
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("非合作银行");
                    holder.bankName.setText(nonCooperativeBanks.get(position - 1).getBank_name());
                }else{
                    holder.bankType.setVisibility(View.GONE);
                    holder.bankName.setText(nonCooperativeBanks.get(position - 1).getBank_name());
                }
            }else {
                if (position == 0){
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("合作银行");
                    holder.bankName.setText("暂无数据");
                }else {
                    holder.bankType.setVisibility(View.VISIBLE);
                    holder.bankType.setText("非合作银行");
                    holder.bankName.setText("暂无数据");
                }
            }
        }

    }

    /**
     * Must match bindBankViewHolder, which adds one extra row per empty section. When both lists
     * have entries, the headings sit on data rows and no rows are added.
     */
    @Override
    public int getItemCount() {
        if (cooperativeBanks.size() != 0){
            if (nonCooperativeBanks.size() == 0){
                return cooperativeBanks.size() + 1;
            }
            return nonCooperativeBanks.size() + cooperativeBanks.size();
        }else {
            if (nonCooperativeBanks.size() == 0){
                return 2;
            }
            return nonCooperativeBanks.size() + 1;
        }
    }

    public void setOnBankClickListener(OnBankClickListener listener){
        this.listener = listener;
    }

    /**
     * Only the list references are replaced, so the caller must notify the adapter for rows to be
     * rebound.
     */
    public void setBanks(List<BankPoint> nonCooperativeBanks, List<BankPoint> cooperativeBanks){
        this.nonCooperativeBanks = nonCooperativeBanks;
        this.cooperativeBanks = cooperativeBanks;
    }

    class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView bankName, bankType;
        public int position;
        public LinearLayout clickArea;

        public BankViewHolder(View itemView) {
            super(itemView);
            bankName = (TextView) itemView.findViewById(R.id.bank_name);
            bankType = (TextView) itemView.findViewById(R.id.bank_type);
            clickArea = (LinearLayout) itemView.findViewById(R.id.ll_click);
            clickArea.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if (listener != null){
                listener.onBankClick(position);
            }
        }
    }

    public interface OnBankClickListener{
        void onBankClick(int position);
    }
}
