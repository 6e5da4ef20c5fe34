// Stand-in for the maker's library com.loopeer.library.templatekit: the tags of the events its screens report to their IEventInvoke.
package com.loopeer.library.templatekit.tk;

public class EventTag {

    public static final String modifyPasswordSuccess = "tk_event_modify_password_success";
}
