/*
 * Dialog holding two editable prices, Y and W, pre-filled from the constructor arguments. It
 * reports nothing while open; only when the dialog is cancelled does it pass both field texts to
 * the listener, W first and then Y, sending "0" for an empty field.
 */
package com.cn.xm.yunluhealth.widget.price;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

public class PriceEditDialog extends Dialog implements DialogInterface.OnCancelListener{

	private EditText yPriceText;
	private EditText wPriceText;
	private String yPrice;
	private String wPrice;
	private Context context;
	private PriceChangeListener listener;

	/**
	 * Construct the dialog.
	 * @param context 上下文
	 * @param theme 样式
	 * @param listener 价格变化监听
	 * @param yPrice Y价格
	 * @param wPrice W价格
	 */
	public PriceEditDialog(Context context, int theme,
			PriceChangeListener listener,String yPrice,String wPrice) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.yPrice = yPrice;
		this.wPrice = wPrice;
		// Must come after the prices are stored, because initViews copies them into the fields.
		initViews();
	}

	/** Initialize the view object. */
	private void initViews() {
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.set_help_dialog, null);
		// The content is set before the findViewById calls, which search this dialog's content and
		// would find nothing otherwise.
		super.setContentView(view);
		wPriceText = (EditText) findViewById(R.id.etPriceW);
		yPriceText = (EditText) findViewById(R.id.etPriceY);
		wPriceText.setText(wPrice);
		yPriceText.setText(yPrice);
		setOnCancelListener(this);
	}
	
	/** Price change listeners. */
	public interface PriceChangeListener {
		/** Y价钱改发 */
		public void onYPriceChanged(String yPriceText);
		/** W价钱改发 */
		public void onWPriceChanged(String wPriceText);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(CommonUtils.isEmpty(wPriceText.getText().toString())){
			listener.onWPriceChanged("0");
		}else{
			listener.onWPriceChanged(wPriceText.getText().toString());
		}
		
		if(CommonUtils.isEmpty(yPriceText.getText().toString())){
			listener.onYPriceChanged("0");
		}else{
			listener.onYPriceChanged(yPriceText.getText().toString());
		}
	}

}
