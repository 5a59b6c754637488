/*
 * Weekly schedule screen in which seven day fragments share one container. A row of day tabs shows
 * one fragment at a time, while the others stay added but hidden, so the fragment instances are
 * kept. bindViews adds all seven in one transaction and then calls showDay(0) to hide all but
 * Monday. The title-bar submit gathers each fragment's selected times into dtimes, in
 * Monday-to-Sunday order, and starts a token refresh with SaveTimeRequestCallback. submitCallback
 * holds a SetHelpTimeCallback built with this activity.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.DTime;
import com.cn.xm.yunluhealth.ui.set.fragment.FridayFragment;
import com.cn.xm.yunluhealth.ui.set.fragment.MondayFragment;
import com.cn.xm.yunluhealth.ui.set.fragment.SaturdayFragment;
import com.cn.xm.yunluhealth.ui.set.fragment.SundayFragment;
import com.cn.xm.yunluhealth.ui.set.fragment.ThursdayFragment;
import com.cn.xm.yunluhealth.ui.set.fragment.TuesdayFragment;
import com.cn.xm.yunluhealth.ui.set.fragment.WednesdayFragment;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class SetHelpTimeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Fragments in tab order, Monday at index 0 through Sunday at index 6; showDay's pos indexes
	 * this list.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private MondayFragment mondayFragment;
	private TuesdayFragment tuesdayFragment;
	private WednesdayFragment wednesdayFragment;
	private ThursdayFragment thursdayFragment;
	private FridayFragment fridayFragment;
	private SaturdayFragment saturdayFragment;
	private SundayFragment sundayFragment;
	private FragmentManager fragmentManager;
	/**
	 * Holds the latest transaction; each one is used only between its begin and its commit.
	 */
	private FragmentTransaction transaction;

	/**
	 * Each day has a clickable tab layout, a label whose selected state styles it, and a marker
	 * icon that is visible only on the current tab.
	 */
	private LinearLayout mondayLayout;
	private TextView mondayText;
	private ImageView mondayIcon;
	private LinearLayout tuesdayLayout;
	private TextView tuesdayText;
	private ImageView tuesdayIcon;
	private LinearLayout wednesdayLayout;
	private TextView wednesdayText;
	private ImageView wednesdayIcon;
	private LinearLayout thursdayLayout;
	private TextView thursdayText;
	private ImageView thursdayIcon;
	private LinearLayout fridayLayout;
	private TextView fridayText;
	private ImageView fridayIcon;
	private LinearLayout saturdayLayout;
	private TextView saturdayText;
	private ImageView saturdayIcon;
	private LinearLayout sundayLayout;
	private TextView sundayText;
	private ImageView sundayIcon;
	/**
	 * Selected times from all days, rebuilt on every submit; created near the end of bindViews.
	 */
	ArrayList<DTime> dtimes;
	/**
	 * Created anew by each submit that finds a network.
	 */
	Dialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("设置与帮助");
		setLeftButtonImage(R.drawable.regist_back);
		this.setContentView(R.layout.set_help_time);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(" 提交 ");
		titleRightButton.setBackgroundResource(R.drawable.btn_commit);
		titleRightButton.setOnClickListener(this);
		// Must follow setContentView, since every lookup needs the inflated layout.
		bindViews();
	}
	private void bindViews() {
		mondayLayout = (LinearLayout) findViewById(R.id.llMonday);
		mondayText = (TextView) findViewById(R.id.tvMonday);
		// Monday's tab layout and icon start in the shown state, to match the showDay(0) call at
		// the end of this method.
		mondayLayout.setSelected(true);
		mondayIcon = (ImageView) findViewById(R.id.ivMonday);
		mondayIcon.setVisibility(View.VISIBLE);
		tuesdayLayout = (LinearLayout) findViewById(R.id.llTuesday);
		tuesdayText = (TextView) findViewById(R.id.tvTuesday);
		tuesdayIcon = (ImageView) findViewById(R.id.ivTuesday);
		wednesdayLayout = (LinearLayout) findViewById(R.id.llWednesday);
		wednesdayText = (TextView) findViewById(R.id.tvWednesday);
		wednesdayIcon = (ImageView) findViewById(R.id.ivWednesday);
		thursdayLayout = (LinearLayout) findViewById(R.id.llThursday);
		thursdayText = (TextView) findViewById(R.id.tvThursday);
		thursdayIcon = (ImageView) findViewById(R.id.ivThursday);
		fridayLayout = (LinearLayout) findViewById(R.id.llFriday);
		fridayText = (TextView) findViewById(R.id.tvFriday);
		fridayIcon = (ImageView) findViewById(R.id.ivFriday);
		saturdayLayout = (LinearLayout) findViewById(R.id.llSaturday);
		saturdayText = (TextView) findViewById(R.id.tvSaturday);
		saturdayIcon = (ImageView) findViewById(R.id.ivSaturday);
		sundayLayout = (LinearLayout) findViewById(R.id.llSunday);
		sundayText = (TextView) findViewById(R.id.tvSunday);
		sundayIcon = (ImageView) findViewById(R.id.ivSunday);
		mondayLayout.setOnClickListener(this);
		tuesdayLayout.setOnClickListener(this);
		wednesdayLayout.setOnClickListener(this);
		thursdayLayout.setOnClickListener(this);
		fridayLayout.setOnClickListener(this);
		saturdayLayout.setOnClickListener(this);
		sundayLayout.setOnClickListener(this);
		mondayFragment = new MondayFragment();
		tuesdayFragment = new TuesdayFragment();
		wednesdayFragment = new WednesdayFragment();
		thursdayFragment = new ThursdayFragment();
		fridayFragment = new FridayFragment();
		saturdayFragment = new SaturdayFragment();
		sundayFragment = new SundayFragment();
		fragments.add(mondayFragment);
		fragments.add(tuesdayFragment);
		fragments.add(wednesdayFragment);
		fragments.add(thursdayFragment);
		fragments.add(fridayFragment);
		fragments.add(saturdayFragment);
		fragments.add(sundayFragment);
		// The support fragment manager matches the support Fragment types held in the list.
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// Adding all seven up front lets tabs switch with show and hide instead of replace, so
		// choosing another day does not remove any fragment.
		transaction.add(R.id.container, mondayFragment);
		transaction.add(R.id.container, tuesdayFragment);
		transaction.add(R.id.container, wednesdayFragment);
		transaction.add(R.id.container, thursdayFragment);
		transaction.add(R.id.container, fridayFragment);
		transaction.add(R.id.container, saturdayFragment);
		transaction.add(R.id.container, sundayFragment);
		// commitAllowingStateLoss does not throw if the state was already saved. The add is only
		// scheduled, and the showDay commit that follows is queued after it.
		transaction.commitAllowingStateLoss();
		// Must exist before save clears and fills it.
		dtimes=new ArrayList<DTime>();
		showDay(0);
	}

	/**
	 * For example, showDay(2) shows Wednesday and hides the other six in one faded transaction. A
	 * pos outside 0 to 6 hides all seven.
	 */
	private void showDay(int pos) {
		// A fresh transaction is needed each time, because a transaction that has already been
		// committed cannot be committed again.
		transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		for (int i = 0; i < fragments.size(); i++) {
			if (pos == i) {
				transaction.show(fragments.get(pos));
			} else {
				transaction.hide(fragments.get(i));
			}
		}
		// Unlike the first commit, a plain commit throws IllegalStateException if it runs after
		// the activity has saved its state.
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_right:
			// save does nothing while the device is offline.
			save();			
			break;
		case R.id.llMonday:
			// Each tab case shows its fragment by index, selects only its own label and makes only
			// its own icon visible. INVISIBLE keeps the other icons' space, so the tab row does
			// not shift.
			showDay(0);
			mondayText.setSelected(true);
			mondayIcon.setVisibility(View.VISIBLE);
			tuesdayText.setSelected(false);
			tuesdayIcon.setVisibility(View.INVISIBLE);
			wednesdayText.setSelected(false);
			wednesdayIcon.setVisibility(View.INVISIBLE);
			thursdayText.setSelected(false);
			thursdayIcon.setVisibility(View.INVISIBLE);
			fridayText.setSelected(false);
			fridayIcon.setVisibility(View.INVISIBLE);
			saturdayText.setSelected(false);
			saturdayIcon.setVisibility(View.INVISIBLE);
			sundayText.setSelected(false);
			sundayIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.llTuesday:
			// Tuesday is index 1; each later day repeats this pattern with the next index.
			showDay(1);
			tuesdayText.setSelected(true);
			tuesdayIcon.setVisibility(View.VISIBLE);
			mondayText.setSelected(false);
			mondayIcon.setVisibility(View.INVISIBLE);
			wednesdayText.setSelected(false);
			wednesdayIcon.setVisibility(View.INVISIBLE);
			thursdayText.setSelected(false);
			thursdayIcon.setVisibility(View.INVISIBLE);
			fridayText.setSelected(false);
			fridayIcon.setVisibility(View.INVISIBLE);
			saturdayText.setSelected(false);
			saturdayIcon.setVisibility(View.INVISIBLE);
			sundayText.setSelected(false);
			sundayIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.llWednesday:
			// Wednesday is index 2, matching its place in fragments.
			showDay(2);
			wednesdayText.setSelected(true);
			wednesdayIcon.setVisibility(View.VISIBLE);
			mondayText.setSelected(false);
			mondayIcon.setVisibility(View.INVISIBLE);
			tuesdayText.setSelected(false);
			tuesdayIcon.setVisibility(View.INVISIBLE);
			thursdayText.setSelected(false);
			thursdayIcon.setVisibility(View.INVISIBLE);
			fridayText.setSelected(false);
			fridayIcon.setVisibility(View.INVISIBLE);
			saturdayText.setSelected(false);
			saturdayIcon.setVisibility(View.INVISIBLE);
			sundayText.setSelected(false);
			sundayIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.llThursday:
			// Thursday is index 3.
			showDay(3);
			thursdayText.setSelected(true);
			thursdayIcon.setVisibility(View.VISIBLE);
			mondayText.setSelected(false);
			mondayIcon.setVisibility(View.INVISIBLE);
			tuesdayText.setSelected(false);
			tuesdayIcon.setVisibility(View.INVISIBLE);
			wednesdayText.setSelected(false);
			wednesdayIcon.setVisibility(View.INVISIBLE);
			fridayText.setSelected(false);
			fridayIcon.setVisibility(View.INVISIBLE);
			saturdayText.setSelected(false);
			saturdayIcon.setVisibility(View.INVISIBLE);
			sundayText.setSelected(false);
			sundayIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.llFriday:
			// Friday is index 4.
			showDay(4);
			fridayText.setSelected(true);
			fridayIcon.setVisibility(View.VISIBLE);
			mondayText.setSelected(false);
			mondayIcon.setVisibility(View.INVISIBLE);
			tuesdayText.setSelected(false);
			tuesdayIcon.setVisibility(View.INVISIBLE);
			wednesdayText.setSelected(false);
			wednesdayIcon.setVisibility(View.INVISIBLE);
			thursdayText.setSelected(false);
			thursdayIcon.setVisibility(View.INVISIBLE);
			saturdayText.setSelected(false);
			saturdayIcon.setVisibility(View.INVISIBLE);
			sundayText.setSelected(false);
			sundayIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.llSaturday:
			// Saturday is index 5.
			showDay(5);
			saturdayText.setSelected(true);
			saturdayIcon.setVisibility(View.VISIBLE);
			mondayText.setSelected(false);
			mondayIcon.setVisibility(View.INVISIBLE);
			tuesdayText.setSelected(false);
			tuesdayIcon.setVisibility(View.INVISIBLE);
			wednesdayText.setSelected(false);
			wednesdayIcon.setVisibility(View.INVISIBLE);
			thursdayText.setSelected(false);
			thursdayIcon.setVisibility(View.INVISIBLE);
			fridayText.setSelected(false);
			fridayIcon.setVisibility(View.INVISIBLE);
			sundayText.setSelected(false);
			sundayIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.llSunday:
			// Sunday, the last tab, shows index 6, the final entry of fragments.
			showDay(6);
			sundayText.setSelected(true);
			sundayIcon.setVisibility(View.VISIBLE);
			mondayText.setSelected(false);
			mondayIcon.setVisibility(View.INVISIBLE);
			tuesdayText.setSelected(false);
			tuesdayIcon.setVisibility(View.INVISIBLE);
			wednesdayText.setSelected(false);
			wednesdayIcon.setVisibility(View.INVISIBLE);
			thursdayText.setSelected(false);
			thursdayIcon.setVisibility(View.INVISIBLE);
			fridayText.setSelected(false);
			fridayIcon.setVisibility(View.INVISIBLE);
			saturdayText.setSelected(false);
			saturdayIcon.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * Offline, nothing happens and no message is shown.
	 */
	private void save() {
		if (NetworkUtils.isNetworkConnected(context)) {
			loadingDialog = CommonUtils.showLoadingDialog(context, "正在修改...");
			loadingDialog.show();
			// Clearing first means a repeated submit does not send the earlier times a second
			// time.
			dtimes.clear();
			// The order of the addAll calls sets the list order. For example, 2 Monday slots and 1
			// Friday slot give a list of 3 with the Friday slot last.
			dtimes.addAll(mondayFragment.getSelectedTimes());
			dtimes.addAll(tuesdayFragment.getSelectedTimes());
			dtimes.addAll(wednesdayFragment.getSelectedTimes());
			dtimes.addAll(thursdayFragment.getSelectedTimes());
			dtimes.addAll(fridayFragment.getSelectedTimes());
			dtimes.addAll(saturdayFragment.getSelectedTimes());
			dtimes.addAll(sundayFragment.getSelectedTimes());
			// The refresh starts only after dtimes is filled and the loading dialog is showing;
			// SaveTimeRequestCallback is given this activity.
			LoginManager.refreshToken(context, new SaveTimeRequestCallback(SetHelpTimeActivity.this));
		}
	}
	 /**
	  * Built during construction, before onCreate, with a reference to this activity.
	  */
	 AjaxCallBack<String> submitCallback =new SetHelpTimeCallback(this);
}
