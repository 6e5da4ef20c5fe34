package com.belvodex.syh.databinding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/** What the hand-written bindings share: id lookups, two-way text and the price format. */
final class Views {

    private Views() {
    }

    /** The view with the id of that name; for ids the code never names, which the app's R does not hold. */
    static View find(View root, String idName) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    interface TextSink {
        void set(String text);
    }

    /** A two-way text binding's way back: every change of the view's text goes to the sink. */
    static void onTextChanged(TextView view, final TextSink sink) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sink.set(s.toString());
            }
        });
    }

    /** A price in hundredths as the layouts show it, e.g. 1250 as "12.50". */
    static String price(long hundredths) {
        return String.format(Locale.US, "%.2f", hundredths / 100d);
    }
}
