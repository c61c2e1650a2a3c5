package com.gardatro.petersburg.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UtilGson {
    public static <T> T parseJsonWithGson(String jsonData, Class<T> cls) {
        // Returns null for null or empty input. Malformed JSON throws Gson's unchecked
        // JsonSyntaxException.
        return new Gson().fromJson(jsonData, cls);
    }

    public static <T> List<T> parseJsonArrayWithGson(String jsonData, Class<T> cls) {
        // The list type is built from cls at run time, so Gson makes instances of cls.
        return new Gson().fromJson(jsonData, TypeToken.getParameterized(List.class, cls).getType());
    }
}
