/*
 * Holds a ListEntity of Question records as the data payload on top of EntityWrapper, with a plain
 * getter and setter.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.ListEntity;
import com.cn.xm.yunluhealth.entity.Question;

public class QuestionListWrapper extends EntityWrapper {
	private ListEntity<Question> data;

	public ListEntity<Question> getData() {
		return data;
	}

	public void setData(ListEntity<Question> data) {
		this.data = data;
	}

}
