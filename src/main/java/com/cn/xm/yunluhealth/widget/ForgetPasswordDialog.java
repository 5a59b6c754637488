/*
 * Shows a password-reset form with a phone number, a verification code and a new password. The
 * resend button checks the phone, starts a 60-second countdown and requests a code through
 * DoctorApi. The confirm button checks all three fields and submits the reset, and
 * PasswordSetCallback dismisses the dialog on success. The countdown is shared state: a thread
 * started in the constructor decrements countdown once a second while countdownFinished is false
 * and messages CountdownHandler, which updates the labels and sets the flag back at zero. onStop
 * interrupts that thread.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.PhoneUtil;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

public class ForgetPasswordDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible because the handler and both HTTP callbacks read it to show toasts and text.
     */
    Context context;
    private EditText phoneInput;
    private TextView getCodeButton;
    private EditText codeInput;
    /**
     * Package-visible so CountdownHandler can re-enable it and hide the label when the count ends.
     */
    TextView resendButton;
    TextView resendTimeLabel;
    private TextView getCodeHint;
    private EditText newPswInput;
    private TextView confirmButton;

    public ForgetPasswordDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.
                dialog_forget_psw, null);
        this.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        this.setCancelable(true);

        phoneInput = (EditText) this.findViewById(R.id.etPhone);
        getCodeButton = (TextView) this.findViewById(R.id.tvYZMP);
        codeInput = (EditText) this.findViewById(R.id.etYZM);
        resendButton = (TextView) this.findViewById(R.id.tvVerificationRepeat);
        resendTimeLabel = (TextView) this.findViewById(R.id.tvVerificationRepeatTime);
        getCodeHint = (TextView) this.findViewById(R.id.tvGetYzmH);
        newPswInput = (EditText) this.findViewById(R.id.etNewPsw);
        confirmButton = (TextView) this.findViewById(R.id.tvOK);
        SpannableStringBuilder spannable = new SpannableStringBuilder(getCodeHint.getText().toString());
        // The span runs from 0 to length - 1 with exclusive ends, so a 6-character hint has its
        // first 5 characters underlined.
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getCodeHint.setText(spannable);

        // Only these two views are wired, and onClick below tells them apart by id.
        confirmButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        // The handler field is initialised before the constructor body runs, so it exists before
        // this thread starts sending messages. The thread ends when the dialog is dismissed.
        countdownThread = new Thread(new CountdownRunnable());
        countdownThread.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvVerificationRepeat:
                sendVerificationCode();
                break;
            case R.id.tvOK:
                startForgetPasswordOperation();
                break;
        }
    }

    /**
     * Counted in seconds, because the worker sleeps 1000 ms per tick.
     */
    private static final int COUNTDOWN = 60;
    //发送注册验证码重新发送倒计时
    volatile int countdown = COUNTDOWN;

    /**
     * Volatile because the main thread writes it and the worker reads it. It starts true so the
     * worker idles until the first code request.
     */
    volatile boolean countdownFinished = true;

    private Thread countdownThread;

    private void startForgetPasswordOperation() {
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            return;
        }
        String phone = phoneInput.getText().toString();

        String newPsw = newPswInput.getText().toString();

        String code = codeInput.getText().toString();

        // The checks run in order and the first failure toasts and returns. For example, a valid
        // phone with the password "abc12" (5 characters) stops at psw_short, and the code is never
        // checked.
        if (CommonUtils.isEmpty(phone)) {
            CommonUtils.showToast(context, context.getResources().getString(R.string.regist_input_phone));
            return;
        } else if (!PhoneUtil.isPhoneValid(phone)) {
            CommonUtils.showToast(context, context.getResources().getString(R.string.error_phone));
            return;
        } else if (CommonUtils.isEmpty(newPsw)) {
            CommonUtils.showToast(context, context.getResources().getString(R.string.login_input_psw));
            return;
        } else if (newPsw.length() < 6) {
            CommonUtils.showToast(context, context.getResources().getString(R.string.psw_short));
            return;
        } else if (CommonUtils.isEmpty(code)) {
            CommonUtils.showToast(context, context.getResources().getString(R.string.code_null));
            return;
        }
        DoctorApi.retrievePassword(passwordCallback, phone, code, newPsw);
    }

    /**
     * One callback instance is reused for every submit.
     */
    AjaxCallBack<String> passwordCallback = new PasswordSetCallback(this);

    private void sendVerificationCode() {
        if (CommonUtils.isEmpty(phoneInput.getText().toString())) {
            CommonUtils.showToast(context, context.getResources().getString(R.string.regist_input_phone));
            return;
        } else if (!PhoneUtil.isPhoneValid(phoneInput.getText().toString())) {
            CommonUtils.showToast(context, context.getResources().getString(R.string.error_phone));
            return;
        }
        // The count is reset before the flag is cleared, so the worker's first decrement starts
        // from 60 and the first label shows 59.
        countdown = COUNTDOWN;
        countdownFinished = false;
        // The button stays disabled until CountdownHandler re-enables it at zero.
        resendButton.setEnabled(false);
        resendTimeLabel.setVisibility(View.VISIBLE);
        // The request goes out after the countdown has started, and SendCodeCallback only shows
        // toasts, so even a failed request keeps resend disabled for the full count.
        DoctorApi.getRegisterCode(phoneInput.getText().toString(), "2", new SendCodeCallback(ForgetPasswordDialog.this));
    }

    /**
     * Created on the thread constructing the dialog; the worker only sends messages here and never
     * touches views itself.
     */
    Handler handler = new CountdownHandler(this);

    private class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // Runs until the dialog is dismissed. Each second while counting, it decrements and sends
            // what=1, and the handler ends the count on the main thread.
            while (true) {
                if (!countdownFinished) {
                    countdown--;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
                try {
                    // The worker sleeps even while idle, so it checks the flag once a second. An
                    // interrupt, whether during the sleep or just before it, makes sleep throw and
                    // ends run.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void show() {
        // 全屏宽度, 自适应高度
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    @Override
    protected void onStop() {
        // Interrupting ends the worker's sleep, so its loop returns after the dialog stops.
        countdownThread.interrupt();
        super.onStop();
    }
}
