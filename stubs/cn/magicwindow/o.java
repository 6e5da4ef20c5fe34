// Stand-in for MagicWindow deep links (cn.magicwindow, not served): its session hooks under the obfuscated names the app calls (a = an activity resumes, b = it pauses).
package cn.magicwindow;

import android.app.Activity;

public class o {
	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}
}
