/*
 * Makes every RadioButton anywhere under this layout, at any depth, act as one group. After
 * inflation, watch walks the view tree and gives each button a listener; when a button turns on,
 * uncheckOthers walks the tree again to turn off the rest, and only then does the group's listener
 * hear the checked button's id. Buttons added after inflation get no listener and are not part of
 * the group.
 */
package com.zj.mpocket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit in nested layouts: checking one unchecks the others.
 */
public class MyRadioGroup extends LinearLayout {
    private OnCheckedChangeListener listener;
    /**
     * Set around uncheckOthers so that any checked-change callback raised while it runs returns at
     * once.
     */
    private boolean updating;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the XML exist only from here on, so this is where the buttons get wired.
        watch(this);
    }

    private void watch(View view) {
        // A RadioButton is treated as a leaf; only non-button ViewGroups are searched further.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Only a button turning on matters; the turn-off callbacks that uncheckOthers
                    // raises also stop here.
                    if (!isChecked || updating) {
                        return;
                    }
                    updating = true;
                    uncheckOthers(MyRadioGroup.this, button);
                    updating = false;
                    if (listener != null) {
                        // Called after the others are off, so the listener sees a single checked
                        // button and its view id.
                        listener.onCheckedChanged(MyRadioGroup.this, button.getId());
                    }
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        // The button just checked is skipped; every other RadioButton is set off, however deeply
        // nested.
        if (view instanceof RadioButton && view != checked) {
            ((RadioButton) view).setChecked(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
