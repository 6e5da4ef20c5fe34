// Stand-in for the maker's library com.loopeer.addresspicker: up to three wheels (province, city, district) over an Address.
package com.loopeer.addresspicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerView extends LinearLayout {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final List<List<AddressModel>> levels = new ArrayList<>();
    private int mode = 3;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillFrom(level + 1, null));
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
            levels.add(new ArrayList<AddressModel>());
        }
    }

    /** mode is the number of levels shown: 1 province, 2 and city, 3 and district. */
    public void setAddress(Address address, int mode) {
        this.mode = Math.max(1, Math.min(3, mode));
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(i < this.mode ? VISIBLE : GONE);
        }
        List<AddressModel> provinces = address == null ? new ArrayList<AddressModel>() : address.provinces;
        String[] ids = address == null ? new String[3]
                : new String[]{address.provinceId, address.cityId, address.districtId};
        setLevel(0, provinces, ids[0]);
        for (int i = 1; i < wheels.length; i++) fillFrom(i, ids[i]);
    }

    private void fillFrom(int level, String selectedId) {
        if (level >= wheels.length) return;
        AddressModel parent = selected(level - 1);
        setLevel(level, parent == null ? new ArrayList<AddressModel>() : parent.c, selectedId);
        fillFrom(level + 1, null);
    }

    private void setLevel(int level, List<AddressModel> models, String selectedId) {
        List<AddressModel> list = models == null ? new ArrayList<AddressModel>() : models;
        levels.set(level, list);
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, list.size() - 1));
        String[] names = new String[Math.max(1, list.size())];
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).n;
            if (selectedId != null && selectedId.equals(list.get(i).id)) selected = i;
        }
        if (list.isEmpty()) names[0] = "";
        wheel.setDisplayedValues(names);
        wheel.setValue(selected);
    }

    private AddressModel selected(int level) {
        if (level < 0) return null;
        List<AddressModel> list = levels.get(level);
        int index = wheels[level].getValue();
        return index < list.size() ? list.get(index) : null;
    }

    /** The picked city; with a single level shown, the picked province. An empty area when there is none. */
    public AddressModel getCityModel() {
        AddressModel city = selected(mode >= 2 ? 1 : 0);
        return city == null ? new AddressModel() : city;
    }
}
