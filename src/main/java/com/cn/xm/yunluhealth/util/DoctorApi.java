package com.cn.xm.yunluhealth.util;

import android.content.Context;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;

/**
 * The backend's operations. Each posts its named fields to the base address followed by the
 * operation's name; files go as multipart. Passwords are sent as their md5, as the password
 * change sends them. Replies reach the callbacks through WrappedStringCallback on the main thread.
 */
public class DoctorApi {

	/** The backend's address; the system property "doctorapi.base" points it elsewhere. */
	public static String baseUrl = System.getProperty("doctorapi.base", "http://127.0.0.1:8686/api/");

	private static void post(String method, AjaxParams params, AjaxCallBack<String> callBack) {
		new FinalHttp().post(baseUrl + method, params, new WrappedStringCallback(callBack));
	}

	public static void uploadPrfileAvatar(Context context, AjaxCallBack<String> callBack, String token, File file) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("file", file);
		post("uploadPrfileAvatar", params, callBack);
	}

	public static void loginDoctor(String tel, String psw, String longitude, String latitude, AjaxCallBack<String> callBack) {
		LoggingParams params = new LoggingParams();
		params.put("tel", tel);
		params.put("psw", CommonUtils.md5(psw));
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		post("loginDoctor", params, callBack);
	}

	public static void registerDoctor(String tel, String psw, String code, String longitude, String latitude, AjaxCallBack<String> callBack) {
		LoggingParams params = new LoggingParams();
		params.put("tel", tel);
		params.put("psw", CommonUtils.md5(psw));
		params.put("code", code);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		post("registerDoctor", params, callBack);
	}

	public static void getRegisterCode(String tel, String type, AjaxCallBack<String> callBack) {
		LoggingParams params = new LoggingParams();
		params.put("tel", tel);
		params.put("type", type);
		post("getRegisterCode", params, callBack);
	}

	public static void retrievePassword(AjaxCallBack<String> callBack, String tel, String code, String psw) {
		LoggingParams params = new LoggingParams();
		params.put("tel", tel);
		params.put("code", code);
		params.put("psw", CommonUtils.md5(psw));
		post("retrievePassword", params, callBack);
	}

	public static void modifyDoctorPassword(AjaxCallBack<String> callBack, String doctorid, String token, String oldpsw, String newpsw) {
		LoggingParams params = new LoggingParams();
		params.put("doctorid", doctorid);
		params.put("token", token);
		params.put("oldpsw", oldpsw);
		params.put("newpsw", newpsw);
		post("modifyDoctorPassword", params, callBack);
	}

	public static void addAdvice(AjaxCallBack<String> callBack, String tel, String doctorid, String createtime, String content, String token) {
		LoggingParams params = new LoggingParams();
		params.put("tel", tel);
		params.put("doctorid", doctorid);
		params.put("createtime", createtime);
		params.put("content", content);
		params.put("token", token);
		post("addAdvice", params, callBack);
	}

	public static void getNewVersion(AjaxCallBack<String> callBack, String version, String token) {
		LoggingParams params = new LoggingParams();
		params.put("version", version);
		params.put("token", token);
		post("getNewVersion", params, callBack);
	}

	public static void getPollingPromptList(AjaxCallBack<String> callBack, String token, String doctorid, String lasttime) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("lasttime", lasttime);
		post("getPollingPromptList", params, callBack);
	}

	public static void getPollingMessageList(AjaxCallBack<String> callBack, String token, String doctorid, String sickdesid, String lasttime) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("sickdesid", sickdesid);
		params.put("lasttime", lasttime);
		post("getPollingMessageList", params, callBack);
	}

	public static void getSickdesListByKeshi(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String keshi, String page) {
		LoggingParams params = new LoggingParams();
		params.put("doctorid", doctorid);
		params.put("token", token);
		params.put("codea", codea);
		params.put("codeb", codeb);
		params.put("keshi", keshi);
		params.put("page", page);
		post("getSickdesListByKeshi", params, callBack);
	}

	public static void getSickdesListType1(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String page) {
		LoggingParams params = new LoggingParams();
		params.put("doctorid", doctorid);
		params.put("token", token);
		params.put("codea", codea);
		params.put("codeb", codeb);
		params.put("page", page);
		post("getSickdesListType1", params, callBack);
	}

	public static void getSickdesListType2(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String page) {
		LoggingParams params = new LoggingParams();
		params.put("doctorid", doctorid);
		params.put("token", token);
		params.put("codea", codea);
		params.put("codeb", codeb);
		params.put("page", page);
		post("getSickdesListType2", params, callBack);
	}

	public static void getSickdesListByType(AjaxCallBack<String> callBack, String doctorid, String token, String codea, String codeb, String page) {
		LoggingParams params = new LoggingParams();
		params.put("doctorid", doctorid);
		params.put("token", token);
		params.put("codea", codea);
		params.put("codeb", codeb);
		params.put("page", page);
		post("getSickdesListByType", params, callBack);
	}

	public static void getOrderList(AjaxCallBack<String> callBack, String token, String doctorid, String type, String status, String paystatus, String date, String page) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("type", type);
		params.put("status", status);
		params.put("paystatus", paystatus);
		params.put("date", date);
		params.put("page", page);
		post("getOrderList", params, callBack);
	}

	public static void getOrderListByPage(AjaxCallBack<String> callBack, String token, String doctorid, String month, int page) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("month", month);
		params.putInt("page", page);
		post("getOrderListByPage", params, callBack);
	}

	public static void getSickdesInfo(AjaxCallBack<String> callBack, String sickdesid, String token) {
		LoggingParams params = new LoggingParams();
		params.put("sickdesid", sickdesid);
		params.put("token", token);
		post("getSickdesInfo", params, callBack);
	}

	public static void receiveSickdes(AjaxCallBack<String> callBack, String token, String sickdesid, String doctorid) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("sickdesid", sickdesid);
		params.put("doctorid", doctorid);
		post("receiveSickdes", params, callBack);
	}

	public static void referralKeshi(AjaxCallBack<String> callBack, String token, String sickdesid, String keshi) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("sickdesid", sickdesid);
		params.put("keshi", keshi);
		post("referralKeshi", params, callBack);
	}

	public static void getKeshiList(AjaxCallBack<String> callBack, String token) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		post("getKeshiList", params, callBack);
	}

	public static void getHospitalsList(AjaxCallBack<String> callBack, String token) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		post("getHospitalsList", params, callBack);
	}

	public static void getZhichengList(AjaxCallBack<String> callBack) {
		LoggingParams params = new LoggingParams();

		post("getZhichengList", params, callBack);
	}

	public static void getMessageList(AjaxCallBack<String> callBack, String token, String sickdesid, String messageid, String page, String state) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("sickdesid", sickdesid);
		params.put("messageid", messageid);
		params.put("page", page);
		params.put("state", state);
		post("getMessageList", params, callBack);
	}

	public static void addMessage(AjaxCallBack<String> callBack, String token, String doctorid, String userid, String type, String message, String sickdesid) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("userid", userid);
		params.put("type", type);
		params.put("message", message);
		params.put("sickdesid", sickdesid);
		post("addMessage", params, callBack);
	}

	public static void addMessageFile(AjaxCallBack<String> callBack, String token, String doctorid, String userid, String type, String sickdesid, String filePath) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("userid", userid);
		params.put("type", type);
		params.put("sickdesid", sickdesid);
		params.put("file", new File(filePath));
		post("addMessageFile", params, callBack);
	}

	public static void addMessageAttachment(AjaxCallBack<String> callBack, String token, String doctorid, String userid, String type, String sickdesid, String filePath) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("userid", userid);
		params.put("type", type);
		params.put("sickdesid", sickdesid);
		params.put("file", new File(filePath));
		post("addMessageAttachment", params, callBack);
	}

	public static void getMbList(AjaxCallBack<String> callBack, String token, String doctorid, String page) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("page", page);
		post("getMbList", params, callBack);
	}

	public static void addMb(AjaxCallBack<String> callBack, String token, String doctorid, String id, String message) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("id", id);
		params.put("message", message);
		post("addMb", params, callBack);
	}

	public static void deleteMb(AjaxCallBack<String> callBack, String token, String doctorid, String id) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("id", id);
		post("deleteMb", params, callBack);
	}

	public static void getServicePrice(AjaxCallBack<String> callBack, String token, String doctorid) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		post("getServicePrice", params, callBack);
	}

	public static void setServicePrice(AjaxCallBack<String> callBack, String token, String doctorid, String flag, String tel, String data) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("flag", flag);
		params.put("tel", tel);
		params.put("data", data);
		post("setServicePrice", params, callBack);
	}

	public static void getDoctorDtime(AjaxCallBack<String> callBack, String token, String doctorid, String date) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("date", date);
		post("getDoctorDtime", params, callBack);
	}

	public static void setReservationTime(AjaxCallBack<String> callBack, String token, String doctorid, String data) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("doctorid", doctorid);
		params.put("data", data);
		post("setReservationTime", params, callBack);
	}

	public static void getDoctorInfo(AjaxCallBack<String> callBack, String doctorid, String token, String flag) {
		LoggingParams params = new LoggingParams();
		params.put("doctorid", doctorid);
		params.put("token", token);
		params.put("flag", flag);
		post("getDoctorInfo", params, callBack);
	}

	public static void updateDoctorInfo(AjaxCallBack<String> callBack, String doctorid, String token, String name, String sexy, String tel, String email, String ia, String hospital, String keshi, String zhicheng, String hospitaladdr, String gxsign, String des, String background, String job, String result) {
		LoggingParams params = new LoggingParams();
		params.put("doctorid", doctorid);
		params.put("token", token);
		params.put("name", name);
		params.put("sexy", sexy);
		params.put("tel", tel);
		params.put("email", email);
		params.put("ia", ia);
		params.put("hospital", hospital);
		params.put("keshi", keshi);
		params.put("zhicheng", zhicheng);
		params.put("hospitaladdr", hospitaladdr);
		params.put("gxsign", gxsign);
		params.put("des", des);
		params.put("background", background);
		params.put("job", job);
		params.put("result", result);
		post("updateDoctorInfo", params, callBack);
	}

	public static void modifyPhoto(AjaxCallBack<String> callBack, String token, String filePath, String doctorid) {
		LoggingParams params = new LoggingParams();
		params.put("token", token);
		params.put("file", new File(filePath));
		params.put("doctorid", doctorid);
		post("modifyPhoto", params, callBack);
	}
}
