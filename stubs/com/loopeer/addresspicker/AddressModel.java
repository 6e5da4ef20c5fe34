// Stand-in for the maker's library com.loopeer.addresspicker: one area of the address tree (province, city or district): id, name n, children c.
package com.loopeer.addresspicker;

import java.util.ArrayList;
import java.util.List;

public class AddressModel {

    public String id;
    public String n;
    public List<AddressModel> c = new ArrayList<>();

    public AddressModel() {
    }

    public AddressModel(String id, String n) {
        this.id = id;
        this.n = n;
    }

    @Override
    public String toString() {
        return n;
    }
}
