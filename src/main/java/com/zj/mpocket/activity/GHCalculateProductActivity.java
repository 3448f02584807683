/*
 * Fetches the merchant's fee rates, decrypts and parses the reply, and shows the settlement cycle.
 * It groups the rates into six lists, Alipay, WeChat and UnionPay, each split into credit and
 * debit. Each Rate is named static QR code, dynamic QR code or consumer-scanned before it goes
 * into its list. After a successful reply, tapping one of the underlined labels opens a dialog
 * listing the matching rates. The lists exist only inside the callback and are reached through the
 * click listeners that capture them.
 */
package com.zj.mpocket.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.model.FeeData;
import com.zj.mpocket.model.Rate;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计算产品费率
 *
 */
public class GHCalculateProductActivity extends BaseActivity
{
    /**
     * Bound by the matching view-binding class, so they are non-null from initView until unbind.
     */
    @BindView(R.id.rate_cycle) TextView rate_cycle;
    @BindView(R.id.tv1) TextView tv1;
    @BindView(R.id.tv2) TextView tv2;
    @BindView(R.id.tv3) TextView tv3;
    @BindView(R.id.tv4) TextView tv4;
    @BindView(R.id.tv5) TextView tv5;
    @BindView(R.id.tv6) TextView tv6;
    @BindView(R.id.tv7) TextView tv7;

    @Override protected int getLayoutId()
    {
        return R.layout.gh_calculate_activity;
    }

    @Override protected int getTitleRes()
    {
        return R.string.cal_pro;
    }

    @Override protected int getMenuResId()
    {
        return 0;
    }

    @Override protected boolean showBackButton()
    {
        return true;
    }

    @Override
    protected void initView()
    {
        // setFlags replaces the paint's whole flag set with the underline flag alone rather than
        // adding to it.
        tv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv5.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv6.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv7.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Until a successful reply arrives, the labels have no click listeners, so tapping them
        // does nothing.
        loadFeeData();
    }

