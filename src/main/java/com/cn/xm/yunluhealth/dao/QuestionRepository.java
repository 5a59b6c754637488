/*
 * Eager singleton that reads and writes Question rows through MyDatabase.getQuestionDao, so it
 * needs MyDatabase.init to have run. Errors are printed or ignored, never thrown to the caller.
 */
package com.cn.xm.yunluhealth.dao;

import com.cn.xm.yunluhealth.entity.Question;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.List;

public class QuestionRepository {

    private static QuestionRepository instance = new QuestionRepository();

    private QuestionRepository() {
    }

    public static QuestionRepository getInstance() {
        return instance;
    }

    public void saveQuestion(Question question) {
        try {
            // createOrUpdate inserts a new row or replaces the one with the same id.
            MyDatabase.getQuestionDao().createOrUpdate(question);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored question, or null when the query throws.
     */
    public List<Question> getAllQuestions() {
        List<Question> list = null;
        try {
            PreparedQuery<Question> pq = MyDatabase.getQuestionDao().queryBuilder().prepare();
            list = MyDatabase.getQuestionDao().query(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns null both when no row has this id and when the lookup throws, so callers cannot tell
     * the two apart.
     */
    public Question getQuestion(int questionId) {
        Question question = null;
        try {
            question = MyDatabase.getQuestionDao().queryForId(questionId);
        } catch (Exception ex) {

        }
        return question;
    }

}
