/*
 * Help content made of a count and two parallel lists, where question i is answered by answer i.
 */
package com.lb.poster.bean.noRxResponse;

import java.util.List;

/**
 * 帮助问答 (online config Poster_help): questionList and answerList pair up by index.
 */
public class QuestionHelpBean {

    /**
     * num is kept apart from the lists; nothing here ties it to their lengths.
     */
    public int num;
    public List<QuestionListBean> questionList;
    /**
     * Must be at least as long as questionList for the pairing by index to hold.
     */
    public List<AnswerListBean> answerList;

    public int getNum() {
        return num;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public static class QuestionListBean {

        public String question;

        public String getQuestion() {
            return question;
        }
    }

    public static class AnswerListBean {

        public String answer;

        public String getAnswer() {
            return answer;
        }
    }
}
