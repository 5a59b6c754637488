/*
 * Listens for MySwitchButton changes on FreeClinicSettingActivity, but onCheckedChanged ignores
 * the new state and does nothing.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

class SwitchChangeListener implements MySwitchButton.OnSwitchChangedListener {

  final FreeClinicSettingActivity activity;

  SwitchChangeListener(FreeClinicSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(boolean checked) {
  }
}
