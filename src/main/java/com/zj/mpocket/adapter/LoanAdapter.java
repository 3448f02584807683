/*
 * Shows loan products in a RecyclerView: each row gets a name, an optional maximum amount, a
 * description with a fixed fallback text, and a product image loaded from a URL or replaced by a
 * placeholder. The list is held by reference and may be null, which counts as zero rows. Each
 * holder records the position it was last bound to. A tap on the holder's container reports that
 * position to the registered click listener, if there is one.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.LoanInfoModel;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.StringUtil;

import java.util.List;

public class LoanAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied. setLoans swaps it without notifying the RecyclerView, so the
     * caller must trigger the refresh.
     */
    private List<LoanInfoModel> loans;
    private Context context;
    private OnLoanClickListener listener;

    public interface OnLoanClickListener {
        public void onItemClick(int position);
    }

    public void setListener(OnLoanClickListener listener) {
        this.listener = listener;
    }

    public LoanAdapter(Context context, List<LoanInfoModel> loans) {
        this.loans = loans;
        this.context = context;
    }

    public void setLoans(List<LoanInfoModel> loans) {
        this.loans = loans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflated without a parent, so layout params are set by hand: -1 makes the row fill the
        // width and -2 wraps its height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_loan, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new LoanHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanHolder lHolder = (LoanHolder) holder;
        // Stored so the holder's click handler can report which row was tapped; it is the index as
        // of this bind.
        lHolder.position = position;
        LoanInfoModel info = loans.get(position);
        lHolder.nameView.setText(info.getName());

        // Both branches set visibility because holders are reused: a view hidden for a blank
        // amount must reappear for a later item that has one.
        if (!StringUtil.isBlank(info.getLoan_product_max_amt())) {
            lHolder.moneyView.setVisibility(View.VISIBLE);
            lHolder.moneyView.setText(info.getLoan_product_max_amt());
        } else {
            lHolder.moneyView.setVisibility(View.GONE);
        }
        if (!StringUtil.isBlank(info.getLoan_description())) {
            lHolder.contentView.setText(info.getLoan_description());
        } else {
            lHolder.contentView.setText("不止于贷，更精于快");
        }
        // A blank URL shows the empty-list image. Otherwise the image loads from the URL, with
        // loan_seat as the placeholder.
        if (!StringUtil.isBlank(info.getLoan_product_url())) {
            ImageLoadUtil.loadImageNoMemory(lHolder.productImage,
                    info.getLoan_product_url(), R.drawable.loan_seat);
        } else {
            lHolder.productImage.setImageResource(R.drawable.loan_list_nothing);
        }
    }

    @Override
    public int getItemCount() {
        return loans == null ? 0 : loans.size();
    }

    class LoanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int position;
        public TextView nameView, contentView, moneyView;
        public ImageView productImage;
        public RelativeLayout container;

        public LoanHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.loan_name);
            contentView = (TextView) itemView.findViewById(R.id.loan_content);
            moneyView = (TextView) itemView.findViewById(R.id.loan_money);
            productImage = (ImageView) itemView.findViewById(R.id.img_loan);
            container = (RelativeLayout) itemView.findViewById(R.id.rll_all);
            // Only this container is clickable, not the whole item view.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
