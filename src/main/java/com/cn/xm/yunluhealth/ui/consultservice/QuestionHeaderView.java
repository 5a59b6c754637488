/*
 * Builds the header shown above a consultation chat from one Question. It inflates the chat_header
 * layout into itself and looks up the text fields once. It then fills the symptom, duration,
 * history and remark fields, and hides the sex-age and name lines when their data is empty.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

public class QuestionHeaderView extends LinearLayout {
	private LayoutInflater inflater;
	private View header;

	private TextView sexAgeView;
	private TextView mainSymptomsView;
	private TextView symptomsDurView;
	private TextView nameView;
	private TextView accompanySymptomsView;
	private TextView treatmentView;
	private TextView remarkView;

	public QuestionHeaderView(Context context, Question q) {
		super(context);
		inflater = LayoutInflater.from(context);
		// Because attachToRoot is true, the layout's views become children of this LinearLayout
		// and the returned view is this layout itself, so the lookups below search those inflated
		// children.
		header = inflater.inflate(R.layout.chat_header, this, true);

		sexAgeView = (TextView) header.findViewById(R.id.tvSexAge);
		mainSymptomsView = (TextView) header.findViewById(R.id.tvMainSymptoms);
		symptomsDurView = (TextView) header.findViewById(R.id.tvSymptomsDur);
		nameView = (TextView) header.findViewById(R.id.tvName);
		accompanySymptomsView = (TextView) header
				.findViewById(R.id.tvAccompanySymptoms);
		treatmentView = (TextView) header
				.findViewById(R.id.tvTreatmentExperience);
		remarkView = (TextView) header.findViewById(R.id.tvRemark);

		CommonUtils.setTextSafely(mainSymptomsView, q.getMainsick());
		CommonUtils.setTextSafely(accompanySymptomsView, q.getClinicsick());
		CommonUtils.setTextSafely(symptomsDurView, q.getSickdated());
		CommonUtils.setTextSafely(treatmentView, q.getSickhistory());
		CommonUtils.setTextSafely(remarkView, q.getRemark());

		// Sex and age must both be non-empty. If the age is empty, for example, the whole line is
		// hidden rather than printed half-filled. Otherwise both values are formatted into the
		// sex_age string.
		if (CommonUtils.isEmpty(q.getSex()) || CommonUtils.isEmpty(q.getOld()))
			sexAgeView.setVisibility(View.GONE);
		else
			sexAgeView.setText(String.format(getResources().getString(
					R.string.sex_age), q.getSex() + "", q.getOld()));

		if (CommonUtils.isEmpty(q.getName()))
			nameView.setVisibility(View.GONE);
		else
			nameView.setText(q.getName());
	}
}
