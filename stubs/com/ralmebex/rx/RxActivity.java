// Stand-in for the maker's library com.ralmebex: an AppCompatActivity that disposes its subscriptions on destroy.
package com.ralmebex.rx;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        if (disposable != null) disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