    private void loadFeeData()
    {
        // Every path through onSuccess and onFailure calls hideLoading first, so the indicator is
        // cleared however the request ends.
        showLoading();
        MerchantApi.getFeeRate(this, new AsyncHttpResponseHandler()
        {
            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                hideLoading();
                // A null body leaves the screen as it is, apart from the indicator being hidden.
                if (responseBody != null)
                {
                    String jsonStr = new String(responseBody);
                    try
                    {
                        // If decryption throws, jsonStr keeps the raw response text, and that text
                        // is what the JSON parse below receives.
                        jsonStr = AesUtil.decryptAes(jsonStr, "AES_KEY_PLACEHOLDER");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    LogUtil.log("getSettleWayInstruction----" + jsonStr);
                    JSONObject result = null;
                    try
                    {
                        result = new JSONObject(jsonStr);
                        // Only result code "00" fills the screen. Any other code changes nothing
                        // and shows no message. A missing key throws JSONException, which the
                        // catch at the end only logs.
                        if (result.getString("resultCode").equals("00")) {
                            // The "data" field holds a JSON string that fastjson maps onto
                            // FeeData.
                            FeeData feeData = JSON.parseObject(result.getString("data"),FeeData.class);
                            rate_cycle.setText(feeData.getSettleCycleCode());

                            // Every list follows the same order: static QR code, dynamic QR code,
                            // then consumer-scanned. These names are set on each Rate before the
                            // list is handed to the dialog.
                            final Rate alipayCredit0 = feeData.getAlipayH5Credit();
                            alipayCredit0.setName("静态二维码");
                            final Rate alipayCredit1 = feeData.getAlipayQRCredit();
                            alipayCredit1.setName("动态二维码");
                            final Rate alipayCredit2 = feeData.getAlipayMicroCredit();
                            alipayCredit2.setName("消费者被扫");
                            // Declared final so the tv1 click listener below can capture it.
                            final List<Rate> alipayCreditRates = new ArrayList<>();
                            alipayCreditRates.add(alipayCredit0);
                            alipayCreditRates.add(alipayCredit1);
                            alipayCreditRates.add(alipayCredit2);
                            Rate alipayDebit0 = feeData.getAlipayH5Debit();
                            alipayDebit0.setName("静态二维码");
                            Rate alipayDebit1 = feeData.getAlipayQRDebit();
                            alipayDebit1.setName("动态二维码");
                            Rate alipayDebit2 = feeData.getAlipayMicroDebit();
                            alipayDebit2.setName("消费者被扫");
                            final List<Rate> alipayDebitRates = new ArrayList<>();
                            alipayDebitRates.add(alipayDebit0);
                            alipayDebitRates.add(alipayDebit1);
                            alipayDebitRates.add(alipayDebit2);

                            Rate wxCredit0 = feeData.getWxPubCredit();
                            // Only the WeChat static-QR rate may be missing. When getWxPubCredit
                            // returns null, naming and adding are both skipped. The credit list
                            // then holds two entries, dynamic QR and consumer-scanned, instead of
                            // three.
                            if (feeData.getWxPubCredit() != null) {
                                wxCredit0.setName("静态二维码");
                            }
                            Rate wxCredit1 = feeData.getWxPubQRCredit();
                            wxCredit1.setName("动态二维码");
                            Rate wxCredit2 = feeData.getWxMicroCredit();
                            wxCredit2.setName("消费者被扫");
                            final List<Rate> wxCreditRates = new ArrayList<>();
                            // Uses the same null check as the naming step above, so a missing
                            // static rate never enters the list.
                            if(wxCredit0 != null) {
                                wxCreditRates.add(wxCredit0);
                            }
                            wxCreditRates.add(wxCredit1);
                            wxCreditRates.add(wxCredit2);

                            Rate wxDebit0 = feeData.getWxPubDebit();
                            // The WeChat debit list follows the same rule as credit: a null
                            // static-QR rate is left out, giving two entries.
                            if (feeData.getWxPubDebit() != null) {
                                wxDebit0.setName("静态二维码");
                            }
                            Rate wxDebit1 = feeData.getWxPubQRDebit();
                            wxDebit1.setName("动态二维码");
                            Rate wxDebit2 = feeData.getWxMicroDebit();
                            wxDebit2.setName("消费者被扫");
                            final List<Rate> wxDebitRates = new ArrayList<>();
                            if(wxDebit0 != null) {
                                wxDebitRates.add(wxDebit0);
                            }
                            wxDebitRates.add(wxDebit1);
                            wxDebitRates.add(wxDebit2);

                            // UnionPay rates, like Alipay's, get no null check and always form
                            // three-entry lists.
                            Rate unionpayCredit0 = feeData.getUnionpayStaticCredit();
                            unionpayCredit0.setName("静态二维码");
                            Rate unionpayCredit1 = feeData.getUnionpayDynamicCredit();
                            unionpayCredit1.setName("动态二维码");
                            Rate unionpayCredit2 = feeData.getUnionpayMicroCredit();
                            unionpayCredit2.setName("消费者被扫");
                            final List<Rate> unionpayCreditRates = new ArrayList<>();
                            unionpayCreditRates.add(unionpayCredit0);
                            unionpayCreditRates.add(unionpayCredit1);
                            unionpayCreditRates.add(unionpayCredit2);

                            Rate unionpayDebit0 = feeData.getUnionpayStaticDebit();
                            unionpayDebit0.setName("静态二维码");
                            Rate unionpayDebit1 = feeData.getUnionpayDynamicDebit();
                            unionpayDebit1.setName("动态二维码");
                            Rate unionpayDebit2 = feeData.getUnionpayMicroDebit();
                            unionpayDebit2.setName("消费者被扫");
                            final List<Rate> unionpayDebitRates = new ArrayList<>();
                            unionpayDebitRates.add(unionpayDebit0);
                            unionpayDebitRates.add(unionpayDebit1);
                            unionpayDebitRates.add(unionpayDebit2);

                            // Labels map to lists as follows: tv1 to Alipay credit, tv2 to Alipay
                            // debit, tv4 to WeChat credit, tv5 to WeChat debit, tv6 to UnionPay
                            // credit, tv7 to UnionPay debit. Each successful reply sets these
                            // listeners again, replacing the earlier ones.
                            tv1.setOnClickListener(new View.OnClickListener()
                            {
                                @Override public void onClick(View v)
                                {
                                    // The dialog gets the button text "好的" (OK), an empty second
                                    // string, and a listener that does nothing. Whatever happens
                                    // on tap is left to ConfirmDialog.
                                    ConfirmDialog.showRateList(GHCalculateProductActivity.this, "好的", "",
                                                    alipayCreditRates, new View.OnClickListener()
                                                    {
                                                        @Override public void onClick(View v)
                                                        {
                                                        }
                                                    }).show();
                                }
                            });

                            tv2.setOnClickListener(new View.OnClickListener()
                            {
                                @Override public void onClick(View v)
                                {
                                    ConfirmDialog.showRateList(GHCalculateProductActivity.this, "好的", "",
                                                    alipayDebitRates, new View.OnClickListener()
                                                    {
                                                        @Override public void onClick(View v)
                                                        {
                                                        }
                                                    }).show();
                                }
                            });

                            tv4.setOnClickListener(new View.OnClickListener()
                            {
                                @Override public void onClick(View v)
                                {
                                    ConfirmDialog.showRateList(GHCalculateProductActivity.this, "好的", "",
                                                    wxCreditRates, new View.OnClickListener()
                                                    {
                                                        @Override public void onClick(View v)
                                                        {
                                                        }
                                                    }).show();
                                }
                            });

                            tv5.setOnClickListener(new View.OnClickListener()
                            {
                                @Override public void onClick(View v)
                                {
                                    ConfirmDialog.showRateList(GHCalculateProductActivity.this, "好的", "",
                                                    wxDebitRates, new View.OnClickListener()
                                                    {
                                                        @Override public void onClick(View v)
                                                        {
                                                        }
                                                    }).show();
                                }
                            });

                            tv6.setOnClickListener(new View.OnClickListener()
                            {
                                @Override public void onClick(View v)
                                {
                                    ConfirmDialog.showRateList(GHCalculateProductActivity.this, "好的", "",
                                                    unionpayCreditRates, new View.OnClickListener()
                                                    {
                                                        @Override public void onClick(View v)
                                                        {
                                                        }
                                                    }).show();
                                }
                            });

                            tv7.setOnClickListener(new View.OnClickListener()
                            {
                                @Override public void onClick(View v)
                                {
                                    ConfirmDialog.showRateList(GHCalculateProductActivity.this, "好的", "",
                                                    unionpayDebitRates, new View.OnClickListener()
                                                    {
                                                        @Override public void onClick(View v)
                                                        {
                                                        }
                                                    }).show();
                                }
                            });
                        }
                    }
                    catch (JSONException e)
                    {
                        // A parse failure is only logged, so the screen keeps whatever it last
                        // showed.
                        e.printStackTrace();
                    }
                }
            }

            // On failure the body is shown as a toast exactly as received, with no decryption. A
            // null body shows nothing.
            @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                hideLoading();
                if (responseBody != null)
                {
                    String message = new String(responseBody);
                    showToast(message);
                }
            }
        });
    }
}
