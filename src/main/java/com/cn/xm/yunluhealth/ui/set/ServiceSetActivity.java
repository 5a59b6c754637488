/*
 * Lets the stored login turn four services on or off and set their prices, then submits them as
 * five price entries. onCreate binds the views and fills the fast-service price steps from the
 * login's getZhicheng() value. It then starts loadPrice, which calls LoginManager.refreshToken
 * with a PriceLoadCallback bound to this activity. On submit, onClick checks the fast, text and
 * private prices and turns all five entries into a JSON array with Gson. It stores that array in
 * OrderCache and calls refreshToken again with an OrderCallback.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.AllItems;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.PriceService;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.OrderCache;
import com.cn.xm.yunluhealth.widget.MySwitchButton;
import com.cn.xm.yunluhealth.widget.price.PriceEditDialog;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ServiceSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned from LoginManager.loadLogin at the end of initViews.
     */
    private Login login;

    /**
     * Fast-service price steps built in initViews. Each entry's name is the amount as text and its
     * id is a step identifier. List order matters: on submit, selectedItemIndex becomes the
     * position of the entered fast price in this list, so 100 for a "主治" login is index 1.
     */
    ArrayList<AllItems> priceItems;

    /**
     * 价格更改
     */
    EditText priceEdit;
    TextView moneyText;
    MySwitchButton textStateSwitch;
    TextView perMinutePriceText;
    MySwitchButton telStateSwitch;
    Button setTimeButton;
    ImageView minusImage;
    ImageView plusImage;
    /**
     * Per-minute price for the phone service, sent as entry type "2". The minus and plus buttons
     * keep it between 1 and 60 inclusive.
     */
    int perMinutePrice = 3;
    /**
     * Position within priceItems that matches the fast price, updated on submit. A fast price that
     * falls between two steps leaves the previous value in place.
     */
    int selectedItemIndex = 0;

    /**
     * 快速就医
     */
    MySwitchButton fastStateSwitch;

    /**
     * 私人医生
     */
    MySwitchButton privateStateSwitch;
    TextView weekPriceText;
    TextView monthPriceText;
    Button alterButton;
    Button modifyOfflineButton;

    /**
     * 订制价格
     */
    private PriceEditDialog priceDialog;

    /**
     * 设置价格
     */
    Button setMoneyButton; 

    com.cn.xm.yunluhealth.widget.ItemPickerDialog itemPickerDialog;

    /**
     * Status strings sent with the entries, "0" by default. A fastStatus of "1" turns on the
     * fast-price range check in onClick.
     */
    String textStatus = "0";
    String telStatus = "0";
    String privateStatus = "0";
    String fastStatus = "0";

    /**
     * Prices kept as strings and sent as given: monthly as type "4", weekly as type "3", fast as
     * type "5". Submit strips ".00" from fastPrice and then parses it as an integer.
     */
    String monthlyPrice = "300";
    String weeklyPrice = "80";
    String fastPrice = "100";

    /**
     * Created in the constructor and bound to this activity.
     */
    net.tsz.afinal.http.AjaxCallBack<String> submitCallback;

    /**
     * JSON array of the five entries from the last submit, also handed to OrderCache.save.
     */
    String priceJson;

    Dialog dialog;

    /**
     * Builds the submit callback at construction, so it exists before any lifecycle method runs.
     */
    public ServiceSetActivity() {

        submitCallback = new SubmitCallback(this);

    }

    /**
     * initViews runs before loadPrice, so the views and switches are bound before the price load
     * starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("服务设置");
        setLeftButtonImage(R.drawable.regist_back);
        setContentView(R.layout.set_help);
        // The title bar's right button becomes the submit button, and its clicks go to this
        // activity's onClick.
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(" 提交 ");
        titleRightButton.setBackgroundResource(R.drawable.btn_commit);
        titleRightButton.setOnClickListener(this);

        initViews();
        loadPrice();

    }

    /**
     * Binds views, builds priceItems from the login's getZhicheng() value and wires the listeners.
     * The checks run in order: the first two use contains and the last two use equals. A value
     * that matches none of them leaves priceItems empty.
     */
    private void initViews() {
        priceEdit = (EditText) findViewById(R.id.etPrice);
        textStateSwitch = (MySwitchButton) findViewById(R.id.sbTextState);
        telStateSwitch = (MySwitchButton) findViewById(R.id.sbTelState);
        setTimeButton = (Button) findViewById(R.id.btnSetTime);
        perMinutePriceText = (TextView) findViewById(R.id.tvTime);
        minusImage = (ImageView) findViewById(R.id.imgvMinus);
        plusImage = (ImageView) findViewById(R.id.imgvPlus);
        privateStateSwitch = (MySwitchButton) findViewById(R.id.sbPrivateState);
        alterButton = (Button) findViewById(R.id.btnAlter);
        weekPriceText = (TextView) findViewById(R.id.tvWeek);
        monthPriceText = (TextView) findViewById(R.id.tvYear);
        setMoneyButton = (Button) findViewById(R.id.fa_Moneyset);
        moneyText = (TextView) findViewById(R.id.fa_Money);
        
        priceItems = new ArrayList<AllItems>();
        // A value containing "住院" gets two steps, 50 and 100.
        if (LoginManager.loadLogin(context).getZhicheng().contains("住院")) {
            AllItems item = new AllItems();
            item.setName("50");
            item.setId("1");// 价格的标识为1
            priceItems.add(item);
            AllItems item2 = new AllItems();
            item2.setName("100");
            item2.setId("2");// 标识为2
            priceItems.add(item2);
        }
        else if(LoginManager.loadLogin(context).getZhicheng().contains("主治")) {
            AllItems item = new AllItems();
            item.setName("50");
            item.setId("1");// 价格的标识为1
            priceItems.add(item);
            AllItems item2 = new AllItems();
            item2.setName("100");
            item2.setId("2");// 标识为2
            priceItems.add(item2);
            AllItems item3 = new AllItems();
            item3.setName("150");
            item3.setId("4");// 标识为4
            priceItems.add(item3);
        }
        else if(LoginManager.loadLogin(context).getZhicheng().equals("副主任医师")) {
            AllItems item2 = new AllItems();
            item2.setName("100");
            item2.setId("3");
            priceItems.add(item2);
            AllItems item3 = new AllItems();
            item3.setName("150");
            item3.setId("4");// 标识为4
            priceItems.add(item3);
            AllItems item4 = new AllItems();
            item4.setName("200");
            item4.setId("5");
            priceItems.add(item4);
        }
        else if (LoginManager.loadLogin(context).getZhicheng().equals("主任医师")) {
            AllItems item2 = new AllItems();
            item2.setName("150");
            item2.setId("4");
            priceItems.add(item2);
            AllItems item3 = new AllItems();
            item3.setName("200");
            item3.setId("5");
            priceItems.add(item3);
            AllItems item4 = new AllItems();
            item4.setName("250");
            item4.setId("6");
            priceItems.add(item4);
            AllItems item5 = new AllItems();
            item5.setName("300");
            item5.setId("7");
            priceItems.add(item5);
            AllItems item6 = new AllItems();
            item6.setName("350");
            item6.setId("8");
            priceItems.add(item6);
            AllItems item7 = new AllItems();
            item7.setName("400");
            item7.setId("9");
            priceItems.add(item7);
            AllItems item8 = new AllItems();
            item8.setName("450");
            item8.setId("10");
            priceItems.add(item8);
            AllItems item9 = new AllItems();
            item9.setName("500");
            item9.setId("11");
            priceItems.add(item9);
        }
       
        setMoneyButton.setOnClickListener(new SetMoneyClickListener(this));
        
        fastStateSwitch = (MySwitchButton) findViewById(R.id.fast_state);
        modifyOfflineButton = (Button) findViewById(R.id.fa_Modify);

        // These controls start unselected or disabled. The setTime, alter and modify cases in
        // onClick do nothing until their button is selected.
        modifyOfflineButton.setSelected(false);
        setTimeButton.setSelected(false);
        minusImage.setEnabled(false);
        plusImage.setEnabled(false);
        alterButton.setSelected(false);

        textStateSwitch.setSwitchListener(new TextStateListener(this));
        fastStateSwitch.setSwitchListener(new FastStateListener(this));
        telStateSwitch.setSwitchListener(new TelStateListener(this));
        privateStateSwitch.setSwitchListener(new PrivateStateListener(this));

        setTimeButton.setOnClickListener(this);
        modifyOfflineButton.setOnClickListener(this);
        alterButton.setOnClickListener(this);
        minusImage.setOnClickListener(this);
        plusImage.setOnClickListener(this);

        // Loaded only after every listener is attached.
        login = LoginManager.loadLogin(context);
    }

    /**
     * Passes refreshToken a PriceLoadCallback bound to this activity.
     */
    private void loadPrice() {

        LoginManager.refreshToken(context, new PriceLoadCallback(this));

    }

    /**
     * Handles submit, the time and offline buttons, the per-minute minus and plus, and the
     * private-price alter button. Submit checks run in this order: fast range, empty text price,
     * zero text price, private prices. The first failure shows a toast and breaks out without
     * sending anything.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btn_title_right:// 提交
            // Only the exact ".00" text is removed, so "100.00" becomes "100" before
            // Integer.valueOf parses it.
            fastPrice = fastPrice.replace(".00", "");// 去掉价格中的.00
            // 如果是快速就医，价格和设置的价格档一致的话可以进行提交
            if (fastStatus.equals("1")) {
                
                // Becomes true when the fast price is outside the range for this login's
                // getZhicheng() value. The step index is still set, but the break further down
                // stops the submit.
                Boolean outOfRange = false;
                int fastMoney = Integer.valueOf(fastPrice);
                // Range 50 to 100. 50 maps to index 0, and any other in-range value maps to 1.
                if (LoginManager.loadLogin(context).getZhicheng().contains("住院")) {
                    if (fastMoney<50) {
                        outOfRange =true;
                    }else if (fastMoney > 100) {
                        outOfRange =true;
                    }
                    if (fastMoney==50) {
                        selectedItemIndex = 0;
                    }else {
                        selectedItemIndex = 1;
                    }
                }else if (LoginManager.loadLogin(context).getZhicheng().contains("主治")) {
                    if (fastMoney<50) {
                        outOfRange =true;
                    }else if (fastMoney > 150) {
                        outOfRange =true;
                    }
                    
                    if(fastMoney==50){
                    	selectedItemIndex =0;
                    }else if(fastMoney==100){
                    	selectedItemIndex =1;
                    }else if(fastMoney==150){
                    	selectedItemIndex =2;
                    }
                }else if (LoginManager.loadLogin(context).getZhicheng().equals("副主任医师")) {
                    if (fastMoney>200) {
                        outOfRange =true;
                    }else if (fastMoney<100) {
                        outOfRange =true;
                    }
                    if (fastMoney==200) {
                        selectedItemIndex = 2;
                    }else if (fastMoney==150) {
                        selectedItemIndex = 1;
                    }else
                    {
                    	selectedItemIndex = 0;
                    }
                }else if (LoginManager.loadLogin(context).getZhicheng().equals("主任医师")) {
                    if (fastMoney>500) {
                        outOfRange =true;
                    }else if (fastMoney<150) {
                        outOfRange =true;
                    }
                    if (fastMoney==150) {
                        selectedItemIndex = 0;
                    }else if (fastMoney==200) {
                        selectedItemIndex = 1;
                    }else  if (fastMoney==250) {
                        selectedItemIndex = 2;
                    }else  if (fastMoney==300) {
                        selectedItemIndex = 3;
                    }else if (fastMoney==350) {
                        selectedItemIndex = 4;
                    }else if (fastMoney==400) {
                        selectedItemIndex = 5;
                    }else if (fastMoney==450) {
                        selectedItemIndex = 6;
                    }else if (fastMoney==500) {
                        selectedItemIndex = 7;
                    }
                }
                // A login that matches none of the four values skips every range check, so any
                // fast price passes here.
                if (outOfRange) {
                    CommonUtils.showToast(context, "设置线下快速就医价格不对，请重新设置！");
                    break;
                }
            } 
            // A checked text switch with an empty price stops the submit.
            if (textStateSwitch.isChecked()
                && CommonUtils.isEmpty(priceEdit
                    .getText().toString())) {
            
                CommonUtils.showToast(context, "未填写图文咨询价格");
                break;
            } else {

                // A zero text price is rejected even when the text switch is off. Only these three
                // exact spellings of zero are caught.
                if (priceEdit.getText().toString().equals("0")
                        || priceEdit.getText().toString().equals("0.0")
                        || priceEdit.getText().toString().equals("0.00")) {

                    CommonUtils.showToast(context, "图文咨询价格不能为0元");
                    break;
                } else {
                    // With the private switch on, a weekly or monthly price whose first character
                    // is "0", such as "0" or "080", is rejected.
                    if (privateStateSwitch.isChecked()) {
                        if (weeklyPrice.substring(0, 1).equals("0")) {
                            CommonUtils.showToast(context, "私人医生每周价格有误，请重新设置");
                            break;
                        } else if (monthlyPrice.substring(0, 1).equals("0")) {
                            CommonUtils.showToast(context, "私人医生每月价格有误，请重新设置");
                            break;
                        }
                    }
                    // Without a connection nothing is sent, and no message is shown here.
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        // Five entries in a fixed order, types "1" to "5": the text price from the
                        // edit box, the phone per-minute price, the weekly and monthly private
                        // prices, then the fast price. The weekly and monthly entries share
                        // privateStatus.
                        ArrayList<PriceService> valueArrayList = new ArrayList<PriceService>();
                        PriceService textService = new PriceService();
                        textService
                            .setOrdermoney(priceEdit
                                .getText()
                                .toString());
                        textService.setRemark("");
                        textService.setType("1");
                        textService.setStatus(textStatus);
                        valueArrayList.add(textService);

                        PriceService telService = new PriceService();
                        telService.setOrdermoney(perMinutePrice + "");
                        telService.setRemark("");
                        telService.setType("2");
                        telService.setStatus(telStatus);
                        valueArrayList.add(telService);

                        PriceService weekService = new PriceService();
                        weekService.setOrdermoney(weeklyPrice);
                        weekService.setRemark("");
                        weekService.setType("3");
                        weekService.setStatus(privateStatus);
                        valueArrayList.add(weekService);

                        PriceService monthService = new PriceService();
                        monthService.setOrdermoney(monthlyPrice);
                        monthService.setRemark("");
                        monthService.setType("4");
                        monthService.setStatus(privateStatus);
                        valueArrayList.add(monthService);

                        PriceService fastService = new PriceService();
                        fastService.setOrdermoney(fastPrice);
                        fastService.setRemark("");
                        fastService.setType("5");
                        fastService.setStatus(fastStatus);
                        valueArrayList.add(fastService);

                        // The payload is kept in priceJson and cached in OrderCache before the
                        // token refresh starts with an OrderCallback bound to this activity.
                        priceJson = new Gson().toJson(valueArrayList);
                        OrderCache.save(priceJson);
                        LoginManager.refreshToken(context, new OrderCallback(this));
                    }
                    break;
                }
            }

        case R.id.btnSetTime:
            if (setTimeButton.isSelected()) {
                // 点击设置时间按钮
                Intent intent = new Intent(context, ServiceSetTimeActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.imgvMinus:
            // Lower limit of 1. Starting from 3, two presses reach 1, and further presses change
            // nothing.
            if (1 < perMinutePrice) {
                perMinutePrice--;
                perMinutePriceText.setText(perMinutePrice + "元/分钟");
            }
            break;
        case R.id.imgvPlus:
            // Upper limit of 60, so the label never shows more than 60 per minute.
            if (perMinutePrice < 60) {
                perMinutePrice++;

                perMinutePriceText.setText(perMinutePrice + "元/分钟");
            }
            break;
        case R.id.btnAlter:
            // Opens the edit dialog with the current monthly and weekly prices and priceListener
            // as its listener. Tapping outside closes it.
            if (alterButton.isSelected()) {
                priceDialog = new PriceEditDialog(ServiceSetActivity.this, R.style.set_dialog, priceListener,
                    monthlyPrice, weeklyPrice);
                priceDialog.setCanceledOnTouchOutside(true);
                priceDialog.show();
            }
            break;
        case R.id.fa_Modify:
            // 点击修改线下就诊时间
            if (modifyOfflineButton.isSelected()) {
                // Opens OfflinesetActivity only when the button is selected.
                Intent modifyIntent = new Intent(context, OfflinesetActivity.class);
                startActivity(modifyIntent);
                break;
            }

        }

    }

    /**
     * Bound to this activity when the instance is created. Field initialisers run before the
     * constructor body.
     */
    net.tsz.afinal.http.AjaxCallBack<String> priceCallback = new PriceCallback(this);

    /**
     * Passed to PriceEditDialog in the alter case. It is initialised with the instance, so it
     * exists before any click.
     */
    PriceEditDialog.PriceChangeListener priceListener = new PriceDialogListener(this);

}
