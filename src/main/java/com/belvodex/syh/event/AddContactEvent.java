/*
 * Event pairing an int code with a ContactModel; both come from the constructor, and either can be
 * swapped later through its setter.
 */
package com.belvodex.syh.event;

import com.belvodex.syh.entites.ContactModel;

public class AddContactEvent implements Event {
    private int event;
    /**
     * Stored by reference as passed, null included; the getter returns that same object, so
     * changes made to it are seen by every holder.
     */
    private ContactModel contactModel;

    public AddContactEvent(int event, ContactModel contactModel) {
        this.event = event;
        this.contactModel = contactModel;
    }

    @Override
    public int getEvent() {
        return event;
    }

    @Override
    public void setEvent(int event) {
        this.event = event;
    }

    public ContactModel getContactModel() {
        return contactModel;
    }

    public void setContactModel(ContactModel contactModel) {
        this.contactModel = contactModel;
    }

}
