/*
 * A dialog with an optional title, a message or an editable input, and up to two buttons,
 * assembled by InquiryDialogBuilder. The setters only store text and listeners. create inflates
 * the layout, then shows, hides or restyles each part according to what was set. It wires the
 * buttons through PositiveClickListener and NegativeClickListener, which pass this dialog and a
 * button constant to the caller's DialogInterface listeners. The body shows the message first; if
 * there is none, the editable input; and if neither, a custom view.
 */
package com.cn.xm.yunluhealth.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

@SuppressLint("InflateParams")
public class InquiryDialog extends Dialog {

	public InquiryDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Filled by PositiveClickListener with the input box's text just before the positive listener
	 * runs.
	 */
	private String inputText;
	/**
	 * 设置输入内容
	 * 
	 * @param text
	 *            返回的值
	 */
	public void setInputText(String text) {
		this.inputText = text;
	}

	/**
	 * InquiryDialog的Builder
	 */
	public static class InquiryDialogBuilder {
		private View customView;
		private String message;
		private String title;
		private String positiveText, negativeText;
		/**
		 * False by default, so the input box appears only when requested and no message is set.
		 */
		private  boolean editable=false;
		/**
		 * Package-visible so the click listeners can read the current listener from the builder
		 * when a click happens.
		 */
		OnClickListener positiveListener, negativeListener;
        /**
         * 输入框
         */
		EditText inputEdit ;
		/**
		 * Filled during create and read afterwards by the listeners, so one builder belongs to the
		 * dialog it last created.
		 */
		TextView  titleView,messageView;
		View titleLayout;
		private Context context;

		public InquiryDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * 设置输入框是否可编辑模式
		 */
		public InquiryDialogBuilder setEditable(boolean editable){
			this.editable=editable;
			return this;
		}

		/**
		 * Set the Dialog message from String
		 */
		public InquiryDialogBuilder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the dialog title
		 */
		public InquiryDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public InquiryDialogBuilder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public InquiryDialogBuilder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			// Resolves the text from a string resource id; setNegativeButtonText takes the text
			// directly.
			this.negativeText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}
		
		/**
		 * Set the negative button text and it's listener
		 */
		public InquiryDialogBuilder setNegativeButtonText(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}
		/**
		 * Create the custom dialog
		 */
		public Dialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			InquiryDialog dialog = new InquiryDialog(context, R.style.Dialog);
			View view = inflater.inflate(R.layout.dialog_inquiry, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			titleLayout = view.findViewById(R.id.layout_title);
			titleView = ((TextView) view.findViewById(R.id.inquiry_dialog_title));
			messageView = ((TextView) view.findViewById(R.id.inquiry_dialog_content));
			inputEdit = ((EditText) view.findViewById(R.id.inquiry_dialog_edit));
			// set the confirm button
			if (positiveText != null) {
				((Button) (view.findViewById(R.id.positiveButton))).setText(positiveText);
				// The text is set even when the listener is null; in that case no click handler is
				// attached here.
				if (positiveListener != null) {
					((Button) view.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this, dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
				// With only one button left, the divider is hidden and the negative button gets
				// the bottom background drawable.
				view.findViewById(R.id.vLine).setVisibility(View.GONE);
				((Button) (view.findViewById(R.id.negativeButton))).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_inquirydialog_bottom));
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) (view.findViewById(R.id.negativeButton))).setText(negativeText);
				if (negativeListener != null) {
					((Button) view.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this, dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
				// Missing either button hides the divider and gives the remaining button the
				// bottom background. If both are missing, both buttons are hidden.
				view.findViewById(R.id.vLine).setVisibility(View.GONE);
				((Button) (view.findViewById(R.id.positiveButton))).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_inquirydialog_bottom));
			}
			// The title bar is shown only when CommonUtils.isEmpty reports the title as non-empty;
			// otherwise the whole bar collapses.
			if(!CommonUtils.isEmpty(title)){
				titleLayout.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}else{
				titleLayout.setVisibility(View.GONE);
			}
			// set the content message
			
			if(!CommonUtils.isEmpty(message)){
				// The message takes priority: with a message and editable true together, the input
				// box stays hidden.
				messageView.setText(message);
				messageView.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.GONE);
			}else if(editable){
				messageView.setVisibility(View.GONE);
				inputEdit.setVisibility(View.VISIBLE);
				// The input box appears only in this branch, so the soft keyboard listener is
				// attached only when the box is visible.
				inputEdit.setOnFocusChangeListener(new SoftInputFocusListener(this, dialog));
			}else if (customView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) view.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
			// Only the width is overridden, from a dimension resource; the height keeps the
			// window's default.
			windowParams.width = context.getResources().getDimensionPixelSize(R.dimen.app_dialog_width);
			dialog.getWindow().setAttributes(windowParams);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(view);
			// Returned as a plain Dialog; its runtime type is InquiryDialog.
			return dialog;
		}
	}

}
