/*
 * Shows a list of accounts in a RecyclerView, one row per AccountModel, each with a labelled name,
 * a labelled phone and a photo, and lets the user open the dialer for that row's phone.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindAccount. bindAccount
 * stores the row index in the holder, and the holder's phone button later reads the list at that
 * index, so the list the adapter holds must still match the rows on screen when the button is
 * tapped.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.AccountModel;
import com.zj.mpocket.utils.ImageLoadUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.CircleImageView;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {
    List<AccountModel> accounts;
    Context context;

    public AccountAdapter(Context context, List<AccountModel> accounts) {
        this.accounts = accounts;
        this.context = context;
    }

    public AccountViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the layout's own root parameters are dropped and replaced
        // by the full-width, content-height params set on the next line.
        View rootView = inflater.inflate(R.layout.account_manager_adapter, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AccountViewHolder(rootView);
    }

    /**
     * Only swaps the list reference and does not refresh the rows by itself.
     */
    public void setAccounts(List<AccountModel> accounts) {
        this.accounts = accounts;
    }

    public void bindAccount(AccountViewHolder vh, int position) {
        vh.position = position;

        // A blank nickname clears the view's text, and so does a blank phone
        // below.
        if (accounts.get(position).getNickname() != null && !StringUtil.isBlank(accounts.get(position).getNickname())) {
            vh.nameText.setText("姓名  " + accounts.get(position).getNickname());
        } else {
            vh.nameText.setText("");
        }
        if (accounts.get(position).getPhone() != null && !StringUtil.isBlank(accounts.get(position).getPhone())) {
            vh.phoneText.setText("电话  " + accounts.get(position).getPhone());
        } else {
            vh.phoneText.setText("");
        }
        // Loads the picture into the round view, with account_gray given to the loader as the
        // fallback drawable.
        ImageLoadUtil.loadImage(vh.photo, accounts.get(position).getPicture(), R.drawable.account_gray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAccount((AccountViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        /**
         * Index of the row last bound to this holder; the dial click uses it to look up the phone.
         */
        public int position;

        public CircleImageView photo;
        public TextView nameText;
        public TextView phoneText;
        public ImageView phoneButton;

        public AccountViewHolder(View itemView) {
            super(itemView);

            photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            phoneText = (TextView) itemView.findViewById(R.id.phone_text);
            phoneButton = (ImageView) itemView.findViewById(R.id.imgPhone);
            phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank phone makes the tap do nothing. ACTION_DIAL with a "tel:" URI opens
                    // the dialer with the number filled in rather than placing the call; for
                    // example, phone 123 gives "tel:123".
                    if (!StringUtil.isBlank(accounts.get(position).getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        String data = "tel:" + accounts.get(position).getPhone();
                        intent.setData(Uri.parse(data));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
