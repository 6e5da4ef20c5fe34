/*
 * Base activity that fetches Store.getInstance() when it is constructed and keeps RxActivity's
 * onCreate unchanged.
 */
package com.gartatra;

import android.os.Bundle;

import com.ralmebex.rx.RxActivity;

public class DynamicActivity extends RxActivity {

    private Store store = Store.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Store getStore() {
        return store;
    }
}
