/*
 * Stand-in for the city picker library (com.lljjcoder.citypickerview.widget.CityPicker), which no
 * registry serves. It lets the user pick a province, a city and a district from a small list it
 * holds, on three wheels in a dialog that opens at the builder's province, city and district, and
 * answers onSelected(province, city, district, district code) or onCancel(). Text sizes, item
 * counts and paddings belong to the real library's look and are not applied.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder's province, city and district only choose the starting rows. A province change
 * refills the city and district wheels, and a city change refills the district wheel. 确定 reads the
 * three wheels' shown names and looks up their code in AREAS.
 */
public class CityPicker {
    /** Province, city, district and the district's code. */
    private static final String[][] AREAS = {
            {"江苏省", "常州市", "天宁区", "320402"},
            {"江苏省", "常州市", "钟楼区", "320404"},
            {"江苏省", "常州市", "新北区", "320411"},
            {"江苏省", "南京市", "玄武区", "320102"},
            {"江苏省", "南京市", "鼓楼区", "320106"},
            {"广东省", "广州市", "天河区", "440106"},
            {"广东省", "广州市", "越秀区", "440104"},
            {"广东省", "深圳市", "福田区", "440304"},
            {"广东省", "深圳市", "南山区", "440305"},
            {"河南省", "郑州市", "金水区", "410105"},
            {"河南省", "安阳市", "文峰区", "410502"},
            {"河南省", "安阳市", "北关区", "410503"},
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String titleBackgroundColor = "#FFFFFF";
        private String titleTextColor = "#000000";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirmTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /**
         * This stub drops the text colour, while the library paints the wheel items with it.
         */
        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder builder;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker districtWheel;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
        provinceWheel = wheel();
        cityWheel = wheel();
        districtWheel = wheel();
        districtWheel.setVisibility(builder.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        fill(provinceWheel, names(0, null, null), builder.province, builder.provinceCyclic);
        fillCities(builder.city, builder.district);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setPadding(32, 24, 32, 24);
        title.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        title.setTextColor(Color.parseColor(builder.titleTextColor));
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, -2, 1));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String province = selected(provinceWheel);
                        String city = selected(cityWheel);
                        String district = selected(districtWheel);
                        if (listener != null) {
                            listener.onSelected(province, city, district, code(province, city, district));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(builder.confirmTextColor));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(builder.cancelTextColor));
    }

    private NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    private void fillCities(String city, String district) {
        fill(cityWheel, names(1, selected(provinceWheel), null), city, builder.cityCyclic);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        fill(districtWheel, names(2, selected(provinceWheel), selected(cityWheel)), district, builder.districtCyclic);
    }

    /** The names at one level (0 province, 1 city, 2 district) under the given province and city. */
    private static String[] names(int level, String province, String city) {
        List<String> names = new ArrayList<>();
        for (String[] area : AREAS) {
            if ((level < 1 || area[0].equals(province)) && (level < 2 || area[1].equals(city))
                    && !names.contains(area[level])) {
                names.add(area[level]);
            }
        }
        return names.toArray(new String[0]);
    }

    private static String code(String province, String city, String district) {
        for (String[] area : AREAS) {
            if (area[0].equals(province) && area[1].equals(city) && area[2].equals(district)) {
                return area[3];
            }
        }
        return "";
    }

    /** Puts the names on the wheel and turns it to "current" when the wheel holds it. */
    private static void fill(NumberPicker wheel, String[] names, String current, boolean cyclic) {
        if (names.length == 0) {
            names = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(cyclic);
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            if (current != null && names[i].equals(current.trim())) {
                index = i;
            }
        }
        wheel.setValue(index);
    }

    private static String selected(NumberPicker wheel) {
        return wheel.getDisplayedValues()[wheel.getValue()];
    }
}
