/*
 * Binds a list of McerchAccountModel to rows showing name, login account and role, and sends row
 * taps to an OnItemMenuListener. The list is held by reference. setAccounts swaps it without
 * notifying, so the caller has to request the redraw. A tap is reported only when a listener is
 * set and the row's ids differs from the ids given at construction.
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
 * 店员账号列表：姓名、登录账号、角色。点一行请监听者弹出该行的菜单，当前登录的账号（ids）自己那一行没有菜单。
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountHolder> {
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
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false keeps the XML root's layout params and leaves attaching to
        // RecyclerView.
        return new AccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, final int position) {
        final McerchAccountModel account = accounts.get(position);
        holder.nameText.setText(account.getUsername());
        holder.accountText.setText(account.getLogin_account());
        holder.roleText.setText(account.getRole_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals accepts nulls: if both ids are null they match, and that row
                // gets no menu.
                if (listener != null && !TextUtils.equals(account.getIds(), ids)) {
                    // The index is the one from this bind, so it matches the list only until rows
                    // move without being rebound.
                    listener.showItemMenu(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        TextView nameText, accountText, roleText;

        AccountHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            accountText = (TextView) itemView.findViewById(R.id.account_text);
            roleText = (TextView) itemView.findViewById(R.id.role_text);
        }
    }

    public interface OnItemMenuListener {
        void showItemMenu(int position);
    }
}
