/*
 * Bean of the logged-in doctor, parsed from a login reply and Serializable so it can be stored
 * whole. It extends EntityWrapper, so the same object also carries the reply's status and msg next
 * to the profile. id, accessToken and expiredTime have no setters and are set only by parsing. The
 * profile fields have setters so a screen can change them locally. MainActivity reads getId from
 * the saved login to key the doctor's preferences.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

/**
 * The logged-in doctor: account, token and profile. status "1" means the account is approved.
 */
public class Login extends com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * MainActivity prefixes per-doctor preference keys with this id, e.g. id + "push" and id +
	 * "Polling_lastPTime".
	 */
	private String id;
	/**
	 * The token and its expiry are kept as received strings; nothing here compares the expiry with
	 * the current time.
	 */
	private String accessToken;
	private String expiredTime;
	private String name;
	private String sexy;
	private String tel;
	private String email;
	private String ia;
	private String keshi;
	private String keshiname;
	private String zhicheng;
	private String hospital;
	private String hospitalname;
	private String hospitaladdr;
	private String photo;
	private String gxsign;
	private String des;
	private String background;
	private String job;
	/**
	 * result is a field of its own, apart from the status and msg inherited from EntityWrapper.
	 */
	private String result;

	public String getId() {
		return id;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpiredTime() {
		return expiredTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSexy() {
		return sexy;
	}

	public void setSexy(String sexy) {
		this.sexy = sexy;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIa() {
		return ia;
	}

	public void setIa(String ia) {
		this.ia = ia;
	}

	public String getKeshi() {
		return keshi;
	}

	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}

	public String getKeshiname() {
		return keshiname;
	}

	public void setKeshiname(String keshiname) {
		this.keshiname = keshiname;
	}

	public String getZhicheng() {
		return zhicheng;
	}

	public void setZhicheng(String zhicheng) {
		this.zhicheng = zhicheng;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getHospitaladdr() {
		return hospitaladdr;
	}

	public void setHospitaladdr(String hospitaladdr) {
		this.hospitaladdr = hospitaladdr;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getGxsign() {
		return gxsign;
	}

	public void setGxsign(String gxsign) {
		this.gxsign = gxsign;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
