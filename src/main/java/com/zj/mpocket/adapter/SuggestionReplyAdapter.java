/*
 * Binds a suggestion thread into a RecyclerView, one row per SuggestionAnswer. The item at
 * position 0 is the user's original feedback. It shows a status label coloured by the status code,
 * a time with seconds, and a divider only when replies follow. Later items show a minute-precision
 * time and label whether the reply came from the user or the system. Comma-separated picture paths
 * on an answer become a nested grid backed by a new ReplyPhotoGridAdapter, and tapping a thumbnail
 * opens BigPhotoActivity with the whole path list and the tapped index.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.activity.suggestion.BigPhotoActivity;
import com.zj.mpocket.model.SuggestionAnswer;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

/*
 * SuggestionReplyAdapter
 * 建议意见回复适配器
 */
public class SuggestionReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<SuggestionAnswer> answers;

    public SuggestionReplyAdapter(Context context, List<SuggestionAnswer> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_reply_linear, parent,
                false);
        // Replaces the inflated parameters so every row spans the full width and wraps its height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestionAnswer answer = answers.get(position);
        String replyPerson = answer.getReplyPerson();
        String imgPaths = answer.getPicturePath();
        int count = answers.size();
        // The cast holds because onCreateViewHolder only creates ReplyViewHolder instances.
        ReplyViewHolder replyHolder = ((ReplyViewHolder) holder);
        replyHolder.contentView.setText(answer.getAnswerContent());
        if (position == 0) { // 用户反馈
            replyHolder.timeView.setText(DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss",
                    answer.getCreateTimeString()));
            replyHolder.statusView.setVisibility(View.VISIBLE);
            replyHolder.replyPersonView.setText("");
            // With a single answer there are no replies under the feedback, so the divider is
            // hidden.
            if (count == 1) {
                replyHolder.zeroLine.setVisibility(View.GONE);
                StringUtil.isBlank(imgPaths);
            } else {
                replyHolder.zeroLine.setVisibility(View.VISIBLE);
                StringUtil.isBlank(imgPaths);
            }
            String status = answer.getStatus();
            // Starts from col_5fac47 and empty text; a null status, or any code other than "0",
            // "1" or "2", keeps both and leaves the label blank.
            int color = context.getResources().getColor(R.color.col_5fac47);
            String text = "";
            if (status != null) {
                if (status.equals("0")) {
                    text = "待处理";
                    color = context.getResources().getColor(R.color.col_ea5b1c);
                } else if (status.equals("1")) {
                    text = "处理中";
                    color = context.getResources().getColor(R.color.col_f1d76c);
                } else if (status.equals("2")) {
                    text = "已解决";
                    color = context.getResources().getColor(R.color.col_5fac47);
                }
            }
            replyHolder.statusView.setText(text);
            replyHolder.statusView.setTextColor(color);
        } else {
            replyHolder.timeView.setText(DateUtil.convertFromCompact("yyyy-MM-dd HH:mm",
                    answer.getCreateTimeString()));
            replyHolder.statusView.setVisibility(View.GONE);
            replyHolder.zeroLine.setVisibility(View.GONE);
            // "1" marks the user's own reply and any other non-null value a system reply; null
            // clears the label so a recycled row drops its old text.
            if (replyPerson != null) {
                if (replyPerson.equals("1")) { // 个人回复
                    replyHolder.replyPersonView.setText(context.getString(R.string.me_reply));
                } else { // 系统回复
                    replyHolder.replyPersonView.setText(context.getString(R.string.system_reply));
                }
            } else {
                replyHolder.replyPersonView.setText("");
            }
            StringUtil.isBlank(imgPaths);
        }
        // Both branches set all three grid and spacer visibilities, so a recycled row never keeps
        // the previous answer's layout.
        if (!StringUtil.isBlank(imgPaths)) {
            replyHolder.photoGrid.setVisibility(View.VISIBLE);
            replyHolder.gridLineSpace.setVisibility(View.VISIBLE);
            replyHolder.contentGridSpace.setVisibility(View.VISIBLE);
            final ArrayList<String> imageUrls = new ArrayList<String>();
            // Follows String.split, so a trailing comma adds no entry but two commas in a row add
            // an empty path; "a.jpg,b.jpg" yields two thumbnails.
            if (imgPaths.contains(",")) {
                String[] paths = imgPaths.split(",");
                for (String path : paths) {
                    imageUrls.add(path);
                }
            } else {
                imageUrls.add(imgPaths);
            }
            // A fresh adapter and click listener are set on each bind, replacing those left from
            // the row's previous answer.
            ReplyPhotoGridAdapter adapter = new ReplyPhotoGridAdapter(context, imageUrls);
            replyHolder.photoGrid.setAdapter(adapter);
            replyHolder.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    context.startActivity(new Intent(context, BigPhotoActivity.class)
                            .putExtra("position", position).putExtra("imgUrls", imageUrls));
                }
            });
        } else {
            replyHolder.photoGrid.setVisibility(View.GONE);
            replyHolder.gridLineSpace.setVisibility(View.VISIBLE);
            replyHolder.contentGridSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; rows change only after a
     * separate notify call.
     */
    public void setAnswers(List<SuggestionAnswer> answers) {
        this.answers = answers;
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView replyPersonView; // 回复人
        TextView statusView; //状态
        TextView timeView; //回复时间
        TextView contentView; //内容
        View zeroLine;
        CustomGridView photoGrid;
        View contentGridSpace;
        View gridLineSpace;

        public ReplyViewHolder(View view) {
            super(view);
            replyPersonView = (TextView) view.findViewById(R.id.tv_me);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            zeroLine = view.findViewById(R.id.zeroLine);
            photoGrid = (CustomGridView) view.findViewById(R.id.photo_grid);
            contentGridSpace = view.findViewById(R.id.content_grid_space);
            gridLineSpace = view.findViewById(R.id.grid_line_space);
        }
    }

}
