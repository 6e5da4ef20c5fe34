/*
 * Wraps a response envelope of code, data, uniqueId and message, with helpers around it. getJson
 * turns the untyped data back into a JSON string and logs it; one of the fromJson overloads can
 * then parse that string into a typed object through GsonUtil. encode and the fromJson overloads
 * use no instance state.
 */
package com.belvodex.syh.entites;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.safe.SafeUtil;
import com.belvodex.syh.util.LogUtil;
import com.orhanobut.logger.Logger;

public class RequestInfo {

    /**
     * Each field starts as "", so when Gson builds the object through the no-argument constructor,
     * a key absent from the JSON leaves "" in place rather than null.
     */
    @SerializedName("code")
    private String code = "";
    @SerializedName("data")
    private Object data = "";
    /**
     * The JSON key is uniqueId while the Java field is uuid. Renaming the field leaves the key
     * unchanged; changing the annotation changes it.
     */
    @SerializedName("uniqueId")
    private String uuid = "";
    private String message="";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJson() {
        String json = GsonUtil.toJson(getData());
        LogUtil.d("...... json = " + json);
        Logger.json(json);
        return json;
    }

    /**
     * The data parameter shadows the field of the same name, so the field is not used here. The
     * SafeUtil result is logged and then returned.
     */
    public String encode(String random, String data) {
        String json = SafeUtil.getEncode(random, data);
        LogUtil.d("...... json = " + json);
        Logger.json(json);
        return json;
    }

    public String fromJson(String json, String key) {
        return GsonUtil.fromJson(json, key);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtil.fromJson(json, clazz);
    }

    public <T> T fromJson(String json, TypeToken<T> token) {
        return GsonUtil.fromJson(json, token);
    }

    public <T> T fromJson(String json, String key, Class<T> clazz) {
        return GsonUtil.fromJson(json, key, clazz);
    }

    public <T> T fromJson(String json, String key, TypeToken<T> token) {
        return GsonUtil.fromJson(json, key, token);
    }

    @Override
    public String toString() {
        return "RequestInfo { " +
                "code='" + code + '\'' +
                ", data=" + data +
                ", uuid='" + uuid + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
