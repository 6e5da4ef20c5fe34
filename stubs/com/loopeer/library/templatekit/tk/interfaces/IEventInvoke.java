// Stand-in for the maker's library com.loopeer.library.templatekit: receives the events of a template screen.
package com.loopeer.library.templatekit.tk.interfaces;

import java.util.HashMap;

public interface IEventInvoke {

    void doEvent(String tag, HashMap<String, String> data);
}
