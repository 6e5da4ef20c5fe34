// Stand-in for the maker's library com.loopeer.addresspicker: told when the picker is confirmed or cancelled.
package com.loopeer.addresspicker;

public interface OnAddressPickListener {

    void onConfirm(AddressPickerView pickerView);

    void onCancel();
}
