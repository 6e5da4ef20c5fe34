// Stand-in for the maker's library com.ralmebex: the server's response envelope (code, message, data, total).
package com.ralmebex.http;

import com.google.gson.annotations.SerializedName;
import com.loopeer.library.base.IResponse;

public class BaseResponse<T> implements IResponse {

    /** The code the server sends on success. */
    public static final String SUCCESS_CODE = "10000000";

    @SerializedName("code")
    public String mCode;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("data")
    public T mData;

    /** The number of items on all pages of a list; 0 when the server sends none. */
    @SerializedName("total")
    public int mTotal;

    @Override
    public boolean isSuccessed() {
        return SUCCESS_CODE.equals(mCode);
    }

    public boolean isSuccessful() {
        return isSuccessed();
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public T getData() {
        return mData;
    }

    public int getTotalCount() {
        return mTotal;
    }
}
