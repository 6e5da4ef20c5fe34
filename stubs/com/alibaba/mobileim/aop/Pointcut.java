// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.aop;

/** The point an advice class is bound to; the advice classes only pass it to their base class. */
public class Pointcut {

    Pointcut() {
    }
}
