/*
 * Shared contract for event objects: an integer action code that can be read and replaced.
 */
package com.belvodex.syh.event;

public interface Event {
    int getEvent();

    void setEvent(int event);
}
