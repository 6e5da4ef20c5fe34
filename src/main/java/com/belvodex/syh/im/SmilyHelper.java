package com.belvodex.syh.im;

import com.alibaba.mobileim.utility.IMSmilyCache;

/**
 * Smiley set-up for the IM screens, run once when the IM SDK starts (IMloginHelper.initSDK).
 */
public class SmilyHelper {

    /**
     * Prepares the IM smiley cache, so the conversation list and the notifications find it ready.
     */
    public static void init() {
        IMSmilyCache.getInstance();
    }
}
