/*
 * Wires YoreBindSmartDeviceActivity's view fields to the views in its layout and clears them
 * again. The constructor looks up each id in source and assigns it to the matching field, and
 * unbind sets every one of those fields back to null. Each lookup is required and typed, so a
 * missing id or a view of another class makes construction fail with the field name in the
 * message. No click listeners are set here; the activity attaches its own in loadSavedInfo.
 */
package com.zj.mpocket.activity.yore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class YoreBindSmartDeviceActivity_ViewBinding implements Unbinder {
  private YoreBindSmartDeviceActivity target;

  @UiThread
  public YoreBindSmartDeviceActivity_ViewBinding(YoreBindSmartDeviceActivity target, View source) {
    this.target = target;

    target.yore_shop_name_textview = Utils.findRequiredViewAsType(source, R.id.yore_shop_name_textview, "field 'yore_shop_name_textview'", TextView.class);
    target.yore_bank_name_textview = Utils.findRequiredViewAsType(source, R.id.yore_bank_name_textview, "field 'yore_bank_name_textview'", TextView.class);
    target.yore_sn_number_textview = Utils.findRequiredViewAsType(source, R.id.yore_sn_number_textview, "field 'yore_sn_number_textview'", TextView.class);
    target.yore_province_layout = Utils.findRequiredViewAsType(source, R.id.yore_province_layout, "field 'yore_province_layout'", RelativeLayout.class);
    target.yore_province_textview = Utils.findRequiredViewAsType(source, R.id.yore_province_textview, "field 'yore_province_textview'", TextView.class);
    target.yore_city_layout = Utils.findRequiredViewAsType(source, R.id.yore_city_layout, "field 'yore_city_layout'", RelativeLayout.class);
    target.yore_city_textview = Utils.findRequiredViewAsType(source, R.id.yore_city_textview, "field 'yore_city_textview'", TextView.class);
    target.yore_area_layout = Utils.findRequiredViewAsType(source, R.id.yore_area_layout, "field 'yore_area_layout'", RelativeLayout.class);
    target.yore_area_textview = Utils.findRequiredViewAsType(source, R.id.yore_area_textview, "field 'yore_area_textview'", TextView.class);
    target.yore_detail_address_edittext = Utils.findRequiredViewAsType(source, R.id.yore_detail_address_edittext, "field 'yore_detail_address_edittext'", EditText.class);
    target.yore_confirm_layout = Utils.findRequiredViewAsType(source, R.id.yore_confirm_layout, "field 'yore_confirm_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoreBindSmartDeviceActivity target = this.target;
    // A second unbind throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first frees this binder's hold on the activity; nulling the fields below
    // then frees the activity's hold on its views.
    this.target = null;

    target.yore_shop_name_textview = null;
    target.yore_bank_name_textview = null;
    target.yore_sn_number_textview = null;
    target.yore_province_layout = null;
    target.yore_province_textview = null;
    target.yore_city_layout = null;
    target.yore_city_textview = null;
    target.yore_area_layout = null;
    target.yore_area_textview = null;
    target.yore_detail_address_edittext = null;
    target.yore_confirm_layout = null;
  }
}
