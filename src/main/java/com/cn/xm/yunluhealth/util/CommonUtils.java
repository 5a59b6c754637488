/*
 * Static helpers shared across screens: image-loader display options for avatars, transparent
 * placeholders and rounded or plain pictures, confirmation dialogs built on InquiryDialogBuilder,
 * toasts and loading dialogs, text, unit and hash conversions, and checks on the keyboard and the
 * foreground task. No state is kept between calls. The dialog helpers skip a null or empty title
 * through isEmpty, and fall back to DismissDialogListener when no cancel handler is given.
 */
package com.cn.xm.yunluhealth.util;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.xm.yunluhealthd.R;
import com.cn.xm.yunluhealth.widget.InquiryDialog.InquiryDialogBuilder;
import com.cn.xm.yunluhealth.widget.LoadingDialog;
import com.cn.xm.yunluhealth.widget.circle.CircleDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class CommonUtils {
	/**
	 * For avatars, a null, empty or failed URI shows the user icon. Images are decoded in RGB_565,
	 * cached in memory and on disk, and drawn through CircleDisplayer. A new options object is
	 * built on every call.
	 */
	public static DisplayImageOptions getAvatarOptions() {
		DisplayImageOptions options = null;
		if (options == null) {
			options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
					.showImageForEmptyUri(R.drawable.user_icon).showImageOnFail(R.drawable.user_icon)
					.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory().cacheOnDisc().displayer(new CircleDisplayer()).build();
		}
		return options;
	}

	/**
	 * The transparent drawable serves as the stub, empty and failure image, so nothing visible
	 * shows until a picture loads.
	 */
	public static DisplayImageOptions getTransparentImageOptions() {
		DisplayImageOptions options = null;
		if (options == null) {
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.trans).showImageForEmptyUri(R.drawable.trans)
					.showImageOnFail(R.drawable.trans).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
					.cacheInMemory(true).cacheOnDisc(true).build();
		}
		return options;
	}

	/**
	 * Delegates with no cancel listener and a non-editable body, so the cancel button only
	 * dismisses the dialog.
	 */
	public static InquiryDialogBuilder showDialog(Context context, String title, String message, String confirmButtonText,
			DialogInterface.OnClickListener listener) {
		return showDialogWithCancel(context, title, message, confirmButtonText, listener, null, false);
	}

	/**
	 * Builds, shows and returns the builder. The cancel button always uses the cancel string
	 * resource, and without a cancelListener it gets a DismissDialogListener that closes the
	 * dialog.
	 */
	public static InquiryDialogBuilder showDialogWithCancel(Context context, String title, String message, String confirmButtonText,
			DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener, boolean isEditable) {
		InquiryDialogBuilder builder = new InquiryDialogBuilder(context);
		if (!isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setEditable(isEditable);

		builder.setMessage(message);
		builder.setPositiveButton(confirmButtonText, confirmListener);
		if (cancelListener != null)
			builder.setNegativeButton(R.string.cancel, cancelListener);
		else
			builder.setNegativeButton(R.string.cancel, new DismissDialogListener());
		builder.create().show();

		return builder;
	}

	/**
	 * Both button labels come from the caller, and the cancel listener is passed through as given,
	 * with no dismiss fallback.
	 */
	public static InquiryDialogBuilder showDialogWithButton(Context context, String title, String message, String okText,
			DialogInterface.OnClickListener okListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
		InquiryDialogBuilder builder = new InquiryDialogBuilder(context);
		if (!isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setEditable(false);

		builder.setMessage(message);
		builder.setPositiveButton(okText, okListener);
		builder.setNegativeButtonText(cancelText, cancelListener);
		builder.create().show();

		return builder;
	}

	/**
	 * Returns the installed package's versionName, or an empty string when it is null, empty or
	 * the lookup throws; an exception is logged.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			}
		} catch (Exception e) {
			LogUtils.logError("Exception:" + e.toString());
		}
		return "";
	}

	/**
	 * Returns its argument unchanged, null included.
	 */
	public static String normalize(String field) {
		return field;
	}

	public static String stripFilePrefix(String uri) {
		if (isEmpty(uri))
			return uri;

		String marker = "file://";
		if (uri.contains(marker)) {
			return uri.substring(marker.length(), uri.length());
		} else {
			return uri;
		}
	}

	/**
	 * resId serves as the stub, empty and failure image, and corners are rounded by cornerRadius
	 * pixels through RoundedBitmapDisplayer.
	 */
	public static DisplayImageOptions getRoundedImageOptions(int resId, int cornerRadius) {
		DisplayImageOptions options = null;
		if (options == null) {
			options = new DisplayImageOptions.Builder().showStubImage(resId).showImageForEmptyUri(resId).showImageOnFail(resId)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(cornerRadius)).cacheOnDisk(true).build();
		}
		return options;
	}

	/**
	 * Uses the same stub and caching as getRoundedImageOptions, but with IN_SAMPLE_INT scaling and
	 * the default displayer.
	 */
	public static DisplayImageOptions getImageOptions(int resId, int cornerRadius) {
		DisplayImageOptions options = null;
		if (options == null) {
			options = new DisplayImageOptions.Builder().showStubImage(resId).showImageForEmptyUri(resId).showImageOnFail(resId)
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
		return options;
	}

	/**
	 * Only null and the empty string count; whitespace-only text is not empty.
	 */
	public static boolean isEmpty(String text) {
		return text == null || "".equals(text);
	}

	/**
	 * A null or empty message shows no toast.
	 */
	public static void showToast(Context context, String msg) {
		if (!isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static Dialog showLoadingDialog(Context context) {
		return LoadingDialog.createLoadingDialog(context, R.string.loading_please_wait);
	}

	public static Dialog showLoadingDialog(Context context, String msg) {
		return LoadingDialog.createLoadingDialog(context, msg);
	}

	/**
	 * msg is a string resource id, shown without any emptiness check.
	 */
	public static void showToast(Context context, int msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Adds 0.5 before truncating, to round to the nearest pixel: 11dp at density 1.5 gives 16.5 +
	 * 0.5 = 17.0, so 17.
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Null becomes an empty string, so the view is cleared instead of being given null.
	 */
	public static void setTextSafely(TextView view, String text) {
		if (text == null)
			text = "";

		view.setText(text);
	}

	public static void setTextSafely(EditText view, String text) {
		if (text == null)
			text = "";

		view.setText(text);
	}

	/**
	 * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, padding values
	 * below 0x10 with a zero (0x0A becomes 0a), so the result has 32 characters. Null text throws.
	 */
	public static String md5(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				if ((b & 0xFF) < 0x10) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// This should never happen (MD5 support is part of the Android
			// platform).
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			// This should never happen (UTF8 support is part of the Android
			// platform).
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
	}

	/**
	 * Returns true when the input method manager reports active and a hide request was sent for
	 * the view's window. It does not tell whether a keyboard was actually showing.
	 */
	public static boolean hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
			return true;
		}

		return false;
	}

	/**
	 * Looks only at the most recent task, and returns true when its top activity belongs to
	 * another package. An empty task list counts as foreground.
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
