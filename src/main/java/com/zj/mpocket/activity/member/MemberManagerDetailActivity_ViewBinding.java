/*
 * Forwards clicks on the five rows of MemberManagerDetailActivity's layout to its OnClick and
 * removes them again in unbind. Each row is found by id as a required view, kept in a private
 * field and given a debounced listener. The activity stores none of these views, so unbind only
 * clears listeners and its own references.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberManagerDetailActivity_ViewBinding implements Unbinder {
    private MemberManagerDetailActivity target;

    /**
     * Held only so unbind can reach each row after the constructor returns.
     */
    private View changeFlView;
    private View dhRelView;
    private View consumeRelView;
    private View jfRelView;
    private View hbRelView;

    @UiThread
    public MemberManagerDetailActivity_ViewBinding(final MemberManagerDetailActivity target, View source) {
        this.target = target;

        // Binding fails at construction, with a message naming method 'OnClick', if the layout has
        // no change_fl.
        View change_fl = Utils.findRequiredView(source, R.id.change_fl, "method 'OnClick'");
        changeFlView = change_fl;
        // The anonymous listener captures the final target parameter, not the field. Nulling the
        // field in unbind therefore does not stop it; removing the listener does.
        change_fl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View dh_rel = Utils.findRequiredView(source, R.id.dh_rel, "method 'OnClick'");
        dhRelView = dh_rel;
        dh_rel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View consume_rel = Utils.findRequiredView(source, R.id.consume_rel, "method 'OnClick'");
        consumeRelView = consume_rel;
        consume_rel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View jf_rel = Utils.findRequiredView(source, R.id.jf_rel, "method 'OnClick'");
        jfRelView = jf_rel;
        jf_rel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View hb_rel = Utils.findRequiredView(source, R.id.hb_rel, "method 'OnClick'");
        hbRelView = hb_rel;
        hb_rel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call; clearing target is what marks this binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        changeFlView.setOnClickListener(null);
        changeFlView = null;
        dhRelView.setOnClickListener(null);
        dhRelView = null;
        consumeRelView.setOnClickListener(null);
        consumeRelView = null;
        jfRelView.setOnClickListener(null);
        jfRelView = null;
        hbRelView.setOnClickListener(null);
        hbRelView = null;
    }
}
