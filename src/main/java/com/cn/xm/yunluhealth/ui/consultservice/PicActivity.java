/*
 * Shows one image, named by the "path" intent extra, in a PhotoView through the shared
 * ImageLoader, and hands a path back to its caller. The title's left button is the back button and
 * the right one becomes a send button. onClick turns each of them into a result and closes the
 * screen.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
* @Description:查看图片
*/

public class PicActivity extends BaseActivity  implements
		View.OnClickListener{

	private String imagePath;
	private PhotoView photoView;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.albums_item_loading);
		setTitleText("图库图片");
		// The right title button is shown and relabelled as the send button, and its click handler
		// is set at the end of onCreate.
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(" 发送 ");
		titleRightButton.setBackgroundResource(R.drawable.btn_commit);
		setLeftButtonImage(R.drawable.regist_back);
		setLeftButtonListener(this);
		
		photoView = (PhotoView) findViewById(R.id.photoview);
		
		imagePath = getIntent().getStringExtra("path");
		
		imageLoader = ImageLoader.getInstance();
		displayOptions = CommonUtils.getTransparentImageOptions();
		
		// A missing or empty path skips loading, so the view stays blank, yet sending still
		// returns that same path.
		if(!CommonUtils.isEmpty(imagePath)){
			imageLoader.displayImage(imagePath, photoView, displayOptions);
		}
		
		
		titleRightButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both buttons finish with RESULT_OK. The back button marks "no picture" with an
		// empty path, not with a cancelled result.
		switch (v.getId()) {
		case R.id.imgbtn_title_left:
			Intent i = new Intent();
			i.putExtra("path", "");
			activity.setResult(RESULT_OK, i);
			activity.finish();
			break;
			
		// Send returns the path exactly as it arrived, so the caller gets back the value it passed
		// in.
		case R.id.btn_title_right:
			Intent in = new Intent();
			in.putExtra("path", imagePath);
			activity.setResult(RESULT_OK, in);
			activity.finish();
			break;

		default:
			break;
		}		
	}
}
