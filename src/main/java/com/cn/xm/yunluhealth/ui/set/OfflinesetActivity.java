/*
 * Lets a user keep, for each weekday tab of the current week, a list of time slots with an
 * expected count, and then submit them. onCreate builds one slot list and one TimeSlotAdapter per
 * weekday and labels the seven tabs. It picks today's tab as the first selection and, when a
 * network is present, refreshes the login token with a callback that is handed a TimeSlotLoader.
 * selectedDay (0 for the llMonday tab to 6 for the llSunday tab) is the shared state: tab clicks
 * set it before selectDay redraws the tabs, and addTime, isTimeAvailable and the row listeners all
 * work on the day it names. The title button checks that every slot in times starts before it
 * ends, then refreshes the token again to send a SubmitRequest.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.OnlineTime;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.OfflineItemView;
import com.cn.xm.yunluhealth.widget.ScheduleDialog;
import com.cn.xm.yunluhealth.widget.SliderListView;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 快速线下就医设置
 *
 */
public class OfflinesetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first, so the title setters and titleRightButton used below are
        // available to this activity.
        super.onCreate(savedInstanceState);
        setTitleText("快速线下就医设置");
        setLeftButtonImage(R.drawable.regist_back);
        setContentView(R.layout.activity_offine);
        // Each adapter keeps a reference to its own day's list, not a copy. Appending to these
        // lists, as addTime does, therefore changes what that adapter's getCount and getView see.
        mondayTimes = new ArrayList<OnlineTime>();
        tuesdayTimes = new ArrayList<OnlineTime>();
        thursdayTimes = new ArrayList<OnlineTime>();
        wednesdayTimes = new ArrayList<OnlineTime>();
        fridayTimes = new ArrayList<OnlineTime>();
        saturdayTimes = new ArrayList<OnlineTime>();
        sundayTimes = new ArrayList<OnlineTime>();
        mondayAdapter = new TimeSlotAdapter(mondayTimes);
        tuesdayAdapter = new TimeSlotAdapter(tuesdayTimes);
        wednesdayAdapter = new TimeSlotAdapter(wednesdayTimes);
        thursdayAdapter = new TimeSlotAdapter(thursdayTimes);
        fridayAdapter = new TimeSlotAdapter(fridayTimes);
        saturdayAdapter = new TimeSlotAdapter(saturdayTimes);
        sundayAdapter = new TimeSlotAdapter(sundayTimes);
        // Every day block repeats the same steps. The label comes from getWeekdayLabel with a
        // 1-based day number, and the date of that weekday is stored as the text view's tag. When
        // that date equals today's date, todayIndex is set to the 0-based tab index (0 here).
        String mondayString = DateUtils.getWeekdayLabel(1);
        mondayLayout = (LinearLayout) findViewById(R.id.llMonday);
        mondayText = (TextView) findViewById(R.id.tvMonday);
        mondayIcon = (ImageView) findViewById(R.id.ivMonday);
        mondayText.setText(mondayString);
        String mondayDate = DateUtils.getDateOfWeekday(1);
        mondayText.setTag(mondayDate);
        if (mondayDate.equals(DateUtils.getTodayDate())) {
            todayIndex = 0;
        }
        tuesdayLayout = (LinearLayout) findViewById(R.id.llTuesday);
        tuesdayIcon = (ImageView) findViewById(R.id.ivTuesday);
        String tuesdayString = DateUtils.getWeekdayLabel(2);
        tuesdayText = (TextView) findViewById(R.id.tvTuesday);
        tuesdayText.setText(tuesdayString);
        String tuesdayDate = DateUtils.getDateOfWeekday(2);
        tuesdayText.setTag(tuesdayDate);
        if (tuesdayDate.equals(DateUtils.getTodayDate())) {
            todayIndex = 1;
        }
        wednesdayLayout = (LinearLayout) findViewById(R.id.llWednesday);
        wednesdayText = (TextView) findViewById(R.id.tvWednesday);
        wednesdayIcon = (ImageView) findViewById(R.id.ivWednesday);
        String wednesdayString = DateUtils.getWeekdayLabel(3);
        wednesdayText.setText(wednesdayString);
        wednesdayIcon = (ImageView) findViewById(R.id.ivWednesday);
        String wednesdayDate = DateUtils.getDateOfWeekday(3);
        wednesdayText.setTag(wednesdayDate);
        if (wednesdayDate.equals(DateUtils.getTodayDate())) {
            todayIndex = 2;
        }
        thursdayLayout = (LinearLayout) findViewById(R.id.llThursday);
        thursdayText = (TextView) findViewById(R.id.tvThursday);
        thursdayIcon = (ImageView) findViewById(R.id.ivThursday);
        String thursdayString = DateUtils.getWeekdayLabel(4);
        thursdayText.setText(thursdayString);
        thursdayIcon = (ImageView) findViewById(R.id.ivThursday);
        String thursdayDate = DateUtils.getDateOfWeekday(4);
        thursdayText.setTag(thursdayDate);
        if (thursdayDate.equals(DateUtils.getTodayDate())) {
            todayIndex = 3;
        }
        fridayLayout = (LinearLayout) findViewById(R.id.llFriday);
        fridayText = (TextView) findViewById(R.id.tvFriday);
        fridayIcon = (ImageView) findViewById(R.id.ivFriday);
        String fridayString = DateUtils.getWeekdayLabel(5);
        fridayText.setText(fridayString);
        fridayIcon = (ImageView) findViewById(R.id.ivFriday);
        String fridayDate = DateUtils.getDateOfWeekday(5);
        fridayText.setTag(fridayDate);
        if(fridayDate.equals(DateUtils.getTodayDate()))
        {
            todayIndex = 4;
        }
        saturdayLayout = (LinearLayout) findViewById(R.id.llSaturday);
        saturdayText = (TextView) findViewById(R.id.tvSaturday);
        saturdayIcon = (ImageView) findViewById(R.id.ivSaturday);
        String saturdayString = DateUtils.getWeekdayLabel(6);
        saturdayText.setText(saturdayString);
        saturdayIcon = (ImageView) findViewById(R.id.ivSaturday);
        String saturdayDate = DateUtils.getDateOfWeekday(6);
        saturdayText.setTag(saturdayDate);
        if(saturdayDate.equals(DateUtils.getTodayDate()))
        {
            todayIndex = 5;
        }
        sundayLayout = (LinearLayout) findViewById(R.id.llSunday);
        sundayText = (TextView) findViewById(R.id.tvSunday);
        sundayIcon = (ImageView) findViewById(R.id.ivSunday);
        String sundayString = DateUtils.getWeekdayLabel(7);
        sundayText.setText(sundayString);
        sundayIcon = (ImageView) findViewById(R.id.ivSunday);
        String sundayDate = DateUtils.getDateOfWeekday(7);
        sundayText.setTag(sundayDate);
        if(sundayDate.equals(DateUtils.getTodayDate()))
        {
            todayIndex = 6;
        }
        // times starts empty. The submit check in onClick walks this list, not the seven per-day
        // lists.
        timeListView = (SliderListView) findViewById(R.id.timeListView);
        times = new ArrayList<OnlineTime>();
        // context is the activity itself; rows, dialogs and toasts below are built with it.
        context = this ;
        mondayLayout.setOnClickListener(this);
        tuesdayLayout.setOnClickListener(this);
        wednesdayLayout.setOnClickListener(this);
        thursdayLayout.setOnClickListener(this);
        fridayLayout.setOnClickListener(this);
        saturdayLayout.setOnClickListener(this);
        sundayLayout.setOnClickListener(this);
        // The loader is only passed to the token refresh, so without a network no load is started
        // here.
        TimeSlotLoader timeSlotLoader = new TimeSlotLoader(this);
        if(NetworkUtils.isNetworkConnected(mContext)) {
            LoginManager.refreshToken(context,new TimeLoadCallback(this, timeSlotLoader));
        }
        // The right title button is turned into the submit button, and its clicks are routed to
        // onClick.
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(" 提交 ");
        titleRightButton.setBackgroundResource(R.drawable.btn_commit);
        titleRightButton.setOnClickListener(this);
        findViewById(R.id.add_time).setOnClickListener(new AddTimeClickListener(this));
        // If no weekday's date matched today, todayIndex keeps its field default of 1, so the
        // second tab starts selected.
        selectedDay = todayIndex;
        selectDay(todayIndex);
    }


    /**
     * Holds the row's view group found by R.id.holder. getView stores one as each new row's tag
     * and reads it back when handed a recycled row.
     */
    private static class ViewHolder {
        public ViewGroup holder;

        ViewHolder(View view) {
            holder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }
    /**
     * The list and adapter fields are declared without an element type, so every read from them is
     * cast to OnlineTime.
     */
    List times;
    SliderListView timeListView;
    Context context;
    List mondayTimes,tuesdayTimes,thursdayTimes,wednesdayTimes,fridayTimes,saturdayTimes,sundayTimes;
    TimeSlotAdapter mondayAdapter,tuesdayAdapter,wednesdayAdapter,thursdayAdapter,fridayAdapter,saturdayAdapter,sundayAdapter;
    /**
     * Adapter over one day's slot list. getItem and getItemId return null and 0, so the adapter
     * exposes no items or ids, and each row reads its OnlineTime straight from the list at its
     * position.
     */
    class TimeSlotAdapter extends  BaseAdapter{
        List times;
        /**
         * Swaps the backing list; getCount and getView read the new list from their next call on.
         */
        public void setTimes(List times){
            this.times = times;
        }
        public TimeSlotAdapter(List times){
            this.times = times;
        }
        /**
         * The row count is the list size, so a null list passed to the constructor or setTimes
         * makes this throw.
         */
        public int getCount() {
            return times.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        // A row keeps its own slot's times, count and listeners, so the list must not recycle it.
        @Override
        public int getItemViewType(int i) {
            return IGNORE_ITEM_VIEW_TYPE;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is only built when no recycled view is passed in, which the list never
            // does (see getItemViewType). A recycled view is returned as it is, apart from reset().
            OfflineItemView offlineItemView = (OfflineItemView) view;
            if (offlineItemView == null) {
                // A slot whose begin time is null is treated as an empty row. It gets one click
                // listener on the whole row and no time fields are filled.
                OnlineTime onlineTime = (OnlineTime) times.get(i);
                View rowView;
                if(onlineTime.getBegtime() == null){
                    // Inflated with no parent, so the row's root layout parameters from the XML
                    // are not applied.
                    rowView = LayoutInflater.from(context).inflate(R.layout.activity_offine_item, null);
                    offlineItemView = new OfflineItemView(context);
                    offlineItemView.setContentView(rowView);
                    rowView.setOnClickListener(new EmptyItemClickListener(this));
                }
                else
                {
                    rowView = LayoutInflater.from(context).inflate(R.layout.activity_offine_item, null);
                    offlineItemView = new OfflineItemView(context);
                    offlineItemView.setContentView(rowView);
                    // selectedDay is 0-based (0 to 6) but DateUtils.getDateOfWeekday takes 1 to 7,
                    // so one is added. For example, index 2 asks for day 3.
                    String selectDate = DateUtils.getDateOfWeekday(selectedDay+1);
                    TextView begtimeTextView = (TextView) rowView.findViewById(R.id.begtime);
                    String begtime = onlineTime.getBegtime() ;
                    // Only the part after the first ten characters of the begin time is shown. A
                    // begin time shorter than ten characters throws
                    // StringIndexOutOfBoundsException here, and the end time below follows the
                    // same rule.
                    begtimeTextView.setText(begtime.substring(10,begtime.length()));
                    // Each time listener receives the slot, the chosen day's date, the row
                    // position i and the text view to update.
                    begtimeTextView.setOnClickListener(new BeginTimeClickListener(this, onlineTime, selectDate, i, begtimeTextView));
                    TextView engTimeTextView = (TextView) rowView.findViewById(R.id.engtime);
                    engTimeTextView.setText(onlineTime.getEngtime().substring(10,onlineTime.getEngtime().length()));
                    engTimeTextView.setOnClickListener(new EndTimeClickListener(this, onlineTime, selectDate, i, engTimeTextView));
                }
                // Empty rows and filled rows share the count display and the minus and plus
                // buttons. Those buttons are wired with the count view and the slot itself.
                TextView countView = (TextView) rowView.findViewById(R.id.lineset_num);
                countView.setText(String.valueOf(onlineTime.getExpected_num()));
                Button reduce = (Button) rowView.findViewById(R.id.Redu);
                reduce.setOnClickListener(new ReduceClickListener(this, countView, onlineTime));
                Button add = (Button) rowView.findViewById(R.id.Add);
                add.setOnClickListener(new AddCountClickListener(this, countView, onlineTime));
                ViewGroup holder = (ViewGroup) offlineItemView.findViewById(R.id.holder);
                // The holder's click listener is given only the row position i, not the slot.
                holder.setOnClickListener(new HolderClickListener(this, i));
                offlineItemView.setTag(new ViewHolder(offlineItemView));
            }
            else
            {
                // The holder read back from a recycled row is not used further.
                ViewHolder holder = (ViewHolder) offlineItemView.getTag();
            }
            // Every returned row is reset, both a new row and a recycled one.
            offlineItemView.reset();
            return offlineItemView;
        }
    }
    /**
     * todayIndex defaults to 1 when no weekday date matches today. selectedDay is 0 until onCreate
     * copies todayIndex into it.
     */
    int todayIndex = 1,selectedDay;
    @Override
    public void onClick(View v) {

        // Each tab case sets selectedDay before selectDay runs, because selectDay only redraws the
        // tabs and posts the handler message. Later addTime and isTimeAvailable calls read
        // selectedDay to find the day's list.
        switch (v.getId()){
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
            case R.id.btn_title_right:
                // The loading dialog is shown before validation runs; a failed check closes it.
                progressDialog = CommonUtils.showLoadingDialog(context, "正在提交...");
                progressDialog.show();
                SubmitCallback submitCallback = new SubmitCallback(this);
                Date start,end;
                // Each slot in times must start strictly before it ends, so equal times are
                // refused too. For example 09:00 to 09:00 fails while 09:00 to 09:30 passes. The
                // first failing slot stops the submit with a toast, and an empty list passes.
                for(int i = 0;i<times.size();i++)
                {
                    OnlineTime onlineTime = (OnlineTime) times.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(),null);
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null);
                    if(start.getTime()>=end.getTime())
                    {
                        progressDialog.dismiss();
                        CommonUtils.showToast(context,"设定的结束时间不能小于等于开始时间");
                        return;
                    }
                }
                // The submit request is only sent when a network is available. Otherwise the
                // dialog is closed.
                if(NetworkUtils.isNetworkConnected(mContext)) {
                    // The submit request runs as the callback of the token refresh and is given
                    // the SubmitCallback built above.
                    LoginManager.refreshToken(context,new SubmitRequest(this, submitCallback));
                } else progressDialog.dismiss();
                break;
        }
    }

    /**
     * Built with this activity; selectDay sends it message 1 after each tab change.
     */
    Handler handler = new OfflineHandler(this);
    private List<Fragment> fragments =new ArrayList<Fragment>();
    private LinearLayout mondayLayout,tuesdayLayout,wednesdayLayout,thursdayLayout,fridayLayout,saturdayLayout,sundayLayout;
    private TextView mondayText,tuesdayText,wednesdayText,thursdayText,fridayText,saturdayText,sundayText;
    private ImageView mondayIcon,tuesdayIcon,wednesdayIcon,thursdayIcon,fridayIcon,saturdayIcon,sundayIcon;
    /**
     * Marks the tab at index day (0 to 6) as selected and shows its icon, then clears the other
     * six tabs and hides their icons. INVISIBLE keeps the hidden icons' space, so the tab row does
     * not shift. A day outside 0 to 6 changes no tab.
     */
    private void selectDay(int day){
        switch (day){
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
        // Message 1 is sent on every call, even when day matched none of the cases.
        handler.sendEmptyMessage(1);
    }
    /**
     * Created and shown when submit is pressed. It is dismissed when a slot fails the time check
     * or when no network is present.
     */
    Dialog progressDialog;
    /*
    *  重新设置ListView高度,方法
    * @param listView */
    public  void setListViewHeight(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // getView is asked with no recycled view, so TimeSlotAdapter builds a fresh row with new
        // listeners for every position on each call. measure(0, 0) passes UNSPECIFIED specs, so
        // each row reports the size it wants, not one bounded by the list's width.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The total is the sum of the row heights plus one divider between each pair of rows. For
        // example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364. With no rows the
        // result is 0.
        params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * Field kept for a schedule dialog; nothing in this class assigns or reads it.
     */
    ScheduleDialog scheduleDialog;
    /**
     * Appends the slot to the list for selectedDay. When selectedDay is outside 0 to 6, nothing is
     * added. No adapter is notified here, so the list view shows the new row only after something
     * refreshes that day's adapter.
     */
    public void addTime(OnlineTime onlineTime){

            switch (selectedDay) {
                case 0:
                    mondayTimes.add(onlineTime);
                    break;
                case 1:
                    tuesdayTimes.add(onlineTime);
                    break;
                case 2:
                    wednesdayTimes.add(onlineTime);
                    break;
                case 3:
                    thursdayTimes.add(onlineTime);
                    break;
                case 4:
                    fridayTimes.add(onlineTime);
                    break;
                case 5:
                    saturdayTimes.add(onlineTime);
                    break;
                case 6:
                    sundayTimes.add(onlineTime);
                    break;
            }
    }
    /**
     * Checks one time string against the selected day's slots, skipping position timeIndex so that
     * a slot being edited does not clash with itself; an index outside the list skips nothing. A
     * time is taken when start ≤ time ≤ end, with both ends included. With a slot from 09:00 to
     * 10:00, both 09:00 and 10:00 are refused and 10:01 passes. On the first clash a toast is
     * shown and false is returned. With no clash, an empty list or a day outside 0 to 6, it
     * returns true.
     */
    public boolean isTimeAvailable( String time,int timeIndex){
        boolean isAvailable = true;
        // The time is parsed with the same parseDate call as the stored slots, so all three values
        // are compared as milliseconds.
        Date date = DateUtils.parseDate(time,null);
        OnlineTime onlineTime;
        long start,end;
        switch (selectedDay){
            // Each day case repeats the same loop over that day's list; only the list differs.
            case 0:
                for(int i = 0;i<mondayTimes.size();i++){
                    if(i == timeIndex){
                        continue;
                    }
                    onlineTime = (OnlineTime) mondayTimes.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(), null).getTime();
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null).getTime();
                    if(date.getTime()>=start&&date.getTime()<=end){
                        isAvailable = false;
                        CommonUtils.showToast(context,"设定的时间在已设定时间的范围内！");
                        // This break leaves only the loop, and the outer break then ends the
                        // switch, so at most one toast is shown.
                        break;
                    }
                }
                break;
            case 1:
                for(int i = 0;i<tuesdayTimes.size();i++){
                    if(i == timeIndex){
                        continue;
                    }
                    onlineTime = (OnlineTime) tuesdayTimes.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(), null).getTime();
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null).getTime();
                    if(date.getTime()>=start&&date.getTime()<=end){
                        isAvailable = false;
                        CommonUtils.showToast(context,"设定的时间在已设定时间的范围内！");
                        break;
                    }
                }
                break;
            case 2:
                for(int i = 0;i<wednesdayTimes.size();i++){
                    if(i == timeIndex){
                        continue;
                    }
                    onlineTime = (OnlineTime) wednesdayTimes.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(), null).getTime();
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null).getTime();
                    if(date.getTime()>=start&&date.getTime()<=end){
                        isAvailable = false;
                        CommonUtils.showToast(context,"设定的时间在已设定时间的范围内！");
                        break;
                    }
                }
                break;
            case 3:
                for(int i = 0;i<thursdayTimes.size();i++){
                    if(i == timeIndex){
                        continue;
                    }
                    onlineTime = (OnlineTime) thursdayTimes.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(), null).getTime();
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null).getTime();
                    if(date.getTime()>=start&&date.getTime()<=end){
                        isAvailable = false;
                        CommonUtils.showToast(context,"设定的时间在已设定时间的范围内！");
                        break;
                    }
                }
                break;
            case 4:
                for(int i = 0;i< fridayTimes.size();i++){
                    if(i == timeIndex){
                        continue;
                    }
                    onlineTime = (OnlineTime) fridayTimes.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(), null).getTime();
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null).getTime();
                    if(date.getTime()>=start&&date.getTime()<=end){
                        isAvailable = false;
                        CommonUtils.showToast(context,"设定的时间在已设定时间的范围内！");
                        break;
                    }
                }
                break;
            case 5:
                for(int i = 0;i<saturdayTimes.size();i++){
                    if(i == timeIndex){
                        continue;
                    }
                    onlineTime = (OnlineTime) saturdayTimes.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(), null).getTime();
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null).getTime();
                    if(date.getTime()>=start&&date.getTime()<=end){
                        isAvailable = false;
                        CommonUtils.showToast(context,"设定的时间在已设定时间的范围内！");
                        break;
                    }
                }
                break;
            case 6:
                for(int i = 0;i<sundayTimes.size();i++){
                    if(i == timeIndex){
                        continue;
                    }
                    onlineTime = (OnlineTime) sundayTimes.get(i);
                    start = DateUtils.parseDate(onlineTime.getBegtime(), null).getTime();
                    end = DateUtils.parseDate(onlineTime.getEngtime(), null).getTime();
                    if(date.getTime()>=start&&date.getTime()<=end){
                        isAvailable = false;
                        CommonUtils.showToast(context,"设定的时间在已设定时间的范围内！");
                        break;
                    }
                }
                break;
        }

        // isAvailable only turns false on a clash, so the result is the first clash found or true.
        return isAvailable;
    }
}
