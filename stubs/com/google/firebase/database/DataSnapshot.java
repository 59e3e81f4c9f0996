/*
 * Stand-in for the Firebase Realtime Database client (stubs/, see README): a copy of one node of
 * the in-memory tree. A missing child is an empty node whose value is null.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class DataSnapshot {
    final String key;
    final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, value instanceof JsonObject ? ((JsonObject) value).get(path) : null);
    }

    public long getChildrenCount() {
        return value instanceof JsonObject ? ((JsonObject) value).size() : 0;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (String name : new TreeSet<>(((JsonObject) value).keySet())) children.add(child(name));
        }
        return children;
    }

    /** A JSON string as String, true/false as Boolean, a whole number as Long, an object as a Map. */
    public Object getValue() {
        return toValue(value);
    }

    private static Object toValue(JsonElement element) {
        if (element instanceof JsonObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) map.put(e.getKey(), toValue(e.getValue()));
            return map;
        }
        if (!(element instanceof JsonPrimitive)) return null;
        JsonPrimitive p = (JsonPrimitive) element;
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal number = p.getAsBigDecimal();
        return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : (Object) number.doubleValue();
    }
}
