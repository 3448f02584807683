/*
 * Lists purchasable member packages as RecyclerView rows showing name, description, a recommended
 * tag and a price in 元. Each bind stores the row position in its SettleViewHolder. A tap anywhere
 * on the row passes that position to the optional PackageClickListener.
 */
package com.zj.mpocket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.mpocket.R;
import com.zj.mpocket.model.PackageModel;

import java.util.List;

public class MemberPackageAdapter extends RecyclerView.Adapter {

    /**
     * Optional; when null, row taps are ignored.
     */
    private PackageClickListener listener;

    public void setListener(PackageClickListener listener) {
        this.listener = listener;
    }

    public interface PackageClickListener{
        void onItemClick(int pos);
    }

    private List<PackageModel> packages;

    public MemberPackageAdapter(List<PackageModel> packages) {
        this.packages = packages;
    }

    /**
     * Replaces the list reference, including with null, and refreshes every row at once.
     */
    public void setPackages(List<PackageModel> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given at inflation, so width and height are set explicitly on the next
        // line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_member_package, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MemberPackageAdapter.SettleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberPackageAdapter.SettleViewHolder viewHolder = (MemberPackageAdapter.SettleViewHolder) holder;
        // Kept so the click handler can report this row's index; holders are reused, so it is
        // rewritten each bind.
        viewHolder.position = position;
        PackageModel model = packages.get(position);
        viewHolder.title.setText(model.getPackage_name());
        viewHolder.tvDesc.setText(model.getPackage_desc());
        // Calling equals on the literal keeps a null flag safe: null or any value other than Y
        // hides the tag.
        viewHolder.tvIsRecommoned.setVisibility("Y".equals(model.getIs_recommend()) ? View.VISIBLE : View.GONE);
        // A price of 30, for example, shows as 30元.
        viewHolder.tvPrice.setText(model.getPackage_price() + "元");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return packages == null ? 0 : packages.size();
    }

    class SettleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvIsRecommoned)
        TextView tvIsRecommoned;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        public int position;

        public SettleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the position recorded at the last bind of this holder.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
