/*
 * Fills the activity's nine view fields by looking up each id in the given root view, and sets
 * them all back to null on unbind.
 */
package com.zj.mpocket.activity.income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;
import com.zj.mpocket.view.LoadMoreRecyclerView;

public class MerchantOrderListActivity_ViewBinding implements Unbinder {
  private MerchantOrderListActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has a different
   * type, so a changed layout fails here rather than later.
   */
  @UiThread
  public MerchantOrderListActivity_ViewBinding(MerchantOrderListActivity target, View source) {
    this.target = target;

    target.dayIncomeDetailList = Utils.findRequiredViewAsType(source, R.id.day_income_detail_list, "field 'dayIncomeDetailList'", LoadMoreRecyclerView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.tradeWay = Utils.findRequiredViewAsType(source, R.id.trade_way, "field 'tradeWay'", ImageView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'headLayout'", LinearLayout.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.tradeDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tradeDate'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataView'", TextView.class);
  }

  /**
   * Can run only once per binding: the target is cleared first, and a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MerchantOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayIncomeDetailList = null;
    target.sum = null;
    target.tradeWay = null;
    target.headLayout = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.tradeDate = null;
    target.num = null;
    target.noDataView = null;
  }
}
