/*
 * Butter Knife binding that copies the six row layouts of MemberClassActivity into its fields when
 * constructed and nulls them on unbind. It attaches no listeners, so unbind has only fields to
 * clear.
 */
package com.zj.mpocket.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.mpocket.R;

public class MemberClassActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a second call reaches the already-cleared check.
     */
    private MemberClassActivity target;

    @UiThread
    public MemberClassActivity_ViewBinding(MemberClassActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the source hierarchy or the view is not a
        // RelativeLayout. A wrong layout therefore fails at construction.
        target.ptRel = Utils.findRequiredViewAsType(source, R.id.go_pt_rel, "field 'ptRel'", RelativeLayout.class);
        target.hjRel = Utils.findRequiredViewAsType(source, R.id.go_hj_rel, "field 'hjRel'", RelativeLayout.class);
        target.bjRel = Utils.findRequiredViewAsType(source, R.id.go_bj_rel, "field 'bjRel'", RelativeLayout.class);
        target.zsRel = Utils.findRequiredViewAsType(source, R.id.go_zs_rel, "field 'zsRel'", RelativeLayout.class);
        target.hgRel = Utils.findRequiredViewAsType(source, R.id.go_hg_rel, "field 'hgRel'", RelativeLayout.class);
        target.hkRel = Utils.findRequiredViewAsType(source, R.id.go_hk_rel, "field 'hkRel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberClassActivity target = this.target;
        // unbind may run only once per binding instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptRel = null;
        target.hjRel = null;
        target.bjRel = null;
        target.zsRel = null;
        target.hgRel = null;
        target.hkRel = null;
    }
}
