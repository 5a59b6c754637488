/*
 * Feedback form with a message field and a phone field, with the phone prefilled from the stored
 * login. The right title button runs FeedbackClickListener, which validates the form and submits
 * it. The reply arrives in httpCallback, which closes this screen on success.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;
import net.tsz.afinal.http.AjaxCallBack;

public class FeedBackActivity extends BaseActivity {
    EditText feedbackEdit;
    EditText phoneEdit;
    /**
     * A single instance, created with the activity, that FeedbackSubmitCallback hands to the API
     * request.
     */
    AjaxCallBack<String> httpCallback = new FeedbackCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setTitleText(R.string.feedback);
        setRightButtonText(R.string.commit);
        setLeftButtonImage(R.drawable.regist_back);

        initViews();
        phoneEdit.setText(LoginManager.loadLogin(context).getTel());
        setRightButtonListener(new FeedbackClickListener(this));
    }

    private void initViews() {
        feedbackEdit = (EditText) findViewById(R.id.etFeedBack);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
    }


}
