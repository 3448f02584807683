/*
 * Lists merchants found by a search, showing store name, address, phone and a masked contact name.
 * When a keyword is set, its first occurrence in the store name is colored. After layout, the name
 * and icon margins are adjusted depending on whether the name wraps to one or two lines. Taps
 * report the holder's last bound position to the listener set through setOnItemClickListener.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.MerchantModel;
import com.zj.mpocket.utils.CommonUtil;

import java.util.List;

public class SearchStoreAdapter extends RecyclerView.Adapter<SearchStoreAdapter.MerchantViewHolder> {

    List<MerchantModel> merchants;
    private Context context;
    private String searchKeyword;

    public SearchStoreAdapter(Context context, List<MerchantModel> merchants) {
        this.merchants = merchants;
        this.context = context;
    }

    public void setMerchants(List<MerchantModel> merchants) {
        this.merchants = merchants;
    }

    /**
     * Affects only rows bound afterwards; it does not trigger a redraw by itself.
     */
    public void setKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    class MerchantViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView nameView;
        public TextView ownerView;
        public TextView phoneView;
        public TextView addressView;
        public TextView statusView;
        public ImageView iconView;
        public int position;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_store_name);
            ownerView = (TextView) itemView.findViewById(R.id.tv_owner);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            statusView = (TextView) itemView.findViewById(R.id.bind_status);
            iconView = (ImageView)itemView.findViewById(R.id.iv_0);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_store_list, null);
        // The row was inflated without a parent, so its root size attributes are lost and are set
        // here to full width and content height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MerchantViewHolder viewHolder = new MerchantViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MerchantViewHolder holder, int position) {
        // Rewritten on every bind because holders are reused for other rows.
        holder.position = position;
        MerchantModel merchant = merchants.get(position);
        String storeName = merchant.getName();
        //处理高亮分词
        if (searchKeyword != null) {
            // Only the first match is highlighted. For name "东方超市" and keyword "超市", start is 2
            // and end is 4, so characters 2 and 3 get the color. With no match, start is -1 and
            // the name is shown without a span.
            int start = storeName.indexOf(searchKeyword);
            int end = start + searchKeyword.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(storeName);
            if (start >= 0) {
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.add_col)), start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.nameView.setText(spannableStringBuilder);
        }

        holder.addressView.setText(merchant.getAddr()); //门店地址
        holder.phoneView.setText(merchant.getTellphone()); //门店联系电话
        StringBuilder stringBuilder = new StringBuilder();
        // Keeps the first character and adds one star per remaining character, so a
        // three-character name shows as its first character followed by "**". An empty contact
        // gives empty text. The contact must be non-null, since length() is called on it.
        if (merchant.getContacts().length() > 0) {
            stringBuilder.append(merchant.getContacts().substring(0, 1));
        }
        for (int i = 0; i < merchant.getContacts().length() - 1; i++) {
            stringBuilder.append("*");
        }
        holder.ownerView.setText(stringBuilder.toString()); //门店负责人

        // Posted so it runs after the name has been laid out; before that, getLineCount would not
        // reflect the wrapped text.
        holder.nameView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = holder.nameView.getLineCount();
                // Two lines: the icon gets a 3dp top margin and the name a 4dp left margin. These
                // are fresh LayoutParams, so any margins, gravity or weight from the XML on these
                // views are replaced.
                if (lineCount == 2) {
                    LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    iconParam.topMargin = CommonUtil.dip2px(context, 3);
                    holder.iconView.setLayoutParams(iconParam);

                    LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    nameParam.leftMargin = CommonUtil.dip2px(context, 4);
                    holder.nameView.setLayoutParams(nameParam);
                } else if (lineCount == 1) {
                    LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    nameParam.gravity = Gravity.CENTER_VERTICAL;
                    nameParam.leftMargin = CommonUtil.dip2px(context, 4);
                    holder.nameView.setLayoutParams(nameParam);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }


    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
