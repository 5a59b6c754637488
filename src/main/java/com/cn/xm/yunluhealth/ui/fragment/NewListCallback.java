/*
 * Parses the JSON reply for the new-questions list of a WDFragment. When status is "1" it passes
 * the list to onNewQuestionsLoaded, and otherwise it toasts the server message. Unlike the
 * answered and unanswered callbacks, it saves nothing to the question repository.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.entity.wrapper.QuestionListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class NewListCallback extends AjaxCallBack<String> {

    final WDFragment fragment;

    NewListCallback(WDFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // Failures are only logged, and onNewQuestionsLoaded is not called, so the list keeps its
        // current state.
        LogUtils.logError(strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        QuestionListWrapper newListWrapper = new Gson().fromJson(t,
                QuestionListWrapper.class);
        if (newListWrapper.getStatus().equals("1")) {
            fragment.onNewQuestionsLoaded(newListWrapper.getData().getList());
        } else {
            CommonUtils.showToast(fragment.context, newListWrapper.getMsg());
        }
    }
}
