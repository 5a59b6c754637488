/*
 * Holds one doctor time slot: its start and end time strings, how many people are booked and how
 * many can be booked, plus ids and a status code. Objects are Serializable and are carried in a
 * list by OnlineTimeWrapper.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

/**
* @Description: 在线或空闲时间实体类
*/

public class OnlineTime implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	 /** 医生在线时间id **/
	 private int id;
	/** 医生id **/
	 private int doctorid;
	 private int status;
	/** 开始时间 **/
	 private String begtime;
	/** 结束时间 **/
	 private String engtime;
	
	 /** 实约人数 **/
	 private int actual_num;
	/** 可约人数 **/
	 private int expected_num;
	
			 
	 
	 /**
	  * The third argument sets expected_num and the fourth sets actual_num, which is the reverse
	  * of the field order. The id, doctorid and status fields stay 0 until they are set. No
	  * no-argument constructor is declared.
	  */
	 public OnlineTime(String sTime,String eTime,int exNum,int acNum){
		 this.begtime = sTime;
		 this.engtime = eTime;
		 this.actual_num = acNum;
		 this.expected_num = exNum;
	 }
	 
	 
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(int doctorid) {
		this.doctorid = doctorid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getBegtime() {
		return begtime;
	}
	public void setBegtime(String begtime) {
		this.begtime = begtime;
	}
	public String getEngtime() {
		return engtime;
	}
	public void setEngtime(String engtime) {
		this.engtime = engtime;
	}
	public int getActual_num() {
		return actual_num;
	}
	public void setActual_num(int actual_num) {
		this.actual_num = actual_num;
	}
	public int getExpected_num() {
		return expected_num;
	}
	public void setExpected_num(int expected_num) {
		this.expected_num = expected_num;
	}
	
}
