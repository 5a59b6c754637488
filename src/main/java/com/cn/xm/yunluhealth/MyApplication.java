/*
 * Runs once per process before any activity or service starts. It opens the local database, gives
 * CityDao the application context it later needs to read its asset, and sets up the shared
 * ImageLoader with the default configuration.
 */
package com.cn.xm.yunluhealth;

import android.app.Application;

import com.cn.xm.yunluhealth.dao.CityDao;
import com.cn.xm.yunluhealth.dao.MyDatabase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Opens the local database and sets up the image loader before any screen or service starts.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MyDatabase.init(this);
		CityDao.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
