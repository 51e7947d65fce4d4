package com.syrelia.lmj.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtil {

    /**
     * The value of a top-level field as text: a number comes back as written ("1", not "1.0"), an
     * object or array as its JSON.
     *
     * @return "" when the field is missing or null, or the text is not a JSON object; never null
     */
    public static String getFieldValue(String json, String field) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(field);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            if (value.isJsonPrimitive()) {
                return value.getAsString();
            }
            return value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
