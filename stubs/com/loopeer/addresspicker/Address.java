// Stand-in for the maker's library com.loopeer.addresspicker: the address data (the tree of provinces, cities and districts) and, where known, a place in it.
package com.loopeer.addresspicker;

import java.util.ArrayList;
import java.util.List;

public class Address {

    public List<AddressModel> provinces = new ArrayList<>();
    public String provinceId;
    public String cityId;
    public String districtId;

    public Address() {
    }

    public Address(List<AddressModel> provinces) {
        if (provinces != null) this.provinces = provinces;
    }

    public Address(List<AddressModel> provinces, String provinceId, String cityId, String districtId) {
        this(provinces);
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    /** The area with this id at any level, or null. */
    public AddressModel findById(String id) {
        return id == null ? null : find(provinces, id);
    }

    private static AddressModel find(List<AddressModel> models, String id) {
        if (models == null) return null;
        for (AddressModel model : models) {
            if (id.equals(model.id)) return model;
            AddressModel child = find(model.c, id);
            if (child != null) return child;
        }
        return null;
    }
}
