/*
 * Sets the sex text from a SelectItemDialog choice: the male view writes "男", the female view
 * writes "女", and any other id leaves the text unchanged.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.view.View;

import com.cn.xm.yunluhealth.widget.SelectItemDialog;
import com.cn.xm.yunluhealthd.R;

class SexSelectListener implements SelectItemDialog.OnItemSelectListener {
    final InfoEditActivity activity;
    SexSelectListener(InfoEditActivity a) { activity = a; }
    @Override
    public void onItemSelected(View itemView) {
        switch (itemView.getId()) {
            case R.id.male:
                activity.sexText.setText("男");
                break;
            case R.id.female:
                activity.sexText.setText("女");
                break;
        }
    }
}
