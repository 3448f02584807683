/*
 * Fills a list of task entries, each with an icon, a label colored by whether the task is
 * clickable, and a badge for entries marked as news. Views are recycled through a holder kept in
 * the view's tag. Each branch of getView therefore sets the icon, label and badge again, so
 * nothing is left over from the previous entry.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.model.TaskModel;
import com.zj.mpocket.utils.CommonUtil;

import java.util.List;

public class TaskAdapter extends BaseAdapter {

    Context context;
    List<TaskModel> tasks;
    LayoutInflater inflater;

    public TaskAdapter(Context context, List<TaskModel> tasks) {
        this.context = context;
        this.tasks = tasks;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Unlike a plain field swap, this also calls notifyDataSetChanged, so the list redraws at
     * once.
     */
    public void setTasks(List<TaskModel> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before data is set.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return getTask(position);
    }

    public TaskModel getTask(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        TaskViewHolder holder;
        // On first use, the row is inflated and its views are cached in a holder stored as the
        // view's tag. A recycled view gets its holder back from the tag without new findViewById
        // calls.
        if (convertView == null) {
            holder = new TaskViewHolder();
            view = inflater.inflate(R.layout.layout_task_store_item,null);
            holder.iconView = (ImageView)view.findViewById(R.id.imageView);
            holder.badgeView = (ImageView)view.findViewById(R.id.badge);
            holder.labelView = (TextView)view.findViewById(R.id.textView);
            view.setTag(holder);

        } else {
            holder = (TaskViewHolder) convertView.getTag();
            view = convertView;
        }

        TaskModel task = tasks.get(position);
        boolean clickable = task.isClickable();

        // Only entries with text are bound. For an entry with empty text, the reused view is
        // cleared to a blank slot.
        if (!CommonUtil.isEmpty(task.getText())) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(task.getImgId());
            holder.labelView.setText(task.getText());

            // Clickable tasks use gray6 text and the others month_income_trade_num_col, so the
            // color shows whether a task can be tapped.
            if (clickable) {
                holder.labelView.setTextColor(context.getResources().getColor(R.color.gray6));
            } else {
                holder.labelView.setTextColor(context.getResources().getColor(R.color.month_income_trade_num_col));
            }

            if (task.isNews()) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so blank slots take the same room
            // as filled ones.
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.labelView.setText("");
            holder.badgeView.setVisibility(View.GONE);
        }

        return view;
    }

    static class TaskViewHolder {
        ImageView iconView;
        TextView labelView;
        ImageView badgeView;
    }
}
