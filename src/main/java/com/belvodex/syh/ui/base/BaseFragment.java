/*
 * Base for the app's full-screen fragments, implementing FragmentInterFace navigation over the
 * FragmentManager captured in onCreate. startFragment swaps fragments into the R.id.fragment
 * container on the back stack, back and back(tag) unwind it, and startActivity builds intents from
 * a key/value map. The fragment keeps one inflated view across view recreation, restores its
 * Bundle from saved state before getIntentExtra runs, and reports analytics page names taken from
 * the host's title view. onDestroy cancels tagged Volley requests and RxJava subscriptions, and a
 * focus change after setReturn(true) logs the user out and opens LoginActivity.
 */
package com.belvodex.syh.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.NetUtil;
import com.belvodex.syh.http.VolleyImageUtil;
import com.belvodex.syh.http.VolleyUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.dialog.ProgressDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment implements FragmentInterFace, FragmentWindowFocusChanged {
    private View view = null;
    private FragmentManager fgmManager = null;
    private Bundle bundle = null;
    private String strTag = "";
    private Activity activity;
    private ProgressDialogFragment progress = null;
    private boolean isShow = false;
    /**
     * The host activity's title view, looked up in onActivityCreated. It stays null when the host
     * has none, and the analytics calls then use an empty page name.
     */
    private TextView tvTitle;
    /**
     * Set by setReturn and consumed by the next onWindowFocusChanged call.
     */
    private boolean isReturn = false;
    private CompositeSubscription subList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any subclass hook runs; addSub must not be called before onCreate, or it
        // fails on a null list.
        subList = new CompositeSubscription();
        fgmManager = getFragmentManager();
        if (savedInstanceState != null) {
            // Restored before getIntentExtra, so subclasses read the same Bundle after the
            // fragment is recreated from saved state.
            bundle = savedInstanceState.getBundle("bundle");
        }
        getIntentExtra();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is kept and returned each time the view is recreated, so the
        // widgets in it keep their state.
        if (view == null) {
            view = inflater.inflate(getLayout(), container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // A view can have only one parent, so the cached view is detached from the container
            // it was last added to before being returned.
            parent.removeView(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    public boolean onBack() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        try {
            // A null host activity makes this throw; the exception is swallowed and tvTitle stays
            // null.
            tvTitle = (TextView) getMActivity().findViewById(R.id.tv_title);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate, which reads the same key.
        outState.putBundle("bundle", getBundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tvTitle == null) {
            MobclickAgent.onPageStart("");
        } else {
            MobclickAgent.onPageStart(tvTitle.getText().toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tvTitle == null) {
            MobclickAgent.onPageEnd("");
        } else {
            MobclickAgent.onPageEnd(tvTitle.getText().toString());
        }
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
     */
    protected void initViews() {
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
        // With two or more entries the top fragment is popped; with one or none the whole activity
        // is closed through ScreenManager. For example, a count of 1 means only the first fragment
        // remains, so back leaves the screen.
        if (fgmManager.getBackStackEntryCount() > 1) {
            fgmManager.popBackStack();
        } else {
            ScreenManager.getScreenManager().popActivity(getMActivity());
        }
    }

    @Override
    public void back(String tag) {
        fgmManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void backActivity() {
        ScreenManager.getScreenManager().popActivity(getMActivity());
    }

    @Override
    public synchronized void progressShow(String tag) {
        if (!isShow) {
            try {
                // The instance is made once and reused, so the tag and title from the first call
                // stay in effect for every later call.
                if (progress == null) progress = ProgressDialogFragment.newInstance(tag);
                // The dialog is only added when it is not already attached, shown or being
                // removed. If the commit throws IllegalStateException, isShow stays false so a
                // later call can retry.
                if (!progress.isAdded() && !progress.isVisible() && !progress.isRemoving()) {
                    FragmentTransaction ft = fgmManager.beginTransaction();
                    ft.add(progress, "progress");
                    ft.commitAllowingStateLoss();
                    // Set when the add is committed, not when it executes, which is why
                    // progressDimiss may have to flush pending transactions first.
                    isShow = true;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void progressShow(String tag, int title) {
        if (!isShow) {
            try {
                if (progress == null) progress = ProgressDialogFragment.newInstance(tag, title);
                if (!progress.isAdded() && !progress.isVisible() && !progress.isRemoving()) {
                    FragmentTransaction ft = fgmManager.beginTransaction();
                    ft.add(progress, "progress");
                    ft.commitAllowingStateLoss();
                    isShow = true;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void progressDimiss() {
        // If the add is still pending, it is executed now so the check below finds the dialog
        // added. Without this, that check would skip the dismiss and isShow would stay true. The
        // flush is skipped while this fragment itself is not added.
        if (isShow && progress != null && !progress.isAdded() && isAdded()) fgmManager.executePendingTransactions();
        if (isShow && progress != null && progress.isAdded()) {
            progress.dismissAllowingStateLoss();
            isShow = false;
        }
    }

    @Override
    public void startFragment(BaseFragment fragment) {
        FragmentTransaction fgmTransaction = fgmManager.beginTransaction();
        fgmTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                R.anim.push_right_in, R.anim.push_right_out);
        fgmTransaction.replace(R.id.fragment, fragment, fragment.getFragmentTag());
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    @Override
    public void startDialog(BaseDialogFragment dialog) {
        if (!dialog.isAdded()) {
            FragmentTransaction fgmTransaction = fgmManager.beginTransaction();
            // Added without a back-stack entry, so back and back(tag) neither count nor remove it.
            fgmTransaction.add(dialog, dialog.getFragmentTag());
            fgmTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void startActivity(Class<?> to, ArrayMap<String, Object> map) {
        // As in BaseDialogFragment, the launch happens only when the host is the top activity of
        // the first running task; supported extras are copied by type and the caller's map is
        // cleared.
        if (getMActivity().getClass().getName().equals(getCurrentActivityName())) {
            Intent intent = new Intent(getMActivity(), to);
            if (map != null && !map.isEmpty()) {
                int len = map.size();
                for (int i = 0; i < len; i++) {
                    String key = map.keyAt(i);
                    Object value = map.valueAt(i);
                    if (value instanceof Integer) {
                        intent.putExtra(key, Integer.parseInt(value.toString()));
                    } else if (value instanceof String) {
                        intent.putExtra(key, value.toString());
                    } else if (value instanceof Serializable) {
                        intent.putExtra(key, (Serializable) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, Boolean.valueOf(value.toString()));
                    }
                }
                map.clear();
            }
            getMActivity().startActivity(intent);
        }
    }

    protected void addSub(Subscription sub) {
        // Every subscription added here is unsubscribed together in onDestroy.
        subList.add(sub);
    }

    private String getCurrentActivityName() {
        ActivityManager activityManager = (ActivityManager) getMActivity().
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                activityManager.getRunningTasks(1);
        ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
        return componentInfo.getClassName();
    }

    @Override
    public void destory() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests must have been queued under this same tag. A fragment that never asked for its
        // tag gets a fresh one here, which matches nothing.
        VolleyUtil.getVolley(getMActivity()).cancelRequest(getFragmentTag());
        VolleyImageUtil.getVolley(getMActivity()).cancelRequest(getFragmentTag());
        if (subList != null && !subList.isUnsubscribed()) subList.unsubscribe();
        destory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child-manager field by reflection on every
            // detach. If the library has no field of that name, the detach fails with a
            // RuntimeException.
            Field childLangugeFragmentMgr = Fragment.class.getDeclaredField("mChildFragmentManager");
            childLangugeFragmentMgr.setAccessible(true);
            childLangugeFragmentMgr.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onWindowFocusChanged() {
        if (isReturn) {
            // The flag is reset first, so the logout below runs at most once per setReturn(true).
            setReturn(false);
            backActivity();
            HeliApplication.getContext().loginOut();
            ArrayMap<String, Object> map = new ArrayMap<String, Object>();
            // Reaches LoginActivity as an int extra through startActivity's Integer branch.
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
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
