package com.belvodex.syh.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * Gson helpers: JSON to beans and back, and the sub-JSON under a key of an object.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** The value under key as JSON text (a string value as its plain text), or null. */
    public static String fromJson(String json, String key) {
        if (json == null) {
            return null;
        }
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonObject()) {
            return null;
        }
        JsonElement value = ((JsonObject) element).get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> token) {
        return gson.fromJson(json, token.getType());
    }

    public static <T> T fromJson(String json, String key, Class<T> clazz) {
        return fromJson(fromJson(json, key), clazz);
    }

    public static <T> T fromJson(String json, String key, TypeToken<T> token) {
        return fromJson(fromJson(json, key), token);
    }
}
