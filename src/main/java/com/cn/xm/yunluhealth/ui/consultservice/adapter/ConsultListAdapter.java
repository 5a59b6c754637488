/*
 * Fills a consultation list in which one adapter serves several list types: questions for types 3,
 * 5, 1001 and 1003, and incomes for type 2, set by whichever constructor was used. getView
 * inflates the same row layout for every type and switches on listType to show either the message
 * block or the phone-appointment block. Question rows take their time from the last message, else
 * the creation date, and store it on the Question. They then show a preview of the last message or
 * the main symptom, plus a masked phone number. Income rows show the appointment status, a masked
 * phone number, and the booked date, weekday, period and time.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.Income;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lists consultations or, for list type 2, phone appointments; the list type selects the row layout.
 */
public class ConsultListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set only by the question constructor and read by every list type except 2.
     */
    private ArrayList<Question> questions;
    /**
     * Set only by the income constructor and read only when listType is 2.
     */
    ArrayList<Income> incomes;
    /**
     * Selects the data list in getCount and getItem and the branch in getView. It must match the
     * constructor used, because the other list is null.
     */
    private int listType;

    /**
     * For question list types. incomes stays null, so listType 2 does not fit this constructor.
     */
    public ConsultListAdapter(Context context, ArrayList<Question> questions, int listType) {
        this.context = context;
        this.questions = questions;
        this.listType = listType;
    }

    /**
     * ArrayList<Question> and ArrayList<Income> erase to the same type, so the extra String
     * parameter is what lets this overload exist beside the one above. questions stays null here.
     */
    public ConsultListAdapter(Context context, ArrayList<Income> incomes, int listType, String s) {
        this.context = context;
        this.incomes = incomes;
        this.listType = listType;
    }

    /**
     * Counts the list that listType selects.
     */
    @Override
    public int getCount() {
        if (listType == 2)
            return incomes.size();
        else
            return questions.size();
    }

    @Override
    public Object getItem(int position) {
        if (listType == 2)
            return incomes.get(position);
        else
            return questions.get(position);
    }

    /**
     * Row ids are plain positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled across the branches, so each case sets the visibility of both blocks and
     * the prompt icon, text and colour again. listType values outside the five cases return the
     * row without filling it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_consult, null);
            viewHolder = new ConsultViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConsultViewHolder) convertView.getTag();
        }
        switch (listType) {
            case 3:
                // msgLongTime comes from lastcreatedate if present, else from createdate; with
                // neither, the value already on the Question is kept and shown. The parsed time is
                // written back to the Question, so the model holds it after the row is drawn.
                Question question1 = questions.get(position);
                if (!CommonUtils.isEmpty(question1.getLastcreatedate())) {
                    question1.setMsgLongTime(DateUtils.parseToMillis(question1.getLastcreatedate()));
                } else if (!CommonUtils.isEmpty(question1.getCreatedate())) {
                    question1.setMsgLongTime(DateUtils.parseToMillis(question1.getCreatedate()));
                }
                viewHolder.phoneAppointmentLayout.setVisibility(View.GONE);
                viewHolder.messageLayout.setVisibility(View.VISIBLE);
                viewHolder.promptIcon.setBackgroundResource(R.drawable.hs_ps);
                viewHolder.promptText.setText(R.string.tp_service);
                viewHolder.promptText.setTextColor(context.getResources().getColor(R.color.color_tp));
                // Preview rule: message types "2" and "3" show fixed labels and any other type
                // shows the text. With no last message, the main symptom line is shown instead.
                if (!CommonUtils.isEmpty(question1.getLastmessage())) {
                    if (question1.getLastmessagetype().equals("2")) {
                        viewHolder.messageText.setText("[图片]");
                    } else if (question1.getLastmessagetype().equals("3")) {
                        viewHolder.messageText.setText("[语音]");
                    } else {
                        viewHolder.messageText.setText(question1.getLastmessage());
                    }
                } else if (!CommonUtils.isEmpty(question1.getMainsick())) {
                    viewHolder.messageText.setText("主要症状：" + question1.getMainsick());
                }
                // A lastmessageid of "0" forces the symptom line even when a last message exists,
                // so this check must run after the preview above.
                if (!CommonUtils.isEmpty(question1.getLastmessageid()) && question1.getLastmessageid().equals("0")) {
                    viewHolder.messageText.setText("主要症状：" + question1.getMainsick());
                }
                // Cleared first, so a recycled row keeps no earlier number when this Question has
                // no tel.
                viewHolder.patientName.setText("");
                if (question1.getM() != null && question1.getM().getTel() != null) {
                    String tel = question1.getM().getTel();
                    StringBuffer formatedTel = new StringBuffer();
                    // Keeps characters 0–2 and 7–10 and puts five asterisks between them:
                    // "12345678901" becomes "123*****8901". The tel must have at least 11
                    // characters.
                    formatedTel.append(tel.substring(0, 3)).append("*****").append(tel.substring(7, 11));
                    viewHolder.patientName.setText(formatedTel.toString());
                }
                // Shown relative to the current time through DateUtils.
                viewHolder.lastDate.setText(DateUtils.formatRelativeTime(new Date(question1.getMsgLongTime())));
                break;
            // Same as case 3, plus the message icon, which marks a last message from talktype "1".
            case 5:
                Question question5 = questions.get(position);
                if (!CommonUtils.isEmpty(question5.getLastcreatedate())) {
                    question5.setMsgLongTime(DateUtils.parseToMillis(question5.getLastcreatedate()));
                } else if (!CommonUtils.isEmpty(question5.getCreatedate())) {
                    question5.setMsgLongTime(DateUtils.parseToMillis(question5.getCreatedate()));
                }
                viewHolder.phoneAppointmentLayout.setVisibility(View.GONE);
                viewHolder.messageLayout.setVisibility(View.VISIBLE);
                viewHolder.promptIcon.setBackgroundResource(R.drawable.hs_ps);
                viewHolder.promptText.setText(R.string.tp_service);
                viewHolder.promptText.setTextColor(context.getResources().getColor(R.color.color_tp));
                if (!CommonUtils.isEmpty(question5.getLastmessage())) {
                    if (question5.getLastmessagetype().equals("2")) {
                        viewHolder.messageText.setText("[图片]");
                    } else if (question5.getLastmessagetype().equals("3")) {
                        viewHolder.messageText.setText("[语音]");
                    } else {
                        viewHolder.messageText.setText(question5.getLastmessage());
                    }
                } else if (!CommonUtils.isEmpty(question5.getMainsick())) {
                    viewHolder.messageText.setText("主要症状：" + question5.getMainsick());
                }
                if (!CommonUtils.isEmpty(question5.getLastmessageid()) && question5.getLastmessageid().equals("0")) {
                    viewHolder.messageText.setText("主要症状：" + question5.getMainsick());
                }
                viewHolder.patientName.setText("");
                if (question5.getM() != null && question5.getM().getTel() != null) {
                    String tel = question5.getM().getTel();
                    StringBuffer formatedTel = new StringBuffer();
                    formatedTel.append(tel.substring(0, 3)).append("*****").append(tel.substring(7, 11));
                    viewHolder.patientName.setText(formatedTel.toString());
                }
                // Set in both directions so a recycled row does not keep the icon.
                if (!CommonUtils.isEmpty(question5.getLasttalktype()) && question5.getLasttalktype().equals("1")) {
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.messageIcon.setVisibility(View.GONE);
                }

                viewHolder.lastDate.setText(DateUtils.formatRelativeTime(new Date(question5.getMsgLongTime())));
                break;
            // Like case 5, but with the icon_sr prompt and the pd_service text and colour.
            case 1001:
                Question question4 = questions.get(position);
                if (!CommonUtils.isEmpty(question4.getLastcreatedate())) {
                    question4.setMsgLongTime(DateUtils.parseToMillis(question4.getLastcreatedate()));
                } else if (!CommonUtils.isEmpty(question4.getCreatedate())) {
                    question4.setMsgLongTime(DateUtils.parseToMillis(question4.getCreatedate()));
                }
                viewHolder.phoneAppointmentLayout.setVisibility(View.GONE);
                viewHolder.messageLayout.setVisibility(View.VISIBLE);
                viewHolder.promptIcon.setBackgroundResource(R.drawable.icon_sr);
                viewHolder.promptText.setText(R.string.pd_service);
                viewHolder.promptText.setTextColor(context.getResources().getColor(R.color.color_pd));
                // Sets the symptom line first; the preview and lastmessageid checks below may
                // overwrite it.
                CommonUtils.setTextSafely(viewHolder.messageText, "主要症状：" + questions.get(position).getMainsick());
                if (!CommonUtils.isEmpty(question4.getLastmessage())) {
                    if (question4.getLastmessagetype().equals("2")) {
                        viewHolder.messageText.setText("[图片]");
                    } else if (question4.getLastmessagetype().equals("3")) {
                        viewHolder.messageText.setText("[语音]");
                    } else {
                        viewHolder.messageText.setText(question4.getLastmessage());
                    }
                } else if (!CommonUtils.isEmpty(question4.getMainsick())) {
                    viewHolder.messageText.setText("主要症状：" + question4.getMainsick());
                }
                if (!CommonUtils.isEmpty(question4.getLastmessageid()) && question4.getLastmessageid().equals("0")) {
                    viewHolder.messageText.setText("主要症状：" + question4.getMainsick());
                }
                viewHolder.patientName.setText("");
                if (question4.getM() != null && question4.getM().getTel() != null) {
                    String tel = question4.getM().getTel();
                    StringBuffer formatedTel = new StringBuffer();
                    formatedTel.append(tel.substring(0, 3)).append("*****").append(tel.substring(7, 11));
                    viewHolder.patientName.setText(formatedTel.toString());
                }
                if (!CommonUtils.isEmpty(question4.getLasttalktype()) && question4.getLasttalktype().equals("1")) {
                    viewHolder.messageIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.messageIcon.setVisibility(View.GONE);
                }

                viewHolder.lastDate.setText(DateUtils.formatRelativeTime(new Date(question4.getMsgLongTime())));
                break;
            // Phone appointments are read from incomes and show the appointment block instead of
            // the message block.
            case 2: {
                viewHolder.messageLayout.setVisibility(View.GONE);
                viewHolder.phoneAppointmentLayout.setVisibility(View.VISIBLE);
                viewHolder.promptIcon.setBackgroundResource(R.drawable.hs_ms);
                viewHolder.promptText.setText(R.string.phone_service);
                viewHolder.promptText.setTextColor(context.getResources().getColor(R.color.color_ms));

                // Status "0" shows the appointmenting label and "1" the appointmented label.
                if (incomes.get(position).getStatus().equals("0")) {
                    viewHolder.phoneAppointmentingText.setVisibility(View.VISIBLE);
                    viewHolder.phoneAppointmentedText.setVisibility(View.GONE);
                } else if (incomes.get(position).getStatus().equals("1")) {
                    viewHolder.phoneAppointmentingText.setVisibility(View.GONE);
                    viewHolder.phoneAppointmentedText.setVisibility(View.VISIBLE);
                }
                String tel = incomes.get(position).getTel();
                // Masked the same way as in the question cases. An empty tel shows no name.
                viewHolder.patientName.setText("");
                // Masked the same way as in the question cases, so the tel needs at least 11
                // characters.
                if (!CommonUtils.isEmpty(incomes.get(position).getTel())) {
                    StringBuffer formatedTel = new StringBuffer();
                    formatedTel.append(tel.substring(0, 3)).append("*****").append(tel.substring(7, 11));
                    viewHolder.patientName.setText(formatedTel.toString());
                }

                String orderTime = incomes.get(position).getOrdertime();
                String createTime = incomes.get(position).getCreatetime();
                // The list date is the creation time, parsed with this pattern and shown relative
                // to now.
                viewHolder.lastDate.setText(DateUtils.formatRelativeTime
                        (DateUtils.parseDate(createTime, "yyyy-MM-dd HH:mm:ss")));

                // orderTime must hold a date part and a time part separated by a space. The date
                // part fills dateText and the weekday, and a time part of "09:30:00" shows as
                // "09:30".
                if (!CommonUtils.isEmpty(orderTime)) {
                    // dayText gets the period of the day that DateUtils derives from the whole
                    // orderTime.
                    viewHolder.dayText.setText(DateUtils.getDayPeriod(orderTime));
                    String[] resTime = orderTime.split(" ");
                    String[] resTime1 = resTime[1].split(":");
                    viewHolder.dateText.setText(resTime[0]);
                    viewHolder.weekText.setText(DateUtils.getChineseWeekday(resTime[0]));
                    viewHolder.timeText.setText(resTime1[0] + ":" + resTime1[1]);
                }
                break;
            }
            // Like case 3, but with the fc_service prompt text.
            case 1003:
                Question question2 = questions.get(position);
                if (!CommonUtils.isEmpty(question2.getLastcreatedate())) {
                    question2.setMsgLongTime(DateUtils.parseToMillis(question2.getLastcreatedate()));
                } else if (!CommonUtils.isEmpty(question2.getCreatedate())) {
                    question2.setMsgLongTime(DateUtils.parseToMillis(question2.getCreatedate()));
                }
                viewHolder.phoneAppointmentLayout.setVisibility(View.GONE);
                viewHolder.messageLayout.setVisibility(View.VISIBLE);
                viewHolder.promptIcon.setBackgroundResource(R.drawable.hs_ps);
                viewHolder.promptText.setText(R.string.fc_service);
                viewHolder.promptText.setTextColor(context.getResources().getColor(R.color.color_tp));
                if (!CommonUtils.isEmpty(question2.getLastmessage())) {
                    if (question2.getLastmessagetype().equals("2")) {
                        viewHolder.messageText.setText("[图片]");
                    } else if (question2.getLastmessagetype().equals("3")) {
                        viewHolder.messageText.setText("[语音]");
                    } else {
                        viewHolder.messageText.setText(question2.getLastmessage());
                    }
                } else if (!CommonUtils.isEmpty(question2.getMainsick())) {
                    viewHolder.messageText.setText("主要症状：" + question2.getMainsick());
                }
                if (!CommonUtils.isEmpty(question2.getLastmessageid()) && question2.getLastmessageid().equals("0")) {
                    viewHolder.messageText.setText("主要症状：" + question2.getMainsick());
                }
                viewHolder.patientName.setText("");
                if (question2.getM() != null && question2.getM().getTel() != null) {
                    String tel = question2.getM().getTel();
                    StringBuffer formatedTel = new StringBuffer();
                    formatedTel.append(tel.substring(0, 3)).append("*****").append(tel.substring(7, 11));
                    viewHolder.patientName.setText(formatedTel.toString());
                }
                viewHolder.lastDate.setText(DateUtils.formatRelativeTime(new Date(question2.getMsgLongTime())));
                break;
        }
        return convertView;
    }

    /**
     * One holder covers both blocks, and getView shows one block per row.
     */
    private class ConsultViewHolder {
        private TextView patientName;
        private TextView lastDate;
        private ImageView promptIcon;
        private ImageView messageIcon;
        private TextView promptText;
        private RelativeLayout phoneAppointmentLayout;
        private RelativeLayout messageLayout;
        private TextView phoneAppointmentingText;
        private TextView phoneAppointmentedText;
        private TextView dateText;
        private TextView weekText;
        private TextView dayText;
        private TextView timeText;
        private TextView messageText;

        private void bindViews(View container) {
            patientName = (TextView) container.findViewById(R.id.tvPatientName);
            lastDate = (TextView) container.findViewById(R.id.tvLastDate);
            promptIcon = (ImageView) container.findViewById(R.id.ivPrompt);
            messageIcon = (ImageView) container.findViewById(R.id.ivMessage);
            promptText = (TextView) container.findViewById(R.id.tvPrompt);
            phoneAppointmentLayout = (RelativeLayout) container.findViewById(R.id.rlPhoneAppointment);
            messageLayout = (RelativeLayout) container.findViewById(R.id.rlMessage);
            phoneAppointmentingText = (TextView) container.findViewById(R.id.tvPhoneAppointmenting);
            phoneAppointmentedText = (TextView) container.findViewById(R.id.tvPhoneAppointmented);
            dateText = (TextView) container.findViewById(R.id.tvDate);
            weekText = (TextView) container.findViewById(R.id.tvWeek);
            dayText = (TextView) container.findViewById(R.id.tvDay);
            timeText = (TextView) container.findViewById(R.id.tvTime);
            messageText = (TextView) container.findViewById(R.id.tvMessage);
        }
    }
}
