/*
 * Envelope whose data is one Question; data stays null when the reply has no data field.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.Question;

/**
 * Gson target for a response whose data field holds one Question.
 */
public class QuestionWrapper extends EntityWrapper {
	private Question data;

	public Question getData() {
		return data;
	}

	public void setData(Question data) {
		this.data = data;
	}

}
