/*
 * Holds one question entry with three values (image URL, description, answer URL) in two
 * spellings, camelCase and snake_case, plus the question text. The getters return an empty string
 * whenever StringUtil.isBlank judges the stored value blank, so callers never get null from them.
 * The fields are public as well, and reading them directly skips that fallback.
 */
package com.zj.mpocket.model;

import com.zj.mpocket.utils.StringUtil;

public class CommonQuestionsList {

    public String question;
    public String answerUrl;
    public String imgUrl;
    public String questionDesc;
    /**
     * These snake_case fields are separate from imgUrl, questionDesc and answerUrl above; setting
     * one spelling never fills the other, and each getter reads only its own field.
     */
    public String img_url; // 图片
    public String question_desc; // 问题描述
    public String answer_url; // 答案跳转url

    public String getQuestion() {
        // The same blank-to-empty rule appears in every getter below.
        if (!StringUtil.isBlank(question)) {
            return question;
        }
        return "";
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_desc() {
        if (!StringUtil.isBlank(question_desc)) {
            return question_desc;
        }
        return "";
    }

    public void setQuestion_desc(String question_desc) {
        this.question_desc = question_desc;
    }

    public String getAnswer_url() {
        if (!StringUtil.isBlank(answer_url)){
            return answer_url;
        }
        return "";
    }

    public void setAnswer_url(String answer_url) {
        this.answer_url = answer_url;
    }

    public String getImg_url() {
        if (!StringUtil.isBlank(img_url)) {
            return img_url;
        }
        return "";
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getQuestionDesc() {
        if (!StringUtil.isBlank(questionDesc)) {
            return questionDesc;
        }
        return "";
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getAnswerUrl() {
        if (!StringUtil.isBlank(answerUrl)) {
            return answerUrl;
        }
        return "";
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String getImgUrl() {
        if (!StringUtil.isBlank(imgUrl)) {
            return imgUrl;
        }
        return "";
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
