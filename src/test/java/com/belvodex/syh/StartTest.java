package com.belvodex.syh;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.dialog.VersionDialogFragment;
import com.belvodex.syh.ui.fragment.ChatListNullFragment;
import com.belvodex.syh.ui.fragment.ContactFragment;
import com.belvodex.syh.ui.fragment.FoundFragment;
import com.belvodex.syh.ui.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belvodex.syh.http.ServerPerClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts at LogoActivity against the replacement server and lands on the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerPerClass {
    /** The device: a phone with a device id the app may read (the guest IM account is per device). */
    static void device() {
        device("860000000000001");
    }

    /** Starts LogoActivity and returns MainHomeActivity started from the intent it sends. */
    static MainHomeActivity startHome() throws Exception {
        device();
        return toHome(Robolectric.buildActivity(LogoActivity.class).setup().get());
    }

    /** Waits for the started LogoActivity to finish and starts the MainHomeActivity it asked for. */
    static MainHomeActivity toHome(final LogoActivity logo) throws Exception {
        assertTrue(ScreenManager.getScreenManager().isThere(LogoActivity.class));
        assertTrue(await(() -> logo.isFinishing()));
        Intent next = started(MainHomeActivity.class);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Fragment shown(MainHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void guestLandsOnHomeAndSwitchesTabs() throws Exception {
        MainHomeActivity home = startHome();
        assertTrue(ScreenManager.getScreenManager().isThere(MainHomeActivity.class));
        assertTrue(shown(home) instanceof ChatListNullFragment);
        // the guest IM login gave the chat tab its conversation list
        assertTrue(await(() -> home.findViewById(R.id.aliwx_listview) != null));

        Class<?>[] tabs = {ChatListNullFragment.class, ContactFragment.class, FoundFragment.class, MeFragment.class};
        for (int i : new int[] {1, 2, 3, 0}) {
            // a tap on the tab's button
            ((ViewGroup) home.findViewById(R.id.layout_bottom)).getChildAt(i).findViewById(R.id.layout_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = shown(home);
            assertNotNull(f);
            assertEquals(tabs[i], f.getClass());
            assertTrue(f.getView().isShown());
        }
    }

    @Test
    public void newerVersionMustBeInstalled() throws Exception {
        backend.setVersion("6.0.0", "新版本", "http://127.0.0.1/heli.apk");
        try {
            device();
            final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
            assertTrue(await(() -> logo.getSupportFragmentManager().findFragmentByTag("LogoActivity") != null));
            VersionDialogFragment dialog = (VersionDialogFragment) logo.getSupportFragmentManager().findFragmentByTag("LogoActivity");
            // forced: no close button, and the start does not go on to the home screen
            assertEquals(View.GONE, dialog.getView().findViewById(R.id.iv_close).getVisibility());
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(logo.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // update: the browser opens the download and the app closes
            dialog.getView().findViewById(R.id.btn_one).performClick();
            Intent view = shadowOf(logo).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://127.0.0.1/heli.apk", view.getDataString());
            assertTrue(logo.isFinishing());
        } finally {
            backend.setVersion("5.01.20170410", "", "");
        }
    }
}
