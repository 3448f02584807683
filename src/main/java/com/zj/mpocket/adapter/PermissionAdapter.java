package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.McerchAccountModel;

import java.util.List;

/**
 * Lists clerk accounts by name, role and login account. A tap reports the row index; the
 * signed-in account's own row (ids equal to the given ids) is not opened.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.AccountViewHolder> {

    private List<McerchAccountModel> accounts;
    private String ids;
    private OnItemClickListener listener;

    public PermissionAdapter(List<McerchAccountModel> accounts, String ids) {
        this.accounts = accounts;
        this.ids = ids;
    }

    public void setData(List<McerchAccountModel> accounts) {
        this.accounts = accounts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(final AccountViewHolder holder, int position) {
        final McerchAccountModel account = accounts.get(position);
        holder.bind(account);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && (ids == null || !ids.equals(account.getIds()))) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView username, roleName, loginAccount;

        public AccountViewHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.tv_username);
            roleName = (TextView) itemView.findViewById(R.id.tv_role_name);
            loginAccount = (TextView) itemView.findViewById(R.id.tv_login_account);
        }

        void bind(McerchAccountModel account) {
            username.setText(account.getUsername());
            roleName.setText(account.getRole_name());
            loginAccount.setText(account.getLogin_account());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
