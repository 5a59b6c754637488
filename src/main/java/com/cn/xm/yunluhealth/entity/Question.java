/*
 * Bean that is both parsed from server replies and stored as an ORMLite row keyed by id. The
 * patient arrives as the nested FsUser m, which is not a stored column. tel is the stored copy of
 * the patient's phone, and setDatabaseMsg keeps tel and m in step in either direction. The
 * last-message fields and msgLongTime are the only values with setters. The case details are set
 * only by parsing or by reading a row back.
 */
package com.cn.xm.yunluhealth.entity;

import java.io.Serializable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A consultation question with its patient and last-message summary; stored locally by QuestionRepository.
 */
@DatabaseTable
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String userid;
	@DatabaseField
	private String type;
	@DatabaseField
	private String keshi;
	@DatabaseField
	private String photo;
	@DatabaseField
	private String mainsick;
	@DatabaseField
	private String clinicsick;
	@DatabaseField
	private String sickdated;
	@DatabaseField
	private String sickhistory;
	@DatabaseField
	private String remark;
	@DatabaseField
	private String name;
	@DatabaseField
	private String sex;
	@DatabaseField
	private String old;
	@DatabaseField
	private String createdate;
	@DatabaseField
	private String lastcreatedate;
	@DatabaseField
	private String lastmessage;
	@DatabaseField
	private String lastmessageid;
	@DatabaseField
	private String lastmessagetype;
	@DatabaseField
	private String lasttalktype;
	@DatabaseField
	private String tel;
	/**
	 * msgLongTime is a number kept beside lastcreatedate; nothing here derives one from the other.
	 */
	@DatabaseField
	private long msgLongTime;
	private FsUser m;

	public String getId() {
		return id;
	}

	public String getUserid() {
		return userid;
	}

	public String getType() {
		return type;
	}

	public String getKeshi() {
		return keshi;
	}

	public String getPhoto() {
		return photo;
	}

	public String getMainsick() {
		return mainsick;
	}

	public String getClinicsick() {
		return clinicsick;
	}

	public String getSickdated() {
		return sickdated;
	}

	public String getSickhistory() {
		return sickhistory;
	}

	public String getRemark() {
		return remark;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getOld() {
		return old;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getLastcreatedate() {
		return lastcreatedate;
	}

	public void setLastcreatedate(String lastcreatedate) {
		this.lastcreatedate = lastcreatedate;
	}

	public String getLastmessage() {
		return lastmessage;
	}

	public void setLastmessage(String lastmessage) {
		this.lastmessage = lastmessage;
	}

	public String getLastmessageid() {
		return lastmessageid;
	}

	public void setLastmessageid(String lastmessageid) {
		this.lastmessageid = lastmessageid;
	}

	public String getLastmessagetype() {
		return lastmessagetype;
	}

	public void setLastmessagetype(String lastmessagetype) {
		this.lastmessagetype = lastmessagetype;
	}

	public String getLasttalktype() {
		return lasttalktype;
	}

	public void setLasttalktype(String lasttalktype) {
		this.lasttalktype = lasttalktype;
	}

	public String getTel() {
		return tel;
	}

	public long getMsgLongTime() {
		return msgLongTime;
	}

	public void setMsgLongTime(long msgLongTime) {
		this.msgLongTime = msgLongTime;
	}

	public FsUser getM() {
		return m;
	}

	/**
	 * Copies the patient's phone from the parsed patient object into the stored column, so that a
	 * question read back from the database still has it.
	 */
	public void setDatabaseMsg() {
		// For a parsed question, m holds the phone and it is copied into tel: an m with tel "555"
		// gives tel "555". A null phone in m also clears tel.
		if (m != null) {
			tel = m.getTel();
		} else if (tel != null) {
			m = new FsUser();
			m.setTel(tel);
		}
	}

}
