/*
 * Turns each backend call into a static method that packs its arguments into named form fields for
 * one shared post helper. post builds the parameters, appends the operation name to baseUrl and
 * starts the request. Each method therefore returns at once, and its result comes later through
 * the given callback. baseUrl is the only shared state and is read on every call, so changing it
 * affects only requests started afterwards. Argument order differs between methods: the callback
 * comes last in loginDoctor, registerDoctor and getRegisterCode, and first in most others.
 */
package com.cn.xm.yunluhealth.util;

import android.content.Context;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

/**
 * The backend's operations. Each posts its named fields to the base address followed by the
 * operation's name; files go as multipart. Passwords are sent as their md5, as the password
 * change sends them; loginDoctor is given the md5, which is what the stored login keeps. Replies
 * reach the callbacks through WrappedStringCallback on the main thread.
 */
public class DoctorApi {

	/** The backend's address; the system property "doctorapi.base" points it elsewhere. */
	public static String baseUrl = System.getProperty("doctorapi.base", "http://127.0.0.1:8686/api/");

	/** Posts the fields, given as name and value in turn; a File value goes as a file part. */
	private static void post(String method, AjaxCallBack<String> callBack, Object... fields) {
		// A new parameter set is built for every request, and one FinalHttp is created per call.
		LoggingParams params = new LoggingParams();
		// Steps two at a time: fields[i] is the name and fields[i + 1] its value. The list must
		// have an even length, or reading the last value throws ArrayIndexOutOfBoundsException,
		// and every name must be a String, or the cast fails. With no fields, as in
		// getZhichengList, the loop never runs and an empty set is posted.
		for (int i = 0; i < fields.length; i += 2) {
			// A File value is attached as a multipart file part. instanceof is false for null, so
			// a null value takes the text branch.
			if (fields[i + 1] instanceof File) {
				params.put((String) fields[i], (File) fields[i + 1]);
			} else {
				// Any other value becomes text by string concatenation: getOrderListByPage's int
				// page 3 is sent as "3", and a null value as "null".
				params.put((String) fields[i], fields[i + 1] + "");
			}
		}
		// The target is baseUrl followed directly by the method name, e.g. baseUrl +
		// "getKeshiList". baseUrl must therefore end with a slash for the path to join. The
		// caller's callback is wrapped before the request starts.
		new FinalHttp().post(baseUrl + method, params, new WrappedStringCallback(callBack));
	}

	public static void uploadPrfileAvatar(Context context, AjaxCallBack<String> callBack, String token, File file) {
		// The avatar goes as the multipart part named file, next to the token as text.
		post("uploadPrfileAvatar", callBack, "token", token, "file", file);
	}

	/**
	 * psw and the coordinates are posted as given, with no hashing in this method, so the caller
	 * supplies the form the backend expects.
	 */
	public static void loginDoctor(String tel, String psw, String longitude, String latitude, AjaxCallBack<String> callBack) {
		post("loginDoctor", callBack, "tel", tel, "psw", psw,
				"longitude", longitude, "latitude", latitude);
	}

	public static void registerDoctor(String tel, String psw, String code, String longitude, String latitude, AjaxCallBack<String> callBack) {
		// psw is hashed with CommonUtils.md5 before sending; tel, code and the coordinates go as
		// given.
		post("registerDoctor", callBack, "tel", tel, "psw", CommonUtils.md5(psw), "code", code,
				"longitude", longitude, "latitude", latitude);
	}

	public static void getRegisterCode(String tel, String type, AjaxCallBack<String> callBack) {
		post("getRegisterCode", callBack, "tel", tel, "type", type);
	}

	public static void retrievePassword(AjaxCallBack<String> callBack, String tel, String code, String psw) {
		// The new psw is hashed with CommonUtils.md5 here, as in registerDoctor, so callers pass
		// plain text.
		post("retrievePassword", callBack, "tel", tel, "code", code, "psw", CommonUtils.md5(psw));
	}

	/**
	 * oldpsw and newpsw are posted exactly as passed, with no hashing in this method, so their
	 * form is the caller's choice.
	 */
	public static void modifyDoctorPassword(AjaxCallBack<String> callBack, String doctorid, String token, String oldpsw, String newpsw) {
		post("modifyDoctorPassword", callBack, "doctorid", doctorid, "token", token,
				"oldpsw", oldpsw, "newpsw", newpsw);
	}

