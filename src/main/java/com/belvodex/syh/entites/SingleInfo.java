/*
 * Holds an id, a text, a value and a checked flag, and can travel in an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.belvodex.syh.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleInfo implements Parcelable {
    private int id;
    private String text;
    private String value;
    private boolean checked;

    public SingleInfo() {
    }

    /**
     * Reads must mirror writeToParcel exactly (int, string, string, byte); swapping any two would
     * shift every later field.
     */
    protected SingleInfo(Parcel in) {
        id = in.readInt();
        text = in.readString();
        value = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild single
     * instances and arrays.
     */
    public static final Creator<SingleInfo> CREATOR = new Creator<SingleInfo>() {
        @Override
        public SingleInfo createFromParcel(Parcel in) {
            return new SingleInfo(in);
        }

        @Override
        public SingleInfo[] newArray(int size) {
            return new SingleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeString(value);
        // Parcel here has no plain boolean write, so the flag goes out as a byte: true becomes 1
        // and is read back as true, since any nonzero byte counts as true.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
