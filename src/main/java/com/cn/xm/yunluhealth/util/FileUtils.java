/*
 * Saves and reads Java-serialized objects in the app's private files folder under names the caller
 * picks. It also prepares an app folder on external storage once the class is first used, and
 * makes timestamped paths for new camera pictures. The object methods need an instance built with
 * a Context; the folder and camera helpers are static. saveObject and loadObject must use the same
 * name, and saving again under a name replaces the earlier file.
 */
package com.cn.xm.yunluhealth.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Objects stored by name in the app's private files, the app's folder on external storage for
 * downloads, and new camera output files.
 */
public class FileUtils {

	public enum StoreType {
		App
	}

	/** The app's folder on external storage, ending in "/"; it is created when the class loads. */
	public static String appDir;

	static {
		// Runs once, when the class loads, before any static member is used; mkdirs leaves an
		// existing folder as it is.
		File dir = new File(Environment.getExternalStorageDirectory(), "yunluhealthd");
		dir.mkdirs();
		appDir = dir.getAbsolutePath() + "/";
	}

	private final Context context;

	public FileUtils(Context context) {
		this.context = context;
	}

	/**
	 * Reads back what saveObject stored under name; throws when nothing is stored.
	 */
	public Object loadObject(String name) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), name)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public void saveObject(String name, Serializable obj) throws Exception {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)));
		try {
			out.writeObject(obj);
		} finally {
			out.close();
		}
	}

	public void deleteFile(StoreType type, String name) throws Exception {
		// File.delete only returns false when nothing is stored under name, so deleting a missing
		// object does not throw.
		new File(context.getFilesDir(), name).delete();
	}

	/**
	 * A new file:// Uri for the camera's output; type 1 is an image.
	 */
	public static Uri getMediaFileUri(int type) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yuluhealthd");
		dir.mkdirs();
		// The stamp has one-second resolution, e.g. IMG_yyyyMMdd_HHmmss.jpg; any type other than 1
		// gets no extension.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return Uri.fromFile(new File(dir, "IMG_" + timeStamp + (type == 1 ? ".jpg" : "")));
	}
}
