package com.gardatro.petersburg.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UtilGson {
    public static <T> T parseJsonWithGson(String jsonData, Class<T> cls) {
        // Returns null for null or empty input. Malformed JSON throws Gson's unchecked
        // JsonSyntaxException.
        return (T) new Gson().fromJson(jsonData, cls);
    }

    public static <T> List<T> parseJsonArrayWithGson(String jsonData, Class<T> cls) {
        // Because of erasure, TypeToken<List<T>> cannot see the real T. Gson builds plain maps
        // (LinkedTreeMap), not instances of cls, so the elements are not really of type T.
        return (List<T>) (List) new Gson().fromJson(jsonData, new TypeToken<List<T>>() {
        }.getType());
    }
}
