package com.cn.xm.yunluhealth.ui.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 资料编辑第二步页面
 *
 */

public class InfoEditNextActivity extends BaseActivity implements View.OnClickListener{

    EditText signatureEdit;
    EditText goodAtEdit;
    EditText eduBgEdit;
    EditText experienceEdit;
    EditText resultEdit;
    private TextView saveText;

    private boolean fromClinic;

    private String signature;
    private String goodAt;
    private String eduBg;
    private String experience;
    private String result;

    Login doctorInfo;

    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit_next);

        bindViews();
        setTitleText("资料编辑");
        bindViews();
        loadData();
    }

    private void bindViews()
    {
        signatureEdit = (EditText)findViewById(R.id.etSignature);
        goodAtEdit = (EditText)findViewById(R.id.etGoodAt);
        eduBgEdit = (EditText)findViewById(R.id.etEduBg);
        experienceEdit = (EditText)findViewById(R.id.etExperience);
        resultEdit = (EditText)findViewById(R.id.etResult);

        saveText = (TextView)findViewById(R.id.tvSave);

        saveText.setOnClickListener(this);
    }

    private void loadData()
    {
        Intent intent = getIntent();
        fromClinic = intent.getBooleanExtra("ClinicFragment", false);
        if(fromClinic)
        {
            setLeftButtonImage(R.drawable.regist_back);
        }

        // Login built by InfoEditActivity. It is null if this page is started without the extra.
        doctorInfo = (Login) intent.getSerializableExtra("doctorInfo");

        signature = intent.getStringExtra("signature");
        goodAt = intent.getStringExtra("goodAt");
        eduBg = intent.getStringExtra("eduBg");
        experience = intent.getStringExtra("experience");
        result = intent.getStringExtra("result");

        // Pre-fills the fields with the text passed in from the first step.
        signatureEdit.setText(signature);
        goodAtEdit.setText(goodAt);
        eduBgEdit.setText(eduBg);
        experienceEdit.setText(experience);
        resultEdit.setText(result);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvSave:
                // Without network the save stops here.
                if (!NetworkUtils.checkNetworkAvailable(activity)) {

                    return;
                }

                LoginManager.refreshToken(context, new ResultCallback() {
                    @Override
                    public void onResult(final String result, String hope) {

                        // The fields are read when the token arrives, not at click time. The token
                        // parameter hides the result field. The five texts are passed in the order
                        // goodAt, eduBg, experience, result, signature.
                        LoginManager.submitPrfileInfo(context, saveCallback, result, doctorInfo, "1", goodAtEdit.getText().toString(), eduBgEdit.getText().toString()
                                , experienceEdit.getText().toString(),resultEdit.getText().toString(), signatureEdit.getText().toString());

                    }
                });

                break;
            default:
                break;

        }

    }

    AjaxCallBack<String> saveCallback = new AjaxCallBack<String>() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            CommonUtils.showToast(activity, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Login loginEntity = new Gson().fromJson(t, Login.class);

            if(loginEntity.getStatus().equals("1"))
            {
                CommonUtils.showToast(activity, "保存成功");

                // InfoEditActivity listens for this "editFinish" key and closes itself. This
                // activity is not finished here.
                EventBus.getDefault().post(new HashMap<Object, Object>() {
                    {
                        put("editFinish", "successed");
                    }
                });

            }else {
                CommonUtils.showToast(activity, loginEntity.getMsg());
            }
        }
    };
}
