// Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework): a province, city and county picker in a dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker {
    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private OnAddressPickListener listener;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds plain NumberPicker wheels in a centred Dialog with the buttons underneath, unlike
     * AndroidPicker, which shows its own wheel views in a bottom popup with cancel and confirm in
     * a top bar.
     */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(activity);
        final NumberPicker province = wheel(wheels, !hideProvince);
        final NumberPicker city = wheel(wheels, true);
        final NumberPicker county = wheel(wheels, !hideCounty);
        province.setOnValueChangedListener((p, o, n) -> fillCities(province, city, county));
        city.setOnValueChangedListener((p, o, n) -> fill(county, cities(province).get(n).getCounties()));
        fill(province, provinces);
        fillCities(province, city, county);
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            Province p = provinces.get(province.getValue());
            City c = p.getCities().isEmpty() ? null : p.getCities().get(city.getValue());
            County k = hideCounty || c == null || c.getCounties().isEmpty() ? null : c.getCounties().get(county.getValue());
            if (listener != null) {
                listener.onAddressPicked(p, c, k);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.show();
    }

    private List<City> cities(NumberPicker province) {
        return provinces.get(province.getValue()).getCities();
    }

    private void fillCities(NumberPicker province, NumberPicker city, NumberPicker county) {
        List<City> cities = cities(province);
        fill(city, cities);
        fill(county, cities.isEmpty() ? null : cities.get(0).getCounties());
    }

    private NumberPicker wheel(LinearLayout row, boolean visible) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (visible) {
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return picker;
    }

    private static void fill(NumberPicker picker, List<? extends Area> areas) {
        int n = areas == null ? 0 : areas.size();
        String[] names = new String[Math.max(1, n)];
        names[0] = "";
        for (int i = 0; i < n; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }
}
