// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_TRIBE
}
