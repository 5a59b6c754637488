/*
 * Lists Saturday's time slots in three grids (am, pm and night) whose entries come from
 * string-array resources, and gathers the slots the user picks. onActivityCreated looks up the
 * grids and sets dayCode, then initAdapters starts a token refresh and fills the grids with
 * unselected slots. markSelected turns on the slots that match existing order times, and
 * getSelectedTimes builds DTime values for this day from the slots that are on. Because each
 * adapter shows the same list this class changes, a notifyDataSetChanged call is what brings the
 * grids up to date.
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

public class SaturdayFragment extends BaseFragment {
    private MyGridView amGrid, pmGrid, nightGrid;

    TimeTableAdapter amAdapter, pmAdapter, nightAdapter;
    /**
     * Shared with the adapters, so a flag changed here reaches the grid after the matching adapter
     * is notified.
     */
    ArrayList<TimeTable> amTimes, pmTimes, nightTimes;

    AjaxCallBack<String> httpCallback = new SaturdayTimeListLoader(this);

    /**
     * Assigned in initViews from DateUtils.getDateOfWeekday(6) and paired with each selected slot
     * in getSelectedTimes.
     */
    String dayCode;


    /**
     * One listener per grid, passed to that grid's adapter and set on all of its cells.
     */
    View.OnClickListener amClickListener = new SaturdayAmClickListener(this);
    View.OnClickListener pmClickListener = new SaturdayPmClickListener(this);
    View.OnClickListener nightClickListener = new SaturdayNightClickListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saturday;
    }

    private void initViews() {
        amGrid = (MyGridView) rootView.findViewById(R.id.gvAMSat);
        pmGrid = (MyGridView) rootView.findViewById(R.id.gvPMSat);
        nightGrid = (MyGridView) rootView.findViewById(R.id.gvNightSat);
        dayCode = DateUtils.getDateOfWeekday(6);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to come first, since initAdapters sets adapters on the grids it finds.
        initViews();
        initAdapters();
    }


    private void initAdapters() {
        // The token refresh starts before the lists are built, and its callback receives this
        // fragment.
        LoginManager.refreshToken(context, new SaturdayResultCallback(this));
        amTimes = new ArrayList<TimeTable>();
        String amArray[] = getResources().getStringArray(R.array.time_table_am);
        // Adds one unselected TimeTable per resource string, in order, so each list index matches
        // a grid cell.
        for (int i = 0; i < amArray.length; i++) {
            TimeTable tt = new TimeTable();
            tt.setText(amArray[i]);
            amTimes.add(tt);
        }
        amAdapter = new TimeTableAdapter(amTimes, context, amClickListener);
        amGrid.setAdapter(amAdapter);

        pmTimes = new ArrayList<TimeTable>();
        String pmArray[] = getResources().getStringArray(R.array.time_table_pm);
        for (int i = 0; i < pmArray.length; i++) {
            TimeTable tt = new TimeTable();
            tt.setText(pmArray[i]);
            pmTimes.add(tt);
        }
        pmAdapter = new TimeTableAdapter(pmTimes, context, pmClickListener);
        pmGrid.setAdapter(pmAdapter);

        nightTimes = new ArrayList<TimeTable>();
        String nightArray[] = getResources().getStringArray(R.array.time_table_night);
        for (int i = 0; i < nightArray.length; i++) {
            TimeTable tt = new TimeTable();
            tt.setText(nightArray[i]);
            nightTimes.add(tt);
        }
        nightAdapter = new TimeTableAdapter(nightTimes, context, nightClickListener);
        nightGrid.setAdapter(nightAdapter);
    }


    /**
     * Selects a slot when the begtime of any order time contains the slot's text as a substring.
     * break ends the search at the first hit: with two order times where both match, only j = 0 is
     * checked. Slots are never unselected here, so earlier selections remain. Null returns before
     * any adapter is notified. An empty list marks nothing yet still refreshes the grids. The
     * lists and adapters must already exist, which requires initAdapters to have run.
     */
    final void markSelected(ArrayList<OrderTime> orderTimes) {
        if (orderTimes == null) return;
        for (int i = 0; i < amTimes.size(); i++) {
            for (int j = 0; j < orderTimes.size(); j++) {
                if (orderTimes.get(j).getBegtime().contains(amTimes.get(i).getText())) {
                    amTimes.get(i).setSelected(true);
                    break;
                }
            }
        }
        for (int i = 0; i < pmTimes.size(); i++) {
            for (int j = 0; j < orderTimes.size(); j++) {
                if (orderTimes.get(j).getBegtime().contains(pmTimes.get(i).getText())) {
                    pmTimes.get(i).setSelected(true);
                    break;
                }
            }
        }
        for (int i = 0; i < nightTimes.size(); i++) {
            for (int j = 0; j < orderTimes.size(); j++) {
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
     * Returns the selected slots in am, pm, then night order, each built by
     * DateUtils.createTimeSlot with dayCode. The result is an empty list when nothing is selected,
     * and the method must be called after initAdapters.
     */
    public ArrayList<DTime> getSelectedTimes() {
        ArrayList<DTime> ts = new ArrayList<>();
        for (TimeTable t : amTimes) {
            if (t.isSelected()) {
                ts.add(DateUtils.createTimeSlot(dayCode, t.getText()));
            }
        }
        for (TimeTable t : pmTimes) {
            if (t.isSelected()) {
                ts.add(DateUtils.createTimeSlot(dayCode, t.getText()));
            }
        }
        for (TimeTable t : nightTimes) {
            if (t.isSelected()) {
                ts.add(DateUtils.createTimeSlot(dayCode, t.getText()));
            }
        }
        return ts;
    }
}
