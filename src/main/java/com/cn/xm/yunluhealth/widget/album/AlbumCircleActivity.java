/*
 * Full-screen image viewer: takes a list of image URLs and a start index from the launching
 * intent, pages through them in a MyViewPager whose adapter loads each URL into a zoomable
 * PhotoView with Universal Image Loader, and keeps the title showing the one-based position over
 * the total. A tap on an image goes through AlbumTapListener to onBackPressed. onCreate must call
 * initViews before setupViewPager, since the latter uses the pager that initViews looks up.
 */
package com.cn.xm.yunluhealth.widget.album;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumCircleActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	MyViewPager viewPager;
	ArrayList<String> images;
	int count;
	PhotoViewAttacher.OnViewTapListener tapListener = new AlbumTapListener(this);
	private String title = null;

	int currentPosition;
	private int initialPosition;
	View contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_albums_circle);
		// The "datas" extra is required: if it is absent images is null and the size call below
		// throws NullPointerException.
		images = getIntent().getStringArrayListExtra("datas");
		initialPosition = getIntent().getIntExtra("position", 0);
		count = images.size();
		// The title is one-based, so start index 2 in a list of 5 shows "3/5".
		setTitleText(String.valueOf(initialPosition + 1) + "/" + count);
		setLeftButtonImage(R.drawable.regist_back);
		initViews();
		setupViewPager();
	}
	
	

	private void initViews() {
		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		contentView = findViewById(android.R.id.content);
	}

	private void setupViewPager() {
		currentPosition = initialPosition;
		final AlbumPagerAdapter pagerAdapter = new AlbumPagerAdapter(images);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(initialPosition);
	}

	/**
	 * Makes one page per URL; each page view is added to the container by hand and is itself
	 * returned as the page key, so isViewFromObject can compare by identity and destroyItem can
	 * remove it directly.
	 */
	public class AlbumPagerAdapter extends PagerAdapter {
		ImageLoader imageLoader = ImageLoader.getInstance();
		LayoutInflater inflater;
		ArrayList<String> imageUrls;
		DisplayImageOptions displayOptions;

		public AlbumPagerAdapter(ArrayList<String> imageUrls) {
			inflater = getLayoutInflater();
			displayOptions = CommonUtils.getTransparentImageOptions();
			this.imageUrls = imageUrls;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((MyViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of throwing.
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public View createPageView(ViewGroup container, int position) {
			// Inflated without attaching so it can be added at index 0 by hand below and then
			// returned as the key object.
			View itemView = inflater.inflate(R.layout.albums_item_loading, container,
					false);
			final PhotoView imageView = (PhotoView) itemView.findViewById(R.id.photoview);
			final ImageView smallImageView = (ImageView) itemView.findViewById(R.id.simple_photo_small);
			final ProgressBar spinner = (ProgressBar) itemView.findViewById(R.id.simple_photo_progress);

			imageLoader.displayImage(imageUrls.get(position), imageView, displayOptions);

			((MyViewPager) container).addView(itemView, 0);

			imageView.setOnViewTapListener(tapListener);
			imageView.setTag(position);
			return itemView;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the left-most page currently visible, so the title can change mid-swipe, before
		// the page settles.
		setTitleText(String.valueOf(position + 1) + "/" + count);
	}

	@Override
	public void onPageSelected(int position) {
	}
}
