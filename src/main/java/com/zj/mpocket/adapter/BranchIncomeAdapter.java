/*
 * Lists branch stores with name, address, settled amount and a count, and marks the row whose
 * branch id matches the merchant id saved for the user. The merchant id is read once when the
 * adapter is built, so every bind compares against that one value. Taps on a row's item layout are
 * forwarded, with the row's last bound position, to the listener set through
 * setOnItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.BranchIncomeModel;
import com.zj.mpocket.utils.SharedPrefsUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class BranchIncomeAdapter extends RecyclerView.Adapter<BranchIncomeAdapter.BranchIncomeViewHolder> {

    private List<BranchIncomeModel> branches;
    private BranchItemClickListener listener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Context context;

    /**
     * Read from the "user_info_gd_pu" preferences under "merchant_id". It stays null when nothing
     * is stored, and then no row gets the head marker.
     */
    String merchantId;

    public BranchIncomeAdapter(List<BranchIncomeModel> branches, Context context) {
        this.branches = branches;
        this.context = context;
        merchantId = SharedPrefsUtil.getString2(context, "user_info_gd_pu", Context.MODE_PRIVATE,
                "merchant_id", null);
    }

    /**
     * Replaces the list without notifying; a notify call is needed before the new rows appear.
     */
    public void setBranches(List<BranchIncomeModel> branches) {
        this.branches = branches;
    }

    class BranchIncomeViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
        public RelativeLayout zeroLayout;
        public TextView timeView;
        public ImageView calendarView;
        public TextView moneyView;
        public TextView numView;
        public TextView storeNameView;
        public TextView addressView;
        public RelativeLayout itemLayout;
        public ImageView storeHeadView;
        public int position;

        public BranchIncomeViewHolder(View itemView) {
            super(itemView);
            zeroLayout = (RelativeLayout)itemView.findViewById(R.id.zero_layout);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            calendarView = (ImageView)itemView.findViewById(R.id.iv_calender);
            moneyView = (TextView)itemView.findViewById(R.id.tv_money);
            numView = (TextView)itemView.findViewById(R.id.tv_num);
            storeNameView = (TextView)itemView.findViewById(R.id.tv_store_name);
            addressView = (TextView)itemView.findViewById(R.id.tv_address);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_item);
            storeHeadView = (ImageView)itemView.findViewById(R.id.iv_head_store);

            // Only the inner item layout takes clicks, not the whole row, which is why onClick
            // checks for that view's id.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_item) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }
    }

    @Override
    public BranchIncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_mana_list, null);
        // The inflate above had no parent, so the root's size attributes are lost; full width and
        // content height are set here instead.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BranchIncomeViewHolder viewHolder = new BranchIncomeViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BranchIncomeViewHolder holder, int position) {
        BranchIncomeModel branch = branches.get(position);
        // Rewritten on every bind so a reused holder reports its current row when tapped.
        holder.position = position;

        // equals is called on the branch id, so that id must be non-null. A null merchantId simply
        // hides the marker.
        if (branch.getMerchant_branch_ids().equals(merchantId)) {
            holder.storeHeadView.setVisibility(View.VISIBLE);
        } else {
            holder.storeHeadView.setVisibility(View.GONE);
        }

        //隐藏总收入的零金额模块
        holder.zeroLayout.setVisibility(View.GONE);

        holder.storeNameView.setText(branch.getName());
        holder.addressView.setText("地址:" + branch.getAddr());

        // The amount is shown as given, with only the yuan sign in front and no rounding, so
        // "12.5" shows as "￥12.5".
        holder.moneyView.setText("￥" + branch.getSettle_amt());
        String all_num = branch.getAll_num();
        // A missing count shows "0" rather than nothing, so a reused holder never keeps another
        // branch's count.
        if (all_num != null) {
            holder.numView.setText(all_num);
        } else {
            holder.numView.setText("0");
        }
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    public void setOnItemClickListener(BranchItemClickListener listener) {
        this.listener = listener;
    }

    public interface BranchItemClickListener {
        void onItemClick(int position);
    }
}
