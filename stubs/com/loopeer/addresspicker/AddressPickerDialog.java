// Stand-in for the maker's library com.loopeer.addresspicker: a dialog holding an AddressPickerView with confirm and cancel.
package com.loopeer.addresspicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

public class AddressPickerDialog {

    /** Dialog types: at the bottom of the screen, or centred. */
    public static final int TYPE_BOTTOM = 0;
    public static final int TYPE_CENTER = 1;

    public static class Builder {

        private final Context context;
        private int dialogType = TYPE_BOTTOM;
        private int addressMode = 3;
        private Address address;
        private OnAddressPickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        /** The number of levels to pick: 1 province, 2 city, 3 district. */
        public Builder setAddressMode(int addressMode) {
            this.addressMode = addressMode;
            return this;
        }

        /** The address data, opened at its place. */
        public Builder setAddress(Address address) {
            this.address = address;
            return this;
        }

        public Builder setOnPickerListener(OnAddressPickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog show() {
            final AddressPickerView picker = new AddressPickerView(context);
            picker.setAddress(address, addressMode);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(picker)
                    .setPositiveButton(com.ralmebex.R.string.address_picker_confirm, (d, which) -> {
                        if (listener != null) listener.onConfirm(picker);
                    })
                    .setNegativeButton(com.ralmebex.R.string.address_picker_cancel, (d, which) -> {
                        if (listener != null) listener.onCancel();
                    })
                    .setOnCancelListener(d -> {
                        if (listener != null) listener.onCancel();
                    })
                    .create();
            Window window = dialog.getWindow();
            if (window != null && dialogType == TYPE_BOTTOM) window.setGravity(Gravity.BOTTOM);
            dialog.show();
            return dialog;
        }
    }
}
