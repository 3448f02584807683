/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, before 3.1), which no registry serves.
 * The chart's legend; this stand-in draws none.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        LINE
    }

    public void setForm(LegendForm form) {
    }

    public void setEnabled(boolean enabled) {
    }
}
