/*
 * Shows the details of one consult question passed in the "question" extra and lets the doctor
 * take it. initViews binds the views before fillData copies the question's fields into them; the
 * sex/age and name rows are hidden when their values are empty. Taking a case checks the network
 * and that the logged-in account status is "1", then starts the request through
 * LoginManager.refreshToken with a QuestionSendListener. The referral button shows every stored
 * question as JSON in a toast.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.BaseDialog;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.List;

/**
 * 问题详情
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener{
	Question question;
	
	//性别年龄，主要症状，症状持续时间，姓名，伴随症状，治疗经过，备注
	private TextView sexAgeView,mainSymptomsView,symptomsDurView,nameView,accompanyView,treatmentView,remarkView;
	//接诊，转诊
	private TextView getQuestionView,referralView;
	
	BaseDialog.DialogListener dialogListener = new QuestionListener(this);
	AjaxCallBack<String> receiveCallback = new QuestionSubmitCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_detail);
		setTitleText(R.string.question_detail);
		setLeftButtonImage(R.drawable.regist_back);
		initViews();
		// fillData must follow initViews, since it writes into the views found there.
		fillData();
	}

	private void fillData() {
		question = (Question) getIntent().getSerializableExtra("question");
		
		
		// setDatabaseMsg runs before any getter, so every field below is read after that step.
		question.setDatabaseMsg();
		//主要症状
		CommonUtils.setTextSafely(mainSymptomsView, question.getMainsick());
		//伴随症状
		CommonUtils.setTextSafely(accompanyView, question.getClinicsick());
		
		//症状持续时间
		CommonUtils.setTextSafely(symptomsDurView, question.getSickdated());
		//治疗经过
		CommonUtils.setTextSafely(treatmentView, question.getSickhistory());
		//备注
		CommonUtils.setTextSafely(remarkView, question.getRemark());
		//性别年龄
		if(CommonUtils.isEmpty(question.getSex()) || CommonUtils.isEmpty(question.getOld())){
			sexAgeView.setVisibility(View.GONE);
		}else{
			sexAgeView.setText(String.format(getResources().getString(R.string.sex_age),
					question.getSex() + "",question.getOld()));
		}
		
		if(CommonUtils.isEmpty(question.getName())){
			nameView.setVisibility(View.GONE);
		}else{
			nameView.setText(question.getName());
		}
	}

	private void initViews() {
		sexAgeView = (TextView) findViewById(R.id.tvSexAge);
		//主要症状
		mainSymptomsView = (TextView) findViewById(R.id.tvMainSymptoms);
		//症状持续时间
		symptomsDurView = (TextView) findViewById(R.id.tvSymptomsDur);
		//姓名
		nameView = (TextView) findViewById(R.id.tvName);
		//伴随症状
		accompanyView = (TextView) findViewById(R.id.tvAccompanySymptoms);
		//治疗经过
		treatmentView = (TextView) findViewById(R.id.tvTreatmentExperience);
		//备注
		remarkView = (TextView) findViewById(R.id.tvRemark);
		
		//接诊
		getQuestionView = (TextView)findViewById(R.id.tvGetQuestion);
		//转诊
		referralView = (TextView)findViewById(R.id.tvReferral);
		
		referralView.setOnClickListener(this);
		getQuestionView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tvGetQuestion:
			if(NetworkUtils.checkNetworkAvailable(context)){
				// Any account status other than "1" only shows the review-pending toast, and no
				// request is made.
				if(!LoginManager.loadLogin(context).getStatus().equals("1")){
					CommonUtils.showToast(context, "您的医生账号正在审核中...");
				}else{
					LoginManager.refreshToken(context, new QuestionSendListener(this));
				}
				
			}
			
			break;
		case R.id.tvReferral:
			// Reads all questions held by QuestionRepository; a null or empty result shows
			// nothing.
			List<Question> list = QuestionRepository.getInstance().getAllQuestions();
			if(list != null && list.size() > 0){
				CommonUtils.showToast(context, new Gson().toJson(list));
			}
			break;
		}
		
	}

}
