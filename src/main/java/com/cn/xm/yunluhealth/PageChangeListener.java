/*
 * Forwards each ViewPager page selection to MainActivity.selectPage with the zero-based index of
 * the new page; scroll progress and scroll-state changes are ignored.
 */
package com.cn.xm.yunluhealth;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
