/*
 * Lists loan application records in a RecyclerView, mapping each record's review result code to a
 * status line, a status icon and, for some codes, an amount line. Each holder remembers the amount
 * view's visibility as inflated and restores it on every bind. Forcing the view visible for one
 * record therefore does not leak into the next record shown in that holder. A tap anywhere on a
 * row reports the row's last bound position to the optional listener, and a null list yields zero
 * rows.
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
import com.zj.mpocket.model.LoanRecordInfo;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class LoanRecordAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; setLoans replaces it without notifying the RecyclerView.
     */
    private List<LoanRecordInfo> loans;
    private Context context;
    private OnLoanClickListener listener;

    public interface OnLoanClickListener {
        public void onItemClick(int position);
    }

    public void setListener(OnLoanClickListener listener) {
        this.listener = listener;
    }

    public LoanRecordAdapter(Context context, List<LoanRecordInfo> loans) {
        this.loans = loans;
        this.context = context;
    }

    public void setLoans(List<LoanRecordInfo> loans) {
        this.loans = loans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // There is no parent at inflation, so the full-width (-1) and wrap-height (-2) params are
        // applied on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_loan_history_rong, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new LoanRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanRecordHolder lHolder = (LoanRecordHolder) holder;
        lHolder.position = position;
        LoanRecordInfo info = loans.get(position);
        lHolder.productName.setText(info.getProduct_name());
        // The raw create time goes through StringUtil.formatTimeStamp before it is displayed.
        lHolder.createTime.setText(StringUtil.formatTimeStamp(info.getCreate_time()));
        // Resets the view to the layout default first. Only code 3 forces it visible, and without
        // this reset a reused holder would keep showing a previous record's amount.
        lHolder.loanAmount.setVisibility(lHolder.amountVisibility);

        // Codes 0 and 2 are accepted, 1 and 4 rejected, 3 disbursed and 5 under approval. Codes 0
        // and 3 fill the amount text; 0 leaves visibility at the layout default. For example,
        // result 3 with amount 5000 shows the disbursed label, the line '放款金额：¥5000' and the
        // loan_over icon.
        if (info.getReview_result().equals("0")) {
            lHolder.stateText.setText("申请状态: 受理申请");
            lHolder.statusImage.setImageResource(R.drawable.my_loan_rong_item);
            lHolder.loanAmount.setText("贷款金额：¥" + info.getReview_loan_amt());
        } else if (info.getReview_result().equals("1")) {
            lHolder.stateText.setText("申请状态: 已拒绝");
            lHolder.statusImage.setImageResource(R.drawable.loan_refuse);
        } else if (info.getReview_result().equals("2")) {
            lHolder.stateText.setText("申请状态: 受理申请");
            lHolder.statusImage.setImageResource(R.drawable.my_loan_rong_item);
        } else if (info.getReview_result().equals("3")) {
            lHolder.stateText.setText("申请状态: 已放款");
            lHolder.loanAmount.setVisibility(View.VISIBLE);
            lHolder.loanAmount.setText("放款金额：¥" + info.getReview_loan_amt());
            lHolder.statusImage.setImageResource(R.drawable.loan_over);
        } else if (info.getReview_result().equals("4")) {
            lHolder.stateText.setText("申请状态: 已拒绝");
            lHolder.statusImage.setImageResource(R.drawable.loan_refuse);
        } else if (info.getReview_result().equals("5")) {
            lHolder.stateText.setText("申请状态: 贷款审批");
            lHolder.statusImage.setImageResource(R.drawable.my_loan_rong_item);
        } else {
            lHolder.stateText.setText("");
            lHolder.statusImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return loans == null ? 0 : loans.size();
    }

    class LoanRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public TextView productName, createTime, loanAmount, stateText;
        public ImageView statusImage;
        /**
         * Visibility of loanMoney as inflated, captured once per holder before any bind can change
         * it.
         */
        private int amountVisibility;

        public LoanRecordHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.loanText);
            createTime = (TextView) itemView.findViewById(R.id.loanTime);
            loanAmount = (TextView) itemView.findViewById(R.id.loanMoney);
            amountVisibility = loanAmount.getVisibility();
            stateText = (TextView) itemView.findViewById(R.id.loan_state);
            statusImage = (ImageView) itemView.findViewById(R.id.loan_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
