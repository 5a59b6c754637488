/*
 * Builds the doctor's main screen and starts the background work for the logged-in doctor.
 * onCreate adds each page together with its tab, so a page's index in pages always equals its
 * tab's index in tabs, which both the adapter and selectPage rely on. It then reads the last
 * polling time and runs two token refreshes. Their listeners, CheckVersionListener and
 * PollingCountListener, read versionCallback, pollingCallback and lastPollingTime from this
 * activity. It may also start ChatService polling, and the screen stays registered with EventBus
 * until onDestroy.
 */
package com.cn.xm.yunluhealth;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.polling.ChatService;
import com.cn.xm.yunluhealth.polling.PollingAlarm;
import com.cn.xm.yunluhealth.ui.fragment.ClinicFragment;
import com.cn.xm.yunluhealth.ui.fragment.WDFragment;
import com.cn.xm.yunluhealth.util.AppManager;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main screen: a pager of the doctor's pages with a tab for each.
 */
public class MainActivity extends BaseActivity {
	/** The activity that shows the update dialogs. */
	Activity hostActivity = this;
	/** Finishes the app's activities when a forced update is refused. */
	AppManager appManager = AppManager.getInstance();
	String userId;
	/** The last polling time, sent with the prompt-count request. */
	String lastPollingTime;
	AjaxCallBack<String> versionCallback = new CheckVersionHandler(this);
	AjaxCallBack<String> pollingCallback = new PollingHandler(this);

	private final List<Fragment> pages = new ArrayList<Fragment>();
	private final List<TextView> tabs = new ArrayList<TextView>();
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The main screen has no back button in its title bar.
		titleLeftButton.setVisibility(View.GONE);
		userId = LoginManager.loadLogin(this).getId();

		// addPage looks up the tab views, so it must run after setContentView. The adapter reads
		// pages.size live, so pages added later would also be counted.
		addPage(new ClinicFragment(), R.id.tab_clinic);
		addPage(new WDFragment(), R.id.tab_wd);
		viewPager = (ViewPager) findViewById(R.id.main_pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages.get(position);
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// Marks the first tab and sets the title without waiting for a page change, which does not
		// fire for the initial page.
		selectPage(0);

		// The key is per doctor, e.g. id 42 reads "42Polling_lastPTime". An empty value falls back
		// to the current time, so a first count asks for prompts from now on.
		lastPollingTime = PrefsUtils.getString2(userId + "Polling_lastPTime", this);
		if (CommonUtils.isEmpty(lastPollingTime)) {
			lastPollingTime = DateUtils.getCurrentDateTime();
		}
		// lastPollingTime is set above, before either listener can read it.
		LoginManager.refreshToken(this, new CheckVersionListener(this));
		LoginManager.refreshToken(this, new PollingCountListener(this));
		// Polling starts unless the doctor's "push" preference was saved as false; a preference
		// never saved counts as true.
		if (PrefsUtils.getBoolean2(this, userId + "push", true)) {
			PollingAlarm.startPolling(this, 5, ChatService.class, "com.cn.xm.yunluhealthd.polling");
		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps events from reaching a screen that is being
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** Shows the Q&A tab's dot while the doctor has unanswered questions ("wdUnread"). */
	public void onEventMainThread(Map<String, Object> events) {
		// A map without the key leaves the dot as it is. A null or non-Boolean value under the key
		// hides the dot.
		if (events.containsKey("wdUnread")) {
			findViewById(R.id.tab_wd_dot).setVisibility(
					Boolean.TRUE.equals(events.get("wdUnread")) ? View.VISIBLE : View.GONE);
		}
	}

	private void addPage(Fragment page, int tabId) {
		// The position is taken before the add, so it is the new page's index: the first page gets
		// 0 and the second gets 1.
		final int position = pages.size();
		pages.add(page);
		TextView tab = (TextView) findViewById(tabId);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(position);
			}
		});
		tabs.add(tab);
	}

	/** Marks the tab of the page shown and titles the screen with it. */
	void selectPage(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == position);
		}
		// The title is the tab's own label; for example, page 1 titles the screen with the tab_wd
		// text.
		setTitleText(tabs.get(position).getText().toString());
	}
}
