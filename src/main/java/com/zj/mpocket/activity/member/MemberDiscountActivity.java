/*
 * Member discount settings screen. initView builds one shared list of discount values and makes
 * the header button offer a jump to MemberClassActivity. A tap on any of the six tier fields opens
 * a picker over that list and writes the chosen value into the tapped field. The toggle image
 * keeps its on/off state in its selected flag, which changes only through confirmation dialogs.
 * Sure checks that every field is filled and that discounts fall strictly from pt down to hk.
 */
package com.zj.mpocket.activity.member;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ConfirmDialog;
import com.zj.mpocket.view.pickerView.OptionsPickerView;

import java.util.ArrayList;

public class MemberDiscountActivity extends BaseActivity {
    @BindView(R.id.text_pt)
    TextView text_pt;
    @BindView(R.id.text_hj)
    TextView text_hj;
    @BindView(R.id.text_bj)
    TextView text_bj;
    @BindView(R.id.text_zs)
    TextView text_zs;
    @BindView(R.id.text_hg)
    TextView text_hg;
    @BindView(R.id.text_hk)
    TextView text_hk;
    @BindView(R.id.pt_discount)
    TextView pt_discount;
    @BindView(R.id.hj_discount)
    TextView hj_discount;
    @BindView(R.id.bj_discount)
    TextView bj_discount;
    @BindView(R.id.zs_discount)
    TextView zs_discount;
    @BindView(R.id.hg_discount)
    TextView hg_discount;
    @BindView(R.id.hk_discount)
    TextView hk_discount;

    @BindView(R.id.checkbox_toggle)
    ImageView imgOpen;
    /**
     * A new picker replaces this one on every field tap, so only the latest instance is
     * referenced.
     */
    OptionsPickerView picker;

    /**
     * Loop state for initView. discount starts one step above 10, so the first list entry is 10.1
     * minus step, and currentDiscount holds the value just computed.
     */
    double discount = 10.1;
    double currentDiscount;
    double step = 0.1;
    /**
     * Shared by every picker: index i in the picker's first column maps to discountList.get(i).
     */
    ArrayList<Object> discountList = new ArrayList<>();

    @Override
    protected void initView() {
        setRightText(R.string.edit);
        //折扣选项：从 10.0 递减到 0.1，步长 0.1
        while (discount > 0.1) {
            // The loop ends once discount is no longer above 0.1, so the last entry is the first
            // value at or below 0.1. Each entry is stored as a boxed Double.
            currentDiscount = StringUtil.subtractExact(discount, step);
            discount = currentDiscount;
            discountList.add(currentDiscount);
        }

        View view = findViewById(R.id.header_right);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed here starts MemberClassActivity from this screen.
                ConfirmDialog.showConfirm(MemberDiscountActivity.this, "去设置", "取消", "需先开启正式会员分类"
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MemberDiscountActivity.this, MemberClassActivity.class));
                    }
                }).show();
            }
        });
    }

    @OnClick({R.id.checkbox_toggle,
            R.id.sure,
            R.id.hj_discount,
            R.id.bj_discount,
            R.id.zs_discount,
            R.id.hg_discount,
            R.id.hk_discount,
            R.id.pt_discount})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_toggle:
                // imgOpen's selected flag is the toggle state. The click itself does not change
                // it; only the listener passed to each dialog sets it true or false.
                if (!imgOpen.isSelected()) {
                    ConfirmDialog.showConfirm(this, "确定", "取消", "开启后,消费者即可享受相应折扣权益", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgOpen.setSelected(true);
                        }
                    }).show();
                } else {
                    ConfirmDialog.showConfirm(this, "确定", "取消", "停用后,消费者不再享受相应折扣权益", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgOpen.setSelected(false);
                        }
                    }).show();
                }

                break;
            case R.id.sure:
                submit();
                break;

            // Each tier field opens a picker bound to itself, so the chosen value is written back
            // to the field that was tapped.
            case R.id.hj_discount:
                showDiscountPicker(hj_discount);
                break;

            case R.id.bj_discount:
                showDiscountPicker(bj_discount);
                break;

            case R.id.zs_discount:
                showDiscountPicker(zs_discount);
                break;

            case R.id.hg_discount:
                showDiscountPicker(hg_discount);
                break;

            case R.id.hk_discount:
                showDiscountPicker(hk_discount);
                break;

            case R.id.pt_discount:
                showDiscountPicker(pt_discount);
                break;

        }
    }

    private void submit() {
        // Trimmed so that whitespace-only text counts as blank. The checks below run in tier order
        // and return at the first blank field.
        String pt_amount = pt_discount.getText().toString().trim();
        String hj_amount = hj_discount.getText().toString().trim();
        String bj_amount = bj_discount.getText().toString().trim();
        String zs_amount = zs_discount.getText().toString().trim();
        String hg_amount = hg_discount.getText().toString().trim();
        String hk_amount = hk_discount.getText().toString().trim();
        if (StringUtil.isBlank(pt_amount)) {
            showToast("普通折扣不能为空");
            return;
        }
        if (StringUtil.isBlank(hj_amount)) {
            showToast("黄金折扣不能为空");
            return;
        }
        if (StringUtil.isBlank(bj_amount)) {
            showToast("铂金折扣不能为空");
            return;
        }
        if (StringUtil.isBlank(zs_amount)) {
            showToast("钻石折扣不能为空");
            return;
        }
        if (StringUtil.isBlank(hg_amount)) {
            showToast("皇冠折扣不能为空");
            return;
        }
        if (StringUtil.isBlank(hk_amount)) {
            showToast("黑卡折扣不能为空");
            return;
        }
        //本地校验，高等级折扣小于低等级折扣，可以通过

        if (isHigherThan(pt_discount, hj_discount)
                && isHigherThan(hj_discount, bj_discount)
                && isHigherThan(bj_discount, zs_discount)
                && isHigherThan(zs_discount, hg_discount)
                && isHigherThan(hg_discount, hk_discount)
                ) {
            // Reached when each tier's discount is strictly below the previous tier's. For
            // example, 9.5, 9.0, 8.5, 8.0, 7.5, 7.0 passes, but equal neighbours such as 9.0 and
            // 9.0 fail.
            showToast("修改成功");
        } else {
            ConfirmDialog.showConfirm(this, "确定", "取消", "高等级会员折扣需比低等级会员折扣的值小", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    /**
     * Rereads the views' untrimmed text rather than the strings trimmed in submit, and passes both
     * through parseDoubleOrZero before a strict greater-than comparison.
     */
    private boolean isHigherThan(TextView num1, TextView num2) {
        return StringUtil.parseDoubleOrZero(num1.getText().toString()) > StringUtil.parseDoubleOrZero(num2.getText().toString());
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_discount_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.member_discount;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    private void showDiscountPicker(final TextView textView) {
        // A fresh picker is built on every tap over the shared list, and its listener captures the
        // TextView that was tapped.
        picker = new OptionsPickerView(this);
        picker.setPicker(discountList);
        picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes discountList. Appending "" turns the Double into its
                // Double.toString form, such as "9.5" or "10.0", which isHigherThan later parses.
                textView.setText(discountList.get(options1) + "");
            }
        });
        picker.show();
    }

}
