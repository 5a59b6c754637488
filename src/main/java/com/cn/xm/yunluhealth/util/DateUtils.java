/*
 * Converts between date strings and Date or millisecond values, and builds display text from them:
 * Chinese weekday and part-of-day labels, relative "ago" text, the date of a weekday in the
 * current week, and half-hour DTime slots. Formatters are created on each call rather than shared.
 * Parse failures are caught and printed instead of thrown. getWeekdayLabel chains getDateOfWeekday
 * into getChineseWeekday.
 */
package com.cn.xm.yunluhealth.util;

import android.annotation.SuppressLint;

import com.cn.xm.yunluhealth.entity.DTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss
     * @return
     */

    public static String getCurrentDateTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(new java.util.Date());
    }

    /**
     * Returns null when the text does not match expectFormat, so callers must check the result.
     * A null format means yyyy-MM-dd HH:mm:ss.
     */
    public static Date parseDate(String newDate, String expectFormat) {
        if (expectFormat == null) expectFormat = "yyyy-MM-dd HH:mm:ss";
        final SimpleDateFormat formatter = new SimpleDateFormat(expectFormat, Locale.CHINA);
        Date date = null;
        try {
            date = formatter.parse(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    /**
     * 由日期得到周
     * @param date
     * @return
     */
    public static String getChineseWeekday(String date) {  
        String[] weeks = { "天", "一", "二", "三", "四", "五", "六"};  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date myDate = null;
		try {
			myDate = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(myDate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weeks
        // directly: a Friday gives 6 - 1 = 5 and "周五", and a Sunday gives 0 and "周天".
        int dayWeek = calendar.get(calendar.DAY_OF_WEEK)-1;
        return "周" + weeks[dayWeek];
    } 
    
    /**
     * 传入yyyy-MM-dd  HH:mm:ss  
     * @param date   date为19位
     * @return  
     */
    public static String getDayPeriod(String date) {  
    	String[] weeks = { "天", "一", "二", "三", "四", "五", "六"};  
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    	Date myDate = null;
    	try {
    		myDate = sdf.parse(date);
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	Calendar calendar = Calendar.getInstance();  
    	calendar.setTime(myDate);
    	
    	// Hours 0 to 11 give 上午, 12 to 17 give 下午, and 18 to 23 give 晚上; for example, 18:30 gives
    	// 晚上.
    	return calendar.get(Calendar.HOUR_OF_DAY) < 12? "上午" : calendar.get(Calendar.HOUR_OF_DAY) < 18 && calendar.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午" : "晚上";
    } 
    
    /**
     * 跟当前时间的差
     * @param time
     * @return
     */
    public static String formatRelativeTime(Date time) {  
    	String timeStr = "";
    	
        long currTime = Calendar.getInstance().getTimeInMillis();
        // Both differences are truncated toward zero, so 59 seconds counts as 0 minutes. A time in
        // the future gives a negative difference and also lands in the 刚刚 branch.
        long timeDiffSec = (currTime - time.getTime()) / 1000;
        long timeDiffMin = timeDiffSec / 60;
        if(timeDiffMin <= 0) {
        	timeStr = "刚刚";
        } else if(0 < timeDiffMin && timeDiffMin < 60) {
        	timeStr = timeDiffMin + "分钟前";
        } else {
        	long timeDiffHour = timeDiffMin / 60;
        	// From 1 to 23 hours the text is "N小时前", so 90 minutes gives 1小时前; at 24 hours or more
        	// it falls back to the absolute yyyy-MM-dd HH:mm text.
        	if(timeDiffHour > 0 && timeDiffHour / 24 <= 0) {
        		timeStr = timeDiffHour + "小时前";
        	} else {
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        		timeStr = sdf.format(time);
        	}
        }
        return timeStr;
    } 
	/**
	 * 	比较两个 yyyy-MM-dd HH:mm 格式的时间
	 * @param expiredTime
	 * @param currDateTime
	 * @return 过期时间是否比当前时间晚一分钟以上
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isExpired(String expiredTime, String currDateTime){
		boolean isExpired = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// 将过期时间与当前时间进行比较
			Date expiredDate = format.parse(expiredTime);
			Date currDate = format.parse(currDateTime);

			LogUtils.logError("expiredTime:  "+expiredTime+"    currDateTime:"+currDateTime);
			// time1 - time2将会得到毫秒数。 大于0 : 未过期   小于:已过期
			long diff = expiredDate.getTime() - (currDate.getTime() + 60 * 1000);
			if (diff > 0) {// 未过期
				isExpired = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isExpired;
	}

	/**
	 * 将时间字符转换为时间戳
	 * @param dateTime yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static long parseToMillis(String dateTime){
		long time = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = format.parse(dateTime);
			// A parse failure leaves time at 0, and 0 is returned.
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 根据本周的星期几获取日期
	 * @param type value 1-7
	 * @return
	 */
	public static String getDateOfWeekday(int type){
		Calendar aCalendar = Calendar.getInstance();  
		int currType = aCalendar.get(Calendar.DAY_OF_WEEK);
		int diffDay = 0;
		// Converts DAY_OF_WEEK to a Monday-first number from Monday 1 to Sunday 7, so it matches
		// the meaning of type.
		if(currType != 1)	diffDay += currType - 1;
		else	diffDay = 7;
		
		diffDay = type - diffDay;
		// Moves today by whole 24-hour days. On a Wednesday (number 3), type 1 gives -2, the
		// Monday of the same week, and type 7 gives +4, that week's Sunday. The offset stays
		// between -6 and 6, so the int product is at most 518,400,000 and does not overflow.
		long timeValue = new Date().getTime() + diffDay*24*60*60*1000;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String result = "";
		try {
			result = format.format(new Date(timeValue));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 本周星期几的标签，如 周一
	 * @param type value 1-7
	 */
	public static String getWeekdayLabel(int type){
		// Goes through a date string to reach the label, so type 1 gives 周一 and type 7 gives 周天.
		return getChineseWeekday(getDateOfWeekday(type));
	}

	/**
	 * 今天的日期 yyyy-MM-dd
	 */
	public static String getTodayDate(){
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 创建一个时间段 半小时
	 * @param date   2015-12-11
	 * @param startTime	10:01
	 * @return  
	 */
	public static DTime createTimeSlot(String date, String startTime){
		DTime timeTemp = new DTime();
		// Seconds are always 00, so a start of "10:01" becomes date plus " 10:01:00".
		String beginTime = date + " " +startTime + ":00";
		
		timeTemp.setBegtime(beginTime);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			// Adds 30 minutes in milliseconds: a start of 10:01:00 ends at 10:31:00, and 23:45:00
			// rolls over to 00:15:00 on the next day. If beginTime cannot be parsed, the end time
			// stays unset.
			long endValue = format.parse(beginTime).getTime() + 30 * 60 * 1000;
			timeTemp.setEngtime(format.format(new Date(endValue)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeTemp;
	}
}
