/*
 * Handles the server reply for the answered-questions list of a WDFragment. The JSON body is
 * parsed into a QuestionListWrapper, and each returned question is prepared with setDatabaseMsg
 * and saved through the fragment's questionDao. The list is then handed to onAnsweredLoaded. A
 * status other than "1" shows the server message as a toast instead.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.entity.wrapper.QuestionListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class AnsweredListCallback extends AjaxCallBack<String> {

    final WDFragment fragment;

    AnsweredListCallback(WDFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        QuestionListWrapper listWrapper = new Gson().fromJson(t,
                QuestionListWrapper.class);
        ArrayList<Question> answeredQuestions;
        if (listWrapper.getStatus().equals("1")) {
            answeredQuestions = listWrapper.getData().getList();
            // A null list skips the saving loop but is still passed on, and onAnsweredLoaded
            // treats null as an empty last page.
            if (answeredQuestions != null) {
                for (int i = 0; i < answeredQuestions.size(); i++) {
                    answeredQuestions.get(i).setDatabaseMsg();
                    fragment.questionDao
                            .saveQuestion(answeredQuestions.get(i));
                }
            }
            fragment.onAnsweredLoaded(answeredQuestions);
        } else {
            CommonUtils.showToast(fragment.context, listWrapper.getMsg());
        }
    }
}
