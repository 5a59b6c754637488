/*
 * Lists income records as rows grouped by day, showing the patient name, a money total and a label
 * for the service type. getView reuses row views through ViewHolder and sets every view on each
 * call, so a recycled row keeps nothing from the record it showed before. A date header appears on
 * a row only when its day differs from the record before it. This assumes the list is already
 * ordered so that records from the same day sit next to each other.
 */
package com.cn.xm.yunluhealth.ui.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.Income;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor") public class IncomeDetailAdapter extends BaseAdapter {

 private Context context;

 private ArrayList<Income> incomes;

 /**
  * Holds the current row's "yyyy-MM-dd" day while getView builds the header. It is rewritten on
  * each call that shows a computed header and is not read across calls.
  */
 private String lastDate = "";

 /**
  * The list is kept by reference, so changes made to it by the caller appear after
  * notifyDataSetChanged.
  */
 public IncomeDetailAdapter(Context context, ArrayList<Income> incomes) {
  super();
  this.context = context;
  this.incomes = incomes;
 }

 @Override
 public int getCount() {

  return incomes.size();

 }

 @Override
 public Object getItem(int position) {

  return incomes.get(position);

 }

 @Override
 public long getItemId(int position) {

  // The position doubles as the id, so ids are not stable across changes to the list.
  return position;

 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  ViewHolder holder = null;
  if (convertView == null) {
   convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_income_detail, null);
   holder = new ViewHolder();
   holder.bindViews(convertView);
   convertView.setTag(holder);
  } else {
   holder = (ViewHolder) convertView.getTag();
  }

  // Text from getCreatetimes, when present, is shown as the header unchanged and skips the
  // same-day check.
  if (!CommonUtils.isEmpty(incomes.get(position).getCreatetimes())) {
   holder.dateText.setVisibility(View.VISIBLE);
   holder.dateText.setText(incomes.get(position).getCreatetimes());
  } else {
   if (0 == position) {
    // Takes the part of createtime before the first space, then shows month and day as "MM.dd".
    // For "yyyy-MM-dd HH:mm" the split on "-" gives the month at [1] and the day at [2]. The first
    // row always gets a header.
    lastDate = incomes.get(position).getCreatetime().split(" ")[0];
    holder.dateText.setText(new StringBuilder(String.valueOf(lastDate.split("-")[1])).append(".")
      .append(lastDate.split("-")[2]));
    holder.dateText.setVisibility(View.VISIBLE);

   } else {
    // 与上一条不是同一天时才显示日期
    if (!incomes.get(position - 1).getCreatetime().split(" ")[0].equals(incomes.get(position).getCreatetime().split(" ")[0])) {
     lastDate = incomes.get(position).getCreatetime().split(" ")[0];
     holder.dateText.setText(new StringBuilder(String.valueOf(lastDate.split("-")[1])).append(".")
       .append(lastDate.split("-")[2]));
     holder.dateText.setVisibility(View.VISIBLE);

    } else {
     // Rows later in the same day hide the header with GONE rather than INVISIBLE, so they take no
     // space.
     holder.dateText.setVisibility(View.GONE);
    }
   }
  }

  if(!CommonUtils.isEmpty(incomes.get(position).getName()))
  {
   holder.patientNameText.setText(incomes.get(position).getName());
  }
  else
  {
   // Cleared explicitly so a recycled row never shows the name from its previous record.
   holder.patientNameText.setText("");
  }

  // Default label, colour and no icon for types that match no case in the switch below.
  holder.serviceTypeIcon.setImageDrawable(null);
  holder.serviceTypeText.setText(R.string.pd_service);
  holder.serviceTypeText.setTextColor(context.getResources().getColor(R.color.color_pd));

  int perMoney = 0;
  if(!CommonUtils.isEmpty(incomes.get(position).getMoney()))
  {
   // The money text must hold an integer, while the minute text may have a fraction, which the int
   // cast drops. For example, money "2" and minute "15.8" give 2 × 15 = "30元". An empty value
   // counts as 0, so the total becomes 0.
   perMoney = Integer.parseInt(incomes.get(position).getMoney());
  }
  int minutes = 0;
  if(!CommonUtils.isEmpty(incomes.get(position).getMinute()))
  {
   minutes = (int) Double.parseDouble(incomes.get(position).getMinute());
  }

  if(null!=incomes.get(position).getM())
  {
   if(!CommonUtils.isEmpty(incomes.get(position).getM().getName()))
   {
    // A non-empty name on the nested getM() object replaces the record's own name.
    holder.patientNameText.setText(incomes.get(position).getM().getName());
   }
  }

  holder.moneyText.setText(new StringBuilder(String.valueOf(perMoney*minutes)).append("元"));

  int serviceType = 0;
  if(!CommonUtils.isEmpty(incomes.get(position).getType()))
  {
   serviceType = Integer.parseInt(incomes.get(position).getType());
  }
  switch (serviceType) {
   case 1:
    holder.serviceTypeIcon.setImageResource(R.drawable.icon_free_clinic_item);
    holder.serviceTypeText.setText("快捷就医");
    holder.serviceTypeText.setTextColor(Color.parseColor("#32B5E6"));

    break;
   case 3:
    holder.serviceTypeIcon.setImageResource(R.drawable.icon_tp);
    holder.serviceTypeText.setText("图文咨询");
    holder.serviceTypeText.setTextColor(Color.parseColor("#A965CD"));

    break;
   case 2:
    holder.serviceTypeIcon.setImageResource(R.drawable.icon_tb);
    holder.serviceTypeText.setText("电话咨询");
    holder.serviceTypeText.setTextColor(Color.parseColor("#50BBA8"));

    break;
   case 4:
    holder.serviceTypeIcon.setImageResource(R.drawable.icon_pd);
    // Types 4 and 5 both show the same icon, label and colour.
    holder.serviceTypeText.setText("私人医生");
    holder.serviceTypeText.setTextColor(Color.parseColor("#FF79BF"));

    break;
   case 5:
    holder.serviceTypeIcon.setImageResource(R.drawable.icon_pd);
    holder.serviceTypeText.setText("私人医生");
    holder.serviceTypeText.setTextColor(Color.parseColor("#FF79BF"));

    break;
   case 6:
    holder.serviceTypeIcon.setImageResource(R.drawable.icon_sx);
    holder.serviceTypeText.setText("送心");
    holder.serviceTypeText.setTextColor(Color.parseColor("#FF5757"));

    break;
   default:
    break;
  }

  return convertView;
 }

 private class ViewHolder {
  private TextView dateText;
  private RelativeLayout rightLayout;

  private ImageView serviceTypeIcon;
  private TextView serviceTypeText;
  private TextView moneyText;

  private ImageView dotIcon;
  private TextView patientNameText;

  private void bindViews(View rootView) {
   dateText = (TextView) rootView.findViewById(R.id.tvData);
   rightLayout = (RelativeLayout) rootView.findViewById(R.id.rlRight);
   serviceTypeIcon = (ImageView) rootView.findViewById(R.id.ivConsultServiceType);
   serviceTypeText = (TextView) rootView.findViewById(R.id.tvConsultServiceType);
   moneyText = (TextView) rootView.findViewById(R.id.tvMoney);
   dotIcon = (ImageView) rootView.findViewById(R.id.ivDot);
   patientNameText = (TextView) rootView.findViewById(R.id.tvPatientName);

  }
 }
}