	public static void addAdvice(AjaxCallBack<String> callBack, String tel, String doctorid, String createtime, String content, String token) {
		post("addAdvice", callBack, "tel", tel, "doctorid", doctorid, "createtime", createtime,
				"content", content, "token", token);
	}

	public static void getNewVersion(AjaxCallBack<String> callBack, String version, String token) {
		post("getNewVersion", callBack, "version", version, "token", token);
	}

	public static void getPollingPromptList(AjaxCallBack<String> callBack, String token, String doctorid, String lasttime) {
		post("getPollingPromptList", callBack, "token", token, "doctorid", doctorid,
				"lasttime", lasttime);
	}

	public static void getPollingMessageList(AjaxCallBack<String> callBack, String token, String doctorid, String sickdesid, String lasttime) {
		post("getPollingMessageList", callBack, "token", token, "doctorid", doctorid,
				"sickdesid", sickdesid, "lasttime", lasttime);
	}

	/**
	 * The four getSickdesList* calls share doctorid, token, codea, codeb and page; only this one
	 * adds keshi.
	 */
	public static void getSickdesListByKeshi(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String keshi, String page) {
		post("getSickdesListByKeshi", callBack, "doctorid", doctorid, "token", token, "codea", codea,
				"codeb", codeb, "keshi", keshi, "page", page);
	}

	public static void getSickdesListType1(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String page) {
		post("getSickdesListType1", callBack, "doctorid", doctorid, "token", token, "codea", codea,
				"codeb", codeb, "page", page);
	}

	public static void getSickdesListType2(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String page) {
		post("getSickdesListType2", callBack, "doctorid", doctorid, "token", token, "codea", codea,
				"codeb", codeb, "page", page);
	}

	public static void getSickdesListByType(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String page) {
		post("getSickdesListByType", callBack, "doctorid", doctorid, "token", token, "codea", codea,
				"codeb", codeb, "page", page);
	}

	public static void getOrderList(AjaxCallBack<String> callBack, String token, String doctorid, String type, String status, String paystatus, String date, String page) {
		post("getOrderList", callBack, "token", token, "doctorid", doctorid, "type", type,
				"status", status, "paystatus", paystatus, "date", date, "page", page);
	}

	/**
	 * page is an int here and post turns it into text, while getOrderList takes page as a String.
	 */
	public static void getOrderListByPage(AjaxCallBack<String> callBack, String token, String doctorid, String month, int page) {
		post("getOrderListByPage", callBack, "token", token, "doctorid", doctorid, "month", month,
				"page", page);
	}

	public static void getSickdesInfo(AjaxCallBack<String> callBack, String sickdesid, String token) {
		post("getSickdesInfo", callBack, "sickdesid", sickdesid, "token", token);
	}

	public static void receiveSickdes(AjaxCallBack<String> callBack, String token, String sickdesid, String doctorid) {
		post("receiveSickdes", callBack, "token", token, "sickdesid", sickdesid,
				"doctorid", doctorid);
	}

	public static void referralKeshi(AjaxCallBack<String> callBack, String token, String sickdesid, String keshi) {
		post("referralKeshi", callBack, "token", token, "sickdesid", sickdesid, "keshi", keshi);
	}

	public static void getKeshiList(AjaxCallBack<String> callBack, String token) {
		post("getKeshiList", callBack, "token", token);
	}

	public static void getHospitalsList(AjaxCallBack<String> callBack, String token) {
		post("getHospitalsList", callBack, "token", token);
	}

	/**
	 * The only call with no fields at all, not even a token, so post sends an empty parameter set.
	 */
	public static void getZhichengList(AjaxCallBack<String> callBack) {
		post("getZhichengList", callBack);
	}

	public static void getMessageList(AjaxCallBack<String> callBack, String token, String sickdesid, String messageid, String page, String state) {
		post("getMessageList", callBack, "token", token, "sickdesid", sickdesid,
				"messageid", messageid, "page", page, "state", state);
	}

	public static void addMessage(AjaxCallBack<String> callBack, String token, String doctorid, String userid, String type, String message, String sickdesid) {
		post("addMessage", callBack, "token", token, "doctorid", doctorid, "userid", userid,
				"type", type, "message", message, "sickdesid", sickdesid);
	}

