// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.conversation;

/** A message whose content the app writes itself (JSON). */
public class YWCustomMessageBody extends YWMessageBody {

    public void setContent(String content) {
        this.content = content;
    }
}
