/*
 * Plain bean that is both parsed from server replies and stored as an ORMLite row. id is the
 * primary key, so saving a chat whose id matches an existing row targets that row.
 * ImageSendCallback copies message_id into id before saving for this reason. message_id and
 * sickdesid have no setters and are filled only by parsing or by reading a row back.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat message of a question; stored locally by ChatRepository.
 */
@DatabaseTable
public class Chat implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String message_id;
	@DatabaseField
	private String sickdesid;
	@DatabaseField
	private String message;
	@DatabaseField
	private String mtype;
	@DatabaseField
	private String talktype;
	@DatabaseField
	private String createtime;
	/**
	 * dateTime is a number kept alongside the createtime string; nothing here derives one from the
	 * other.
	 */
	@DatabaseField
	private long dateTime;
	/**
	 * A stored boolean column that defaults to false for a chat parsed without it.
	 */
	@DatabaseField
	private boolean onLoading;
	@DatabaseField
	private String ypPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getSickdesid() {
		return sickdesid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMtype() {
		return mtype;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public String getTalktype() {
		return talktype;
	}

	public void setTalktype(String talktype) {
		this.talktype = talktype;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public boolean isOnLoading() {
		return onLoading;
	}

	public void setOnLoading(boolean onLoading) {
		this.onLoading = onLoading;
	}

	public String getYpPath() {
		return ypPath;
	}

	public void setYpPath(String ypPath) {
		this.ypPath = ypPath;
	}

}
