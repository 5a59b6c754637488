/*
 * Keeps one shared stack of Activity instances so that screens can be finished one at a time or
 * all together. Each Activity is pushed with addActivity, finishActivity both finishes and
 * unregisters it, and finishAllActivities empties the stack starting from the most recently added
 * entry.
 */
package com.cn.xm.yunluhealth.util;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class AppManager {

	    private static AppManager instance;  
		//Activity栈  
	    private Stack<Activity> activityStack;  
	  
	    private AppManager() {  
	    }  
	  
	    /** 
	     * 单一实例
	     */  
	    public static AppManager getInstance() {  
	        if (instance == null) {  
	            instance = new AppManager();  
	        }  
	        return instance;  
	    }  
	  
	    /** 
	     * 添加Activity到堆栈
	     */  
	    public void addActivity(Activity activity) {  
	        // The stack stays null until the first add, which is why the other methods check for
	        // null first.
	        if (activityStack == null) {  
	            activityStack = new Stack<Activity>();  
	        }
	        activityStack.add(activity);  
	        Log.d("MyActivityManager ", "size = " + activityStack.size());
	    }  
	  
	    /** 
	     * 获取当前Activity（堆栈中最后一个压入的）
	     */  
	    public Activity getTopActivity() {
	        // Needs at least one earlier addActivity and a non-empty stack.
	        return activityStack.lastElement();  
	    }  
	  
	    /** 
	     * 结束并移除指定Activity 
	     */  
	    public void finishActivity(Activity activity) {  
	        if (activityStack != null) {  
		        if (activityStack.size() > 0 && activity != null) {  
		            activity.finish();  
		            activityStack.remove(activity);
		        }  
	        }  
	    }  
	  
	    /** 
	     * 结束所有Activity
	     */  
	    public void finishAllActivities() {  
	    	if(activityStack != null) {
		    	Activity activity;
		        while (true) {  
		        	if(activityStack.size() > 0) {
		            activity = getTopActivity();  
		            // A null entry can only be here if addActivity was given null, and
		            // finishActivity ignores null without removing it, so this break is what stops
		            // the loop from repeating forever on it.
		            if (activity == null) {  
		                break;  
		            }
			        finishActivity(activity);
		        	} else
		        		return;
		        }  
	    	}
	    }  
}
