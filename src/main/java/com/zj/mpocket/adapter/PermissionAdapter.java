/*
 * Binds clerk accounts to the same row layout AccountListAdapter uses and reports taps through
 * OnItemClickListener. The holder's bind method fills the three texts, and onBindViewHolder adds
 * the tap handler. Unlike AccountListAdapter, it reads the row index at tap time rather than at
 * bind time.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.McerchAccountModel;

import java.util.List;

/**
 * Lists clerk accounts in AccountListAdapter's rows (name, login account, role). A tap reports the
 * row index; the signed-in account's own row (ids equal to the given ids) is not opened.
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
        // Swaps the list without notifying; the caller triggers the redraw.
        this.accounts = accounts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final AccountViewHolder holder, int position) {
        final McerchAccountModel account = accounts.get(position);
        holder.bind(account);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals treats two nulls as equal, so with a null ids, a row whose ids
                // is also null isn't reported.
                if (listener != null && !TextUtils.equals(account.getIds(), ids)) {
                    // getAdapterPosition stays right after rows move. While the row is being
                    // removed it is RecyclerView.NO_POSITION (-1), and the listener receives that
                    // value as it is.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, accountText, roleText;

        AccountViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            accountText = (TextView) itemView.findViewById(R.id.account_text);
            roleText = (TextView) itemView.findViewById(R.id.role_text);
        }

        /**
         * Every text is set on each bind, so a recycled holder keeps nothing from its previous
         * account.
         */
        void bind(McerchAccountModel account) {
            nameText.setText(account.getUsername());
            accountText.setText(account.getLogin_account());
            roleText.setText(account.getRole_name());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
