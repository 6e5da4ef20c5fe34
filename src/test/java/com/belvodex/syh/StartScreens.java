/*
 * A Robolectric test with native graphics walks the app from the logo screen to the home screen
 * and writes a PNG of each screen it shows. It uses StartTest's helpers for the device setup, the
 * handover to home and the polling. save renders an activity's window decor view into a bitmap and
 * writes it under target/screens. It returns the file so the test can check that the file is not
 * empty.
 */
package com.belvodex.syh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belvodex.syh.ui.activity.MainHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.belvodex.syh.http.ServerPerClass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: LogoActivity against the replacement server, on to MainHomeActivity, each tab in
 * turn; a PNG of every screen goes to target/screens/. Run: mvn -B test -Dtest=StartScreens
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens extends ServerPerClass {
    static File save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // A decor view that has not been laid out has width 0, which Bitmap.createBitmap rejects,
        // so it is measured and laid out at a fixed 480x800 first.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
        return file;
    }

    @Test
    public void startAndShowEachScreen() throws Exception {
        StartTest.device();
        // The logo screen is captured before toHome, which waits for it to finish.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertTrue(save(logo, "0-logo").length() > 0);
        MainHomeActivity home = StartTest.toHome(logo);
        // Waits for the chat tab's conversation list before any tab is captured, so the first tab
        // is not saved while it is still empty.
        StartTest.await(() -> home.findViewById(R.id.aliwx_listview) != null);
        String[] names = {"1-tab-chat", "2-tab-contact", "3-tab-found", "4-tab-me"};
        for (int i = 0; i < names.length; i++) {
            home.setFragmentChange(i);
            // Runs the queued fragment transaction before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(save(home, names[i]).length() > 0);
        }
    }
}
