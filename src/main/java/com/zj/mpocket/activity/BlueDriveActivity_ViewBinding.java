/*
 * Connects BlueDriveActivity's annotated fields to views inside a given root view and sends clicks
 * on checkLittle and checkBig to the activity's onClick; unbind undoes all of it.
 */
package com.zj.mpocket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class BlueDriveActivity_ViewBinding implements Unbinder {
    private BlueDriveActivity target;

    private View checkLittleView;
    private View checkBigView;

    @UiThread
    public BlueDriveActivity_ViewBinding(final BlueDriveActivity target, View source) {
        this.target = target;

        target.printImg = Utils.findRequiredViewAsType(source, R.id.printImg, "field 'printImg'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.checkLittle, "field 'checkLittle' and method 'onClick'");
        target.checkLittle = Utils.castView(view, R.id.checkLittle, "field 'checkLittle'", TextView.class);
        checkLittleView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession before being
        // passed to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkBig, "field 'checkBig' and method 'onClick'");
        target.checkBig = Utils.castView(view, R.id.checkBig, "field 'checkBig'", TextView.class);
        checkBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.blueLin = Utils.findRequiredViewAsType(source, R.id.blueLin, "field 'blueLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlueDriveActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.printImg = null;
        target.checkLittle = null;
        target.checkBig = null;
        target.blueLin = null;

        // Removing the listeners drops the anonymous listeners' references back to the activity.
        checkLittleView.setOnClickListener(null);
        checkLittleView = null;
        checkBigView.setOnClickListener(null);
        checkBigView = null;
    }
}
