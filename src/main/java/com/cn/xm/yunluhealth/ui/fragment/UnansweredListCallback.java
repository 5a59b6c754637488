/*
 * Handles the unanswered-questions reply for a WDFragment. It ends the pull-to-refresh animation
 * first. Then, on status "1", it prepares and saves each question through questionDao and passes
 * the list to onUnansweredLoaded; on any other status it toasts the server message.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.entity.wrapper.QuestionListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class UnansweredListCallback extends AjaxCallBack<String> {

    final WDFragment fragment;

    UnansweredListCallback(WDFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
        // Completing the refresh here keeps the spinner from running on after a failed request.
        fragment.unansweredListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        // Done before parsing, so the spinner stops even when the status check fails.
        fragment.unansweredListView.onRefreshComplete();
        QuestionListWrapper listWrapper = new Gson().fromJson(t,
                QuestionListWrapper.class);
        if (listWrapper.getStatus().equals("1")) {
            ArrayList<Question> unansweredQuestions = listWrapper.getData().getList();
            // A null list skips saving, and onUnansweredLoaded still runs and treats it as the
            // last page.
            if (unansweredQuestions != null) {
                for (int i = 0; i < unansweredQuestions.size(); i++) {
                    unansweredQuestions.get(i).setDatabaseMsg();
                    fragment.questionDao.saveQuestion(unansweredQuestions.get(i));
                }
            }
            fragment.onUnansweredLoaded(unansweredQuestions);
        } else {
            CommonUtils.showToast(fragment.context, listWrapper.getMsg());
        }
    }
}
