/*
 * Password change form with fields for the old password, the new password and a repeat of the new
 * one. Tapping commit checks the network, then that each field is non-empty, then that the repeat
 * matches the new password. Only then is a progress dialog shown and the token refreshed. After
 * that, PasswordChangeCallback sends the MD5 hashes and ModifyPswCallback handles the reply.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;
import net.tsz.afinal.http.AjaxCallBack;

public class ModifyPswActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPswEdit;
    private EditText repeatPswEdit;
    private EditText newPswEdit;
    private View commitButton;

    /**
     * PasswordChangeCallback and ModifyPswCallback read these later, so they hold the values from
     * the most recent tap.
     */
    String oldPsw;
    String newPsw;
    /**
     * Created for each submission; ModifyPswCallback dismisses it on success and on failure.
     */
    Dialog progressDialog;
    AjaxCallBack<String> httpCallback = new ModifyPswCallback(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_psw_activity);

        setTitleText(R.string.modify_psw);
        setLeftButtonImage(R.drawable.regist_back);
        initViews();
    }

    private void initViews() {
        oldPswEdit = (EditText) findViewById(R.id.etOldPsw);
        repeatPswEdit = (EditText) findViewById(R.id.etNewPswRepeat);
        newPswEdit = (EditText) findViewById(R.id.etNewPsw);

        commitButton = findViewById(R.id.btnCommit);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without network nothing is read or validated.
        if (NetworkUtils.checkNetworkAvailable(activity)) {
            oldPsw = oldPswEdit.getText().toString();
            String repeatPsw = repeatPswEdit.getText().toString();
            newPsw = newPswEdit.getText().toString();
            // The checks run in the order old, repeat, new, and the first empty field shows its
            // own toast. Only a new password equal to its repeat goes on; the old password is not
            // compared with either.
            if (CommonUtils.isEmpty(oldPsw)) {
                CommonUtils.showToast(context, R.string.input_oldpsw_hint);
            } else {
                if (CommonUtils.isEmpty(repeatPsw)) {
                    CommonUtils.showToast(context, R.string.input_repet_psw);
                } else {
                    if (CommonUtils.isEmpty(newPsw)) {
                        CommonUtils.showToast(context, R.string.input_newpsw_hint);
                    } else {
                        if (repeatPsw.equals(newPsw)) {
                            progressDialog = CommonUtils.showLoadingDialog(context, "修改中...");
                            progressDialog.show();
                            LoginManager.refreshToken(context, new PasswordChangeCallback(this));
                        } else {
                            CommonUtils.showToast(context, R.string.different_psw);
                        }
                    }
                }
            }
        }

    }
}
