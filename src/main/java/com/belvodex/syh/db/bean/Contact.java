package com.belvodex.syh.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table CONTACT.
 */
public class Contact implements Parcelable {

    private Long id;
    private String name;
    private String mobile;

    public Contact() {
    }

    public Contact(Long id) {
        this.id = id;
    }

    public Contact(Long id, String name, String mobile) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    // KEEP METHODS - put your custom methods here
    /**
     * Written and read in the same order: id, name, mobile. A null id is written as -1 and read
     * back as null.
     */
    protected Contact(Parcel in) {
        long rowId = in.readLong();
        this.id = rowId == -1 ? null : rowId;
        this.name = in.readString();
        this.mobile = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id != null ? this.id : -1);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
    // KEEP METHODS END

}
