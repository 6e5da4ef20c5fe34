// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.lib.model.contact;

/** A contact as the kit stores it; the app only names the type. */
public class Contact {
}
