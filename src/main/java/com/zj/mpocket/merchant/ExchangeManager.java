/*
 * Runs the merchant withdrawal screen. loadIncome fetches the balance, the minimum amount and the
 * rate, decrypts and parses the reply, and caches balance and minAmount in fields. It then hands a
 * bank label and those values to the ExchangeView callback. applyExchange checks a typed amount
 * against those cached fields before it posts the request, so it depends on loadIncome having
 * succeeded first; until then balance is 0 and every request is refused. Both requests share one
 * lazily created WaitDialog, and addAmountFormatter keeps an EditText to at most two decimal
 * places.
 */
package com.zj.mpocket.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.activity.exchange.ExchangeSuccessActivity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.callback.ExchangeView;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.DialogHelper;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.WaitDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 商家的提现
 */
public class ExchangeManager {
    /**
     * Created by the first showLoading call and reused afterwards; between requests it is hidden
     * rather than dismissed.
     */
    WaitDialog loadingDialog;
    ExchangeView callback;
    /**
     * Filled only by a successful loadIncome reply; the number fields stay 0 until then, and
     * applyExchange validates against them.
     */
    String changeRate;
    double minAmount;
    double balance;

    public ExchangeManager(ExchangeView callback) {
        this.callback=callback;
    }
    // 获取提现信息
     public void loadIncome(final Context context, String merchantId){
        // The context is cast to Activity for the dialog, so callers must pass an Activity.
        showLoading((Activity) context, "请稍后。。。");
        MerchantApi.getMerchantIncomeInfo(context,merchantId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideLoading();
                    // A null body ends the callback with no message; the dialog is already hidden
                    // at this point.
                    if (responseBody != null) {
                        String receiver = new String(responseBody);
                        try {
                            // If decryption throws, the raw body is parsed as it is; a body that
                            // is not JSON then reaches the catch below and shows the parse-failure
                            // toast.
                            receiver = AesUtil.decryptAes(receiver, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        LogUtil.log(">>>>>>>getIncomeForMerchant>>>>>"+receiver);
                        JSONObject jsonObject = new JSONObject(receiver);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        // "00" is the success code checked by every request in this class; any
                        // other code shows the server's own msg text.
                        if ("00".equals(resultCode)) {
                            balance = Double.parseDouble(jsonObject.getString("account"));
                            String account = jsonObject.getString("bank_num");
                            String num = "";
                            // Masks the card number to its last four digits: "123456789" gives
                            // "6789", so the label reads "bank_type(6789)"; numbers shorter than
                            // four characters are shown whole.
                            if (account.length() >= 4) {
                               num = account.substring(account.length() - 4, account.length());
                            } else {
                                num = account;
                            }
                            String bankAccount = jsonObject.getString("bank_type") + "(" + num + ")";
                            changeRate = jsonObject.getString("change_rate");
                            // A blank value, or the literal text "null" that getString returns for
                            // a JSON null, means there is no minimum, so minAmount becomes 0.
                            if(StringUtil.isBlank(jsonObject.getString("exchange_limit"))|| "null".equals(jsonObject.getString("exchange_limit"))){
                                minAmount=0;
                            }else{
                                minAmount = Double.parseDouble(jsonObject.getString("exchange_limit"));
                            }

                            // The callback receives the masked bank label, the minimum, the
                            // balance and the rate string exactly as the server sent it.
                            callback.onExchange(bankAccount, minAmount, balance,changeRate);
                        }else {
                            CommonUtil.showToastMessage(context, msg);
                        }
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    CommonUtil.showToastMessage(context, "数据解析失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                hideLoading();
                // On failure, any response body is shown directly as the toast text.
                if (responseBody != null) {
                    String msg = new String(responseBody);
                    CommonUtil.showToastMessage(context, msg);
                } else {
                    CommonUtil.showToastMessage(context, "网络连接失败，请稍后重试");
                }
            }
        });
    }

    // 提交提现
    public void applyExchange(final Context context, String money){
        // Checks run in order and only the first failing one shows its toast. For example, with
        // balance 50 and minAmount 10, "5" is refused as below the minimum, "60" as above the
        // balance, and "20" is sent.
        if(CommonUtil.isEmpty(money)) {
            CommonUtil.showToastMessage(context, "请输入提现金额");
        }else if(balance<=0){
            CommonUtil.showToastMessage(context, "您的零钱余额为0，无法提现");

        }else{
            double exchangeAmt = Double.parseDouble(money);
            LogUtil.error(">>>>exchange:"+exchangeAmt);
            // An amount of 0 passes every check when minAmount is 0.
            if(exchangeAmt<0){
                CommonUtil.showToastMessage(context, "提现金额填写不正确");
            }else if(exchangeAmt<minAmount){
                CommonUtil.showToastMessage(context, "填写金额不得低于最低额定金额");
            }else if(exchangeAmt>balance){
                CommonUtil.showToastMessage(context, "填写金额不得高于零钱余额");
            }else{
                showLoading((Activity) context, "请稍后。。。");
                // The typed string is sent as entered, not the parsed double.
                MerchantApi.applyExchange(context,money, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            hideLoading();
                            if (responseBody != null) {
                                String receiver = new String(responseBody);
                                try {
                                    receiver = AesUtil.decryptAes(receiver, "AES_KEY_PLACEHOLDER");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                LogUtil.log(">>>>>>>exchangeApply>>>>>"+receiver);
                                JSONObject jsonObject = new JSONObject(receiver);
                                String resultCode = jsonObject.getString("resultCode");
                                String msg = jsonObject.getString("msg");

                                if ("00".equals(resultCode)) {
                                    String account = jsonObject.getString("bank_num");
                                    String num = "";
                                    if (account.length() >= 4) {
                                        num = account.substring(account.length() - 4, account.length());
                                    } else {
                                        num = account;
                                    }
                                    String bankAccount = jsonObject.getString("bank_type") + "(" + num + ")";

                                    Intent intent=new Intent(context,ExchangeSuccessActivity.class);
                                    intent.putExtra("bankAccount",bankAccount);
                                    // The success screen shows the amounts from the server reply
                                    // (exchangeamt and taxation), formatted by
                                    // CommonUtil.getDouble2format, not the amount the user typed.
                                    intent.putExtra("exchangeAmt", CommonUtil.getDouble2format(jsonObject.getString("exchangeamt")));
                                    intent.putExtra("cost", CommonUtil.getDouble2format(jsonObject.getString("taxation")));
                                    context.startActivity(intent);
                                    // The dialog is dismissed here, not just hidden, because its
                                    // activity is finished on the next line.
                                    loadingDialog.dismiss();
                                    ((Activity) context).finish();
                                }else{
                                    CommonUtil.showToastMessage(context, msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonUtil.showToastMessage(context, "数据解析失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                        hideLoading();
                        if (responseBody != null) {
                            String msg = new String(responseBody);
                            CommonUtil.showToastMessage(context, msg);
                        } else {
                            CommonUtil.showToastMessage(context, "网络连接失败，请稍后重试");
                        }
                    }
                });

            }

        }

    }

    /**
     * Reports the cached balance as text through the single-argument onExchange; it reads "0.0"
     * before loadIncome succeeds.
     */
    public void reportBalance(){
        callback.onExchange(""+balance);
    }

    /**
     * The activity and message from the first call fix the dialog, and later calls reuse it with
     * the same message. A dialog that is already showing is hidden and then shown again.
     */
    public void showLoading(Activity activity,String message){
        if(loadingDialog==null){
            loadingDialog= DialogHelper.createWaitDialog(activity, message);
        }
        if(loadingDialog.isShowing()){
            loadingDialog.hide();
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading has never run.
     */
    public void hideLoading(){
        if(loadingDialog!=null){
            loadingDialog.hide();
        }
    }

    /**
     * Attaches a watcher that keeps amounts to two decimals. beforeTextChanged records whether a
     * dot was already present, onTextChanged reverts insertions that are not allowed, and
     * afterTextChanged moves the cursor to the recorded position.
     */
    public void addAmountFormatter(final EditText amountInput){
        amountInput.addTextChangedListener(new TextWatcher() {
            private StringBuffer buffer;
            // 1 when the text held a dot before the current edit; beforeTextChanged sets it, and
            // it runs before onTextChanged.
            private int dotFlag = 0;
            private int selection;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                buffer = new StringBuffer(s.toString().trim());
                // A dot typed as the first and only character is cleared.
                if (before == 0 && s.length() == 1 && s.charAt(start) == '.') {
                    amountInput.setText("");
                } else if (before == 0 && dotFlag == 1) {
                    // 插入时  -----   小数点后是否超过两位
                    if ( s.charAt(start) == '.' || start - buffer.indexOf(".") > 2) {
                        // 已经输入小数点的情况下，只能输入两位小数  ----   再次输入小数点，或输入位置超过小数点后两位时删除
                        buffer.deleteCharAt(start);
                        // Example: with "12.34", typing "5" at the end gives start 5 and a dot
                        // index of 2, so 5 - 2 = 3 > 2 and the 5 is removed. The setText call
                        // re-enters onTextChanged with before not 0, which only records the length
                        // as the selection.
                        amountInput.setText(buffer);
                    } else {
                        selection = buffer.length();
                    }
                } else {
                    selection = buffer.length();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 看内容中是否有小数点
                dotFlag = s.toString().contains(".") ? 1 : 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the cursor at the buffer length, which after a reverted insertion is the
                // end of the restored text.
                amountInput.setSelection(selection);
            }

        });
    }

}
