// Stand-in for TalkingData analytics (com.tendcloud.tenddata, not served): nothing is collected here.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
	public static void init(Context context) {
	}
}
