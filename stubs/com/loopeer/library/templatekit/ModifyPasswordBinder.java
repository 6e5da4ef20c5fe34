// Stand-in for the maker's library com.loopeer.library.templatekit: gives an activity the change-password screen (old, new, new again, submit) and reports a success to its IEventInvoke.
package com.loopeer.library.templatekit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopeer.library.templatekit.tk.EventTag;
import com.loopeer.library.templatekit.tk.interfaces.IEventInvoke;
import com.loopeer.library.templatekit.tk.interfaces.IModifyPassword;
import com.ralmebex.rx.RxActivity;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ModifyPasswordBinder {

    /**
     * Called before the activity's super.onCreate: the screen is set up as soon as the activity
     * is created, so its own setup (toolbar and so on) finds the views.
     */
    public static void bind(final Activity activity, final IEventInvoke eventInvoke,
                            final IModifyPassword modifyPassword) {
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private Disposable request;

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
                if (created != activity) return;
                activity.setContentView(R.layout.tk_activity_modify_password);
                Button submit = (Button) activity.findViewById(R.id.tk_btn_modify_password);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request = submit(activity, eventInvoke, modifyPassword);
                    }
                });
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed != activity) return;
                if (request != null) request.dispose();
                application.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    private static Disposable submit(final Activity activity, final IEventInvoke eventInvoke,
                                     IModifyPassword modifyPassword) {
        String oldPassword = text(activity, R.id.tk_edit_old_password);
        String newPassword = text(activity, R.id.tk_edit_new_password);
        String again = text(activity, R.id.tk_edit_new_password_again);
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(again)) {
            Toast.makeText(activity, R.string.tk_modify_password_empty, Toast.LENGTH_SHORT).show();
            return null;
        }
        if (!newPassword.equals(again)) {
            Toast.makeText(activity, R.string.tk_modify_password_mismatch, Toast.LENGTH_SHORT).show();
            return null;
        }
        Disposable request = modifyPassword.requestModify(oldPassword, newPassword, again)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccessed()) {
                        eventInvoke.doEvent(EventTag.modifyPasswordSuccess, new HashMap<String, String>());
                        activity.finish();
                    } else {
                        String message = response == null ? null : response.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = activity.getString(R.string.tk_modify_password_failed);
                        }
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }, error -> Toast.makeText(activity, R.string.tk_modify_password_failed,
                        Toast.LENGTH_SHORT).show());
        if (activity instanceof RxActivity) ((RxActivity) activity).addDisposable(request);
        return request;
    }

    private static String text(Activity activity, int id) {
        EditText edit = (EditText) activity.findViewById(id);
        return edit == null ? "" : edit.getText().toString();
    }
}
