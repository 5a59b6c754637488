/*
 * Runs the second step of the doctor profile form. It receives the Login entity built by
 * InfoEditActivity and five free texts as intent extras, and it puts the texts in their fields.
 * Save goes on only when the network is available. It then refreshes the token and hands the
 * submission to SubmitInfoCallback. The result comes back through saveCallback, which closes both
 * steps.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;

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

    /**
     * Carries the fields checked in the first step and is sent again as part of the full profile.
     */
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

        // Read from the "doctorInfo" extra, where the first step stores it as a Serializable.
        doctorInfo = (Login) intent.getSerializableExtra("doctorInfo");

        signature = intent.getStringExtra("signature");
        goodAt = intent.getStringExtra("goodAt");
        eduBg = intent.getStringExtra("eduBg");
        experience = intent.getStringExtra("experience");
        result = intent.getStringExtra("result");

        // A missing extra gives null, which TextView shows as empty text.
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
                // Without a network the tap does nothing more here.
                if (!NetworkUtils.checkNetworkAvailable(activity)) {

                    return;
                }

                // The whole profile is sent through DoctorApi.updateDoctorInfo when the token
                // arrives; the five texts are read from the fields at that moment.
                LoginManager.refreshToken(context, new SubmitInfoCallback(this));

                break;
            default:
                break;

        }

    }

    /**
     * Updates the stored login, posts "editFinish" (which closes the first step) and closes this
     * step.
     */
    AjaxCallBack<String> saveCallback = new EntitySaveCallback(this);
}
