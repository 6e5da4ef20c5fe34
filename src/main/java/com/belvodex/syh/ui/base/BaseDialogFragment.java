/*
 * Base for the app's dialog fragments, implementing FragmentInterFace the same way BaseFragment
 * does for full-screen fragments. onAttach stores the host Activity, and onCreate sets the
 * frameless style and captures the FragmentManager that every navigation method uses. onCreateView
 * inflates getLayout and calls initViews. The outSide flag controls both touch-outside cancelling
 * and whether the back key is swallowed. A progress dialog is shown and hidden through the isShow
 * flag.
 */
package com.belvodex.syh.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.NetUtil;
import com.belvodex.syh.ui.dialog.ProgressDialogFragment;
import com.belvodex.syh.util.HeliUtil;

import java.io.Serializable;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment implements FragmentInterFace {
    private Activity activity;
    private String strTag = "";
    /**
     * True between progressShow and progressDimiss, so a second progress dialog is never stacked
     * on the first.
     */
    private boolean isShow = false;
    private Bundle bundle = null;
    private FragmentManager fgmManager = null;
    private ProgressDialogFragment progress = null;
    /**
     * Set through OutSide; true lets both a touch outside the dialog and the back key close it.
     */
    private boolean outSide = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
        fgmManager = getFragmentManager();
        getIntentExtra();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity; getMActivity returns
        // null until this has run.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        initViews(v);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // When outSide is false, consuming the back key keeps the dialog open. The flag is
                // read on each key press, so later OutSide calls still take effect here.
                if (outSide == false && keyCode == KeyEvent.KEYCODE_BACK) return true;
                return false;
            }
        });
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //设置属性
        dialog.setCanceledOnTouchOutside(outSide);
        return dialog;
    }

    @Override
    public void getIntentExtra() {

    }


    @Override
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 初始化组件
     *
     * @param v
     */
    protected void initViews(View v) {

    }

    /**
     * 获取网络连接
     *
     * @return boolean
     */
    @Override
    public boolean getNet() {
        if (NetUtil.isNetworkConnected(getMActivity())) {
            return true;
        } else {
            HeliUtil.setToast(R.string.net_null);
            return false;
        }
    }

    @Override
    public void setFragmentTag() {
        if (TextUtils.isEmpty(strTag)) {
            strTag = HeliUtil.getRandomString();
        }
    }

    @Override
    public String getFragmentTag() {
        setFragmentTag();
        return strTag;
    }

    @Override
    public void back() {
        // Dismissing also pops the back-stack entry that show() added in startDialog or
        // progressShow.
        dismissAllowingStateLoss();
    }

    @Override
    public void back(String tag) {
        dismissAllowingStateLoss();
        // Pops every entry down to and including the one named tag; for a dialog opened through
        // startDialog, that name is its getFragmentTag value.
        fgmManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void backActivity() {
        ScreenManager.getScreenManager().popActivity(getMActivity());
    }

    @Override
    public void progressShow(String tag) {
        if (!isShow) {
            // A new instance is made on every show, so only the isShow guard prevents duplicates.
            progress = ProgressDialogFragment.newInstance(tag);
            FragmentTransaction ft = fgmManager.beginTransaction();
            ft.addToBackStack(null);
            progress.show(ft, "progress");
            isShow = true;
        }
    }

    @Override
    public void progressDimiss() {
        if (isShow) {
            progress.dismissAllowingStateLoss();
            isShow = false;
        }
    }

    @Override
    public void startFragment(BaseFragment fragment) {
        FragmentTransaction fgmTransaction = fgmManager.beginTransaction();
        fgmTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                R.anim.push_right_in, R.anim.push_right_out);
        // Replaces whatever sits in the R.id.fragment container and names the back-stack entry
        // after the new fragment's tag, so back(tag) can later return past it.
        fgmTransaction.replace(R.id.fragment, fragment, fragment.getFragmentTag());
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    @Override
    public void startDialog(BaseDialogFragment dialog) {
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fgmManager.beginTransaction();
            ft.addToBackStack(dialog.getFragmentTag());
            dialog.show(ft, dialog.getFragmentTag());
        }
    }

    @Override
    public void startActivity(Class<?> to, ArrayMap<String, Object> map) {
        // Launches only when the host activity is the top activity of the first running task;
        // otherwise nothing starts and the map is left untouched.
        if (getMActivity().getClass().getName().equals(getCurrentActivityName())) {
            Intent intent = new Intent(getMActivity(), to);
            if (map != null && !map.isEmpty()) {
                int len = map.size();
                for (int i = 0; i < len; i++) {
                    String key = map.keyAt(i);
                    Object value = map.valueAt(i);
                    if (value instanceof Integer) {
                        // Values are copied by type: Integer as an int extra, String as a string,
                        // and other Serializable objects as serializable; anything else is
                        // dropped. For example, a map {id: 5, name: "a"} gives the intent int
                        // extra id=5 and string extra name="a".
                        intent.putExtra(key, Integer.parseInt(value.toString()));
                    } else if (value instanceof String) {
                        intent.putExtra(key, value.toString());
                    } else if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    }
                }
                // The caller's map is emptied after copying, so it must be refilled before another
                // launch.
                map.clear();
            }
            getMActivity().startActivity(intent);
        }
    }

    private String getCurrentActivityName() {
        ActivityManager activityManager = (ActivityManager) getMActivity().
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                activityManager.getRunningTasks(1);
        // Takes the top activity of the single task returned and reports its class name for the
        // comparison in startActivity.
        ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
        return componentInfo.getClassName();
    }

    @Override
    public void destory() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses release their own resources by overriding destory, which runs after the
        // framework's teardown.
        destory();
    }


    public void OutSide(boolean outside) {
        this.outSide = outside;
    }

    public Activity getMActivity() {
        return activity;
    }

    /**
     * 获取布局
     *
     * @return 布局文件
     */
    @Override
    public abstract int getLayout();
}
