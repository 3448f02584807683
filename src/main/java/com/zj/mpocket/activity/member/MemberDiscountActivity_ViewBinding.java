/*
 * Connects a MemberDiscountActivity to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each required view by id in source and stores the text views and
 * clickable views in the activity's fields. It gives eight clickable views a debounced listener
 * that forwards to the activity's single OnClick, which must tell them apart by view id. It also
 * keeps its own reference to each clicked view, because unbind needs them to detach listeners
 * after the activity's fields are cleared. unbind may run once per instance; a second call throws.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberDiscountActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private MemberDiscountActivity target;

    /**
     * Listener-bearing views are kept here rather than read back from the activity, since unbind
     * nulls the activity's fields before it removes the listeners.
     */
    private View ptDiscountView;
    private View hjDiscountView;
    private View bjDiscountView;
    private View zsDiscountView;
    private View hgDiscountView;
    private View hkDiscountView;
    private View imgOpenView;
    private View sureView;

    @UiThread
    public MemberDiscountActivity_ViewBinding(final MemberDiscountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field text when the id is missing
        // from source or the view is not a TextView. A layout change therefore breaks binding at
        // once rather than later with a null field.
        target.text_pt = Utils.findRequiredViewAsType(source, R.id.text_pt, "field 'text_pt'", TextView.class);
        target.text_hj = Utils.findRequiredViewAsType(source, R.id.text_hj, "field 'text_hj'", TextView.class);
        target.text_bj = Utils.findRequiredViewAsType(source, R.id.text_bj, "field 'text_bj'", TextView.class);
        target.text_zs = Utils.findRequiredViewAsType(source, R.id.text_zs, "field 'text_zs'", TextView.class);
        target.text_hg = Utils.findRequiredViewAsType(source, R.id.text_hg, "field 'text_hg'", TextView.class);
        target.text_hk = Utils.findRequiredViewAsType(source, R.id.text_hk, "field 'text_hk'", TextView.class);

        // The view is looked up once and used twice: it is cast into the activity's field and
        // given the click listener. The description names both uses for the error message.
        View pt_discount = Utils.findRequiredView(source, R.id.pt_discount, "field 'pt_discount' and method 'OnClick'");
        target.pt_discount = Utils.castView(pt_discount, R.id.pt_discount, "field 'pt_discount'", TextView.class);
        ptDiscountView = pt_discount;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
        // click from any bound view is still being handled, so rapid taps reach OnClick once.
        pt_discount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View hj_discount = Utils.findRequiredView(source, R.id.hj_discount, "field 'hj_discount' and method 'OnClick'");
        target.hj_discount = Utils.castView(hj_discount, R.id.hj_discount, "field 'hj_discount'", TextView.class);
        hjDiscountView = hj_discount;
        hj_discount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View bj_discount = Utils.findRequiredView(source, R.id.bj_discount, "field 'bj_discount' and method 'OnClick'");
        target.bj_discount = Utils.castView(bj_discount, R.id.bj_discount, "field 'bj_discount'", TextView.class);
        bjDiscountView = bj_discount;
        bj_discount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View zs_discount = Utils.findRequiredView(source, R.id.zs_discount, "field 'zs_discount' and method 'OnClick'");
        target.zs_discount = Utils.castView(zs_discount, R.id.zs_discount, "field 'zs_discount'", TextView.class);
        zsDiscountView = zs_discount;
        zs_discount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View hg_discount = Utils.findRequiredView(source, R.id.hg_discount, "field 'hg_discount' and method 'OnClick'");
        target.hg_discount = Utils.castView(hg_discount, R.id.hg_discount, "field 'hg_discount'", TextView.class);
        hgDiscountView = hg_discount;
        hg_discount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View hk_discount = Utils.findRequiredView(source, R.id.hk_discount, "field 'hk_discount' and method 'OnClick'");
        target.hk_discount = Utils.castView(hk_discount, R.id.hk_discount, "field 'hk_discount'", TextView.class);
        hkDiscountView = hk_discount;
        hk_discount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // The layout id checkbox_toggle is stored in the field imgOpen and cast to ImageView
        // rather than TextView.
        View checkbox_toggle = Utils.findRequiredView(source, R.id.checkbox_toggle, "field 'imgOpen' and method 'OnClick'");
        target.imgOpen = Utils.castView(checkbox_toggle, R.id.checkbox_toggle, "field 'imgOpen'", ImageView.class);
        imgOpenView = checkbox_toggle;
        checkbox_toggle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });


        // sure has no field in the activity; it is looked up only to receive the click listener.
        View sure = Utils.findRequiredView(source, R.id.sure, "method 'OnClick'");
        sureView = sure;
        sure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the activity's fields can still be reached after this.target is
        // cleared.
        MemberDiscountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing before the field resets means a second unbind sees null and throws instead of
        // repeating the work.
        this.target = null;

        target.text_pt = null;
        target.text_hj = null;
        target.text_bj = null;
        target.text_zs = null;
        target.text_hg = null;
        target.text_hk = null;

        target.pt_discount = null;
        target.hj_discount = null;
        target.bj_discount = null;
        target.zs_discount = null;
        target.hg_discount = null;
        target.hk_discount = null;

        target.imgOpen = null;

        // Removing each listener drops the anonymous listener, which holds the activity, from a
        // view that may outlive it.
        ptDiscountView.setOnClickListener(null);
        ptDiscountView = null;
        hjDiscountView.setOnClickListener(null);
        hjDiscountView = null;
        bjDiscountView.setOnClickListener(null);
        bjDiscountView = null;
        zsDiscountView.setOnClickListener(null);
        zsDiscountView = null;
        hgDiscountView.setOnClickListener(null);
        hgDiscountView = null;
        hkDiscountView.setOnClickListener(null);
        hkDiscountView = null;

        imgOpenView.setOnClickListener(null);
        imgOpenView = null;

        sureView.setOnClickListener(null);
        sureView = null;
    }
}