	/**
	 * filePath is wrapped in a File and sent as the multipart part named file; the other fields go
	 * as text.
	 */
	public static void addMessageFile(AjaxCallBack<String> callBack, String token, String doctorid, String userid, String type, String sickdesid, String filePath) {
		post("addMessageFile", callBack, "token", token, "doctorid", doctorid, "userid", userid,
				"type", type, "sickdesid", sickdesid, "file", new File(filePath));
	}

	/**
	 * Posts the same fields as addMessageFile, but to a different operation name.
	 */
	public static void addMessageAttachment(AjaxCallBack<String> callBack, String token, String doctorid, String userid, String type, String sickdesid, String filePath) {
		post("addMessageAttachment", callBack, "token", token, "doctorid", doctorid,
				"userid", userid, "type", type, "sickdesid", sickdesid, "file", new File(filePath));
	}

	public static void getMbList(AjaxCallBack<String> callBack, String token, String doctorid, String page) {
		post("getMbList", callBack, "token", token, "doctorid", doctorid, "page", page);
	}

	public static void addMb(AjaxCallBack<String> callBack, String token, String doctorid, String id, String message) {
		post("addMb", callBack, "token", token, "doctorid", doctorid, "id", id, "message", message);
	}

	public static void deleteMb(AjaxCallBack<String> callBack, String token, String doctorid, String id) {
		post("deleteMb", callBack, "token", token, "doctorid", doctorid, "id", id);
	}

	public static void getServicePrice(AjaxCallBack<String> callBack, String token, String doctorid) {
		post("getServicePrice", callBack, "token", token, "doctorid", doctorid);
	}

	/**
	 * data, like the data in setReservationTime and setDoctorOfflineTime, is a ready-made string
	 * the caller formats; nothing here parses or checks it.
	 */
	public static void setServicePrice(AjaxCallBack<String> callBack, String token, String doctorid, String flag, String tel, String data) {
		post("setServicePrice", callBack, "token", token, "doctorid", doctorid, "flag", flag,
				"tel", tel, "data", data);
	}

	public static void getDoctorDtime(AjaxCallBack<String> callBack, String token, String doctorid, String date) {
		post("getDoctorDtime", callBack, "token", token, "doctorid", doctorid, "date", date);
	}

	public static void setReservationTime(AjaxCallBack<String> callBack, String token, String doctorid, String data) {
		post("setReservationTime", callBack, "token", token, "doctorid", doctorid, "data", data);
	}

	/**
	 * begdate and enddate are posted as given to set the range; setDoctorOfflineTime sends the
	 * same pair plus data.
	 */
	public static void getDoctorOfflineTime(AjaxCallBack<String> callBack, String token, String doctorid, String begdate, String enddate) {
		post("getDoctorOfflineTime", callBack, "token", token, "doctorid", doctorid,
				"begdate", begdate, "enddate", enddate);
	}

	public static void setDoctorOfflineTime(AjaxCallBack<String> callBack, String token, String doctorid, String begdate, String enddate, String data) {
		post("setDoctorOfflineTime", callBack, "token", token, "doctorid", doctorid,
				"begdate", begdate, "enddate", enddate, "data", data);
	}

	public static void getDoctorInfo(AjaxCallBack<String> callBack, String doctorid, String token, String flag) {
		post("getDoctorInfo", callBack, "doctorid", doctorid, "token", token, "flag", flag);
	}

	/**
	 * All sixteen fields are posted on every call, so a caller changing one field still has to
	 * supply the others. A null argument goes out as the text "null".
	 */
	public static void updateDoctorInfo(AjaxCallBack<String> callBack, String doctorid, String token, String name, String sexy, String tel, String email, String ia, String hospital, String keshi, String zhicheng, String hospitaladdr, String gxsign, String des, String background, String job, String result) {
		post("updateDoctorInfo", callBack, "doctorid", doctorid, "token", token, "name", name,
				"sexy", sexy, "tel", tel, "email", email, "ia", ia, "hospital", hospital,
				"keshi", keshi, "zhicheng", zhicheng, "hospitaladdr", hospitaladdr, "gxsign", gxsign,
				"des", des, "background", background, "job", job, "result", result);
	}

	/**
	 * The file part sits between token and doctorid. Position in the list does not matter, since
	 * each value travels with the name just before it.
	 */
	public static void modifyPhoto(AjaxCallBack<String> callBack, String token, String filePath, String doctorid) {
		post("modifyPhoto", callBack, "token", token, "file", new File(filePath),
				"doctorid", doctorid);
	}
}
