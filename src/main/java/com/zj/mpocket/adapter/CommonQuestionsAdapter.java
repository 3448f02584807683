/*
 * Supplies a list widget with one row per CommonQuestionsList entry: an icon loaded from its
 * img_url, the question and its description. getView reuses a recycled row when it gets one and
 * finds its three views through the holder kept in the row's tag. It rebinds all three views every
 * time, so nothing from the previous entry remains. The list is held by reference and read on each
 * call.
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
import com.zj.mpocket.model.CommonQuestionsList;
import com.zj.mpocket.utils.ImageLoadUtil;

import java.util.List;

/*
 * CommonQuestionsAdapter
 * 常见问题分类的适配器：图标、问题和问题描述
 */
public class CommonQuestionsAdapter extends BaseAdapter {
    Context context;
    List<CommonQuestionsList> questions;

    public CommonQuestionsAdapter(Context context, List<CommonQuestionsList> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        if (convertView == null) {
            holder = new QuestionViewHolder();
            // With a null parent the root's layout params are dropped and the list gives the row
            // default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_common_question, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_question);
            holder.questionView = (TextView) convertView.findViewById(R.id.tv_question);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_question_desc);
            // The tag is set only when a row is first built, so every recycled convertView already
            // carries a holder.
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        CommonQuestionsList question = questions.get(position);
        // Called on every bind, so a recycled icon is pointed at the current entry's address.
        ImageLoadUtil.loadImage(holder.iconView, question.getImg_url(), R.drawable.waterfall_default_4x3);
        holder.questionView.setText(question.getQuestion());
        holder.descView.setText(question.getQuestion_desc());
        return convertView;
    }

    static class QuestionViewHolder {
        ImageView iconView;
        TextView questionView;
        TextView descView;
    }
}
