/*
 * Lets the user pick a day of the week and edit that day's time selections, then submits all seven
 * days at once. Each day has a tab (layout, label and icon) and its own fragment. All seven
 * fragments are added to one container when the views are built. Switching days shows one fragment
 * and hides the rest, so hidden fragments are not destroyed. selectedDay, from 0 for Monday to 6
 * for Sunday, indexes the fragments list, drives the tab highlight and is saved under the key
 * "postion". Submitting gathers every fragment's getSelectedTimes into timeList and calls
 * LoginManager.refreshToken with a SaveCallback.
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

import java.util.ArrayList;
import java.util.List;

public class ServiceSetTimeActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Index of the shown day, 0 for Monday to 6 for Sunday. It is read from "postion" in onCreate,
	 * written back in onSaveInstanceState, and left at 0 on a fresh start.
	 */
	private int selectedDay;
    /**
     * Combined times of all seven days for a submit. It is cleared and refilled on each submit, so
     * repeated submits do not pile up entries.
     */
    ArrayList<DTime> timeList;
    /**
     * Loading dialog shown when a submit starts.
     */
    Dialog progressDialog;
    /**
     * Fragments in Monday-to-Sunday order. A fragment's position in this list is the day index
     * used by showFragment and selectDay.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager fragmentManager;
    /**
     * Replaced with a new transaction in showFragment, because a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction fragmentTransaction;
    
    //设置时间模块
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
	private MondayFragment mondayFragment;
	private TuesdayFragment tuesdayFragment;
	private WednesdayFragment wednesdayFragment;
	private ThursdayFragment thursdayFragment;
	private FridayFragment fridayFragment;
	private SaturdayFragment saturdayFragment;
	private SundayFragment sundayFragment;
    
	/**
	 * Created in the constructor and bound to this activity.
	 */
	net.tsz.afinal.http.AjaxCallBack<String> submitCallback;
	
    public ServiceSetTimeActivity(){
    	submitCallback = new TimeSubmitCallback(this);
    	
    }
    
	/**
	 * Reads the saved day and clears the support library's saved fragment state before
	 * super.onCreate, which is where that state would be restored. Without this, restored day
	 * fragments and the seven new ones from initViews would both end up in the container.
	 */
	@Override
    protected void onCreate(Bundle bundle) {

        if (bundle != null) {
            // The value was stored with putInt in onSaveInstanceState, so get returns a boxed
            // Integer.
            selectedDay = (Integer) bundle.get("postion");

            // Don't save fragment state。
            bundle.putParcelable("android:support:fragments", null);
        }

        super.onCreate(bundle);
        setTitleText("设置与帮助");
        setLeftButtonImage(R.drawable.regist_back);
        
        setContentView(R.layout.set_help_time);
        // The title bar's right button submits, and onClick routes it to saveTimes.
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(" 提交 ");
        titleRightButton.setBackgroundResource(R.drawable.btn_commit);
        titleRightButton.setOnClickListener(this);
        initViews(bundle);
    }

    /**
     * Binds the seven tabs and adds all seven fragments to R.id.container in one transaction. It
     * then calls selectDay so only the current day's fragment is visible.
     */
    private void initViews(Bundle bundle) {
        mondayLayout = (LinearLayout) findViewById(R.id.llMonday);
        mondayText = (TextView) findViewById(R.id.tvMonday);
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
        
        // The order these are added in must match the day indexes used by onClick and selectDay.
        fragments.add(mondayFragment);
        fragments.add(tuesdayFragment);
        fragments.add(wednesdayFragment);
        fragments.add(thursdayFragment);
        fragments.add(fridayFragment);
        fragments.add(saturdayFragment);
        fragments.add(sundayFragment);
        
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // All seven are added at once and later toggled with show and hide rather than replaced,
        // so none is recreated when the day changes.
        fragmentTransaction.add(R.id.container, mondayFragment);
        fragmentTransaction.add(R.id.container, tuesdayFragment);
        fragmentTransaction.add(R.id.container, wednesdayFragment);
        fragmentTransaction.add(R.id.container, thursdayFragment);
        fragmentTransaction.add(R.id.container, fridayFragment);
        fragmentTransaction.add(R.id.container, saturdayFragment);
        fragmentTransaction.add(R.id.container, sundayFragment);
        fragmentTransaction.commit();
        timeList = new ArrayList<DTime>();
        // On a fresh start selectedDay is 0, so Monday shows. After a restart it is the saved day.
        selectDay(selectedDay);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saved under the same key that onCreate reads back.
        bundle.putInt("postion", selectedDay);
        super.onSaveInstanceState(bundle);
    }
    /**
     * 显示不同星期
     */
    private void showFragment(int i) {
        // Builds a new transaction that shows fragment i, hides the other six and uses a fade. An
        // i outside 0 to 6 hides all seven.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        for (int index = 0; index < fragments.size(); index++) {
            if (i == index) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(index));
            }
        }
        fragmentTransaction.commit();
    }
    
    @Override
    public void onClick(View v) {

        // Each tab stores its index in selectedDay before calling selectDay, so a later
        // onSaveInstanceState keeps that day.
        switch (v.getId()) {
        case R.id.llMonday:
            selectedDay = 0;
            selectDay(0);
            break;
        case R.id.llTuesday:
            selectedDay = 1;
            selectDay(1);
            break;
        case R.id.llWednesday:
            selectedDay = 2;
            selectDay(2);
            break;
        case R.id.llThursday:
            selectedDay = 3;
            selectDay(3);
            break;
        case R.id.llFriday:
            selectedDay = 4;
            selectDay(4);
            break;
        case R.id.llSaturday:
            selectedDay = 5;
            selectDay(5);
            break;
        case R.id.llSunday:
            selectedDay = 6;
            selectDay(6);
            break;
        // The submit button sends the times of all seven days, not only the shown one.
        case R.id.btn_title_right:
        	//提交时间表
        	saveTimes();
        	
        }
    }
    /**
     * 选择星期
     */
    private void selectDay(int day) {
        // Shows the day's fragment, then marks only that day's label selected and makes only its
        // icon visible. The other icons use INVISIBLE, which keeps their space in the layout. A
        // day outside 0 to 6 hides every fragment and leaves labels and icons unchanged.
        showFragment(day);

        switch (day) {
        // Every case follows the same pattern: set the chosen day first, then clear the other six.
        case 0:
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
        case 1:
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
        case 2:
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
        case 3:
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
        case 4:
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
        case 5:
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
        case 6:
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
        }
    }
    
    /**
     * 提交时间表
     */
    private void saveTimes() {
        // Without an available network, nothing is collected or sent.
        if (NetworkUtils.checkNetworkAvailable(context)) {
            // The loading dialog is kept in progressDialog and shown before the times are
            // gathered.
            progressDialog = CommonUtils.showLoadingDialog(context,
                    "正在修改...");
            progressDialog.show();
            // Clearing first keeps times from an earlier submit out of the list. Days are then
            // appended in order from Monday to Sunday.
            timeList.clear();
            timeList.addAll(mondayFragment.getSelectedTimes());
            timeList.addAll(tuesdayFragment.getSelectedTimes());
            timeList.addAll(wednesdayFragment.getSelectedTimes());
            timeList.addAll(thursdayFragment.getSelectedTimes());
            timeList.addAll(fridayFragment.getSelectedTimes());
            timeList.addAll(saturdayFragment.getSelectedTimes());
            timeList.addAll(sundayFragment.getSelectedTimes());
            // SaveCallback is bound to this activity and handed to refreshToken only after
            // timeList is complete.
            LoginManager.refreshToken(context, new SaveCallback(this));
        }
    }
	
}
