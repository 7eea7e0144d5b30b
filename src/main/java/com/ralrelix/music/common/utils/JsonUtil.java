package com.ralrelix.music.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON conversion through one shared Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** Ids as a JSON array string, e.g. "[1,2,3]". */
    public static String getJsonArray(int[] ids) {
        return GSON.toJson(ids);
    }

    public static String getJsonArray(List<Integer> ids) {
        return GSON.toJson(ids);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses a bare JSON array (no response envelope) into a list; an empty string gives an
     * empty list.
     */
    public static <T> ArrayList<T> parseNoHeaderJArray(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    public static String ObjectToJson(JsonArray array) {
        return GSON.toJson(array);
    }
}
