/*
 * Shows the help screen. On start it fetches the question list, decrypts the JSON reply and fills
 * two sections from it. The hot questions become inflated rows in a LinearLayout, and the
 * categorized questions fill a grid through CommonQuestionsAdapter. Tapping an entry in either
 * section opens WebViewActivity at that entry's answer_url. A section whose parsed list is empty
 * is hidden.
 */
package com.zj.mpocket.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.adapter.CommonQuestionsAdapter;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.CommonQuestionsList;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.CustomGridView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsActivity extends BaseActivity {

    @BindView(R.id.hot_questions)
    LinearLayout hotQuestionLin;
    CommonQuestionsAdapter adapter;
    @BindView(R.id.question_gridView)
    CustomGridView quesGridView;
    /**
     * Both lists are replaced on each successful load; click listeners read them by index at click
     * time.
     */
    List<CommonQuestionsList> commonQuestions;
    List<CommonQuestionsList> hotQuestions;
    @BindView(R.id.common_rel)
    RelativeLayout commonRel;
    @BindView(R.id.my_scrollView)
    ScrollView scrollView;
    @BindView(R.id.hot_rel)
    RelativeLayout hot_rel;
    @BindView(R.id.viewLin)
    View viewLin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questions;
    }

    @Override
    protected void initView() {

        loadQuestions();
    }

    private void loadQuestions() {
        // The loading message is cleared by hideLoading in both callbacks.
        showLoadingMessage("请稍后...");
        MerchantApi.loadQuestionList(QuestionsActivity.this, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] arg2, Throwable arg3) {
                hideLoading();
                // error
                if (arg2 != null) {
                    showToast(new String(arg2));
                }

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1,
                                  byte[] arg2) {
                try {

                    // Loading is hidden before parsing. A later JSONException is logged and a toast
                    // is shown.
                    hideLoading();

                    if (arg2 != null) {
                        String v = new String(arg2);
                        try {
                            // Decryption failures are ignored and the raw body is parsed, so a
                            // non-JSON body falls to the JSONException handler.
                            v = AesUtil.decryptAes(v, "YOUR_DATA_KEY_16");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("pocketActivityDelete----" + v);
                        JSONObject jsonObject = new JSONObject(v);
                        String resultCode = jsonObject.getString("resultCode");

                        if ("00".equals(resultCode)) {
                            // getString throws when hotList or classifyList is absent, which also
                            // ends in the parse-failure toast.
                            String string = jsonObject.getString("hotList");
                            String classifyList = jsonObject.getString("classifyList");
                            // An empty hotList string leaves the hot section as laid out; only a
                            // parsed list that is null or empty hides hot_rel together with
                            // viewLin.
                            if (!CommonUtil.isEmpty(string)){
                                hotQuestions = JSON.parseArray(string, CommonQuestionsList.class);

                                if (hotQuestions != null && hotQuestions.size() > 0){
                                    showHotQuestions();
                                }else {
                                    hot_rel.setVisibility(View.GONE);
                                    viewLin.setVisibility(View.GONE);
                                }
                            }

                            if (!StringUtil.isBlank(classifyList)){
                                commonQuestions = JSON.parseArray(classifyList, CommonQuestionsList.class);
                                // An empty category list hides commonRel, but the adapter is still
                                // installed with that empty list.
                                if (commonQuestions.size() == 0){
                                    commonRel.setVisibility(View.GONE);
                                }else {
                                    commonRel.setVisibility(View.VISIBLE);
                                }

                                showCommonQuestions();
                            }

                        } else {
                            showToast(jsonObject.getString("msg"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }
        });
    }

    private void showCommonQuestions() {

        // A new adapter is built on each call rather than updating an existing one.
        adapter = new CommonQuestionsAdapter(this, commonQuestions);
        quesGridView.setAdapter(adapter);
        // Keeps the grid from taking focus inside the ScrollView.
        quesGridView.setFocusable(false);
        quesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {



                // position indexes commonQuestions directly, the same list the adapter was given.
                startActivity(WebViewActivity.createIntent(QuestionsActivity.this,commonQuestions.get(position).getAnswer_url(),true,false));
            }
        });

        // Scrolls the ScrollView to y=20 once the grid is set up.
        scrollView.smoothScrollTo(0, 20);
    }

    private void showHotQuestions() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // One row per question is appended to hotQuestionLin; earlier rows are not removed, so
        // each call adds to what is already there.
        for (int i = 0; i < hotQuestions.size(); i++) {
            View  view = inflater.inflate(R.layout.item_hot_question,null);

            TextView tv = (TextView) view.findViewById(R.id.text_ques);
            tv.setText(hotQuestions.get(i).getQuestion());

            // The loop index is copied into a final local so each row's listener opens its own
            // question.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebViewActivity.createIntent(QuestionsActivity.this,hotQuestions.get(index).getAnswer_url(),true,false));

                }
            });

            hotQuestionLin.addView(view);
        }
    }


    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_problem;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

}
