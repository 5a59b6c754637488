/*
 * Serializable set of polling counters and the server time, all kept as strings. PollingHandler
 * posts an instance on the EventBus under "pollingCount" and saves its servicetime in preferences.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;

public class PollingCount implements Serializable {
	private static final long serialVersionUID = -7616848241380318890L;
	private String allorder;
	private String fs;
	private String tw;
	private String fp;
	private String sr;
	/**
	 * servicetime is the value PollingHandler stores under userId + "Polling_lastPTime" as the
	 * user's last polling time.
	 */
	private String servicetime;

	public String getAllorder() {
		return allorder;
	}

	public void setAllorder(String allorder) {
		this.allorder = allorder;
	}

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public String getTw() {
		return tw;
	}

	public void setTw(String tw) {
		this.tw = tw;
	}

	public String getFp() {
		return fp;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	public String getSr() {
		return sr;
	}

	public void setSr(String sr) {
		this.sr = sr;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

}
