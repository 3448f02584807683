/*
 * Shows a form for binding a device to the shops passed in by the previous screen. It prefills the
 * shop and bank names from the "user_info_gd_pu" preferences, lets the user pick province, city
 * and district with a CityPicker and type a detail address, then posts them through
 * MerchantApi.bindMachine. initView reads the intent extras and calls loadSavedInfo, which fills
 * the labels and wires the click listeners. The confirm click runs checkInput and, if it passes,
 * goes through submitBind to requestBind, which sends the province, city and area fields the
 * picker callback wrote earlier. On a "00" result code the screen broadcasts "bind_tools_fin" and
 * finishes.
 */
package com.zj.mpocket.activity.yore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class YoreBindSmartDeviceActivity extends BaseActivity {

    /*--------------------------     control view     ----------------------------*/

    @BindView(R.id.yore_shop_name_textview)
    TextView yore_shop_name_textview;

    // 收款银行
    @BindView(R.id.yore_bank_name_textview)
    TextView yore_bank_name_textview;

    // 收银编号
    @BindView(R.id.yore_sn_number_textview)
    TextView yore_sn_number_textview;

    /**
     * Each of the province, city and area rows opens the same picker, so one selection fills all
     * three values at once.
     */
    @BindView(R.id.yore_province_layout)
    RelativeLayout yore_province_layout;

    @BindView(R.id.yore_province_textview)
    TextView yore_province_textview;

    @BindView(R.id.yore_city_layout)
    RelativeLayout yore_city_layout;

    @BindView(R.id.yore_city_textview)
    TextView yore_city_textview;

    @BindView(R.id.yore_area_layout)
    RelativeLayout yore_area_layout;

    @BindView(R.id.yore_area_textview)
    TextView yore_area_textview;

    @BindView(R.id.yore_detail_address_edittext)
    EditText yore_detail_address_edittext;

    @BindView(R.id.yore_confirm_layout)
    RelativeLayout yore_confirm_layout;

    /*-----------------------------      data source        ---------------------------------*/
    // 店铺 ids, 从上一级传递过来
    String shopIds = "";

    // 银行类型，也是从前一级传递过来的
    String bankType = "";

    // province
    String province = "";

    // city
    String city = "";

    // sub district
    String area = "";

    // detail address
    String detailAddress = "";

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_bind_smart_device;
    }

    @Override
    protected int getTitleRes() {
        return R.string.bind_smart_device;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected void initView() {
        LogUtil.log("来到 新的 绑定智能设备 界面");

        // 从上一级传递进来的数值
        shopIds = this.getIntent().getStringExtra("ids");
        // getStringExtra returns null when an extra is missing, which replaces the empty default;
        // shopIds is both shown in the serial number label and sent to bindMachine.
        bankType = this.getIntent().getStringExtra("type");

        LogUtil.log("店铺名称 ids:" + shopIds);
        LogUtil.log("所属银行 type:" + bankType);

        // load display info
        loadSavedInfo();
    }

    private void loadSavedInfo() {

        // 加载缓存的数值
        String saveBankName = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "user_bank_name", null);
        String saveShopName = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "user_store_name", null);

        // The bank label prefers the "bank_name" key and falls back to "user_bank_name" when that
        // key reads as null; the preference is read twice, once for the test and once for the
        // value.
        String save_bank_name = SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_name", null) != null
                ? SharedPrefsUtil.getString2(this, "user_info_gd_pu", Context.MODE_PRIVATE, "bank_name", null)
                : saveBankName;

        // 加载各项数据
        yore_shop_name_textview.setText(saveShopName);
        yore_bank_name_textview.setText(save_bank_name);
        // The serial number label shows the ids extra exactly as passed in.
        yore_sn_number_textview.setText(shopIds);

        // 为 省 设置点击跳转picker
        yore_province_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("省 点击");
                showAddressPicker();
            }
        });

        // 为 市级别设置 点击跳转picker
        yore_city_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("市 点击");
                showAddressPicker();
            }
        });

        // 为 区 / 镇设置 点击跳转事件
        yore_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("区 点击");
                showAddressPicker();
            }
        });

        // 确认绑定
        yore_confirm_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("确认绑定 点击");
                onConfirmClick();
            }
        });

        // Leaves the address box without focus once the form is set up.
        yore_detail_address_edittext.clearFocus();
    }

    // 弹出选择地址的界面
    private void showAddressPicker() {

        // A new picker is built on every row click, preselecting 江苏省 / 常州市 / 天宁区, with the
        // district column kept since onlyShowProvinceAndCity is false.
        final CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#696969")
                .confirmTextColor("#696969")
                .cancelTextColor("#696969")
                .province("江苏省")
                .city("常州市")
                .district("天宁区")//设置默认选中的地区
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.show();

        // The listener is attached after show(); it is only invoked later, when the user confirms
        // or cancels.
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {

                //返回结果
                //citySelected[0] 省
                //citySelected[1] 市
                //citySelected[2] 县
                //citySelected[3] 代码

                YoreBindSmartDeviceActivity.this.province = citySelected[0];
                // Each field is set together with its label; these fields, not the labels, are
                // what requestBind sends.
                yore_province_textview.setText(YoreBindSmartDeviceActivity.this.province);

                YoreBindSmartDeviceActivity.this.city= citySelected[1];
                yore_city_textview.setText(YoreBindSmartDeviceActivity.this.city);

                YoreBindSmartDeviceActivity.this.area = citySelected[2];
                yore_area_textview.setText(YoreBindSmartDeviceActivity.this.area);

                // The fourth value is only logged; it is neither stored nor sent.
                String name = citySelected[3];
                LogUtil.log("onSelected " + "province："+ YoreBindSmartDeviceActivity.this.province);
                LogUtil.log("onSelected " + "city："+ YoreBindSmartDeviceActivity.this.city);
                LogUtil.log("onSelected " + "district：" + YoreBindSmartDeviceActivity.this.area);
                LogUtil.log("onSelected " + "code：" + name);
            }

            @Override
            public void onCancel() {
                // Cancelling keeps any earlier selection in the fields and labels.
                LogUtil.log("onCancel");
            }
        });


    }

    // 确认绑定的点击事件
    private void onConfirmClick() {

        if (checkInput()) {
            // 提交绑定数据
            submitBind();
        }
    }

    // 检测是否合法
    private Boolean checkInput() {

        // Stops at the first failed rule and shows its toast: an empty province (nothing picked
        // yet) is checked first, then an empty address box. City and area are not checked because
        // the picker sets all three together. Example: an address picked but no detail text gives
        // 请填写详细地址 and returns false.
        Boolean flag = true;

        // 只检测 省 以及 详细地址
        if ("".equals(province)) {
            showToast("请选择省市区");
            flag = false;
            return flag;
        }

        // Only a length of zero fails; text made only of spaces passes.
        if (yore_detail_address_edittext.getText().toString().length() == 0) {
            showToast("请填写详细地址");
            flag = false;
            return flag;
        }
        return flag;
    }

    // 提交绑定
    private void submitBind() {
        LogUtil.log("确认绑定 提交");
        requestBind();
    }

    // 发送请求
    private void requestBind() {

        // The address is read from the box at submit time, not while the user types.
        detailAddress = yore_detail_address_edittext.getText().toString();

        // The loading indicator is hidden again in both onSuccess and onFailure.
        showLoading();

        MerchantApi.bindMachine(this, shopIds, province, city, area, detailAddress, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                try {
                    hideLoading();
                    // A null body only hides the loading indicator; no toast is shown and the
                    // screen stays open.
                    if (res != null) {
                        String response = new String(res);
                        try {
                            // If decryption throws, the stack trace is printed and the undecrypted
                            // body is parsed as it is.
                            response = AesUtil.decryptAes(response, "AES_KEY_16_CHARS");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("bindtools~~~~444" + response);
                        // Unparsable JSON, or a missing "resultCode" or "resultMsg", ends in the
                        // JSONException catch, which shows a failure toast.
                        JSONObject jsonObject = new JSONObject(response);

                        // 绑定成功后通知并关闭当前页面
                        if (jsonObject.get("resultCode").equals("00")) {

                            // resultCode is compared with the String "00" through equals, so a
                            // numeric value in the JSON never counts as success and goes to the
                            // message branch.
                            showToast("绑定成功");

                            // The broadcast is sent before finish() so receivers of
                            // "bind_tools_fin" learn of the new binding.
                            sendBroadcast(new Intent("bind_tools_fin"));

                            finish();
                        } else {

                            // 如果存在 msg字段，使用msg字段，否则使用 resultMsg 字段

                            if (jsonObject.has("msg")) {
                                // A "msg" field takes priority over "resultMsg" for the error
                                // toast.
                                showToast(jsonObject.getString("msg"));
                            } else {
                                showToast(jsonObject.getString("resultMsg"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable e) {
                // Any network or HTTP failure ignores the status code and body and shows only the
                // generic retry toast.
                hideLoading();
                showToast("请求失败，请稍后重试");
            }
        });

    }
}
