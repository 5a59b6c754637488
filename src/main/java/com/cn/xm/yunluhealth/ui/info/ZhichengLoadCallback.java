/*
 * Handles the title-list response for InfoEditActivity. On status "1" it caches the whole response
 * text under "zhichenglist", so that later openings of the form parse the list from the cache and
 * make no request. It then rebuilds the activity's zhichengList and its parallel name array. Any
 * other status, or a failed request, only shows the message.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.entity.wrapper.AllItemsWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class ZhichengLoadCallback extends AjaxCallBack<String> {
    final InfoEditActivity activity;

    ZhichengLoadCallback(InfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        CommonUtils.showToast(activity.activity, strMsg);

    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);

        LogUtils.logError(t);

        Gson gson = new Gson();
        AllItemsWrapper allItemsWrapper = gson.fromJson(t, AllItemsWrapper.class);

        if (allItemsWrapper.getStatus().equals("1")) {
            // The raw text is stored before parsing into fields, matching what loadZhichengList
            // reads back as a full AllItemsWrapper.
            PrefsUtils.putString("zhichenglist", t, activity.activity);
            activity.zhichengList = allItemsWrapper.getData().getList();
            activity.zhichengNames = new String[activity.zhichengList.size()];
            //存起来，并赋值
            for (int i = 0; i < activity.zhichengList.size(); i++) {
                activity.zhichengNames[i] = activity.zhichengList.get(i).getName();
            }
        } else {
            CommonUtils.showToast(activity.activity, allItemsWrapper.getMsg());
        }
    }
}
