/*
 * Wraps another AjaxCallBack and checks every success body against EntityWrapper. A body that Gson
 * rejects as malformed JSON is replaced by a wrapper with status "3" and the message 网络连接失败, which
 * is still delivered through onSuccess. Transport failures go straight to the delegate's
 * onFailure.
 */
package com.cn.xm.yunluhealth.util;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.tsz.afinal.http.AjaxCallBack;

class WrappedStringCallback extends AjaxCallBack<String> {

    private final AjaxCallBack delegate;

    WrappedStringCallback(AjaxCallBack delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        try {
            // 校验返回内容能否解析为 EntityWrapper
            EntityWrapper wrapper = new Gson().fromJson(t, EntityWrapper.class);
            delegate.onSuccess(t);

        } catch (JsonSyntaxException e) {
            // 若是出现JsonSyntaxException当作网络错误
            EntityWrapper wrapper = new EntityWrapper();
            wrapper.setStatus("3");
            wrapper.setMsg("网络连接失败");
            delegate.onSuccess(new Gson().toJson(wrapper));
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        delegate.onFailure(t, errorNo, strMsg);
    }
}
