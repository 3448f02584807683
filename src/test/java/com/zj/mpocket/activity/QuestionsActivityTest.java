/*
 * Checks the help screen, which loads questionList from the server on open and fills a
 * hot-question list and a grid of question groups. Tapping either opens WebViewActivity on an
 * answer page whose address starts with the server's base URL. Empty lists hide their sections,
 * and resultCode "01" shows the server's msg as a toast.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.mpocket.AppTest;
import com.zj.mpocket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class QuestionsActivityTest extends AppTest {

    /** As the "my" tab opens it. */
    private static QuestionsActivity open() {
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class, new Intent()).setup().get();
        // The question list comes from the server, so the screen is settled before callers inspect
        // it.
        settle();
        return questions;
    }

    @Test
    public void hotAndGroupedQuestionsOpenTheirAnswerPages() {
        QuestionsActivity questions = open();
        // Only the presence of the sign parameter is checked, not its value.
        assertNotNull(server.last("jf/api/commonQuestion/questionList").params.get("sign"));

        LinearLayout hot = (LinearLayout) questions.findViewById(R.id.hot_questions);
        assertEquals(2, hot.getChildCount());
        assertEquals("收款后为什么没有语音播报？", ((TextView) hot.getChildAt(1).findViewById(R.id.text_ques)).getText().toString());
        // Child 1 is the second hot question, and its click opens the voice help page.
        hot.getChildAt(1).performClick();
        Intent page = shadowOf(questions).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "help/voice.html", page.getStringExtra("strUrl"));

        GridView grid = (GridView) questions.findViewById(R.id.question_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // getView builds the row for position 1 only so its texts can be read; the click below
        // names the same position.
        View group = grid.getAdapter().getView(1, null, grid);
        assertEquals("账户问题", ((TextView) group.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("密码、手机号与注销", ((TextView) group.findViewById(R.id.tv_question_desc)).getText().toString());
        // Position 1 and id 1 pick the second group, whose page is help/account.html.
        grid.performItemClick(group, 1, 1);
        assertEquals(server.url() + "help/account.html", shadowOf(questions).getNextStartedActivity().getStringExtra("strUrl"));
    }

    @Test
    public void emptySectionsHideAndARefusalIsShown() {
        // With both lists empty, hot_rel, viewLin and common_rel are all hidden.
        server.answer("jf/api/commonQuestion/questionList", "{\"resultCode\":\"00\",\"hotList\":[],\"classifyList\":[]}");
        QuestionsActivity questions = open();
        assertEquals(View.GONE, questions.findViewById(R.id.hot_rel).getVisibility());
        assertEquals(View.GONE, questions.findViewById(R.id.viewLin).getVisibility());
        assertEquals(View.GONE, questions.findViewById(R.id.common_rel).getVisibility());

        // A resultCode of "01" makes the screen show the msg field as a toast.
        server.answer("jf/api/commonQuestion/questionList", "{\"resultCode\":\"01\",\"msg\":\"登录已过期\"}");
        open();
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }
}
