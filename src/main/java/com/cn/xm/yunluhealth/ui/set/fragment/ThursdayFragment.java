/*
 * Lets the user pick Thursday time slots in morning, afternoon and night grids and converts the
 * picks into DTime entries. On activity creation the grids and weekCode are set first, then a
 * token refresh starts with ThursdayResultCallback and each period gets a TimeTable list and
 * TimeTableAdapter built from a string-array resource. applyOrderTimes marks slots found in
 * fetched order begin times; getSelectedTimes gathers the selected ones. Both depend on
 * initAdapters having run.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.os.Bundle;
import android.view.View;

import com.cn.xm.yunluhealth.entity.DTime;
import com.cn.xm.yunluhealth.entity.OrderTime;
import com.cn.xm.yunluhealth.entity.TimeTable;
import com.cn.xm.yunluhealth.ui.fragment.BaseFragment;
import com.cn.xm.yunluhealth.ui.set.adapter.TimeTableAdapter;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.widget.MyGridView;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 星期四
 *
 */
public class ThursdayFragment extends BaseFragment {

	private MyGridView	amGrid;
	private MyGridView	pmGrid;
	private MyGridView	nightGrid;

	TimeTableAdapter				amAdapter;
	TimeTableAdapter				pmAdapter;
	TimeTableAdapter				nightAdapter;

	/**
	 * Each list keeps the order of its string array, so a slot's position matches its resource
	 * index; these objects carry the flags that applyOrderTimes sets and getSelectedTimes reads.
	 */
	ArrayList<TimeTable> 			amTimes;
	ArrayList<TimeTable> 			pmTimes;
	ArrayList<TimeTable> 			nightTimes;
	String							weekCode;

	/**
	 * Field initializers run before onActivityCreated, so the listeners are ready when
	 * initAdapters passes them to the adapters.
	 */
	AjaxCallBack<String>		responseHandler		= new ThursdayTimeListLoader(this);
	View.OnClickListener		amClickListener		= new ThursdayAmClickListener(this);
	View.OnClickListener		pmClickListener		= new ThursdayPmClickListener(this);
	View.OnClickListener		nightClickListener  = new ThursdayNightClickListener(this);

	@Override
	public int getLayoutId() {
		return R.layout.fragment_thursday;
	}

	private void initViews() {
		amGrid = (MyGridView) context.findViewById(R.id.gvAMThurs);
		pmGrid = (MyGridView) context.findViewById(R.id.gvPMThurs);
		nightGrid = (MyGridView)context.findViewById(R.id.gvNightThurs);

		// 4 follows the numbering in which the Tuesday fragment passes 2 and the Sunday fragment
		// 7.
		weekCode = DateUtils.getDateOfWeekday(4);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order matters: initAdapters calls setAdapter on the grids that initViews looks up.
		initViews();
		initAdapters();
	}

	private void initAdapters() {
		//login and load the data when login success
		LoginManager.refreshToken(context, new ThursdayResultCallback(this));

		// One TimeTable per string in the resource array, in the same order; an empty array leaves
		// the grid empty.
		amTimes = new ArrayList<TimeTable>();
		String[] amStrings = getResources().getStringArray(R.array.time_table_am);
		for (int i=0;i<amStrings.length; i++) {
			TimeTable tt = new TimeTable();
			tt.setText(amStrings[i]);
			amTimes.add(tt);
		}
		amAdapter = new TimeTableAdapter(amTimes, context, amClickListener);
		amGrid.setAdapter(amAdapter);
		

		pmTimes = new ArrayList<TimeTable>();
		String[] pmStrings = getResources().getStringArray(R.array.time_table_pm);
		for (int i=0;i<pmStrings.length; i++) {
			TimeTable tt = new TimeTable();
			tt.setText(pmStrings[i]);
			pmTimes.add(tt);
		}
	    pmAdapter = new TimeTableAdapter(pmTimes, context, pmClickListener);
		pmGrid.setAdapter(pmAdapter);

		nightTimes = new ArrayList<TimeTable>();
		String[] nightStrings = getResources().getStringArray(R.array.time_table_night);
		for (int i=0;i<nightStrings.length; i++) {
			TimeTable tt = new TimeTable();
			tt.setText(nightStrings[i]);
			nightTimes.add(tt);
		}
		nightAdapter = new TimeTableAdapter(nightTimes, context, nightClickListener);
		nightGrid.setAdapter(nightAdapter);
	}

	// marks the slots whose text appears in an order's begin time as selected
	final void applyOrderTimes(ArrayList<OrderTime> orderTimes) {
		// With null nothing is marked and no adapter is notified; with an empty list no flag
		// changes, but the grids are still refreshed.
		if (orderTimes==null)
			return;

		// Selection is only ever added, never cleared, so flags set before this call remain. A
		// slot matches when an order's begin time contains its text anywhere, not only when the
		// two are equal.
		for (int i=0; i<amTimes.size(); i++) {
			for (int j=0; j<orderTimes.size(); j++) {
				if (orderTimes.get(j).getBegtime().contains(amTimes.get(i).getText())) {
					amTimes.get(i).setSelected(true);
					// Stop at the first order that matches this slot.
					break;
				}
			}
		}
		for (int i=0; i<pmTimes.size(); i++) {
			for (int j=0; j<orderTimes.size(); j++) {
				if (orderTimes.get(j).getBegtime().contains(pmTimes.get(i).getText())) {
					pmTimes.get(i).setSelected(true);
					break;
				}
			}
		}
		for (int i=0; i<nightTimes.size(); i++) {
			for (int j=0; j<orderTimes.size(); j++) {
				if (orderTimes.get(j).getBegtime().contains(nightTimes.get(i).getText())) {
					nightTimes.get(i).setSelected(true);
					break;
				}
			}
		}

		amAdapter.notifyDataSetChanged();
		pmAdapter.notifyDataSetChanged();
		nightAdapter.notifyDataSetChanged();
	}

	/**
	 * Selected slots come out in morning, afternoon, night order, each built by
	 * DateUtils.createTimeSlot from weekCode and the slot text. For example, one selected
	 * afternoon slot and two selected morning slots give three entries, morning first. With
	 * nothing selected the list is empty.
	 */
	public ArrayList<DTime> getSelectedTimes() {
		ArrayList<DTime> list = new ArrayList<DTime>();

		for (TimeTable tt : amTimes) {
			if (tt.isSelected()) {
				list.add(DateUtils.createTimeSlot(weekCode, tt.getText()));
			}
		}

		for (TimeTable tt : pmTimes) {
			if (tt.isSelected()) {
				list.add(DateUtils.createTimeSlot(weekCode, tt.getText()));
			}
		}
		
		for (TimeTable tt : nightTimes) {
			if (tt.isSelected()) {
				list.add(DateUtils.createTimeSlot(weekCode, tt.getText()));
			}
		}

		return list;
	}
}
