/*
 * Shows a receipt preview for the order passed in the intent and prints it on a Bluetooth printer.
 * initData fills the text views from the OrderModel, then restores or replaces the static printer
 * connection using the device name and address saved in shared preferences. The header right
 * button starts a worker thread that picks the narrow or full layout from the saved print size.
 * Both print methods read the text back from the views, so initText must run before printing. The
 * handler receives connection messages from PrinterConnection, updates the status line and saves
 * the connected device name.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zj.mpocket.R;
import com.zj.mpocket.base.Base3Activity;
import com.zj.mpocket.model.OrderModel;
import com.zj.mpocket.service.PrinterConnection;
import com.zj.mpocket.utils.DateUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;
import com.zj.mpocket.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class PreviewTicketActivity extends Base3Activity {
    /**
     * Static, so one connection outlives each activity instance; it is replaced with stop() and a
     * new instance whenever another device is chosen or the saved names disagree.
     */
    public static PrinterConnection printer;
    private ProgressDialog loadingDialog = null;
    private TextView printStatusText;
    /**
     * Set by handler message 4 and read by the state 3 branch, which shows it and saves it under
     * both name keys.
     */
    private String deviceName = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private OrderModel order;
    //打印内容展示
    private TextView merchantNameText;
    private TextView orderNumberText;
    private TextView timeText;
    private TextView payCodeText;
    private TextView discountText;
    private TextView merchantDiscountText;
    private TextView orderAmountText;
    private TextView realAmountText;
    @BindView(R.id.payway_text)
    TextView payway_text;
    @BindView(R.id.merchantRemark_bz_text)
    TextView merchantRemark_bz_text;
    @BindView(R.id.loginName)
    TextView loginName;
    private TextView remarkText;
    private String selectedAddress;
    private ProgressDialog progressDialog;
    @Override
    protected void initData() {
        // initText reads this without a null check, so the intent must carry an "orderModel"
        // extra.
        order = (OrderModel) getIntent().getSerializableExtra("orderModel");
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returning here skips filling the views and wiring the listeners, so the screen stays
        // unfilled and printing is not possible.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "您的设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        printStatusText = (TextView) findViewById(R.id.printName);

        initText();

        // The print button does nothing while Bluetooth is off; state 3 of the connection means
        // connected.
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                if (bluetoothAdapter.isEnabled()) {
                    if (printer.getState() != 3) {
                        Toast.makeText(PreviewTicketActivity.this, "蓝牙没有连接", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    progressDialog = new ProgressDialog(PreviewTicketActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("打印中...");
                    progressDialog.show();
                    // Printing runs off the UI thread; each print method ends by dismissing this
                    // dialog and finishing the activity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String print_size = SharedPrefsUtil.getString2(PreviewTicketActivity.this,"user_info_gd_pu",Context.MODE_PRIVATE,"print_size",(String)null);
                            // A missing or blank size falls back to the narrow layout; "58" or
                            // "mm58" gives narrow, while "80" gives full, because only the ending
                            // is checked.
                            if(!StringUtil.isBlank(print_size)){
                                // a "58" paper size uses the narrow layout
                                if(print_size.endsWith("58")){
                                    printNarrowTicket();
                                }else{
                                    printFullTicket();
                                }
                            }else{
                                printNarrowTicket();
                            }

                        }
                    }).start();
                }
            }

        });

        ((RelativeLayout)findViewById(R.id.relLay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is handled in onActivityResult, which connects to the chosen
                // device.
                Intent serverIntent = new Intent(PreviewTicketActivity.this, DeviceListActivity.class);
                startActivityForResult(serverIntent, 1);
            }
        });
        String blue_name_connct = (String) SharedPrefsUtil.getString2(this,"user_info_gd_pu",Context.MODE_PRIVATE,"blue_name",(String)null);
        // The saved address is what getRemoteDevice needs below; the saved name only gates the
        // reconnect.
        String blue_name_address_connct = (String) SharedPrefsUtil.getString2(this,"user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_address_connct",(String)null);
        String blue_name_connct_save =  (String) SharedPrefsUtil.getString2(this,"user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_connct_save",(String)null);

        if(bluetoothAdapter.isEnabled()){

            String result = (String) SharedPrefsUtil.getString2(this, "user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_save",null);
            LogUtil.error("result11111"+result+"DA");
            // Reconnects automatically only when no connection exists yet and both a saved name
            // and a saved address are present.
            if(printer==null && !StringUtil.isBlank(blue_name_connct_save) && !StringUtil.isBlank(blue_name_address_connct)){
                printer = new PrinterConnection(this,handler);
                BluetoothDevice  device = bluetoothAdapter.getRemoteDevice(blue_name_address_connct);
                printer.connect(device);
            }
            // When the two saved names differ, the current connection is stopped and a fresh one
            // is opened to the saved address.
            if(!StringUtil.isBlank(result)&& !StringUtil.isBlank(blue_name_connct_save) && !result.equals(blue_name_connct_save) && printer!=null){
                printer.stop();
                printer =  new PrinterConnection(this,handler);
                BluetoothDevice  device = bluetoothAdapter.getRemoteDevice(blue_name_address_connct);
                printer.connect(device);
            }
            // Shows the status now only if already connected; otherwise the handler updates the
            // status text as the state changes.
            if(printer!=null && printer.getState()==3 && !StringUtil.isBlank(result)){
                printStatusText.setText("已连接:" + result);
            }

        }
    }
    /**
     * Fills every preview view from the order; the print methods send these views' text, so
     * printed lines match the preview.
     */
    private void initText() {
        payway_text = (TextView) findViewById(R.id.payway_text);
        LogUtil.log("打印预览 界面 initText 方法 loginName:"+order.getLoginName());
        // The cashier view is filled only when a login name exists; otherwise its text stays
        // empty, and both print methods skip it by testing for blank text.
        if(!StringUtil.isBlank(order.getLoginName())){
            loginName.setVisibility(View.VISIBLE);
            loginName.setText("收银员名字："+order.getLoginName());
        }
        String paychannel="支付方式：";
        // Codes "0" to "3" map to a named channel; any other code leaves only the label, which
        // still counts as non-blank in printFullTicket and is printed.
        if(!StringUtil.isBlank(order.getPaychannel())){
            if("0".equals(order.getPaychannel()))paychannel="支付方式：微信";
            if("1".equals(order.getPaychannel())) paychannel="支付方式：支付宝";
            if("2".equals(order.getPaychannel()))paychannel="支付方式：银联云闪付";
            if("3".equals(order.getPaychannel())) paychannel="支付方式：现金";
        }
        payway_text.setText(paychannel);



        remarkText = (TextView) findViewById(R.id.bz_text);
        // A blank remark hides the view and leaves its text unset, so the print methods' blank
        // test skips the line.
        if(!StringUtil.isBlank(order.getRemark())){
            String remark = order.getRemark();
            remarkText.setText("消费者备注："+ order.getRemark());
        }else{
            remarkText.setVisibility(View.GONE);
        }

        if(!StringUtil.isBlank(order.getMerchantRemark()) ){
            String merchantRemark = order.getMerchantRemark();
            merchantRemark_bz_text.setText("商家备注："+order.getMerchantRemark());
        }else{
            merchantRemark_bz_text.setVisibility(View.GONE);
        }

        merchantNameText = (TextView) findViewById(R.id.nameText);
        merchantNameText.setText(order.getMerchant_name());
        LogUtil.log("打印预览 界面 initText 方法 merchantShortName:"+order.getMerchantShortName());
        // The short merchant name, when present, overrides the full name set just above.
        if(!StringUtil.isBlank(order.getMerchantShortName())){
            merchantNameText.setText(order.getMerchantShortName());
        }

        orderNumberText = (TextView) findViewById(R.id.numberText);
        orderNumberText.setText("订单编号：" + order.getIds());

        timeText = (TextView) findViewById(R.id.timeText);
        // DateUtil converts the stored order date into the yyyy-MM-dd HH:mm:ss pattern.
        timeText.setText("消费时间：" + DateUtil.convertFromCompact("yyyy-MM-dd HH:mm:ss", order.getOrder_date()));

        payCodeText = (TextView) findViewById(R.id.paryText);
        payCodeText.setText("支 付 码：" + order.getPay_code());

        orderAmountText = (TextView) findViewById(R.id.moneyText);
        orderAmountText.setText("订单金额：￥" + StringUtil.formatTwoDecimals(order.getOrder_amt()));


        discountText = (TextView) findViewById(R.id.koudaiText);
        // A zero discount hides the line; the print methods repeat this test on the order rather
        // than on the view, so the text of a hidden view is not sent.
        double new_favorable_amt = StringUtil.parseDoubleOrZero(order.getNew_favorable_amt());
        if(new_favorable_amt==0){
            discountText.setVisibility(View.GONE);
        }else{
            discountText.setText("优惠：-￥" + StringUtil.formatTwoDecimals(order.getNew_favorable_amt()));
        }


        merchantDiscountText = (TextView) findViewById(R.id.redText);
        LogUtil.error("result----66666666"+order.getMer_redpacket_amt()+"DAD");
        double mer_redpacket_amt = StringUtil.parseDoubleOrZero(order.getMerchant_favorable_amt());
        // Same rule as the discount above, for the merchant discount amount.
        if(mer_redpacket_amt== 0){
            merchantDiscountText.setVisibility(View.GONE);
        }else{
            merchantDiscountText.setText("商家优惠: -￥" + StringUtil.formatTwoDecimals(order.getMerchant_favorable_amt()));
        }
        realAmountText = (TextView) findViewById(R.id.payText);
        realAmountText.setText("实付金额：￥" + StringUtil.formatTwoDecimals(order.getReal_order_amt()));


    }
    /**
     * Sends one chunk of text to the printer. It refuses and toasts when the connection is not in
     * state 3. It runs on the print thread, so the toast is posted to the UI thread.
     */
    private void sendText(String type) {
        // state 3 means connected
        if(printer.getState()!=3){
            // The toast is posted to the UI thread; each call in a sequence repeats the check, so
            // a dropped connection can raise several toasts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PreviewTicketActivity.this, "蓝牙没有连接", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (type.length() > 0) {
            byte[] data;
            try {
                data =  type.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                data =  type.getBytes();
            }
            printer.write(data);
        }
    }
    /**
     * 打正常小票
     */
    private void printFullTicket(){
        // Style 2 is set only for the merchant name, then reset before the body; each full-layout
        // line is followed by a spacer line.
        printer.initPrinter();
        printer.setTextStyle(2);
        sendText(merchantNameText.getText()+"\n");
        sendText(" "+"\n");  //添加一行空行
        printer.resetTextStyle();
        printer.setTextStyle(3);
        printer.setTextStyle(0);
        sendText("- - - - - - - - - - - - - - - - - - - - - - -  "+"\n");
        sendText(" "+"\n");  //添加一行空行
        sendText(orderNumberText.getText()+"\n");
        sendText(" "+"\n");  //添加一行空行
        sendText(timeText.getText()+"\n");
        sendText(" "+"\n");  //添加一行空行
        sendText(payCodeText.getText()+"\n");
        sendText(" "+"\n");  //添加一行空行
        // The cashier line is printed only if initText filled it.
        if(!StringUtil.isBlank(loginName.getText().toString())){
            sendText(loginName.getText().toString()+"\n");
            sendText(" "+"\n");  //添加一行空行
        }
        sendText("- - - - - - - - - - - - - - - - - - - - - - -  "+"\n");
        sendText(" "+"\n");  //添加一行空行
        sendText(orderAmountText.getText()+"\n");
        sendText(" "+"\n");  //添加一行空行

        if(StringUtil.parseDoubleOrZero(order.getNew_favorable_amt())!=0){
            sendText(discountText.getText()+"\n");
            sendText(" "+"\n");  //添加一行空行
        }
        if(StringUtil.parseDoubleOrZero(order.getMerchant_favorable_amt())!=0){
            sendText(merchantDiscountText.getText() +"\n");
            sendText(" "+"\n");  //添加一行空行
        }

        sendText("- - - - - - - - - - - - - - - - - - - - - - -  "+"\n");
        sendText(" "+"\n");  //添加一行空行

        // The real amount is printed in style 0, the same style as the body above.
        printer.setTextStyle(0);
        sendText(realAmountText.getText()+"\n");
        sendText(" "+"\n");  //添加一行空行

        sendText("- - - - - - - - - - - - - - - - - - - - - - -  "+"\n");
        if(!StringUtil.isBlank(payway_text.getText().toString().trim())){
            sendText(payway_text.getText()+"\n");
            sendText("- - - - - - - - - - - - - - - - - - - - - - -  "+"\n");
        }
        if(!StringUtil.isBlank(remarkText.getText().toString().trim())){
            sendText(remarkText.getText()+"\n");
            sendText("- - - - - - - - - - - - - - - - - - - - - - -  "+"\n");
        }
        if(!StringUtil.isBlank(merchantRemark_bz_text.getText().toString().trim())){
            sendText(merchantRemark_bz_text.getText()+"\n");
            sendText("- - - - - - - - - - - - - - - - - - - - - - -  "+"\n");
        }
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(this.getAssets().open("qrcode_print.jpg"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The printer is initialised again before the footer, so the footer starts from default
        // settings.
        printer.initPrinter();
        printer.setTextStyle(0);
        sendText("谢谢惠顾，欢迎下次光临"+"\n");
        // Thirteen blank lines follow the footer in this layout; the narrow layout sends five.
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        // Dismissing the dialog and finishing the activity end the print flow; both are called
        // from the worker thread.
        progressDialog.dismiss();
        finish();
    }


    /**
     * 58小票  精简样式
     */
    private void printNarrowTicket(){
        // The narrow layout uses a shorter divider and no spacer lines between fields.
        printer.initPrinter();

        printer.setTextStyle(2);
        sendText(merchantNameText.getText()+"\n");
        sendText(" "+"\n");  //添加一行空行
        printer.resetTextStyle();
        printer.setTextStyle(3);
        printer.setTextStyle(0);

        sendText("- - - - - - - - - - - - - - - - "+"\n");
        sendText(orderNumberText.getText()+"\n");
        sendText(timeText.getText()+"\n");
        sendText(payCodeText.getText()+"\n");
        if(!StringUtil.isBlank(loginName.getText().toString())){
            sendText(loginName.getText().toString()+"\n");
        }
        sendText("- - - - - - - - - - - - - - - - "+"\n");
        sendText(orderAmountText.getText()+"\n");
        // Tests the order amounts, as in printFullTicket, because hidden views may still hold
        // layout text.
        if(StringUtil.parseDoubleOrZero(order.getNew_favorable_amt())!=0){
            sendText(discountText.getText()+"\n");
        }
        if(StringUtil.parseDoubleOrZero(order.getMerchant_favorable_amt())!=0){
            sendText(merchantDiscountText.getText() +"\n");
        }
        sendText("- - - - - - - - - - - - - - - - "+"\n");

        printer.setTextStyle(0);
        sendText(realAmountText.getText()+"\n");
        sendText("- - - - - - - - - - - - - - - - "+"\n");

        // The payment line is rebuilt from the order instead of read from payway_text; an unknown
        // code sends only a line break.
        if(!StringUtil.isBlank(order.getPaychannel())){
            String paychannel ="";
            if("0".equals(order.getPaychannel())) paychannel="支付方式：微信";
            if("1".equals(order.getPaychannel())) paychannel="支付方式：支付宝";
            if("2".equals(order.getPaychannel())) paychannel="支付方式：银联云闪付";
            if("3".equals(order.getPaychannel())) paychannel="支付方式：现金";
            sendText(paychannel+"\n");
            sendText("- - - - - - - - - - - - - - - - "+"\n");
        }
        if(!StringUtil.isBlank(remarkText.getText().toString().trim())){
            sendText(remarkText.getText()+"\n");
            sendText("- - - - - - - - - - - - - - - - "+"\n");
        }
        if(!StringUtil.isBlank(merchantRemark_bz_text.getText().toString().trim())){
            sendText(merchantRemark_bz_text.getText()+"\n");
            sendText("- - - - - - - - - - - - - - - - "+"\n");
        }
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(this.getAssets().open("qrcode_print.jpg"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // As in the full layout, the printer is initialised again before the footer.
        printer.initPrinter();
        printer.setTextStyle(0);
        sendText("谢谢惠顾，欢迎下次光临"+"\n");
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        sendText(" "+"\n");  //添加一行空行
        // Ends the flow in the same way as printFullTicket, from the worker thread.
        progressDialog.dismiss();
        finish();
    }
    // what: 1 connection state change, 4 connected device name, 5 toast text
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 4:
                    // Stored for the later state 3 message, which shows it and saves it.
                    deviceName = msg.getData().getString("device_name");
                    Toast.makeText(getApplicationContext(), "连接至" + deviceName, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String state = "";
                    switch (msg.arg1) {
                        case 2:
                            state = "正在连接...";
                            printStatusText.setText(state);
                            break;
                        case 3:
                            String result = (String) SharedPrefsUtil.getString2(PreviewTicketActivity.this, "user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_save",null);
                            state = "已连接:" + deviceName;
                            printStatusText.setText(state);
                            // Both keys receive the same name here; initData compares them to
                            // decide whether to reconnect.
                            SharedPrefsUtil.putString2(PreviewTicketActivity.this,"user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_connct_save",deviceName);
                            SharedPrefsUtil.putString2(PreviewTicketActivity.this,"user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_save",deviceName);
                            break;
                        // States 0 and 1 are both shown as "no connection".
                        case 0:
                        case 1:
                            state = "无连接";
                            printStatusText.setText(state);
                            break;
                    }
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // On API 23 and above, coarse location is requested with request code 10 if it is not
        // granted.
        if (Build.VERSION.SDK_INT  >= 23 && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.ACCESS_COARSE_LOCATION }, 10);
        }
        // Creates an unconnected instance, so the print button and sendText have a printer to
        // query; state 3 would show the saved name.
        if(printer==null){
            printer = new PrinterConnection(this,handler);
            if(printer.getState()==3){
                String result = (String) SharedPrefsUtil.getString2(this, "user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_save",null);
                printStatusText.setText("已连接:" + result);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the user to turn Bluetooth on; the answer arrives as request code 2.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The address comes from DeviceListActivity; the old connection is stopped
                    // before the new one is created.
                    selectedAddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    printer.stop();
                    printer = new PrinterConnection(this,handler);
                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(selectedAddress);
                    // The new connection is opened only while Bluetooth is on, but the address is
                    // saved either way so initData can reconnect later.
                    if(bluetoothAdapter.isEnabled()){
                        printer.connect(device);
                    }
                    SharedPrefsUtil.putString2(this, "user_info_gd_pu",Context.MODE_PRIVATE,"blue_name_address_connct",selectedAddress);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, "蓝牙已打开", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "蓝牙没有打开", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The dialog is dismissed here so it is not left attached to the destroyed activity's
        // window.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.preview_ticket_activty;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_print_preview;
    }

    @Override
    protected int getRightTextResId() {
        return R.string.title_activity_print;
    }

    @Override
    protected int getRightText2ResId() {
        return 0;
    }

}
