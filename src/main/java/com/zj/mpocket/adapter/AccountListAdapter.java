package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.mpocket.R;
import com.zj.mpocket.model.McerchAccountModel;

import java.util.List;

/**
 * Lists clerk accounts like PermissionAdapter; a tap asks the listener to show the row's menu. The
 * signed-in account's own row (ids equal to the given ids) gets no menu.
 */
public class AccountListAdapter extends RecyclerView.Adapter<PermissionAdapter.AccountViewHolder> {

    private List<McerchAccountModel> accounts;
    private String ids;
    private OnItemMenuListener listener;

    public AccountListAdapter(List<McerchAccountModel> accounts, String ids) {
        this.accounts = accounts;
        this.ids = ids;
    }

    public void setAccounts(List<McerchAccountModel> accounts) {
        this.accounts = accounts;
    }

    public void setOnItemMenuListener(OnItemMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public PermissionAdapter.AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionAdapter.AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(final PermissionAdapter.AccountViewHolder holder, int position) {
        final McerchAccountModel account = accounts.get(position);
        holder.bind(account);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && (ids == null || !ids.equals(account.getIds()))) {
                    listener.showItemMenu(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public interface OnItemMenuListener {
        void showItemMenu(int position);
    }
}
