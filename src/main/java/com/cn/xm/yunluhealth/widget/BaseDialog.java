/*
 * Declares a protected no-argument constructor that hands null to Dialog as the context, and an
 * empty nested listener interface.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;

public class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
    }

    public interface DialogListener{
    }
}
